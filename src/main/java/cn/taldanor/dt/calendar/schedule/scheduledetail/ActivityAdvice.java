/*
 * Lets around advice proceed into ScheduleDetailActivity.confirmClearAll: run ignores its own
 * argument array, casts the activity and join point kept in state slots 0 and 1, and returns null.
 */
package cn.taldanor.dt.calendar.schedule.scheduledetail;

import org.aspectj.lang.JoinPoint;

public class ActivityAdvice extends org.aspectj.runtime.internal.AroundClosure {
    public ActivityAdvice(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object activity = state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        ScheduleDetailActivity.confirmClearAll((ScheduleDetailActivity) activity, joinPoint);
        return null;
    }
}
