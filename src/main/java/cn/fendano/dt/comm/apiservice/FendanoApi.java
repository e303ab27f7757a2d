package cn.fendano.dt.comm.apiservice;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.fendano.dt.comm.update.UpdateEntity;
import cn.fendano.dt.modules.entity.AdvisorySettingStateEntity;
import cn.fendano.dt.modules.entity.DiagnosisReportDetailEntity;
import cn.fendano.dt.modules.entity.DiagnosisReportEntity;
import cn.fendano.dt.modules.entity.NotifyCountEntity;
import cn.fendano.dt.modules.entity.NotifyListEntity;
import cn.fendano.dt.modules.entity.ShareEntity;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 云端操作接口<br>
 */

public interface FendanoApi {



    /**
     * Resolved against the base URL from AppConfig, whose server answers with the caller's IP, and
     * returns the raw body without BaseResponse parsing. The other methods use relative paths too.
     * Their queryJson is sent with encoded = true, so callers must URL-encode the JSON themselves.
     * Cache-Control headers let matching GET responses be reused for up to 3600 seconds, one hour.
     */
    @GET("ip.aspx")
    Observable<ResponseBody> getPublicNetworkIp();

    /**
     * 获取版本更新
     * @param params 参数
     * @return UpdateEntity实体
     */
    @GET("tocure/system/version/v2/getMapList")
    Observable<BaseResponse<UpdateEntity>> getVersionUpdate(@Query(value = "queryJson", encoded = true) String params);

    /**
     * 获取通知列表
     */
    @Headers({"Cache-Control: public, max-age=" + 3600})
    @GET("tocure/customer/message/v1/getMapListByCustomerId")
    Observable<BaseResponse<NotifyListEntity>> getNotifyList(@Query(value = "queryJson", encoded = true) String params);

    /**
     * 获取通知数目
     */
    @GET("tocure/patient/case/chat/v1/getMapCount")
    Observable<BaseResponse<NotifyCountEntity>> getNotifyCount(@Query(value = "queryJson", encoded = true) String params);


    /**
     * 通知已读状态修改
     */
    @PUT("fendano/customer/message/v1/update")
    Observable<BaseResponse> updateNotifyStatus(@Body RequestBody params);


    /**
     * 诊断报告列表查询
     */
    @Headers({"Cache-Control: public, max-age=" + 3600})
    @GET("tocure/patient/report/v1/getMapList")
    Observable<BaseResponse<DiagnosisReportEntity>> getDiagnosisReportList(@Query(value = "queryJson", encoded = true) String params);


    /**
     * 诊断报告详情查询
     */
    @Headers({"Cache-Control: public, max-age=" + 3600})
    @GET("tocure/patient/report/v1/getMapById")
    Observable<BaseResponse<DiagnosisReportDetailEntity>> getDiagnosisReportDetail(@Query(value = "queryJson", encoded = true) String params);

    /**
     * 获取分享数据
     */
    @GET("tocure/comm/data/share/v1/getMapList")
    Observable<BaseResponse<ShareEntity>> getShareData(@Query(value = "queryJson", encoded = true) String params);

    /**
     * 创建分享记录
     */
    @POST("fendano/customer/share/v1/create")
    Observable<BaseResponse<Object>> createShareRecord(@Body RequestBody params);

    /**
     * 获取客户随访设置状态
     */
    @GET("tocure/customer/advice/setting/v1/getStatusByCustomerId")
    Observable<BaseResponse<AdvisorySettingStateEntity>> getAdvisorySettingState(@Query(value = "queryJson", encoded = true) String params);


    /**
     * 修改随访设置状态
     */
    @PUT("fendano/customer/advice/setting/v1/update")
    Observable<BaseResponse> updateAdvisoryState(@Body RequestBody params);



}
