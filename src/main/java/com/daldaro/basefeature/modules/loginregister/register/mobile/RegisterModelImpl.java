/*
 * Sends the two verification-code requests for mobile registration: creating a code by POST and
 * checking a code by PUT, both to the AllinCustomerApiBaseUrl service. Each method builds the
 * common request params and adds its own fields. It then runs the call on a new thread, delivers
 * results on the Android main thread, and adds the subscription to the model's subscription list.
 * Results reach an optional RequestCallback as the trimmed raw response body, and parsing is left
 * to the caller.
 */
package com.daldaro.basefeature.modules.loginregister.register.mobile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.functions.Action0;

class RegisterModelImpl extends RegisterContract.RegisterModel {

    /**
     * @param account  手机号
     * @param callback 获取验证码回调
     */
    @Override
    void requestValidCode(@NonNull String account, @Nullable RequestCallback<String> callback) {
        // The fixed values are sent as given: siteId goes in as an Integer and the rest as
        // Strings.
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("account", account);                             //手机号
        params.put("typeId", "2");
        params.put("isNew", "1");
        params.put("codeLength", "4");                              //验证码位数
        params.put("siteId", 6);
        // onRequestStart fires when the stream is subscribed, before the response arrives; the
        // callback may be null, so every call to it is guarded.
        getSubscriptions().add(getApiService().httpPost("customer/verification/create", RequestUtils.mapToRequestBody(params),"AllinCustomerApiBaseUrl").subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            public void call() {
                if(callback != null) {
                    callback.onRequestStart();
                }

            }
        }).subscribe(new HttpSubscriber<ResponseBody>() {
            public void onNext(ResponseBody responseBody) {
                this.handleResponse(responseBody);
            }

            // Rx delivers either onError or onCompleted, never both, so the error path sends
            // onRequestComplete itself. The throwable is wrapped in an Exception for the callback.
            public void onError(Throwable throwable) {
                if(callback != null) {
                    callback.onRequestError(new Exception(throwable));
                    callback.onRequestComplete();
                }

            }

            // If reading the body fails, the callback gets onRequestError, and the normal
            // onCompleted still follows, so it also gets onRequestComplete. On success the order
            // is start, then success with the trimmed body, then complete.
            private void handleResponse(ResponseBody responseBody) {
                try {
                    String body = responseBody.string().trim();
                    if(callback != null) {
                        callback.onRequestSuccess(body);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if(callback != null) {
                        callback.onRequestError(e);
                    }
                }

            }

            public void onCompleted() {
                if(callback != null) {
                    callback.onRequestComplete();
                }

            }
        }));
    }

    /**
     * @param account 用户的手机号
     * @param validId 验证码ID
     * @param validCode 验证码
     * @param callback 验证回调
     */
    @Override
    void updateValidCode(@NonNull String account, @NonNull String validId, @NonNull String validCode, @Nullable RequestCallback<String> callback) {
        // Sends the typed code together with the verification id from the create step and the
        // number; the pipeline and callback order match requestValidCode.
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("myTypeId", "2");
        params.put("siteId", 6);
        params.put("validCode", validCode);                        //验证码
        params.put("id", validId);                                 //验证码ID
        params.put("account", account);                            //手机号
        getSubscriptions().add(getApiService().httpPut("customer/verification/update/", RequestUtils.mapToRequestBody(params),"AllinCustomerApiBaseUrl").subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            public void call() {
                if(callback != null) {
                    callback.onRequestStart();
                }

            }
        }).subscribe(new HttpSubscriber<ResponseBody>() {
            public void onNext(ResponseBody responseBody) {
                this.handleResponse(responseBody);
            }

            public void onError(Throwable throwable) {
                if(callback != null) {
                    callback.onRequestError(new Exception(throwable));
                    callback.onRequestComplete();
                }

            }

            private void handleResponse(ResponseBody responseBody) {
                try {
                    String body = responseBody.string().trim();
                    if(callback != null) {
                        callback.onRequestSuccess(body);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if(callback != null) {
                        callback.onRequestError(e);
                    }
                }

            }

            public void onCompleted() {
                if(callback != null) {
                    callback.onRequestComplete();
                }

            }
        }));
    }

}
