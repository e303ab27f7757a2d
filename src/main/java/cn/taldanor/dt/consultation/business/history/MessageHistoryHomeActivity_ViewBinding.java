/*
 * Binds MessageHistoryHomeActivity's tab layout, pager and doctor line view to its fields by view
 * id, and clears them again on unbind. The constructor fails through findRequiredViewAsType if any
 * of the three ids is missing from the given view or has a different type.
 */
package cn.taldanor.dt.consultation.business.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.dt.basicres.widget.tab.AutoSlidingTabLayout;
import cn.taldanor.dt.consultation.R;

public class MessageHistoryHomeActivity_ViewBinding implements Unbinder {
  private MessageHistoryHomeActivity target;

  @UiThread
  public MessageHistoryHomeActivity_ViewBinding(MessageHistoryHomeActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sl_message_history, "field 'mTabLayout'", AutoSlidingTabLayout.class);
    target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", ViewPager.class);
    target.tvDoctorLine = Utils.findRequiredViewAsType(source, R.id.tv_doctor_list_line, "field 'tvDoctorLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageHistoryHomeActivity target = this.target;
    // Unbinding twice throws, because target is nulled after the first call and checked on every
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mVpContainer = null;
    target.tvDoctorLine = null;
  }
}
