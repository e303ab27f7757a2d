/*
 * Sends tracking data through the Retrofit ApiService and hands the outcome to an HttpCallback.
 * The constructor runs onCreate so that mApiService is ready before any call. The shorter post
 * overloads fill in AspectLibApp's default address and delegate to the two full post methods.
 * Those two differ only in whether the body is an already built JSON string or an object
 * serialized by RequestUtils. Each request runs on a new thread, its result is delivered on the
 * Android main thread, and its subscription is kept in the inherited mSubscriptions.
 */
package com.daldaro.aspectlibrary.http;

import android.util.Log;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.http.retrofit.BaseRetrofitImpl;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;
import com.daldaro.common.retrofithttputil.retrofit.BaseRetrofit;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;

import okhttp3.RequestBody;

public class RetrofitHttpModel<Content> extends BaseRetrofitImpl {

    public static final String TAG = "RetrofitHttpModel";

    /**
     * mApiService is only assigned in onCreate, so every request method depends on this call
     * having run.
     */
    public RetrofitHttpModel(){
        onCreate();
    }

    /**
     * Retrofit的post请求
     * @param data Content 主体内容
     * @param callback 网络请求结果回调
     */
    public void post(Content data,HttpCallback callback) {
        // Because data is typed Content, this resolves to the object overload, so data is
        // serialized by RequestUtils and posted to AspectLibApp.getmUrl().
        post(
                AspectLibApp.getmUrl(),
                data,
                callback);
    }

    /**
     * Retrofit的post请求，发送到默认地址
     *
     * @param url 请求体JSON字符串
     * @param callback 网络请求结果回调
     */
    public void post(String url,HttpCallback callback) {
        // The string passed as url becomes the raw request body, and AspectLibApp.getmUrl()
        // becomes the address.
        post(
                AspectLibApp.getmUrl(),
                url,
                callback);
    }

    /**
     * Retrofit的post请求
     *
     * @param baseURL 完整请求地址
     * @param data 请求体JSON字符串
     * @param callback 网络请求结果回调
     */
    public void post(String baseURL,String data,HttpCallback callback) {
        Log.i(TAG, "----------> post data---" + data);
        try {
            mSubscriptions.add(
                    mApiService.post(
                            baseURL,
                            RequestBody.create(BaseRetrofit.MEDIA_TYPE_JSON, data)
                    )
                            .subscribeOn(rx.schedulers.Schedulers.newThread())// 被观察者运行线程
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())// 观察者运行线程
                            .subscribe(new HttpSubscriber<BaseResponse<Object>>() {
                                @Override
                                public void onNext(BaseResponse<Object> response) {
                                    // callback is invoked without a null check, so callers must
                                    // pass a non-null HttpCallback.
                                    callback.onSuccess(response);
                                }

                                @Override
                                public void onCompleted() {
                                    callback.onCompleted();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    callback.onError(e);
                                }

                            })
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Retrofit的post请求
     *
     * @param baseURL 完整请求地址
     * @param data 需求参数实例对象，转换为请求体
     * @param callback 网络请求结果回调
     */
    public void post(String baseURL,Content data,HttpCallback callback) {
        // data is serialized once for this log line and again by objectToRequestBody for the body.
        Log.i(TAG, "----------> post data---" + RequestUtils.toJson(data));
        try {
            mSubscriptions.add(
                    mApiService.post(
                            baseURL,
                            RequestUtils.objectToRequestBody(data)
                    )
                    .subscribeOn(rx.schedulers.Schedulers.newThread())// 被观察者运行线程
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())// 观察者运行线程
                    .subscribe(
                            new HttpSubscriber<BaseResponse<Object>>() {
                                @Override
                                public void onNext(BaseResponse<Object> response) {
                                    callback.onSuccess(response);
                                }

                                @Override
                                public void onCompleted() {
                                    callback.onCompleted();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    callback.onError(e);
                                }
                            }
        ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrofit的get请求
     *
     * @param baseURL 完整请求地址
     * @param data 需求参数实例对象，作为queryJson参数
     * @param callback 网络请求结果回调
     */
    public void get(String baseURL,Content data,HttpCallback callback) {
        // The log shows the URL and the object as JSON, not the encoded query value that is
        // actually sent.
        Log.i(TAG, baseURL+"\r\n----------> get data---" + RequestUtils.toJson(data));
        try {
            mSubscriptions.add(
                    mApiService.get(baseURL,RequestUtils.encodeParams(data))
                            .subscribeOn(rx.schedulers.Schedulers.newThread())// 被观察者运行线程
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())// 观察者运行线程
                            .subscribe(
                                    new HttpSubscriber<BaseResponse<Object>>() {
                                        @Override
                                        public void onNext(BaseResponse<Object> response) {
                                            callback.onSuccess(response);
                                        }

                                        @Override
                                        public void onCompleted() {
                                            callback.onCompleted();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            callback.onError(e);
                                        }
                                    }
                    ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
