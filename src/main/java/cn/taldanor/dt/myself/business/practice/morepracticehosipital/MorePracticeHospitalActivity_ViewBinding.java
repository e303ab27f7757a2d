/*
 * Fills MorePracticeHospitalActivity's two tag flow layouts and its select-all checkbox from the
 * source view, and nulls those fields again on unbind. The constructor is marked to run on the UI
 * thread. unbind clears target before it returns, so a second call throws instead of touching the
 * activity again.
 */
package cn.taldanor.dt.myself.business.practice.morepracticehosipital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.dt.myself.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class MorePracticeHospitalActivity_ViewBinding implements Unbinder {
  private MorePracticeHospitalActivity target;

  @UiThread
  public MorePracticeHospitalActivity_ViewBinding(MorePracticeHospitalActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the quoted field when the id is
    // missing from source or the view is not of the requested type.
    target.mTagLayoutInternet = Utils.findRequiredViewAsType(source, R.id.taglayout_internet, "field 'mTagLayoutInternet'", TagFlowLayout.class);
    target.mTagLayoutCooperation = Utils.findRequiredViewAsType(source, R.id.taglayout_cooperation, "field 'mTagLayoutCooperation'", TagFlowLayout.class);
    target.mCbAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'mCbAllSelect'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MorePracticeHospitalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagLayoutInternet = null;
    target.mTagLayoutCooperation = null;
    target.mCbAllSelect = null;
  }
}
