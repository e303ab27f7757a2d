/*
 * Declares Retrofit customer endpoints, each returning an RxJava Observable of BaseResponse. GET
 * methods pass one JSON string as the queryJson parameter, while POST and PUT methods take a
 * caller-built RequestBody. Paths are relative, so the base URL comes from whoever builds the
 * Retrofit instance.
 */
package com.daldaro.account.business.http;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;

import com.daldaro.account.business.entity.AuthReviseEntity;
import com.daldaro.account.business.entity.CaosCustomerInfoBase;
import com.daldaro.account.business.entity.CaosLoginBase;
import com.daldaro.account.business.entity.LoginBase;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface CustomerApi {


    /**
     * With encoded set to true, Retrofit adds queryJson to the URL unchanged, so callers must pass
     * a string that is already URL-encoded.
     */
    @GET("customer/auth/revise/v1/getMapList")
    Observable<BaseResponse<AuthReviseEntity>> getAuthRevise(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("customer/unite/createUserCaosBind")
    Observable<BaseResponse<Object>> caosBindPst(@retrofit2.http.Body RequestBody body);

    @POST("caos/customer/baseinfo/login")
    Observable<BaseResponse<CaosCustomerInfoBase>> caosBindVerify(@retrofit2.http.Body RequestBody body);

    @GET("customer/unite/getByParam")
    Observable<BaseResponse<CaosLoginBase>> checkPhoneBindOther(@Query(encoded = true, value = "queryJson") String queryJson);

    @POST("customer/unite/login")
    Observable<BaseResponse<LoginBase>> getLogin(@retrofit2.http.Body RequestBody body);

    @GET("customer/unite/getValidEmail")
    Observable<BaseResponse<Object>> verifyEmail(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * This PUT and the next differ only by the v2 path segment and reach separate server
     * endpoints.
     */
    @PUT("customer/unite/v2/update")
    Observable<BaseResponse<Object>> changePassword(@retrofit2.http.Body RequestBody body);

    @PUT("customer/unite/update")
    Observable<BaseResponse<Object>> updateAccountInfo(@retrofit2.http.Body RequestBody body);

    @POST("customer/resetpassword/v3/create")
    Observable<BaseResponse<Object>> updateSendBindEmail(@retrofit2.http.Body RequestBody body);
}
