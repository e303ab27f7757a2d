/*
 * Drives a WeChat login through one callback object passed to model.login. It shows loading
 * messages as requests start and maps a failure to one of three view prompts. When the WeChat
 * account still needs binding, it hands the access token and openId to the view. A successful
 * login resolves a customer id from the result map and chains a second request,
 * model.getCustomerInfo. That request's success reports the customer params and token through
 * model.reportEvent and shows a success tip. Every view call is guarded by a null check on
 * getView(), so callbacks that arrive after the view is gone change nothing on screen.
 */
package com.daldaro.basefeature.modules.loginregister.login;

import android.support.annotation.NonNull;

import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.BaseLoginCallback;

import java.util.Map;

/**
 * Relies on the model and getView() inherited from LoginContract.LoginPresenterBase and keeps no
 * state of its own.
 */
class WeChatLoginPresenter2 extends LoginContract.LoginPresenterBase {

    /**
     * Each call builds a fresh anonymous callback, so separate login attempts never share
     * per-request state.
     */
    public void loginWithWeChat() {

        model.login(new BaseLoginCallback() {

            @Override
            public void onRequestSuccess(String result) {
                handleWeChatResult(result);
            }

            public void handleWeChatResult(String accessToken) {

            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading("正在登陆微信....");
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showWeChatAuthorizationCancelTip();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LoginContract.View view = getView();
                if (view != null) {
                    view.hideLoading();
                    // Exceptions are recognised by simple class name only, so a class with that
                    // name in any package matches; a null throwable falls through to the generic
                    // authorization error prompt.
                    if (t != null && "WechatClientNotExistException".equals(t.getClass().getSimpleName())) {
                        view.showWeChatClientNotInstalledTip();
                    } else if (t != null && "WechatTimelineNotSupportedException".equals(t.getClass().getSimpleName())) {
                        view.showWeChatClientVersionTooLowTip();
                    } else {
                        view.showWeChatAuthorizationErrorPrompt();
                    }
                }
            }

            // Loading is hidden before the access token and openId are handed to the view for binding.
            @Override
            public void onVerifyPass(@NonNull String accessToken, @NonNull String openId) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().bindAllinAccountWithWeChat(accessToken, openId);
                }
            }

            @Override
            public void onSuccess(Map<String, Object> resultMap) {
                // resolveCustomerId returns an empty string for a null or empty map, and that
                // empty id is still passed to getCustomerInfo.
                String customerId = resolveCustomerId(resultMap);
                model.getCustomerInfo(customerId, new AllinAccountModel.CustomerInfoRequestResultCallback() {

                    @Override
                    public void onRequestStart() {
                        if (getView() != null) {
                            getView().showLoading("获取用户信息...");
                        }
                    }

                    @Override
                    public void onGetSuccess(Map<String, Object> params, String token) {
                        // The params pass through CommonUtils.nullToEmptyMap before reporting,
                        // while the token is forwarded as received.
                        model.reportEvent(CommonUtils.nullToEmptyMap(params), token);
                        if (getView() != null) {
                            getView().showWeChatLoginSuccessTip();
                        }
                    }

                    @Override
                    public void onGetFailure(String errorMsg) {
                        if (getView() != null) {
                            getView().showError("网络异常,请重试");
                        }
                    }

                    @Override
                    public void onRequestSuccess(String result) {
                        handleUserInfoResult(result);
                    }

                    // The loading shown in onRequestStart is hidden here, on the raw result
                    // callback, and not in onGetSuccess or onGetFailure.
                    public void handleUserInfoResult(String result) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        // A transport error hides loading and shows the same retry message as the
                        // outer onRequestError.
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError("网络异常,请重试");
                        }
                    }

                    @Override
                    public void onRequestComplete() {

                    }
                });
            }

            @NonNull
            private String resolveCustomerId(final Map<String, Object> resultMap) {
                // A null or empty map short-circuits to an empty string, which keeps the @NonNull
                // return without reaching any site branch.
                if (resultMap != null && !resultMap.isEmpty()) {
                    // One branch per site: the med branch reads customerId from the
                    // medCustomerUnite sub-map, while the allin, yd and toc branches all read it
                    // from data_list.
                    return SiteUtil.dispatchBySite(new SiteUtil.Matcher<String>() {

                        @Override
                        public String matchAllinSite() {
                            return allinCustomerId();
                        }

                        @Override
                        public String matchMedSite() {
                            return medCustomerId();
                        }

                        @Override
                        public String matchTocSite() {
                            return tocCustomerId();
                        }

                        @Override
                        public String matchYdSite() {
                            return ydCustomerId();
                        }

                        public String allinCustomerId() {
                            // The nested value is cast to a map without a type check, so a non-map
                            // value under this key raises ClassCastException.
                            Map<String, Object> data_list = (Map<String, Object>) resultMap.get("data_list");
                            return MapUtils.getStringValue(data_list, "customerId");
                        }

                        public String medCustomerId() {
                            Map<String, Object> data_list = (Map<String, Object>) resultMap.get("medCustomerUnite");
                            return MapUtils.getStringValue(data_list, "customerId");
                        }

                        public String ydCustomerId() {
                            Map<String, Object> data_list = (Map<String, Object>) resultMap.get("data_list");
                            return MapUtils.getStringValue(data_list, "customerId");
                        }

                        public String tocCustomerId() {
                            Map<String, Object> data_list = (Map<String, Object>) resultMap.get("data_list");
                            return MapUtils.getStringValue(data_list, "customerId");
                        }
                    });
                }
                return "";
            }

            @Override
            public void onRequestError(Exception e) {
                // Hides loading before the error so the retry message is not shown under a running
                // loading indicator.
                LoginContract.View view = getView();
                if (view != null) {
                    view.hideLoading();
                    view.showError("网络异常,请重试");
                }
            }

            @Override
            public void onRequestComplete() {

            }

            @Override
            public void onRequestStart() {
                if (getView() != null) {
                    // This account-check message is separate from the WeChat start message shown
                    // in onStart, and both go through the same showLoading call.
                    getView().showLoading("正在检查账号...");
                }
            }

        });
    }

}
