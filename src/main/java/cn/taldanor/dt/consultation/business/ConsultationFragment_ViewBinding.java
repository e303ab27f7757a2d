/*
 * Binds the fragment's list and pull-to-refresh fields to views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package cn.taldanor.dt.consultation.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;
import cn.taldanor.dt.consultation.R;

public class ConsultationFragment_ViewBinding implements Unbinder {
  private ConsultationFragment target;

  @UiThread
  public ConsultationFragment_ViewBinding(ConsultationFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing or differently typed view fails here instead of later.
    target.mRvConsultationList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvConsultationList'", RecyclerViewWidget.class);
    target.mPullRefLay = Utils.findRequiredViewAsType(source, R.id.pull_ref_lay, "field 'mPullRefLay'", PullToRefLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvConsultationList = null;
    target.mPullRefLay = null;
  }
}
