/*
 * Declares the Retrofit POST and GET calls, each aimed at a caller-given full URL.
 */
package com.daldaro.aspectlibrary.http;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
    @POST
    Observable<BaseResponse<Object>> post(@Url String url, @Body RequestBody body);

    /**
     * Sends one pre-encoded queryJson value, and responses may be cached for an hour.
     */
    @GET
    @Headers("Cache-Control: public, max-age=3600")
    Observable<BaseResponse<Object>> get(@Url String url, @Query(encoded = true, value = "queryJson") String params);
}
