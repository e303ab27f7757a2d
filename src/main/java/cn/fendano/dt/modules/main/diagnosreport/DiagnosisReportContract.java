/*
 * MVP contract for the diagnosis report list: the presenter fetches a page by number and hands the
 * whole response to the view's setData, while getData exposes the rows already loaded.
 */
package cn.fendano.dt.modules.main.diagnosreport;

import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;
import cn.fendano.dt.modules.entity.DiagnosisReportEntity;

import java.util.List;

public class DiagnosisReportContract {
    public interface View extends BaseView {
        void setData(DiagnosisReportEntity response);

        List<DiagnosisReportEntity.DataListBean> getData();
    }

    public interface Presenter extends BasePresenter<DiagnosisReportContract.View> {
        void getDiagnosisReportList(int pageNumber);
    }
}
