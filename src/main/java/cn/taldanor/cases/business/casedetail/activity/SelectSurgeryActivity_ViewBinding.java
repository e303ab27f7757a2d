/*
 * Binds the surgery selection screen's two list widgets and its root layout to the activity's
 * fields by id, with type checks. unbind nulls them, and a second unbind throws because target is
 * cleared on the first.
 */
package cn.taldanor.cases.business.casedetail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.cases.R;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;

public class SelectSurgeryActivity_ViewBinding implements Unbinder {
  private SelectSurgeryActivity target;

  @UiThread
  public SelectSurgeryActivity_ViewBinding(SelectSurgeryActivity target, View source) {
    this.target = target;

    target.mDoubleLeft = Utils.findRequiredViewAsType(source, R.id.double_left, "field 'mDoubleLeft'", RecyclerViewWidget.class);
    target.mDoubleRight = Utils.findRequiredViewAsType(source, R.id.double_right, "field 'mDoubleRight'", RecyclerViewWidget.class);
    // This root layout is the view the activity wraps in its loading and retry manager.
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_select_surgery_all, "field 'llAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSurgeryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDoubleLeft = null;
    target.mDoubleRight = null;
    target.llAll = null;
  }
}
