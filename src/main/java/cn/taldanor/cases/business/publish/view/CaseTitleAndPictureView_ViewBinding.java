/*
 * Connects the annotated fields of CaseTitleAndPictureView to the views in its inflated layout,
 * and later clears them. ButterKnife.bind in that view's constructors creates an instance with the
 * view as target and as source. The constructor looks up and casts each id, and unbind drops every
 * reference again.
 */
package cn.taldanor.cases.business.publish.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.cases.R;
import cn.taldanor.dt.componentservice.widget.img.ItemPictureView;

public class CaseTitleAndPictureView_ViewBinding implements Unbinder {
  private CaseTitleAndPictureView target;

  @UiThread
  public CaseTitleAndPictureView_ViewBinding(CaseTitleAndPictureView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type. The layout must therefore hold all nine ids with these types.
    target.tvCaseJuniorDetail = Utils.findRequiredViewAsType(source, R.id.tv_case_junior_detail, "field 'tvCaseJuniorDetail'", TextView.class);
    target.viewJuniorPicture = Utils.findRequiredViewAsType(source, R.id.view_junior_picture, "field 'viewJuniorPicture'", ItemPictureView.class);
    target.tvCaseTestDetail = Utils.findRequiredViewAsType(source, R.id.tv_case_test_detail, "field 'tvCaseTestDetail'", TextView.class);
    target.viewTestPicture = Utils.findRequiredViewAsType(source, R.id.view_test_picture, "field 'viewTestPicture'", ItemPictureView.class);
    target.tvCasePhysiqueDetail = Utils.findRequiredViewAsType(source, R.id.tv_case_physique_detail, "field 'tvCasePhysiqueDetail'", TextView.class);
    target.viewPhysiquePicture = Utils.findRequiredViewAsType(source, R.id.view_physique_picture, "field 'viewPhysiquePicture'", ItemPictureView.class);
    target.ivCaseJuniorDetail = Utils.findRequiredViewAsType(source, R.id.iv_case_junior_detail, "field 'ivCaseJuniorDetail'", ImageView.class);
    target.ivCaseTestDetail = Utils.findRequiredViewAsType(source, R.id.iv_case_test_detail, "field 'ivCaseTestDetail'", ImageView.class);
    target.ivCasePhysiqueDetail = Utils.findRequiredViewAsType(source, R.id.iv_case_physique_detail, "field 'ivCasePhysiqueDetail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseTitleAndPictureView target = this.target;
    // target is nulled on the first call, so a second unbind throws. The local copy still lets
    // this call clear the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, any later use of them inside CaseTitleAndPictureView throws a
    // NullPointerException.
    target.tvCaseJuniorDetail = null;
    target.viewJuniorPicture = null;
    target.tvCaseTestDetail = null;
    target.viewTestPicture = null;
    target.tvCasePhysiqueDetail = null;
    target.viewPhysiquePicture = null;
    target.ivCaseJuniorDetail = null;
    target.ivCaseTestDetail = null;
    target.ivCasePhysiqueDetail = null;
  }
}
