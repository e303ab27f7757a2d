/*
 * Presenter for the schedule detail screen that turns a schedule id or a DataListBean into request
 * parameters and sends load, create and update calls through CalendarApiClient. Each call follows
 * the same RxJava 1 chain: subscribe on the io scheduler, show the view's loading state on
 * subscribe, deliver results on the Android main thread, then hide the loader and either hand data
 * or a success signal to the view or show a toast. Every result reaches the view through the
 * inherited mView field, which these methods use without a null check.
 */
package cn.taldanor.dt.calendar.schedule.scheduledetail;

import android.text.TextUtils;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.calendar.schedule.entity.ScheduleEntity;
import cn.taldanor.dt.calendar.schedule.http.CalendarApiClient;

import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * @function 日程详情页面Presenter
 */
public class ScheduleDetailPresenter extends BasePresenterImpl<ScheduleDetailContract.View>
        implements ScheduleDetailContract.Presenter {
    /**
     * Log tag passed to LogUtils.error for the parameter dumps in createSchedule and
     * updateSchedule.
     */
    private static final String TAG = "ScheduleDetailPresenter";


    /**
     * Loads one schedule by id; the map from RequestParams.buildParams gets the id plus fixed
     * scene and attUseFlag values and goes through RequestUtils.encodeMapParams, whereas create
     * and update send a request body instead.
     */
    @Override
    public void getScheduleDetail(String scheduleId) {
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("scheduleId", scheduleId);
        params.put("scene", "1");
        params.put("attUseFlag", 3);
        try {
            // doOnSubscribe sits after subscribeOn, so showWaitLoading runs on the thread that
            // calls subscribe rather than on an io thread; observeOn then moves onNext and onError
            // to the main thread so they can touch the view.
            CalendarApiClient.getCalendarApi()
                    .getScheduleDetail(RequestUtils.encodeMapParams(params))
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
                        public void onNext(Object o) {
                            // The subscriber is untyped, so the payload is cast here; a value that
                            // is not a BaseResponse fails with ClassCastException.
                            BaseResponse<ScheduleEntity> response = (BaseResponse<ScheduleEntity>) o;
                            handleScheduleDetailResponse(response);
                        }

                        // Hides the loader first so that every branch, including unmatched codes,
                        // leaves the screen unblocked. The code is only examined when the status
                        // flag is set: the first case passes getResponseData().getDataList() to
                        // the view, "fail" shows a not-found toast, and any other code does
                        // nothing more.
                        public void handleScheduleDetailResponse(BaseResponse<ScheduleEntity> response) {
                            mView.hideWaitLoading();
                            if (response.isResponseStatus()) {
                                switch (response.getResponseCode()) {
                                    case "":
                                        // 获取到数据
                                        mView.setScheduleDetailDatas(response.getResponseData().getDataList());
                                        break;
                                    case "fail":
                                        // 未找到相关id信息
                                        ToastUtils.showToast("未找到相关信息");
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                ToastUtils.showToast("网络异常");
                                mView.showRetry();
                            }

                        }

                        // Errors arrive here instead of onNext; super.onError runs
                        // HttpSubscriber's own handling before the loader is hidden and the retry
                        // option is shown.
                        @Override
                        protected void onError() {
                            super.onError();
                            mView.hideWaitLoading();
                            mView.showRetry();
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // Every call in the chain comes before subscribe, so if the checked encoding exception
            // is thrown, no request is made and no loading indicator appears; only the stack trace
            // is printed.
            e.printStackTrace();
        }
    }

    /**
     * Creates a schedule from the bean, adding the current user id from a new UserControl as
     * customerId and sending caseId under the key refId.
     */
    @Override
    public void createSchedule(ScheduleEntity.DataListBean data) {
        HashMap<String, Object> params = RequestParams.buildParams();
        ArrayList<String> attList = new ArrayList<>();
        UserControl userControl = new UserControl();
        params.put("customerId", userControl.getUserId());
        // 日程类型
        params.put("scheduleType", data.getScheduleType());
        // 优先级
        if (TextUtils.isEmpty(data.getSchedulePriority())) {
            // 默认优先级
            data.setSchedulePriority("1");
        }
        // TextUtils.isEmpty also matches null, so a missing priority is set to "1" on the caller's
        // bean itself, and the bean keeps that value after this call.
        params.put("schedulePriority", data.getSchedulePriority());
        // 日程时间
        params.put("scheduleTime", data.getScheduleTime());
        // 提醒时间
        params.put("remindTime", data.getRemindTime());
        // 日程详情
        params.put("scheduleDetail", data.getScheduleDetail());
        // 绑定病例编号
        params.put("refId", data.getCaseId());
        // 日程附件列表
        if (data.getPictureList() != null && data.getPictureList().size() > 0) {
            // Each picture entry must be an ImageListBean, and only its id is collected; a null or
            // empty list skips the loop and leaves attList empty.
            for (int i = 0; i < data.getPictureList().size(); i++) {
                attList.add(((ScheduleEntity.DataListBean.ImageListBean) data.getPictureList().get(i)).getId());
            }
        }

        // TextUtils.join gives a comma-separated id string, e.g. ids "7" and "9" become "7,9";
        // with no pictures the attList key is still sent, holding the join of an empty list.
        String finalAttList = TextUtils.join(",", attList);
        params.put("attList", finalAttList);
        LogUtils.error(TAG, "attList = " + finalAttList);
        // This map becomes a request body via mapToRequestBody, which needs no encoding try/catch
        // here, unlike getScheduleDetail.
        CalendarApiClient.getCalendarApi()
                .createSchedule(RequestUtils.mapToRequestBody(params))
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
                    public void onNext(Object o) {
                        BaseResponse response = (BaseResponse) o;
                        handleCreateResponse(response);
                    }

                    // When the status flag is set, the view receives the response's primary key
                    // from getResponsePk; a false flag only shows a toast and offers no retry.
                    public void handleCreateResponse(BaseResponse response) {
                        mView.hideWaitLoading();
                        if (response.isResponseStatus()) {
                            // 创建成功
                            mView.createSuccess(response.getResponsePk());
                        } else {
                            ToastUtils.showToast("网络异常");
                        }
                    }

                    // Errors hide the loader and show a toast, but unlike the detail load they do
                    // not call showRetry.
                    @Override
                    protected void onError() {
                        super.onError();
                        mView.hideWaitLoading();
                        ToastUtils.showToast("网络错误");
                    }
                });

    }

    /**
     * Updates an existing schedule identified by scheduleId and also sends scheduleStatus; unlike
     * createSchedule it sends no customerId or scheduleType and does not default an empty
     * priority.
     */
    @Override
    public void updateSchedule(ScheduleEntity.DataListBean data) {
        HashMap<String, Object> params = RequestParams.buildParams();
        ArrayList<String> attList = new ArrayList<>();
        // 日程编号
        params.put("scheduleId", data.getScheduleId());
        // 优先级
        params.put("schedulePriority", data.getSchedulePriority());
        // 日程时间
        params.put("scheduleTime", data.getScheduleTime());
        LogUtils.error(TAG, "scheduleTime" + data.getScheduleTime());
        // 提醒时间
        params.put("remindTime", data.getRemindTime());
        LogUtils.error(TAG, "scheduleTime" + data.getRemindTime());
        // 日程详情
        params.put("scheduleDetail", data.getScheduleDetail());
        // 日程状态
        params.put("scheduleStatus", data.getScheduleStatus());
        // 绑定病例编号
        params.put("refId", data.getCaseId());
        // 日程附件列表
        if (data.getPictureList() != null) {
            // A null picture list yields an empty attList; an empty list needs no separate check
            // because the loop simply does not run.
            for (int i = 0; i < data.getPictureList().size(); i++) {
                attList.add(((ScheduleEntity.DataListBean.ImageListBean) data.getPictureList().get(i)).getId());
            }
        }

        String finalAttList = TextUtils.join(",", attList);
        params.put("attList", finalAttList);
        LogUtils.error(TAG, "更新attList = " + finalAttList);
        // 删除的附件列表
        if (data.getDeletePictureList() != null) {
            // delAttList is sent only when the bean has a deletion list, its elements joined by
            // their string form with commas; a null list leaves the key out entirely.
            String deleteList = TextUtils.join(",", data.getDeletePictureList());
            params.put("delAttList", deleteList);
            LogUtils.error(TAG, "更新deleteList =  " + deleteList);
        }

        // Same chain as createSchedule: a request body, loading shown on subscribe, and results
        // handled on the main thread.
        CalendarApiClient.getCalendarApi()
                .updateSchedule(RequestUtils.mapToRequestBody(params))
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
                    public void onNext(Object o) {
                        BaseResponse response = (BaseResponse) o;
                        handleUpdateResponse(response);
                    }

                    // A set status flag calls updateSuccess with no data; otherwise a toast is
                    // shown and the view is otherwise left as it is.
                    public void handleUpdateResponse(BaseResponse response) {
                        mView.hideWaitLoading();
                        if (response.isResponseStatus()) {
                            // 更新成功
                            mView.updateSuccess();
                        } else {
                            ToastUtils.showToast("网络异常");
                        }
                    }

                    // Same as create: hide the loader and show a toast, with no retry offered.
                    @Override
                    protected void onError() {
                        super.onError();
                        mView.hideWaitLoading();
                        ToastUtils.showToast("网络错误");
                    }
                });
    }
}
