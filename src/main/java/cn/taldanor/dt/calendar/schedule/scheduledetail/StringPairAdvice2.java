/*
 * Lets around advice proceed into ScheduleDetailActivity.applyAlarmTime: run ignores its own
 * argument array, takes the activity, two Strings and the join point from state slots 0 to 3, and
 * returns null.
 */
package cn.taldanor.dt.calendar.schedule.scheduledetail;

import org.aspectj.lang.JoinPoint;

public class StringPairAdvice2 extends org.aspectj.runtime.internal.AroundClosure {
    public StringPairAdvice2(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object activity = state[0];
        Object first = state[1];
        Object second = state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        ScheduleDetailActivity.applyAlarmTime((ScheduleDetailActivity) activity, (String) first, (String) second, joinPoint);
        return null;
    }
}
