/*
 * Runs the screen shown after a WeChat login, where the user either binds the WeChat identity to
 * an existing account or creates a new account with a name and password. The launching intent
 * supplies the access token, the open id and an ExecuteAuthority. submit reads both fields and,
 * depending on hasExistingAccount, calls the presenter's bindExistingAccount or
 * bindWithAccountCheck. The presenter answers through the contract's View methods, which show one
 * shared error line, show toasts, or hand off to the registered login callback. The text currently
 * on that error line decides which field edits clear it. A network-change listener is registered
 * in onInitData and removed in onDestroy under the same key, and it shows or hides the network
 * error.
 */
package com.daldaro.basefeature.modules.loginregister.login.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.adapter.EmailSuggestionAdapter;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.VerifyCodeResultCallback;
import com.daldaro.netchangereceiver.NetChangeManager;
import com.daldaro.netchangereceiver.NetworkCallbackWrapper;
import com.daldaro.netchangereceiver.rxnetwork.RxNetworkCallBack;

/**
 * 微信登录-绑定登录/注册账号的Activity
 * 可绑定已有账号，也可创建新账号
 */
public class WeiXinBindActivity extends BaseActivity implements View.OnClickListener, WeiXinBindContract.View {

    /**
     * Read from the intent extras and passed unchanged to both presenter bind calls; they stay
     * null when the activity is started without extras.
     */
    private String accessToken;
    private String openId;
    /**
     * Created and attached in onInitData and detached in onDestroy, so it cannot be used before
     * onInitData has run.
     */
    private WeiXinBindPresenter presenter;

    private AutoCompleteTextView accountInput;
    private EditText passwordInput;
    private Button confirmButton;
    private TextView titleView;
    private LinearLayout backLayout;
    private TextView hintView;
    private ImageView accountClearIcon;
    private ImageView passwordClearIcon;
    private TextView createAccountView;
    private ImageView userAvatarIcon;
    private ImageView passwordIcon;
    private TextView errorMessageView;
    private LinearLayout errorLayout;
    private ImageView passwordToggleIcon;
    /**
     * Its suggestions list is cleared and refilled by filterEmailSuggestions on every edit of the
     * account field.
     */
    private EmailSuggestionAdapter suggestionAdapter;

    /**
     * Error texts loaded once in onInitData. The is...Showing checks compare the visible error
     * line against these exact strings, so two messages with identical text could not be told
     * apart.
     */
    private String usernameNullMsg;
    private String phoneOrEmailMsg;
    private String pwdNullMsg;
    private String netErrorMsg;
    private String pwdLengthMsg;
    private String userNotExistMsg;
    private String pwdErrorMsg;
    private String bindWxFailMsg;
    private String requestErrorMsg;

    /**
     * Trimmed copies of the two inputs, kept current by the text watchers and set again in submit.
     * Each watcher reads the other field's copy to decide whether to enable the confirm button.
     */
    private String accountText = "";
    private String passwordText = "";

    /**
     * Set by verifyCodeByMobileWhenRegister and fired by onActivityResult only on a RESULT_OK
     * return with request code 1.
     */
    private VerifyCodeResultCallback verifyCodeCallback;
    /**
     * Records which input type togglePasswordVisibility chose last; true means the password is
     * shown as plain text, which matches the eye icon set in onInitView.
     */
    private Boolean passwordVisible = true;
    /**
     * Parcelable from the extras. It records this activity via addActivity and is passed to the
     * verification screen and to the bind-success callback, possibly as null.
     */
    private ExecuteAuthority authority;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bind_new_number;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onInitView() {
        accountInput = findViewById(R.id.edt_new_login_name);
        passwordInput =  findViewById(R.id.edt_new_login_passward);
        confirmButton =  findViewById(R.id.btn_new_into);
        titleView =  findViewById(R.id.caos_title);
        backLayout =  findViewById(R.id.ll_bind_phone_back);
        hintView =  findViewById(R.id.tv_phone_hint);
        accountClearIcon =  findViewById(R.id.iv_name_clear);
        passwordClearIcon =  findViewById(R.id.iv_pwd_clear);
        createAccountView =  findViewById(R.id.build_caos_num);
        userAvatarIcon =  findViewById(R.id.iv_user_logo);
        passwordIcon =  findViewById(R.id.iv_passward_logo);
        errorMessageView =  findViewById(R.id.tv_error_message);
        errorLayout =  findViewById(R.id.ll_login_fail_prompted);
        passwordToggleIcon =  findViewById(R.id.iv_passward_show);

        // All six clickable views share onClick, which dispatches on the view id.
        backLayout.setOnClickListener(this);
        createAccountView.setOnClickListener(this);
        accountClearIcon.setOnClickListener(this);
        passwordClearIcon.setOnClickListener(this);
        passwordToggleIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // hasExistingAccount starts false, so the first texts shown are those of the
        // create-new-account mode.
        refreshHintTexts();
        passwordToggleIcon.setImageResource(R.drawable.expres_blue_2x);
        accountInput.addTextChangedListener(accountWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
        // Limits typed password characters to the set in passwordKeyListener; setInputType
        // replaces the key listener, so togglePasswordVisibility sets it again.
        passwordInput.setKeyListener(passwordKeyListener);

        accountInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSuggestionSelected();
            }
        });
        // Focus on the account field highlights its icon, shows its clear button only when
        // accountText is non-empty, and hides the password controls. Losing focus only greys the
        // icon and hides the clear button.
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    userAvatarIcon.setImageResource(R.drawable.people_blue_2x);
                    passwordIcon.setImageResource(R.drawable.password_gray_2x);
                    if (!"".equals(accountText) && accountText != null) {
                        accountClearIcon.setVisibility(View.VISIBLE);
                    }
                    passwordClearIcon.setVisibility(View.GONE);
                    passwordToggleIcon.setVisibility(View.GONE);
                }else {
                    userAvatarIcon.setImageResource(R.drawable.people_gray_2x);
                    accountClearIcon.setVisibility(View.GONE);
                }
            }
        });
        // Mirrors the account listener, except that the visibility toggle appears whenever the
        // password field has focus, even when the field is empty.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    userAvatarIcon.setImageResource(R.drawable.people_gray_2x);
                    passwordIcon.setImageResource(R.drawable.password_blue_2x);
                    if (!"".equals(passwordText) && passwordText != null) {
                        passwordClearIcon.setVisibility(View.VISIBLE);
                    }
                    passwordToggleIcon.setVisibility(View.VISIBLE);
                    accountClearIcon.setVisibility(View.GONE);
                }else {
                    passwordIcon.setImageResource(R.drawable.password_gray_2x);
                    passwordClearIcon.setVisibility(View.GONE);
                    passwordToggleIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onInitData() {

        // Without extras, authority, accessToken and openId all remain null, and nothing here
        // stops the screen from continuing.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            authority = bundle.getParcelable("excute_authority_v2");
            if (authority != null)
                authority.addActivity(getClass());
            accessToken = bundle.getString("weixin_access_token");
            openId = bundle.getString("weixin_openid");
        }

        netErrorMsg = ViewUtils.getString(this,R.string.internet_error);
        phoneOrEmailMsg = ViewUtils.getString(this,R.string.please_phone_or_email);
        usernameNullMsg = ViewUtils.getString(this,R.string.username_null);
        pwdNullMsg = ViewUtils.getString(this,R.string.userpwd_null);
        pwdLengthMsg = ViewUtils.getString(this,R.string.pwd_length);
        userNotExistMsg = ViewUtils.getString(this,R.string.user_not_exist);
        pwdErrorMsg = ViewUtils.getString(this,R.string.current_password_is_error);
        bindWxFailMsg = ViewUtils.getString(this,R.string.bind_weixin_fail);
        requestErrorMsg = ViewUtils.getString(this,R.string.request_error);

        // The adapter is attached before any typing, so the first afterTextChanged can already
        // fill and show suggestions.
        suggestionAdapter = new EmailSuggestionAdapter(this);
        accountInput.setAdapter(suggestionAdapter);
        // A threshold of 1 allows the dropdown to open after a single typed character.
        accountInput.setThreshold(1);

        //Mvp Presenter 绑定
        presenter = new WeiXinBindPresenter();
        presenter.attachView(this);

        // The key must match the one passed to unregister in onDestroy. Reconnecting over wifi or
        // mobile removes the error line only when it shows the network message, so field errors
        // stay in place. Losing the connection shows that message.
        NetChangeManager.getInstance().register("BindNewNumberActivity", new NetworkCallbackWrapper(new RxNetworkCallBack() {
            @Override
            public void wifiConnect() {
                if (isNetErrorShowing()) {
                    hideErrorMessage();
                }
            }

            @Override
            public void mobileConnect() {
                if (isNetErrorShowing()) {
                    hideErrorMessage();
                }
            }

            @Override
            public void noneConnect() {
                showNetStateUnavailablePrompt();
            }

        }));
    }


    /**
     * Mode flag: false means create a new account and true means bind an existing one. It drives
     * refreshHintTexts, the mode link in onClick, and submit.
     */
    private boolean hasExistingAccount = false;

    /**
     * Sets the title, the hint, the password hint, the confirm label and the mode-link text for
     * the current mode; it must run after every change of hasExistingAccount.
     */
    private void refreshHintTexts() {
        if (hasExistingAccount) {
            titleView.setText(ViewUtils.getString(this, R.string.have_number_title));
            hintView.setText(ViewUtils.getString(this, R.string.have_caos_hint));
            passwordInput.setHint(R.string.text_pwd);
            confirmButton.setText(ViewUtils.getString(this, R.string.immediately_bind));
            createAccountView.setText(ViewUtils.getString(this, R.string.create_new_number));
        } else {
            titleView.setText(ViewUtils.getString(this, R.string.bind_new_number_title));
            hintView.setText(ViewUtils.getString(this, R.string.build_caos_hint));
            passwordInput.setHint(R.string.reset_passwordhinttext);
            confirmButton.setText(ViewUtils.getString(this, R.string.btn_build_caos));
            createAccountView.setText(ViewUtils.getString(this, R.string.have_caos_num));
        }
    }

    // 选中联想的邮箱后无需额外处理
    private void onSuggestionSelected() {}

    /**
     * The mode link flips the mode. Both switch methods also empty the fields, which fires the
     * watchers and disables the confirm button.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_bind_phone_back) {
            goBack();
        } else if (id == R.id.build_caos_num) {
            if (hasExistingAccount) {
                switchToCreateMode();
            } else {
                switchToBindMode();
            }
        } else if (id == R.id.iv_name_clear) {
            clearAccount();
        } else if (id == R.id.iv_pwd_clear) {
            clearPassword();
        } else if (id == R.id.iv_passward_show) {
            togglePasswordVisibility();
        } else if (id == R.id.btn_new_into) {
            submit();
        }
    }

    /**
     * True only while the error line is visible and its trimmed text equals the network message.
     */
    private boolean isNetErrorShowing() {
        String currentError = currentErrorText();
        return currentError != null && netErrorMsg.equals(currentError);
    }

    /**
     * Errors tied to the account field, including the server answers about the user, the password
     * and the binding; the account watcher hides any of them on the next edit.
     */
    private boolean hasAccountError() {
        return isUserNameNullShowing()||isPhoneOrEmailErrorShowing()||isUserNotExistShowing()||isPwdWrongShowing()||isWxBindDuplicateShowing()||isWxBindErrorShowing();
    }

    private boolean isUserNameNullShowing() {
        String currentError = currentErrorText();
        return currentError != null && usernameNullMsg.equals(currentError);
    }

    private boolean isPhoneOrEmailErrorShowing() {
        String currentError = currentErrorText();
        return currentError != null && phoneOrEmailMsg.equals(currentError);
    }

    /**
     * The password-field counterpart. The server-side errors appear in both sets, so editing
     * either field clears them.
     */
    private boolean isPwdErrorShowing() {
        return isPwdNullShowing()||isPwdLengthErrorShowing()||isUserNotExistShowing()||isPwdWrongShowing()||isWxBindDuplicateShowing()||isWxBindErrorShowing();
    }

    private boolean isPwdNullShowing() {
        String currentError = currentErrorText();
        return currentError != null && pwdNullMsg.equals(currentError);
    }

    private boolean isPwdLengthErrorShowing() {
        String currentError = currentErrorText();
        return currentError != null && pwdLengthMsg.equals(currentError);
    }

    private boolean isUserNotExistShowing() {
        String currentError = currentErrorText();
        return currentError != null && userNotExistMsg.equals(currentError);
    }

    private boolean isPwdWrongShowing() {
        String currentError = currentErrorText();
        return currentError != null && pwdErrorMsg.equals(currentError);
    }

    private boolean isWxBindDuplicateShowing() {
        String currentError = currentErrorText();
        return currentError != null && bindWxFailMsg.equals(currentError);
    }

    private boolean isWxBindErrorShowing() {
        String currentError = currentErrorText();
        return currentError != null && requestErrorMsg.equals(currentError);
    }

    /**
     * Returns null after destruction or while the error layout is hidden, which makes every
     * is...Showing check false in those states.
     */
    @Nullable
    private String currentErrorText() {
        return !isDestroyed()&&errorLayout.getVisibility() == View.VISIBLE ? ViewUtils.getTrimmedText(errorMessageView) : null;
    }

    /**
     * Each show...Prompt writes its message only when that same message is not already showing. A
     * different message replaces whatever is on the line.
     */
    public void showNetStateUnavailablePrompt() {
        if (!isNetErrorShowing()) {
            showErrorMessage(netErrorMsg);
        }
    }

    public void showUserNameIllegalPrompt() {
        if (!isPhoneOrEmailErrorShowing()) {
            showErrorMessage(phoneOrEmailMsg);
        }
    }

    public void showUserNameNullOrEmptyPrompt() {
        if (!isUserNameNullShowing()) {
            showErrorMessage(usernameNullMsg);
        }
    }


    public void showPwdIllegalPrompt() {
        if (!isPwdLengthErrorShowing()) {
            showErrorMessage(pwdLengthMsg);
        }
    }


    public void showPwdNullOrEmptyPrompt() {
        if (!isPwdNullShowing()) {
            showErrorMessage(pwdNullMsg);
        }
    }

    public void showUserNotExistPrompt() {
        if (!isUserNotExistShowing()) {
            showErrorMessage(userNotExistMsg);
        }
    }

    public void showPwdErrorOnBindPrompt() {
        if (!isPwdWrongShowing()) {
            showErrorMessage(pwdErrorMsg);
        }
    }

    public void showWxBindDuplicatePrompt() {
        if (!isWxBindDuplicateShowing()) {
            showErrorMessage(bindWxFailMsg);
        }
    }

    public void showWxBindExceptionPrompt() {
        if (!isWxBindErrorShowing()) {
            showErrorMessage(requestErrorMsg);
        }
    }

    /**
     * Ignores empty messages and calls after destruction. Because there is a single error line,
     * the last message written wins.
     */
    private void showErrorMessage(String errorMessage) {
        if(!isDestroyed() && !TextUtils.isEmpty(errorMessage)) {
            if(errorLayout.getVisibility() != View.VISIBLE) {
                errorLayout.setVisibility(View.VISIBLE);
            }
            errorMessageView.setText(errorMessage);
        }
    }

    private void hideErrorMessage() {
        // Hides only the layout and leaves the old text in errorMessageView; that text is harmless
        // because currentErrorText returns null while the layout is hidden.
        if (!isDestroyed() && errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads both fields here so the request uses the text on screen at tap time rather than
     * relying only on the watchers' copies.
     */
    private void submit() {
        accountText = ViewUtils.getTrimmedText(accountInput);
        passwordText = ViewUtils.getTrimmedText(passwordInput);
        if (hasExistingAccount) {
            bindExistingAccount();
        } else {
            createNewAccount();
        }
    }

    /**
     * The presenter reports the result only through the View prompts; this method does not wait
     * for it.
     */
    private void bindExistingAccount() {
        presenter.bindExistingAccount(accountText, passwordText, accessToken, openId);
        registered = false;
    }

    /**
     * If the presenter calls showAccountExistPrompt, the screen switches to bind mode and keeps
     * what the user typed.
     */
    private void createNewAccount() {
        presenter.bindWithAccountCheck(accountText, passwordText, accessToken, openId);
    }

    /**
     * Passes this activity and the authority to the registered login callback; nothing happens
     * when no callback is registered.
     */
    public void showWxBindSuccessPrompt() {
        LoginAndRegisterCallback authCallback = AuthCallbackRegistry.getLoginCallback();
        if(authCallback != null) {
            authCallback.onBindAuthority(this, authority);
        }
    }

    /**
     * Unlike switchToBindMode, this keeps the typed account and password, so a second tap on
     * confirm binds with them.
     */
    public void showAccountExistPrompt() {
        ToastUtils.show(ViewUtils.getString(this, R.string.account_exist_bind));
        hasExistingAccount = true;
        refreshHintTexts();
    }

    /**
     * Stores the callback and opens the verification screen for a result with request code 1. Only
     * the mobile number and the authority are forwarded.
     */
    public void verifyCodeByMobileWhenRegister(String mobile, String code, VerifyCodeResultCallback callback) {
        verifyCodeCallback = callback;
        ActivityNavigator.startVerificationCodeForResult(this, authority, "bindWeiXinByMobile", mobile, 0x00000001);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed verification, or a result with another request code, leaves the
        // callback uncalled.
        if(requestCode == 0x00000001 && resultCode == RESULT_OK && verifyCodeCallback != null) {
            verifyCodeCallback.onSuccess();
        }
    }

    public void showRegisterFailurePrompt() {
        ToastUtils.show(ViewUtils.getString(this, R.string.register_failure));
    }

    private boolean registered = false;

    public void showRegisterSuccessPrompt() {
        registered = true;
        ToastUtils.show(ViewUtils.getString(this, R.string.register_success));
    }

    /**
     * Clearing the fields before refreshing the texts makes the watchers disable the confirm
     * button for the new mode.
     */
    private void switchToCreateMode() {
        hasExistingAccount = false;
        accountInput.setText("");
        passwordInput.setText("");
        refreshHintTexts();
    }

    private void switchToBindMode() {
        hasExistingAccount = true;
        accountInput.setText("");
        passwordInput.setText("");
        refreshHintTexts();
    }

    /**
     * Switches between the hidden and visible password input types. After each switch, the
     * selection is put back at the end of the text.
     */
    private void togglePasswordVisibility() {
        if(passwordVisible) {
            passwordToggleIcon.setImageResource(R.drawable.ciphertext_gary_2x);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable editable = passwordInput.getText();
            Selection.setSelection(editable, editable.length());
            passwordVisible = false;
        } else {
            passwordToggleIcon.setImageResource(R.drawable.expres_blue_2x);
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            Editable editable = passwordInput.getText();
            Selection.setSelection(editable, editable.length());
            passwordVisible = true;
        }
        // setInputType installs its own key listener, so the restricted listener is reattached
        // after either branch.
        passwordInput.setKeyListener(passwordKeyListener);
    }

    private void clearAccount() {
        accountInput.setText("");
    }

    private void clearPassword() {
        passwordInput.setText("");
    }

    /**
     * onTextChanged enables the confirm button only when this field is non-empty and the cached
     * passwordText is non-empty too. afterTextChanged disables it as soon as this field becomes
     * empty.
     */
    private TextWatcher accountWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            if (charSequence.length() > 0) {
                accountClearIcon.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(passwordText)) {
                    confirmButton.setTextColor(ViewUtils.getColor(WeiXinBindActivity.this, R.color.color_FFFFFF));
                    confirmButton.setClickable(true);
                    confirmButton.setEnabled(true);
                }
            }
        }

        public void afterTextChanged(Editable editable) {
            // Refreshed on every edit so that the password watcher and the focus listener see the
            // current account text.
            accountText = ViewUtils.getTrimmedText(accountInput);

            if (editable.length() == 0) {
                accountClearIcon.setVisibility(View.GONE);
                confirmButton.setTextColor(ViewUtils.getColor(WeiXinBindActivity.this, R.color.color_83C3EC));
                confirmButton.setClickable(false);
                confirmButton.setEnabled(false);
            }

            // Any account-related error disappears on the first edit; the network error is left
            // alone.
            if(hasAccountError())
                hideErrorMessage();

            String string = editable.toString();
            // Rebuilds the suggestion list from scratch on each edit, then forces the dropdown
            // open so the new list is shown.
            suggestionAdapter.suggestions.clear();
            filterEmailSuggestions(string);
            suggestionAdapter.notifyDataSetChanged();
            accountInput.showDropDown();
        }

    };

    /**
     * Mirror of accountWatcher: the button's enabled state needs both cached texts to be
     * non-empty, and an empty password disables it.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            if (charSequence.length() > 0) {
                passwordClearIcon.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(accountText)) {
                    confirmButton.setTextColor(ViewUtils.getColor(WeiXinBindActivity.this, R.color.color_FFFFFF));
                    confirmButton.setClickable(true);
                    confirmButton.setEnabled(true);
                }
            }
        }

        public void afterTextChanged(Editable editable) {
            passwordText = ViewUtils.getTrimmedText(passwordInput);

            if (editable.length() == 0) {
                passwordClearIcon.setVisibility(View.GONE);
                confirmButton.setTextColor(ViewUtils.getColor(WeiXinBindActivity.this, R.color.color_83C3EC));
                confirmButton.setClickable(false);
                confirmButton.setEnabled(false);
            }

            // Uses the password set of errors, so server errors also clear when the password is
            // edited.
            if(isPwdErrorShowing())
                hideErrorMessage();
        }

    };

    /**
     * Accepts only letters, digits and the listed symbols. getInputType defers to the field, so
     * the listener keeps the current hidden or visible type instead of imposing its own.
     */
    NumberKeyListener passwordKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            String limitChar = "*()%&+{}_|!#~<>\u3001:'.@,;=?$-0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ";
            return limitChar.toCharArray();
        }

        @Override
        public int getInputType() {
            return passwordInput.getInputType();
        }

    };

    private void goBack() {
        finish();
    }

    /**
     * Adds suggestions only when '@' appears after at least one character. Example: "abc@" yields
     * "abc" joined with each of the ten suffixes, while "abc@1" keeps only the three suffixes that
     * contain "1". Empty text, text without '@' and text that starts with '@' add nothing.
     */
    private void filterEmailSuggestions(String text) {
        if (text.length() <= 0) {
            return;

        }
        if (!(text.indexOf("@") <= 0)) {
            for (String suffix : emailSuffixes) {
                String email;
                if (text.contains("@")) {
                    // The part after the first '@' is matched anywhere inside each suffix, so an
                    // empty part matches every suffix.
                    String s = text.substring(text.indexOf("@") + 1, text.length());
                    System.out.println("filter-->" + s);
                    if (suffix.contains(s)) {
                        String substring = text.substring(0, text.indexOf("@"));
                        email = substring + suffix;
                        suggestionAdapter.suggestions.add(email);
                    }
                } else {
                    email = text + suffix;
                    suggestionAdapter.suggestions.add(email);
                }
            }
        }
    }

    /**
     * Ten suffixes, each starting with '@', joined to the part of the input before its first '@'.
     */
    private final String[] emailSuffixes = {"@163.com", "@qq.com", "@126.com",
            "@sina.com", "@yahoo.com", "@sohu.com", "@hotmail.com",
            "@gmail.com", "@tom.com", "@139.com" };

    /**
     * Releases what onInitData set up, detaching the presenter and unregistering under the same
     * key used when registering.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        NetChangeManager.getInstance().unregister("BindNewNumberActivity");
    }

    /**
     * MVPBaseView hooks: loading uses BaseActivity's dialog, and generic errors go to a toast
     * rather than to the error line.
     */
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
        ToastUtils.show(msg);
    }
}
