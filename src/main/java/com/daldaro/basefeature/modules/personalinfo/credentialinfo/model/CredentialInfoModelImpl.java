/*
 * Implements the credential model with Retrofit and RxJava 1. uploadFile posts base64-style file
 * content for the current user to the picture API, reports byte progress through a
 * ProgressObserver and keeps its subscription under the attribute key. saveCredentials serializes
 * the credential list to JSON, posts it to the customer API and relays start, body, error and
 * completion to a RequestCallback. Both requests execute on a new thread and deliver their results
 * on the Android main thread.
 */
package com.daldaro.basefeature.modules.personalinfo.credentialinfo.model;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.http.body.JsonRequestBody;
import com.daldaro.basefeature.common.http.observer.ProgressObserver;
import com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces.OnFileUploadResultCallback;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.CredentialInfoContract;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.functions.Action0;

public class CredentialInfoModelImpl extends CredentialInfoContract.CredentialInfoModel {
    @Override
    public void uploadFile(
            @NonNull String attributeKey,
            @NonNull String extName,
            @NonNull String fileContent,
            @Nullable final OnFileUploadResultCallback callback) {
        Map<String, Object> requestParam = RequestParams.buildCommonParams();
        // The customer id is taken from the logged-in user here, not from the caller, unlike
        // saveCredentials, which receives it as a parameter.
        requestParam.put("customerId", new AbstractUserControl().getUserId());
        requestParam.put("extName", extName);
        requestParam.put("fileContent", fileContent);

        // The same observer both wraps the request body, where it receives upload percentages, and
        // subscribes to the response, where it receives the body or the failure.
        ProgressObserver<ResponseBody> o = new ProgressObserver<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                if (null != callback) {
                    callback.onError(new Exception(e));
                }
            }

            @Override
            public void onData(ResponseBody responseBody) {
                try {
                    // The trimmed response text is treated as the uploaded image path and handed
                    // to onUploadSuccess.
                    String content = responseBody.string().trim();
                    Log.i("AuthCardInfo", "onUploadSuccess: " + content);

                    if (null != callback) {
                        callback.onUploadSuccess(content);
                    }
                } catch (IOException e) {
                    // A failure to read the body is only printed: the callback gets neither
                    // success nor error in that case.
                    e.printStackTrace();
                }
            }


            @Override
            public void onPercent(@IntRange(from = 0, to = 100) int percent) {
                if (null != callback) {
                    // Converts a 0–100 percentage to the 0–1 fraction the callback expects, for
                    // example 45 becomes 0.45f.
                    callback.onProgress(percent / 100.0f);
                }
            }
        };

        // Keyed by attributeKey, so this upload can later be removed by key, for example through
        // the presenter's deleteCredential.
        addSubscription(attributeKey, getApiService().httpPost(
                "customer/auth/attachment/v1/upload",
                new JsonRequestBody(requestParam, o),
                "AllinPictureApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // doOnSubscribe runs when subscribe is called, before the request is sent, so
                    // onStart fires ahead of any progress.
                    @Override
                    public void call() {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }
                })
                .subscribe(o));
    }

    @Override
    public void saveCredentials(@NonNull List<Credential> credentials, @NonNull String customerId, @Nullable final RequestCallback<String> callback) {
        final Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId", customerId);
        // The whole list is sent as one JSON string field, so every serialized Credential property
        // ends up in authAttList.
        String authAttListStr = new GsonBuilder().create().toJson(credentials);
        params.put("authAttList", authAttListStr);
        // opflag and isCompleted are fixed values, so this method always submits the
        // authentication as completed.
        params.put("opflag", 2);
        params.put("isCompleted", "1");

        // Unlike uploads, this subscription is added without a key and cannot be removed
        // individually by id.
        getSubscriptions().add(getApiService().httpPost("customer/auth/v2/createAuth", RequestUtils.mapToRequestBody(params), "AllinCustomerApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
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
                    public void onError(Throwable throwable) {
                        // RxJava does not call onCompleted after onError, so completion is
                        // signalled here to let the caller finish its loading state.
                        if (null != callback) {
                            callback.onRequestError(new Exception(throwable));
                            callback.onRequestComplete();
                        }
                    }

                    private void handleResponse(ResponseBody responseBody) {
                        try {
                            String responseStr = responseBody.string().trim();
                            if (null != callback) {
                                callback.onRequestSuccess(responseStr);
                            }
                        } catch (IOException e) {
                            // After a read failure the stream still completes normally, so the
                            // caller receives onRequestError followed by onRequestComplete.
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onRequestError(e);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (null != callback) {
                            callback.onRequestComplete();
                        }
                    }
                }));
    }

}
