/*
 * Defines the MVP contract for the consultation settings screen. The presenter loads the settings
 * and the price tiers, and saves or updates a setting. It reports each result back only through
 * these View callbacks.
 */
package cn.taldanor.dt.myself.business.advisorysetting;

import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;
import cn.taldanor.dt.myself.business.entity.AdvisoryPriceEntity;
import cn.taldanor.dt.myself.business.entity.AdvisorySettingRequestEntity;
import cn.taldanor.dt.myself.business.entity.ConsultationSettingEntity;

import java.util.List;

public class AdvisorySettingContract {
    public interface View extends BaseView {
        void success(List<ConsultationSettingEntity.DataListBean> entity);

        /**
         * The presenter passes 1 after a request error and 0 when a save or update response
         * carries a false status.
         */
        void failed(int type);

        /**
         * 没有数据
         */
        void successNoData();

        void successPrice(List<AdvisoryPriceEntity.DataListBean> entity);

        /**
         * Receives the primary key returned by a successful save.
         */
        void successSave(String savePkId);

        /**
         * Called only after a successful update, with no payload.
         */
        void success();
    }

    public interface Presenter extends BasePresenter<View> {
        /**
         * 获取症询设置信息
         *
         * @param customerId 用户的id
         */
        void getConsultationSettingInfo(String customerId);

        /**
         * 获取症询的价格设置
         *
         * @param titleId 職称ID
         */
        void getAdvisoryPrice(String titleId);

        /**
         * @param silent 静默刷新，没有loading框
         */
        void saveConsultationSettingInfo(AdvisorySettingRequestEntity params, boolean silent);

        /**
         * Same parameters as save; silent only suppresses showing the loading indicator.
         */
        void updateConsultationSettingInfo(AdvisorySettingRequestEntity params, boolean silent);
    }
}
