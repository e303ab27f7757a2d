/*
 * AspectJ around closure whose run unpacks the captured state as activity, Date and join point,
 * calls ScheduleActivity.moveToDate and returns null.
 */
package cn.taldanor.dt.calendar.schedule;

import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScheduleActivityDateClosure extends AroundClosure {
  public ScheduleActivityDateClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ScheduleActivity.moveToDate((ScheduleActivity) this.state[0], (Date) this.state[1], (JoinPoint) this.state[2]); return null;
  }
}
