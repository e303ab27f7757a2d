/*
 * Runs account-and-password login as a chain of three model requests: check that the account
 * exists, log in, then fetch the customer info. Each later request starts only from the previous
 * request's success handler, so the steps run strictly in order and an error or failure outcome at
 * any stage ends the chain. The view is read through getView() each time, and every view call is
 * skipped when it returns null, so callbacks arriving after the view is gone still log but change
 * no UI. The last step stores the fetched user info through the model before the view is told
 * login succeeded.
 */
package com.daldaro.basefeature.modules.loginregister.login.account;

import android.support.annotation.NonNull;

import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.FeatureLog;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;

import java.util.Map;

/**
 * The presenter uses `model` as the base account model for the existence check and, cast to
 * LoginContract.AccountModel, for login, customer info and saving. The supplied model must
 * therefore implement that interface, or the first cast in onExist throws ClassCastException.
 */
class AccountLoginPresenter extends LoginContract.AccountPresenter {

    /**
     * The class object itself serves as the log tag passed to every FeatureLog call.
     */
    private static final Object TAG = AccountLoginPresenter.class;

    /**
     * Neither argument is validated here; both are passed as given to checkAccountExist and,
     * later, to login.
     */
    @Override
    void loginAccount(@NonNull final String account, @NonNull final String password) {
        // Stage one shows the loading indicator from onRequestStart, and its error, missing-mail,
        // missing-mobile and frozen handlers hide it before showing their message or tip.
        model.checkAccountExist(account, new AllinAccountModel.CheckAccountExistRequestResultCallback() {
            // Only logs the raw response; UI changes happen in the outcome-specific handlers
            // below.
            @Override
            public void onRequestSuccess(String s) {
                FeatureLog.info(TAG, "账户密码登录->检查账户(%s)是否存在->onRequestSuccess->data:(%s)", account, s);
            }

            @Override
            public void onRequestStart() {
                FeatureLog.info(TAG, "账户密码登录->检查账户(%s)是否存在->onRequestStart", account);
                if (getView() != null) {
                    getView().showLoading("正在登录");
                }
            }

            @Override
            public void onRequestError(Exception e) {
                FeatureLog.error(TAG, e, "账户密码登录->检查账户(%s)是否存在->onRequestError", account);

                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("网络异常,请重试");
                }
            }

            // captchaId and s are only logged; login is called with the original account and
            // password.
            @Override
            public void onExist(@NonNull String s, String captchaId) {
                FeatureLog.info(TAG, "账户密码登录->检查账户(%s)是否存在->onExist->data(%s)", account, captchaId);
                ((LoginContract.AccountModel) model).login(account, password, new AllinAccountModel.AllinLoginRequestResultCallback() {
                    @Override
                    public void onRequestSuccess(String s) {
                        FeatureLog.info(TAG, "账户密码登录->执行(%s)登录请求->onRequestSuccess->data(%s)", account, s);
                    }

                    // The loading indicator is already showing from stage one, so this stage only
                    // updates its message rather than showing it again.
                    @Override
                    public void onRequestStart() {
                        FeatureLog.info(TAG, "账户密码登录->执行(%s)登录请求->onRequestStart", account);
                        if (getView() != null) {
                            getView().updateLoadingMsg("正在登录");
                        }
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        FeatureLog.error(TAG, e, "账户密码登录->执行(%s)登录请求->onRequestError", account);
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError("网络异常,请重试");
                        }
                    }

                    @Override
                    public void onLoginSuccess(Map<String, Object> map) {
                        FeatureLog.info(TAG, "账户密码登录->执行(%s)登录请求->onLoginSuccess", account);

                        // The customer ID is read from the map stored under customerUnite in the
                        // login response, so {customerUnite={customerId=X}} yields X; the
                        // unchecked cast assumes that value is a Map.
                        String customerId = MapUtils.getString((Map<String, Object>) map.get("customerUnite"), "customerId");
                        ((LoginContract.AccountModel) model).getCustomerInfo(customerId, new AllinAccountModel.CustomerInfoRequestResultCallback() {
                            // In this stage, the loading indicator is hidden here on raw success
                            // and in onRequestError; onGetSuccess and onGetFailure only show tips.
                            @Override
                            public void onRequestSuccess(String s) {
                                FeatureLog.info(TAG, "账户密码登录->执行(%s)获取用户信息请求->onRequestSuccess->data(%s)", account, s);
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }

                            @Override
                            public void onRequestStart() {
                                FeatureLog.info(TAG, "账户密码登录->执行(%s)获取用户信息请求->onRequestStart", account);
                                if (getView() != null) {
                                    getView().updateLoadingMsg("正在登录");
                                }
                            }

                            @Override
                            public void onRequestError(Exception e) {
                                FeatureLog.error(TAG, e, "账户密码登录->执行(%s)获取用户信息请求->onRequestError", account);

                                if (getView() != null) {
                                    getView().hideLoading();
                                    getView().showError("网络异常,请重试");
                                }
                            }

                            @Override
                            public void onGetSuccess(Map<String, Object> userInfo, String customFlag) {
                                // The info is saved before the view check, so it is stored even
                                // when the view is already gone; a null userInfo is first replaced
                                // with an empty map.
                                FeatureLog.info(TAG, "账户密码登录->执行(%s)获取用户信息请求->onGetSuccess", account);
                                ((LoginContract.AccountModel) model).saveLoginInfo(CommonUtils.nullToEmptyMap(userInfo), customFlag);

                                FeatureLog.info(TAG, "账户密码登录->完成(%s)更新用户信息", account);

                                if (getView() != null) {
                                    getView().showLoginSuccessTip();
                                }
                            }

                            @Override
                            public void onGetFailure(String s) {
                                FeatureLog.info(TAG, "账户密码登录->执行(%s)获取用户信息请求->onGetFailure", account);
                                if (getView() != null) {
                                    getView().showLoginFailureTip();
                                }
                            }

                            @Override
                            public void onRequestComplete() {
                                FeatureLog.info(TAG, "账户密码登录->执行(%s)获取用户信息请求->onRequestComplete", account);
                            }
                        });
                    }

                    // The account exists but login was refused, so the chain stops here and no
                    // customer info is fetched.
                    @Override
                    public void onLoginFailure() {
                        FeatureLog.info(TAG, "账户密码登录->执行(%s)登录请求->onLoginFailure", account);
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showLoginFailureTip();
                        }
                    }

                    @Override
                    public void onRequestComplete() {
                        FeatureLog.info(TAG, "账户密码登录->执行(%s)登录请求->onRequestComplete", account);
                    }
                });
            }

            // Missing mail and missing mobile accounts get identical handling: the model's string
            // s is passed to the not-exist tip.
            @Override
            public void onMailNotExist(@NonNull String s) {
                FeatureLog.info(TAG, "账户密码登录->检查账户(%s)是否存在->onMailNotExist", account);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showAccountNotExistTip(s);
                }
            }

            @Override
            public void onMobileNotExist(@NonNull String s) {
                FeatureLog.info(TAG, "账户密码登录->检查账户(%s)是否存在->onMobileNotExist", account);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showAccountNotExistTip(s);
                }
            }

            // errorMsg is only logged; the view receives s.
            @Override
            public void onAccountFreeze(@NonNull String s, String errorMsg) {
                FeatureLog.info(TAG, "账户密码登录->检查账户(%s)是否存在->onAccountFreeze->errorMsg(%s)", account, errorMsg);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showAccountFreezeTip(s);
                }
            }

            // Completion only logs; the outcome handlers decide what the view shows.
            @Override
            public void onRequestComplete() {
                FeatureLog.info(TAG, "账户密码登录->检查账户(%s)是否存在->onRequestComplete", account);
            }
        });

    }
}
