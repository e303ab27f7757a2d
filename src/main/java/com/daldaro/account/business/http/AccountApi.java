/*
 * Declares Retrofit endpoints that each send a caller-built RequestBody and return an RxJava
 * Observable of the server's BaseResponse.
 */
package com.daldaro.account.business.http;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;

import com.daldaro.account.business.entity.WechatLinkLoginBase;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import rx.Observable;

public interface AccountApi {


    /**
     * The response type is raw here, so callers get an untyped payload.
     */
    @PUT("fendano/customer/status/v1/update")
    Observable<BaseResponse> quitLogin(@retrofit2.http.Body RequestBody body);

    @POST("tocure/customer/unite/v1/createWeixinUniteBind")
    Observable<BaseResponse<WechatLinkLoginBase>> wechatBindLogin(@retrofit2.http.Body RequestBody body);

    @POST("tocure/customer/unite/v1/unbindWeixin")
    Observable<BaseResponse<Object>> unBindWeixin(@retrofit2.http.Body RequestBody body);
}
