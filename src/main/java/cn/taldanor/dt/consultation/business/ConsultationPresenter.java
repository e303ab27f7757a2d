/*
 * Loads the consultation list for ConsultationFragment pages. The params map is encoded by
 * RequestUtils, the request runs on the io scheduler and the result arrives on the Android main
 * thread. The response is then turned into one of the view calls success, noData or showRetry.
 * mView is null-checked before each call because the view may detach while the request is in
 * flight.
 */
package cn.taldanor.dt.consultation.business;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;
import cn.taldanor.dt.consultation.business.entity.ItemConsultationEntity;
import cn.taldanor.dt.consultation.business.http.ConsultationApiClient;

import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.util.HashMap;

public class ConsultationPresenter extends BasePresenterImpl<ConsultationContract.View> implements ConsultationContract.Presenter {

    private static final String TAG = "ConsultationPresenter";

    @Override
    public void getConsultationList(HashMap<String, Object> params) {
        try {
            ConsultationApiClient.getApi().getConsultationList(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse<ItemConsultationEntity>>() {
                        @Override
                        public void onNext(BaseResponse<ItemConsultationEntity> response) {
                            handleResponse(response);
                        }

                        // A true response status leads to the code switch; a false status or a
                        // network error both end in showRetry.
                        private void handleResponse(BaseResponse<ItemConsultationEntity> response) {
                            if (response.isResponseStatus()) {
                                // With no attached view, the successful response is dropped.
                                if (mView == null) {
                                    return;
                                }
                                // Only the two matched codes reach the view; any other code leaves
                                // it unchanged.
                                switch (response.getResponseCode()) {
                                    case "":
                                        mView.success(response.getResponseData());
                                        break;
                                    case "fail":
                                        mView.noData();
                                        break;
                                }

                            } else {
                                LogUtils.error(TAG, "接口异常");
                                if (mView != null){
                                    mView.showRetry();
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtils.error(TAG, "------>" + e.getMessage());
                            if (mView != null){
                                mView.showRetry();
                            }
                        }

                    });
        } catch (Exception e) {
            // Only failures raised while building the request land here; they are printed and the
            // view is not told.
            e.printStackTrace();
        }

    }

}
