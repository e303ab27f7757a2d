/*
 * Loads one page of message records for a case and routes the outcome either to the caller's
 * HttpCallback or, when none is given, to the attached view. The request runs on the io scheduler
 * and its reply is observed on the Android main thread. onNext casts the reply and passes it to
 * handleResponse. That method branches first on the response status and then on the response code.
 * onError and onCompleted forward to the callback when one exists.
 */
package cn.taldanor.dt.consultation.business.history;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;
import cn.taldanor.dt.consultation.business.entity.MessageHistoryEntity;
import cn.taldanor.dt.consultation.business.http.ConsultationApiClient;

import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.h.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

/**
 * 消息记录 P
 *
 */
public class MessageHistoryPresenter extends BasePresenterImpl<MessageHistoryContract.View> implements MessageHistoryContract.Presenter {
    private static final String TAG = "MessageHistoryPresenter";

    @Override
    public void getMessageHistory(String caseId, String patientId, String consultationType, String customerId, int pageIndex, int pageSize,
            final HttpCallback<MessageHistoryEntity> requestCallBack) {
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("caseId", caseId);
        params.put("consultationType", consultationType);
        // customerId is sent only for consultation type "1". For type "0" it is left out even when
        // a value is passed.
        if ("1".equals(consultationType)) {
            params.put("customerId", customerId);
        }
        params.put("messageTypeList", "0,1,2,3,6,23,26,27,34,35,36,38");
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("isValid", "1");
        params.put("sortType", "2");

        try {
            ConsultationApiClient.getApi().getMessageHistory(RequestUtils.encodeMapParams(params)).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber() {
                public void handleResponse(BaseResponse<MessageHistoryEntity> messageHistoryEntityBaseResponse) {
                    // A true status with any code other than "fail" or the empty one falls into
                    // default and notifies neither the callback nor the view.
                    if (messageHistoryEntityBaseResponse.isResponseStatus()) {
                        switch (messageHistoryEntityBaseResponse.getResponseCode()) {
                            case "fail":
                                if (requestCallBack != null) {
                                    requestCallBack.onStatusFalse();
                                } else if (mView != null) {
                                    mView.showEmpty();
                                }
                                break;
                            // The branch for an empty response code is the only one that delivers
                            // data. Without a callback, a null or empty list leaves the view
                            // untouched, so nothing is shown for an empty page.
                            case "":
                                if (requestCallBack != null) {
                                    requestCallBack.onSuccess(messageHistoryEntityBaseResponse.getResponseData());
                                } else {
                                    List<MessageHistoryEntity.DataListBean> dataList = messageHistoryEntityBaseResponse.getResponseData().getDataList();
                                    if (dataList != null && dataList.size() > 0 && mView != null) {
                                        LogUtils.error(TAG, "历史消息记录条数" + dataList.size());
                                        mView.getMsgHistorySuccess(dataList);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // A false status always calls the view's showRetry, even when a callback
                        // was supplied, and the callback is not told.
                        LogUtils.error(TAG, "获取消息记录接口异常");
                        if (mView != null) {
                            mView.showRetry();
                        }
                    }
                }

                @Override
                public void onNext(Object o) {
                    handleResponse((BaseResponse<MessageHistoryEntity>) o);
                }

                @Override
                public void onError(Throwable e) {
                    // Unlike the false-status branch, a transport error goes to the callback when
                    // there is one, and reaches the view only when there is none.
                    super.onError(e);
                    LogUtils.error(TAG, "网络连接错误");
                    if (requestCallBack != null) {
                        requestCallBack.onError(e);
                    } else if (mView != null) {
                        mView.showRetry();
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Completion is reported only to a callback. The view gets no signal here.
                    if (requestCallBack != null) {
                        requestCallBack.onCompleted();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
