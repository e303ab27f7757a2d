/*
 * Runs the practice-hospital screen's network calls. Each method builds a parameter map with
 * RequestParams, gets an Observable from the Myself API, runs the request on the io scheduler and
 * handles results on the Android main thread. The load and search calls send URL-encoded
 * parameters, while add and update send a request body. Every method except getPracticeHospital
 * shows a waiting indicator when the request is subscribed and hides it when the request ends.
 * Results reach the screen only through the inherited mView callbacks, so mView must be non-null
 * while requests are in flight.
 */
package cn.taldanor.dt.myself.business.practice.morepracticehosipital;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.myself.business.entity.HospitalEntity;
import cn.taldanor.dt.myself.business.entity.PracticeHosipitalEntity;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.h.LogUtils;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MorePracticeHospitalPresenter extends BasePresenterImpl<MorePracticeHospitalContract.View> implements MorePracticeHospitalContract.Presenter {
    /**
     * Log tag for the error messages written by getPracticeHospital and getInternetHospitalList.
     */
    private static final String TAG = "MorePracticeHospitalPresenter";

    /**
     * Loads the current user's practice hospitals, restricted by isValid 1. No loading indicator
     * is shown, and the view hears back only through success or successNoData.
     */
    @Override
    public void getPracticeHospital() {
        // The catch sees only exceptions thrown while building and subscribing, such as during
        // parameter encoding. Failures of the request itself arrive in onError instead.
        try {
            HashMap<String, Object> map = RequestParams.buildParams();
            map.put("customerId", new UserControl().getUserId());
            map.put("isValid", 1);
            Observable<BaseResponse<PracticeHosipitalEntity>> observable = ApiClient.getMyselfApi().getPracticeHospital(RequestUtils.encodeMapParams(map));
            // subscribeOn moves the network call onto the io scheduler. observeOn brings onNext
            // and onError back to the main thread so they can touch the view.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse<PracticeHosipitalEntity>>() {
                        @Override
                        public void onNext(BaseResponse<PracticeHosipitalEntity> response) {
                            // A response whose status is false is dropped, so the view gets no
                            // callback at all in that case.
                            if (response.isResponseStatus()) {
                                // With a true status, the code picks the outcome: "fail" becomes
                                // successNoData, an empty code hands the data list to success, and
                                // any other code is ignored.
                                switch (response.getResponseCode()) {
                                    case "fail":
                                        mView.successNoData();
                                        break;
                                    case "":
                                        mView.success(response.getResponseData().getDataList());
                                        break;
                                    default:

                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // super.onError runs HttpSubscriber's own handling before the message
                            // is logged. The view is not told about the error.
                            super.onError(e);
                            LogUtils.error(TAG, "------>" + e.getMessage());

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the user's practice-hospital record from the two ID strings and the status, sent as
     * a request body. The view gets addSuccess, or failed(0) when the server rejects the request.
     */
    @Override
    public void addPracticeHospital(String internetHospitalIds, String cooperationHospitalIds,String status) {
        HashMap<String, Object> map = RequestParams.buildParams();
        map.put("customerId", new UserControl().getUserId());
        map.put("internetHospitalIdList", internetHospitalIds);
        map.put("cooperationHospitalIdList", cooperationHospitalIds);
        map.put("status", status);
        Observable<BaseResponse> observable = ApiClient.getMyselfApi().createPracticeHospital(RequestUtils.mapToRequestBody(map));
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showWaitLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BaseResponse>(){

                    @Override
                    public void onNext(BaseResponse response) {
                        // The indicator is hidden before branching, so it closes on both the
                        // accepted and the rejected path.
                        mView.hideWaitLoading();
                        if (response.isResponseStatus()) {
                            mView.addSuccess();
                        } else {
                            mView.failed(0);
                        }
                    }


                    // This overrides HttpSubscriber's no-argument error hook, not
                    // onError(Throwable). It hides the indicator and reports failed(1), which
                    // keeps request errors apart from server rejections (failed(0)).
                    @Override
                    protected void onError() {
                        super.onError();
                        mView.hideWaitLoading();
                        mView.failed(1);
                    }
                });
    }

    /**
     * Works like addPracticeHospital, with the same failure codes, but posts to the update
     * endpoint and reports updateSuccess when the server accepts.
     */
    @Override
    public void updatePracticeHospital(String internetHospitalIds, String cooperationHospitalIds,String status) {
        HashMap<String, Object> map = RequestParams.buildParams();
        map.put("customerId", new UserControl().getUserId());
        map.put("internetHospitalIdList", internetHospitalIds);
        map.put("cooperationHospitalIdList", cooperationHospitalIds);
        map.put("status", status);
        Observable<BaseResponse> observable = ApiClient.getMyselfApi().updatePracticeHospital(RequestUtils.mapToRequestBody(map));
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showWaitLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BaseResponse>(){

                    @Override
                    public void onNext(BaseResponse response) {
                        mView.hideWaitLoading();
                        if (response.isResponseStatus()) {
                            mView.updateSuccess();
                        } else {
                            mView.failed(0);
                        }
                    }


                    @Override
                    protected void onError() {
                        super.onError();
                        mView.hideWaitLoading();
                        mView.failed(1);
                    }
                });

    }

    /**
     * Searches hospitals by name and the isInternet flag. It requests a single page, pageIndex 1
     * with pageSize 1000, so at most that first page comes back per call.
     */
    @Override
    public void getInternetHospitalList(String hospitalName, String isInternet) {
        try {
            HashMap<String, Object> map = RequestParams.buildParams();
            map.put("hospitalName", hospitalName);
            map.put("provinceId", "");
            map.put("isValid", "1");
            map.put("pageSize", 1000);
            map.put("pageIndex", 1);
            map.put("cityId", "");
            map.put("isInternet", isInternet);
            Observable<BaseResponse<HospitalEntity>> observable = ApiClient.getMyselfApi().getHospitalList(RequestUtils.encodeMapParams(map));
            observable.subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            mView.showWaitLoading();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse<HospitalEntity>>() {
                        @Override
                        public void onNext(BaseResponse<HospitalEntity> response) {
                            // Unlike getPracticeHospital, this hands the list over without
                            // checking isResponseStatus or the response code.
                            mView.successHospital(response.getResponseData().getDataList());

                        }

                        // onCompleted follows a normal onNext. It hides the indicator and then
                        // calls complete, so the view receives the list before it is told the
                        // search finished.
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            mView.hideWaitLoading();
                            mView.complete();
                        }

                        // On error the indicator is hidden and the message is logged, but the view
                        // gets neither complete nor a failure callback.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.hideWaitLoading();
                            LogUtils.error(TAG, "------>" + e.getMessage());

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
