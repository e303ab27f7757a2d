/*
 * Declares Retrofit endpoints that return RxJava Observables for reading the authorized school
 * list and the region list. Each takes one queryJson value marked encoded, so Retrofit sends it as
 * given and the caller must encode it.
 */
package cn.taldanor.dt.myself.business.http;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.myself.business.entity.AreaEntity;
import cn.taldanor.dt.myself.business.entity.HospitalEntity;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

/**
 * describe:此接口API主要定制獲取機構數據等一些接口
 */
public interface AllinmdApi {

    /**
     * describe:获取授权学校列表
     * <p/>
     */
    @GET("comm/data/school/v2/getMapList")
    @Headers({"Cache-Control: public, max-age=3600"})
    Observable<BaseResponse<HospitalEntity>> getAuthSchoolList(@Query(encoded = true, value = "queryJson") String queryJson);


    /**
     * As with the school list, this request carries Cache-Control max-age=3600, which accepts a
     * cached region list up to an hour old.
     */
    @GET("comm/data/region/v2/getMapList")
    @Headers({"Cache-Control: public, max-age=3600"})
    Observable<BaseResponse<AreaEntity>> getAreaList(@Query(encoded = true, value = "queryJson") String queryJson);


}
