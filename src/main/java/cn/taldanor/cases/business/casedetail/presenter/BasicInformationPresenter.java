/*
 * Requests a patient's information and reports the result to the view on the Android main thread.
 * getPatientInfo builds the shared request parameters, adds the patient id, encodes them and
 * subscribes on the io scheduler. The subscriber's response handler then chooses between success
 * and failure.
 */
package cn.taldanor.cases.business.casedetail.presenter;

import cn.taldanor.cases.business.casedetail.contract.BasicInformationContract;
import cn.taldanor.cases.business.entity.PatientInfoEntity;
import cn.taldanor.cases.business.http.CaseApiClient;
import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;

import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import rx.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class BasicInformationPresenter extends BasePresenterImpl<BasicInformationContract.View> implements BasicInformationContract.Presenter {

    @Override
    public void getPatientInfo(final String patientId) {

        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("patientId", patientId);
        // encodeMapParams declares UnsupportedEncodingException; if it is thrown, the stack trace
        // is printed and the view gets no callback.
        try {
            CaseApiClient.getApi().getPatientInfo(RequestUtils.encodeMapParams(params)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber() {
                @Override
                public void onNext(Object o) {
                    handlePatientInfoResponse((BaseResponse) o);
                }

                private void handlePatientInfoResponse(BaseResponse<PatientInfoEntity> response) {

                    // Success needs both a true status and a non-empty data list. Only the first
                    // record is passed on, together with the patientId captured from the call.
                    if (response.isResponseStatus()) {
                        if (response.getResponseData() != null && response.getResponseData().getDataList() != null && response.getResponseData().getDataList().size() > 0) {
                            mView.success(response.getResponseData().getDataList().get(0), patientId);
                        } else {
                            // A true status with null or empty data is still reported as a
                            // failure, carrying the server message.
                            mView.failed(0, response.getResponseMessage());
                        }

                    } else {
                        mView.failed(0, response.getResponseMessage());

                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Thrown errors carry no server message, so the view receives failed with id 0
                    // and the fixed code "-1".
                    mView.failed(0, "-1");
                }

            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
