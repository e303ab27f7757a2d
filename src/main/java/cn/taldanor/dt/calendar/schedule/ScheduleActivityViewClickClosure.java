/*
 * AspectJ around closure whose run unpacks the state as activity, View, unboxed int and join
 * point, then calls ScheduleActivity.showItemMenu and returns null.
 */
package cn.taldanor.dt.calendar.schedule;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ScheduleActivityViewClickClosure extends AroundClosure {
  public ScheduleActivityViewClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ScheduleActivity.showItemMenu((ScheduleActivity) this.state[0], (View) this.state[1], Conversions.intValue(this.state[2]), (JoinPoint) this.state[3]); return null;
  }
}
