/*
 * Defines the MVP contract for the case list: the view asks the presenter for a page, and the
 * presenter answers with success carrying that page's rows or with failed carrying a code.
 */
package cn.taldanor.cases.business.caselist;

import cn.taldanor.cases.business.entity.ItemCaseEntity;
import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;

import java.util.List;

public class CaseListContract {
    public interface View extends BaseView {

        void success(List<ItemCaseEntity.DataListBean> list);

        /**
         * The presenter sends -1 when the server reports "fail", which the fragment treats as no
         * more data, and 0 for every other failure.
         */
        void failed(int code);
    }

    public interface Presenter extends BasePresenter<View> {
        /**
         * 获取病例列表
         *
         * @param pageIndex 请求页码
         * @param numPerPage 每页条数
         *
         */

        void getCaseList(int pageIndex, int numPerPage, String keyWord);
    }
}
