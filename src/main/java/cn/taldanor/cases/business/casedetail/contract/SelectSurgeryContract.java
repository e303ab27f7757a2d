/*
 * Declares the presenter and view for a two-level surgery picker: the first-level list loads, then
 * one entry's second level is fetched, and a case update reports back the chosen id.
 */
package cn.taldanor.cases.business.casedetail.contract;

import cn.taldanor.cases.business.entity.SurgeryLeftEntity;
import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;

import java.util.List;
import java.util.Map;

public class SelectSurgeryContract {


    public interface Presenter extends BasePresenter<View> {
        void getOneLevelList();

        void getTwoLevelList(String id, SurgeryLeftEntity.DataListBean old, int oldPostion);

        void updateCase(Map<String, Object> params, String id);
    }

    public interface View extends BaseView {

        void oneLevelListSuccess(List<SurgeryLeftEntity.DataListBean> dataLeftList);

        /**
         * The presenter sets type by request: 0 for the first-level list, 1 for the second level,
         * 2 for the case update.
         */
        void failed(int type);

        /**
         * Receives the same bean passed to getTwoLevelList, now with its second-level list filled
         * in, along with its position.
         */
        void twoLevelListSuccess(SurgeryLeftEntity.DataListBean old, int oldPostion);

        void updateCaseSuccess(String id);
    }
}
