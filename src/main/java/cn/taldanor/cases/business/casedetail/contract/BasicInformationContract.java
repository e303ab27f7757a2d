/*
 * Pairs a presenter that requests one patient's information by id with a view that receives either
 * the first matching record plus that id, or a failure with a message.
 */
package cn.taldanor.cases.business.casedetail.contract;

import cn.taldanor.cases.business.entity.PatientInfoEntity;
import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;

public class BasicInformationContract {

    public interface Presenter extends BasePresenter<View> {
        void getPatientInfo(String patientId);
    }

    public interface View extends BaseView {


        void failed(int id, String errorCode);

        void success(PatientInfoEntity.DataListBean data, String patientId);
    }
}
