/*
 * Pairs the presenter and view interfaces for the schedule detail screen. The presenter loads one
 * schedule by id and creates or updates a DataListBean. The view receives a raw list, the new id
 * after creation, or a bare update callback. Inside this class, View names the nested interface,
 * not android.view.View.
 */
package cn.taldanor.dt.calendar.schedule.scheduledetail;

import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;
import cn.taldanor.dt.calendar.schedule.entity.ScheduleEntity;

import java.util.List;

public class ScheduleDetailContract {


    interface Presenter extends BasePresenter<View> {
        /**
         * 获取日程详情
         */
        void getScheduleDetail(String scheduleId);

        /**
         * 编辑日程
         */
        void updateSchedule(ScheduleEntity.DataListBean mScheduleEntity);

        /**
         * 新建日程
         */
        void createSchedule(ScheduleEntity.DataListBean mScheduleEntity);
    }

    interface View extends BaseView {
        void setScheduleDetailDatas(List scheduleDetailDatas);

        void createSuccess(String scheduleId);

        void updateSuccess();
    }
}
