/*
 * Sends tracking content to the default address, choosing Retrofit or OkHttp from AspectLibApp's
 * network setting and serializing with the site-dependent field names of
 * ApectJsonFieldNamingStrategy. Both paths report through the same OnPostCallback, mapping
 * success, failure and finish, and both tolerate a null callback.
 */
package com.daldaro.aspectlibrary.sync.aspect;

import android.text.TextUtils;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.http.RetrofitHttpModel;
import com.daldaro.aspectlibrary.http.okHttp.OkHttpModel;
import com.daldaro.aspectlibrary.sync.common.client.HttpClient;
import com.daldaro.aspectlibrary.sync.common.net.OnPostCallback;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.callback.ResultCallback;

import okhttp3.Request;

class AspectTrackHttpClient<Content extends Object> extends HttpClient<Content> {

    @Override
    public void post(Content bodyName, final OnPostCallback callback) {
        // Only "retrofit" and "okhttp" send anything, and any other setting drops the data without
        // calling callback.
        switch (getHttpClient()) {
            case "retrofit":
                syncWithRetrofit(bodyName, callback);
                break;
            case "okhttp":
                syncWithOkHttp(bodyName, callback);
                break;
            default:
                break;
        }

    }

    /**
     * 后台线程上传 不需要callback
     *
     */
    @Override
    public void post(Content data) {
        // Every callback use below is guarded by a null check, so no notification is made.
        post(data, null);
    }

    private String getHttpClient() {
        String rel = AspectLibApp.getNetworkUtil();
        // An unset or empty setting falls back to OkHttp, which also keeps the switch from
        // receiving null.
        if (TextUtils.isEmpty(rel)) {
            rel = "okhttp";
        }
        return rel;
    }

    private String toJson(Content data) {
        // A new Gson per call means the site ID is read again for each serialization, instead of
        // being fixed by a cached adapter.
        Gson gson = new GsonBuilder().setFieldNamingStrategy(new ApectJsonFieldNamingStrategy()).create();
        return gson.toJson(data);
    }

    private void syncWithOkHttp(Content bodyName, final OnPostCallback callback) {
        // The diamond infers Object here, so the String overload wins, and the JSON built above is
        // posted as it is to the default URL.
        new OkHttpModel<>().post(toJson(bodyName),
                new ResultCallback() {
                    @Override
                    public void onError( Request request, Exception e, int id) {
                        if (null != callback) {
                            callback.onPostFailure(e);
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (null != callback) {
                            callback.onPostSuccess();
                        }
                    }

                    @Override
                    public void onAfter(String msg, int id) {
                        if (null != callback) {
                            callback.onPostFinish();
                        }
                    }
                }
        );
    }

    private void syncWithRetrofit(Content bodyName, final OnPostCallback callback) {
        // Each sync builds a new RetrofitHttpModel, whose constructor fetches a fresh ApiService
        // proxy.
        new RetrofitHttpModel<>().post(
                toJson(bodyName),
                new HttpCallback() {

                    @Override
                    public void onSuccess(Object model) {
                        if (null != callback) {
                            callback.onPostSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (null != callback) {
                            // The Throwable becomes the cause of a new Exception before it reaches
                            // onPostFailure.
                            callback.onPostFailure(new Exception(error));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (null != callback) {
                            callback.onPostFinish();
                        }
                    }
                }
        );
    }
}
