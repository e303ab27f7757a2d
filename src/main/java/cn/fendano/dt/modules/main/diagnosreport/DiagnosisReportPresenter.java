/*
 * Loads one page of the signed-in doctor's diagnosis reports for the DiagnosisReportContract view.
 * getDiagnosisReportList builds encoded request parameters, fetches on an IO thread and handles
 * the response on the main thread. It then pushes either the data or an empty state to the
 * inherited mView.
 */
package cn.fendano.dt.modules.main.diagnosreport;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.fendano.dt.comm.FendanoApiClient;
import cn.fendano.dt.modules.entity.DiagnosisReportEntity;

import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class DiagnosisReportPresenter extends BasePresenterImpl<DiagnosisReportContract.View>
        implements DiagnosisReportContract.Presenter {

    @Override
    public void getDiagnosisReportList(int pageIndex) {
        try {
            HashMap<String, Object> map = RequestParams.buildParams();
            // The query is fixed to the current user as doctor, valid reports only, sort type 1
            // and 20 items per page. pageIndex selects the page.
            map.put("doctorId", new UserControl().getUserId());
            map.put("isValid", "1");
            map.put("sortType", "1");
            map.put("pageIndex", pageIndex);
            map.put("pageSize", "20");
            FendanoApiClient.getApi().getDiagnosisReportList(RequestUtils.encodeMapParams(map))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Only the first page shows the full loading view, so loading later
                            // pages does not cover the rows already listed.
                            if (pageIndex == 1) {
                                mView.showLoading();
                            }
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<BaseResponse<DiagnosisReportEntity>>() {
                @Override
                public void onNext(BaseResponse<DiagnosisReportEntity> data) {
                    handleResponse(data);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                public void handleResponse(BaseResponse<DiagnosisReportEntity> response) {
                    if (response.isResponseStatus()) {

                        // The first case hands the response data to the view. Any other code, or a
                        // false status, is ignored.
                        switch (response.getResponseCode()) {
                            case "": {
                                mView.setData(response.getResponseData());
                            }
                            break;
                            case "fail": {
                                // On fail, a view that already holds rows still gets setData with
                                // this response's data. A view with no rows yet shows the empty
                                // state instead.
                                if (mView.getData() != null &&
                                        mView.getData().size() > 0)
                                    mView.setData(response.getResponseData());
                                else {
                                    mView.showEmpty();
                                }
                            }
                            break;
                        }
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            // If parameter encoding fails, the stack trace is printed and no request is made.
            e.printStackTrace();
        }
    }
}
