/*
 * Defines the home screen's view and presenter pair. Given a user id, the presenter requests user
 * info, the advisory setting state, state updates and notification counts, and passes each result
 * to the matching View callback.
 */
package cn.fendano.dt.modules.main.home;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;
import cn.taldanor.dt.basicres.comm.entity.LoginUserEntity;
import cn.fendano.dt.modules.entity.AdvisorySettingStateEntity;
import cn.fendano.dt.modules.entity.NotifyCountEntity;

public class HomeContract {


    public  interface View extends BaseView {
        void setUserInfo(LoginUserEntity.DataListBean dataListBean);
        void setAdvisorySettingState(BaseResponse<AdvisorySettingStateEntity> result);
        void updateAdvisorySettingState(BaseResponse result);
        void updateNotifyCount(BaseResponse<NotifyCountEntity> result);
    }

    public  interface Presenter extends BasePresenter<View> {
        void getUserInfo(String userId);
        void getAdvisorySettingState(String userId);
        /**
         * state is sent unchanged to the server; the outcome comes back through
         * View.updateAdvisorySettingState.
         */
        void updateAdvisorySettingState(String userId, int state);
        void getNotifyCount(String Id);
    }


}
