/*
 * AspectJ around closure: run passes the captured activity and join point to
 * ScheduleActivity.openScheduleDetail and returns null.
 */
package cn.taldanor.dt.calendar.schedule;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScheduleActivityUpdateClosure extends AroundClosure {
  public ScheduleActivityUpdateClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ScheduleActivity.openScheduleDetail((ScheduleActivity) this.state[0], (JoinPoint) this.state[1]); return null;
  }
}
