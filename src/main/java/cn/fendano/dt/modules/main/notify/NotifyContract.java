package cn.fendano.dt.modules.main.notify;

import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;
import cn.fendano.dt.modules.entity.NotifyListEntity;

import java.util.List;

public class NotifyContract {

    public interface View extends BaseView {
        void setData(NotifyListEntity bean);

        /**
         * Returns the rows currently shown; the presenter checks it before choosing setData or
         * showEmpty.
         */
        List<NotifyListEntity.DataListBean> getData();
    }

    public interface Presenter extends BasePresenter<View> {
        void getNotifyList(int pageIndex);

    }
}
