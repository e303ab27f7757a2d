/*
 * Connects SelectHospitalActivity to its layout. The constructor looks up five views by id, stores
 * them in the activity's fields, and wires two clickable views to clickSecetTitle and clickSearch
 * through debouncing listeners. unbind reverses this by clearing the fields and listeners, and it
 * can run only once.
 */
package cn.taldanor.dt.myself.business.choosehospital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;
import cn.taldanor.dt.myself.R;

/**
 * Keeps the target and the two clicked views so that unbind can detach their listeners later.
 */
public class SelectHospitalActivity_ViewBinding implements Unbinder {
  private SelectHospitalActivity target;

  private View selectTitleView;

  private View searchView;

  @UiThread
  public SelectHospitalActivity_ViewBinding(final SelectHospitalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a broken layout is caught at binding time.
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerViewWidget.class);
    target.mPullRefLay = Utils.findRequiredViewAsType(source, R.id.pull_ref_lay, "field 'mPullRefLay'", PullToRefLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvSelectTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'mTvSelectTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_title, "method 'clickSecetTitle'");
    selectTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSecetTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'clickSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SelectHospitalActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings cannot be cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHint = null;
    target.mRvList = null;
    target.mPullRefLay = null;
    target.mIvBack = null;
    target.mTvSelectTitle = null;

    // Clearing the listeners drops the anonymous classes' references to the activity.
    selectTitleView.setOnClickListener(null);
    selectTitleView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
