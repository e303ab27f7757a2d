/*
 * Wires a CaseDetailRefusePopWindow to views found in a source view. Each reason TextView is
 * stored in its target field and given a click listener that calls the matching target method. The
 * views are kept here so unbind can detach those listeners. unbind may run only once, after
 * construction.
 */
package cn.taldanor.cases.business.casedetail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.cases.R;

public class CaseDetailRefusePopWindow_ViewBinding implements Unbinder {
  private CaseDetailRefusePopWindow target;

  /**
   * Kept only so unbind can remove this view's click listener after the target field has been
   * cleared.
   */
  private View refuseTimeView;

  private View refuseCaseView;

  @UiThread
  public CaseDetailRefusePopWindow_ViewBinding(final CaseDetailRefusePopWindow target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_case_detail_refuse_time_inappropriate, "field 'tvCaseDetailRefuseTimeInappropriate' and method 'clickRefuseTime'");
    target.tvCaseDetailRefuseTimeInappropriate = Utils.castView(view, R.id.tv_case_detail_refuse_time_inappropriate, "field 'tvCaseDetailRefuseTimeInappropriate'", TextView.class);
    refuseTimeView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a fast
    // double tap calls clickRefuseTime only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRefuseTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_case_detail_refuse_case_inappropriate, "field 'tvCaseDetailRefuseCaseInappropriate' and method 'clickRefuseCase'");
    target.tvCaseDetailRefuseCaseInappropriate = Utils.castView(view, R.id.tv_case_detail_refuse_case_inappropriate, "field 'tvCaseDetailRefuseCaseInappropriate'", TextView.class);
    refuseCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRefuseCase();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailRefusePopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCaseDetailRefuseTimeInappropriate = null;
    target.tvCaseDetailRefuseCaseInappropriate = null;

    // Removing the listeners drops the anonymous listeners' reference to the old target, so these
    // views no longer hold the popup.
    refuseTimeView.setOnClickListener(null);
    refuseTimeView = null;
    refuseCaseView.setOnClickListener(null);
    refuseCaseView = null;
  }
}
