/*
 * Screen that collects a phone number or mail address as the first step of one of three flows
 * picked by an intent extra: password retrieval, quick login by mobile, or binding a mobile to a
 * mail account. onInitData reads the page type, restyles the views for it, wires the listeners and
 * creates the presenter. The text watcher keeps the clear icon, the next button and the
 * mail-suffix dropdown in step with the input. On submit the trimmed input goes to a presenter
 * method chosen by page type. The presenter answers through the Contract.View methods, which show
 * an inline error row, a toast or a confirm dialog, or open the verification-code screen with a
 * flow key. Several listeners and submitPhone branch on pageType, so it must be set in onInitData
 * before any of them can run.
 */
package com.daldaro.basefeature.modules.loginregister.commenter;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.adapter.EmailSuggestAdapter;
import com.daldaro.basefeature.common.widget.dialog.DialogHelper;

/**
 * 快捷登录/找回密码/绑定手机/第一步：填写手机号码(邮箱)页面
 */
public class MobileOrMailEnterActivity extends BaseActivity implements View.OnClickListener, MobileOrMailEnterContract.View {
    /**
     * Parcelable carried through the flow; this activity adds its own class to it, and every
     * verification-code navigation passes it on. It stays null when the extra is absent.
     */
    private ExecuteAuthority executeAuthority;
    private MobileOrMailEnterPresenter presenter;
    /**
     * One of "retrievePwdCommon", "quickLoginByMobile" or "mailBindMobile"; onInitData throws for
     * anything else.
     */
    private String pageType;

    /**
     * Domains offered in the dropdown; updateSuggestions keeps a suffix when it contains the text
     * typed after "@" anywhere inside it.
     */
    private final String[] mailSuffixes = new String[]{
            "@163.com", "@qq.com", "@126.com", "@sina.com",
            "@yahoo.com", "@sohu.com", "@hotmail.com", "@gmail.com", "@tom.com", "@139.com"
    };
    private DialogHelper dialog;
    //邮箱后缀适配器
    private EmailSuggestAdapter suggestionAdapter;

    //view
    private LinearLayout backLayout;
    private TextView backText;
    private TextView phoneHint;
    private ImageView phoneLogo;
    private AutoCompleteTextView phoneInput;
    private ImageView clearIcon;

    private Button nextButton;
    private LinearLayout errorLayout;
    private TextView errorText;

    //param
    private String phoneNumber = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mobile_or_mail_enter;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onInitView() {
        backLayout = findViewById(R.id.ll_bind_phone_back);
        backText = findViewById(R.id.tv_back);
        phoneHint = findViewById(R.id.tv_phone_hint);
        phoneLogo = findViewById(R.id.iv_phone_logo);
        phoneInput = findViewById(R.id.edt_phone);
        clearIcon = findViewById(R.id.iv_phone_clear);
        nextButton = findViewById(R.id.btn_new_into);

        errorLayout = findViewById(R.id.ll_login_fail_prompted);
        errorText = findViewById(R.id.tv_error_message);

        dialog = new DialogHelper(this);
        // The button starts disabled; the text watcher enables it once the field has text and
        // disables it again when the field becomes empty.
        nextButton.setClickable(false);
        nextButton.setEnabled(false);
    }

    @Override
    protected void onInitData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            executeAuthority = bundle.getParcelable("excute_authority_v2");
            if (executeAuthority != null) {
                executeAuthority.addActivity(getClass());
            }
            pageType = bundle.getString("MobileOrMailEnterActivity");
        }

        // Only these three values are accepted, so a missing extra (null pageType) also reaches
        // the throw; callers must always supply one.
        if ("retrievePwdCommon".equals(pageType)) {
            backText.setText(ViewUtils.getString(this, R.string.retrieve_password));
            phoneLogo.setImageResource(R.drawable.people_gray_2x);
            phoneHint.setText(ViewUtils.getString(this, R.string.phone_or_email_quick_hint));
        } else if ("quickLoginByMobile".equals(pageType)) {
            backText.setText(ViewUtils.getString(this, R.string.phone_quick_login));
            phoneLogo.setImageResource(R.drawable.telephone_caos_gray_2x);
            phoneHint.setText(ViewUtils.getString(this, R.string.phone_quick_hint));
            phoneInput.setHint(ViewUtils.getString(this, R.string.caos_login_hint_phone));
            phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("mailBindMobile".equals(pageType)) {
            backText.setText(ViewUtils.getString(this, R.string.activity_phone_bind));
            phoneLogo.setImageResource(R.drawable.telephone_caos_gray_2x);
            phoneHint.setText(ViewUtils.getString(this, R.string.caos_login_hint));
            phoneInput.setHint(ViewUtils.getString(this, R.string.caos_login_hint_phone));
            nextButton.setText(ViewUtils.getString(this, R.string.dialog_leave_confirm));
            phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            throw new IllegalArgumentException("Illegal bind key(MobileOrMailEnterActivity) value: " + pageType);
        }
        // The adapter's suggestions list is filled by updateSuggestions, not by the adapter's own
        // filtering.
        suggestionAdapter = new EmailSuggestAdapter(this);
        phoneInput.setAdapter(suggestionAdapter);
        // A threshold of 1 lets the dropdown open after a single typed character.
        phoneInput.setThreshold(1);

        backLayout.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        phoneInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSuggestionSelected();
            }
        });

        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus only switches the logo to its blue form; losing focus leaves the blue logo
                // in place.
                if(hasFocus){
                    if ("retrievePwdCommon".equals(pageType)) {
                        phoneLogo.setImageResource(R.drawable.people_blue_2x);
                    } else if ("mailBindMobile".equals(pageType) || "quickLoginByMobile".equals(pageType)) {
                        phoneLogo.setImageResource(R.drawable.telephone_blue_2x);
                    }
                    // The clear icon reappears on refocus only when text has already been typed.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        clearIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the non-empty case is handled here; afterTextChanged handles the empty
                // case, and together they keep the icon and button in sync.
                if (s.length() > 0) {
                    //有输入时显示clear_icon，下一步按钮可用
                    clearIcon.setVisibility(View.VISIBLE);
                    nextButton.setTextColor(ViewUtils.getColor(MobileOrMailEnterActivity.this, R.color.color_FFFFFF));
                    nextButton.setClickable(true);
                    nextButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The emptiness test below uses the raw text, not this trimmed value.
                phoneNumber = ViewUtils.getTrimmedText(phoneInput);
                //等于0时，clear_icon消失,下一步按钮变暗
                if (s.length() == 0) {
                    clearIcon.setVisibility(View.GONE);
                    nextButton.setTextColor(ViewUtils.getColor(MobileOrMailEnterActivity.this, R.color.color_83C3EC));
                    nextButton.setClickable(false);
                    nextButton.setEnabled(false);
                }

                // Any edit hides the inline error left by an earlier prompt.
                errorLayout.setVisibility(View.GONE);

                //刷新邮箱后缀提示
                String text = s.toString();
                // Suggestions are rebuilt from scratch on every edit, and the adapter is then
                // notified so the dropdown matches the new list.
                suggestionAdapter.suggestions.clear();
                updateSuggestions(text);
                suggestionAdapter.notifyDataSetChanged();

                phoneInput.showDropDown();
            }
        });
        presenter = new MobileOrMailEnterPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initActionBar(ActionBar actionBar) {

    }

    private void onSuggestionSelected() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_bind_phone_back) {
            closePage();
        } else if (id == R.id.iv_phone_clear) {
            clearPhoneInput();
        } else if (id == R.id.btn_new_into) {
            submitPhone();
        }
    }

    /**
     * 提交输入的手机号码
     */
    private void submitPhone() {
        // Re-reads the field so the submitted value is trimmed at the moment of the click.
        phoneNumber = ViewUtils.getTrimmedText(phoneInput);
        if ("quickLoginByMobile".equals(pageType)) {
            submitQuickLogin();
        } else if ("mailBindMobile".equals(pageType)) {
            // The bind flow calls the presenter directly; the other two flows go through small
            // wrappers that do the same.
            presenter.checkMobileBound(phoneNumber);
        } else if ("retrievePwdCommon".equals(pageType)) {
            submitRetrievePwd();
        }
    }

    /**
     * 提交找回密码请求
     */
    private void submitRetrievePwd() {
        presenter.checkRetrievePassword(phoneNumber);
    }

    /**
     * 提交快速登录请求
     */
    private void submitQuickLogin() {
        presenter.requestQuickLogin(phoneNumber);
    }

    /**
     * 清除输入框数据
     */
    private void clearPhoneInput() {
        // Setting empty text fires the watcher, which hides the clear icon, disables the button
        // and hides the error row.
        phoneInput.setText("");
    }

    /**
     * 关闭页面
     */
    private void closePage() {
        finish();
    }

    private void updateSuggestions(String filter) {
        // Adds nothing unless an "@" sits after at least one character: "@abc" and "abc" both give
        // indexOf <= 0 and return.
        if (filter.length() <= 0 || filter.indexOf("@") <= 0) return;
        for (String mailSuffix : mailSuffixes) {
            if (filter.contains("@")) {
                // Domain part after the first "@"; "abc@" gives an empty string, which every
                // suffix contains, so all ten are listed, while "abc@q" matches only "@qq.com".
                String filterCount = filter.substring(filter.indexOf("@") + 1, filter.length());
                System.out.println("filter-->" + filterCount);
                if (mailSuffix.contains(filterCount)) {
                    String filterTwo = filter.substring(0, filter.indexOf("@")) + mailSuffix;
                    suggestionAdapter.suggestions.add(filterTwo);
                }
            } else {
                String adapterFilter = filter + mailSuffix;
                suggestionAdapter.suggestions.add(adapterFilter);
            }
        }
    }

    @Override
    @BrowseTrack(desc = "打开找回密码页面")
    protected void onResume() {
        super.onResume();
        // Passes a per-flow name to setClasspath: "_p2" for mail binding, "_p1" for quick login;
        // the retrieve-password flow sets none here.
        if ("mailBindMobile".equals(pageType)) {
            setClasspath(getClass().getName() + "_p2");
        } else if ("quickLoginByMobile".equals(pageType)) {
            setClasspath(getClass().getName() + "_p1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops the presenter from calling back into a destroyed view.
        presenter.detachView();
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
    public void showError(String error) {
        // Free-text errors go to a toast; the fixed prompts below share the inline error row
        // instead.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetStateUnavailablePrompt() {
        // Every inline prompt shows the same row and replaces its text; the next edit hides it
        // again.
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.internet_error);
    }

    @Override
    public void showMailNotSupportQuickLoginPrompt() {
        errorLayout.setVisibility(View.VISIBLE);
        // Reuses the phone-entry hint text as the message that a mail address cannot be used here.
        errorText.setText(R.string.caos_login_hint_phone);
    }

    @Override
    public void showMobileIllegalPrompt() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.please_right_phone);
    }

    @Override
    public void showMobileOrMailIllegalPrompt() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.please_phone_or_email);
    }

    @Override
    public void showMobileNullOrEmptyPrompt() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.caos_login_hint_phone);
    }

    @Override
    public void showMobileOrMailNullOrEmptyPrompt() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.username_null);
    }

    @Override
    public void showAccountNotExistPrompt() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.not_this_num);
    }

    @Override
    public void showDataErrorPrompt(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMobileNotBindPrompt() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.not_bind_phone);
    }

    @Override
    public void showRetrievePwdByMobileDialog(final String mobile, final String mail, final String checkCodeToken) {
        // Masks the mobile to its first three and last two characters around "****", e.g.
        // "13812345678" shows "138****78"; substring(9, 11) throws for a value shorter than 11
        // characters.
        String startStr = mobile.substring(0, 3);
        String endStr = mobile.substring(9, 11);
        dialog.showGeneralDialog(ViewUtils.getString(this, R.string.common_dialog_titleHint)
                , ViewUtils.getString(this, R.string.remind_find_for_phone1) +
                        startStr + "****" + endStr + ViewUtils.getString(this, R.string.remind_find_for_phone2)
                , ViewUtils.getString(this, R.string.agree)
                , ViewUtils.getString(this, R.string.disagree), false, new DialogHelper.ButtonCallback() {
                    @Override
                    @ClickTrack(desc = "提示已绑定手机号建议手机验证码找回点击同意", triggerType = Event.CLICK)
                    public void onPositiveButton() {
                        // Agree continues retrieval by a mobile code, disagree by a mail code;
                        // both reuse the same token.
                        startVerifyCodeRetrievePwdByPhone(mobile, checkCodeToken);
                    }

                    @Override
                    @ClickTrack(desc = "提示已绑定手机号建议手机验证码找回点击不同意", triggerType = Event.CLICK)
                    public void onNegativeButton() {
                        startVerifyCodeRetrievePwdByMail(mail, checkCodeToken);
                    }
                });
    }

    @Override
    public void startVerifyCodeRetrievePwdByMail(String mail, String verifyCodeToken) {
        // Each navigation passes the shared executeAuthority plus a flow key that names the
        // channel for the next screen.
        ActivityNavigator.startVerificationCode(this, executeAuthority, "retrievePwdByMail", mail, verifyCodeToken);
    }

    @Override
    public void startVerifyCodeWithQuickLogin(String mobile, String verifyCodeToken) {
        ActivityNavigator.startVerificationCode(this, executeAuthority, "quickLoginByMobile", mobile, verifyCodeToken);
    }

    @Override
    public void startVerifyCodeRetrievePwdByPhone(String mobile, String verifyCodeToken) {
        ActivityNavigator.startVerificationCode(this, executeAuthority, "retrievePwdByMobile", mobile, verifyCodeToken);
    }

    @Override
    public void showMobileHasBindPrompt() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.phone_has_bind);
    }

    @Override
    public void startVerifyCodeWithBindMobile(String mobile) {
        // Binding is the only navigation that passes no token.
        ActivityNavigator.startVerificationCode(this, executeAuthority, "mailBindMobile", mobile, null);
    }
}
