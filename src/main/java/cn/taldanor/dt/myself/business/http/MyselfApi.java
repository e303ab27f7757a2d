/*
 * Declares the Retrofit endpoints for clinic hours, stop-treatment periods, consultation settings,
 * certification, practice hospitals, income, remittances and bank cards. Each returns an RxJava
 * Observable of BaseResponse. Reads are GETs that take one queryJson value marked encoded, so the
 * caller must encode it. Writes are POST or PUT calls whose RequestBody the caller builds. Paths
 * resolve against the base URL that ApiClient.getMyselfApi supplies. Several GETs send
 * Cache-Control max-age=3600, which accepts a cached reply up to an hour old. unbindBankCard and
 * updateBindBankCard share one PUT path, so only their bodies differ.
 */
package cn.taldanor.dt.myself.business.http;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.myself.business.entity.AdvisoryPriceEntity;
import cn.taldanor.dt.myself.business.entity.BankCardInfoEntity;
import cn.taldanor.dt.myself.business.entity.CertificationInfo;
import cn.taldanor.dt.myself.business.entity.ConsultationSettingEntity;
import cn.taldanor.dt.myself.business.entity.DiseaseEntity;
import cn.taldanor.dt.myself.business.entity.HospitalEntity;
import cn.taldanor.dt.myself.business.entity.ItemBankEntity;
import cn.taldanor.dt.myself.business.entity.MyIncomeEntity;
import cn.taldanor.dt.myself.business.entity.MyInconeListEntity;
import cn.taldanor.dt.myself.business.entity.PracticeHosipitalEntity;
import cn.taldanor.dt.myself.business.entity.QrCodeTicketEntity;
import cn.taldanor.dt.myself.business.entity.RemittanceDetailEntity;
import cn.taldanor.dt.myself.business.entity.ReservationSettingEntity;
import cn.taldanor.dt.myself.business.entity.StopTreatmentEntity;

import com.google.gson.internal.LinkedTreeMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * describe:此接口API包含图文咨询、门诊时间等接口
 */
public interface MyselfApi {

    /**
     * describe:获取门诊时间等信息
     * <p>
     */
    @GET("tocure/customer/clinic/setting/v1/getMapById")
    Observable<BaseResponse<ReservationSettingEntity>> getReservationSettingInfo(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * describe:保存门诊时间等信息
     * <p>
     */
    @POST("fendano/customer/clinic/setting/v1/create")
    Observable<BaseResponse> saveOutpatientClinicInfo(@Body RequestBody body);

    /**
     * describe:更新门诊时间等信息
     * <p>
     */
    @PUT("fendano/customer/clinic/setting/v1/update")
    Observable<BaseResponse> updateOutpatientClinicInfo(@Body RequestBody body);

    /**
     * describe:获取执业疾病列表DiseaseEntity
     * <p>
     */
    @GET("tocure/comm/data/illness/v1/getMapList")
    @Headers({"Cache-Control: public, max-age=3600"})
    Observable<BaseResponse<DiseaseEntity>> getDiseaseList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * describe:获取执业医院列表
     * <p>
     */
    @GET("tocure/comm/data/hospital/v1/getMapList")
    @Headers({"Cache-Control: public, max-age=3600"})
    Observable<BaseResponse<HospitalEntity>> getHospitalList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * describe:获取用户认证信息
     * <p>
     */
    @GET("tocure/customer/auth/v1/getMapById")
    Observable<BaseResponse<CertificationInfo>> getCertificationInfo(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * describe:保存用户认证的基本信息
     * <p>
     */
    @PUT("tocure/customer/auth/v1/createAuth")
    Observable<BaseResponse> saveAuthBaseInfo(@Body RequestBody body);

    /**
     * describe:申请开通执业身份
     * <p>
     */
    @PUT("fendano/customer/auth/v1/update")
    Observable<BaseResponse> applyOpeningPractice(@Body RequestBody body);

    /**
     * describe:意见与反馈
     * <p>
     */
    @POST("fendano/customer/suggestion/v1/create")
    Observable<BaseResponse> commitFeedback(@Body RequestBody body);

    /**
     * describe:获取图文咨询设置
     * <p>
     */
    @GET("tocure/customer/advice/setting/v1/getMapById")
    Observable<BaseResponse<ConsultationSettingEntity>> getConsultationSettingInfo(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * describe:保存图文咨询的设置信息
     * <p>
     */
    @POST("fendano/customer/advice/setting/v1/create")
    Observable<BaseResponse> saveConsultationSettingInfo(@Body RequestBody body);

    /**
     * describe:更新图文咨询的设置信息
     * <p>
     */
    @PUT("fendano/customer/advice/setting/v1/update")
    Observable<BaseResponse> updateConsultationSettingInfo(@Body RequestBody body);

    /**
     * describe:保存用户认证的进修或者执业
     * <p>
     */
    @PUT("tocure/customer/auth/v1/saveAuthSupplement")
    Observable<BaseResponse> saveAuthEducation(@Body RequestBody body);

    /**
     * describe:删除认证文件
     * <p>
     */
    @PUT("fendano/customer/auth/attachment/v1/update")
    Observable<BaseResponse> deleteAuthenticateAttachment(@Body RequestBody body);

    /**
     * describe:获取开始时间、停诊截止(包含公休假、专家假期、突发情况)时间列表
     * <p>
     */
    @GET("tocure/customer/clinic/close/v1/getMapList")
    Observable<BaseResponse<StopTreatmentEntity>> getStopTreatmentList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * describe:保存开始时间、停诊截止(包含公休假、专家假期、突发情况)时间
     * <p>
     */
    @POST("fendano/customer/clinic/close/v1/create/")
    Observable<BaseResponse> saveStopTreatmentInfo(@Body RequestBody body);

    /**
     * describe:更新开始时间、停诊截止(包含公休假、专家假期、突发情况)时间
     * <p>
     */
    @PUT("fendano/customer/clinic/close/v1/update")
    Observable<BaseResponse> updateStopTreatmentInfo(@Body RequestBody body);

    /**
     * describe:获取收入信息
     * <p>
     */
    @GET("tocure/cms/pay/order/v2/getAmountByCustomerId")
    @Headers({"Cache-Control: public, max-age=3600"})
    Observable<BaseResponse<MyIncomeEntity>> getIncomeInfo(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * describe:获取收入明细
     * <p>
     */
    @GET("tocure/customer/bill/v1/getMapList")
    @Headers({"Cache-Control: public, max-age=3600"})
    Observable<BaseResponse<MyInconeListEntity>> getIncomeList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * describe:获取汇款明细
     * <p>
     */
    @GET("tocure/customer/liquidation/v1/getMapList")
    @Headers({"Cache-Control: public, max-age=3600"})
    Observable<BaseResponse<RemittanceDetailEntity>> getRemittanceList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * describe:退出登录
     * <p>
     */
    @PUT("fendano/customer/status/v1/update")
    Observable<BaseResponse> quitLogin(@Body RequestBody body);

    /**
     * describe:获取银行卡信息
     * <p>
     */
    @GET("tocure/customer/bank/card/v1/getMapList")
    @Headers({"Cache-Control: public, max-age=3600"})
    Observable<BaseResponse<BankCardInfoEntity>> getBankCardInfo(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * describe:获取银行列表
     * <p>
     */
    @GET("tocure/comm/data/bank/v1/getMapList")
    @Headers({"Cache-Control: public, max-age=3600"})
    Observable<BaseResponse<ItemBankEntity>> getBankList(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * describe:绑定银行卡
     * <p>
     */
    @POST("fendano/customer/bank/card/v1/create")
    Observable<BaseResponse> bindBankCard(@Body RequestBody body);

    /**
     * describe:解绑银行卡
     * <p>
     */
    @PUT("fendano/customer/bank/card/v1/update")
    Observable<BaseResponse> unbindBankCard(@Body RequestBody body);

    /**
     * describe:更新绑定银行卡
     * <p>
     */
    @PUT("fendano/customer/bank/card/v1/update")
    Observable<BaseResponse> updateBindBankCard(@Body RequestBody body);

    /**
     * 获取当天执业医院个数
     */
    @GET("tocure/customer/auth/major/v1/getOperationCount/")
    Observable<BaseResponse<LinkedTreeMap>> getOperationCount(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * 新增执业医院
     * <p>
     * describe:
     * <p>
     */
    @POST("fendano/customer/multipoint/practice/v1/create")
    Observable<BaseResponse> createPracticeHospital(@Body RequestBody body);

    /**
     * 更新执业医院
     * <p>
     * describe:
     * <p>
     */
    @PUT("fendano/customer/multipoint/practice/v1/update")
    Observable<BaseResponse> updatePracticeHospital(@Body RequestBody body);

    /**
     * 获取执业医院
     * <p>
     * describe:
     * <p>
     */
    @GET("tocure/customer/multipoint/practice/v1/getMapById")
    @Headers({"Cache-Control: public, max-age=3600"})
    Observable<BaseResponse<PracticeHosipitalEntity>> getPracticeHospital(@Query(encoded = true, value = "queryJson") String queryJson);

    /**
     * This is the only POST here whose reply is typed, as a BaseResponse of QrCodeTicketEntity, so
     * the ticket data comes back parsed. The other POST calls return an untyped BaseResponse.
     */
    @POST("tocure/weixin/interact/v1/createQrCodeTicket")
    Observable<BaseResponse<QrCodeTicketEntity>> createQrCodeTicket(@Body RequestBody body);

    /**
     * describe:验证问诊医师密码
     * <p>
     */
    @POST("tocure/customer/unite/v1/checkPasswd")
    Observable<BaseResponse> checkPassWord(@Body RequestBody body);

    /**
     * The disease, hospital and bank lists under the comm data paths declare a one-hour
     * Cache-Control header, but this price-settings read declares none. Its queryJson must also be
     * encoded by the caller.
     */
    @GET("tocure/comm/setting/advice/v1/getMapList")
    Observable<BaseResponse<AdvisoryPriceEntity>> getAdvisoryPrice(@Query(encoded = true, value = "queryJson") String queryJson);
}
