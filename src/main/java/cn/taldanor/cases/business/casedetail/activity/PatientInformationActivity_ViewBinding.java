/*
 * Binds the patient information screen's views to the activity's fields and releases them again.
 * The constructor looks up each view by id inside the source view and checks its type. unbind
 * nulls every field. One instance holds its activity until unbind, and a second call to unbind
 * throws.
 */
package cn.taldanor.cases.business.casedetail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.cases.R;

public class PatientInformationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which marks the binding as cleared.
   */
  private PatientInformationActivity target;

  @UiThread
  public PatientInformationActivity_ViewBinding(PatientInformationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name is used in that error message.
    target.mTvCaseDetailInfoPatientName = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_info_patient_name, "field 'mTvCaseDetailInfoPatientName'", TextView.class);
    target.mTvCaseDetailInfoPatientSex = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_info_patient_sex, "field 'mTvCaseDetailInfoPatientSex'", TextView.class);
    target.mCaseDetailInfoPatientAge = Utils.findRequiredViewAsType(source, R.id.case_detail_info_patient_age, "field 'mCaseDetailInfoPatientAge'", TextView.class);
    target.mEtNewPatientInfoAddress = Utils.findRequiredViewAsType(source, R.id.et_new_patient_info_address, "field 'mEtNewPatientInfoAddress'", TextView.class);
    target.mEtNewPatientInfoPhone = Utils.findRequiredViewAsType(source, R.id.et_new_patient_info_phone, "field 'mEtNewPatientInfoPhone'", TextView.class);
    target.mEtNewPatientInfoNation = Utils.findRequiredViewAsType(source, R.id.et_new_patient_info_nation, "field 'mEtNewPatientInfoNation'", TextView.class);
    target.mEtNewPatientInfoNativePlace = Utils.findRequiredViewAsType(source, R.id.et_new_patient_info_native_place, "field 'mEtNewPatientInfoNativePlace'", TextView.class);
    target.mEtPatientInfoMaritalStatus = Utils.findRequiredViewAsType(source, R.id.et_patient_info_marital_status, "field 'mEtPatientInfoMaritalStatus'", TextView.class);
    target.mEtPatientInfoFamilyAddress = Utils.findRequiredViewAsType(source, R.id.et_patient_info_family_address, "field 'mEtPatientInfoFamilyAddress'", TextView.class);
    target.mEtPatientInfoWorkAddress = Utils.findRequiredViewAsType(source, R.id.et_patient_info_work_address, "field 'mEtPatientInfoWorkAddress'", TextView.class);
    // The activity's loading and retry manager wraps this view, so the layout must contain it.
    target.mBaseinfoScrollview = Utils.findRequiredViewAsType(source, R.id.baseinfo_scrollview, "field 'mBaseinfoScrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientInformationActivity target = this.target;
    // Because target is nulled on the first call, a second unbind reaches this check and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resetting each view field drops the activity's references to the views once unbinding is
    // done.
    target.mTvCaseDetailInfoPatientName = null;
    target.mTvCaseDetailInfoPatientSex = null;
    target.mCaseDetailInfoPatientAge = null;
    target.mEtNewPatientInfoAddress = null;
    target.mEtNewPatientInfoPhone = null;
    target.mEtNewPatientInfoNation = null;
    target.mEtNewPatientInfoNativePlace = null;
    target.mEtPatientInfoMaritalStatus = null;
    target.mEtPatientInfoFamilyAddress = null;
    target.mEtPatientInfoWorkAddress = null;
    target.mBaseinfoScrollview = null;
  }
}
