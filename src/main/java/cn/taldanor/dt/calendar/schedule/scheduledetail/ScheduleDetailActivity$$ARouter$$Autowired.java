/*
 * Reads the operateType and scheduleId extras from a ScheduleDetailActivity's launching Intent
 * into that activity's fields when ARouter injects it.
 */
package cn.taldanor.dt.calendar.schedule.scheduledetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScheduleDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScheduleDetailActivity substitute = (ScheduleDetailActivity)target;
    // A missing operateType extra leaves the field at its current value, 1 by default, while a
    // missing scheduleId extra sets the field to null.
    substitute.operateType = substitute.getIntent().getIntExtra("operateType", substitute.operateType);
    substitute.scheduleId = substitute.getIntent().getStringExtra("scheduleId");
  }
}
