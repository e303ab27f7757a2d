/*
 * Runs the phone-number registration screen: the user types an 11-digit number, requests a
 * verification code, enters the code and a 6–20 character password, then submits. The activity is
 * the View of RegisterContract. It forwards code requests and registration to a
 * MobileRegisterPresenter, which is created in onInitData and detached in onDestroy, and the
 * presenter answers through the show callbacks. A ValidCodeInfo stored on a successful code
 * request is required before submitting, and changing the number to a different valid one discards
 * it. Touches pass through an AppEditorDelegate, and the activity supplies that delegate's edit
 * texts and views.
 */
package com.daldaro.basefeature.modules.loginregister.register.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.AppEditorDelegate;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.KeyBoardManager;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.StretchScrollView;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;
import com.daldaro.basefeature.modules.authenticate.dialogs.HelpDialog;
import com.daldaro.basefeature.modules.loginregister.dialogs.MobileRegisteredPromptDialog;
import com.daldaro.basefeature.modules.loginregister.dialogs.OnItemClickListener;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.login.MobileIntent;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableAndVisibilityEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRValidCodeEditorLayout;
import com.daldaro.commlibrary.AccountTypeChecker;

public class RegisterByMobileActivity extends BaseActivity implements View.OnClickListener,
        AppEditorDelegate.AppEditorCallback, SubmitView.OnSubmitListener, RegisterContract.View {

    /**
     * Passed in by start() and handed on to the mail-registration page, the login page and the
     * registration-success callback; it may stay null.
     */
    private ExecuteAuthority executeAuthority;
    //默认填入的手机号
    private String defaultMobile;

    private StretchScrollView scrollView;
    private LRCleanableEditorLayout mobileEditor;
    private LRValidCodeEditorLayout  validCodeEditor;
    private LRCleanableAndVisibilityEditorLayout passwordEditor;
    private SubmitView submitView;

    //editorDelegate 代理编辑器
    private AppEditorDelegate editorDelegate;

    //弹出的提示Dialog
    private HelpDialog helpDialog;

    //用于弹出窗口
    private MobileRegisteredPromptDialog registeredPromptDialog;

    /**
     * Set only by showGetValidCodeSuccessTip and cleared when the number changes after a request.
     * onSubmit refuses to register while it is null, and its verificationId is what register()
     * sends.
     */
    private ValidCodeInfo validCodeInfo;

    private MobileRegisterPresenter presenter;
    /**
     * The number last sent to the presenter for a code. The mobile watcher compares against it to
     * tell whether the typed number still matches the one the current code belongs to.
     */
    private String requestedMobile;

    /**
     * The extra keys here must match the ones read back in onBeforeSetContentLayout. A null
     * authority and a null or empty phone number are left out, so defaultMobile ends up null and
     * the mobile field starts empty.
     */
    public static void start(@NonNull Context context, @Nullable ExecuteAuthority executeAuthority, @Nullable String phoneNumber) {
        CommonUtils.requireNonNull(context, "context == null");
        Intent intent = new Intent(context, RegisterByMobileActivity.class);
        Bundle bundle = new Bundle();
        if (executeAuthority != null) {
            bundle.putParcelable("excute_authority_v2", executeAuthority);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            bundle.putString("defaultMobile", phoneNumber);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Runs before the layout is set, so defaultMobile is already known when onInitView fills
        // the mobile field; with no extras both fields stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.executeAuthority = bundle.getParcelable("excute_authority_v2");
            if (this.executeAuthority != null) {
                // Registers this activity's class with the authority object it arrived with.
                this.executeAuthority.addActivity(this.getClass());
            }

            this.defaultMobile = bundle.getString("defaultMobile");
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bf_register_by_mobile;
    }

    @Override
    protected void onInitView() {
        this.scrollView = (StretchScrollView)this.findViewById(R.id.scroll_view);
        FrameLayout flBack = (FrameLayout)this.findViewById(R.id.fl_back);
        flBack.setOnClickListener(this);

        mobileEditor = (LRCleanableEditorLayout)findViewById(R.id.et_mobile);
        mobileEditor.setText(defaultMobile);
        mobileEditor.addTextWatcher(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Applies when the code editor is in state 2 and the number has just reached 11
                // characters. If that number is valid and differs from requestedMobile, the
                // pending code is dropped: the editor returns to its get-code state, its count is
                // reset and validCodeInfo is cleared, so onSubmit will ask for a new code.
                // Retyping the number that was requested changes nothing.
                if(validCodeEditor.getCurrent().first.intValue() == 2) {
                    if((getMobile() != null?getMobile().length():0) == 11) {
                        if(!CommonUtils.equal(getMobile(), requestedMobile) && AccountTypeChecker.isValidMobile(getMobile())) {
                            validCodeEditor.showGetCodeState(true);
                            validCodeEditor.resetRemainingCount();
                            validCodeInfo = null;
                        }
                    }
                }

                // Runs on every change. Truncating the text here fires this watcher again, and
                // that second pass sees at most 11 characters and does nothing.
                limitInputLength(11, ViewUtils.getString(RegisterByMobileActivity.this, R.string.bf_please_enter_11_bit_mobile), mobileEditor);
            }

            public void afterTextChanged(Editable editable) {
            }
        });

        this.validCodeEditor = (LRValidCodeEditorLayout)this.findViewById(R.id.et_valid_code);
        this.validCodeEditor.setOnGetValidCodeViewClickListener(new LRValidCodeEditorLayout.OnGetValidCodeViewClickListener() {
            public void onClick(View v, int state, boolean inFinalState) {
                // A request starts only for state 0 with inFinalState set. Clicks in state 2 are
                // ignored, and any other state is treated as a programming error.
                switch (state) {
                    case 0:
                        if (inFinalState) {
                            String account = getMobile();
                            // The length check comes before the format check, so a 10-digit entry
                            // gets the length message, not the format one.
                            if(TextUtils.isEmpty(account) || account.length() != 11) {
                                ToastUtils.show(ViewUtils.getString(RegisterByMobileActivity.this, R.string.bf_please_enter_11_bit_mobile));
                            } else if(!AccountTypeChecker.isValidMobile(account)) {
                                ToastUtils.show(ViewUtils.getString(RegisterByMobileActivity.this, R.string.bf_please_enter_correct_mobile));
                            } else {
                                // Remembered before the request so the mobile watcher can later
                                // tell whether the number changed. The countdown starts at once,
                                // without waiting for the server's reply.
                                requestedMobile = account;
                                presenter.requestValidCode(account);
                                validCodeEditor.restartCountdown();
                            }
                        }
                        break;
                    case 2:
                        break;
                    default:
                        throw new IllegalStateException("invalid state: " + state);
                }

            }
        });

        this.passwordEditor = (LRCleanableAndVisibilityEditorLayout)this.findViewById(R.id.et_password);
        this.passwordEditor.addTextWatcher(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Caps the password at 20 characters; with the 6-character minimum in onSubmit,
                // this gives an accepted range of 6 to 20.
                limitInputLength(20, ViewUtils.getString(RegisterByMobileActivity.this, R.string.bf_pwd_length), passwordEditor);
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        this.submitView = (SubmitView)this.findViewById(R.id.submit_entry_immediately);
        // The button is always enabled; every field check happens in onSubmit, which reports the
        // first problem as a toast.
        this.submitView.setSubmittable(true);
        this.submitView.setOnSubmitListener(this);
        TextView tvProblem = (TextView)this.findViewById(R.id.tv_encounter_problem);
        tvProblem.setOnClickListener(this);
        TextView tvMail = (TextView)this.findViewById(R.id.tv_register_by_mail);
        tvMail.setOnClickListener(this);
        TextView tvPrivacy = (TextView)this.findViewById(R.id.tv_privacy_terms_description);
        SpannableString ss;
        // Both texts put the first title at characters 10 to 13 and the second title after a space
        // at 16. The fixed span offsets below rely on this, so changing the wording means changing
        // those offsets.
        if(SiteUtil.isTocSite()) {
            ss = new SpannableString("创建账号即表示同意 服务条款 及 免责声明");
        } else {
            ss = new SpannableString("创建账号即表示同意 服务条款 及 隐私声明");
        }

        // Sets the base style for the whole text, a size scaled by AutoUtils from 24 and a light
        // gray color. The clickable spans below override the color and add an underline for the
        // two titles.
        TextAppearanceSpan span = new TextAppearanceSpan((String)null, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(24), ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_AAAAAA)), (ColorStateList)null);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the base style does not spread to text
        // inserted at either end.
        ss.setSpan(span, 0, ss.length(), 33);
        // Characters 10 to 14, with flag 17 (SPAN_INCLUSIVE_EXCLUSIVE), make the first title a
        // black, underlined link to the native terms page.
        ss.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                ActivityNavigator.startPrivacyTerms(RegisterByMobileActivity.this);
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(ViewUtils.getColor(RegisterByMobileActivity.this, R.color.color_000000));
                ds.setUnderlineText(true);
            }
        }, 10, 14, 17);
        // Characters 16 to the end, with flag 18 (SPAN_INCLUSIVE_INCLUSIVE), cover the leading
        // space and the second title, which open the H5 terms page.
        ss.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                ActivityNavigator.startPrivacyTermsH5(RegisterByMobileActivity.this);
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(ViewUtils.getColor(RegisterByMobileActivity.this, R.color.color_000000));
                ds.setUnderlineText(true);
            }
        }, 16, ss.length(), 18);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the
        // titles are styled but do nothing.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacy.setText(ss);
        // When the keyboard shows or hides, the scroll view's first child is scrolled by the
        // vertical distance between the mobile editor and the scroll view in window coordinates,
        // in opposite directions for the two cases. For example, with the editor at y 600 and the
        // scroll view at 200, showing the keyboard scrolls the content to 400.
        KeyBoardManager keyBoardManager = new KeyBoardManager(this, this.scrollView);
        keyBoardManager.setStateListener(new KeyBoardManager.KeyBordStateListener() {
            public void showKeyBoard() {
                int y = ViewUtils.getViewWindowY(mobileEditor);
                int top = ViewUtils.getViewWindowY(scrollView);
                View childrenViews = scrollView.getChildAt(0);
                childrenViews.scrollTo(0, y - top);
            }

            public void hiddenKeyBoard() {
                int y = ViewUtils.getViewWindowY(mobileEditor);
                int top = ViewUtils.getViewWindowY(scrollView);
                View childrenViews = scrollView.getChildAt(0);
                childrenViews.scrollTo(0, top - y);
            }
        });
    }


    /**
     * When the text is longer than maxLength, this cuts it to maxLength, shows message, and puts
     * the caret back, clamped to the new end. For example, with maxLength 20, 21 characters with
     * the caret at 21 become 20 characters with the caret at 20, while a caret at 5 stays at 5.
     * Text at or under the limit is left alone.
     */
    private void limitInputLength(int maxLength, String message, LREditorLayout editor) {
        Editable editable = editor.getText();
        if(editable.length() > maxLength) {
            ToastUtils.show(message);
            // The caret is read from the old Editable, because the editor's Editable is fetched
            // again after setText.
            int selectionEnd = Selection.getSelectionEnd(editable);
            editor.setText(editable.toString().substring(0, maxLength));
            Editable newEditable = editor.getText();
            Selection.setSelection(newEditable, selectionEnd > newEditable.length()?newEditable.length():selectionEnd);
        }

    }

    /**
     * Creates and attaches the presenter that the code-request click handler and onSubmit call;
     * onDestroy detaches it.
     */
    @Override
    protected void onInitData() {
        presenter = new MobileRegisterPresenter();
        presenter.attachView(this);
    }

    private void closePage() {
        finish();
    }




    /**
     * Returns the typed number, or null when the editor has no Editable; every caller here treats
     * null and empty alike.
     */
    @Nullable
    private String getMobile(){
        Editable editable = mobileEditor.getText();
        return editable != null ? editable.toString() : null;
    }

    @Nullable
    private String getValidCode(){
        Editable editable = validCodeEditor.getText();
        return editable != null ? editable.toString() : null;
    }

    @Nullable
    private String getPassword(){
        Editable editable = passwordEditor.getText();
        return editable != null ?  editable.toString() : null;
    }


    /**
     * Created lazily and then reused, so showHelpDialog and the permission results forwarded below
     * reach the same dialog instance.
     */
    @NonNull
    private HelpDialog getHelpDialog() {
        if(helpDialog == null) {
            helpDialog = new HelpDialog(this);
        }
        return helpDialog;
    }

    private void showHelpDialog(){
        if(!getHelpDialog().isShowing()) {
            getHelpDialog().show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Calling getHelpDialog here creates the dialog if it has never been shown.
        getHelpDialog().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void openRegisterByMail() {
        ActivityNavigator.startRegisterByMail(this, executeAuthority);
    }


    /** {@link SubmitView.OnSubmitListener} */
    @Override
    public void onSubmit(SubmitView submitView) {
        //注册
        final String mobile = getMobile();
        // Checks run in a fixed order and stop at the first failure: number present, a code
        // obtained (validCodeInfo), code entered, password present, at least 6 characters, then
        // AccountTypeChecker's password rule. Only when all pass does the presenter get the
        // number, the stored verificationId, the typed code and the password.
        String validCode = getValidCode();
        String password = getPassword();
        if(TextUtils.isEmpty(mobile)) {
            ToastUtils.show(ViewUtils.getString(this, R.string.bf_please_enter_11_bit_mobile));
        } else if(this.validCodeInfo == null) {
            ToastUtils.show(ViewUtils.getString(this, R.string.please_obtain_valid_code));
        } else if(TextUtils.isEmpty(validCode)) {
            ToastUtils.show(ViewUtils.getString(this, R.string.bf_please_enter_valid_code));
        } else if(TextUtils.isEmpty(password)) {
            ToastUtils.show(ViewUtils.getString(this, R.string.bf_please_enter_pwd));
        } else  if(password.length() < 6) {
            ToastUtils.show(ViewUtils.getString(this, R.string.bf_pwd_length));
        } else if(!AccountTypeChecker.isValidPassword(password)) {
            ToastUtils.show(this, R.string.bf_password_limit);
        } else {
            presenter.register(mobile, validCodeInfo.verificationId, validCode, password);
        }

    }

    /** {@link View.OnClickListener} */
    @Override
    public void onClick(View v) {
        // Handles the three views that use this activity as their click listener: back closes the
        // page, the problem link opens the help dialog, and the mail link starts mail registration
        // with the same authority.
        int id = v.getId();
        if(id == R.id.fl_back) {
            closePage();
        } else if(id == R.id.tv_encounter_problem) {
            showHelpDialog();
        } else if(id == R.id.tv_register_by_mail) {
            openRegisterByMail();
        }
    }

    /** {@link RegisterContract.View#showLoading(String)} */
    @Override
    public void showLoading(final String message) {
        // The presenter may call this from any thread, so the loading dialog is touched on the UI
        // thread. showError and the other tips call ToastUtils directly instead.
        runOnUiThread(new Runnable() {
            public void run() {
                showLoadingDialog(message);
            }
        });
    }

    /** {@link RegisterContract.View#updateLoadingMsg(String)}   */
    @Override
    public void updateLoadingMsg(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                updateLoadingMessage(message);
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void showError(String e) {
        ToastUtils.show(e);
    }

    @Override
    public void showMobileExistTip() {
        // Puts the code editor back in its get-code state, then shows the already-registered
        // dialog; the dialog and its listener are built only on the first call.
        validCodeEditor.showGetCodeState(true);
        if(this.registeredPromptDialog == null) {
            this.registeredPromptDialog = MobileRegisteredPromptDialog.newInstance();
            this.registeredPromptDialog.setOnItemClickListener(new OnItemClickListener<View, Integer>() {
                @Override
                public boolean onItemClick(View view, Integer action) {
                    // Action 0 opens the login page prefilled with the current number, and action
                    // 1 clears the number so another can be entered. Any other action returns
                    // false, which keeps the dialog open.
                    boolean canClose = true;
                    if(action.intValue() == 0) {
                        LoginMainActivity.start(RegisterByMobileActivity.this, executeAuthority, 0, false, new MobileIntent(getMobile(), true));
                    } else if(action.intValue() == 1) {
                        mobileEditor.setText((CharSequence)null);
                    } else {
                        canClose = false;
                    }
                    return canClose;
                }
            });
        }

        // The isVisible check keeps the fragment from being shown again while it is already
        // showing.
        if(!this.registeredPromptDialog.isVisible()) {
            this.registeredPromptDialog.show(this.getSupportFragmentManager(), "MobileRegisteredPromptDialog");
        }

    }

    @Override
    public void showGetValidCodeFailureTip(@NonNull String e) {
        ToastUtils.show(e);
        validCodeEditor.showGetCodeState(true);
    }

    @Override
    public void showGetValidCodeSuccessTip(@NonNull String account, int codeLength, @NonNull String validId) {
        ToastUtils.show("获取验证码成功");
        // Moves focus to the code field by showing the keyboard for it, posted 200 ms later on
        // that field's own queue.
        this.validCodeEditor.getEditText().postDelayed(new Runnable() {
            @Override
            public void run() {
                getEditorDelegate().showSoftInput(validCodeEditor.getEditText());
            }
        }, 200L);
        // Storing the code info is what lets onSubmit go ahead; the editor is also given the
        // code's length.
        this.validCodeInfo = ValidCodeInfo.of(account, validId, codeLength);
        this.validCodeEditor.setRemainingCount(codeLength);
    }

    @Override
    public void showValidCodeError() {
        ToastUtils.show("验证码错误");
    }

    @Override
    public void showCodeInvalid() {
        ToastUtils.show("验证码已过期");
    }

    @Override
    public void showRegisterSuccessTip() {
        ToastUtils.show(ViewUtils.getString(this, R.string.bf_register_success));
        // What happens after registration is left to the registered LoginAndRegisterCallback,
        // which receives this activity and the authority. With no callback registered, only the
        // toast appears.
        LoginAndRegisterCallback callback = AuthCallbackRegistry.getLoginCallback();
        if(callback != null) {
            callback.onRegisterAuthority(this, this.executeAuthority);
        }
    }

    @Override
    public void showRegisterFailureTip() {
        ToastUtils.show(ViewUtils.getString(this, R.string.bf_register_failure));
    }


    @Override
    public void showUpdateUserFailureTip() {
        // Shares the registeredPromptDialog field with showMobileExistTip. Whichever runs first
        // builds the dialog and installs its listener, and the two listeners are identical, so the
        // dialog behaves the same either way.
        if(this.registeredPromptDialog == null) {
            this.registeredPromptDialog = MobileRegisteredPromptDialog.newInstance();
            this.registeredPromptDialog.setOnItemClickListener(new OnItemClickListener<View, Integer>() {
                @Override
                public boolean onItemClick(View view, Integer action) {
                    boolean canClose = true;
                    if(action.intValue() == 0) {
                        LoginMainActivity.start(RegisterByMobileActivity.this, executeAuthority, 0, false, new MobileIntent(getMobile(), true));
                    } else if(action.intValue() == 1) {
                        mobileEditor.setText((CharSequence)null);
                    } else {
                        canClose = false;
                    }
                    return canClose;
                }
            });
        }

        if(!this.registeredPromptDialog.isVisible()) {
            this.registeredPromptDialog.show(this.getSupportFragmentManager(), "MobileRegisteredPromptDialog");
        }
    }

    /**
     * Created lazily on first use, with this activity as both the host and the AppEditorCallback
     * that supplies the views below.
     */
    protected AppEditorDelegate getEditorDelegate() {
        if(this.editorDelegate == null) {
            this.editorDelegate = new AppEditorDelegate(this, this);
        }
        return this.editorDelegate;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the delegate first; its result is returned as is, and it can reach
        // default dispatch through superDispatchTouchEvent.
        return this.getEditorDelegate().dispatchTouchEvent(ev);
    }

    @Override
    public boolean superDispatchTouchEvent(MotionEvent ev) {
        // Calls the framework dispatch directly; going through this.dispatchTouchEvent would loop
        // back into the delegate.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public EditText[] hideSoftByEditViews() {
        // Builds the three edit texts for the delegate fresh on each call from the current editor
        // layouts.
        return new EditText[]{mobileEditor.getEditText(), validCodeEditor.getEditText(), passwordEditor.getEditText()};
    }

    @Override
    public View[] filterViewByIds() {
        // Gives the delegate, as views to filter, the clear icons, the get-code text, the password
        // visibility toggle and the submit button.
        return new View[]{mobileEditor.getClearIcon(), validCodeEditor.getValidCodeStateTextView(), passwordEditor.getClearIcon(), passwordEditor.getVisibilityControlView(), submitView};
    }

    @Override
    public Integer[] hideSoftByEditViewIds() {
        // No views are given by id, because they are supplied directly in the two methods above.
        return new Integer[0];
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view, the counterpart of attachView in onInitData.
        presenter.detachView();
    }

    /**
     * Holds the result of a successful code request: the number it was sent to, the server's
     * verification id and the code length. It is replaced on each success and set to null when the
     * number changes.
     */
    private static class ValidCodeInfo {
        private String account;
        private String verificationId;
        private int codeLength;

        static ValidCodeInfo of(String account, String verificationId, int codeLength) {
            return new ValidCodeInfo(account, verificationId, codeLength);
        }

        ValidCodeInfo(String account, String verificationId, int codeLength) {
            this.account = account;
            this.verificationId = verificationId;
            this.codeLength = codeLength;
        }
    }
}
