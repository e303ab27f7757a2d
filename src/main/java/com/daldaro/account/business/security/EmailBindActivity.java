/*
 * Runs the screen that binds an email address to the current user (state "0") or replaces the
 * bound one (state "1"). onInitData reads the mode and current address from the intent and sets up
 * the layout. Two text watchers store the typed email and password in fields, enable the confirm
 * button, and refill the suffix dropdown. On confirm the code checks the input locally, then
 * chains requests: verifyEmail, then verifyPasswordLogin (change mode only), then updateEmail,
 * which also rewrites the cached user, and finally sendBindEmail, which finishes with RESULT_OK.
 */
package com.daldaro.account.business.security;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.basicres.helper.ToastUtils;

import com.daldaro.account.R;
import com.daldaro.account.business.entity.LoginBase;
import com.daldaro.account.business.http.HttpApiFactory;
import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.common.widget.adapter.EmailSuggestAdapter;
import com.daldaro.commlibrary.AccountTypeChecker;
import com.daldaro.commlibrary.DateUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.widget.ContainsEmojiEditText;
import com.zhy.http.okhttp.utils.NetUtil;

import java.util.HashMap;

public class EmailBindActivity extends BaseActivity {
    /**
     * Read by field tracking; getClassPath overwrites it with a mode-specific name.
     */
    @FieldTrack(fieldName = "classpath")
    public String classpath = getClass().getName();

    @BindView(R.id.tv_email_bind_title)
    TextView mTvEmailBindTitle;

    @BindView(R.id.et_password_confirm)
    ContainsEmojiEditText mEtPasswordConfirm;

    @BindView(R.id.ll_change_email)
    LinearLayout mLlChangeEmail;

    @BindView(R.id.iv_email)
    ImageView mIvEmail;

    @BindView(R.id.actv_email)
    AutoCompleteTextView mActvEmail;

    /**
     * 清除按钮
     */
    @BindView(R.id.iv_name_clear)
    ImageView mIvNameClear;

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    @BindView(R.id.tv_errormessage)
    TextView mTvErrormessage;

    @BindView(R.id.rl_error_message)
    RelativeLayout mRlErrorMessage;


    /**
     * Array order is the order of the dropdown suggestions, and a partial suffix matches any entry
     * containing it.
     */
    private final String[] emailSuffixes = new String[]{"@163.com", "@qq.com", "@126.com", "@sina.com", "@yahoo.com",
            "@sohu.com", "@hotmail.com", "@gmail.com", "@tom.com", "@139.com"};

    private EmailSuggestAdapter emailAdapter;
    private String inputEmail;
    private String password;
    private String userId;
    /**
     * Defaults to bind mode when no extras arrive; an extras bundle without "state" sets it to
     * null, and then neither layout branch in onInitData runs.
     */
    private String bindState = "0";
    private String email;


    @Override
    protected int getLayoutResource() {
        return R.layout.account_activity_email_bind;
    }

    @Override
    protected void onInitView() {
        initAdapter();
        bindListeners();
    }

    @Override
    protected void onInitData() {
        // Read once here and sent as sessionCustomerId and customerId in the requests below.
        userId = new UserControl().currentUser().getUserId();
        //获取bundle中传递的参数
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            // An empty bundle leaves the defaults untouched, so the screen opens in bind mode with
            // no current email.
            if (b.size() > 0) {
                bindState = b.getString("state");
                email = b.getString("email");

            }
        }

        // Bind mode hides the password row; change mode shows it and puts the current address
        // under the heading, because changing requires a password check.
        if ("0".equals(bindState)) {
            setActionBarTitle(R.string.account_activity_email_bind);
            mTvEmailBindTitle.setText(getString(R.string.account_activity_email_bind_statement));
            mLlChangeEmail.setVisibility(View.GONE);
            mIvEmail.setVisibility(View.VISIBLE);
        } else if ("1".equals(bindState)) {
            setActionBarTitle(R.string.account_activity_email_change);
            mTvEmailBindTitle.setText(getString(R.string.account_email_bind_now) + "\n" + email);
            mLlChangeEmail.setVisibility(View.VISIBLE);
            mIvEmail.setVisibility(View.GONE);
        }
    }

    /**
     * 监听输入框，更新确定按钮状态和邮箱联想
     */
    private void bindListeners() {
        mEtPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored on every edit so verifyPasswordLogin sends the latest password.
                password = s.toString();
                // This watcher enables the button only in change mode with a non-empty email; in
                // bind mode the password row is hidden and typing here keeps the button off.
                if (s.length() == 0) {
                    mBtnConfirm.setEnabled(false);

                } else if (s.length() > 0) {
                    if ("1".equals(bindState) && !TextUtils.isEmpty(inputEmail)) {
                        mBtnConfirm.setEnabled(true);
                    } else {
                        mBtnConfirm.setEnabled(false);
                    }
                }

            }
        });
        mActvEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shared with clickConfirm, updateEmail and sendBindEmail, which all read this
                // field rather than the view.
                inputEmail = s.toString();
                if (s.length() == 0) {
                    mIvNameClear.setVisibility(View.GONE);
                    mBtnConfirm.setEnabled(false);

                } else if (s.length() > 0) {
                    if ("1".equals(bindState) && !TextUtils.isEmpty(password)) {
                        mBtnConfirm.setEnabled(true);
                    } else if ("0".equals(bindState)) {
                        mBtnConfirm.setEnabled(true);
                    } else {
                        mBtnConfirm.setEnabled(false);
                    }
                    mRlErrorMessage.setVisibility(View.GONE);
                    String content = s.toString();
                    // Suggestions are rebuilt from scratch on each keystroke, the adapter is
                    // notified, then showDropDown opens the list even if the view would not open
                    // it itself.
                    emailAdapter.suggestions.clear();
                    addEmailSuggestions(content);
                    emailAdapter.notifyDataSetChanged();
                    mActvEmail.showDropDown();
                    mIvNameClear.setVisibility(View.VISIBLE);


                }

            }
        });

    }

    /**
     * 初始化AdapterView的Adapter
     */
    private void initAdapter() {
        //设置邮箱后缀适配器
        emailAdapter = new EmailSuggestAdapter(this);
        mActvEmail.setAdapter(emailAdapter);
        // A threshold of 1 lets the dropdown appear from the first typed character.
        mActvEmail.setThreshold(1);
    }

    private void addEmailSuggestions(String content) {

        if (content.length() > 0 && content.indexOf("@") > 0) {
            for (int i = 0; i < emailSuffixes.length; i++) {
                if (content.contains("@")) {
                    String currentSuffix = content.substring(content.indexOf("@") + 1,
                            content.length());
                    if (emailSuffixes[i].contains(currentSuffix)) {
                        String emailSuffixToAdd = content.substring(0,
                                content.indexOf("@"))
                                + emailSuffixes[i];
                        emailAdapter.suggestions.add(emailSuffixToAdd);
                        if (!"163.com".equals(currentSuffix) &&
                                !"qq.com".equals(currentSuffix) &&
                                !"126.com".equals(currentSuffix) &&
                                !"sina.com".equals(currentSuffix) &&
                                !"yahoo.com".equals(currentSuffix) &&
                                !"sohu.com".equals(currentSuffix) &&
                                !"hotmail.com".equals(currentSuffix) &&
                                !"gmail.com".equals(currentSuffix) &&
                                !currentSuffix.equals("tom.com") &&
                                "139.com".equals(currentSuffix)) {

                        }
                    }

                } else {

                    String emailToAdd = content + emailSuffixes[i];
                    emailAdapter.suggestions.add(emailToAdd);

                }
            }
        }
    }


    @OnClick(R.id.createuser_error_close)
    public void clickCloseError() {
        mRlErrorMessage.setVisibility(View.GONE);
    }

    @ClickTrack
    @OnClick(R.id.iv_name_clear)
    public void clickPhoneClear() {
        // Clearing fires the email watcher with length 0, which hides this icon and disables the
        // button.
        mActvEmail.setText("");
    }

    @ClickTrack(triggerType = Event.CLICK, actionId = "142", desc = "更换邮箱--确定")
    @OnClick(R.id.btn_confirm)
    public void clickConfirm() {
        // A bad format or no network shows the inline error and stops before any request; an empty
        // email skips both checks.
        if (!TextUtils.isEmpty(inputEmail)) {
            if (!AccountTypeChecker.isEmail(inputEmail)) {
                mRlErrorMessage.setVisibility(View.VISIBLE);
                mTvErrormessage.setText("请填写正确的邮箱");
                return;
            } else if (!NetUtil.isNetworkAvailable(this)) {
                mRlErrorMessage.setVisibility(View.VISIBLE);
                mTvErrormessage.setText(R.string.account_internet_error);
                return;
            }
        }
        verifyEmail(inputEmail);
    }

    /**
     * Parameters go through encodeMapParams, whereas the later requests send a request body. The
     * request runs on the io scheduler and results return on the main thread so handlers can touch
     * views. A success moves to the next step for the current mode, and a failure shows the server
     * message. The catch only covers exceptions raised while building or subscribing; network
     * failures reach onError.
     */
    private void verifyEmail(String email) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("email", email);
            params.put("sessionCustomerId", userId);
            HttpApiFactory
                    .getCustomerApi()
                    .verifyEmail(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            handleVerifyResponse(response);

                        }

                        public void handleVerifyResponse(BaseResponse response) {
                            hideWaitDialog();
                            boolean respondStatus = response.isResponseStatus();
                            String respondMsg = response.getResponseMessage();
                            if (respondStatus) {
                                if ("0".equals(bindState)) {
                                    updateEmail();
                                } else if ("1".equals(bindState)) {
                                    verifyPasswordLogin();
                                }

                            } else {
                                ToastUtils.showToast(respondMsg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtils.showToast(getString(R.string.account_share_dialog_fail));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void verifyPasswordLogin() {
        // The stored token serves as the login account: a value containing '@' is sent as email,
        // anything else (null included) as mobile. A successful login with the typed password
        // confirms identity before the address is replaced.
        String mobileInput = new UserControl().currentUser().getToken();
        HashMap<String, Object> params = RequestParams.buildParams();
        if (mobileInput != null && mobileInput.contains("@")) {
            params.put("email", mobileInput);
        } else {
            params.put("mobile", mobileInput);
        }
        params.put("passwd", password);
        HttpApiFactory.getCustomerApi()
                .getLogin(RequestUtils.mapToRequestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BaseResponse<LoginBase>>() {
                    @Override
                    public void onNext(BaseResponse<LoginBase> response) {
                        handleLoginResponse(response);

                    }

                    public void handleLoginResponse(BaseResponse<LoginBase> response) {
                        String respondMsg = response.getResponseMessage();
                        if (response.isResponseStatus()) {
                            updateEmail();
                        } else {
                            ToastUtils.showToast(respondMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitDialog();
                        ToastUtils.showToast(getString(R.string.account_share_dialog_fail));
                    }
                });


    }

    /**
     * Sends the new address with isCheckEmail "0" and the current time from DateUtils, then on
     * success sends the bind email.
     */
    private void updateEmail() {
        String currentTime = DateUtils.getCurrentDateTime();
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("email", inputEmail);
        params.put("customerId", userId);
        params.put("isCheckEmail", "0");
        params.put("uniteTimeEmail", currentTime);
        HttpApiFactory
                .getCustomerApi()
                .updateAccountInfo(RequestUtils.mapToRequestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        handleVerifyResponse(response);

                    }

                    public void handleVerifyResponse(BaseResponse<Object> response) {

                        String respondMsg = response.getResponseMessage();
                        if (response.isResponseStatus()) {
                            // On success, the cached user gets district "1" and inputEmail in its
                            // avatar field and is saved through applyUser. A save failure is only
                            // printed, so sendBindEmail still runs.
                            UserInfo newUser = new UserControl().currentUser();
                            newUser.setDistrict("1");
                            newUser.setAvatar(inputEmail);
                            try {
                                new UserControl().applyUser(newUser);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            sendBindEmail();
                        } else {
                            ToastUtils.showToast(respondMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitDialog();
                        ToastUtils.showToast(getString(R.string.account_share_dialog_fail));
                    }
                });

    }

    /**
     * The fixed codes travel with the new address as the account. Only a successful reply sets
     * RESULT_OK and closes the screen; otherwise the user stays here with a toast.
     */
    private void sendBindEmail() {
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("resetSite", "7");
        params.put("typeId", "1");
        params.put("customerId", userId);
        params.put("applySource", "2");
        params.put("account", inputEmail);
        HttpApiFactory.getCustomerApi()
                .updateSendBindEmail(RequestUtils.mapToRequestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        handleVerifyResponse(response);

                    }

                    public void handleVerifyResponse(BaseResponse<Object> response) {
                        hideWaitDialog();
                        String respondMsg = response.getResponseMessage();
                        if (response.isResponseStatus()) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showToast(respondMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast shows the exception text after the fixed message.
                        ToastUtils.showToast("邮件发送失败" + e.toString());
                    }
                });
    }

    /**
     * The tracking name gets one suffix in bind mode and another otherwise, and a null bindState
     * takes the else branch; the result is also stored in classpath.
     */
    @Override
    protected String getClassPath() {
        if ("0".equals(bindState)) {
            classpath = getClass().getName() + "_47";
        } else {
            classpath = getClass().getName() + "_46";
        }
        return classpath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click handlers; those fields stay null until this call.
        ButterKnife.bind(this);
    }

    /**
     * The annotations mark browse start here and browse end in onStop; both bodies only delegate
     * to super.
     */
    @BrowseTrack
    @Override
    public void onResume() {

        super.onResume();
    }

    @BrowseTrack(triggerType = Event.BROWSE_END)
    @Override
    public void onStop() {

        super.onStop();
    }
}
