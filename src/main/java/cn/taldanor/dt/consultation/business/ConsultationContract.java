/*
 * Pairs the consultation list screen with its presenter: the presenter takes a request parameter
 * map, and the view receives either a parsed ItemConsultationEntity through success or a call to
 * noData.
 */
package cn.taldanor.dt.consultation.business;

import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;
import cn.taldanor.dt.consultation.business.entity.ItemConsultationEntity;

import java.util.HashMap;

public class ConsultationContract {
    public interface View extends BaseView{
        void success(ItemConsultationEntity entity);
        void noData();
    }
    public interface Presenter extends BasePresenter<View> {
        void getConsultationList(HashMap<String,Object> map);
    }
}
