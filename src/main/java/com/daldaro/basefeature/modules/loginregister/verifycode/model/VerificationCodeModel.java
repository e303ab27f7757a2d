/*
 * Builds and sends the HTTP requests that send a verification code and check one, then maps each
 * reply to calls on the contract's callbacks. The code type chosen by the caller picks the
 * endpoint and the extra parameters: password-reset types use the resetpassword endpoints, and the
 * others use the verification endpoints. Each request runs on a new thread, delivers results on
 * the Android main thread and is added to getSubscriptions() with the model's other subscriptions.
 * On success the callback order is onRequestStart, onRequestSuccess with the raw text, one result
 * callback, then onRequestComplete. A network failure gives onRequestError in place of the middle
 * steps.
 */
package com.daldaro.basefeature.modules.loginregister.verifycode.model;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeContract;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * @Description : 验证码相关的业务逻辑的Model层
 */

public class VerificationCodeModel extends VerificationCodeContract.Model {

    /**
     * Fails fast on a null type, account or typeId before building any parameters. customerId is
     * not checked and is only sent for quickLoginByMobile, so a null there reaches the request
     * parameters.
     */
    @Override
    public void requestVerifyCode(String verifyCodeType, String account, String typeId, String customerId,
                                  final OnGetVerifyCodeCallback callback) {
        CommonUtils.requireNonNull(verifyCodeType, "verifyCodeType == null");
        CommonUtils.requireNonNull(account, "account == null");
        CommonUtils.requireNonNull(typeId, "typeId == null");

        // 创建请求获取验证码接口的参数
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("account", account);
        params.put("typeId", typeId);
        // isNew and codeLength are sent with the same fixed values for every type.
        params.put("isNew", "1");
        params.put("codeLength", "4");

        String url;
        // The type decides the endpoint and extras. Both retrievePwd types post to
        // customer/resetpassword/create with resetSite. The other four accepted types post to
        // customer/verification/create with siteId, and quickLoginByMobile and mailBindMobile also
        // add a customerId.
        if ("retrievePwdByMobile".equals(verifyCodeType) ||
                "retrievePwdByMail".equals(verifyCodeType)) {
            params.put("resetSite", 6);
            // URL地址
            url = "customer/resetpassword/create";
        } else if ("quickLoginByMobile".equals(verifyCodeType)) {
            params.put("customerId", customerId);
            params.put("siteId", 6);
            // URL地址
            url = "customer/verification/create";
        } else if ("mailBindMobile".equals(verifyCodeType)) {
            params.put("operateType", "1");
            params.put("siteId", 6);
            // For mailBindMobile the customerId argument is ignored. The current user's id from
            // AbstractUserControl is sent instead, together with operateType "1".
            AbstractUserControl mAbstractUserControl = new AbstractUserControl();
            params.put("customerId", mAbstractUserControl.getUserId());
            // URL地址
            url = "customer/verification/create";
        } else if ("RegisterByMobile".equals(verifyCodeType)
                || "bindWeiXinByMobile".equals(verifyCodeType)) {
            params.put("siteId", 6);
            // URL地址
            url = "customer/verification/create";
        } else {
            // Any other type throws here before a request is made or any callback fires. Matching
            // is case-sensitive, so "registerByMobile" with a lower-case r also ends up here.
            throw new IllegalArgumentException("暂不支持其他校验类型" + verifyCodeType);
        }

        // 发送请求
        getSubscriptions().add(getApiService().httpPost(url,
                RequestUtils.mapToRequestBody(params), "AllinCustomerApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // doOnSubscribe sits after observeOn, so it runs on the subscribing thread
                    // before the request starts. onRequestStart therefore fires before
                    // requestVerifyCode returns.
                    @Override
                    public void call() {
                        if (callback != null) {
                            callback.onRequestStart();
                        }
                    }
                })
                .subscribe(new HttpSubscriber() {
                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onRequestComplete();
                        }
                    }

                    // RxJava does not call onCompleted after onError, so onRequestComplete is
                    // called here by hand to keep the start/complete pairing on failures. The
                    // throwable is wrapped so the contract only deals with Exception.
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onRequestError(new Exception(e));
                            callback.onRequestComplete();
                        }
                    }

                    // The service emits the raw OkHttp body, which is cast here and parsed by hand
                    // below.
                    @Override
                    public void onNext(Object o) {
                        // 处理成功响应结果
                        handleResponse((ResponseBody) o);
                    }

                    // onRequestSuccess is sent before parsing so the presenter can hide the
                    // loading message before the success or failure result arrives.
                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            // ResponseBody.string() reads the body and may throw IOException,
                            // which lands in the catch below. The text is trimmed before parsing.
                            String responseText = responseBody.string().trim();

                            // 回调请求成功
                            if (callback != null) {
                                callback.onRequestSuccess(responseText);
                            }

                            // 转换获取到的数据
                            BaseResponseObject baseResponseObject = RequestParams.parseResponse(responseText);
                            // A true status yields codeNum from the response data map and codeId
                            // from the response primary key as a string. A false status is
                            // reported as onGetFailure whatever the error code.
                            if (baseResponseObject.getResponseStatus()) {
                                // 获取验证码成功
                                String codeNum = MapUtils.getValue(baseResponseObject.getResponseData(),
                                        "codeNum");
                                // 服务端返回的该验证ID
                                String codeId = baseResponseObject.getResponsePk().toString();

                                // 回调获取验证码成功
                                if (callback != null) {
                                    callback.onGetSuccess(codeNum, codeId);
                                }
                            } else {
                                // 获取验证码太频繁
                                if (callback != null) {
                                    callback.onGetFailure();
                                }
                            }
                        } catch (IOException e) {
                            // A read failure goes to onRequestError with the IOException itself,
                            // not wrapped, and no result callback is made.
                            e.printStackTrace();
                            // 服务端返回结果转换异常
                            if (callback != null) {
                                callback.onRequestError(e);
                            }
                        }
                    }
                }));
    }

    /**
     * The two password-reset types are routed to their own endpoint and rules. Every other type,
     * without further type checks, goes to customer/verification/update/.
     */
    @Override
    public void verifyCode(final String verifyCodeType, String inputVerifyCode, String verifyCodeId, String account,
                           String typeId, final OnVerifyCodeCallback callback) {
        CommonUtils.requireNonNull(verifyCodeType, "verifyCodeType == null");
        CommonUtils.requireNonNull(account, "account == null");
        CommonUtils.requireNonNull(typeId, "typeId == null");
        CommonUtils.requireNonNull(inputVerifyCode, "inputVerifyCode == null");
        CommonUtils.requireNonNull(verifyCodeId, "verifyCodeId == null");

        // 如果为重置密码展示的界面
        if ("retrievePwdByMobile".equals(verifyCodeType) ||
                "retrievePwdByMail".equals(verifyCodeType)) {
            checkResetPasswordVerifyCode(inputVerifyCode, verifyCodeId, callback);
            return;
        }

        // 构建校验验证码接口的请求参数
        Map<String, Object> params = RequestParams.buildCommonParams();
        // mailBindMobile sends a fixed myTypeId "2" in place of typeId and adds the account as
        // mobile plus the bind extras. Other types send the caller's typeId as myTypeId.
        if ("mailBindMobile".equals(verifyCodeType)) {
            params.put("isNew", "1");
            params.put("codeLength", "4");
            params.put("myTypeId", "2");
            params.put("siteId", 6);
            params.put("validCode", inputVerifyCode);
            params.put("id", verifyCodeId);
            params.put("operateType", "1");
            params.put("mobile", account);
            params.put("uniteTimeMobile", "1");
        } else {
            params.put("myTypeId", typeId);
            params.put("siteId", 6);
            params.put("validCode", inputVerifyCode);
            params.put("id", verifyCodeId);
        }

        // 发送校验验证码请求
        getSubscriptions().add(getApiService().httpPut("customer/verification/update/",
                RequestUtils.mapToRequestBody(params), "AllinCustomerApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (callback != null) {
                            callback.onRequestStart();
                        }
                    }
                })
                .subscribe(new HttpSubscriber() {
                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onRequestError(new Exception(e));
                            callback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // 处理成功响应结果
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            String responseText = responseBody.string().trim();

                            // 回调请求成功
                            if (callback != null) {
                                callback.onRequestSuccess(responseText);
                            }

                            // 转换获取到的数据
                            BaseResponseObject baseResponseObject = RequestParams.parseResponse(responseText);

                            // A true status means success whatever the code. Worked example:
                            // status false with code "1A0001" calls onVerifyCodeInValid, and with
                            // "0B0006" calls onBindPhoneFailure carrying the server message. Any
                            // unlisted code falls back to onVerifyCodeError.
                            String errorCode = baseResponseObject.getResponseCode();
                            if (baseResponseObject.getResponseStatus()) {
                                // 请求验证码校验成功
                                if (callback != null) {
                                    callback.onVerifySuccess(baseResponseObject.getResponseData());
                                }
                            } else if ("1A0002".equals(errorCode)) {
                                // 验证错误
                                if (callback != null) {
                                    callback.onVerifyCodeError();
                                }
                            } else if ("1A0001".equals(errorCode)) {
                                // 验证码过期
                                if (callback != null) {
                                    callback.onVerifyCodeInValid();
                                }
                            } else if ("0B0006".equals(errorCode)) {
                                // 绑定手机号失败
                                if (callback != null) {
                                    callback.onBindPhoneFailure(baseResponseObject.getResponseMessage());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onVerifyCodeError();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // 服务端返回结果转换异常
                            if (callback != null) {
                                callback.onRequestError(e);
                            }
                        }
                    }
                }));
    }

    // 发送校验修改密码所发出的验证码
    private void checkResetPasswordVerifyCode(String inputVerifyCode, String verifyCodeId,
                                              final OnVerifyCodeCallback callback) {
        // Used only for the two password-reset types. Only the entered code and its id are sent,
        // with no typeId, siteId or account.
        CommonUtils.requireNonNull(inputVerifyCode, "inputVerifyCode == null");
        CommonUtils.requireNonNull(verifyCodeId, "verifyCodeId == null");

        // 构建修改密码接口的请求参数
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("validCode", inputVerifyCode);
        params.put("id", verifyCodeId);

        // 发送校验修改密码所发出的验证码请求
        getSubscriptions().add(getApiService().httpPut("customer/resetpassword/update/",
                RequestUtils.mapToRequestBody(params), "AllinCustomerApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (callback != null) {
                            callback.onRequestStart();
                        }
                    }
                })
                .subscribe(new HttpSubscriber() {
                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onRequestComplete();
                        }
                    }

                    // Same pairing as the other requests: an error is followed by an explicit
                    // onRequestComplete, since Rx sends no onCompleted after onError.
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onRequestError(new Exception(e));
                            callback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // 处理成功响应结果
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            String responseText = responseBody.string().trim();

                            // 回调请求成功
                            if (callback != null) {
                                callback.onRequestSuccess(responseText);
                            }

                            // 转换获取到的数据
                            BaseResponseObject baseResponseObject = RequestParams.parseResponse(responseText);

                            String errorCode = baseResponseObject.getResponseCode();
                            // Here the error codes are checked only when the status is true, and a
                            // true status with no listed code counts as success. Worked example:
                            // status true with code "1A0002" gives onVerifyCodeError, and status
                            // false gives onVerifyCodeError whatever the code. onBindPhoneFailure
                            // therefore never comes from this path.
                            if (baseResponseObject.getResponseStatus()) {
                                if ("1A0002".equals(errorCode)) {
                                    // 验证错误
                                    if (callback != null) {
                                        callback.onVerifyCodeError();
                                    }
                                } else if ("1A0001".equals(errorCode)) {
                                    // 验证码过期
                                    if (callback != null) {
                                        callback.onVerifyCodeInValid();
                                    }
                                } else {
                                    // 请求验证码校验成功
                                    if (callback != null) {
                                        callback.onVerifySuccess(baseResponseObject.getResponseData());
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onVerifyCodeError();
                                }
                            }
                        } catch (IOException e) {
                            // As in the other requests, a read failure reports the unwrapped
                            // IOException and skips every result callback.
                            e.printStackTrace();
                            // 服务端返回结果转换异常
                            if (callback != null) {
                                callback.onRequestError(e);
                            }
                        }
                    }
                }));
    }
}
