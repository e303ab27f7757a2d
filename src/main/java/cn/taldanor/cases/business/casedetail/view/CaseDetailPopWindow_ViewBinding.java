/*
 * Binds the three layout fields of a CaseDetailPopWindow to views found inside a source view, and
 * clears them again. The constructor must run before unbind, and unbind may run only once.
 */
package cn.taldanor.cases.business.casedetail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.cases.R;

public class CaseDetailPopWindow_ViewBinding implements Unbinder {
  private CaseDetailPopWindow target;

  @UiThread
  public CaseDetailPopWindow_ViewBinding(CaseDetailPopWindow target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not a
    // LinearLayout, and names the field in the message.
    target.llCaseMoreShare = Utils.findRequiredViewAsType(source, R.id.ll_case_more_share, "field 'llCaseMoreShare'", LinearLayout.class);
    target.llCaseMoreAdd = Utils.findRequiredViewAsType(source, R.id.ll_case_more_add, "field 'llCaseMoreAdd'", LinearLayout.class);
    target.llCaseMoreCounsel = Utils.findRequiredViewAsType(source, R.id.ll_case_more_counsel, "field 'llCaseMoreCounsel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailPopWindow target = this.target;
    // A second unbind call ends here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCaseMoreShare = null;
    target.llCaseMoreAdd = null;
    target.llCaseMoreCounsel = null;
  }
}
