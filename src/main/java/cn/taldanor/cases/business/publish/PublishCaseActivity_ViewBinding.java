/*
 * Binds the views of PublishCaseActivity's layout to its fields and hooks seven clickable views to
 * its handler methods, using Butterknife's Utils helpers. The constructor does all lookups at once
 * on the UI thread and fails fast if any required id is absent or has the wrong type. unbind then
 * nulls every field and detaches the listeners. The two calls must happen in that order, and
 * unbind may run only once, because it uses the cleared target as its marker.
 */
package cn.taldanor.cases.business.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.cases.R;
import cn.taldanor.dt.componentservice.widget.img.ItemPictureView;

public class PublishCaseActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private PublishCaseActivity target;

  /**
   * Clickable view kept only so unbind can remove its listener; viewSource through viewSource7
   * each hold one of the seven views given a click handler, in binding order.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  private View viewSource7;

  /**
   * Looks up each view in source by id and stores it in the matching field of target, so source
   * must already hold the activity's layout. Any lookup failure throws at once and leaves the
   * later fields unset.
   */
  @UiThread
  public PublishCaseActivity_ViewBinding(PublishCaseActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, since such a view is
    // found once, cast, stored and then given its listener.
    View view;
    // findRequiredViewAsType combines the lookup and the cast; the quoted description goes into
    // the exception message if the id is missing or the view is not a ScrollView.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.publish_case_scrollView, "field 'mScrollView'", ScrollView.class);
    // The plain lookup comes first because the same view is also needed as a View for the
    // listener; the description names both the field and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.tv_case_publish_time, "field 'tvCasePublishTime' and method 'clickPublishTime'");
    // castView checks the found view against TextView, so a subclass such as EditText would also
    // be accepted here.
    target.tvCasePublishTime = Utils.castView(view, R.id.tv_case_publish_time, "field 'tvCasePublishTime'", TextView.class);
    // Saved so unbind can clear this listener; without it the view would keep calling into the
    // activity after unbinding.
    viewSource = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so
    // clickPublishTime is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPublishTime();
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_status, "field 'llSelectStatus' and method 'clickSelectstatus'");
    target.llSelectStatus = Utils.castView(view, R.id.ll_select_status, "field 'llSelectStatus'", LinearLayout.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectstatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_case_publish_patient_info, "field 'llPatientInfo' and method 'clickPatientInfo'");
    target.llPatientInfo = Utils.castView(view, R.id.rl_case_publish_patient_info, "field 'llPatientInfo'", RelativeLayout.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPatientInfo();
      }
    });
    // Bound as EditText although the field name starts with tv; if the layout used a plain
    // TextView here, this lookup would throw.
    target.tvCasePublishName = Utils.findRequiredViewAsType(source, R.id.tv_case_publish_name, "field 'tvCasePublishName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_case_publish_sex, "field 'tvSex'", TextView.class);
    // The click target here is the LinearLayout for ll_case_publish_sex, stored in
    // tvCasePublishSex, while the TextView is bound separately to tvSex above; taps anywhere on
    // that layout reach clickSex.
    view = Utils.findRequiredView(source, R.id.ll_case_publish_sex, "field 'tvCasePublishSex' and method 'clickSex'");
    target.tvCasePublishSex = Utils.castView(view, R.id.ll_case_publish_sex, "field 'tvCasePublishSex'", LinearLayout.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSex();
      }
    });
    target.etCasePublishAge = Utils.findRequiredViewAsType(source, R.id.et_case_publish_age, "field 'etCasePublishAge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_case_publish_select_diagnose, "field 'tvCasePublishSelectDiagnose' and method 'clickSelectDiagnose'");
    target.tvCasePublishSelectDiagnose = Utils.castView(view, R.id.tv_case_publish_select_diagnose, "field 'tvCasePublishSelectDiagnose'", TextView.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectDiagnose();
      }
    });
    target.tvCasePublishSUrgeryTitle = Utils.findRequiredViewAsType(source, R.id.tv_publish_case_surgery_title, "field 'tvCasePublishSUrgeryTitle'", TextView.class);
    target.etCasePublishComplaint = Utils.findRequiredViewAsType(source, R.id.et_case_publish_complaint, "field 'etCasePublishComplaint'", EditText.class);
    target.etCasePublishPresentHistory = Utils.findRequiredViewAsType(source, R.id.et_case_publish_present_history, "field 'etCasePublishPresentHistory'", EditText.class);
    target.etCasePublishPreviousHistory = Utils.findRequiredViewAsType(source, R.id.et_case_publish_previous_history, "field 'etCasePublishPreviousHistory'", EditText.class);
    target.etCasePublishSpecialityCheck = Utils.findRequiredViewAsType(source, R.id.et_case_publish_speciality_check, "field 'etCasePublishSpecialityCheck'", EditText.class);
    target.viewSpecialityCheckPicture = Utils.findRequiredViewAsType(source, R.id.view_speciality_check_picture, "field 'viewSpecialityCheckPicture'", ItemPictureView.class);
    target.etCasePublishAssayCheck = Utils.findRequiredViewAsType(source, R.id.et_case_publish_assay_check, "field 'etCasePublishAssayCheck'", EditText.class);
    target.viewAssayCheckPicture = Utils.findRequiredViewAsType(source, R.id.view_assay_check_picture, "field 'viewAssayCheckPicture'", ItemPictureView.class);
    target.etCasePublishPhysiqueCheck = Utils.findRequiredViewAsType(source, R.id.et_case_publish_physique_check, "field 'etCasePublishPhysiqueCheck'", EditText.class);
    target.viewPhysiqueCheckPicture = Utils.findRequiredViewAsType(source, R.id.view_physique_check_picture, "field 'viewPhysiqueCheckPicture'", ItemPictureView.class);
    // The whole rlCasePublishOpen layout acts as the tap target for open(); llOpenInfo, ivOpen and
    // tvOpen, bound just below, are plain fields and have no listener of their own.
    view = Utils.findRequiredView(source, R.id.rl_case_publish_open, "field 'rlCasePublishOpen' and method 'open'");
    target.rlCasePublishOpen = Utils.castView(view, R.id.rl_case_publish_open, "field 'rlCasePublishOpen'", RelativeLayout.class);
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.open();
      }
    });
    target.llOpenInfo = Utils.findRequiredViewAsType(source, R.id.ll_open_info, "field 'llOpenInfo'", LinearLayout.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_case_publish_open, "field 'ivOpen'", ImageView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_case_publish_open, "field 'tvOpen'", TextView.class);
    // Each length TextView is bound independently of its EditText; nothing in this binding links
    // the two, so pairing them is up to the activity.
    target.mTvCasePublishComplaintLength = Utils.findRequiredViewAsType(source, R.id.tv_case_publish_complaint_length, "field 'mTvCasePublishComplaintLength'", TextView.class);
    target.mTvCasePublishPresentHistoryLength = Utils.findRequiredViewAsType(source, R.id.tv_case_publish_present_history_length, "field 'mTvCasePublishPresentHistoryLength'", TextView.class);
    target.mTvCasePublishPreviousHistoryLength = Utils.findRequiredViewAsType(source, R.id.tv_case_publish_previous_history_length, "field 'mTvCasePublishPreviousHistoryLength'", TextView.class);
    target.mTvCasePublishSpecialityCheckLength = Utils.findRequiredViewAsType(source, R.id.tv_case_publish_speciality_check_length, "field 'mTvCasePublishSpecialityCheckLength'", TextView.class);
    target.mTvCasePublishAssayCheckLength = Utils.findRequiredViewAsType(source, R.id.tv_case_publish_assay_check_length, "field 'mTvCasePublishAssayCheckLength'", TextView.class);
    target.mTvCasePublishPhysiqueCheckLength = Utils.findRequiredViewAsType(source, R.id.tv_case_publish_physique_check_length, "field 'mTvCasePublishPhysiqueCheckLength'", TextView.class);
    target.mEtCasePublishPersonalHistory = Utils.findRequiredViewAsType(source, R.id.et_case_publish_personal_history, "field 'mEtCasePublishPersonalHistory'", EditText.class);
    target.mTvCasePublishPersonalHistoryLength = Utils.findRequiredViewAsType(source, R.id.tv_case_publish_personal_history_length, "field 'mTvCasePublishPersonalHistoryLength'", TextView.class);
    target.mEtCasePublishFamilyHistory = Utils.findRequiredViewAsType(source, R.id.et_case_publish_family_history, "field 'mEtCasePublishFamilyHistory'", EditText.class);
    target.mTvCasePublishFamilyHistoryLength = Utils.findRequiredViewAsType(source, R.id.tv_case_publish_family_history_length, "field 'mTvCasePublishFamilyHistoryLength'", TextView.class);
    target.mEtCasePublishAllergyHistory = Utils.findRequiredViewAsType(source, R.id.et_case_publish_allergy_history, "field 'mEtCasePublishAllergyHistory'", EditText.class);
    target.mTvCasePublishAllergyHistoryLength = Utils.findRequiredViewAsType(source, R.id.tv_case_publish_allergy_history_length, "field 'mTvCasePublishAllergyHistoryLength'", TextView.class);
    // The id starts with et, but the view is checked only as a TextView, so either a TextView or
    // an EditText in the layout passes.
    view = Utils.findRequiredView(source, R.id.et_case_publish_surgery, "field 'mTvCasePublishSurgery' and method 'clickSurgery'");
    target.mTvCasePublishSurgery = Utils.castView(view, R.id.et_case_publish_surgery, "field 'mTvCasePublishSurgery'", TextView.class);
    viewSource7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSurgery();
      }
    });
    target.mTvCasePublishSurgeryLength = Utils.findRequiredViewAsType(source, R.id.tv_case_publish_surgery_length, "field 'mTvCasePublishSurgeryLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCaseActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding reads as unbound even if a later step throws.
    this.target = null;

    // Nulling the fields drops the activity's references to the views; any use of these fields
    // after unbind throws NullPointerException.
    target.mScrollView = null;
    target.tvCasePublishTime = null;
    target.tvStatus = null;
    target.llSelectStatus = null;
    target.llPatientInfo = null;
    target.tvCasePublishName = null;
    target.tvSex = null;
    target.tvCasePublishSex = null;
    target.etCasePublishAge = null;
    target.tvCasePublishSelectDiagnose = null;
    target.tvCasePublishSUrgeryTitle = null;
    target.etCasePublishComplaint = null;
    target.etCasePublishPresentHistory = null;
    target.etCasePublishPreviousHistory = null;
    target.etCasePublishSpecialityCheck = null;
    target.viewSpecialityCheckPicture = null;
    target.etCasePublishAssayCheck = null;
    target.viewAssayCheckPicture = null;
    target.etCasePublishPhysiqueCheck = null;
    target.viewPhysiqueCheckPicture = null;
    target.rlCasePublishOpen = null;
    target.llOpenInfo = null;
    target.ivOpen = null;
    target.tvOpen = null;
    target.mTvCasePublishComplaintLength = null;
    target.mTvCasePublishPresentHistoryLength = null;
    target.mTvCasePublishPreviousHistoryLength = null;
    target.mTvCasePublishSpecialityCheckLength = null;
    target.mTvCasePublishAssayCheckLength = null;
    target.mTvCasePublishPhysiqueCheckLength = null;
    target.mEtCasePublishPersonalHistory = null;
    target.mTvCasePublishPersonalHistoryLength = null;
    target.mEtCasePublishFamilyHistory = null;
    target.mTvCasePublishFamilyHistoryLength = null;
    target.mEtCasePublishAllergyHistory = null;
    target.mTvCasePublishAllergyHistoryLength = null;
    target.mTvCasePublishSurgery = null;
    target.mTvCasePublishSurgeryLength = null;

    // Each anonymous listener captures target, so removing it stops the view from holding and
    // calling the activity; the saved references are then dropped. These calls rely on the
    // constructor having completed, since a viewSource left null would throw here.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
    viewSource7.setOnClickListener(null);
    viewSource7 = null;
  }
}
