/*
 * Shows and changes which sign-in methods are linked to the current user: WeChat, phone, email and
 * a CAOS account, plus a password-change entry. Each onResume reloads the stored user through
 * UserControl, and refreshBindStates paints every row from that user's flag fields. WeChat linking
 * goes through ShareSDK authorization, whose listener packs the outcome into a Message with arg1
 * 1, 2 or 3 and hands it to UIHandler with this activity as callback, so handleMessage reacts;
 * success continues in bindWechatAccount. Bind and unbind requests write the new flag back into
 * the stored user and repaint, while the phone, email, CAOS and password rows open other
 * activities for a result.
 */
package com.daldaro.account.business.security;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.account.R;
import com.daldaro.account.R2;
import com.daldaro.account.business.entity.WechatLinkLoginBase;
import com.daldaro.account.business.http.HttpApiFactory;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.commlibrary.AccountTypeChecker;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.mob.tools.utils.UIHandler;
import com.zhy.http.okhttp.utils.NetUtil;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * Registered under this router path so other modules can open it by path; it implements
 * Handler.Callback to receive the ShareSDK results relayed through UIHandler.
 */
@Route(path = "/account/AccountSecurityActivity")
public class AccountSecurityActivity extends BaseActivity implements Handler.Callback {
    @BindView(R2.id.tv_weixin_account)
    TextView tv_weixin_account;
    @BindView(R2.id.tv_weixin_status)
    TextView tv_weixin_status;
    @BindView(R2.id.iv_weixin_arrow)
    ImageView mIvWeixinArrow;
    @BindView(R2.id.tv_phone_account)
    TextView tv_phone_account;
    @BindView(R2.id.tv_phone_status)
    TextView tv_phone_status;
    @BindView(R2.id.iv_phone_arrow)
    ImageView mIvPhoneArrow;
    @BindView(R2.id.tv_email_account)
    TextView tv_email_account;
    @BindView(R2.id.tv_email_status)
    TextView tv_email_status;
    @BindView(R2.id.iv_email_arrow)
    ImageView mIvEmailArrow;
    @BindView(R2.id.tv_caos_account)
    TextView tv_caos_account;
    @BindView(R2.id.tv_caos_status)
    TextView tv_caos_status;
    @BindView(R2.id.iv_caos_arrow)
    ImageView mIvCaosArrow;
    @BindView(R2.id.ll_login_fail_prompted)
    LinearLayout llLoginFailPrompted;
    @BindView(R2.id.tv_error_message)
    TextView tvErrorMessage;

    /**
     * Created in onBeforeSetContentLayout and used only for the bind-success confirmation in
     * onActivityResult.
     */
    private DialogHelper dialogHelper;
    /**
     * Snapshot of the stored user taken by the last refreshBindStates; the click handlers read it,
     * so it must be loaded (onResume does this) before any row is tapped.
     */
    private UserInfo accountInfo;

    /**
     * Copy of accountInfo.getExpire() from the last refresh; caosStatus opens the CAOS binding
     * screen only when it is exactly "0".
     */
    private String caosBindStatus;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        dialogHelper = new DialogHelper(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.account_activity_account_security;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(getString(R.string.account_setting_safeaccount));
        showForwardView(0, 0, false);
    }

    /**
     * Nothing is loaded here; bind state is read in onResume instead, so it is also refreshed
     * after returning from the bind screens.
     */
    @Override
    protected void onInitData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次resume的时候需要刷新状态
        refreshBindStates();
    }


    /**
     * Only an exact "1" in a flag counts as bound, so null or any other value shows the go-bind
     * text with an arrow. The branches set both visible and gone states, so calling this again
     * after a bind or unbind flips a row in place.
     */
    private void refreshBindStates() {
        // The getters below are called without a null check, so currentUser() has to return a user
        // here.
        accountInfo = new UserControl().currentUser();
        //微信
        if ("1".equals(accountInfo.getExtra())) {
            tv_weixin_account.setVisibility(View.VISIBLE);
            tv_weixin_account.setText(getString(R.string.account_bindyes));
            tv_weixin_status.setVisibility(View.VISIBLE);
            mIvWeixinArrow.setVisibility(View.GONE);
            tv_weixin_status.setText(getString(R.string.account_unbundled));
        } else {
            tv_weixin_account.setText(getString(R.string.account_go_bind));
            mIvWeixinArrow.setVisibility(View.VISIBLE);
            tv_weixin_status.setVisibility(View.GONE);
        }
        //手机
        if ("1".equals(accountInfo.getProvince())) {
            // When the stored number is not a valid string, the phone text is left as it was from
            // the layout or an earlier refresh.
            if (StringUtils.isValidString(accountInfo.getToken())) {
                tv_phone_account.setText(MapUtils.formatPhone(accountInfo.getToken()));
            }
            tv_phone_status.setText(getString(R.string.account_change));
            tv_phone_status.setVisibility(View.VISIBLE);
            mIvPhoneArrow.setVisibility(View.GONE);
        } else {
            tv_phone_status.setVisibility(View.GONE);
            mIvPhoneArrow.setVisibility(View.VISIBLE);
            tv_phone_account.setText(getString(R.string.account_go_bind));
        }
        //邮箱
        if ("1".equals(accountInfo.getDistrict())) {
            // Within the bound branch, an empty email value falls back to the go-bind look.
            if (!TextUtils.isEmpty(accountInfo.getAvatar())) {
                tv_email_account.setText(MapUtils.formatEmail(accountInfo.getAvatar()));
                tv_email_status.setText(getString(R.string.account_change));
                tv_email_status.setVisibility(View.VISIBLE);
                mIvEmailArrow.setVisibility(View.GONE);
                tv_email_account.setVisibility(View.VISIBLE);
            } else {
                tv_email_account.setText(getString(R.string.account_go_bind));
                mIvEmailArrow.setVisibility(View.VISIBLE);
                tv_email_status.setVisibility(View.GONE);
            }
        }
        //CAOS
        caosBindStatus = accountInfo.getExpire();
        String sign = accountInfo.getSign();
        // The CAOS row counts as bound when the expire flag is "1" or sign is a valid string; for
        // example expire "0" with a valid email in sign still shows the bound layout, with the
        // formatted email as its text.
        if ("1".equals(accountInfo.getExpire()) || StringUtils.isValidString(sign)) {
            if (!TextUtils.isEmpty(sign)) {
                // Anything AccountTypeChecker does not accept as an email is formatted as a phone
                // number.
                if (AccountTypeChecker.isEmail((sign))) {
                    tv_caos_account.setText(MapUtils.formatEmail(sign));
                } else {
                    tv_caos_account.setText(MapUtils.formatPhone(sign));
                }
            } else {
                tv_caos_account.setText(sign);
            }
            // INVISIBLE rather than GONE hides the status text while keeping its space in the row.
            tv_caos_status.setVisibility(View.INVISIBLE);
            mIvCaosArrow.setVisibility(View.GONE);
        } else {
            tv_caos_account.setText(getString(R.string.account_go_bind));
            tv_caos_status.setVisibility(View.GONE);
            mIvCaosArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tagged with action id 136 for the aspect library's click tracking.
     */
    @ClickTrack(actionId = "136", desc = "账号安全--微信绑定", triggerType = Event.CLICK)
    @OnClick(R2.id.ll_weixin_status)
    public void bindWeixin() {
        // Checked before touching ShareSDK or the network, so an offline tap only shows a toast.
        if (!NetUtil.isNetworkAvailable(this)) {
            ToastUtils.showToast(this.getResources().getString(R.string.account_internet_error));
            return;
        }
        // Drops rapid repeat taps before anything starts, so a double tap cannot launch two
        // authorizations or two unbind requests.
        if (ActivityRouter.isFastClick()) {
            return;
        }
        ShareSDK.initSDK(getApplicationContext());
        // Only an exact "0" starts authorization and an exact "1" unbinds; any other value, null
        // included, does nothing.
        if ("0".equals(accountInfo.getExtra())) {
            //绑定微信
            Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
            weChat.setPlatformActionListener(platformActionListener);
            // Authorization is asynchronous; its outcome arrives in platformActionListener.
            weChat.authorize();
        } else if ("1".equals(accountInfo.getExtra())) {
            //取消绑定
            unbindWeixin();
        }

    }

    /**
     * Posts customerId to the unbind endpoint on an IO thread and handles the response on the main
     * thread. A success status flips the stored WeChat flag to "0" and repaints; a failure status
     * shows the server message in the error bar and plays its animation.
     */
    private void unbindWeixin() {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            HttpApiFactory.getAccountApi()
                    .unBindWeixin(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // doOnSubscribe sits after subscribeOn, so it runs on the thread that
                            // calls subscribe, the UI thread when reached from the click handler,
                            // and the dialog shows before the request starts.
                            showWaitDialog();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse<Object>>() {
                        @Override
                        public void onNext(BaseResponse<Object> entity) {
                            // Hidden first so the dialog closes on both the success and failure
                            // branches.
                            hideWaitDialog();
                            if (entity.isResponseStatus()) {
                                ToastUtils.showToast(AccountSecurityActivity.this.getResources().getString(R.string.account_unbind_yes));
                                // The flag is set on a freshly read user, not on accountInfo; if
                                // applyUser throws, the error is only logged and refreshBindStates
                                // reads back whatever UserControl then holds.
                                UserInfo userInfo = new UserControl().currentUser();
                                userInfo.setExtra("0");
                                try {
                                    new UserControl().applyUser(userInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                refreshBindStates();
                            } else {
                                // The bar is made visible here and hidden again when
                                // showLoginFailAnimation's animation ends.
                                llLoginFailPrompted.setVisibility(View.VISIBLE);
                                tvErrorMessage.setText(entity.getResponseMessage());
                                showLoginFailAnimation();
                            }
                        }

                        @Override
                        protected void onError() {
                            // Transport errors only close the dialog; unlike bindWechatAccount no
                            // toast is shown.
                            super.onError();
                            hideWaitDialog();
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building or subscribing are only logged; if that happens
            // before subscribe, no dialog was shown.
            e.printStackTrace();
        }
    }

    /**
     * Each ShareSDK callback packs its result into a Message whose arg1 is 3 for success, 2 for
     * error and 1 for cancel, and sends it through UIHandler, so the UI work happens in
     * handleMessage rather than in the callback itself.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            PlatformDb platDB = platform.getDb();//获取数平台数据DB
            String unionid = platDB.get("unionid");
            String openId = platDB.get("openid");
            String accessToken = platDB.getToken();
            // Capacity 3 matches the three keys put below.
            Map<String, Object> map = new HashMap<>(3);
            map.put("unionid", unionid);
            map.put("openid", openId);
            map.put("accessToken", accessToken);
            Message msg = new Message();
            msg.arg1 = 3;
            // handleMessage reads only index 1, the map; index 0 carries the platform name.
            msg.obj = new Object[]{platform.getName(), map};
            UIHandler.sendMessage(msg, AccountSecurityActivity.this);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Message msg = new Message();
            msg.arg1 = 2;
            // The throwable travels in obj so handleMessage can pick a message from its class
            // name.
            msg.obj = throwable;
            UIHandler.sendMessage(msg, AccountSecurityActivity.this);
            throwable.printStackTrace();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Message msg = new Message();
            msg.arg1 = 1;
            UIHandler.sendMessage(msg, AccountSecurityActivity.this);
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        String text = null;
        int what = msg.arg1;
        switch (what) {
            case 1: {
                // 取消
                text = this.getResources().getString(R.string.account_auth_cancel);
                ToastUtils.showToast(text);
            }
            break;
            case 2: {
                // 失败
                if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
                    text = this.getResources().getString(R.string.account_login_no_find_wechat);
                } else if ("WechatTimelineNotSupportedException".equals(msg
                        .obj.getClass().getSimpleName())) {
                    text = this.getResources().getString(R.string.account_weixin_client_not_exist);
                } else {
                    text = this.getResources().getString(R.string.account_auth_error);
                }
                ToastUtils.showToast(text);
            }
            break;
            case 3: {
                // 成功
                Object[] objs = (Object[]) msg.obj;
                Object a = objs[1];
                HashMap<String, Object> hashMap = (HashMap<String, Object>) a;
                // The stored access token is passed on as authCode.
                bindWechatAccount(hashMap.get("openid").toString(), hashMap.get("accessToken").toString());
            }
            break;
        }
        return false;
    }

    /**
     * Sends customerId, openid and access_token to the bind endpoint. A success status sets the
     * stored WeChat flag to "1" and repaints; a failure status shows the server message, or the
     * generic bind-fail text when the message is null; a transport error shows the no-network
     * toast.
     */
    public void bindWechatAccount(String openId, String authCode) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            params.put("openid", openId);
            params.put("access_token", authCode);
            HttpApiFactory.getAccountApi()
                    .wechatBindLogin(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showWaitDialog();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse<WechatLinkLoginBase>>() {
                        @Override
                        public void onNext(BaseResponse<WechatLinkLoginBase> entity) {
                            hideWaitDialog();
                            String message = entity.getResponseMessage();
                            if (entity.isResponseStatus()) {
                                ToastUtils.showToast(AccountSecurityActivity.this.getResources().getString(R.string.account_bind_success));
                                UserInfo userInfo = new UserControl().currentUser();
                                userInfo.setExtra("1");
                                try {
                                    new UserControl().applyUser(userInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                refreshBindStates();
                            } else if (message != null) {
                                ToastUtils.showToast(message);
                            } else {
                                ToastUtils.showToast(AccountSecurityActivity.this.getResources().getString(R.string.account_bind_fail));
                            }
                        }

                        @Override
                        protected void onError() {
                            super.onError();
                            hideWaitDialog();
                            ToastUtils.showToast(AccountSecurityActivity.this.getResources().getString(R.string.no_network));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.ll_phone_status)
    public void phoneStatus() {
        if (StringUtils.isValidString(accountInfo.getToken())) {
            //更改手机号
            modifyPhone();
        } else {
            //绑定手机号
            bindPhone();
        }
        Bundle bundle = new Bundle();
        bundle.putString("mobile", accountInfo.getToken());
        startActivityForResult(PhoneBindActivity.class, bundle, 5);
    }

    /**
     * Called from phoneStatus when no valid phone number is stored, so that click is recorded as
     * action 137.
     */
    @ClickTrack(actionId = "137", desc = "账号安全--绑定手机号", triggerType = Event.CLICK)
    public void bindPhone() {
        // only tracked through @ClickTrack
    }

    /**
     * Called from phoneStatus when a valid phone number is stored, recording action 138.
     */
    @ClickTrack(actionId = "138", desc = "账号安全--更换手机号", triggerType = Event.CLICK)
    public void modifyPhone() {
        // only tracked through @ClickTrack
    }

    @OnClick(R2.id.ll_email_status)
    public void emailStatus() {
        if (!MapUtils.isEmpty((accountInfo.getAvatar()))) {
            modifyEmail();
        } else {
            bindEmail();
        }
    }


    @ClickTrack(actionId = "140", desc = "账号安全--绑定邮箱", triggerType = Event.CLICK)
    public void bindEmail() {
        Bundle bundle = new Bundle();
        // State "0" asks EmailBindActivity for a new binding, while modifyEmail sends "1" with the
        // current address; both use request code 4, which onActivityResult answers with a
        // confirmation dialog.
        bundle.putString("state", "0");
        startActivityForResult(EmailBindActivity.class, bundle, 4);
    }

    @ClickTrack(actionId = "141", desc = "账号安全--更换邮箱", triggerType = Event.CLICK)
    public void modifyEmail() {
        Bundle bundle = new Bundle();
        bundle.putString("state", "1");
        bundle.putString("email", accountInfo.getAvatar());
        startActivityForResult(EmailBindActivity.class, bundle, 4);
    }

    @ClickTrack(actionId = "143", desc = "账号安全--绑定CAOS", triggerType = Event.CLICK)
    @OnClick(R2.id.ll_caos_status)
    public void caosStatus() {
        // Any other value, including null, makes the tap do nothing beyond the click tracking on
        // this method.
        if ("0".equals(caosBindStatus)) {
            startActivityForResult(BindCaosActivity.class, new Bundle(), 16);
        }
    }

    @ClickTrack(actionId = "145", desc = "修改密码", triggerType = Event.CLICK)
    @OnClick(R2.id.ll_change_password)
    public void changePassword() {
        // onActivityResult has no branch for 1007, so returning from this screen relies on the
        // onResume refresh.
        startActivityForResult(ChangePasswordActivity.class, null, 1007);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results fall through here and are covered only by the onResume
        // refresh.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                // The rows are repainted straight away below and once more when the dialog's
                // button is pressed.
                dialogHelper.showConfirmWithTitle(getString(R.string.account_bind_success),
                        getString(R.string.account_bind_phone_sucess_title),
                        getString(R.string.account_known), true, new DialogHelper.DialogCallback() {
                            @Override
                            public void onPositiveButton() {
                                //更新绑定信息
                                refreshBindStates();
                            }
                        });
                refreshBindStates();
            } else if (requestCode == 5) {
                // Request code 5 is the PhoneBindActivity result from phoneStatus; a success shows
                // the account_pwd_changed toast and repaints.
                ToastUtils.showToast(getResources().getString(R.string.account_pwd_changed));
                refreshBindStates();
            }
        }
    }

    /**
     * 显示错误提示的动画
     */
    public void showLoginFailAnimation() {
        // The prompt is hidden again when the animation ends, so the error bar stays up only for
        // the animation's length.
        Animation errorAnim = AnimationUtils.loadAnimation(this, R.anim.account_login_error);
        llLoginFailPrompted.startAnimation(errorAnim);
        errorAnim.setAnimationListener(new Animation.AnimationListener() {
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
