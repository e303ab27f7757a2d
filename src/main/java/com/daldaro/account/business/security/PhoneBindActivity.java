/*
 * Lets the signed-in user bind a phone number, or change it when the launching intent carries a
 * valid "mobile" extra. onInitView picks the mode and stores it in bindMode ("0" bind, "1"
 * change). Two text watchers copy the inputs into userPhone and password and enable the confirm
 * button only when the fields that mode needs are filled. On confirm the number and network are
 * checked; change mode first re-checks the account password with a login call, then both modes ask
 * the server whether the number is already bound. A free number leads to the verification-code
 * screen, while problems show in the inline error banner or a toast.
 */
package com.daldaro.account.business.security;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.ToastUtils;

import com.daldaro.account.R;
import com.daldaro.account.R2;
import com.daldaro.account.business.entity.CaosLoginBase;
import com.daldaro.account.business.entity.LoginBase;
import com.daldaro.account.business.http.HttpApiFactory;
import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.AccountTypeChecker;
import com.daldaro.commlibrary.StringUtils;
import com.zhy.http.okhttp.utils.NetUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 绑定或更换手机号
 */
public class PhoneBindActivity extends BaseActivity {
    @BindView(R2.id.iv_phone)
    ImageView mIvPhone;
    @BindView(R2.id.et_user_phone)
    EditText mEtUserPhone;
    @BindView(R2.id.iv_user_phone_clear)
    ImageView mIvUserPhoneClear;
    @BindView(R2.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R2.id.tv_errormessage)
    TextView mTvErrormessage;
    @BindView(R2.id.rl_error_message)
    RelativeLayout mRlErrorMessage;
    @BindView(R2.id.ll_change_phone)
    LinearLayout llChange_phone;
    @BindView(R2.id.et_password_confirm)
    EditText mEtPasswordConfirm;

    /**
     * Set once in onInitView: "0" binds a new number, "1" changes the current one and also needs
     * the password field. The watchers, clickBtnConfirm and getClassPath all branch on it.
     */
    private String bindMode = "0";

    /**
     * Latest text of the password field, copied by its watcher and sent as passwd in change mode.
     */
    private String password;
    public static final String TAG = PhoneBindActivity.class.getSimpleName();
    /**
     * Latest text of the phone field, copied by phoneTextWatcher; null until the user first edits
     * it.
     */
    private String userPhone;

    /**
     * Tracking identifier; getClassPath overwrites it with a mode suffix.
     */
    @FieldTrack(fieldName = "classpath")
    public String classpath = this.getClass().getName();
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Confirm is enabled for a non-empty phone when the mode is "0", or when it is "1" and
            // a password is already typed. For example, in change mode, typing the number before
            // the password leaves the icon gray and the button disabled until the password watcher
            // enables it.
            userPhone = mEtUserPhone.getText().toString();
            if (s.length() == 0) {
                mIvPhone.setImageResource(R.drawable.account_phone_gray);
                mIvUserPhoneClear.setVisibility(View.GONE);
                mBtnConfirm.setEnabled(false);
            } else {
                if ("1".equals(bindMode) && !TextUtils.isEmpty(password)) {
                    mIvPhone.setImageResource(R.drawable.account_phone_blue);
                    mIvUserPhoneClear.setVisibility(View.VISIBLE);
                    mBtnConfirm.setEnabled(true);
                } else if ("0".equals(bindMode)) {
                    mIvPhone.setImageResource(R.drawable.account_phone_blue);
                    mIvUserPhoneClear.setVisibility(View.VISIBLE);
                    mBtnConfirm.setEnabled(true);
                } else {
                    mIvPhone.setImageResource(R.drawable.account_phone_gray);
                    mIvUserPhoneClear.setVisibility(View.GONE);
                    mBtnConfirm.setEnabled(false);
                }
            }
            // Any edit hides a stale error banner.
            mRlErrorMessage.setVisibility(View.GONE);
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.account_activity_phone_bind;
    }

    @Override
    protected void onInitView() {
        // Only a non-empty bundle whose "mobile" string passes isValidString selects change mode;
        // a missing bundle or an unusable value falls back to bind mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.size() > 0) {
            //更换手机号
            if (StringUtils.isValidString(bundle.getString("mobile"))) {
                setActionBarTitle(R.string.account_activity_phone_change);
                bindMode = "1";
                llChange_phone.setVisibility(View.VISIBLE);
            } else {
                //绑定手机号
                llChange_phone.setVisibility(View.GONE);
                setActionBarTitle(R.string.account_activity_phone_bind);
                bindMode = "0";
            }
        } else {
            //绑定手机号
            setActionBarTitle(R.string.account_activity_phone_bind);
            llChange_phone.setVisibility(View.GONE);
            bindMode = "0";
        }
        // Watchers are attached after bindMode is chosen, because every callback branches on it.
        mEtUserPhone.addTextChangedListener(phoneTextWatcher);
        mEtPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Can only enable confirm in change mode with a phone already entered, so any
                // typed password in bind mode keeps the button disabled.
                password = s.toString();
                if (s.length() == 0) {
                    mBtnConfirm.setEnabled(false);
                } else if (s.length() > 0) {
                    if ("1".equals(bindMode) && !TextUtils.isEmpty(userPhone)) {
                        mBtnConfirm.setEnabled(true);
                    } else {
                        mBtnConfirm.setEnabled(false);
                    }

                }
            }
        });
    }

    @Override
    protected void onInitData() {

    }

    @OnClick(R2.id.createuser_error_close)
    public void clickCloseError() {
        mRlErrorMessage.setVisibility(View.GONE);
    }

    @ClickTrack
    @OnClick(R2.id.iv_user_phone_clear)
    public void clickPhoneClear() {
        // Setting empty text fires phoneTextWatcher, which grays the icon, hides this clear icon
        // and disables confirm.
        mEtUserPhone.setText("");
    }


    @ClickTrack(actionId = "139", desc = "更换手机号--确定", triggerType = Event.CLICK)
    @OnClick(R2.id.btn_confirm)
    public void clickBtnConfirm() {

        // Format and network checks run only for a non-empty phone, and either failure stops here
        // with the banner shown. The watchers already disable confirm while the phone field is
        // empty.
        if (!TextUtils.isEmpty(userPhone)) {
            if (!AccountTypeChecker.isMobile(userPhone)) {
                mRlErrorMessage.setVisibility(View.VISIBLE);
                mTvErrormessage.setText("请填写正确的手机号");
                return;
            }
            if (!NetUtil.isNetworkAvailable(this)) {
                mRlErrorMessage.setVisibility(View.VISIBLE);
                mTvErrormessage.setText(R.string.account_internet_error);
                return;
            }
        }
        // Bind mode goes straight to the availability check, while change mode first confirms the
        // password and calls the same check afterwards.
        if ("0".equals(bindMode)) {
            checkPhoneBound(userPhone, 1);
        } else if ("1".equals(bindMode)) {
            verifyLoginAndBind();
        }
    }

    /**
     * Asks the server whether phone already belongs to an account, sending is_check_mobile
     * unchanged as isCheckMobile (both callers pass 1). The call runs on the io scheduler and
     * delivers its result on the main thread, so the callbacks can touch views directly.
     */
    private void checkPhoneBound(final String phone, int is_check_mobile) {
        showWaitDialog();
        HashMap<String, Object> map = RequestParams.buildParams();
        map.put("mobile", phone);
        map.put("isCheckMobile", is_check_mobile);
        // encodeMapParams declares UnsupportedEncodingException; here it is only printed.
        try {
            HttpApiFactory.getCustomerApi()
                    .checkPhoneBindOther(RequestUtils.encodeMapParams(map))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse<CaosLoginBase>>() {
                        @Override
                        public void onNext(BaseResponse<CaosLoginBase> baseResponse) {
                            handleCheckPhoneResponse(baseResponse);
                        }
                        public void handleCheckPhoneResponse(BaseResponse<CaosLoginBase> baseResponse) {
                            hideWaitDialog();
                            // A failed status just closes the dialog. On success, a non-null
                            // customerUnite means the number is taken; otherwise the
                            // verification-code screen opens for this number with the
                            // "mailBindMobile" and "bindPhoneFromMySelf" tags.
                            if (baseResponse.isResponseStatus()) {
                                if (baseResponse.getResponseData().getCustomerUnite() != null) {
                                    mRlErrorMessage.setVisibility(View.VISIBLE);
                                    mTvErrormessage.setText(R.string.account_phone_has_bind);
                                } else {
                                    ActivityNavigator.startVerificationCodeFull(
                                            PhoneBindActivity.this,
                                            null,
                                            "mailBindMobile",
                                            phone,
                                            "bindPhoneFromMySelf",null);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            hideWaitDialog();
                            mRlErrorMessage.setVisibility(View.VISIBLE);
                            mTvErrormessage.setText(R.string.account_common_network_error);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-authenticates the current user with the typed password before a number change. The stored
     * login account is sent as email when it contains '@', and as mobile otherwise, including when
     * it is null.
     */
    private void verifyLoginAndBind() {
        String account = new UserControl().currentUser().getLoginAccount();
        HashMap<String, Object> map = RequestParams.buildParams();
        if (account == null || !account.contains("@")) {
            map.put("mobile",account);
        } else
            map.put("email", account);
        map.put("passwd", password);
        HttpApiFactory.getCustomerApi().getLogin(RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BaseResponse<LoginBase>>() {

                    @Override
                    public void onNext(BaseResponse<LoginBase> loginBaseBaseResponse) {
                        handleLoginResponse(loginBaseBaseResponse);
                    }

                    public void handleLoginResponse(BaseResponse<LoginBase> loginBaseBaseResponse) {
                        hideWaitDialog();
                        String message = loginBaseBaseResponse.getResponseMessage();
                        // Only a successful login moves on to the availability check for the typed
                        // number; otherwise the server's message is shown as a toast.
                        if (loginBaseBaseResponse.isResponseStatus()) {
                            checkPhoneBound(userPhone,1);
                        }else{
                            ToastUtils.showToast(message);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitDialog();
                        cn.taldanor.dt.basicres.helper.ToastUtils.showToast(getString(R.string.account_share_dialog_fail) );
                    }
                });
    }

    /**
     * Returns the tracking path with a per-mode suffix, "_44" for bind and "_45" for change, and
     * stores it in classpath.
     */
    @Override
    protected String getClassPath() {
        if ("0".equals(bindMode)) {
            classpath = this.getClass().getName()+"_44";
        } else {
            classpath = this.getClass().getName()+"_45";
        }
        return classpath;
    }

    /**
     * Overridden only to carry the BrowseTrack annotations, marking browse start on resume and
     * browse end on stop.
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
