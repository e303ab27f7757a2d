/*
 * Fills the view fields of a SearchConsultationActivity from a source view and clears them again
 * on unbind. The constructor looks up the list, refresh layout, title, search box and delete icon
 * by id, and each required lookup fails if its view is missing from source. Unbind may be called
 * only once.
 */
package cn.taldanor.dt.consultation.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;
import cn.taldanor.dt.consultation.R;

public class SearchConsultationActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private SearchConsultationActivity target;

  @UiThread
  public SearchConsultationActivity_ViewBinding(SearchConsultationActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.mRvConsultationList = Utils.findRequiredViewAsType(source, R.id.rv_consultation_list, "field 'mRvConsultationList'", RecyclerViewWidget.class);
    target.mPullRefLay = Utils.findRequiredViewAsType(source, R.id.pull_ref_lay, "field 'mPullRefLay'", PullToRefLayout.class);
    target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchConsultationActivity target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views.
    target.mRvConsultationList = null;
    target.mPullRefLay = null;
    target.title = null;
    target.etSearch = null;
    target.ivDelete = null;
  }
}
