/*
 * Implements CaseService for other components: fetching a case's detail over the network and
 * supplying the video and PDF list adapter. The request runs on an IO scheduler and its results
 * reach the callback on the Android main thread; a true response status goes to onSuccess with the
 * data, a false one to onStatusFalse with the response code, and a stream error to onError.
 */
package cn.taldanor.cases.service;

import android.content.Context;

import cn.taldanor.cases.R;
import cn.taldanor.cases.business.casedetail.adapter.CaseVideoPdfAdapter;
import cn.taldanor.cases.business.http.CaseApiClient;
import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.componentservice.entity.CaseDetailNewEntity;
import cn.taldanor.dt.componentservice.service.CaseService;

import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commonadapter.multi.CommonAdapter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class CaseServiceImpl implements CaseService {
    @Override
    public void getCaseDetail(String caseId, String clinicId, final HttpCallback<CaseDetailNewEntity> callback) {
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("caseId", caseId);
        // Sent unchanged on every call; only caseId, clinicId and customerId vary.
        params.put("attUseFlag", 3);
        params.put("attSpec", 8);
        params.put("videoPicAttSpec", 13);
        // When clinicId is not a valid string the key is left out of the request entirely.
        if (StringUtils.isValidString(clinicId)) {
            params.put("clinicId", clinicId);
        }

        // Read from a new UserControl on each call rather than stored in this service.
        params.put("customerId", new UserControl().getUserId());
        try {
            CaseApiClient.getApi().getCaseDetail(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse<CaseDetailNewEntity>>() {
                        @Override
                        public void onNext(BaseResponse<CaseDetailNewEntity> caseDetailBaseResponse) {
                            handleResponse(caseDetailBaseResponse);

                        }

                        public void handleResponse(BaseResponse<CaseDetailNewEntity> caseDetailBaseResponse) {
                            if (caseDetailBaseResponse.isResponseStatus()) {
                                callback.onSuccess(caseDetailBaseResponse.getResponseData());
                            } else {
                                callback.onStatusFalse(caseDetailBaseResponse.getResponseCode());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }

                        @Override
                        public void onCompleted() {
                            // The base class's completion handling runs before the callback is
                            // told the stream finished.
                            super.onCompleted();
                            callback.onCompleted();
                        }
                    });

        } catch (UnsupportedEncodingException e) {
            // Thrown by encodeMapParams before subscribing, so no request is sent and the callback
            // receives nothing at all.
            e.printStackTrace();
        }
    }

    @Override
    public CommonAdapter getCaseMultiVideoAdapter(Context context) {
        // Each call returns a new adapter for the pdf and video row layout, typed only as
        // CommonAdapter for callers outside this package.
        return new CaseVideoPdfAdapter(context, R.layout.cases_item_case_pdf_video);
    }
}
