/*
 * Lets a user set a new password after verification, then hands the result to the presenter and on
 * to the registered login callback. onInitView binds the views and click handlers. onInitData uses
 * those views, so it needs onInitView to have run; it reads the account, customer id and
 * verification code from the intent extras, attaches the presenter, and installs watchers,
 * character filters and focus listeners on the two password fields. The watchers cache each
 * field's text in newPassword and confirmPassword, and the submit button is enabled only while
 * both fields hold text. submit validates through checkPasswords and calls the presenter, which
 * reports back through the ResetPasswordContract.View methods; onDestroy detaches the presenter.
 */
package com.daldaro.basefeature.modules.loginregister.resetpwd;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.dialog.DialogHelper;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.commlibrary.StringUtils;

/**
 * 重置密码页面
 */

public class ResetPasswordActivity extends BaseActivity implements  View.OnClickListener,ResetPasswordContract.View  {
    private TextView phoneHint;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private Button confirmButton;
    private LinearLayout loginFailPrompt;
    private TextView errorMessage;
    private ImageView newPasswordClear;
    private ImageView newPasswordShow;
    private ImageView confirmPasswordClear;
    private ImageView confirmPasswordShow;
    private View line2;
    private View newLoginLine;
    private DialogHelper dialog;
    private ResetPasswordPresenter presenter;
    /**
     * Read from the extras in onInitData, then passed unchanged to the login callback on success
     * and to the mobile-binding screen; it stays null when the extras lack it.
     */
    ExecuteAuthority executeAuthority;

    /**
     * Limits what can be typed into the new-password field to digits, Latin letters and the listed
     * symbols; any other character is dropped as it is entered.
     */
    NumberKeyListener newPasswordKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            String accept = "*()%&+{}_|!#~<>、:'.@,;=?$-0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ";
            return accept.toCharArray();
        }

        // Returns the field's current input type instead of a numeric one, so installing this
        // listener keeps the masked or visible text type the field already has.
        @Override
        public int getInputType() {
            return newPasswordInput.getInputType();
        }
    };
    /**
     * Same character filter and input-type rule as newPasswordKeyListener, applied to the
     * confirmation field.
     */
    NumberKeyListener confirmPasswordKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            String accept = "*()%&+{}_|!#~<>、:'.@,;=?$-0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ";
            return accept.toCharArray();
        }

        @Override
        public int getInputType() {
            return confirmPasswordInput.getInputType();
        }
    };
    /**
     * When true, a tap on the eye icon switches the field to plain text and sets the flag to
     * false; when false, the tap masks the text again and sets it back to true.
     */
    private Boolean newPasswordVisible = true;
    private Boolean confirmPasswordVisible = true;
    /**
     * Last text each watcher's afterTextChanged saw, untrimmed; the other field's watcher reads it
     * to decide whether to enable the button, and checkPasswords overwrites it with the trimmed
     * text.
     */
    private String newPassword = "";
    private String confirmPassword = "";
    private String account;
    /**
     * Overwritten from the extras in onInitData, and Bundle.getString gives null for a missing
     * key, so these can end up null rather than empty; checkPasswords refuses to submit when
     * customerId fails StringUtils.isValidString.
     */
    private String customerId = "";
    private String verifyCodeId = "";
    private String verifyCode = "";
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initActionBar(ActionBar actionBar) {

    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onInitView() {
    // Every clickable view here uses this activity as its listener, so onClick dispatches on the
    // view id.
    LinearLayout backLayout = (LinearLayout)findViewById(R.id.ll_bind_phone_back);
    phoneHint = (TextView)findViewById(R.id.tv_phone_hint);
    newPasswordInput = (EditText)findViewById(R.id.edt_pwd_one);
    confirmPasswordInput = (EditText)findViewById(R.id.edt_pwd_two);
    confirmButton = (Button)findViewById(R.id.btn_new_into);
    loginFailPrompt = (LinearLayout)findViewById(R.id.ll_login_fail_prompted);
    errorMessage = (TextView)findViewById(R.id.tv_error_message);
    newPasswordClear = (ImageView)findViewById(R.id.iv_new_password_clear);
    newPasswordShow = (ImageView)findViewById(R.id.iv_new_password_show);
    confirmPasswordClear = (ImageView)findViewById(R.id.iv_confirm_password_clear);
    confirmPasswordShow = (ImageView)findViewById(R.id.iv_confirm_password_show);
    line2 = findViewById(R.id.view_line2);
    newLoginLine = findViewById(R.id.new_login_line);
    dialog = new DialogHelper(this);
    backLayout.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    newPasswordClear.setOnClickListener(this);
    newPasswordShow.setOnClickListener(this);
    confirmPasswordClear.setOnClickListener(this);
    confirmPasswordShow.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        // Without extras, the account, codes and executeAuthority keep their field defaults, and
        // the hint below is still built from account.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            executeAuthority = bundle.getParcelable("excute_authority_v2");
            if (executeAuthority != null) {
                // Registers this screen's class with the authority object passed in by the caller.
                executeAuthority.addActivity(getClass());
            }
            verifyCodeId = bundle.getString("verifyCodeId");
            verifyCode = bundle.getString("verifyCode");
            account = bundle.getString("account");
            customerId = bundle.getString("VerificationCustomerId");
        }

        // The presenter is created only after the views exist, because its callbacks update them.
        presenter = new ResetPasswordPresenter();
        presenter.attachView(this);
        // The hint is two string resources with the account placed between them.
        phoneHint.setText(getString(R.string.reset_pwd_hint1)+account+getString(R.string.reset_pwd_hint2));
        newPasswordInput.addTextChangedListener(newPasswordWatcher);
        confirmPasswordInput.addTextChangedListener(confirmPasswordWatcher);
        newPasswordInput.setKeyListener(newPasswordKeyListener);
        confirmPasswordInput.setKeyListener(confirmPasswordKeyListener);

        // Focusing either field hides the other field's clear and show icons, and shows its own
        // icons only if it already holds text. Both underline colours are set the same way
        // whichever field gains focus, and losing focus changes nothing.
        newPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    confirmPasswordClear.setVisibility(View.GONE);
                    confirmPasswordShow.setVisibility(View.GONE);
                    if (newPasswordInput.getText().length() > 0) {
                        newPasswordClear.setVisibility(View.VISIBLE);
                        newPasswordShow.setVisibility(View.VISIBLE);
                    }
                    line2.setBackgroundColor(ViewUtils.getColor(ResetPasswordActivity.this,R.color.color_CDCDCD));
                    newLoginLine.setBackgroundColor(ViewUtils.getColor(ResetPasswordActivity.this,R.color.color_A5A5A5));
                }
            }
        });
        confirmPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    newPasswordClear.setVisibility(View.GONE);
                    newPasswordShow.setVisibility(View.GONE);
                    if (confirmPasswordInput.getText().length() > 0) {
                        confirmPasswordClear.setVisibility(View.VISIBLE);
                        confirmPasswordShow.setVisibility(View.VISIBLE);
                    }
                    line2.setBackgroundColor(ViewUtils.getColor(ResetPasswordActivity.this,R.color.color_CDCDCD));
                    newLoginLine.setBackgroundColor(ViewUtils.getColor(ResetPasswordActivity.this,R.color.color_A5A5A5));
                }
            }
        });
    }
    /**
     * Example: with confirmPassword already "abc123", typing the first character here makes
     * onTextChanged see length 1 and enable the button; deleting it makes afterTextChanged see
     * length 0 and disable it again.
     */
    private TextWatcher newPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // confirmPassword is the value the other watcher last cached, not a fresh read of its
            // field.
            if (s.length() > 0 && !TextUtils.isEmpty(confirmPassword)) {
                confirmButton.setTextColor(ViewUtils.getColor(ResetPasswordActivity.this, R.color.color_FFFFFF));
                confirmButton.setClickable(true);
                confirmButton.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is cached before the emptiness test so the confirmation watcher sees it,
            // and any edit hides the error prompt.
            newPassword = newPasswordInput.getText().toString();
            loginFailPrompt.setVisibility(View.GONE);

            if (s.length() == 0) {
                confirmButton.setTextColor(ViewUtils.getColor(ResetPasswordActivity.this,R.color.color_83C3EC));
                confirmButton.setClickable(false);
                confirmButton.setEnabled(false);

                newPasswordClear.setVisibility(View.GONE);
                newPasswordShow.setVisibility(View.GONE);
            } else {
                newPasswordClear.setVisibility(View.VISIBLE);
                newPasswordShow.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Mirror of newPasswordWatcher for the confirmation field; together they keep the button
     * enabled only while both fields are non-empty.
     */
    private TextWatcher confirmPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // newPassword is the value cached by the other watcher.
            if (s.length() > 0 && !TextUtils.isEmpty(newPassword)) {
                confirmButton.setTextColor(ViewUtils.getColor(ResetPasswordActivity.this, R.color.color_FFFFFF));
                confirmButton.setClickable(true);
                confirmButton.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            confirmPassword = confirmPasswordInput.getText().toString();
            loginFailPrompt.setVisibility(View.GONE);

            if (s.length() == 0) {
                confirmButton.setTextColor(ViewUtils.getColor(ResetPasswordActivity.this,R.color.color_83C3EC));
                confirmButton.setClickable(false);
                confirmButton.setEnabled(false);

                confirmPasswordClear.setVisibility(View.GONE);
                confirmPasswordShow.setVisibility(View.GONE);
            } else {
                confirmPasswordClear.setVisibility(View.VISIBLE);
                confirmPasswordShow.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Returns false and shows a message for the first rule that fails, in this order: customerId
     * is valid, both fields are non-empty, both fields are equal, and both lengths are between 6
     * and 20 characters inclusive. Both fields are re-read trimmed, so surrounding spaces neither
     * count toward length nor cause a mismatch; for example "abc12" (5 characters) fails the
     * length rule and "abc123" passes.
     */
    private Boolean checkPasswords() {
        // Runs first so any loading dialog is closed before a validation message appears.
        dismissLoadingDialog();
        newPassword = ViewUtils.getTrimmedText(newPasswordInput);
        confirmPassword = ViewUtils.getTrimmedText(confirmPasswordInput);

        if (!StringUtils.isValidString(customerId)) {
            loginFailPrompt.setVisibility(View.VISIBLE);
            errorMessage.setText(R.string.pwd_fill_update);
            return false;
        }

        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            loginFailPrompt.setVisibility(View.VISIBLE);
            errorMessage.setText(R.string.pwd_not_null);
            return false;
        } else if (!newPassword.equals(confirmPassword)) {
            // Clearing the fields fires both watchers, which hide the prompt and disable the
            // button; the prompt is shown only after that, so it stays visible.
            newPasswordInput.setText("");
            confirmPasswordInput.setText("");
            loginFailPrompt.setVisibility(View.VISIBLE);
            errorMessage.setText(R.string.twice_different_pwd);
            return false;
        }

        // 验证密码长度
        if (newPassword.length() < 6
                || newPassword.length() > 20
                || confirmPassword.length() < 6
                || confirmPassword.length() > 20) {
            loginFailPrompt.setVisibility(View.VISIBLE);
            errorMessage.setText(R.string.password_length_is_error);
            return false;
        }

        return true;
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showPwdUpdateSuccessPrompt() {
        ToastUtils.showToast(ViewUtils.getString(this,R.string.reset_password_success));
        LoginAndRegisterCallback loginCallback = AuthCallbackRegistry.getLoginCallback();
        if (loginCallback != null) {
            loginCallback.onCertifyAuthority(this, executeAuthority);
        }
    }

    @Override
    public void showPwdUpdateFailurePrompt() {
        ToastUtils.showToast(ViewUtils.getString(this,R.string.reset_password_error));
    }

    @Override
    public void showBindMobileDialog() {
        // Offers to bind a mobile number. The positive button opens the entry screen in
        // "mailBindMobile" mode with the same executeAuthority; the negative one finishes through
        // showPwdUpdateSuccessPrompt.
        dialog.showGeneralDialog(ViewUtils.getString(this, R.string.setting_succeed), ViewUtils.getString(this, R.string.setting_succeed_hint),ViewUtils.getString(this, R.string.try_to),
                ViewUtils.getString(this, R.string.prefer_trouble), false,
                new DialogHelper.ButtonCallback() {
                    // 去试试
                    @Override
                    @ClickTrack(desc = "重置成功对话框推荐绑定手机号点击去试试",locationId = "6000003",triggerType = Event.CLICK)
                    public void onPositiveButton() {
                        ActivityNavigator.startMobileOrMailEnterWithType(ResetPasswordActivity.this, executeAuthority,"mailBindMobile");
                    }

                    // 宁愿麻烦
                    @Override
                    @ClickTrack(desc = "重置成功对话框推荐绑定手机号点击宁愿麻烦",locationId = "6000003",triggerType = Event.CLICK)
                    public void onNegativeButton() {
                        showPwdUpdateSuccessPrompt();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_bind_phone_back) {
            goBack();
        } else if (id == R.id.btn_new_into) {
            submit();
        } else if (id == R.id.iv_new_password_clear) {
            clearNewPassword();
        } else if (id == R.id.iv_new_password_show) {
            // The toggle swaps the icon, switches between masked and visible text, and flips
            // newPasswordVisible.
            if (!newPasswordVisible) {
                newPasswordShow.setBackground(ContextCompat.getDrawable(this, R.drawable.login_ic_pw_hide));
                //设置密文
                newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Editable etable = newPasswordInput.getText();
                // Moves the cursor back to the end of the text after the input type changes.
                Selection.setSelection(etable, etable.length());

                newPasswordVisible = true;
            } else {
                newPasswordShow.setBackground(ContextCompat.getDrawable(this, R.drawable.login_ic_pw_show));
                //设置明文
                newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                Editable etable = newPasswordInput.getText();
                Selection.setSelection(etable,etable.length());
                newPasswordVisible = false;
            }
            // setInputType installs a key listener for the new type, which drops the character
            // filter, so the filtering listener is set again after either branch.
            newPasswordInput.setKeyListener(newPasswordKeyListener);
        } else if (id == R.id.iv_confirm_password_clear) {
            clearConfirmPassword();
        } else if (id == R.id.iv_confirm_password_show) {
            // Same toggle as the new-password field, using confirmPasswordVisible and
            // confirmPasswordKeyListener.
            if (!confirmPasswordVisible) {
                confirmPasswordShow.setBackground(ContextCompat.getDrawable(this, R.drawable.login_ic_pw_hide));
                //设置密文
                confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Editable etable = confirmPasswordInput.getText();
                Selection.setSelection(etable, etable.length());

                confirmPasswordVisible = true;
            } else {
                confirmPasswordShow.setBackground(ContextCompat.getDrawable(this, R.drawable.login_ic_pw_show));
                //设置明文
                confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                Editable etable = confirmPasswordInput.getText();
                Selection.setSelection(etable, etable.length());

                confirmPasswordVisible = false;
            }
            confirmPasswordInput.setKeyListener(confirmPasswordKeyListener);
        }
    }
    /**
     * Setting empty text fires confirmPasswordWatcher, which disables the button and hides this
     * field's icons.
     */
    private void clearConfirmPassword() {
        confirmPasswordInput.setText("");

    }

    /**
     * Setting empty text fires newPasswordWatcher, with the same effect on the button and icons.
     */
    private void clearNewPassword() {

        newPasswordInput.setText("");
    }

    /**
     * Reads the trimmed text here, and checkPasswords reads it again. The request is sent only if
     * every rule passes, with confirmPassword as the new password, which equals newPassword at
     * that point.
     */
    private void submit() {
        newPassword = ViewUtils.getTrimmedText(newPasswordInput);
        confirmPassword = ViewUtils.getTrimmedText(confirmPasswordInput);

        if (checkPasswords()) {
            presenter.resetPassword(customerId, account,confirmPassword, verifyCodeId, verifyCode);
        }
    }

    private void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter's callbacks check getView() for null before touching this screen, and
        // detachView is called here once the screen is destroyed.
        super.onDestroy();
        presenter.detachView();
    }


}
