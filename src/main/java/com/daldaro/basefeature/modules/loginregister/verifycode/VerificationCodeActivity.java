/*
 * Screen where the user types a four-digit verification code sent to a mobile number or mailbox,
 * for registration, password retrieval, quick login or mobile binding. onInitData reads the
 * verification type and account from the intent extras and derives verifyType. It then starts a
 * 60-second resend countdown and asks the presenter to send a code. A TextWatcher copies each
 * typed character into four display boxes and submits the code once four are present. The
 * presenter answers through the VerificationCodeContract.View methods, which show errors, store
 * the id of the sent code and route success onward.
 */
package com.daldaro.basefeature.modules.loginregister.verifycode;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;

public class VerificationCodeActivity extends BaseActivity implements View.OnClickListener, VerificationCodeContract.View {

    private TextView backTitle;
    private TextView phoneHint;
    private EditText codeInput;
    private TextView codeOne;
    private TextView codeTwo;
    private TextView codeThree;
    private TextView codeFour;
    private TextView resendButton;
    private LinearLayout errorLayout;
    private TextView errorMessage;
    private TextView codeNumText;

    private CodeCountDownTimer countDownTimer;
    private VerificationCodePresenter presenter;
    /**
     * Id of the last successfully sent code. It stays empty until showGetVerifyCodeSuccessPrompt
     * runs and is then passed to verifyCode and to the reset-password screen.
     */
    private String verifyCodeId = "";
    /**
     * The four characters last submitted, kept so they can be handed to the reset-password screen
     * after a successful check.
     */
    private String inputCode = "";
    /**
     * When it equals "0", resendCode shows a toast instead of sending, and the finished countdown
     * leaves the button grey.
     */
    private String frequencyFlag = "";
    /**
     * verifyType stays empty until resolveVerifyType runs; account and customerId come straight
     * from the extras and may be null.
     */
    private String verificationType, account, verifyType = "", customerId;
    /**
     * Parcelable extra that is forwarded to the reset-password screen and to the login callbacks;
     * it may be null.
     */
    private ExecuteAuthority authority;
    /**
     * Read from the extras only for recognised types, and passed to onLoginWithAccount after a
     * successful bind.
     */
    private String verificationFrom;

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void initActionBar(ActionBar actionBar) {

    }

    @Override
    protected void onInitView() {
        backTitle = (TextView) findViewById(R.id.tv_back_title);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_back);
        phoneHint = (TextView) findViewById(R.id.tv_phone_hint);
        codeInput = (EditText) findViewById(R.id.et_input_phone_code);
        codeOne = (TextView) findViewById(R.id.tv_code_one);
        codeTwo = (TextView) findViewById(R.id.tv_code_two);
        codeThree = (TextView) findViewById(R.id.tv_code_three);
        codeFour = (TextView) findViewById(R.id.tv_code_four);
        resendButton = (TextView) findViewById(R.id.tv_again_send);
        errorLayout = (LinearLayout) findViewById(R.id.ll_login_fail_prompted);
        errorMessage = (TextView) findViewById(R.id.tv_error_message);
        codeNumText = (TextView) findViewById(R.id.tv_code_num); // 验证码条数剩余提示语句

        // Only the back row, the resend button and the four digit boxes get click listeners;
        // codeInput is handled by codeWatcher instead.
        backLayout.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        codeOne.setOnClickListener(this);
        codeTwo.setOnClickListener(this);
        codeThree.setOnClickListener(this);
        codeFour.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        // With no extras, nothing below is read and verificationType stays null, so the type check
        // does not run.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            authority = bundle.getParcelable("excute_authority_v2");
            if (null != authority) {
                authority.addActivity(getClass());
            }
            verificationType = bundle.getString(VerificationIntent.VERIFYCODETYPE);

            // Any type outside the six known values stops start-up with IllegalArgumentException
            // before the presenter is created.
            if (VerificationIntent.VERIFYCODETYPE_REGISTER_BY_MOBILE.equals(verificationType)
                    || VerificationIntent.VERIFYCODETYPE_BIND_WEIXIN_BY_MOBILE.equals(verificationType)
                    || VerificationIntent.VERIFYCODETYPE_RETRIEVE_PWD_BY_MOBILE.equals(verificationType)
                    || VerificationIntent.VERIFYCODETYPE_RETRIEVE_PWD_BY_MAIL.equals(verificationType)
                    || VerificationIntent.VERIFYCODETYPE_QUICK_LOGIN_BY_MOBILE.equals(verificationType)
                    || VerificationIntent.VERIFYCODETYPE_MAIL_BIND_MOBILE.equals(verificationType)) {
                // 账号
                account = bundle.getString(VerificationIntent.VERIFICATION_ACCOUNT);
                // 用户Id
                customerId = bundle.getString(VerificationIntent.VERIFICATION_CUSTOMER_ID);
                // 验证码类型
                resolveVerifyType();
                // 点击绑定手机号按钮到绑定成功的跳转路径值
                verificationFrom = bundle.getString(VerificationIntent.VERIFICATION_FROM);
            } else {
                throw new IllegalArgumentException("verifyCodeType is illegal");
            }
        }
        // The presenter must be attached before the send below and before codeWatcher can call
        // verifyCode.
        presenter = new VerificationCodePresenter();
        presenter.attachView(this);

        // The five mobile types share the phone title and hint. The mailbox type uses the email
        // title and hides the remaining-count text, which the send callbacks otherwise fill in.
        if (VerificationIntent.VERIFYCODETYPE_REGISTER_BY_MOBILE.equals(verificationType)
                || VerificationIntent.VERIFYCODETYPE_RETRIEVE_PWD_BY_MOBILE.equals(verificationType)
                || VerificationIntent.VERIFYCODETYPE_MAIL_BIND_MOBILE.equals(verificationType)
                || VerificationIntent.VERIFYCODETYPE_QUICK_LOGIN_BY_MOBILE.equals(verificationType)
                || VerificationIntent.VERIFYCODETYPE_BIND_WEIXIN_BY_MOBILE.equals(verificationType)) {
            backTitle.setText(getResources().getString(R.string.phone_verify));
            phoneHint.setText(getResources().getString(R.string.verfy_number_send1) + account + getResources().getString(R.string.verfy_number_send2));
        } else if (VerificationIntent.VERIFYCODETYPE_RETRIEVE_PWD_BY_MAIL.equals(verificationType)) {
            backTitle.setText(getResources().getString(R.string.verify_email));
            phoneHint.setText(getResources().getString(R.string.verfy_number_send1) + account + getResources().getString(R.string.verfy_number_send3));
            codeNumText.setVisibility(View.GONE);
        }

        codeInput.addTextChangedListener(codeWatcher);
        // 60000 ms in total with a tick every 1000 ms gives a 60-second lock. It starts before the
        // first send, so the resend button is already locked while that request is pending.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
        countDownTimer.start();
        // 发送验证码,传参：1. 验证码类型 2. 手机号 3.验证码类型 4. 用户Id
        presenter.sendVerifyCode(verificationType, account, verifyType, customerId);
    }

    /**
     * Maps the type to the value sent to the presenter. Mobile registration, mobile password
     * retrieval, mail-bind-mobile and bind-weixin give "2", mailbox retrieval gives "1" and quick
     * login gives "3". An unmatched type leaves verifyType unchanged.
     */
    private void resolveVerifyType() {
        if (VerificationIntent.VERIFYCODETYPE_REGISTER_BY_MOBILE.equals(verificationType)
                || VerificationIntent.VERIFYCODETYPE_RETRIEVE_PWD_BY_MOBILE.equals(verificationType)
                || VerificationIntent.VERIFYCODETYPE_MAIL_BIND_MOBILE.equals(verificationType)
                || VerificationIntent.VERIFYCODETYPE_BIND_WEIXIN_BY_MOBILE.equals(verificationType)) { // 注册或忘记密码时通过手机号找回
            verifyType = "2";
        } else if (VerificationIntent.VERIFYCODETYPE_RETRIEVE_PWD_BY_MAIL.equals(verificationType)) { // 忘记密码时通过邮箱找回
            verifyType = "1";
        } else if (VerificationIntent.VERIFYCODETYPE_QUICK_LOGIN_BY_MOBILE.equals(verificationType)) { // 快速登录
            verifyType = "3";
        }
    }

    /**
     * Mirrors codeInput into the four display boxes and starts verification as soon as exactly
     * four characters are present.
     */
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int i, int i2, int i3) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i2,
                                      int i3) {
        }

        @Override
        public void afterTextChanged(Editable e) {
            // Every edit hides the error row, including the clear done by the error prompts, so
            // those prompts must clear the input before they show the row.
            errorLayout.setVisibility(View.GONE);

            // Box n shows character n when the text has at least n characters and is blanked and
            // hidden otherwise. For example, "12" fills the first two boxes with 1 and 2 and hides
            // the last two.
            switch (e.length()) {
                case 0:
                    codeOne.setVisibility(View.INVISIBLE);
                    codeOne.setText("");
                    codeTwo.setVisibility(View.INVISIBLE);
                    codeTwo.setText("");
                    codeThree.setVisibility(View.INVISIBLE);
                    codeThree.setText("");
                    codeFour.setVisibility(View.INVISIBLE);
                    codeFour.setText("");
                    break;
                case 1:
                    codeOne.setVisibility(View.VISIBLE);
                    codeOne.setText(String.valueOf(e.charAt(0)));
                    codeTwo.setVisibility(View.INVISIBLE);
                    codeTwo.setText("");
                    codeThree.setVisibility(View.INVISIBLE);
                    codeThree.setText("");
                    codeFour.setVisibility(View.INVISIBLE);
                    codeFour.setText("");
                    break;
                case 2:
                    codeOne.setVisibility(View.VISIBLE);
                    codeOne.setText(String.valueOf(e.charAt(0)));
                    codeTwo.setVisibility(View.VISIBLE);
                    codeTwo.setText(String.valueOf(e.charAt(1)));
                    codeThree.setVisibility(View.INVISIBLE);
                    codeThree.setText("");
                    codeFour.setVisibility(View.INVISIBLE);
                    codeFour.setText("");
                    break;
                case 3:
                    codeOne.setVisibility(View.VISIBLE);
                    codeOne.setText(String.valueOf(e.charAt(0)));
                    codeTwo.setVisibility(View.VISIBLE);
                    codeTwo.setText(String.valueOf(e.charAt(1)));
                    codeThree.setVisibility(View.VISIBLE);
                    codeThree.setText(String.valueOf(e.charAt(2)));
                    codeFour.setVisibility(View.INVISIBLE);
                    codeFour.setText("");
                    break;
                case 4:
                    codeOne.setVisibility(View.VISIBLE);
                    codeOne.setText(String.valueOf(e.charAt(0)));
                    codeTwo.setVisibility(View.VISIBLE);
                    codeTwo.setText(String.valueOf(e.charAt(1)));
                    codeThree.setVisibility(View.VISIBLE);
                    codeThree.setText(String.valueOf(e.charAt(2)));
                    codeFour.setVisibility(View.VISIBLE);
                    codeFour.setText(String.valueOf(e.charAt(3)));
                    // Reaching four characters verifies at once, using whatever verifyCodeId
                    // holds; it is still empty if no send has succeeded.
                    inputCode = codeInput.getText().toString();
                    // 校验验证码
                    presenter.verifyCode(verificationType, account, verifyType, inputCode, verifyCodeId, customerId);
                    break;
                // Text longer than four characters changes no box and sends nothing.
                default:
                    break;
            }
        }
    };

    /**
     * Locks the resend button while counting down and unlocks it when time runs out.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p/>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         *                          <p/>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendButton.setClickable(false);
            // Integer division truncates the time left, so 59400 ms shows as 59.
            resendButton.setText("已发送" + millisUntilFinished / 1000 + "s后重新发送");
            resendButton.setTextColor(ViewUtils.getColor(VerificationCodeActivity.this, R.color.color_B6B6B6));
        }

        @Override
        public void onFinish() {
            resendButton.setText("重新发送");

            // Both branches make the button clickable again; frequencyFlag "0" only keeps it grey,
            // while otherwise it turns blue.
            if ("0".equals(frequencyFlag)) { // 发送验证码频繁
                resendButton.setClickable(true);
                resendButton.setTextColor(ViewUtils.getColor(VerificationCodeActivity.this, R.color.color_B6B6B6));
            } else {
                resendButton.setClickable(true);
                resendButton.setTextColor(ViewUtils.getColor(VerificationCodeActivity.this, R.color.color_0C8EF3));
            }
        }
    }

    // 唤起软键盘
    private void focusCodeInput() {
        // The digit boxes are plain TextViews, so tapping any of them moves focus to codeInput,
        // which holds the real text, and opens the soft keyboard there.
        codeInput.setFocusable(true);
        codeInput.setFocusableInTouchMode(true);
        codeInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) codeInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(codeInput, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            closePage();
        } else if (id == R.id.tv_again_send) { // 重新发送按钮
            resendCode();
        } else if (id == R.id.tv_code_one) { // 验证码框
            focusCodeInput();
        } else if (id == R.id.tv_code_two) {
            focusCodeInput();
        } else if (id == R.id.tv_code_three) {
            focusCodeInput();
        } else if (id == R.id.tv_code_four) {
            focusCodeInput();
        }
    }

    private void resendCode() {
        // Clearing the input resets all four boxes and hides the error row through codeWatcher.
        codeInput.setText("");
        if ("0".equals(frequencyFlag)) { // 发送验证码频繁
            CharSequence frequentTitle = ViewUtils.getString(this, R.string.frequently_code_fail);
            Toast toast = Toast.makeText(this, frequentTitle, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // Each new send restarts the 60-second countdown from the full time.
            presenter.sendVerifyCode(verificationType, account, verifyType, customerId);
            countDownTimer.start();
        }
    }

    private void closePage() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Quick login and mail-bind-mobile set a class path with a _p1 or _p2 suffix; the other
        // types do not call setClasspath here.
        if (VerificationIntent.VERIFYCODETYPE_QUICK_LOGIN_BY_MOBILE.equals(verificationType)) {
            setClasspath(getClass().getName() + "_p1");
        } else if (VerificationIntent.VERIFYCODETYPE_MAIL_BIND_MOBILE.equals(verificationType)) {
            setClasspath(getClass().getName() + "_p2");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating views of a destroyed screen.
        countDownTimer.cancel();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showGetVerifyCodeErrorPrompt() {
        // A failed send cancels the countdown and re-enables the resend button at once, shown in
        // blue.
        errorLayout.setVisibility(View.VISIBLE);
        errorMessage.setText("登录失败请检查网络设置!");
        countDownTimer.cancel();
        resendButton.setText("重新发送");
        resendButton.setClickable(true);
        resendButton.setTextColor(ViewUtils.getColor(this, R.color.color_0C8EF3));
    }

    @Override
    public void showGetVerifyCodeFrequently() {
        String frequentTitle = getResources().getString(R.string.frequently_code_fail);
        ToastUtils.show(frequentTitle);
        // Sending too often stops the countdown and greys the button without changing whether it
        // can be clicked, and sets the remaining-count text to 0.
        countDownTimer.cancel();
        resendButton.setText("重新发送");
        resendButton.setTextColor(ViewUtils.getColor(this, R.color.color_808080));
        codeNumText.setText(getResources().getString(R.string.code_num_time1) + "0" + getResources().getString(R.string.code_num_time2));
    }

    @Override
    public void showGetVerifyCodeSuccessPrompt(String codeNum, String verifyCodeId) {
        // The id is stored for the next verifyCode call and the reset-password screen, and codeNum
        // fills the remaining-count text.
        this.verifyCodeId = verifyCodeId;
        codeNumText.setText(getResources().getString(R.string.code_num_time1) + codeNum + getResources().getString(R.string.code_num_time2));
    }

    @Override
    public void showVerifyCodeErrorPrompt() {
        // The input is cleared before the error row is shown, because clearing runs codeWatcher,
        // which hides the row.
        codeInput.setText("");
        errorLayout.setVisibility(View.VISIBLE);
        errorMessage.setText(R.string.code_error);
    }

    @Override
    public void showVerifyCodeInvalidPrompt() {
        codeInput.setText("");
        errorLayout.setVisibility(View.VISIBLE);
        errorMessage.setText(getResources().getString(R.string.phone_code_error));
    }

    @Override
    public void showVerifyCodeSuccessPrompt() {
        // Password retrieval opens the reset-password screen with the code id and the entered
        // code. Registration and bind-weixin return RESULT_OK to the caller and close. Quick login
        // and mail-bind-mobile are not handled here.
        if (VerificationIntent.VERIFYCODETYPE_RETRIEVE_PWD_BY_MAIL.equals(verificationType)
                || VerificationIntent.VERIFYCODETYPE_RETRIEVE_PWD_BY_MOBILE.equals(verificationType)) {
            ActivityNavigator.startResetPassword(this, authority, verifyCodeId, inputCode, account, customerId);
        } else if (VerificationIntent.VERIFYCODETYPE_REGISTER_BY_MOBILE.equals(verificationType)
                || VerificationIntent.VERIFYCODETYPE_BIND_WEIXIN_BY_MOBILE.equals(verificationType)) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void showBindPhoneSuccessPrompt() {
        // After the toast, the registered login callback, if there is one, continues with
        // verificationFrom and authority; this screen does not finish itself here.
        ToastUtils.show(ViewUtils.getString(this, R.string.bind_succeed));
        LoginAndRegisterCallback loginAndRegisterCallback1 = AuthCallbackRegistry.getLoginCallback();
        if ( null != loginAndRegisterCallback1 ) {
            loginAndRegisterCallback1.onLoginWithAccount(this, verificationFrom, authority);
        }
    }

    @Override
    public void showBindPhoneFailurePrompt(String showMessage) {
        codeInput.setText("");
        errorLayout.setVisibility(View.VISIBLE);
        // A null or empty message falls back to the generic bind_failure text.
        errorMessage.setText(TextUtils.isEmpty(showMessage) ? ViewUtils.getString(this, R.string.bind_failure) : showMessage);
    }

    @Override
    public void showQuickLoginSuccessPrompt() {
        // Quick-login success is left entirely to the registered login callback; nothing happens
        // if none is registered.
        LoginAndRegisterCallback loginAndRegisterCallback = AuthCallbackRegistry.getLoginCallback();
        if ( null != loginAndRegisterCallback ) {
            loginAndRegisterCallback.onLoginAuthority(this, authority);
        }
    }

}
