/*
 * AspectJ around closure: run casts the captured state to activity, two Strings, a DataListBean
 * and the join point, in that order, then calls ScheduleActivity.saveAlarm and returns null.
 */
package cn.taldanor.dt.calendar.schedule;

import cn.taldanor.dt.calendar.schedule.entity.ScheduleEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScheduleActivityEditClosure extends AroundClosure {
  public ScheduleActivityEditClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ScheduleActivity.saveAlarm((ScheduleActivity) this.state[0], (String) this.state[1], (String) this.state[2], (ScheduleEntity.DataListBean) this.state[3], (JoinPoint) this.state[4]); return null;
  }
}
