/*
 * Loads, creates and updates the visit-guidance settings and fetches stop-treatment announcements
 * for an OutpatientSettingContract.View. Each method builds a map from RequestParams, adds the
 * current user's customerId, calls the matching ApiClient endpoint on the io scheduler and
 * delivers the reply on the Android main thread. Three of the four requests show a wait indicator
 * when subscribed and hide it on any reply or error, while the announcement fetch runs without
 * one. Save and update report success only through mView.complete() when the stream completes,
 * whereas the two loads pass their data to success callbacks.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.myself.business.entity.ReservationSettingEntity;
import cn.taldanor.dt.myself.business.entity.StopTreatmentEntity;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.util.HashMap;

import rx.functions.Action0;

/**
 * 就诊指引设置、停诊公告业务处理
 */
public class OutpatientSettingPresenter extends BasePresenterImpl<OutpatientSettingContract.View> implements OutpatientSettingContract.Presenter {

    /**
     * Log tag for the error messages written by the onError handlers below.
     */
    private static final String TAG = "OutpatientSettingPresenter";

    /**
     * 就诊指引列表
     */
    @Override
    public void getReservationSettingInfo() {
        try {
            // buildParams supplies the shared base map, and customerId is added on top so the
            // endpoint receives the logged-in user's id.
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            // The list query sends its parameters through encodeMapParams, whereas save and update
            // send a request body built by mapToRequestBody.
            ApiClient.getMyselfApi().getReservationSettingInfo(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            mView.showWaitLoading();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            // The unchecked cast requires the endpoint to emit a BaseResponse
                            // carrying a ReservationSettingEntity; any other type throws
                            // ClassCastException here.
                            handleResponse((BaseResponse<ReservationSettingEntity>) o);
                        }

                        public void handleResponse(BaseResponse<ReservationSettingEntity> r) {
                            mView.hideWaitLoading();
                            // There are three outcomes: a successful status with responseCode
                            // "fail" means nothing is stored, so successNoData is shown; a
                            // successful status with any other code passes the entity's dataList
                            // to success; an unsuccessful status only hides the indicator.
                            if (r.isResponseStatus()) {
                                if ("fail".equals(r.getResponseCode())) {
                                    mView.successNoData();
                                } else {
                                    mView.success(r.getResponseData().getDataList());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // HttpSubscriber's own handling runs first, then the indicator is
                            // hidden and failed(1) reports the transport error, distinct from
                            // failed(0), which save and update use when the server answers with a
                            // failing status.
                            super.onError(e);
                            mView.hideWaitLoading();
                            LogUtils.error(TAG, "------>" + e.getMessage());
                            mView.failed(1);
                        }
                    });
        } catch (Exception e) {
            // This catches only exceptions thrown while building the request and subscribing,
            // because errors inside the stream arrive in onError instead.
            e.printStackTrace();
        }
    }

    /**
     * 保存就诊指引
     */
    @Override
    public void saveOutpatientClinicInfo(String hospitalList) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            // hospitalList is forwarded as the given string without parsing, for example the JSON
            // array text that PatientRemarkActivity builds.
            params.put("hospitalList", hospitalList);
            ApiClient.getMyselfApi().saveOutpatientClinicInfo(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            mView.showWaitLoading();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }

                        public void handleResponse(BaseResponse r) {
                            mView.hideWaitLoading();
                            // Only a failing status is reported here, as failed(0), and success is
                            // signalled later when onCompleted calls mView.complete().
                            if (!r.isResponseStatus()) {
                                mView.failed(0);
                            }
                        }

                        @Override
                        protected void onError() {
                            super.onError();
                            mView.hideWaitLoading();
                            mView.failed(1);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            mView.complete();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新就诊指引
     */
    @Override
    public void updateOutpatientClinicInfo(String settingId, String hospitalList) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            params.put("hospitalList", hospitalList);
            // settingId selects the stored setting to replace, and the other fields match
            // saveOutpatientClinicInfo.
            params.put("settingId", settingId);
            ApiClient.getMyselfApi().updateOutpatientClinicInfo(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            mView.showWaitLoading();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }

                        public void handleResponse(BaseResponse r) {
                            mView.hideWaitLoading();
                            if (!r.isResponseStatus()) {
                                mView.failed(0);
                            }
                        }

                        @Override
                        protected void onError() {
                            super.onError();
                            mView.hideWaitLoading();
                            mView.failed(1);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            mView.complete();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取停诊公告
     */
    @Override
    public void getStopAnnouncementInfo() {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            params.put("isAll", "0");
            // There is no doOnSubscribe step here, so this request neither shows nor hides a wait
            // indicator.
            ApiClient.getMyselfApi().getStopTreatmentList(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse<StopTreatmentEntity>) o);
                        }

                        public void handleResponse(BaseResponse<StopTreatmentEntity> r) {
                            // Only a successful status updates the view, while a failing status or
                            // a network error, which onError below only logs, leaves the
                            // announcements as they were.
                            if (r.isResponseStatus()) {
                                mView.successStopAnnouncement(r.getResponseData().getDataList());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtils.error(TAG, "------>" + e.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
