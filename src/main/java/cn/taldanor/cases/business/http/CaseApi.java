/*
 * Declares the Retrofit endpoints for patient cases, each returning an RxJava Observable of a
 * BaseResponse. Create, update, number generation and attachment upload send a caller-built
 * RequestBody as the request body. Every lookup is a GET that takes one queryJson parameter,
 * marked encoded=true, so Retrofit sends it as given and the caller must URL-encode the JSON. The
 * GET methods also send a Cache-Control header allowing their responses to be reused for up to
 * 3600 seconds.
 */
package cn.taldanor.cases.business.http;

import cn.taldanor.cases.business.entity.ItemCaseEntity;
import cn.taldanor.cases.business.entity.PatientInfoEntity;
import cn.taldanor.cases.business.entity.SurgeryLeftEntity;
import cn.taldanor.cases.business.entity.SurgeryTwoEntity;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.comm.entity.UpImageEntity;
import cn.taldanor.dt.componentservice.entity.CaseDetailNewEntity;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations; CaseApiClient.getApi() returns the
 * shared proxy.
 */
public interface CaseApi {

    //添加病历
    @POST("fendano/patient/case/v1/create")
    Observable<BaseResponse> createCase(@Body RequestBody body);

    //修改病历记录
    @PUT("fendano/patient/case/v1/update")
    Observable<BaseResponse> updateCase(@Body RequestBody body);

    //生成编号
    @PUT("fendano/patient/case/supplement/v1/update")
    Observable<BaseResponse> createNumber(@Body RequestBody body);

    //上传病历附件
    @POST("fendano/patient/case/attachment/v1/create")
    Observable<BaseResponse<UpImageEntity>> uploadPicture(@Body RequestBody body);

    //病历列表
    @Headers("Cache-Control: public, max-age=3600")
    @GET("tocure/patient/case/v1/getMapListForCustomer")
    Observable<BaseResponse<ItemCaseEntity>> getCaseList(@Query(value = "queryJson", encoded = true) String queryJson);

    //创建病历页面获取病人基本信息
    @Headers("Cache-Control: public, max-age=3600")
    @GET("tocure/patient/baseinfo/v1/getMapList/")
    Observable<BaseResponse<PatientInfoEntity>> getPatientInfo(@Query(value = "queryJson", encoded = true) String queryJson);

    //病历详情
    @Headers("Cache-Control: public, max-age=3600")
    @GET("tocure/patient/case/v3/getMapById")
    Observable<BaseResponse<CaseDetailNewEntity>> getCaseDetail(@Query(value = "queryJson", encoded = true) String queryJson);

    //获取手术---专科
    @Headers("Cache-Control: public, max-age=3600")
    @GET("tocure/comm/data/major/v1/getMapSearchList")
    Observable<BaseResponse<SurgeryLeftEntity>> getOneLevelList(@Query(value = "queryJson", encoded = true) String queryJson);

    //获取手术---手术
    @Headers("Cache-Control: public, max-age=3600")
    @GET("tocure/cms/major/operation/relation/v1/getMapList")
    Observable<BaseResponse<SurgeryTwoEntity>> getTwoLevelList(@Query(value = "queryJson", encoded = true) String queryJson);
}
