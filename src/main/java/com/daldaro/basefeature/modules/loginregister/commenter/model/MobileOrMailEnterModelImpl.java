/*
 * Validates entered accounts and asks the server about mobile bind state, reporting every outcome
 * through callback methods. Each callback call is skipped when the callback is null, so a null
 * callback simply receives nothing. The two verify methods run synchronously and report exactly
 * one outcome per call. checkMobileBindState sends an Rx HTTP GET on a new thread, delivers its
 * callbacks on the Android main thread, and registers the subscription with the inherited
 * subscriptions collection. Its callbacks arrive in order: onRequestStart, then the raw body via
 * onRequestSuccess, then the parsed bind result or an error, then onRequestComplete.
 */
package com.daldaro.basefeature.modules.loginregister.commenter.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.modules.loginregister.commenter.MobileOrMailEnterContract;
import com.daldaro.commlibrary.AccountTypeChecker;
import com.daldaro.commlibrary.network.NetworkUtil;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.functions.Action0;

/**
 * Validates the entered mobile or mail and checks the bind state of a mobile on the server.
 * It has no relation with views and returns its results through callbacks.
 */
public class MobileOrMailEnterModelImpl extends MobileOrMailEnterContract.Model{

    @Override
    public void verifyMobile(@NonNull String mobile, @Nullable VerifyMobileResultCallback verifyMobileResultCallback) {
        CommonUtils.requireNonNull(mobile, "mobile == null");
        // check network state
        if (NetworkUtil.isNetworkAvailable()) {
            // check mobile is null or empty
            if (!TextUtils.isEmpty(mobile)) {
                // check the mobile entered is validate
                if (AccountTypeChecker.isMobile(mobile)) {
                    if (null != verifyMobileResultCallback) {
                        verifyMobileResultCallback.onVerifySuccess(mobile);
                    }
                }else if(AccountTypeChecker.isMail(mobile)){
                    if (null != verifyMobileResultCallback) {
                        verifyMobileResultCallback.onMailEntered();
                    }
                }
                else {
                    if (null != verifyMobileResultCallback) {
                        verifyMobileResultCallback.onMobileIllegal();
                    }
                }
            }
            // mobile is null or empty
            else {
                if (null != verifyMobileResultCallback) {
                    verifyMobileResultCallback.onMobileNullOrEmpty();
                }
            }
        }
        // currently, the device can not connect to the server.
        else {
            if (null != verifyMobileResultCallback) {
                verifyMobileResultCallback.onNetWorkUnavailable();
            }
        }
    }

    @Override
    public void verifyMobileOrMail(@NonNull String mobileOrMail, @Nullable VerifyMobileOrMailResultCallback verifyMobileOrMailResultCallback) {
        CommonUtils.requireNonNull(mobileOrMail, "mobile or mail == null");

        // check the device is connected to Internet
        if (NetworkUtil.isNetworkAvailable()) {
            // check whether the entered mobileOrMail is empty
            if (!TextUtils.isEmpty(mobileOrMail)) {
                // check whether mobile is valid.
                if (AccountTypeChecker.isMobile(mobileOrMail) || AccountTypeChecker.isMail(mobileOrMail)) {
                    // 号码校验成功，继续查询账号是否存在
                    if (null != verifyMobileOrMailResultCallback) {
                        verifyMobileOrMailResultCallback.onVerifySuccess(mobileOrMail);
                    }
                }
                // mobile does not match any rule
                else {
                    if (null != verifyMobileOrMailResultCallback) {
                        verifyMobileOrMailResultCallback.onMobileOrMailIllegal();
                    }
                }
            } else {
                // mobile or mail is null or empty
                if (null != verifyMobileOrMailResultCallback) {
                    verifyMobileOrMailResultCallback.onMobileOrMailNullOrEmpty();
                }
            }
        } else {
            // network not available
            if (null != verifyMobileOrMailResultCallback) {
                verifyMobileOrMailResultCallback.onNetWorkUnavailable();
            }
        }
    }

    @Override
    public void checkMobileBindState(@NonNull final String mobile,
                                     @Nullable final MobileBindStateCallback mobileBindStateCallback) {
        try {
            // The common request parameters are extended with the mobile and an isCheckMobile
            // value of 1 before the query is sent.
            Map<String, Object> params = RequestParams.buildCommonParams();
            params.put("mobile", mobile);
            params.put("isCheckMobile", "1");
            // Encoding can throw UnsupportedEncodingException, which is handled by the outer catch
            // before anything is sent.
            String paramsStr = RequestUtils.encodeMapParams(params);
            // Adding the subscription to the inherited collection lets it be managed together with
            // the model's other requests.
            getSubscriptions().add(getApiService().httpGet("customer/unite/getByParam", paramsStr)
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            if (null != mobileBindStateCallback) {
                                mobileBindStateCallback.onRequestStart();
                            }
                        }
                    })
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object response) {
                            // The stream's items are raw response bodies, which are converted to
                            // text and parsed in handleResponse.
                            handleResponse((ResponseBody) response);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a stream error the callback receives both onRequestError and
                            // onRequestComplete, matching what the success path gets through
                            // onCompleted.
                            if (null != mobileBindStateCallback) {
                                mobileBindStateCallback.onRequestError(new Exception(e));
                                mobileBindStateCallback.onRequestComplete();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (null != mobileBindStateCallback) {
                                mobileBindStateCallback.onRequestComplete();
                            }
                        }

                        public void handleResponse(ResponseBody responseBody) {
                            try {
                                // Reading the body consumes it, so it is read once and the text is
                                // reused both for the callback and for parsing.
                                String responseString = responseBody.string().trim();
                                if (null != mobileBindStateCallback) {
                                    // onRequestSuccess fires with the raw text before parsing,
                                    // which lets the caller hide its loading indicator even when
                                    // the parsed status turns out to be a failure.
                                    mobileBindStateCallback.onRequestSuccess(responseString);
                                }
                                BaseResponseObject baseResponseObject = RequestParams.parseResponse(responseString);
                                // If the server request success.
                                if (baseResponseObject.getResponseStatus()){
                                    // The presence of a customerUnite entry in the data is what
                                    // marks the mobile as bound; its absence means no account uses
                                    // it.
                                    if (null != baseResponseObject.getResponseData().get("customerUnite")) {
                                        // 当前手机已绑定
                                        if (null != mobileBindStateCallback) {
                                            mobileBindStateCallback.onMobileHasBind();
                                        }
                                    } else {
                                        // 当前手机未绑定
                                        if (null != mobileBindStateCallback) {
                                            mobileBindStateCallback.onMobileNotBind(mobile);
                                        }
                                    }
                                }else {
                                    // A failed server status is reported as a generic error, not
                                    // as a bind result.
                                    if (null != mobileBindStateCallback) {
                                        mobileBindStateCallback.onRequestError(new Exception("unexpected error"));
                                    }
                                }
                            } catch (IOException e){
                                // A failure while reading the body becomes a generic error for the
                                // callback.
                                e.printStackTrace();
                                if (null != mobileBindStateCallback) {
                                    mobileBindStateCallback.onRequestError(new Exception("unexpected error"));
                                }
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // No request was sent in this case, so only onRequestComplete reaches the callback,
            // without onRequestStart or onRequestError.
            if (null != mobileBindStateCallback) {
                mobileBindStateCallback.onRequestComplete();
            }
        }
    }
}
