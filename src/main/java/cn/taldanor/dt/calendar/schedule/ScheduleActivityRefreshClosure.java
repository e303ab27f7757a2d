/*
 * AspectJ around closure whose run passes the captured activity and join point to
 * ScheduleActivity.showDatePicker and returns null.
 */
package cn.taldanor.dt.calendar.schedule;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScheduleActivityRefreshClosure extends AroundClosure {
  public ScheduleActivityRefreshClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ScheduleActivity.showDatePicker((ScheduleActivity) this.state[0], (JoinPoint) this.state[1]); return null;
  }
}
