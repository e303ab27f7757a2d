/*
 * Sends a case update as a request body built from the given map on the io scheduler, and reports
 * the outcome to the view on the main thread.
 */
package cn.taldanor.cases.business.casedetail.presenter;

import cn.taldanor.cases.business.casedetail.contract.CaseUpdateContract;
import cn.taldanor.cases.business.http.CaseApiClient;
import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;

import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import rx.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class CaseUpdatePresenter extends BasePresenterImpl<CaseUpdateContract.View> implements CaseUpdateContract.Presenter {

    @Override
    public void updateCase(Map<String, Object> params) {

        // mapToRequestBody throws no checked exception, so no try block is needed, unlike the
        // encoded query-parameter requests.
        CaseApiClient.getApi().updateCase(RequestUtils.mapToRequestBody(params)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber() {

            @Override
            public void onNext(Object o) {
                handleUpdateCaseResponse((BaseResponse) o);
            }

            private void handleUpdateCaseResponse(BaseResponse response) {
                // Success requires a true status and a response code equal to the empty literal.
                // The view then gets success with null rather than an entity. Every other outcome,
                // including a thrown error, maps to failed(2).
                if (response.isResponseStatus()) {
                    if (response.getResponseCode().equals("")) {
                        mView.success(null);
                    } else {
                        mView.failed(2);
                    }
                } else {
                    mView.failed(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.failed(2);
            }
        });
    }
}
