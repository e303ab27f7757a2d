/*
 * AspectJ around closure: run unboxes three ints from state slots 1 to 3, passes them with the
 * activity and join point to ScheduleActivity.updateDateAndReload and returns null.
 */
package cn.taldanor.dt.calendar.schedule;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ScheduleActivityInitClosure extends AroundClosure {
  public ScheduleActivityInitClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ScheduleActivity.updateDateAndReload((ScheduleActivity) this.state[0], Conversions.intValue(this.state[1]), Conversions.intValue(this.state[2]), Conversions.intValue(this.state[3]), (JoinPoint) this.state[4]); return null;
  }
}
