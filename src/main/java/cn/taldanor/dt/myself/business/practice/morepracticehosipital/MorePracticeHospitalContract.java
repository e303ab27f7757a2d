/*
 * Pairs the presenter and view interfaces for the practice-hospital screen. The view asks the
 * Presenter to load, search, add or update records, and the presenter answers through the View
 * callbacks.
 */
package cn.taldanor.dt.myself.business.practice.morepracticehosipital;

import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;
import cn.taldanor.dt.myself.business.entity.HospitalEntity;
import cn.taldanor.dt.myself.business.entity.PracticeHosipitalEntity;

import java.util.List;

public class MorePracticeHospitalContract {
    public interface Presenter extends BasePresenter<View> {
        /**
         * 获取执业机构信息
         */
        void getPracticeHospital();

        /**
         * 添加执业机构信息
         */
        void addPracticeHospital(String internetHospitalIds, String cooperationHospitalIds, String status);

        /**
         * 更新执业机构信息
         */
        void updatePracticeHospital(String internetHospitalIds, String cooperationHospitalIds, String status);


        /**
         *
         * @param isInternet 是否是互联网医院
         * @param hospitalName 医院名称
         *
         */
        void getInternetHospitalList(String hospitalName, String isInternet);
    }

    public interface View extends BaseView {
        /**
         * Called when the server marks the lookup as "fail", which this screen treats as the user
         * having no practice hospitals.
         */
        void successNoData();

        void success(List<PracticeHosipitalEntity.DataListBean> dataList);


        void successHospital(List<HospitalEntity.DataListBean> dataList);

        void addSuccess();

        void updateSuccess();

        /**
         * The presenter passes 0 when the server rejects an add or update, and 1 when the request
         * itself errors.
         */
        void failed(int type);

        /**
         * Sent only after a hospital search ends normally. A failed search calls neither this nor
         * failed.
         */
        void complete();
    }
}
