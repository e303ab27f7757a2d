/*
 * Turns the contract's load, price, save and update requests into ApiClient calls and maps each
 * response onto one View callback. The two loads send encoded query parameters, while save and
 * update send a request body whose customerId comes from UserControl rather than from the caller.
 * Every response handler casts the raw onNext object to the expected BaseResponse type before
 * reading it. Exceptions thrown while a request is built are printed and swallowed, so in that
 * case the view gets no callback at all.
 */
package cn.taldanor.dt.myself.business.advisorysetting;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.myself.business.entity.AdvisoryPriceEntity;
import cn.taldanor.dt.myself.business.entity.AdvisorySettingRequestEntity;
import cn.taldanor.dt.myself.business.entity.ConsultationSettingEntity;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.h.LogUtils;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Each request builds its params from RequestParams.buildParams, runs the call through
 * Schedulers.io() and delivers results to mView on the main thread.
 */
public class AdvisorySettingPresenter extends BasePresenterImpl<AdvisorySettingContract.View>
        implements AdvisorySettingContract.Presenter {
    /**
     * Log tag used when a settings load fails.
     */
    private static final String TAG = "AdvisorySettingPresenter";

    /**
     * Fetches the settings for customerId and shows a loading indicator for the whole request.
     */
    @Override
    public void getConsultationSettingInfo(final String customerId) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", customerId);
            ApiClient.getMyselfApi()
                    .getConsultationSettingInfo(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            mView.showWaitLoading();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<ConsultationSettingEntity>) response);
                        }

                        // Hides the indicator first, so it clears even when the status is false or
                        // the code matches neither case. A blank response code delivers the data
                        // list and "fail" reports no data; any other code produces no callback.
                        public void handleResponse(BaseResponse<ConsultationSettingEntity> response) {
                            mView.hideWaitLoading();
                            if (response.isResponseStatus()) {
                                switch (response.getResponseCode()) {
                                    case "":
                                        List<ConsultationSettingEntity.DataListBean> dataList = response.getResponseData().getDataList();
                                        mView.success(dataList);
                                        break;
                                    case "fail":
                                        //无数据
                                        mView.successNoData();
                                        break;
                                }
                            }
                        }

                        // Overrides onError(Throwable) and calls through to super first. It logs
                        // the message, then reports failed(1) only while mView is set.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtils.debug(TAG, "------>" + e.getMessage());
                            if (mView != null) {
                                mView.hideWaitLoading();
                                mView.failed(1);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the price tiers for a title with no loading indicator. Setting pageSize 1000 with
     * pageIndex 1 requests them as a single page. isValid goes as the integer 1 here, whereas save
     * and update send the string "1".
     */
    @Override
    public void getAdvisoryPrice(final String titleId) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("titleId", titleId);
            params.put("pageSize", 1000);
            params.put("pageIndex", 1);
            params.put("isValid", 1);
            ApiClient.getMyselfApi()
                    .getAdvisoryPrice(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<AdvisoryPriceEntity>) response);
                        }

                        public void handleResponse(BaseResponse<AdvisoryPriceEntity> response) {
                            // A false status produces no callback, so the view keeps whatever
                            // prices it already showed.
                            if (response.isResponseStatus()) {
                                List<AdvisoryPriceEntity.DataListBean> priceBean = response.getResponseData().getDataList();
                                mView.successPrice(priceBean);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.failed(1);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new setting from requestEntity. Every field is put into the map even when null or
     * empty, unlike update.
     */
    @Override
    public void saveConsultationSettingInfo(AdvisorySettingRequestEntity requestEntity, final boolean silent) {

        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            // customerId is always the logged-in user's id from UserControl, not a value from
            // requestEntity.
            params.put("customerId", new UserControl().getUserId());

            params.put("state", requestEntity.getState());
            params.put("dailyLimit", requestEntity.getDailyLimit());
            params.put("generalPrice", requestEntity.getGeneralPrice());
            params.put("generalTimes", requestEntity.getGeneralTimes());
            params.put("illnessIdList", requestEntity.getIllnessIdList());
            params.put("illnessNameList", requestEntity.getIllnessNameList());
            params.put("illnessDesc", requestEntity.getIllnessDesc());
            params.put("freeTimes", requestEntity.getFreeTimes());
            params.put("isValid", "1");
            ApiClient.getMyselfApi()
                    .saveConsultationSettingInfo(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // A silent call skips showing the indicator, but hideWaitLoading still
                            // runs when the response arrives.
                            if (!silent) {
                                mView.showWaitLoading();
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse) response);
                        }

                        // A false status maps to failed(0). Otherwise the primary key from the
                        // response is passed to successSave.
                        public void handleResponse(BaseResponse response) {
                            mView.hideWaitLoading();
                            if (response.isResponseStatus()) {
                                mView.successSave(response.getResponsePk());
                            } else {
                                mView.failed(0);
                            }
                        }

                        // Overrides the no-argument onError hook of HttpSubscriber, unlike the two
                        // loads, which override onError(Throwable).
                        @Override
                        protected void onError() {
                            super.onError();
                            if (mView != null) {
                                mView.hideWaitLoading();
                                mView.failed(1);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the setting with the same parameters as save, with two differences. generalPrice and
     * generalTimes are left out when null or empty, and success is reported through the
     * no-argument success callback.
     */
    @Override
    public void updateConsultationSettingInfo(AdvisorySettingRequestEntity requestEntity, final boolean silent) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());

            params.put("state", requestEntity.getState());
            params.put("dailyLimit", requestEntity.getDailyLimit());
            // For example, a generalPrice of "" leaves the key absent from the body rather than
            // sending it empty.
            if (requestEntity.getGeneralPrice() != null && requestEntity.getGeneralPrice().length() > 0) {
                params.put("generalPrice", requestEntity.getGeneralPrice());
            }
            if (requestEntity.getGeneralTimes() != null && requestEntity.getGeneralTimes().length() > 0) {
                params.put("generalTimes", requestEntity.getGeneralTimes());
            }

            params.put("illnessIdList", requestEntity.getIllnessIdList());
            params.put("illnessNameList", requestEntity.getIllnessNameList());
            params.put("illnessDesc", requestEntity.getIllnessDesc());
            params.put("freeTimes", requestEntity.getFreeTimes());
            params.put("isValid", "1");
            ApiClient.getMyselfApi()
                    .updateConsultationSettingInfo(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            if (!silent) {
                                mView.showWaitLoading();
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse) response);
                        }

                        public void handleResponse(BaseResponse response) {
                            mView.hideWaitLoading();
                            if (response.isResponseStatus()) {
                                mView.success();
                            } else {
                                mView.failed(0);
                            }
                        }

                        @Override
                        protected void onError() {
                            super.onError();
                            if (mView != null) {
                                mView.hideWaitLoading();
                                mView.failed(1);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
