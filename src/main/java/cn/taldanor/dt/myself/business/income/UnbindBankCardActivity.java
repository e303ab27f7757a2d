/*
 * Shows the user's bound bank card and lets them unbind it. onInitView sets the title, the forward
 * action and the dialog helper; onInitData then loads the card info, and the first entry fills the
 * three views and stores bankCardId. Tapping forward opens a confirmation dialog, and confirming
 * sends an unbind request carrying that id; the activity finishes when the response reports
 * success. Both requests run on the io scheduler and deliver on the main thread, and each shows a
 * wait dialog that is hidden on both the response and the error path.
 */
package cn.taldanor.dt.myself.business.income;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.R2;
import cn.taldanor.dt.myself.business.entity.BankCardInfoEntity;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.h.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * This route path is how other modules navigate to this screen through ARouter.
 */
@Route(path = "/myself/UnbindBankCardActivity")
public class UnbindBankCardActivity extends BaseActivity {

    /**
     * These fields are filled by UnbindBankCardActivity_ViewBinding, which looks up the matching R
     * ids.
     */
    @BindView(R2.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R2.id.tv_card_type)
    TextView mTvCardType;
    @BindView(R2.id.tv_card_number)
    TextView mTvCardNumber;

    /**
     * This stays null until showBankCard receives a non-empty list; unbindCard sends whatever
     * value it holds at that moment.
     */
    private String bankCardId;
    /**
     * It is created in onInitView, so onForward relies on onInitView having run first.
     */
    private DialogHelper dialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_my_bank_card;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.myself_my_bank_card);
        // This shows the forward action, labelled as unbind, that triggers onForward.
        showForwardView(R.string.myself_unbind_bank_card, R.color.color_5f7ac0, true);
        dialog = new DialogHelper(this);
    }

    @Override
    protected void onInitData() {
        loadBankCard();
    }

    @Override
    public void onForward(View v) {
        super.onForward(v);
        // Only the positive button starts unbindCard; cancelling leaves the card bound and sends
        // no request.
        dialog.showAlertWithButton(getResources().getString(R.string.myself_unbind_tip),
                getResources().getString(R.string.sure),
                getResources().getString(R.string.cancel),
                true,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositiveButton() {
                        unbindCard();
                    }
                });
    }

    /**
     * 解绑银行卡
     */
    private void unbindCard() {
        try {
            // The body carries the customer id, the loaded card id and isValid "0". Unlike the
            // load request, it is sent as a request body built by mapToRequestBody.
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            params.put("id", bankCardId);
            params.put("isValid", "0");
            ApiClient.getMyselfApi().unbindBankCard(RequestUtils.mapToRequestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        showWaitDialog();
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleUnbindResponse((BaseResponse) o);
                    }

                    public void handleUnbindResponse(BaseResponse bean) {
                        hideWaitDialog();
                        // A non-success status shows a failure toast and keeps the screen open, so
                        // the user can retry.
                        if (bean.isResponseStatus()) {
                            finishAfterUnbind();
                        } else {
                            ToastUtils.showLongToast(getResources().getString(R.string.myself_unbind_failure));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, whatever its cause, is reported to the user with the
                        // no-network message.
                        super.onError(e);
                        hideWaitDialog();
                        ToastUtils.showLongToast(getResources().getString(R.string.no_network));
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解绑成功后结束
     */
    private void finishAfterUnbind() {
        finish();
    }

    /**
     * 加载银行卡信息
     */
    private void loadBankCard() {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            // Only the customer id is sent, and encodeMapParams encodes it rather than sending it
            // as a request body.
            params.put("customerId", new UserControl().getUserId());
            ApiClient.getMyselfApi().getBankCardInfo(RequestUtils.encodeMapParams(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        showWaitDialog();
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The payload is cast without a check to a response that holds
                        // BankCardInfoEntity.
                        handleBankCardResponse((BaseResponse<BankCardInfoEntity>) o);
                    }

                    public void handleBankCardResponse(BaseResponse<BankCardInfoEntity> bean) {
                        hideWaitDialog();
                        if (bean.isResponseStatus()) {
                            // On success the response data is dereferenced directly, so a null
                            // data object would throw here on the main thread.
                            List<BankCardInfoEntity.DataListBean> dataList = bean
                                .getResponseData()
                                .getDataList();
                            showBankCard(dataList);
                        } else {
                            // On a failed status the views keep their layout defaults and
                            // bankCardId stays unset.
                            ToastUtils.showLongToast(getResources().getString(R.string.myself_get_bank_card_failed));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideWaitDialog();
                        ToastUtils.showLongToast(getResources().getString(R.string.no_network));
                        LogUtils.error("UnbindBankCardActivity", "------>" + e.getMessage());
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示银行卡信息
     */
    private void showBankCard(List<BankCardInfoEntity.DataListBean> data) {
        // A null or empty list returns early and leaves the views and bankCardId unchanged.
        if (data == null || data.isEmpty()) {
            return;
        }
        // Only the first card in the list is shown and can be unbound.
        BankCardInfoEntity.DataListBean dataBean = data.get(0);
        bankCardId = dataBean.getId();
        mTvBankName.setText(dataBean.getBankName());
        mTvCardNumber.setText(maskCardNumber(dataBean.getBankCardCode()));
        // Card type "0" shows the debit label and "1" the credit label; any other value leaves the
        // label at its previous text.
        if ("0".equals(dataBean.getCardType())) {
            mTvCardType.setText(getResources().getString(R.string.myself_debit_card));
        } else if ("1".equals(dataBean.getCardType())) {
            mTvCardType.setText(getResources().getString(R.string.myself_credit_card));
        }
    }

    /**
     * 隐藏卡号
     */
    private String maskCardNumber(String cardNum) {
        if (cardNum == null) {
            return null;
        }
        if (cardNum.length() > 4) {
            return "**** **** **** " + cardNum.substring(cardNum.length() - 4, cardNum.length());
        }
        return cardNum;
    }
}
