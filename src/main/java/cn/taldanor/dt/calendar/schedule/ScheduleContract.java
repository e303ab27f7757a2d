/*
 * MVP contract for the schedule screen: the presenter loads one date's schedules or updates one
 * schedule, and the view receives the list, a no-data signal, a network error or update success.
 */
package cn.taldanor.dt.calendar.schedule;

import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;
import cn.taldanor.dt.calendar.schedule.entity.ScheduleEntity;

import java.util.List;

public class ScheduleContract {

    interface View extends BaseView {
        void setListDatas(List<ScheduleEntity.DataListBean> datas);
        void updateSuccess();
        void setListNoData();
        void setNetError();
    }

    interface Presenter extends BasePresenter<View> {

        void getScheduleList(String date);
        void updateSchedule(ScheduleEntity.DataListBean item, String validStatus);
    }

}
