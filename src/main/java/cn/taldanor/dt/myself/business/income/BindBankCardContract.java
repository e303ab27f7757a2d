/*
 * Pairs the view and presenter interfaces for the bank-card binding screen. The presenter,
 * attached through BasePresenter, loads the bank list, checks a password, and creates or updates a
 * card binding. The view gets the bank list, a failure code and success callbacks.
 */
package cn.taldanor.dt.myself.business.income;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;
import cn.taldanor.dt.myself.business.entity.ItemBankEntity;

import java.util.List;

/**
 * describe:绑定银行卡
 * <p/>
 */
public class BindBankCardContract {
    public interface View extends BaseView {
        void success(List<ItemBankEntity.DataListBean> dataList);

        void failed(int code);

        void successCheckPassword(String code);

        void successSave(BaseResponse response);

        void successUpdate();
    }

    public interface Presenter extends BasePresenter<View> {
        void getBankList();

        void checkPassword(String code);

        void bindBankCard(String cardHolder, String cardNumber, String certificatesNumber,
                          int bankId, String accessCode);

        /**
         * Compared with bindBankCard, this also takes the existing binding's id, and it takes a
         * holder phone where bindBankCard takes a holder name.
         */
        void updateBindBankCard(String id, String cardHolderPhone, String cardNumber,
                                String certificatesNumber, int bankId, String accessCode);
    }
}
