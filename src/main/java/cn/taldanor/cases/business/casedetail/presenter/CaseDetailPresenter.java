/*
 * Loads case details through a new CaseServiceImpl on each call and relays the callback outcome to
 * the view.
 */
package cn.taldanor.cases.business.casedetail.presenter;

import cn.taldanor.cases.business.casedetail.contract.CasedetailContract;
import cn.taldanor.cases.service.CaseServiceImpl;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;
import cn.taldanor.dt.componentservice.entity.CaseDetailNewEntity;

import com.daldaro.common.retrofithttputil.callback.HttpCallback;

public class CaseDetailPresenter extends BasePresenterImpl<CasedetailContract.View> implements CasedetailContract.Presenter {

    @Override
    public void getCaseDetail(String caseId, String patientId) {

        new CaseServiceImpl().getCaseDetail(caseId, patientId, new HttpCallback() {
            @Override
            public void onSuccess(Object caseDetailEntity) {
                // The service delivers an untyped result, which is cast to CaseDetailNewEntity
                // before being handed to the view unchanged.
                handleCaseDetailResponse((CaseDetailNewEntity) caseDetailEntity);
            }

            private void handleCaseDetailResponse(CaseDetailNewEntity caseDetailEntity) {
                mView.success(caseDetailEntity);
            }

            @Override
            public void onStatusFalse(String message) {
                // The superclass handling runs first, then the view gets the server message as its
                // error code.
                super.onStatusFalse(message);
                mView.failed(message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Thrown errors carry no server message, so the view receives the fixed code "0".
                mView.failed("0");
            }
        });
    }
}
