/*
 * Pairs the screen's view callbacks with its presenter requests. The presenter loads settings and
 * stop notices and saves or updates settings, then reports back through the view's success,
 * no-data, failure and complete calls.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;
import cn.taldanor.dt.myself.business.entity.ReservationSettingEntity;
import cn.taldanor.dt.myself.business.entity.StopTreatmentEntity;

import java.util.List;

public class OutpatientSettingContract {

    public interface View extends BaseView {

        /**
         * Receives loaded setting data; successNoData covers a load that found nothing stored.
         */
        void success(List<ReservationSettingEntity.DataListBean> hospitalEntityList);

        void successNoData();

        /**
         * The int identifies which outcome is reported, and the activity maps each value it knows
         * to a message.
         */
        void failed(int requestType);

        void success(int saveType);

        void successStopAnnouncement(List<StopTreatmentEntity.DataListBean> dataBeans);

        void complete();
    }

    public interface Presenter extends BasePresenter<View> {
        /**
         * 获取门诊设置信息
         */
        void getReservationSettingInfo();

        /**
         * 保存门诊设置
         */
        void saveOutpatientClinicInfo(String clinicData);

        /**
         * 获取停诊公告信息
         */
        void getStopAnnouncementInfo();

        /**
         * 修改门诊设置
         *
         * @param settingId
         * @param clinicData
         */
        void updateOutpatientClinicInfo(String settingId, String clinicData);
    }
}
