/*
 * AspectJ around closure: run casts the state to activity, View and join point, calls
 * ScheduleActivity.showDatePickerFromForward and returns null.
 */
package cn.taldanor.dt.calendar.schedule;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScheduleActivityTapClosure extends AroundClosure {
  public ScheduleActivityTapClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ScheduleActivity.showDatePickerFromForward((ScheduleActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]); return null;
  }
}
