/*
 * Lets around advice proceed into ScheduleDetailActivity.removePicture: run ignores its own
 * argument array, takes the activity, the PhotoWallModel and the join point from state slots 0 to
 * 2, and returns null; a wrong type in any slot fails the cast.
 */
package cn.taldanor.dt.calendar.schedule.scheduledetail;

import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;

import org.aspectj.lang.JoinPoint;

public class PhotoWallAdvice extends org.aspectj.runtime.internal.AroundClosure {
    public PhotoWallAdvice(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object activity = state[0];
        Object picture = state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        ScheduleDetailActivity.removePicture((ScheduleDetailActivity) activity, (PhotoWallModel) picture, joinPoint);
        return null;
    }
}
