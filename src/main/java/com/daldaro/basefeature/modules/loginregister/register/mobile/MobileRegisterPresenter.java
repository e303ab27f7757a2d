/*
 * Runs mobile-number registration as a presenter over the inherited model and view.
 * requestValidCode first asks the model whether the number is already an account, and only when
 * the model reports the mobile as missing does it request a verification code, then hands the
 * number, codeNum and response pk to the view. register checks the entered code and validCodePk
 * with updateValidCode, registers the mobile and password, fetches customer info by the returned
 * customerId and saves it through the model. Each request starts inside the previous one's
 * callback, so the order is fixed; the first request opens the loading view and later ones only
 * change its message.
 */
package com.daldaro.basefeature.modules.loginregister.register.mobile;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.FeatureLog;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;

import java.util.Map;

/**
 * Binds RegisterContract's presenter contract to the mobile flow; model and getView() come from
 * the superclass, and every view call is null-checked because getView() may return null when a
 * callback arrives.
 */
class MobileRegisterPresenter extends RegisterContract.RegisterPresenter {
    /**
     * The class object itself is passed as the tag argument to every FeatureLog call in this file.
     */
    private static final Object LOG_TAG = MobileRegisterPresenter.class;

    /**
     * Step one of registration: the account-existence check runs first, and the SMS code is
     * requested only from its onMobileNotExist branch.
     */
    @Override
    void requestValidCode(@NonNull final String mobile) {
        // One callback receives every outcome of the existence check, and each outcome method
        // decides whether the flow continues or ends with a tip.
        model.checkAccountExist(mobile, new AllinAccountModel.CheckAccountExistRequestResultCallback() {
            @Override
            public void onExist(@NonNull String account, String errorMsg) {
                // An existing account ends the flow here, with no code request, after the loading
                // view is closed.
                FeatureLog.info(LOG_TAG, "获取验证码->检查账户(%s)是否存在->onExist->data(%s)", mobile, errorMsg);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showMobileExistTip();
                }
            }

            @Override
            public void onMailNotExist(@NonNull String account) {
                FeatureLog.info(LOG_TAG, "获取验证码->检查账户(%s)是否存在->onMailNotExist", mobile);
                throw new Error("用手机号注册,接口返回ResponseCode-0B0009(代表邮箱不存在?)");
            }

            @Override
            public void onMobileNotExist(@NonNull final String mobile) {
                FeatureLog.info(LOG_TAG, "获取验证码->检查账户(%s)是否存在->onMobileNotExist", mobile);
                // Inside this branch, mobile refers to the parameter of onMobileNotExist, which
                // shadows the outer argument, so the code request and the tips use the value
                // reported by the model.
                model.requestValidCode(mobile, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String data) {
                        validCodeResponse(data);
                    }

                    // Turns the raw response into one of three view results: success with codeNum
                    // and pk, a "数据异常" failure, or the server's own message.
                    public void validCodeResponse(String response) {
                        FeatureLog.info(LOG_TAG, "获取验证码->获取验证码(%s)请求->onRequestSuccess", mobile);
                        // getResponseStatus decides the branch; data and pk are read only when the
                        // status is true.
                        BaseResponseObject baseResponseObject = RequestParams.parseResponse(response);
                        if (baseResponseObject.getResponseStatus()) {
                            Map baseRequestData = baseResponseObject.getResponseData();
                            String codeNumStr = MapUtils.getString(baseRequestData, "codeNum");
                            String validCodePk = baseResponseObject.getResponsePk().toString();
                            int codeNum;
                            // A missing or non-numeric codeNum makes Integer.valueOf throw, and
                            // the catch maps that to -1; for example, "60" gives 60 and "abc"
                            // gives -1.
                            try {
                                codeNum = Integer.valueOf(codeNumStr);
                            } catch (Exception e) {
                                codeNum = -1;
                                e.printStackTrace();
                            }


                            // -1 doubles as the parse-failure marker, so a server value of "-1" is
                            // also treated as bad data, as is an empty pk.
                            if (codeNum == -1 || TextUtils.isEmpty(validCodePk)) {//数据出错
                                if (getView() != null) {
                                    getView().hideLoading();
                                    getView().showGetValidCodeFailureTip("数据异常");
                                }

                            } else {
                                if (getView() != null) {
                                    getView().hideLoading();
                                    getView().showGetValidCodeSuccessTip(mobile, codeNum, validCodePk);
                                }
                            }
                        } else {
                            // When the status is false, the server's response message is shown as
                            // the failure tip.
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().showGetValidCodeFailureTip(baseResponseObject.getResponseMessage());
                            }

                        }
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        // A transport failure during the code request closes loading and shows a
                        // retry message, like the failure of the existence check.
                        FeatureLog.error(LOG_TAG, e, "获取验证码->获取验证码(%s)请求->onRequestError", mobile);
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showGetValidCodeFailureTip("网络异常,请重试");
                        }
                    }

                    @Override
                    public void onRequestComplete() {
                        FeatureLog.info(LOG_TAG, "获取验证码->获取验证码(%s)请求->onRequestComplete", mobile);
                    }

                    @Override
                    public void onRequestStart() {
                        // The loading view was already opened by the existence check's
                        // onRequestStart, so only its message is changed here.
                        FeatureLog.info(LOG_TAG, "获取验证码->获取验证码(%s)请求->onRequestStart", mobile);
                        if (getView() != null) {
                            getView().updateLoadingMsg("正在获取验证码");
                        }
                    }
                });
            }

            // Only logs the raw response; the result is acted on in the outcome-specific methods
            // such as onExist and onMobileNotExist.
            public void checkExistResponse(String response) {
                FeatureLog.info(LOG_TAG, "获取验证码->检查账户(%s)是否存在->onRequestSuccess->data:(%s)", mobile, response);
            }

            @Override
            public void onRequestSuccess(String data) {
                checkExistResponse(data);
            }

            @Override
            public void onAccountFreeze(@NonNull String account, String errorMsg) {
                // A frozen account ends the flow with a fixed tip; errorMsg from the model is only
                // logged.
                FeatureLog.info(LOG_TAG, "获取验证码->检查账户(%s)是否存在->onAccountFreeze->errorMsg(%s)", mobile, errorMsg);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showGetValidCodeFailureTip("该账户被冻结");
                }
            }

            @Override
            public void onRequestError(Exception e) {
                // If the existence check itself fails, no code is requested, and the user sees the
                // same retry message as a code-request failure.
                FeatureLog.error(LOG_TAG, e, "获取验证码->检查账户(%s)是否存在->onRequestError", mobile);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showGetValidCodeFailureTip("网络异常,请重试");
                }
            }

            @Override
            public void onRequestComplete() {
                FeatureLog.info(LOG_TAG, "获取验证码->检查账户(%s)是否存在->onRequestComplete", mobile);
            }

            @Override
            public void onRequestStart() {
                FeatureLog.info(LOG_TAG, "获取验证码->检查账户(%s)是否存在->onRequestStart", mobile);
                // This is the only place in the code-request path that calls showLoading; the
                // nested request updates this view and the terminal outcomes hide it.
                if (getView() != null) {
                    getView().showLoading("正在获取验证码");
                }
            }
        });
    }

    /**
     * Step two: verifies validCode against validCodePk, then registers mobile and password, then
     * loads and saves the customer info; each request runs only after the previous one succeeds.
     */
    @Override
    void register(@NonNull final String mobile, @NonNull final String validCode, @NonNull final String validCodePk, @NonNull final String password) {
        model.updateValidCode(mobile, validCode, validCodePk, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                handleResponse(data);
            }

            public void handleResponse(String response) {
                // responseCode is read before the status check so that the failure branch can pick
                // the tip.
                BaseResponseObject baseResponseObject = RequestParams.parseResponse(response);
                String responseCode = baseResponseObject.getResponseCode();
                if (baseResponseObject.getResponseStatus()) {
                    // The password is used only after the code check succeeds; a failed check
                    // never reaches registration.
                    model.register(mobile, password, new AllinAccountModel.AllinRegisterRequestResultCallback() {
                        @Override
                        public void onRequestSuccess(String data) {
                            registerAccountResponse(data);
                        }

                        public void registerAccountResponse(String response) {
                            FeatureLog.info(LOG_TAG, "手机注册->开始注册账户(%s)->onRequestSuccess->data(%s)", mobile, response);
                        }

                        @Override
                        public void onRegisterSuccess(Map<String, Object> data, String mChannelId) {
                            FeatureLog.info(LOG_TAG, "手机注册->开始注册账户(%s)->onRegisterSuccess", mobile);
                            // The new customer's id is read from the nested "customerUnite" map of
                            // the registration data, via an unchecked cast to Map<String, Object>.
                            Map<String, Object> customerUnite = (Map<String, Object>) data.get("customerUnite");
                            String customerId = MapUtils.getString(customerUnite, "customerId");
                            // The account counts as complete only after this lookup succeeds and
                            // its result is saved.
                            model.getCustomerInfo(customerId, new AllinAccountModel.CustomerInfoRequestResultCallback() {
                                @Override
                                public void onRequestSuccess(String data) {
                                    customerInfoResponse(data);
                                }

                                public void customerInfoResponse(String response) {
                                    FeatureLog.info(LOG_TAG, "手机注册->执行(%s)获取用户信息请求->onRequestSuccess->data(%s)", mobile, response);
                                    // On this path, the loading view is closed when the raw
                                    // customer-info response arrives, not in onGetSuccess.
                                    if (getView() != null) {
                                        getView().hideLoading();
                                    }
                                }

                                @Override
                                public void onGetSuccess(Map<String, Object> userInfo, String nick) {
                                    FeatureLog.info(LOG_TAG, "手机注册->执行(%s)获取用户信息请求->onGetSuccess", mobile);
                                    // The info is saved before the success tip, so the stored
                                    // account already exists when the view reacts.
                                    model.saveAccountInfo(CommonUtils.nullToEmptyMap(userInfo), nick);
                                    FeatureLog.info(LOG_TAG, "手机注册->完成(%s)更新用户信息", mobile);
                                    if (getView() != null) {
                                        getView().showRegisterSuccessTip();
                                    }

                                }

                                @Override
                                public void onGetFailure(String errorMsg) {
                                    FeatureLog.info(LOG_TAG, "手机注册->执行(%s)获取用户信息请求->onGetFailure", mobile);
                                    if (getView() != null) {
                                        getView().showUpdateUserFailureTip();
                                    }
                                }

                                @Override
                                public void onRequestError(Exception e) {
                                    // A transport error on the last step shows the update-user
                                    // tip, not a registration failure, because the account was
                                    // already created.
                                    FeatureLog.error(LOG_TAG, e, "手机注册->执行(%s)获取用户信息请求->onRequestError", mobile);
                                    if (getView() != null) {
                                        getView().hideLoading();
                                        getView().showUpdateUserFailureTip();
                                    }
                                }

                                @Override
                                public void onRequestComplete() {
                                    FeatureLog.info(LOG_TAG, "手机注册->执行(%s)获取用户信息请求->onRequestComplete", mobile);
                                }

                                @Override
                                public void onRequestStart() {
                                    FeatureLog.info(LOG_TAG, "手机注册->执行(%s)获取用户信息请求->onRequestStart", mobile);
                                    if (getView() != null) {
                                        // The loading view stays open across the three requests;
                                        // each later step only relabels it.
                                        getView().updateLoadingMsg("正在注册");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onRegisterFailure() {
                            FeatureLog.info(LOG_TAG, "手机注册->开始注册账户(%s)->onRegisterFailure->data(%s)", mobile);
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().showRegisterFailureTip();
                            }
                        }

                        @Override
                        public void onRequestError(Exception e) {
                            // Network errors during registration use the generic showError, like
                            // the code-check step, not a registration-specific tip.
                            FeatureLog.error(LOG_TAG, e, "手机注册->开始注册账户(%s)->onRequestError", mobile);
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().showError("网络异常,请重试");
                            }
                        }

                        @Override
                        public void onRequestComplete() {
                            FeatureLog.info(LOG_TAG, "手机注册->开始注册账户(%s)->onRequestComplete", mobile);
                        }

                        @Override
                        public void onRequestStart() {
                            FeatureLog.info(LOG_TAG, "手机注册->开始注册账户(%s)->onRequestStart", mobile);
                            if (getView() != null) {
                                getView().updateLoadingMsg("正在注册");
                            }
                        }
                    });
                } else {//验证验证码失败
                    // A failed check is mapped to a view method by response code.
                    if ("1A0002".equals(responseCode)) {//验证码错误
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showValidCodeError();
                        }
                    } else if ("1A0001".equals(responseCode)) {//验证码失效
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showCodeInvalid();
                        }
                    } else {//其他情况
                        // Any other code gets the same wrong-code tip as "1A0002".
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showValidCodeError();
                        }
                    }
                }
            }

            @Override
            public void onRequestError(Exception e) {
                // A network failure while checking the code ends the flow before registration
                // starts.
                FeatureLog.error(LOG_TAG, e, "手机注册->校验验证码(%s)->onRequestError", mobile);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("网络异常,请重试");
                }
            }

            @Override
            public void onRequestComplete() {
                FeatureLog.info(LOG_TAG, "手机注册->校验验证码(%s)->onRequestComplete", mobile);
            }

            @Override
            public void onRequestStart() {
                FeatureLog.info(LOG_TAG, "手机注册->校验验证码(%s)->onRequestStart", mobile);
                if (getView() != null) {
                    // The register flow opens its loading view here, and later steps only update
                    // its message.
                    getView().showLoading("正在注册");
                }
            }
        });
    }
}
