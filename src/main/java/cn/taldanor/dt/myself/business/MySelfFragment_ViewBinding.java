/*
 * Binds views inside a root view to MySelfFragment fields and sends clicks on eleven views to
 * fragment methods, using Butter Knife's Unbinder and helper utilities. The constructor looks up
 * each view by resource id and casts it where a field needs it. Each clickable view is kept in a
 * field of its own so unbind can later detach its listener. unbind may run only once: it nulls the
 * fragment's bound fields, clears each listener and drops the references, and a second call
 * throws.
 */
package cn.taldanor.dt.myself.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.myself.R;

public class MySelfFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; it is set to null in unbind, which is how a repeated
   * unbind is detected.
   */
  private MySelfFragment fragment;

  /**
   * This field and the View fields below hold views whose click listener the constructor set; they
   * are kept only so unbind can remove those listeners.
   */
  private View certificationView;

  private View authButtonView;

  private View qrScanView;

  private View followUpView;

  private View personalInfoView;

  private View accountManagementView;

  private View feedbackView;

  private View settingView;

  private View consultationSettingsView;

  private View practiceView;

  private View contactUsView;

  /**
   * Runs on the UI thread. Every lookup is required: Butter Knife's Utils throws when an id is
   * missing from source, so the layout must contain every id used here. The quoted descriptions
   * appear only in those failure messages.
   */
  @UiThread
  public MySelfFragment_ViewBinding(final MySelfFragment fragment, View source) {
    this.fragment = fragment;

    // Scratch variable reused for each view that needs both a field and a listener, or only a
    // listener.
    View view;
    fragment.mTvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mTvDoctorName'", TextView.class);
    fragment.mTvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'mTvDoctorTitle'", TextView.class);
    fragment.mTvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'mTvHospital'", TextView.class);
    fragment.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    fragment.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    fragment.ivHeadV = Utils.findRequiredViewAsType(source, R.id.iv_head_v, "field 'ivHeadV'", ImageView.class);
    fragment.mTvAdviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_advice_status, "field 'mTvAdviceStatus'", TextView.class);
    fragment.mTvClinicStatus = Utils.findRequiredViewAsType(source, R.id.tv_clinic_status, "field 'mTvClinicStatus'", TextView.class);
    // Found first as a plain View so the same reference can be cast into the field and also given
    // a listener.
    view = Utils.findRequiredView(source, R.id.rl_certification, "field 'mRlCertification' and method 'goCertificationH5'");
    fragment.mRlCertification = Utils.castView(view, R.id.rl_certification, "field 'mRlCertification'", RelativeLayout.class);
    certificationView = view;
    // DebouncingOnClickListener ignores a click that comes while an earlier one is still being
    // debounced, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.goCertificationH5();
      }
    });
    fragment.mTvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'mTvCertification'", TextView.class);
    fragment.mAuthPrompt = Utils.findRequiredViewAsType(source, R.id.auth_prompt, "field 'mAuthPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_auth, "field 'mBtnAuth' and method 'goAuthStatePage'");
    fragment.mBtnAuth = Utils.castView(view, R.id.btn_auth, "field 'mBtnAuth'", Button.class);
    authButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.goAuthStatePage();
      }
    });
    fragment.mRlAuth = Utils.findRequiredViewAsType(source, R.id.rl_auth, "field 'mRlAuth'", RelativeLayout.class);
    // No fragment field is bound here, only the click handler, so this reference lives only in
    // qrScanView for later cleanup.
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "method 'clickQrScan'");
    qrScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickQrScan();
      }
    });
    // A second view wired to the same clickQrScan handler, so tapping either view has the same
    // effect.
    view = Utils.findRequiredView(source, R.id.tv_follow_up, "method 'clickQrScan'");
    followUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickQrScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_info, "method 'showPersonInfo'");
    personalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.showPersonInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_management, "method 'goAccountManagementActivity'");
    accountManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.goAccountManagementActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'goFeedbackActivity'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.goFeedbackActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'goSettingActivity'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.goSettingActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consultation_settings, "method 'goConsultationSettingsActivity'");
    consultationSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.goConsultationSettingsActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_practice, "method 'goMorePractice'");
    practiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.goMorePractice();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact_us, "method 'goContactUs'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.goContactUs();
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The fragment reference is read and cleared first, so a second call finds null and throws
    // instead of touching fields that were already cleared.
    MySelfFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Only fragment fields assigned in the constructor are cleared here; handler-only bindings
    // never set a field.
    fragment.mTvDoctorName = null;
    fragment.mTvDoctorTitle = null;
    fragment.mTvHospital = null;
    fragment.mTvDepartment = null;
    fragment.mIvHead = null;
    fragment.ivHeadV = null;
    fragment.mTvAdviceStatus = null;
    fragment.mTvClinicStatus = null;
    fragment.mRlCertification = null;
    fragment.mTvCertification = null;
    fragment.mAuthPrompt = null;
    fragment.mBtnAuth = null;
    fragment.mRlAuth = null;

    // Removing each listener drops the anonymous listener and the fragment it captured, so the
    // views stop holding the fragment after unbind.
    certificationView.setOnClickListener(null);
    certificationView = null;
    authButtonView.setOnClickListener(null);
    authButtonView = null;
    qrScanView.setOnClickListener(null);
    qrScanView = null;
    followUpView.setOnClickListener(null);
    followUpView = null;
    personalInfoView.setOnClickListener(null);
    personalInfoView = null;
    accountManagementView.setOnClickListener(null);
    accountManagementView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    consultationSettingsView.setOnClickListener(null);
    consultationSettingsView = null;
    practiceView.setOnClickListener(null);
    practiceView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
  }
}
