/*
 * Runs the register-by-mail screen: it collects an account and password, checks them locally, and
 * hands them to a MailRegisterPresenter, which reports back through the RegisterContract.View
 * methods. An optional ExecuteAuthority travels in the start intent, is read back before the
 * layout is set, and is then passed on to the login screen or to the registered login callback
 * after success. Both edit boxes trim their input as it is typed, and a spanned footer text links
 * to two statement pages. Touch events go through an AppEditorDelegate that receives this
 * activity's edit texts and excluded views through the callback methods near the end.
 */
package com.daldaro.basefeature.modules.loginregister.register.mail;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import com.daldaro.basefeature.modules.loginregister.dialogs.MailRegisteredPromptDialog;
import com.daldaro.basefeature.modules.loginregister.dialogs.OnItemClickListener;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.login.MailIntent;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableAndVisibilityEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;
import com.daldaro.commlibrary.AccountTypeChecker;
import com.daldaro.commlibrary.network.NetworkUtil;

/**
 * Register by mail activity
 */
public class RegisterByMailActivity extends BaseActivity implements View.OnClickListener,
        AppEditorDelegate.AppEditorCallback, SubmitView.OnSubmitListener, RegisterContract.View {

    /**
     * Uses to get current mail text from mail edit box.
     */
    private LRCleanableEditorLayout mailLayout;
    /**
     * Uses to get current password text from password edit box.
     */
    private LRCleanableAndVisibilityEditorLayout passwordLayout;
    /**
     * The stretchable scroll view
     */
    private StretchScrollView scrollView;
    /**
     * Submit register mail account info to server.
     */
    private SubmitView submitView;
    /**
     * The help dialog
     */
    private HelpDialog helpDialog;
    /**
     * Tip dialog if mail already registered.
     */
    private MailRegisteredPromptDialog mailExistDialog;
    /**
     * Mail register executor.
     */
    private MailRegisterPresenter presenter;
    /**
     * The special start params, uses to supply starting activity page after register complete.
     */
    private ExecuteAuthority authority;

    /**
     * Start activity.
     *
     * @param context
     */
    public static void start(@NonNull Context context, @Nullable ExecuteAuthority authority) {
        // Fails fast on a null context before any intent is built; the authority may be null.
        CommonUtils.requireNonNull(context, "context == null");
        Intent starter = new Intent(context, RegisterByMailActivity.class);
        Bundle bundle = new Bundle();
        // The bundle is attached even when empty, so the extras read back in
        // onBeforeSetContentLayout are only missing if the intent was built elsewhere.
        if (authority != null) {
            bundle.putParcelable("excute_authority_v2", authority);
        }
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Reads back the authority stored by start under the same key and records this activity
        // class on it through addActivity.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            this.authority = data.getParcelable("excute_authority_v2");
            if (this.authority != null) {
                this.authority.addActivity(getClass());
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bf_register_by_mail;
    }

    @Override
    protected void onInitView() {
        scrollView = findViewById(R.id.scroll_view);
        (findViewById(R.id.fl_back)).setOnClickListener(this);
        (findViewById(R.id.tv_encounter_problem)).setOnClickListener(this);
        mailLayout = findViewById(R.id.et_mail);
        passwordLayout = findViewById(R.id.et_password);
        submitView = findViewById(R.id.submit_entry_immediately);
        // The button is submittable from the start, so every input check happens inside onSubmit
        // instead of by disabling the button.
        submitView.setSubmittable(true);
        submitView.setOnSubmitListener(this);

        TextView tvPrivacyTermsDescription = findViewById(R.id.tv_privacy_terms_description);
        SpannableString spannableString;
        // SiteUtil picks the final phrase of the footer; both texts keep the same layout up to
        // index 16, which the span offsets below rely on.
        if (SiteUtil.isTocSite()) {
            spannableString = new SpannableString("创建账号即表示同意 服务条款 及 免责声明");
        } else {
            spannableString = new SpannableString("创建账号即表示同意 服务条款 及 隐私声明");
        }

        // description
        ColorStateList descriptionColor = ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_AAAAAA));
        // The base appearance uses a grey colour and a text size scaled by AutoUtils from 24. It
        // is applied over the whole string first, so the clickable spans added later draw their
        // own colour on top.
        TextAppearanceSpan descriptionSpan = new TextAppearanceSpan(null, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(24), descriptionColor, null);
        spannableString.setSpan(descriptionSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // entry validation
        mailLayout.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mail input is capped at 50 characters on every change; longer text is cut back
                // and the mail length message is shown.
                limitInputLength(50, ViewUtils.getString(RegisterByMailActivity.this, R.string.bf_mail_length), mailLayout);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordLayout.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Password input is capped at 20 characters, the same upper bound onSubmit
                // enforces, so typing can never produce a password that fails only the
                // length-over-20 check.
                limitInputLength(20, ViewUtils.getString(RegisterByMailActivity.this, R.string.bf_pwd_length), passwordLayout);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ClickableSpan termsServiceSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // jumps to terms service page.
                ActivityNavigator.startPrivacyTerms(RegisterByMailActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ViewUtils.getColor(RegisterByMailActivity.this, R.color.color_000000));
                ds.setUnderlineText(true);
            }
        };
        // Indices 10 to 14 cover the four characters after the first space, the first linked
        // phrase, in both footer variants.
        spannableString.setSpan(termsServiceSpan, 10, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyStatementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // jumps to privacy statement page.
                ActivityNavigator.startPrivacyTermsH5(RegisterByMailActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ViewUtils.getColor(RegisterByMailActivity.this, R.color.color_000000));
                ds.setUnderlineText(true);
            }
        };
        // The second link runs from index 16 to the end of whichever variant was chosen, so its
        // length follows the chosen text.
        spannableString.setSpan(privacyStatementSpan, 16, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans and
        // neither link would respond.
        tvPrivacyTermsDescription.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyTermsDescription.setText(spannableString);

        // key board monitor
        KeyBoardManager manager = new KeyBoardManager(this, scrollView);
        manager.setStateListener(new KeyBoardManager.KeyBordStateListener() {
            @Override
            public void showKeyBoard() {
                // scroll to mail layout
                int y = ViewUtils.getViewWindowY(mailLayout);
                // get scroll view window y
                int scrollY = ViewUtils.getViewWindowY(scrollView);
                // The offset is the mail layout's window Y minus the scroll view's window Y; for
                // example 600 and 200 give scrollTo(0, 400) on the scroll view's first child.
                int distance = y - scrollY;
                View child = scrollView.getChildAt(0);
                child.scrollTo(0, distance);
            }

            @Override
            public void hiddenKeyBoard() {
                // scroll to mail layout
                int y = ViewUtils.getViewWindowY(mailLayout);
                // get scroll view window y
                int scrollY = ViewUtils.getViewWindowY(scrollView);
                // The sign is reversed relative to showKeyBoard, using the positions measured at
                // the moment the keyboard hides.
                int distance = scrollY - y;
                View child = scrollView.getChildAt(0);
                child.scrollTo(0, distance);
            }
        });
    }

    /**
     * Limit input length.
     *
     * @param maxLength
     * @param errMsg
     * @param editor
     */
    private void limitInputLength(int maxLength, String errMsg, LREditorLayout editor) {
        // Runs from onTextChanged, so setText below fires the watcher again; the second pass sees
        // a length no greater than maxLength and does nothing, which stops the recursion.
        Editable editable = editor.getText();
        // editable could return null
        //noinspection ConstantConditions
        if (editable.length() > maxLength) {
            ToastUtils.show(errMsg);
            // The cursor end is saved before truncation and clamped afterwards. For example,
            // pasting 55 characters with the cursor at 55 leaves 50 characters and the cursor at
            // 50, while a cursor at 12 stays at 12.
            int maxPos = Selection.getSelectionEnd(editable);
            editor.setText(editable.toString().substring(0, maxLength));
            editable = editor.getText();
            Selection.setSelection(editable, maxPos > editable.length() ? editable.length() : maxPos);
        }
    }

    @Override
    protected void onInitData() {
        // The presenter is created and attached here. onDestroy detaches it, so that cleanup
        // depends on this step having run.
        presenter = new MailRegisterPresenter();
        presenter.attachView(this);
    }

    /**
     * Close activity.
     */
    private void close() {
        finish();
    }

    /**
     * This helper method returns the current help dialog if already created, otherwise inits the help dialog.
     *
     * @return
     */
    @NonNull
    private HelpDialog getHelpDialog() {
        // Creates the dialog lazily and reuses it, so showHelp and the permission callback act on
        // the same instance.
        if (helpDialog == null) {
            helpDialog = new HelpDialog(this);
        }
        return helpDialog;
    }

    /**
     * Show help question dialog.
     */
    private void showHelp() {
        // The isShowing check stops a repeated tap from calling show on a dialog that is already
        // open.
        if (!getHelpDialog().isShowing()) {
            getHelpDialog().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the help dialog, which creates it if it does not
        // exist yet.
        getHelpDialog().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Return current mail text.
     *
     * @return
     */
    @Nullable
    private String getMailText() {
        Editable editable = mailLayout.getText();
        // editable may return null
        //noinspection ConstantConditions
        return editable != null ? editable.toString() : null;
    }

    /**
     * Return current password text.
     *
     * @return
     */
    @Nullable
    private String getPasswordText() {
        Editable editable = passwordLayout.getText();
        // editable may return null
        //noinspection ConstantConditions
        return editable != null ? editable.toString() : null;
    }

    /**
     * On click submit button
     *
     * @param submitView
     */
    @Override
    public void onSubmit(SubmitView submitView) {
        // Both getters return null only when the edit box gives a null Editable; TextUtils.isEmpty
        // below treats null and empty alike.
        String inputMail = getMailText();
        String inputPassword = getPasswordText();

        // With no network available the method returns without any message, and the checks below
        // are skipped.
        if (NetworkUtil.isNetworkAvailable()) {
            // Checks run in a fixed order and stop at the first failure, each showing one toast:
            // mail empty, password empty, account format, password length, then password rules.
            if (TextUtils.isEmpty(inputMail)) {
                ToastUtils.show(ViewUtils.getString(this, R.string.bf_please_enter_mail));
                return;
            }

            if (TextUtils.isEmpty(inputPassword)) {
                ToastUtils.show(ViewUtils.getString(this, R.string.bf_please_enter_pwd));
                return;
            }

            // The value is accepted if it is either a mobile number or an email address per
            // AccountTypeChecker, so a phone number also passes this mail field.
            if (!AccountTypeChecker.isMobile(inputMail) && !AccountTypeChecker.isEmail(inputMail)) {
                ToastUtils.show(ViewUtils.getString(this, R.string.bf_please_enter_correct_mail));
                return;
            }

            // Lengths 6 to 20 inclusive pass; inputPassword cannot be null here because the
            // isEmpty check above returned on null.
            if (inputPassword.length() < 6) {
                ToastUtils.show(ViewUtils.getString(this, R.string.bf_pwd_length));
                return;
            }

            if (inputPassword.length() > 20) {
                ToastUtils.show(ViewUtils.getString(this, R.string.bf_pwd_length));
                return;
            }

            // validate password
            if (!AccountTypeChecker.isValidPassword(inputPassword)) {
                ToastUtils.show(this, R.string.bf_password_limit);
                return;
            }

            // Only input that passed every check reaches the presenter; its results come back
            // through the View methods below.
            presenter.register(inputMail, inputPassword);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_back) {
            close();
        } else if (id == R.id.tv_encounter_problem) {
            showHelp();
        }
    }

    @Override
    public void showLoading(String msg) {
        // The loading methods post their work to the UI thread so the presenter may call them from
        // another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(msg);
            }
        });
    }

    @Override
    public void updateLoadingMsg(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateLoadingMessage(msg);
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showMailExistTip() {
        // The prompt dialog is built once and cached in mailExistDialog. showUpdateUserFailureTip
        // fills the same field, so whichever method runs first creates the instance both use.
        if(mailExistDialog == null) {
            mailExistDialog = MailRegisteredPromptDialog.newMailInstance();
            mailExistDialog.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public boolean onItemClick(View view, Object o) {
                    return handleItemClick(view, (Integer) o);
                }

                public boolean handleItemClick(View view, Integer integer) {
                    // Item 0 opens the login screen with the current mail text and the same
                    // authority. Item 1 clears the mail box. Any other value returns false,
                    // leaving the click unhandled.
                    if(integer == 0) {
                        LoginMainActivity.start(RegisterByMailActivity.this, authority, 0, false, new MailIntent(getMailText(), true));
                        return true;
                    } else if(integer == 1) {
                        mailLayout.setText(null);
                        return true;
                    }
                    return false;
                }
            });
        }

        // isVisible guards against showing the same fragment dialog again while it is already on
        // screen.
        if(!mailExistDialog.isVisible()) {
            mailExistDialog.show(getSupportFragmentManager(), "MailRegisteredPromptDialog");
        }

    }

    @Override
    public void showRegisterSuccessTip() {
        // The success toast is shown first. The registered login callback then receives this
        // activity and the authority, which may be null; with no callback registered, nothing
        // further happens here.
        ToastUtils.show(ViewUtils.getString(this, R.string.bf_register_success));
        // callback
        LoginAndRegisterCallback callback = AuthCallbackRegistry.getLoginCallback();
        if(callback != null) {
            callback.onRegisterAuthority(this, authority);
        }
    }

    @Override
    public void showRegisterFailureTip() {
        ToastUtils.show(ViewUtils.getString(this, R.string.bf_register_failure));
    }

    @Override
    public void showUpdateUserFailureTip() {
        // Reacts to a failed user update by showing the same cached mail-registered prompt, with
        // the same item handling as showMailExistTip.
        if(mailExistDialog == null) {
            mailExistDialog = MailRegisteredPromptDialog.newMailInstance();
            mailExistDialog.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public boolean onItemClick(View view, Object o) {
                    return handleItemClick(view, (Integer) o);
                }

                public boolean handleItemClick(View view, Integer integer) {
                    if(integer == 0) {
                        LoginMainActivity.start(RegisterByMailActivity.this, authority, 0, false, new MailIntent(getMailText(), true));
                        return true;
                    } else if(integer == 1) {
                        mailLayout.setText(null);
                        return true;
                    }
                    return false;
                }
            });
        }

        if(!mailExistDialog.isVisible()) {
            mailExistDialog.show(getSupportFragmentManager(), "MailRegisteredPromptDialog");
        }
    }

    /**
     * Set up activity touch event delegate.
     */
    private AppEditorDelegate editorDelegate;

    /**
     * Created lazily with this activity as both host and AppEditorCallback, so the delegate can
     * call back into the methods below.
     */
    protected AppEditorDelegate getEditorDelegate() {
        if (editorDelegate == null) {
            editorDelegate = new AppEditorDelegate(this, this);
        }
        return editorDelegate;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the delegate first, which reaches normal dispatch only through
        // superDispatchTouchEvent.
        return getEditorDelegate().dispatchTouchEvent(ev);
    }

    @Override
    public boolean superDispatchTouchEvent(MotionEvent ev) {
        // Calls the BaseActivity implementation directly; routing back through dispatchTouchEvent
        // would loop into the delegate again.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public EditText[] hideSoftByEditViews() {
        // The two edit texts returned to the delegate are the mail and password boxes inside their
        // layouts.
        return new EditText[]{mailLayout.getEditText(), passwordLayout.getEditText()};
    }

    @Override
    public Integer[] hideSoftByEditViewIds() {
        // An empty array, so the delegate gets no view ids here; the edit views are supplied only
        // by hideSoftByEditViews.
        return new Integer[0];
    }

    @Override
    public View[] filterViewByIds() {
        // Lists the clear icons, the password visibility toggle and the submit button, the views
        // returned to the delegate through filterViewByIds.
        return new View[]{mailLayout.getClearIcon(), passwordLayout.getClearIcon(), passwordLayout.getVisibilityControlView(), submitView};
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter after the base class cleanup, so later presenter callbacks no
        // longer reach this destroyed view.
        presenter.detachView();
    }
}
