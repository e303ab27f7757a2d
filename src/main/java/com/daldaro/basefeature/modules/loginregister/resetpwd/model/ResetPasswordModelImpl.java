/*
 * Talks to the customer account service for the password-reset flow. It submits a new password
 * together with a verification code, marks a verification code as no longer usable, and asks
 * whether an account has a bound mobile number. Each request starts from RequestParams' common
 * parameters plus its own fields, runs on a new thread and is observed on the Android main thread.
 * The subscription is added to the model's subscription collection. updatePassword and
 * checkMobileBound report through an optional callback: start, then the raw response text, then
 * the parsed outcome, then complete. invalidateVerifyCode reports nothing.
 */
package com.daldaro.basefeature.modules.loginregister.resetpwd.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.loginregister.resetpwd.ResetPasswordContract;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class ResetPasswordModelImpl extends ResetPasswordContract.Model {
    /**
     * @param customerId    用户id
     * @param pwd           密码
     * @param validCodeId   验证码号
     * @param validCode     验证码
     * @param callback      结果回调
     */
    @Override
    public void updatePassword(@NonNull final String customerId, @NonNull String pwd, @NonNull  String validCodeId, @NonNull String validCode, @Nullable final PwdUpdateResultCallback callback) {
        // Only customerId and pwd are checked; validCodeId and validCode go into the request
        // exactly as given.
        CommonUtils.requireNonNull(customerId, "customerId == null");
        CommonUtils.requireNonNull(pwd, "pwd == null");

        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId", customerId);
        params.put("passwd", pwd);
        params.put("validCodeId", validCodeId);
        params.put("validCode", validCode);
        params.put("flag", 1);
        getSubscriptions().add(
                getApiService().httpPut("customer/unite/update", RequestUtils.mapToRequestBody(params), "AllinCustomerApiBaseUrl")
                        .subscribeOn(rx.schedulers.Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            // Runs once when the chain is subscribed, before the request is sent,
                            // and is the only place onRequestStart is called.
                            @Override
                            public void call() {
                                if (null != callback) {
                                    callback.onRequestStart();
                                }
                            }
                        })
                        .subscribe(new HttpSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                // The API service emits the raw body as Object, so it is cast to
                                // ResponseBody; any other emitted type would throw
                                // ClassCastException here.
                                handleResponse((ResponseBody) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (null != callback) {
                                    // Transport failures are wrapped in a new Exception.
                                    // onCompleted never follows onError in RxJava, so
                                    // onRequestComplete is called here too so the caller can end
                                    // its loading state.
                                    callback.onRequestError(new Exception(e));
                                    callback.onRequestComplete();
                                }
                            }

                            @Override
                            public void onCompleted() {
                                if (null != callback) {
                                    callback.onRequestComplete();
                                }
                            }

                            public void handleResponse(ResponseBody response) {
                                try {
                                    // string() reads the whole body in one go, and trim removes
                                    // surrounding whitespace before the text is parsed.
                                    final String responseText = response.string().trim();

                                    if (null != callback) {
                                        // onRequestSuccess gets the raw text whenever the body
                                        // could be read, even when the server reports a failed
                                        // status; the business outcome is reported separately
                                        // below.
                                        callback.onRequestSuccess(responseText);
                                    }

                                    final BaseResponseObject rb = RequestParams.parseResponse(responseText);
                                    // A true response status sends the parsed data to
                                    // onUpdateSuccess, and a false one calls onUpdateFailure with
                                    // no details.
                                    if (rb.getResponseStatus()) {
                                        if (null != callback) {
                                            callback.onUpdateSuccess(rb.getResponseData());
                                        }
                                    } else {
                                        if (null != callback) {
                                            callback.onUpdateFailure();
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    if (null != callback) {
                                        // A body that cannot be read is reported as a request
                                        // error; onRequestComplete is not called from this branch.
                                        callback.onRequestError(e);
                                    }
                                }
                            }
                        })
        );
    }

    @Override
    public void invalidateVerifyCode(String verifyCodeId) {
        // Sends isValid 0 for the given code id. The response body is read and thrown away and
        // failures are only printed, so the caller gets no result.
        CommonUtils.requireNonNull(verifyCodeId, "verifyCodeId == null");
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("id", verifyCodeId); //验证码id
        params.put("isValid", 0);// 0：不可用；1：可用
        getSubscriptions().add(
                getApiService().httpPut("customer/resetpassword/update/", RequestUtils.mapToRequestBody(params), "AllinCustomerApiBaseUrl")
                        .subscribeOn(rx.schedulers.Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleResponse((ResponseBody) o);
                            }

                            public void handleResponse(ResponseBody response) {
                                try {
                                    // Reading the body consumes and closes it; the text itself is
                                    // not used.
                                    response.string().trim();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
        );
    }

    @Override
    public void checkMobileBound(String identifyNum, final CheckMobileBindStateCallback callback) {
        // The try covers encodeMapParams, which can throw UnsupportedEncodingException while the
        // query is built, before any request is sent.
        try {
            Map<String, Object> params = RequestParams.buildCommonParams();
            // identifyNum is sent under the email key along with isValid "1", as a GET query
            // rather than a request body.
            params.put("email", identifyNum);
            params.put("isValid", "1");
            getSubscriptions().add(
                    getApiService().httpGet("customer/unite/v2/isMobileBind", RequestUtils.encodeMapParams(params))
                            .subscribeOn(rx.schedulers.Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    if (null != callback) {
                                        callback.onRequestStart();
                                    }
                                }
                            })
                            .subscribe(new HttpSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    handleResponse((ResponseBody) o);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (null != callback) {
                                        callback.onRequestError(new Exception(e));
                                        callback.onRequestComplete();
                                    }
                                }

                                @Override
                                public void onCompleted() {
                                    if (null != callback) {
                                        callback.onRequestComplete();
                                    }
                                }

                                public void handleResponse(ResponseBody response) {
                                    try {
                                        final String responseText = response.string().trim();
                                        if (null != callback) {
                                            callback.onRequestSuccess(responseText);
                                        }

                                        final BaseResponseObject rb = RequestParams.parseResponse(responseText);
                                        if (rb.getResponseStatus()) {
                                            // On a true status the data is cast to a HashMap, its
                                            // mobile entry goes to onBindMobile, and a false
                                            // status means no bound mobile.
                                            final HashMap<String, Object> data = (HashMap) rb.getResponseData();
                                            final String mobile = MapUtils.getStringValue(data, "mobile");
                                            if (null != callback) {
                                                callback.onBindMobile(mobile);
                                            }
                                        } else {
                                            if (null != callback) {
                                                callback.onNotBindMobile();
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        if (null != callback) {
                                            callback.onRequestError(e);
                                        }
                                    }
                                }
                            })
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            // The subscription never started, so onRequestStart was not called. Error and complete
            // are still both reported so the caller can close its state.
            if (null != callback) {
                callback.onRequestError(e);
                callback.onRequestComplete();
            }
        }
    }
}
