/*
 * Declares the Retrofit endpoints for calendar schedules, each returning an RxJava 1 Observable of
 * BaseResponse. Create (POST) and update (PUT) send a caller-built RequestBody as is. Detail and
 * list are GETs that pass one JSON string in the queryJson parameter with encoded = true, so
 * Retrofit does not percent-encode it and the caller must. Their header lets caches reuse a
 * response for 60 * 60 = 3600 seconds.
 */
package cn.taldanor.dt.calendar.schedule.http;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.calendar.schedule.entity.ScheduleEntity;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface CalendarApi {

    /**创建日程
     * @param requestBody 请求体 */
    @POST("fendano/cms/schedule/v1/create")
    Observable<BaseResponse> createSchedule(@Body RequestBody requestBody);

    /**更新日程
     * @param requestBody 请求体 */
    @PUT("fendano/cms/schedule/v1/update")
    Observable<BaseResponse> updateSchedule(@Body RequestBody requestBody);

    /**获取日程详情
     * @param jsonsp 请求参数 */
    @Headers("Cache-Control: public, max-age=" + 60 * 60)
    @GET("tocure/cms/schedule/v1/getMapById")
    Observable<BaseResponse<ScheduleEntity>> getScheduleDetail(@Query(value = "queryJson",
            encoded = true) String jsonsp);

    /**获取日程列表
     * @param jsonsp 请求参数 */
    @Headers("Cache-Control: public, max-age=" + 60 * 60)
    @GET("tocure/cms/schedule/v1/getMapList")
    Observable<BaseResponse<ScheduleEntity>> getScheduleList(@Query(value = "queryJson",
            encoded = true) String jsonsp);
}
