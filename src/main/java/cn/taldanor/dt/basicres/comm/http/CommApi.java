/*
 * Retrofit service interface declaring four backend endpoints, each returning an RxJava Observable
 * of a BaseResponse wrapper; three POST a caller-built RequestBody and one GET sends a JSON string
 * as a query parameter.
 */
package cn.taldanor.dt.basicres.comm.http;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.comm.entity.LoginUserEntity;
import cn.taldanor.dt.basicres.comm.entity.UpImageEntity;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CommApi {

    /**
     * The Cache-Control header allows the response to be cached for up to 3600 seconds; encoded =
     * true makes Retrofit put queryJson into the URL without escaping it, so the caller must pass
     * it already encoded.
     */
    @Headers({"Cache-Control: public, max-age=3600"})
    @GET("tocure/customer/unite/v1/getMapByCustomerId")
    Observable<BaseResponse<LoginUserEntity>> getUserAuthInfo(@Query(value = "queryJson", encoded = true) String queryJson);

    @POST("fendano/patient/case/attachment/v1/create")
    Observable<BaseResponse<UpImageEntity>> uploadPicture(@Body RequestBody jsonObject);

    /**
     * Unlike the other endpoints this one returns a raw BaseResponse with no typed payload.
     */
    @POST("log/fendano/doctor/browse/v1/create")
    Observable<BaseResponse> createBrowseLog(@Body RequestBody jsonObject);

    @POST("fendano/cms/schedule/attachment/v1/create")
    Observable<BaseResponse<UpImageEntity>> upScheduleImage(@Body RequestBody jsonObject);

}
