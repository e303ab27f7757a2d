/*
 * Sends two paged GET requests for a customer's authentication data, an attachment list and a
 * process list, and hands the raw body text to a RequestCallback. Each method checks its
 * arguments, adds them to the shared common parameters, encodes them and calls the customer API
 * base URL. The work runs on a new thread, results arrive on the Android main thread, and each
 * subscription is added to the model's subscription set. The callback sees onRequestStart, then
 * success or error, then onRequestComplete.
 */
package com.daldaro.basefeature.modules.authenticate;

import android.support.annotation.NonNull;

import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.functions.Action0;

/**
 * Gets its API service and subscription set from AllinAccountModel.
 */
public class AuthListModel extends AllinAccountModel {


    /**
     * 获取关联附件列表
     * @param customerId
     * @param firstResult
     * @param maxResult
     * @param callback
     * @throws UnsupportedEncodingException
     */
    public void getAttachmentList(@NonNull String customerId, long firstResult, long maxResult,
                               @NonNull final RequestCallback<String> callback) throws UnsupportedEncodingException {
        CommonUtils.requireNonNull(customerId, "customerId == null");
        CommonUtils.requireNonNull(callback, "callback == null");
        // Paging values go in as strings, so firstResult 0 and maxResult 20 become "0" and "20";
        // attUseFlag is a fixed integer.
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId", customerId);
        params.put("firstResult", String.valueOf(firstResult));
        params.put("maxResult", String.valueOf(maxResult));
        params.put("attUseFlag", 5);
        // Encoding the map can throw UnsupportedEncodingException, which reaches the caller before
        // any request starts or any callback fires.
        getSubscriptions().add(getApiService().
                httpGet("customer/auth/attachment/v2/getMapList", RequestUtils.encodeMapParams(params), "AllinCustomerApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the subscription is made, before the request is sent.
                        callback.onRequestStart();
                    }
                })
                .subscribe(new HttpSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors arrive wrapped in a new Exception; complete is reported
                        // here because onCompleted never follows an error.
                        callback.onRequestError(new Exception(e));
                        callback.onRequestComplete();
                    }

                    @Override
                    public void onCompleted() {
                        callback.onRequestComplete();
                    }

                    // Called for each emitted item; the cast expects the service to emit okhttp
                    // ResponseBody objects.
                    public void handleResponse(ResponseBody response) {
                        try {
                            // The whole body is read as a string and trimmed of surrounding
                            // whitespace before it is passed on.
                            String result = response.string().trim();
                            callback.onRequestSuccess(result);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed body read reports an error, but onCompleted can still
                            // follow and report complete.
                            callback.onRequestError(e);
                        }
                    }
                }));
    }

    /**
     * 获取认证流程列表
     * @param customerId
     * @param state
     * @param sortType
     * @param firstResult
     * @param maxResult
     * @param callback
     * @throws UnsupportedEncodingException
     */
    public void getProcessList(@NonNull String customerId,int state, int sortType, long firstResult, long maxResult,
                               @NonNull final RequestCallback<String> callback) throws UnsupportedEncodingException {
        CommonUtils.requireNonNull(customerId, "customerId == null");
        CommonUtils.requireNonNull(callback, "callback == null");
        // Same flow as getAttachmentList, with state and sortType added as strings and no
        // attachment flag.
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId", customerId);
        params.put("state", String.valueOf(state));
        params.put("sortType", String.valueOf(sortType));
        params.put("firstResult", String.valueOf(firstResult));
        params.put("maxResult", String.valueOf(maxResult));
        getSubscriptions().add(getApiService().
                httpGet("customer/auth/process/v3/getMapList", RequestUtils.encodeMapParams(params), "AllinCustomerApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onRequestStart();
                    }
                })
                .subscribe(new HttpSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onRequestError(new Exception(e));
                        callback.onRequestComplete();
                    }

                    @Override
                    public void onCompleted() {
                        callback.onRequestComplete();
                    }

                    public void handleResponse(ResponseBody response) {
                        try {
                            // Same read and trim as in the attachment request.
                            String result = response.string().trim();
                            callback.onRequestSuccess(result);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onRequestError(e);
                        }
                    }
                }));

    }
}
