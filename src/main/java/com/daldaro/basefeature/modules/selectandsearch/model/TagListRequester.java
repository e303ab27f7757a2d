/*
 * Fetches the child tags of a given parent tag with one GET request and passes the raw response
 * text to a RequestCallback. The request runs on a new thread and results arrive on the Android
 * main thread, so the callbacks can touch the UI. The callback gets onRequestStart when the
 * subscription starts, then onRequestSuccess or onRequestError, and then onRequestComplete. The
 * subscription is kept in the model's subscription list.
 */
package com.daldaro.basefeature.modules.selectandsearch.model;

import android.support.annotation.NonNull;

import com.daldaro.basefeature.common.base.BaseModel;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.functions.Action0;


public class TagListRequester extends BaseModel {
    public void requestTagList(@NonNull String fatherTagId, @NonNull final RequestCallback<String> callback) throws UnsupportedEncodingException
    {

        CommonUtils.requireNonEmpty(fatherTagId);

        // Starts from the shared common parameters and adds paging: firstResult 0 with maxResult
        // 1000 asks for the first page of up to 1000 tags at tree level 2, with the parent id sent
        // as platformId.
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("treeLevel", "2");
        params.put("firstResult", "0");
        params.put("platformId", fatherTagId);

        params.put("maxResult", "1000");

        getSubscriptions().add(getApiService().httpGet(
                "comm/data/tag/v2/getMapList",
                    RequestUtils.encodeMapParams(params),
                    "AllinBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe((Action0) () -> callback.onRequestStart())
                .subscribe(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava calls onCompleted or onError but never both, so the error path
                        // must report completion itself.
                        callback.onRequestError(new Exception(e));
                        callback.onRequestComplete();
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            // Reads the whole body into memory as a string and trims surrounding
                            // whitespace before passing it on.
                            String responseText = responseBody.string().trim();
                            callback.onRequestSuccess(responseText);
                        }catch (IOException e) {
                            e.printStackTrace();
                            // A read failure reports an error; completion still comes later from
                            // onCompleted when the stream finishes.
                            callback.onRequestError(e);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        callback.onRequestComplete();
                    }
                }));
    }
}
