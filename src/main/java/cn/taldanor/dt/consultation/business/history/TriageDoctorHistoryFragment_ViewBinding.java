/*
 * Binds the fragment's message list and pull-to-refresh layout from its inflated view, and clears
 * both on unbind. Each view is looked up by id and type; a missing or wrongly typed view fails,
 * and the message names the field.
 */
package cn.taldanor.dt.consultation.business.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;
import cn.taldanor.dt.consultation.R;

import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

public class TriageDoctorHistoryFragment_ViewBinding implements Unbinder {
  private TriageDoctorHistoryFragment target;

  @UiThread
  public TriageDoctorHistoryFragment_ViewBinding(TriageDoctorHistoryFragment target, View source) {
    this.target = target;

    target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'messageRecyclerView'", RecyclerViewFinal.class);
    target.mPullRefLay = Utils.findRequiredViewAsType(source, R.id.pull_ref_lay, "field 'mPullRefLay'", PullToRefLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TriageDoctorHistoryFragment target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageRecyclerView = null;
    target.mPullRefLay = null;
  }
}
