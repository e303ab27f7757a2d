/*
 * Sends the two verification-code HTTP calls for mobile login: a POST that creates a code for an
 * account and customer id, and a PUT that submits a code the user typed in. Both start from the
 * shared common parameters, add fixed fields, send them as a request body to a service chosen by a
 * base-url key, run the call on a new thread and deliver results on the Android main thread. Each
 * subscription goes into the model's subscription set. The optional callback gets start, then the
 * trimmed response text or an error, then complete.
 */
package com.daldaro.basefeature.modules.loginregister.login.mobile;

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

public class LoginByMobileModel extends LoginContract.BaseLoginModel {

    @Override
    void requestValidCode(@NonNull String account, @NonNull String customerId,
                          @Nullable final RequestCallback<String> callback) {
        // Values are put as given, so typeId and siteId are sent as integers while isNew and
        // codeLength are sent as strings.
        Map<String, Object> params = RequestParams
                .buildCommonParams();
        params.put("account", account);
        params.put("typeId", 3);
        params.put("isNew", "1");
        params.put("codeLength", "4");
        params.put("customerId", customerId);
        params.put("siteId", 6);

        // The subscription is stored in the set kept by the base model rather than returned to the
        // caller.
        getSubscriptions().add(getApiService()
                .httpPost("customer/verification/create",
                        RequestUtils.mapToRequestBody(params),
                        "AllinCustomerApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs at subscribe time, before the network call, so start always comes
                        // before success or error.
                        if (callback != null) {
                            callback.onRequestStart();
                        }
                    }
                }).subscribe(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The emitted item is read as a raw ResponseBody and its text is passed on
                        // unparsed.
                        handleResponse(((ResponseBody) o));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Complete is sent here as well because RxJava does not call onCompleted
                        // after onError, so the caller gets a complete on the error path too.
                        if (callback != null) {
                            callback.onRequestError(new Exception(e));
                            callback.onRequestComplete();
                        }
                    }

                    public void handleResponse(ResponseBody body) {
                        try {
                            // body.string() reads and consumes the whole body, so it can be read
                            // only once; the text is trimmed before it reaches the callback.
                            String string = body.string().trim();
                            if (callback != null) {
                                callback.onRequestSuccess(string);
                            }
                        } catch (IOException e) {
                            // A read failure reports an error, but the stream itself still
                            // completes normally, so onCompleted then sends complete.
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onRequestError(e);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onRequestComplete();
                        }
                    }
                }));
    }
    @Override
    void updateValidCode(@NonNull String account, @NonNull String customerId,
                         @NonNull String validCode,
                         @Nullable final RequestCallback<String> callback) {
        // The customerId argument is sent under the key id, and the type field is named myTypeId
        // here instead of typeId.
        Map<String, Object> bodyMap = RequestParams
                .buildCommonParams();
        bodyMap.put("myTypeId", 3);
        bodyMap.put("siteId", 6);
        bodyMap.put("validCode", validCode);
        bodyMap.put("id", customerId);
        bodyMap.put("account", account);

        // Same threading, callback order and error handling as requestValidCode; only the HTTP
        // method, path and body differ.
        getSubscriptions().add(getApiService()
                .httpPut("customer/verification/update/",
                        RequestUtils.mapToRequestBody(bodyMap),
                        "AllinCustomerApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (callback != null) {
                            callback.onRequestStart();
                        }
                    }
                }).subscribe(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse(((ResponseBody) o));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onRequestError(new Exception(e));
                            callback.onRequestComplete();
                        }
                    }

                    public void handleResponse(ResponseBody body) {
                        try {
                            String string = body.string().trim();
                            if (callback != null) {
                                callback.onRequestSuccess(string);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onRequestError(e);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onRequestComplete();
                        }
                    }
                }));
    }
}
