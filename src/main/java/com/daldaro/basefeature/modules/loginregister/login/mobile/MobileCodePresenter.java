/*
 * Drives login by mobile verification code. requestValidCode asks the model whether the account
 * exists, and only for an existing account with a nonzero isCheckMobile flag sends a second
 * request for a code. verifyValidCode submits the typed code and, on success, fetches customer
 * info by mobile and applies it to the model before telling the view. Each request is nested in
 * the previous request's callback, so the steps run strictly in order and share the inherited
 * model and view. The loading indicator is shown at the first request, relabelled between steps
 * and hidden by whichever callback ends the flow.
 */
package com.daldaro.basefeature.modules.loginregister.login.mobile;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.FeatureLog;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;

import java.util.HashMap;
import java.util.Map;

class MobileCodePresenter extends LoginContract.LoginPresenter {
    /**
     * The class object itself is passed as the log tag to every FeatureLog call below.
     */
    private static final Object TAG = MobileCodePresenter.class;

    /**
     * The two requests chain here: checkAccountExist, then, inside onExist, requestValidCode on
     * the model cast to BaseLoginModel. That cast throws ClassCastException if the inherited model
     * is of another type.
     */
    @Override
    void requestValidCode(@NonNull final String mobile) {//获取验证码

        model.checkAccountExist(mobile, new AllinAccountModel.CheckAccountExistRequestResultCallback() {
            @Override
            public void onRequestSuccess(String data) {
                // The check's handleSuccess only logs. What the view shows comes from onExist,
                // onMobileNotExist, onAccountFreeze and onRequestError.
                handleSuccess(data);
            }

            @Override
            public void onRequestStart() {
                FeatureLog.info(TAG, "获取验证码->检查账户(%s)是否存在->onRequestStart", mobile);
                // Every view call is guarded, so a null view only skips the UI update while
                // logging still happens.
                if (getView() != null) {
                    // Later steps call updateLoadingMsg instead of showLoading, so the same
                    // indicator stays up until a terminal branch hides it.
                    getView().showLoading("正在获取验证码");
                }
            }

            @Override
            public void onRequestError(Exception e) {
                FeatureLog.error(TAG, e, "获取验证码->检查账户(%s)是否存在->onRequestError", mobile);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showGetValidCodeFailureTip("网络异常,请重试");
                }
            }

            public void handleSuccess(String data) {
                FeatureLog.info(TAG, "获取验证码->检查账户(%s)是否存在->onRequestSuccess->data:(%s)", mobile, data);
            }

            @Override
            public void onExist(@NonNull String email, String data) {
                FeatureLog.info(TAG, "获取验证码->检查账户(%s)是否存在->onExist->data(%s)", mobile, data);
                BaseResponseObject responseObject = RequestParams.parseResponse(data);
                // A null or empty response map falls through to the "数据异常" tip in the else branch
                // below.
                HashMap originData = (HashMap) responseObject.getResponseData();

                if (originData != null && !originData.isEmpty()) {
                    HashMap customerUnite = (HashMap) originData.get("customerUnite");
                    // Any nonzero flag goes on to request a code. For example, "1" sends the
                    // request, while "0" hides loading and shows the failure tip without a second
                    // request.
                    int metaQueryMobile = Integer.parseInt(MapUtils.getString(customerUnite, "isCheckMobile"));
                    // Final so the nested callback can capture it and hand it to
                    // showGetValidCodeSuccessTip along with the code and pk.
                    final String customerId = MapUtils.getString(customerUnite, "customerId");
                    if (metaQueryMobile == 0) {//没绑定

                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showGetValidCodeFailureTip("手机号未绑定");
                        }
                    } else {
                        ((LoginContract.BaseLoginModel) model).requestValidCode(mobile, customerId, new RequestCallback<String>() {
                            @Override
                            public void onRequestSuccess(String data) {
                                // Java resolves this handleSuccess to the nested callback's own
                                // method below, not the outer one that only logs.
                                handleSuccess(data);
                            }

                            @Override
                            public void onRequestStart() {
                                FeatureLog.info(TAG, "获取验证码->执行(%s)获取验证码网络请求->onRequestStart", mobile);

                                if (getView() != null) {
                                    getView().updateLoadingMsg("正在获取验证码");
                                }
                            }

                            @Override
                            public void onRequestError(Exception e) {
                                FeatureLog.error(TAG, e, "获取验证码->执行(%s)获取验证码网络请求->onRequestError", mobile);

                                if (getView() != null) {
                                    getView().hideLoading();
                                    getView().showGetValidCodeFailureTip("网络异常,请重试");
                                }
                            }

                            public void handleSuccess(String data) {
                                FeatureLog.info(TAG, "获取验证码->执行(%s)获取验证码网络请求->onRequestSuccess->data(%s)", mobile, data);
                                BaseResponseObject responseObject = RequestParams.parseResponse(data);

                                // When the response status is false, the server's own message is
                                // shown as the failure tip.
                                if (responseObject.getResponseStatus()) {
                                    String codeNum = MapUtils.getString(responseObject.getResponseData(), "codeNum");
                                    String pk = responseObject.getResponsePk().toString();
                                    int codeNumInt;
                                    try {
                                        // An unparsable codeNum, including null, becomes the
                                        // sentinel -1. For example, "6" gives 6, while "abc" gives
                                        // -1.
                                        codeNumInt = Integer.valueOf(codeNum);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        codeNumInt = -1;
                                    }

                                    // Both a parsed code and a non-empty pk are required. A server
                                    // value of -1 is treated the same as a parse failure and shows
                                    // "数据异常".
                                    if (codeNumInt != -1 && !TextUtils.isEmpty(pk)) {

                                        if (getView() != null) {
                                            getView().hideLoading();
                                            getView().showGetValidCodeSuccessTip(mobile, codeNumInt, pk, customerId);
                                        }
                                        return;
                                    } else {

                                        if (getView() != null) {
                                            getView().hideLoading();
                                            getView().showGetValidCodeFailureTip("数据异常");
                                        }
                                    }
                                } else {

                                    if (getView() != null) {
                                        getView().hideLoading();
                                        getView().showGetValidCodeFailureTip(responseObject.getResponseMessage());
                                    }
                                }
                            }

                            @Override
                            public void onRequestComplete() {
                                // Completion only logs. Each outcome branch above hides the
                                // loading itself.
                                FeatureLog.info(TAG, "获取验证码->执行(%s)获取验证码网络请求->onRequestComplete", mobile);
                            }
                        });
                    }
                } else {

                    if (getView() != null) {
                        getView().hideLoading();
                        getView().showGetValidCodeFailureTip("数据异常");
                    }
                }
            }

            @Override
            public void onMailNotExist(@NonNull String email) {
                FeatureLog.info(TAG, "获取验证码->检查账户(%s)是否存在->onMailNotExist", mobile);
                throw new Error("用手机号快捷登录,接口返回ResponseCode-0B0009(代表邮箱不存在?)");
            }

            @Override
            public void onMobileNotExist(@NonNull String mobile) {
                // This parameter shadows the outer mobile, so the log and the tip use the number
                // passed to the callback.
                FeatureLog.info(TAG, "获取验证码->检查账户(%s)是否存在->onMobileNotExist", mobile);

                if (getView() != null) {
                    getView().hideLoading();
                    getView().showMobileNotExistTip(mobile);
                }
            }

            @Override
            public void onAccountFreeze(@NonNull String email, String data) {
                // The callback's data is only logged. The tip shown is the fixed "手机号被冻结" text.
                FeatureLog.info(TAG, "获取验证码->检查账户(%s)是否存在->onAccountFreeze->errorMsg(%s)", mobile, data);

                if (getView() != null) {
                    getView().hideLoading();
                    getView().showGetValidCodeFailureTip("手机号被冻结");
                }
            }

            @Override
            public void onRequestComplete() {
                // As with the code request, completion only logs, and each outcome branch hides
                // the loading itself.
                FeatureLog.info(TAG, "获取验证码->检查账户(%s)是否存在->onRequestComplete", mobile);
            }
        });
    }

    /**
     * The outer callback handles the code-check response. On a true status it nests
     * getCustomerInfo for the same mobile. On a false status it picks the error tip from the
     * response code.
     */
    @Override
    void verifyValidCode(@NonNull String validToken, @NonNull String validCode, @NonNull final String customerId, @NonNull final String mobile) {
        ((LoginContract.BaseLoginModel) model).updateValidCode(validToken, validCode, customerId, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                // This calls the handleSuccess defined in this callback, which parses the response
                // and either chains the customer-info request or shows an error.
                handleSuccess(data);
            }

            @Override
            public void onRequestStart() {
                FeatureLog.info(TAG, "校验验证码->onRequestStart");

                if (getView() != null) {
                    getView().showLoading("正在校验验证码");
                }
            }

            @Override
            public void onRequestError(Exception e) {
                FeatureLog.error(TAG, e, "校验验证码->onRequestError");

                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("网络异常,请重试");
                }
            }

            public void handleSuccess(String data) {
                BaseResponseObject responseObject = RequestParams.parseResponse(data);
                // The code is read before the status check but is used only in the failure branch.
                String responseCode = responseObject.getResponseCode();

                if (responseObject.getResponseStatus()) {
                    ((LoginContract.BaseLoginModel) model).getCustomerInfo(mobile, new AllinAccountModel.CustomerInfoRequestResultCallback() {
                        @Override
                        public void onRequestSuccess(String data) {
                            // This resolves to the innermost callback's handleSuccess, which only
                            // logs and hides loading. The outer handleSuccess that started this
                            // request is not called again.
                            handleSuccess(data);
                        }

                        @Override
                        public void onRequestStart() {
                            FeatureLog.info(TAG, "校验验证码->执行获取用户信息请求->onRequestStart");

                            if (getView() != null) {
                                getView().updateLoadingMsg("正在获取验证码");
                            }
                        }

                        @Override
                        public void onRequestError(Exception e) {
                            FeatureLog.error(TAG, e, "校验验证码->执行获取用户信息请求->onRequestError");

                            if (getView() != null) {
                                getView().hideLoading();
                                getView().showError("网络异常,请重试");
                            }
                        }

                        public void handleSuccess(String data) {
                            FeatureLog.info(TAG, "校验验证码->执行获取用户信息请求->onRequestSuccess->data(%s)", data);
                            // Hiding loading here leaves the outcome to onGetSuccess or
                            // onGetFailure.
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                        }

                        @Override
                        public void onGetSuccess(Map<String, Object> parsedResponseData, String rawResponse) {
                            // The parsed data goes through CommonUtils.nullToEmptyMap into
                            // applyCommonParams first, so the view hears of success only after the
                            // model has been updated.
                            FeatureLog.info(TAG, "校验验证码->执行获取用户信息请求->onGetSuccess");

                            ((LoginContract.BaseLoginModel) model).applyCommonParams(CommonUtils.nullToEmptyMap(parsedResponseData), rawResponse);

                            FeatureLog.info(TAG, "校验验证码->完成更新用户信息");

                            if (getView() != null) {
                                getView().showVerifyCodeSuccessTip();
                            }
                        }

                        @Override
                        public void onGetFailure(String data) {
                            // Only the generic network tip is shown here. The failure data is
                            // neither logged nor displayed.
                            FeatureLog.info(TAG, "校验验证码->执行获取用户信息请求->onGetFailure");

                            if (getView() != null) {
                                getView().showError("网络异常,请重试");
                            }
                        }

                        @Override
                        public void onRequestComplete() {
                            FeatureLog.info(TAG, "校验验证码->执行获取用户信息请求->onRequestComplete");
                        }
                    });
                } else {
                    // Only "1A0001" reaches showCodeInvalid. "1A0002" and every other code,
                    // including null, end in showValidCodeError.
                    if ("1A0002".equals(responseCode))
                    {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showValidCodeError();
                        }
                    } else if ("1A0001".equals(responseCode))
                    {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showCodeInvalid();
                        }
                    } else {

                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showValidCodeError();
                        }
                    }
                }
            }

            @Override
            public void onRequestComplete() {
                // Completion only logs. Every branch of handleSuccess deals with the loading
                // indicator on its own.
                FeatureLog.info(TAG, "校验验证码->onRequestComplete");
            }
        });
    }
}
