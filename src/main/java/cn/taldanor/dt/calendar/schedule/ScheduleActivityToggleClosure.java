/*
 * AspectJ around closure whose run unpacks the state as activity, unboxed int and join point,
 * calls ScheduleActivity.confirmDelete and returns null.
 */
package cn.taldanor.dt.calendar.schedule;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ScheduleActivityToggleClosure extends AroundClosure {
  public ScheduleActivityToggleClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ScheduleActivity.confirmDelete((ScheduleActivity) this.state[0], Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]); return null;
  }
}
