/*
 * Lets around advice proceed into ScheduleDetailActivity.handleSave: run ignores its own argument
 * array, takes the activity, the clicked View and the join point from state slots 0 to 2, and
 * returns null.
 */
package cn.taldanor.dt.calendar.schedule.scheduledetail;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class ViewAdvice extends org.aspectj.runtime.internal.AroundClosure {
    public ViewAdvice(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object activity = state[0];
        Object view = state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        ScheduleDetailActivity.handleSave((ScheduleDetailActivity) activity, (View) view, joinPoint);
        return null;
    }
}
