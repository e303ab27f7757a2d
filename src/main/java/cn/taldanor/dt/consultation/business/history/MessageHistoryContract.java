package cn.taldanor.dt.consultation.business.history;

import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;
import cn.taldanor.dt.consultation.business.entity.MessageHistoryEntity;

import com.daldaro.common.retrofithttputil.callback.HttpCallback;

import java.util.List;

/**
 * 消息记录
 */
public class MessageHistoryContract {
    /**
     * MessageHistoryPresenter calls getMsgHistorySuccess only with a non-null, non-empty list.
     */
    interface View extends BaseView {
        /**
         * 获取消息记录成功
         *
         * @param dataList 消息记录批次列表
         */
        void getMsgHistorySuccess(List<MessageHistoryEntity.DataListBean> dataList);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 获取消息记录
         *
         * @param caseId           会诊id
         * @param consultationType 机构接诊类型
         * @param customerId       机构接诊医生ID
         * @param pageIndex        页码
         * @param requestCallBack  回调信息
         * @param pageSize         页面啊大小
         */
        void getMessageHistory(String caseId, String patientId, String consultationType, String customerId, int pageIndex, int pageSize, HttpCallback<MessageHistoryEntity> requestCallBack);
    }
}
