/*
 * Implements the consultation component's service interface, mostly by delegating to the IM SDK
 * and the helpers in the util package. Both login entry points register the sync observer and then
 * call IMLoginUtil. manualLoginIm does the same with the current user's stored credentials, but
 * only when the SDK reports it will not log in automatically. Notification intents and incoming
 * messages are turned into chat-session launches or callback signals. The two network calls cache
 * the IM app key and the toolbar permissions. The only instance state is the incoming-message
 * observer, which registerIMObservers keeps so it can detach it later.
 */
package cn.taldanor.dt.consultation.serviceimpl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.utils.GsonUtils;
import cn.taldanor.dt.basicres.comm.entity.LoginUserEntity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.componentservice.service.ConsultationService;
import cn.taldanor.dt.consultation.business.ConsultationHomeFragment;
import cn.taldanor.dt.consultation.business.http.ConsultationApiClient;
import cn.taldanor.dt.consultation.business.util.IMLoginUtil;
import cn.taldanor.dt.consultation.business.util.IMToolsAuthUtil;
import cn.taldanor.dt.consultation.im.ImAccountStore;

import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultationServiceImpl implements ConsultationService {
    @Override
    public Fragment getConsultationFragment() {
        return ConsultationHomeFragment.newInstance();
    }

    /**
     * p2p message activity
     *
     * @param context  context
     * @param identify identify
     */
    @Override
    public void goP2PMessageActivity(Context context, String identify) {
        NimUIKit.startP2PSession(context, identify);
    }


    /**
     * im 登录util
     *
     * @param context
     * @param account
     * @param token
     * @param callback
     */
    @Override
    public void getImLoginUtil(@Nullable Context context, @NonNull String account, @NonNull String token,
                               @Nullable HttpCallback<Object> callback) {
        // The sync observer is attached before login starts, so it is already listening when
        // post-login sync completes.
        IMLoginUtil.observeSyncDataCompleted();
        IMLoginUtil.login(context, account, token, callback);
    }

    @Override
    public void getImLoginUtil(Context context, String account, String token, String msgId
            , HttpCallback<BaseResponse<LoginUserEntity>> callback, BaseResponse<LoginUserEntity> response) {
        IMLoginUtil.observeSyncDataCompleted();
        // msgId is handed over as the extra argument of loginWithResponse.
        IMLoginUtil.loginWithResponse(context, account, token, msgId, callback, response);
    }

    /**
     * Acts only when the intent carries the SDK notification extra. A null list or more than one
     * message leads to callback.onSuccess("") with no navigation. A single P2P message opens its
     * chat session without calling the callback, and a single message of any other session type
     * does nothing.
     */
    @Override
    public void onParseIntent(@NonNull Context context, Intent intent,@NonNull HttpCallback<Object> callback) {
        if (intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            LogUtils.info("ConsultationServiceImpl", "hasExtra is true.........................");
            // Unchecked cast: the serializable extra is assumed to hold an ArrayList of IMMessage.
            ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (messages == null || messages.size() > 1) {
                LogUtils.info("ConsultationServiceImpl",  "messages == null 或者 messages.size() > 1");
                callback.onSuccess("");
                return;
            }
            IMMessage message = messages.get(0);
            if (message.getSessionType() == SessionTypeEnum.P2P) {
                NimUIKit.startP2PSession(context, message.getSessionId());
            }
        }
    }

    /**
     * Holds the observer registered through registerIMObservers; it is set back to null after an
     * unregister call that finds it present.
     */
    private Observer<List<IMMessage>> receiveMessageObserver;

    /**
     * If register is false and an observer is stored, the method detaches that observer, clears
     * the field and returns. In every other case it builds a new observer, stores it in the field
     * and passes it to observeReceiveMessage with the given flag.
     */
    @Override
    public void registerIMObservers(boolean register, @NonNull final HttpCallback<Object> callback) {
        if (!register && receiveMessageObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveMessageObserver, false);
            receiveMessageObserver = null;
            return;
        }
        receiveMessageObserver = new Observer<List<IMMessage>>()
        {
            @Override
            public void onEvent(List<IMMessage> imMessages) {
                onMessages(imMessages);
            }

            public void onMessages(List<IMMessage> messages) {
                LogUtils.debug("ConsultationServiceImpl", "onEvent: 收到新消息");
                // Only the first message of each batch is checked. The callback fires with an
                // empty string when that message's sender account does not contain "2_", and later
                // messages in the batch are not inspected.
                if (!messages.get(0).getFromAccount().contains("2_")) {
                    callback.onSuccess("");
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveMessageObserver, register);
    }


    /**
     * 手动登录im
     *  @param context
     *
     */
    @Override
    public void manualLoginIm(@NonNull Context context) {
        String account = new UserControl().currentUser().getImAccount();
        String token = new UserControl().currentUser().getImToken();
        // Login is attempted only when the SDK reports it will not auto-login and the stored token
        // is a valid string.
        boolean logout = NIMClient.getStatus().wontAutoLogin();
        if (StringUtils.isValidString(token) && logout) {
            IMLoginUtil.observeSyncDataCompleted();
            // Null callback and response mean the result of this login is only logged, never
            // reported back.
            IMLoginUtil.loginWithResponse(context, account, token,null, null, null);
        }
    }

    @Override
    public void logoutIm() {
        // Logs out of the SDK, then overwrites the token in ImAccountStore; the stored account is
        // left unchanged.
        NIMClient.getService(AuthService.class).logout();
        ImAccountStore.setToken("");
    }

    @Override
    public void getImAppKey() {
        HashMap<String, Object> params = RequestParams.buildParams();
        try {
            ConsultationApiClient.getApi()
                    .getImAppKey(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse<Object>>() {
                        @Override
                        public void onNext(final BaseResponse<Object> response) {
                            handleResponse(response);
                        }

                        private void handleResponse(BaseResponse<Object> response) {
                            if (response.isResponseStatus()) {
                                // Only on a true response status, the response data is converted
                                // to text and parsed as a JSON string map. Just its accessKey
                                // entry is kept and stored in preferences.
                                Map<String, String> map = GsonUtils.fromJsonToMap(response.getResponseData().toString());
                                String appkey = map.get("accessKey");
                                LogUtils.info("ConsultationServiceImpl", "云信appKey = " + appkey);
                                PreferenceUtils.put("preboard_im_appkey", appkey);
                            }
                        }

                        @Override
                        protected void onError() {
                            super.onError();
                            ToastUtils.showToast("获取预上线环境云信appKey失败");
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getImActionAuthority() {
        // Delegates to IMToolsAuthUtil, which fetches and caches the toolbar permissions
        // asynchronously; the method returns before the result arrives.
        IMToolsAuthUtil.saveImToolbarInfo();
    }


}
