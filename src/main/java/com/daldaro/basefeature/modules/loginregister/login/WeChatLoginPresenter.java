/*
 * Performs WeChat login: it authorizes through ShareSDK's Wechat platform, reads unionid, openid
 * and token from the platform store, then posts the unionid to an endpoint chosen per site by
 * SiteUtil.dispatchBySite. Progress and outcome go to one BaseLoginCallback: onStart first, then
 * onFailure, onFinish on cancel, or the request callbacks. A successful server status passes the
 * response data to onSuccess; any other status hands the token and openId to onVerifyPass. The
 * HTTP subscription is added to the model's getSubscriptions.
 */
package com.daldaro.basefeature.modules.loginregister.login;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.BaseLoginCallback;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.functions.Action0;

/**
 * 微信登录，获取微信SDK的openId，调绑定或自动登录接口
 *
 */
class WeChatLoginPresenter extends LoginContract.LoginModel {
    @Override
    public void login(@NonNull final BaseLoginCallback callback) {
        callback.onStart();
        // A null platform fails at once, before authorization is attempted.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (platform == null) {
            callback.onFailure(new Exception("微信授权失败"));
        } else {
            // The listener is set before authorize so the authorization result reaches it.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    PlatformDb db = platform.getDb();
                    final String unionid = db.get("unionid");
                    final String openid = db.get("openid");
                    final String token = db.getToken();
                    // All three values are required; any empty one reports failure and no request
                    // is sent.
                    if (TextUtils.isEmpty(unionid) || TextUtils.isEmpty(openid) || TextUtils.isEmpty(token)) {
                        callback.onFailure(new Exception("微信授权失败"));
                    } else {
                        // Each site supplies its own request path and base-URL key; the key
                        // selects the host that httpPost uses.
                        SiteUtil.dispatchBySite(new SiteUtil.Matcher<WeChatLoginRequest>() {
                            @Override
                            public WeChatLoginRequest matchAllinSite() {
                                return new WeChatLoginRequest(unionid, openid, token, "customer/unite/v2/weixinLogin", "AllinCustomerApiBaseUrl");
                            }

                            @Override
                            public WeChatLoginRequest matchMedSite() {
                                return new WeChatLoginRequest(unionid, openid, token, "med/customer/unite/v2/updateWinxinLogin",  "AppBaseUrl");
                            }

                            @Override
                            public WeChatLoginRequest matchYdSite() {
                                return new WeChatLoginRequest(unionid, openid, token, "yiding/customer/unite/weixinLogin", "AppBaseUrl");
                            }

                            @Override
                            public WeChatLoginRequest matchTocSite() {
                                return new WeChatLoginRequest(unionid, openid, token, "tocure/customer/unite/v1/weixinLogin", "AppBaseUrl");
                            }
                        }).postLogin(callback);
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    callback.onFailure(throwable);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    // Cancelling only finishes the flow; no failure is reported.
                    callback.onFinish();
                }
            });
            platform.authorize();
        }
    }

    /**
     * Holds one login request's values; built by the site matcher and used once by postLogin.
     */
    private class WeChatLoginRequest {
        private final String unionId;
        private final String openId;
        private final String accessToken;
        private final String requestPath;
        private final String baseUrlKey;

        private WeChatLoginRequest(@NonNull String unionId, @NonNull String openId, @NonNull String accessToken, @NonNull String requestPath, @NonNull String baseUrlKey) {
            this.unionId = unionId;
            this.openId = openId;
            this.accessToken = accessToken;
            this.requestPath = requestPath;
            this.baseUrlKey = baseUrlKey;
        }

        void postLogin(@NonNull final BaseLoginCallback callback) {
            // Only unionid is added to the common params; openId and accessToken stay here for
            // onVerifyPass.
            Map<String, Object> params = RequestParams.buildCommonParams();
            params.put("unionid", unionId);
            if (SiteUtil.isMedSite())
                params.put("platformRole", "5");
            // The request runs on a new thread and its callbacks are delivered on the main thread.
            getSubscriptions().add(getApiService().httpPost(requestPath, RequestUtils.mapToRequestBody(params), baseUrlKey)
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Fires when the subscription starts, before the request is sent.
                            callback.onRequestStart();
                        }
                    })
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object responseBody) {
                            handleResponse((ResponseBody) responseBody);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // onRequestComplete follows the error, so callers get a completion
                            // call after a failure too.
                            callback.onRequestError(new Exception(e));
                            callback.onRequestComplete();
                        }

                        @Override
                        public void onCompleted() {
                            callback.onRequestComplete();
                        }

                        public void handleResponse(ResponseBody responseBody) {
                            try {
                                // Reading the body can throw IOException, which is caught below
                                // and reported as a request error.
                                String responseString = responseBody.string().trim();
                                // The raw trimmed text is passed on before it is parsed.
                                callback.onRequestSuccess(responseString);
                                BaseResponseObject responseObject = RequestParams.parseResponse(responseString);
                                // A true status passes the data to onSuccess, and any exception
                                // thrown inside onSuccess is reported through onRequestError; a
                                // false status goes to onVerifyPass with the token and openId.
                                if (responseObject.getResponseStatus()) {
                                    try {
                                        callback.onSuccess(responseObject.getResponseData());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        callback.onRequestError(e);
                                    }
                                } else
                                    callback.onVerifyPass(accessToken, openId);

                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.onRequestError(e);
                            }
                        }
                    })
            );
        }
    }

}
