/*
 * Looks up the views of a case-detail screen under a given root view, stores them into fields of a
 * CaseDetailActivity, and routes clicks on four of those views to its click methods. The
 * constructor does every lookup and listener setup in one pass, so the root view must already hold
 * every id used here. The four clickable views are also kept in this object's own fields, because
 * unbind needs them to detach their listeners after the target's fields are gone. The expected
 * order is one construction once the layout is in place, then exactly one unbind call before the
 * activity is dropped.
 */
package cn.taldanor.cases.business.casedetail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.cases.R;
import cn.taldanor.cases.business.casedetail.view.CaseMultiMediaView;
import cn.taldanor.dt.componentservice.widget.img.ItemPictureView;

/**
 * Implementing Unbinder lets the activity keep this object under that interface and release every
 * binding through the single unbind call.
 */
public class CaseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; unbind sets it back to null, and that null
   * is the marker it checks to refuse a second call.
   */
  private CaseDetailActivity target;

  /**
   * The same view object that is stored in the activity's llOpenPatientInfo field, kept here so
   * unbind can still remove its click listener after that field is nulled.
   */
  private View openPatientInfoView;

  /**
   * The same view object that is stored in the activity's tvRecordHistory field, kept for the same
   * listener removal in unbind.
   */
  private View recordHistoryView;

  /**
   * This view has no field on the activity, so this is the only reference the binding keeps to it,
   * and it exists only so its listener can be removed later.
   */
  private View startView;

  /**
   * Like startView, the back view is bound only for its click and is held here just for the
   * listener removal in unbind.
   */
  private View backView;

  /**
   * Views may only be touched on the main thread, so the constructor must run there; source is the
   * root whose subtree is searched for each id.
   */
  @UiThread
  public CaseDetailActivity_ViewBinding(final CaseDetailActivity target, View source) {
    this.target = target;

    // Reused as a scratch reference for each of the four clickable views, which need both a lookup
    // and a listener, unlike the plain field bindings.
    View view;
    // findRequiredViewAsType finds the id under source and casts it to the given class, throwing
    // IllegalStateException with the quoted description if the view is missing or of another type;
    // the constructor then stops at that line, leaving later fields unset and no click listeners
    // installed.
    target.mTvCaseDetailInfoHeight = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_info_height, "field 'mTvCaseDetailInfoHeight'", TextView.class);
    target.mTvCaseDetailInfoWeight = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_info_weight, "field 'mTvCaseDetailInfoWeight'", TextView.class);
    target.mTvCaseDetailInfoBmi = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_info_bmi, "field 'mTvCaseDetailInfoBmi'", TextView.class);
    target.mLlCaseDetailInfoHeight = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_info_height, "field 'mLlCaseDetailInfoHeight'", LinearLayout.class);
    target.mLlCaseDetailInfoAddress = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_info_address, "field 'mLlCaseDetailInfoAddress'", LinearLayout.class);
    // Bound with findRequiredView and no cast, so any view type in the layout is accepted for this
    // field.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line_20px, "field 'viewLine'");
    target.mtvCaseDetailInfoAddress = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_info_address, "field 'mtvCaseDetailInfoAddress'", TextView.class);
    target.mCaseDetailPatientName = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_info_patient_name, "field 'mCaseDetailPatientName'", TextView.class);
    target.mCaseDetailPatientSex = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_info_patient_sex, "field 'mCaseDetailPatientSex'", TextView.class);
    target.mCaseDetailPatientAge = Utils.findRequiredViewAsType(source, R.id.case_detail_info_patient_age, "field 'mCaseDetailPatientAge'", TextView.class);
    target.mTvCaseDetailPatientCaseMain = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_patient_case_main, "field 'mTvCaseDetailPatientCaseMain'", TextView.class);
    target.mTvCaseDetailHurtExplain = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_hurt_explain, "field 'mTvCaseDetailHurtExplain'", TextView.class);
    target.mLlCaseDetailHurtExplain = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_hurt_explain, "field 'mLlCaseDetailHurtExplain'", LinearLayout.class);
    target.mTvCaseDetailOtherStatus = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_other_status, "field 'mTvCaseDetailOtherStatus'", TextView.class);
    target.mLlCaseDetailOtherStatus = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_other_status, "field 'mLlCaseDetailOtherStatus'", LinearLayout.class);
    target.mTvCaseDetailInTaking = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_in_taking, "field 'mTvCaseDetailInTaking'", TextView.class);
    target.mLlCaseDetailInTaking = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_in_taking, "field 'mLlCaseDetailInTaking'", LinearLayout.class);
    target.mTvCaseDetailClinicSituation = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_clinic_situation, "field 'mTvCaseDetailClinicSituation'", TextView.class);
    target.mLlCaseDetailClinicSituation = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_clinic_situation, "field 'mLlCaseDetailClinicSituation'", LinearLayout.class);
    target.mLlAllCaseDetailPatientCaseMain = Utils.findRequiredViewAsType(source, R.id.ll_all_case_detail_patient_case_main, "field 'mLlAllCaseDetailPatientCaseMain'", LinearLayout.class);
    target.mTvCaseDetailVisualExamination = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_visual_examination, "field 'mTvCaseDetailVisualExamination'", TextView.class);
    target.mLlCaseDetailVisualExamination = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_visual_examination, "field 'mLlCaseDetailVisualExamination'", LinearLayout.class);
    target.mTvCaseDetailActionn = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_actionn, "field 'mTvCaseDetailActionn'", TextView.class);
    target.mLlCaseDetailActionn = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_actionn, "field 'mLlCaseDetailActionn'", LinearLayout.class);
    target.mTvCaseDetailMyodynamia = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_myodynamia, "field 'mTvCaseDetailMyodynamia'", TextView.class);
    target.mLlCaseDetailMyodynamia = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_myodynamia, "field 'mLlCaseDetailMyodynamia'", LinearLayout.class);
    target.mLlCaseDetailPatientSpecial = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_patient_special, "field 'mLlCaseDetailPatientSpecial'", LinearLayout.class);
    target.mTvCaseDetailFirstVisitOpinion = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_first_visit_opinion, "field 'mTvCaseDetailFirstVisitOpinion'", TextView.class);
    target.mLlCaseDetailFirstVisitOpinion = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_first_visit_opinion, "field 'mLlCaseDetailFirstVisitOpinion'", LinearLayout.class);
    target.mLlCaseDetailTriageRecord = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_triage_record, "field 'mLlCaseDetailTriageRecord'", LinearLayout.class);
    target.mTvCaseDetailSymptomGenerate = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_symptom_generate, "field 'mTvCaseDetailSymptomGenerate'", TextView.class);
    target.mLlCaseDetailSymptomGenerate = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_symptom_generate, "field 'mLlCaseDetailSymptomGenerate'", LinearLayout.class);
    target.mTvCaseDetailSymptomAggravate = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_symptom_aggravate, "field 'mTvCaseDetailSymptomAggravate'", TextView.class);
    target.mLlCaseDetailSymptomAggravate = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_symptom_aggravate, "field 'mLlCaseDetailSymptomAggravate'", LinearLayout.class);
    target.mTvCaseDetailOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_other_info, "field 'mTvCaseDetailOtherInfo'", TextView.class);
    target.mLlCaseDetailOtherInfo = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_other_info, "field 'mLlCaseDetailOtherInfo'", LinearLayout.class);
    target.mLlCaseDetailPresentHistory = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_present_history, "field 'mLlCaseDetailPresentHistory'", LinearLayout.class);
    target.mTvCaseDetailIllnessHistory = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_case_detail_illness_history, "field 'mTvCaseDetailIllnessHistory'", TextView.class);
    target.mLlCaseDetailIllnessHistory = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_case_detail_illness_history, "field 'mLlCaseDetailIllnessHistory'", LinearLayout.class);
    target.mTvCaseDetailSurgeryHistory = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_surgery_history, "field 'mTvCaseDetailSurgeryHistory'", TextView.class);
    target.mLlCaseDetailSurgeryHistory = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_surgery_history, "field 'mLlCaseDetailSurgeryHistory'", LinearLayout.class);
    target.mTvCaseDetailMedicineHistory = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_medicine_history, "field 'mTvCaseDetailMedicineHistory'", TextView.class);
    target.mLlCaseDetailMedicineHistory = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_medicine_history, "field 'mLlCaseDetailMedicineHistory'", LinearLayout.class);
    target.mTvCaseDetailTraumaHistory = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_trauma_history, "field 'mTvCaseDetailTraumaHistory'", TextView.class);
    target.mLlCaseDetailTraumaHistory = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_trauma_history, "field 'mLlCaseDetailTraumaHistory'", LinearLayout.class);
    target.mTvCaseDetailAllergyHistory = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_allergy_history, "field 'mTvCaseDetailAllergyHistory'", TextView.class);
    target.mLlCaseDetailAllergyHistory = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_allergy_history, "field 'mLlCaseDetailAllergyHistory'", LinearLayout.class);
    target.mTvCaseDetailEpidemicContactHistory = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_epidemic_contact_history, "field 'mTvCaseDetailEpidemicContactHistory'", TextView.class);
    target.mLlCaseDetailEpidemicContactHistory = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_epidemic_contact_history, "field 'mLlCaseDetailEpidemicContactHistory'", LinearLayout.class);
    target.mLlCaseDetailPreviousHistory = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_previous_history, "field 'mLlCaseDetailPreviousHistory'", LinearLayout.class);
    // These height, weight and BMI fields are separate from the ones bound at the top under
    // different ids, so both sets of ids must exist in the layout at once.
    target.mCaseDetailHeight = Utils.findRequiredViewAsType(source, R.id.case_detail_height, "field 'mCaseDetailHeight'", TextView.class);
    target.mCaseDetailWeight = Utils.findRequiredViewAsType(source, R.id.case_detail_weight, "field 'mCaseDetailWeight'", TextView.class);
    target.mCaseDetailBMI = Utils.findRequiredViewAsType(source, R.id.case_detail_BMI, "field 'mCaseDetailBMI'", TextView.class);
    target.llPhysicalHeight = Utils.findRequiredViewAsType(source, R.id.ll_physical_height, "field 'llPhysicalHeight'", LinearLayout.class);
    target.mTvCaseDetailBloodPressure = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_blood_pressure, "field 'mTvCaseDetailBloodPressure'", TextView.class);
    target.mTvCaseDetailSphygmus = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_sphygmus, "field 'mTvCaseDetailSphygmus'", TextView.class);
    target.mTvCaseDetailBreathe = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_breathe, "field 'mTvCaseDetailBreathe'", TextView.class);
    target.mLlCaseDetailSphygmus = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_sphygmus, "field 'mLlCaseDetailSphygmus'", LinearLayout.class);
    target.mTvCaseDetailBodyHeat = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_body_heat, "field 'mTvCaseDetailBodyHeat'", TextView.class);
    target.mTvCaseDetailBodyArea = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_body_area, "field 'mTvCaseDetailBodyArea'", TextView.class);
    target.mLlCaseDetailBodyHeat = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_body_heat, "field 'mLlCaseDetailBodyHeat'", LinearLayout.class);
    target.mTvCaseDetailEucrasia = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_eucrasia, "field 'mTvCaseDetailEucrasia'", TextView.class);
    target.mLlCaseDetailPhysical = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_physical, "field 'mLlCaseDetailPhysical'", LinearLayout.class);
    target.mLlCasePersonalHistory = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_personal_history, "field 'mLlCasePersonalHistory'", LinearLayout.class);
    target.mLlCaseFamilyHistory = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_family_history, "field 'mLlCaseFamilyHistory'", LinearLayout.class);
    target.mTvCasePersonalHistory = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_personal_history, "field 'mTvCasePersonalHistory'", TextView.class);
    target.mTvCaseFamilyHistory = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_family_history, "field 'mTvCaseFamilyHistory'", TextView.class);
    // The field name does not echo its id, so to find this view in the layout search for
    // ll_case_detail_case_attr rather than for the field name.
    target.mLlPictureAll = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_case_attr, "field 'mLlPictureAll'", LinearLayout.class);
    target.mTvPictureNum = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_picture_num, "field 'mTvPictureNum'", TextView.class);
    // The cast succeeds only if the element in the layout is an ItemPictureView or a subclass of
    // it; any other view at that id fails construction.
    target.mItemPictureView = Utils.findRequiredViewAsType(source, R.id.view_case_picture_image_info, "field 'mItemPictureView'", ItemPictureView.class);
    // These fields are bound as TextView, and since EditText extends TextView the cast succeeds
    // whether the layout uses a TextView or an EditText at these ids.
    target.mEtNewPatientInfoPhone = Utils.findRequiredViewAsType(source, R.id.et_new_patient_info_phone, "field 'mEtNewPatientInfoPhone'", TextView.class);
    target.mEtNewPatientInfoNation = Utils.findRequiredViewAsType(source, R.id.et_new_patient_info_nation, "field 'mEtNewPatientInfoNation'", TextView.class);
    target.mEtNewPatientInfoNativePlace = Utils.findRequiredViewAsType(source, R.id.et_new_patient_info_native_place, "field 'mEtNewPatientInfoNativePlace'", TextView.class);
    target.mEtPatientInfoMaritalStatus = Utils.findRequiredViewAsType(source, R.id.et_patient_info_marital_status, "field 'mEtPatientInfoMaritalStatus'", TextView.class);
    target.mEtPatientInfoFamilyAddress = Utils.findRequiredViewAsType(source, R.id.et_patient_info_family_address, "field 'mEtPatientInfoFamilyAddress'", TextView.class);
    target.mEtPatientInfoWorkAddress = Utils.findRequiredViewAsType(source, R.id.et_patient_info_work_address, "field 'mEtPatientInfoWorkAddress'", TextView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_case_patient_info_open, "field 'ivOpen'", ImageView.class);
    // The description names both the field and the method, so an error for a missing id points at
    // every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.ll_case_detail_open_info, "field 'llOpenPatientInfo' and method 'clickOpenPatientInfo'");
    // castView checks that the view found just above is a LinearLayout, and the same object then
    // goes into both the activity field and openPatientInfoView.
    target.llOpenPatientInfo = Utils.castView(view, R.id.ll_case_detail_open_info, "field 'llOpenPatientInfo'", LinearLayout.class);
    openPatientInfoView = view;
    // DebouncingOnClickListener calls doClick from its onClick but skips clicks that arrive too
    // soon after an accepted one, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener uses the final constructor parameter rather than this.target, so it keeps
        // calling the activity even after unbind nulls that field; only removing the listener in
        // unbind stops those calls.
        target.clickOpenPatientInfo();
      }
    });
    target.llPatientInfo = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_patient_info, "field 'llPatientInfo'", LinearLayout.class);
    target.llNeedHelp = Utils.findRequiredViewAsType(source, R.id.ll_case_detail_want_help, "field 'llNeedHelp'", LinearLayout.class);
    target.tvChattingRecords = Utils.findRequiredViewAsType(source, R.id.case_detail_chatting_records, "field 'tvChattingRecords'", TextView.class);
    target.tvNeedHelp = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_want_help, "field 'tvNeedHelp'", TextView.class);
    target.ivChattingRecords = Utils.findRequiredViewAsType(source, R.id.iv_case_detail_patient_personal, "field 'ivChattingRecords'", ImageView.class);
    // The layout element at this id must be a CaseMultiMediaView or a subclass of it for the cast
    // to pass.
    target.mCaseMultiMediaView = Utils.findRequiredViewAsType(source, R.id.view_case_picture_pdf, "field 'mCaseMultiMediaView'", CaseMultiMediaView.class);
    // Bound like the open-info view: one lookup feeds the tvRecordHistory field, the
    // recordHistoryView reference and the click listener.
    view = Utils.findRequiredView(source, R.id.case_detail_titlebar_right, "field 'tvRecordHistory' and method 'clickRecordHistory'");
    // The cast requires a TextView or subclass, so a layout that places a Button here still binds,
    // since Button extends TextView.
    target.tvRecordHistory = Utils.castView(view, R.id.case_detail_titlebar_right, "field 'tvRecordHistory'", TextView.class);
    recordHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRecordHistory();
      }
    });
    // The id uses an rl_ prefix, but the cast demands a ScrollView or a subclass of it, so the
    // element at this id must be a scroll view.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.rl_case_detail_all, "field 'scrollView'", ScrollView.class);
    // The description mentions only the method because the activity has no field for this view;
    // the view is still required and its absence fails construction.
    view = Utils.findRequiredView(source, R.id.ll_case_detail_start, "method 'clickStart'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickStart();
      }
    });
    // The back view follows the same pattern as the start view: required, unstored on the
    // activity, and wired to clickBack.
    view = Utils.findRequiredView(source, R.id.ll_case_title_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  /**
   * Any subclass that overrides unbind must call this version, or the activity's view fields and
   * the four click listeners stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the field can be cleared first while the fields of the activity are
    // still reachable through the local.
    CaseDetailActivity target = this.target;
    // A second unbind finds the field already null and throws instead of silently doing nothing; a
    // binding that never completed construction also cannot reach this point with a target set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the work below means that if anything later in this method throws,
    // a retry still reports the bindings as cleared rather than running again.
    this.target = null;

    // After unbind every bound view field on the activity is null, so activity code that can run
    // later, such as a delayed or asynchronous callback, must check these fields before using
    // them.
    target.mTvCaseDetailInfoHeight = null;
    target.mTvCaseDetailInfoWeight = null;
    target.mTvCaseDetailInfoBmi = null;
    target.mLlCaseDetailInfoHeight = null;
    target.mLlCaseDetailInfoAddress = null;
    target.viewLine = null;
    target.mtvCaseDetailInfoAddress = null;
    target.mCaseDetailPatientName = null;
    target.mCaseDetailPatientSex = null;
    target.mCaseDetailPatientAge = null;
    target.mTvCaseDetailPatientCaseMain = null;
    target.mTvCaseDetailHurtExplain = null;
    target.mLlCaseDetailHurtExplain = null;
    target.mTvCaseDetailOtherStatus = null;
    target.mLlCaseDetailOtherStatus = null;
    target.mTvCaseDetailInTaking = null;
    target.mLlCaseDetailInTaking = null;
    target.mTvCaseDetailClinicSituation = null;
    target.mLlCaseDetailClinicSituation = null;
    target.mLlAllCaseDetailPatientCaseMain = null;
    target.mTvCaseDetailVisualExamination = null;
    target.mLlCaseDetailVisualExamination = null;
    target.mTvCaseDetailActionn = null;
    target.mLlCaseDetailActionn = null;
    target.mTvCaseDetailMyodynamia = null;
    target.mLlCaseDetailMyodynamia = null;
    target.mLlCaseDetailPatientSpecial = null;
    target.mTvCaseDetailFirstVisitOpinion = null;
    target.mLlCaseDetailFirstVisitOpinion = null;
    target.mLlCaseDetailTriageRecord = null;
    target.mTvCaseDetailSymptomGenerate = null;
    target.mLlCaseDetailSymptomGenerate = null;
    target.mTvCaseDetailSymptomAggravate = null;
    target.mLlCaseDetailSymptomAggravate = null;
    target.mTvCaseDetailOtherInfo = null;
    target.mLlCaseDetailOtherInfo = null;
    target.mLlCaseDetailPresentHistory = null;
    target.mTvCaseDetailIllnessHistory = null;
    target.mLlCaseDetailIllnessHistory = null;
    target.mTvCaseDetailSurgeryHistory = null;
    target.mLlCaseDetailSurgeryHistory = null;
    target.mTvCaseDetailMedicineHistory = null;
    target.mLlCaseDetailMedicineHistory = null;
    target.mTvCaseDetailTraumaHistory = null;
    target.mLlCaseDetailTraumaHistory = null;
    target.mTvCaseDetailAllergyHistory = null;
    target.mLlCaseDetailAllergyHistory = null;
    target.mTvCaseDetailEpidemicContactHistory = null;
    target.mLlCaseDetailEpidemicContactHistory = null;
    target.mLlCaseDetailPreviousHistory = null;
    target.mCaseDetailHeight = null;
    target.mCaseDetailWeight = null;
    target.mCaseDetailBMI = null;
    target.llPhysicalHeight = null;
    target.mTvCaseDetailBloodPressure = null;
    target.mTvCaseDetailSphygmus = null;
    target.mTvCaseDetailBreathe = null;
    target.mLlCaseDetailSphygmus = null;
    target.mTvCaseDetailBodyHeat = null;
    target.mTvCaseDetailBodyArea = null;
    target.mLlCaseDetailBodyHeat = null;
    target.mTvCaseDetailEucrasia = null;
    target.mLlCaseDetailPhysical = null;
    target.mLlCasePersonalHistory = null;
    target.mLlCaseFamilyHistory = null;
    target.mTvCasePersonalHistory = null;
    target.mTvCaseFamilyHistory = null;
    target.mLlPictureAll = null;
    target.mTvPictureNum = null;
    target.mItemPictureView = null;
    target.mEtNewPatientInfoPhone = null;
    target.mEtNewPatientInfoNation = null;
    target.mEtNewPatientInfoNativePlace = null;
    target.mEtPatientInfoMaritalStatus = null;
    target.mEtPatientInfoFamilyAddress = null;
    target.mEtPatientInfoWorkAddress = null;
    target.ivOpen = null;
    // Nulling this field does not detach its click listener; that is done below through
    // openPatientInfoView, which refers to the same view.
    target.llOpenPatientInfo = null;
    target.llPatientInfo = null;
    target.llNeedHelp = null;
    target.tvChattingRecords = null;
    target.tvNeedHelp = null;
    target.ivChattingRecords = null;
    target.mCaseMultiMediaView = null;
    // The record-history listener likewise survives this line and is removed below through
    // recordHistoryView.
    target.tvRecordHistory = null;
    target.scrollView = null;

    // Each listener's anonymous class holds the activity through the captured parameter, so while
    // attached the view keeps the activity reachable and a late click would still call into it;
    // detaching all four listeners breaks that link.
    openPatientInfoView.setOnClickListener(null);
    openPatientInfoView = null;
    recordHistoryView.setOnClickListener(null);
    recordHistoryView = null;
    // startView and backView were never stored on the activity, so these two lines are the only
    // place their listeners and references are released.
    startView.setOnClickListener(null);
    startView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
