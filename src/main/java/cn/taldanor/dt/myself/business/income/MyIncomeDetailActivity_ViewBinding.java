/*
 * Binds MyIncomeDetailActivity's list, pull-to-refresh layout and tip text to their views by id.
 * No listeners are attached, so unbind only has to clear those three fields, which the activity
 * uses in onInitView.
 */
package cn.taldanor.dt.myself.business.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;
import cn.taldanor.dt.myself.R;

public class MyIncomeDetailActivity_ViewBinding implements Unbinder {
  private MyIncomeDetailActivity target;

  @UiThread
  public MyIncomeDetailActivity_ViewBinding(final MyIncomeDetailActivity target, View source) {
    this.target = target;

    target.mRvIncomeDetailList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvIncomeDetailList'", RecyclerViewWidget.class);
    target.mPullRefLay = Utils.findRequiredViewAsType(source, R.id.pull_ref_lay, "field 'mPullRefLay'", PullToRefLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIncomeDetailActivity target = this.target;
    // Calling unbind twice throws; the first call nulls target so this check catches the repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvIncomeDetailList = null;
    target.mPullRefLay = null;
    target.tvTips = null;
  }
}
