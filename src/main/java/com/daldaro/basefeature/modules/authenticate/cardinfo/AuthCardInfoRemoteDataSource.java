/*
 * Implements the credential-card model against the remote API. It uploads one attachment as base64
 * with progress reporting, submits the credential list to the createAuth endpoint, and posts a
 * credential revision request. Each request starts from RequestParams.buildCommonParams, runs on a
 * new thread and delivers its results on the main thread. Uploads report to an
 * OnFileUploadResultCallback through a ProgressObserver registered under a caller tag. The two
 * list requests report start, success or error, and complete to a RequestCallback through
 * HttpSubscriber.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.http.observer.ProgressObserver;
import com.daldaro.basefeature.common.http.body.JsonRequestBody;
import com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces.OnFileUploadResultCallback;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.basefeature.modules.entity.UpdateCredentialBean;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.functions.Action0;
import rx.android.schedulers.AndroidSchedulers;

class AuthCardInfoRemoteDataSource extends AuthCardInfoContract.AuthCardInfoModel {

    @Override
    public void uploadAttachment(@NonNull String tag, @NonNull String fileExtension, @NonNull String fileBase64, final @Nullable OnFileUploadResultCallback callback) {
        Map<String, Object> bodyMap = RequestParams.buildCommonParams();
        // The uploader is taken from the logged-in user, not from a parameter.
        bodyMap.put("customerId", new AbstractUserControl().getUserId());
        bodyMap.put("extName", fileExtension);
        bodyMap.put("fileContent", fileBase64);

        // This one observer has two roles: it is handed to JsonRequestBody together with the map,
        // and it is also subscribed to the response. Progress and the final data therefore arrive
        // at the same object.
        ProgressObserver observer = new ProgressObserver<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                // handle error
                if (callback != null) {
                    callback.onError(new Exception(e));
                }
            }

            @Override
            public void onData(ResponseBody responseBody) {
                try {
                    String responseText = responseBody.string().trim();
                    Log.i("AuthCardInfo", "onUploadSuccess: " + responseText);
                    if (callback != null) {
                        callback.onUploadSuccess(responseText);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPercent(@IntRange(from = 0, to = 100) int percentage) {
                if (callback != null) {
                    // Converts the 0–100 percentage into the 0–1 fraction the view expects, so 45
                    // becomes 0.45f. The float literal keeps the division from truncating to 0.
                    callback.onProgress(percentage / 100f);
                }
            }
        };

        String url = "customer/auth/attachment/v1/upload";
        // Uses the picture API base URL rather than the customer one. The subscription is
        // registered under tag instead of going into the untagged set used by the other requests.
        // doOnSubscribe runs onStart on the calling thread when the chain is subscribed.
        addSubscription(tag, getApiService().httpPost(url, new JsonRequestBody(bodyMap, observer), "AllinPictureApiBaseUrl").subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).subscribe(observer));
    }

    @Override
    public void submitCredentials(@NonNull List<Credential> credentialList, @NonNull String customerId, @Nullable String delAttIdList, @Nullable final RequestCallback<String> callback) {
        Map<String, Object> bodyMap = RequestParams.buildCommonParams();
        bodyMap.put("customerId", customerId);
        // A default Gson instance serializes the credentials into one JSON string, which travels
        // as the value of a single map entry.
        bodyMap.put("authAttList", new GsonBuilder().create().toJson(credentialList));
        // The deletion list is sent only when it is non-null and non-empty; TextUtils.isEmpty
        // covers both cases.
        if (!TextUtils.isEmpty(delAttIdList)) {
            bodyMap.put("delAttIdList", delAttIdList);
        }
        // This goes to the same createAuth endpoint that AuthBaseInfoRemoteModel calls with opflag
        // 1; here opflag is 2 and isCompleted is 0.
        bodyMap.put("opflag", 2);
        bodyMap.put("isCompleted", 0);
        String url = "customer/auth/v2/createAuth";
        getSubscriptions().add(getApiService().httpPost(url, RequestUtils.mapToRequestBody(bodyMap), "AllinCustomerApiBaseUrl").subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (callback != null) callback.onRequestStart();
            }
        }).subscribe(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                ResponseBody responseBody = (ResponseBody) o;

                handleResponse(responseBody);
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    // Rx skips onCompleted after an error, so completion is reported here as well,
                    // to keep start and complete paired.
                    callback.onRequestError(new Exception(e));
                    callback.onRequestComplete();
                }
            }

            @Override
            public void onCompleted() {
                if (callback != null) callback.onRequestComplete();
            }

            public void handleResponse(ResponseBody responseBody) {
                try {
                    String responseText = responseBody.string().trim();

                    if (callback != null) callback.onRequestSuccess(responseText);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) callback.onRequestError(e);
                }
            }
        }));
    }

    @Override
    public void applyForCredentialUpdate(@NonNull String reviseId, @NonNull String customerId, @NonNull List<UpdateCredentialBean> credentialList, @Nullable final RequestCallback<String> callback) {
        Map<String, Object> bodyMap = RequestParams.buildCommonParams();
        bodyMap.put("reviseId", reviseId);
        bodyMap.put("customerId", customerId);
        // The list goes under attList here, whereas submitCredentials sends it under authAttList.
        bodyMap.put("attList", new GsonBuilder().create().toJson(credentialList));

        // Posts to the attachment revise endpoint. The callback order is onRequestStart, then
        // onRequestSuccess or onRequestError, then onRequestComplete.
        getSubscriptions().add(getApiService().httpPost("customer/attachment/revise/v1/create", RequestUtils.mapToRequestBody(bodyMap), "AllinCustomerApiBaseUrl").subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (callback != null) {
                    callback.onRequestStart();
                }
            }
        }).subscribe(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                ResponseBody responseBody = (ResponseBody) o;

                handleResponse(responseBody);
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onRequestError(new Exception(e));
                    callback.onRequestComplete();
                }
            }

            @Override
            public void onCompleted() {
                if (callback != null) {
                    callback.onRequestComplete();
                }
            }

            public void handleResponse(ResponseBody responseBody) {
                try {
                    String responseText = responseBody.string().trim();

                    if (callback != null) callback.onRequestSuccess(responseText);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) callback.onRequestError(e);
                }
            }
        }));
    }
}
