/*
 * Presenter that calls the calendar API for the schedule screen. getScheduleList sends a fixed
 * query for one date and hands the view the list, a no-data signal or a network error.
 * updateSchedule posts one schedule's fields with a validity flag, then reports success or asks
 * the view to show retry. Both requests run on the io scheduler and deliver their results on the
 * Android main thread.
 */
package cn.taldanor.dt.calendar.schedule;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.calendar.schedule.entity.ScheduleEntity;
import cn.taldanor.dt.calendar.schedule.http.CalendarApiClient;

import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.h.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class SchedulePresenter extends BasePresenterImpl<ScheduleContract.View>
        implements ScheduleContract.Presenter {

    private static final String TAG = "SchedulePresenter";

    @Override
    public void getScheduleList(String date) {
        // Apart from the user id and date, all values are fixed, so only the first page of at most
        // 20 schedules is ever requested.
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("customerId", new UserControl().getUserId());
        params.put("paramDate", date);
        params.put("scheduleType", "2");
        params.put("scene", "1");
        params.put("isValid", "1");
        params.put("pageIndex", "1");
        params.put("pageSize","20");   //写死
        // If encoding throws, no request is sent and the view gets no callback.
        try {
            CalendarApiClient.getCalendarApi().getScheduleList(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object object) {
                            // Unchecked cast: the emitted object is assumed to carry a
                            // ScheduleEntity.
                            BaseResponse<ScheduleEntity> res = (BaseResponse<ScheduleEntity>) object;
                            handleScheduleResponse(res);
                        }

                        @Override
                        protected void onError(){
                            mView.setNetError();
                        }

                        public void handleScheduleResponse(BaseResponse<ScheduleEntity> res) {
                            // A false status becomes a network error. Code "" delivers the data
                            // list, "fail" means no data, and any other code leaves the view
                            // unchanged.
                            if (res.isResponseStatus()) {
                                switch (res.getResponseCode()) {
                                    case "":
                                        mView.setListDatas(res.getResponseData().getDataList());
                                        break;
                                    case "fail":
                                        mView.setListNoData();
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                mView.setNetError();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新日程
     */
    @Override
    public void updateSchedule(ScheduleEntity.DataListBean item, String validStatus) {
        HashMap<String, Object> params = RequestParams.buildParams();
        // Collects the ids of the attached pictures, which are sent as the list's toString: ids 3
        // and 7 become "[3, 7]", and no pictures becomes "[]".
        ArrayList list = new ArrayList();
        params.put("scheduleId", item.getScheduleId());
        params.put("schedulePriority", item.getSchedulePriority());
        params.put("scheduleTime", item.getScheduleTime());
        LogUtils.error(TAG, "scheduleTime" + item.getScheduleTime());
        params.put("remindTime", item.getRemindTime());
        LogUtils.error(TAG, "remindTime" + item.getRemindTime());
        params.put("scheduleDetail", item.getScheduleDetail());
        params.put("scheduleStatus", item.getScheduleStatus());
        // The server's refId takes the item's caseId.
        params.put("refId", item.getCaseId());
        // The caller supplies the validity value; the other fields are copied from the item as
        // they stand.
        params.put("isValid", validStatus);
        if (item.getPictureList() != null) {
            for (int i = 0; i < item.getPictureList().size(); i++) {
                list.add(item.getPictureList().get(i).getId());
            }
        }
        params.put("attList", list.toString());
        CalendarApiClient.getCalendarApi().updateSchedule(RequestUtils.mapToRequestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        BaseResponse res= (BaseResponse) object;
                        handleUpdateResponse(res);
                    }

                    // The base handling runs first; retry is shown only while a view is attached.
                    @Override
                    protected void onError() {
                        super.onError();
                        if(mView!=null){
                            mView.showRetry();
                        }
                    }

                    public void handleUpdateResponse(BaseResponse res) {
                        // A failed status is only logged; the view gets no callback.
                        if (res.isResponseStatus()) {
                            mView.updateSuccess();
                        } else {
                            LogUtils.error(TAG, "网络接口异常");
                        }
                    }
                });
    }

}
