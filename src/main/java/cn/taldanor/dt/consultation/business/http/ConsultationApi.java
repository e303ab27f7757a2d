/*
 * Declares the consultation backend's HTTP endpoints for Retrofit, each returning an RxJava
 * Observable of the shared BaseResponse wrapper, typed with an entity class where a payload is
 * read. Calls that read data are GETs whose filters travel as one JSON string in the queryJson
 * parameter; because it is marked encoded, Retrofit sends it without percent-encoding, so callers
 * must encode it themselves. Creates go as POST and updates as PUT, each with a prepared
 * RequestBody. Instances come from ConsultationApiClient.getApi, which binds the interface to the
 * configured base URL and client.
 */
package cn.taldanor.dt.consultation.business.http;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.consultation.business.entity.DoctorMessageListEntity;
import cn.taldanor.dt.consultation.business.entity.HospitalizeEnity;
import cn.taldanor.dt.consultation.business.entity.IMPatientInfo;
import cn.taldanor.dt.consultation.business.entity.ImToolbarEntity;
import cn.taldanor.dt.consultation.business.entity.InviteCountEntity;
import cn.taldanor.dt.consultation.business.entity.ItemConsultationEntity;
import cn.taldanor.dt.consultation.business.entity.MessageHistoryEntity;
import cn.taldanor.dt.consultation.business.entity.UsefulExpressionsEntity;

import com.netease.nim.uikit.business.session.module.ConsultBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Five list reads, chat history, hospitalization history, the consultation list, the doctor's chat
 * list and the common replies, send a Cache-Control header allowing a public cached copy up to
 * 3600 seconds old, so their results may lag behind recent writes by up to an hour. Methods
 * returning a raw BaseResponse carry no typed payload, and getImAppKey uses Object, leaving the
 * caller to read its contents. Paths fall under two prefixes, tocure and fendano, and each
 * method's prefix is taken exactly as written in its annotation.
 */
public interface ConsultationApi {

    /**
     * 创建住院意向通知
     */
    @POST("tocure/customer/hospitalization/notify/v1/createNotify")
    Observable<BaseResponse> createHospitalize(@Body RequestBody body);

    /**
     * 创建常用表述
     */
    @POST("fendano/customer/comm/reply/v1/create")
    Observable<BaseResponse> createUsefulExpre(@Body RequestBody body);

    /**
     * 查询 IM 咨询信息
     */
    @GET("tocure/customer/case/consultation/v1/getConsultationFrequency")
    Observable<BaseResponse<ConsultBean>> getConsultnfo(@Query(encoded = true, value = "queryJson") String queryJson);


    /**
     * 查询是否已回复
     */
    @GET("tocure/customer/case/consultation/v1/redis/getIsReplyByConsultationId")
    Observable<BaseResponse> getIsReply(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * 更新是否已回复
     */
    @PUT("tocure/customer/case/consultation/v1/redis/updateIsReply")
    Observable<BaseResponse> updateReply(@Body RequestBody body);


    /**
     * 拒绝咨询
     */
    @PUT("tocure/customer/case/consultation/v1/updateRefuseAdvice")
    Observable<BaseResponse> refuseConsult(@Body RequestBody body);


    /**
     * 更新咨询信息
     */
    @PUT("tocure/customer/case/consultation/v1/updateFrequency")
    Observable<BaseResponse> updateConsult(@Body RequestBody body);

    /**
     * 提醒超时
     */
    @PUT("fendano/customer/case/consultation/v1/update")
    Observable<BaseResponse> noticeConsultTimeout(@Body RequestBody body);


    /**
     * 获取聊天历史
     */
    @GET("tocure/patient/case/chat/v2/getMapList")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<BaseResponse<MessageHistoryEntity>> getMessageHistory(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * 获取住院咨询历史
     */
    @GET("tocure/cms/consultion/v1/getMapList")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<BaseResponse<HospitalizeEnity>> getHospitalition(@Query(encoded = true, value = "queryJson") String queryJson);


    /**
     * 获取患者信息
     */
    @GET("tocure/patient/case/diagnosis/v1/getMapByCaseId")
    Observable<BaseResponse<IMPatientInfo>> getIMPatientInfo(@Query(encoded = true, value = "queryJson") String queryJson);


    /**
     * 获取咨询列表
     */
    @GET("tocure/customer/case/consultation/v2/getMapListByCustomerId")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<BaseResponse<ItemConsultationEntity>> getConsultationList(@Query(encoded = true, value = "queryJson") String queryJson);


    /**
     * 获取医生历史聊天记录
     */
    @GET("tocure/patient/case/chat/v1/getMapListCustomerChatList")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<BaseResponse<DoctorMessageListEntity>> getDoctorMessageList(@Query(encoded = true, value = "queryJson") String queryJson);


    /**
     * IM 获取云信 appkey
     */
    @GET("tocure/im/interact/v1/getToken")
    Observable<BaseResponse<Object>> getImAppKey(@Query(encoded = true, value = "queryJson") String queryJson);


    /**
     * IM 获取聊天页面工具栏信息
     */
    @GET("tocure/comm/data/tool/v1/getMapList")
    Observable<BaseResponse<ImToolbarEntity>> getImToolbarInfo(@Query(encoded = true, value = "queryJson") String queryJson);


    /**
     * IM 获取邀请数量
     */
    @GET("tocure/customer/clinic/invite/v1/getCountByCustomerId")
    Observable<BaseResponse<InviteCountEntity>> getInviteCount(@Query(encoded = true, value = "queryJson") String queryJson);


    /**
     * IM 发送邀请信息
     */
    @POST("fendano/customer/clinic/invite/v1/create")
    Observable<BaseResponse> sendInviteInfo(@Body RequestBody body);


    /**
     * 更新常用表述
     */
    @PUT("fendano/customer/comm/reply/v1/update")
    Observable<BaseResponse> updateUsefulExpre(@Body RequestBody body);


    /**
     * 获取常用表述
     */
    @GET("tocure/customer/comm/reply/v1/getMapList")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<BaseResponse<UsefulExpressionsEntity>> getUsefulExpre(@Query(encoded = true, value = "queryJson") String queryJson);


    /**
     * 更新聊天记录
     */
    @PUT("fendano/patient/case/chat/v1/update")
    Observable<BaseResponse> updateChat(@Body RequestBody body);

}
