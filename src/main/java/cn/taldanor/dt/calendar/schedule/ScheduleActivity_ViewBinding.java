/*
 * Butter Knife binding for ScheduleActivity. The constructor finds the schedule layout, the list
 * and the add-schedule icon in the source view, assigns them to the activity's fields and wires a
 * click on the icon to addSchedule. unbind clears those fields and the listener, and it works only
 * once.
 */
package cn.taldanor.dt.calendar.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.calendar.R;

import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;

public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  private View addScheduleView;

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
    this.target = target;

    View view;
    target.slSchedule = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'slSchedule'", ScheduleLayout.class);
    target.rvScheduleList = Utils.findRequiredViewAsType(source, R.id.rvScheduleList, "field 'rvScheduleList'", ScheduleRecyclerView.class);
    // findRequiredView throws if the id is absent. The raw view is kept so that unbind can detach
    // its listener later.
    view = Utils.findRequiredView(source, R.id.iv_add_schedule, "field 'addSchedule' and method 'addSchedule'");
    target.addSchedule = Utils.castView(view, R.id.iv_add_schedule, "field 'addSchedule'", ImageView.class);
    addScheduleView = view;
    // The debounced listener keeps rapid repeated taps from calling addSchedule more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addSchedule();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slSchedule = null;
    target.rvScheduleList = null;
    target.addSchedule = null;

    addScheduleView.setOnClickListener(null);
    addScheduleView = null;
  }
}
