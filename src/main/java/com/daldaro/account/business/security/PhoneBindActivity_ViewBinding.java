/*
 * Connects PhoneBindActivity to its layout. The constructor finds each required view by id,
 * assigns it to the activity's fields, and attaches debouncing click listeners that forward to
 * clickPhoneClear, clickBtnConfirm and clickCloseError. The three clickable views are kept in
 * fields so unbind can later detach their listeners. unbind works once after construction, nulling
 * the activity's view fields along with those listeners.
 */
package com.daldaro.account.business.security;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldaro.account.R;

public class PhoneBindActivity_ViewBinding implements Unbinder {
  private PhoneBindActivity target;

  private View viewUserPhoneClear;

  private View viewConfirm;

  private View viewErrorClose;

  @UiThread
  public PhoneBindActivity_ViewBinding(final PhoneBindActivity target, View source) {
    this.target = target;

    View view;
    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mIvPhone'", ImageView.class);
    target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
    // The clear icon is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_user_phone_clear, "field 'mIvUserPhoneClear' and method 'clickPhoneClear'");
    target.mIvUserPhoneClear = Utils.castView(view, R.id.iv_user_phone_clear, "field 'mIvUserPhoneClear'", ImageView.class);
    viewUserPhoneClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPhoneClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'clickBtnConfirm'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnConfirm();
      }
    });
    target.mTvErrormessage = Utils.findRequiredViewAsType(source, R.id.tv_errormessage, "field 'mTvErrormessage'", TextView.class);
    target.mRlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'mRlErrorMessage'", RelativeLayout.class);
    target.llChange_phone = Utils.findRequiredViewAsType(source, R.id.ll_change_phone, "field 'llChange_phone'", LinearLayout.class);
    target.mEtPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'", EditText.class);
    // The error close button gets a listener but no field in the activity, so it is stored here
    // only for unbind.
    view = Utils.findRequiredView(source, R.id.createuser_error_close, "method 'clickCloseError'");
    viewErrorClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCloseError();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBindActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of running
    // again on already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhone = null;
    target.mEtUserPhone = null;
    target.mIvUserPhoneClear = null;
    target.mBtnConfirm = null;
    target.mTvErrormessage = null;
    target.mRlErrorMessage = null;
    target.llChange_phone = null;
    target.mEtPasswordConfirm = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous classes that capture target.
    viewUserPhoneClear.setOnClickListener(null);
    viewUserPhoneClear = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewErrorClose.setOnClickListener(null);
    viewErrorClose = null;
  }
}
