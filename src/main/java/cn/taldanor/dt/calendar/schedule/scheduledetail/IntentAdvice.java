/*
 * Lets around advice proceed into ScheduleDetailActivity.addSelectedImages: run ignores its own
 * argument array, takes the activity, Intent and join point from state slots 0 to 2 in that order,
 * and returns null.
 */
package cn.taldanor.dt.calendar.schedule.scheduledetail;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;

public class IntentAdvice extends org.aspectj.runtime.internal.AroundClosure {
    public IntentAdvice(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object activity = state[0];
        Object intent = state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        ScheduleDetailActivity.addSelectedImages((ScheduleDetailActivity) activity, (Intent) intent, joinPoint);
        return null;
    }
}
