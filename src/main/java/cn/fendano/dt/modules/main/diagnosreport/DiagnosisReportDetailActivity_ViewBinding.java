/*
 * Connects the @BindView fields of DiagnosisReportDetailActivity to views in its layout. The
 * constructor looks up each id in source and casts the view to the field's type. unbind later
 * nulls the same fields, so both lists must stay in step with the annotated fields in the
 * activity.
 */
package cn.fendano.dt.modules.main.diagnosreport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fendano.dt.R;

public class DiagnosisReportDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value marks the binding as already cleared.
   */
  private DiagnosisReportDetailActivity target;

  @UiThread
  public DiagnosisReportDetailActivity_ViewBinding(DiagnosisReportDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type. The quoted description names the field in that error.
    target.llReportContent = Utils.findRequiredViewAsType(source, R.id.ll_report_content, "field 'llReportContent'", LinearLayout.class);
    target.tvReportName = Utils.findRequiredViewAsType(source, R.id.tv_report_name, "field 'tvReportName'", TextView.class);
    target.llReportName = Utils.findRequiredViewAsType(source, R.id.ll_report_name, "field 'llReportName'", LinearLayout.class);
    target.tvReportType = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'tvReportType'", TextView.class);
    target.llReportType = Utils.findRequiredViewAsType(source, R.id.ll_report_type, "field 'llReportType'", LinearLayout.class);
    target.tvReportModeKey = Utils.findRequiredViewAsType(source, R.id.tv_key_mode, "field 'tvReportModeKey'", TextView.class);
    target.tvReportMode = Utils.findRequiredViewAsType(source, R.id.tv_report_mode, "field 'tvReportMode'", TextView.class);
    target.llReportMode = Utils.findRequiredViewAsType(source, R.id.ll_report_mode, "field 'llReportMode'", LinearLayout.class);
    target.tvOperationKey = Utils.findRequiredViewAsType(source, R.id.tv_key_operation, "field 'tvOperationKey'", TextView.class);
    target.tvOperationName = Utils.findRequiredViewAsType(source, R.id.tv_operation_name, "field 'tvOperationName'", TextView.class);
    target.llOperationName = Utils.findRequiredViewAsType(source, R.id.ll_operation_name, "field 'llOperationName'", LinearLayout.class);
    target.tvReferralKey = Utils.findRequiredViewAsType(source, R.id.tv_key_referral, "field 'tvReferralKey'", TextView.class);
    target.tvReferral = Utils.findRequiredViewAsType(source, R.id.tv_referral, "field 'tvReferral'", TextView.class);
    target.llReferral = Utils.findRequiredViewAsType(source, R.id.ll_referral, "field 'llReferral'", LinearLayout.class);
    target.tvHospitalizationKey = Utils.findRequiredViewAsType(source, R.id.tv_key_hospitalization, "field 'tvHospitalizationKey'", TextView.class);
    target.tvHospitalizationTime = Utils.findRequiredViewAsType(source, R.id.tv_hospitalization_time, "field 'tvHospitalizationTime'", TextView.class);
    target.llHospitalizationTime = Utils.findRequiredViewAsType(source, R.id.ll_hospitalization_time, "field 'llHospitalizationTime'", LinearLayout.class);
    target.tvOrderNameKey = Utils.findRequiredViewAsType(source, R.id.tv_order_name_key, "field 'tvOrderNameKey'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.llOrderName = Utils.findRequiredViewAsType(source, R.id.ll_order_name, "field 'llOrderName'", LinearLayout.class);
    target.btnStartComm = Utils.findRequiredViewAsType(source, R.id.btn_start_communication, "field 'btnStartComm'", Button.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading and then clearing target first means a second unbind fails with
    // IllegalStateException instead of running again.
    DiagnosisReportDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field stops the activity from keeping references to its views after
    // unbinding.
    target.llReportContent = null;
    target.tvReportName = null;
    target.llReportName = null;
    target.tvReportType = null;
    target.llReportType = null;
    target.tvReportModeKey = null;
    target.tvReportMode = null;
    target.llReportMode = null;
    target.tvOperationKey = null;
    target.tvOperationName = null;
    target.llOperationName = null;
    target.tvReferralKey = null;
    target.tvReferral = null;
    target.llReferral = null;
    target.tvHospitalizationKey = null;
    target.tvHospitalizationTime = null;
    target.llHospitalizationTime = null;
    target.tvOrderNameKey = null;
    target.tvOrderName = null;
    target.llOrderName = null;
    target.btnStartComm = null;
  }
}
