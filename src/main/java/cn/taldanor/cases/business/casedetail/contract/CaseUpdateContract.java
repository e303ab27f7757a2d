/*
 * Pairs a presenter that submits a case update built from a parameter map with a view that is told
 * of success, or of failure by an integer code.
 */
package cn.taldanor.cases.business.casedetail.contract;

import cn.taldanor.cases.business.entity.CaseDetailEntity;
import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;

import java.util.Map;

public class CaseUpdateContract {

    public interface Presenter extends BasePresenter<View> {

        void updateCase(Map<String, Object> params);
    }

    public interface View extends BaseView {


        void success(CaseDetailEntity caseDetailEntity);

        void failed(int errorCode);
    }
}
