/*
 * Pairs a presenter that loads case details for a case id and patient id with a view that receives
 * the detail entity or a string error code.
 */
package cn.taldanor.cases.business.casedetail.contract;

import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;
import cn.taldanor.dt.componentservice.entity.CaseDetailNewEntity;

public class CasedetailContract {


    public interface Presenter extends BasePresenter<View> {
        void getCaseDetail(String caseId, String patientId);
    }

    public interface View extends BaseView {


        void success(CaseDetailNewEntity caseDetailEntity);

        void failed(String errorCode);
    }
}
