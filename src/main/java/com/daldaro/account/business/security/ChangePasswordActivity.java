/*
 * Lets a signed-in user change their password in several steps, each run only after the previous
 * one succeeds. The save button is enabled only while all three password fields hold text. Saving
 * first checks the network, then the length and match rules. It then confirms the current password
 * by calling the login endpoint with the user's stored account value, and only after that sends
 * the change request. After a successful change it logs out through an AccountService taken from
 * the Router. The currentPassword and newPassword fields carry the typed values from validateInput
 * into the async callbacks. Every failure uses the same banner: it is shown, animated, and hidden
 * again when its animation ends.
 */
package com.daldaro.account.business.security;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.componentservice.service.AccountService;

import com.daldaro.account.R;
import com.daldaro.account.R2;
import com.daldaro.account.business.entity.LoginBase;
import com.daldaro.account.business.http.HttpApiFactory;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.luojilab.component.componentlib.router.Router;
import com.zhy.http.okhttp.utils.NetUtil;

import java.util.HashMap;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R2.id.et_current_password)
    EditText et_current_pwd;
    @BindView(R2.id.et_new_password)
    EditText et_new_pwd;
    @BindView(R2.id.et_confirm_password)
    EditText et_confirm_pwd;
    /**
     * 关于密码的错误提示布局
     */
    @BindView(R2.id.ll_login_fail_prompted)
    LinearLayout llLoginFailPrompted;
    /**
     * 密码错误的提示信息
     */
    @BindView(R2.id.tv_error_message)
    TextView tvErrorMessage;
    /**
     * 当前密码
     */
    private String currentPassword;
    /**
     * 新密码
     */
    private String newPassword;
    /**
     * Read once in onBeforeSetContentLayout and sent as customerId in the change request.
     */
    private String userId;
    @BindView(R2.id.btn_commit_password)
    Button btnSave;

    @Override
    protected int getLayoutResource() {
        return R.layout.account_activity_change_password;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        userId = new UserControl().getUserId();
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(getString(R.string.account_chang_pwd));
        showForwardView(0, 0, false);
        //绑定输入框监听
        bindTextWatcher(et_current_pwd);
        bindTextWatcher(et_new_pwd);
        bindTextWatcher(et_confirm_pwd);
    }

    @Override
    protected void onInitData() {

    }

    @ClickTrack(actionId = "146", desc = "修改密码保存", triggerType = Event.CLICK)
    @OnClick({R2.id.btn_commit_password})
    public void onClickSave() {
        // Being offline is reported before any input check, so the network message appears even
        // when the inputs are also invalid.
        if (!NetUtil.isNetworkAvailable(this)) {
            llLoginFailPrompted.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(R.string.account_common_network_error);
            showErrorAnimation();
        } else {
            validateInput();
        }
    }

    /**
     * 验证输入框的数据
     */
    public void validateInput() {
        // Stored in fields rather than locals because submitChangePassword, which runs later from
        // a network callback, reads them.
        currentPassword = et_current_pwd.getText().toString();
        newPassword = et_new_pwd.getText().toString();
        String newPwdConfirm = et_confirm_pwd.getText().toString();
        // Allowed lengths are 6 to 20 inclusive. For example, "12345" (5) fails, a 20-character
        // value passes and 21 characters fail. All three fields show the same length message.
        if (currentPassword.length() < 6
                || currentPassword.length() > 20) {
            llLoginFailPrompted.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(R.string.account_login_error_pwd_length);
            showErrorAnimation();
        } else if (newPassword.length() < 6
                || newPassword.length() > 20) {
            llLoginFailPrompted.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(R.string.account_login_error_pwd_length);
            showErrorAnimation();
        } else if (newPwdConfirm.length() < 6
                || newPwdConfirm.length() > 20) {
            llLoginFailPrompted.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(R.string.account_login_error_pwd_length);
            showErrorAnimation();
        } else if (!newPassword.equals(newPwdConfirm)) {
            llLoginFailPrompted.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(R.string.account_login_error_pwd_not);
            showErrorAnimation();
        } else {
            //校验当前密码是否正确
            verifyCurrentPassword(currentPassword);
        }
    }

    /**
     * Chooses whether the account value is sent as "mobile" or "email". It is overwritten on each
     * verification and stays true when neither user value is valid.
     */
    private boolean useMobileLogin = true;

    /**
     * 校验填写的原密码是否正确
     */
    private void verifyCurrentPassword(String currentPassword) {
        HashMap<String, Object> params = RequestParams.buildParams();
        UserInfo userInfo = new UserControl().currentUser();
        // Stays empty when there is no current user or when neither the token nor the avatar value
        // is a valid string.
        String checkAccount = "";
        if (userInfo != null) {
            // The first valid value wins: the token is sent under "mobile", otherwise the avatar
            // value is sent under "email".
            if (StringUtils.isValidString(userInfo.getToken())) {
                checkAccount = userInfo.getToken();
                useMobileLogin = true;
            } else if (StringUtils.isValidString(userInfo.getAvatar())) {
                checkAccount = userInfo.getAvatar();
                useMobileLogin = false;
            }
        }
        // With no account value, nothing is sent and no wait dialog or error is shown, so the tap
        // appears to do nothing.
        if (StringUtils.isValidString(checkAccount)) {
            // The wait dialog stays open through both requests when verification succeeds; it is
            // hidden on each failure path and when the change request finishes.
            showWaitDialog();
            if (useMobileLogin) {
                params.put("mobile", checkAccount);
            } else {
                params.put("email", checkAccount);
            }
            params.put("passwd", currentPassword);
            // The login endpoint serves as a password check. Work runs on the io scheduler and
            // callbacks arrive on the main thread, so they can change views directly.
            HttpApiFactory.getCustomerApi()
                    .getLogin(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse<LoginBase>>() {
                        @Override
                        public void onNext(BaseResponse<LoginBase> response) {
                            // Only a successful status continues the flow; any other status is
                            // treated as a wrong current password.
                            if (response.isResponseStatus()) {
                                submitChangePassword(newPassword);
                            } else {
                                hideWaitDialog();
                                llLoginFailPrompted.setVisibility(View.VISIBLE);
                                tvErrorMessage.setText(R.string.account_current_password_is_error);
                                showErrorAnimation();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideWaitDialog();
                            llLoginFailPrompted.setVisibility(View.VISIBLE);
                            tvErrorMessage.setText(R.string.account_common_network_error);
                            showErrorAnimation();
                        }
                    });
        }

    }

    /**
     * 提交修改之后的数据
     */
    public void submitChangePassword(String newPassword) {
        // Runs after the server has accepted the current password. For example, current "abc123"
        // and new "abc123" pass every local check and stop here. The comparison uses the fields;
        // the parameter gets the same value from the caller.
        if (currentPassword.equals(this.newPassword)) {
            hideWaitDialog();
            llLoginFailPrompted.setVisibility(View.VISIBLE);
            tvErrorMessage.setText("当前密码和新密码相同");
            showErrorAnimation();
        } else {
            // The change request sends both the new and the old password along with the user id.
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", userId);
            params.put("passwd", newPassword);
            params.put("oldPasswd", currentPassword);
            HttpApiFactory.getCustomerApi()
                    .changePassword(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse<Object>>() {
                        @Override
                        public void onNext(BaseResponse<Object> response) {
                            hideWaitDialog();
                            if (response.isResponseStatus()) {
                                // Any exception thrown during logout is printed and swallowed, so
                                // the user stays on this screen.
                                try {
                                    logoutAfterChange();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                llLoginFailPrompted.setVisibility(View.VISIBLE);
                                tvErrorMessage.setText(R.string.account_common_network_error);
                                showErrorAnimation();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideWaitDialog();
                            llLoginFailPrompted.setVisibility(View.VISIBLE);
                            tvErrorMessage.setText(R.string.account_common_network_error);
                            showErrorAnimation();
                        }
                    });
        }

    }

    /**
     * 修改密码之后退出登录
     */
    private void logoutAfterChange() {
        // The service is looked up by class name. If none is registered, no logout happens and the
        // screen stays open with its dialog already hidden.
        AccountService accountService = (AccountService) Router.getInstance().getService(AccountService.class.getName());
        if (accountService != null) {
            accountService.logout(this, true, new HttpCallback<BaseResponse<Object>>() {
                @Override
                public void onSuccess(BaseResponse<Object> response) {

                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Hides the dialog again after logout finishes, in case logout showed its own
                    // progress.
                    hideWaitDialog();
                }
            });
        }
    }

    /**
     * 绑定监听，监听输入框输入的内容
     */
    public void bindTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //三个密码输入框都不为空时，按钮变白
                if (!TextUtils.isEmpty(et_current_pwd.getText().toString())
                        && !TextUtils.isEmpty(et_new_pwd.getText().toString())
                        && !TextUtils.isEmpty(et_confirm_pwd.getText().toString())) {
                    updateSaveButtonState(true);
                } else {
                    updateSaveButtonState(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 当输入框都有数据的时候，保存按钮白色
     */
    public void updateSaveButtonState(boolean isWhite) {
        // Both clickable and enabled are switched so a disabled button ignores taps, and the text
        // color signals the state.
        if (isWhite) {
            btnSave.setTextColor(ContextCompat.getColor(this, R.color.color_white));
            btnSave.setClickable(true);
            btnSave.setEnabled(true);
        } else {
            btnSave.setTextColor(ContextCompat.getColor(this, R.color.login_button_default_color));
            btnSave.setClickable(false);
            btnSave.setEnabled(false);
        }
    }

    /**
     * 提示信息动态展示效果
     */
    public void showErrorAnimation() {
        // A new animation is loaded for each error, so repeated errors each replay the full
        // effect.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.account_login_error);
        llLoginFailPrompted.startAnimation(animation);
        // The end callback hides the banner, so every error message stays visible only as long as
        // the animation runs.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llLoginFailPrompted.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
