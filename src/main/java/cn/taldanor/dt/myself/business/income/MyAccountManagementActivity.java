/*
 * Shows the account screen: the unsettled income amount, whether a bank card is bound, and entries
 * that open detail, card, introduction and contact screens through ActivityRouter. onInitData
 * starts two independent requests, loadIncomeInfo and loadBankCardInfo, whose main-thread results
 * fill the money and bind-status labels. The card request also keeps the card entity in
 * bankCardInfo. That entity is what goBindBankCardActivity hands to the card screen, and
 * onActivityResult repeats both requests so the labels follow changes made there.
 */
package cn.taldanor.dt.myself.business.income;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.R2;
import cn.taldanor.dt.myself.business.entity.BankCardInfoEntity;
import cn.taldanor.dt.myself.business.entity.MyIncomeEntity;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.h.LogUtils;

import java.util.HashMap;

/**
 * Registered under this ARouter path so that other modules can open it without a class reference.
 */
@Route(path = "/myself/MyAccountManagementActivity")
public class MyAccountManagementActivity extends BaseActivity {

    @BindView(R2.id.rl_income_details)
    RelativeLayout mRlIncomeDetails;

    @BindView(R2.id.rl_remit_details)
    RelativeLayout mRlRemitDetails;
    @BindView(R2.id.tv_money)
    TextView mTvMoney;
    @BindView(R2.id.tv_bind_status)
    TextView mTvBindStatus;
    @BindView(R2.id.service_introduction)
    TextView serviceIntroduction;

    /**
     * Card entity from the last card request: null until that request returns, null again when the
     * server reports "fail", and passed on as is to the card screen.
     */
    private BankCardInfoEntity.DataListBean bankCardInfo;

    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_income;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.myself_account_management);
        showRightIconText(0, "服务介绍");
    }


    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void onInitData() {
        // Both requests start at once and neither waits for the other, so their results may arrive
        // in either order.
        loadIncomeInfo();
        loadBankCardInfo();
    }


    @ClickTrack(actionId = "108", desc = "收支明细", triggerType = Event.CLICK)
    @OnClick(R2.id.rl_income_details)
    public void goIncomeDetailsUnsettledActivity() {
        ActivityRouter.openMyIncomeDetail(this, "0");
    }

    @ClickTrack(actionId = "107", desc = "账户管理--服务介绍", triggerType = Event.CLICK)
    @OnClick(R2.id.service_introduction)
    public void goServiceIntroduction() {
        ActivityRouter.openConsultIntroduction();
    }

    /**
     * Bound to the left view of the action bar; finishes without setting a result.
     */
    @OnClick(R2.id.tv_main_left)
    public void back() {
        this.finish();
    }


    @ClickTrack(actionId = "109", desc = "汇款明细", triggerType = Event.CLICK)
    @OnClick(R2.id.rl_remit_details)
    public void goRemittanceDetailActivity() {
        ActivityRouter.openMyRemittanceDetail(this);
    }


    @ClickTrack(actionId = "110", desc = "我的银行卡", triggerType = Event.CLICK)
    @OnClick(R2.id.lin_bank)
    public void goBindBankCardActivity() {
        // bankCardInfo may still be null here if the card request has not returned or found no
        // card.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bankCardInfo", bankCardInfo);
        // Started for a result with this request code, though onActivityResult reloads on any
        // result without checking it.
        ActivityRouter.openBindBankCard(this, 10001, bundle);
    }

    @ClickTrack(actionId = "111", desc = "账户管理--联系我们", triggerType = Event.CLICK)
    @OnClick(R2.id.tv_contact_us)
    public void goContactUs() {
        ActivityRouter.openContactUs();
    }

    /**
     * Fetches the current user's income summary and passes the response's data bean to showIncome.
     */
    private void loadIncomeInfo() {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            UserControl userControl = new UserControl();
            String uid = userControl.getUserId();
            params.put("customerId", uid);
            ApiClient.getMyselfApi()
                    .getIncomeInfo(
                            RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object value) {
                            handleResponse((BaseResponse) value);
                        }

                        public void handleResponse(BaseResponse<MyIncomeEntity> response) {
                            showIncome(response.getResponseData().getDataList());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtils.error("MyAccountManagementActivity", "------>" + e.getMessage());
                            // Any request error shows the no-network toast, whatever its cause.
                            ToastUtils.showToast(R.string.no_network);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the current user's card binding; unlike the income request, errors here are only
     * logged and the label keeps its last text.
     */
    private void loadBankCardInfo() {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            UserControl userControl = new UserControl();
            String uid = userControl.getUserId();
            params.put("customerId", uid);
            ApiClient.getMyselfApi()
                    .getBankCardInfo(
                            RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object value) {
                            handleResponse((BaseResponse) value);
                        }

                        public void handleResponse(BaseResponse<BankCardInfoEntity> response) {
                            // Only two response codes are handled. The first case takes the first
                            // card in the list and marks it bound, "fail" clears bankCardInfo and
                            // marks the card unbound, and any other code changes nothing.
                            switch (response.getResponseCode()) {
                                case "":
                                    updateBindStatus(true, response.getResponseData().getDataList().get(0));
                                    break;
                                case "fail":
                                    updateBindStatus(false, null);
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtils.error("MyAccountManagementActivity", "------>" + e.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores bean even when it is null, so a "fail" answer also clears the entity passed to the
     * card screen.
     */
    private void updateBindStatus(boolean status, BankCardInfoEntity.DataListBean bean) {
        bankCardInfo = bean;
        // The label says bound only if status is true and the card code is non-empty; && stops
        // before bean is used when status is false, so the null passed for "fail" is never
        // dereferenced.
        if (status && bean.getBankCardCode() != null && bean.getBankCardCode().length() > 0) {
            mTvBindStatus.setText(getResources().getString(R.string.myself_bind));
        } else {
            mTvBindStatus.setText(getResources().getString(R.string.myself_unbind));
        }
    }

    /**
     * A null bean leaves the previous text, and zero or negative amounts show a fixed zero string
     * instead of a formatted value.
     */
    private void showIncome(MyIncomeEntity.DataListBean responseItem) {
        if (responseItem != null) {
            if (responseItem.getUnliquidatedAmout() > 0) {
                // Positive amounts are formatted by FormatUtils with a pattern that groups
                // thousands and keeps two decimals.
                mTvMoney.setText(FormatUtils.formatNumber(responseItem.getUnliquidatedAmout(), "¥ #,##0.00"));
            } else {
                mTvMoney.setText("￥0.00");
            }
        }
    }

    /**
     * Empty override that does not call super, so the base class's version of this setup does not
     * run.
     */
    @Override
    protected void setFitsSystemWindowsUI() {
    }

    /**
     * Ignores requestCode, resultCode and data, so returning from any screen started for a result
     * reloads both labels.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug("MyAccountManagementActivity", "返回");
        loadIncomeInfo();
        loadBankCardInfo();
    }

    // Static bodies that the hand-woven closures of this class call.
    static void aroundBody0(MyAccountManagementActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Each of these static bodies calls the click handler named in it on the given activity
        // and does not use the JoinPoint.
        target.goIncomeDetailsUnsettledActivity();
    }
    static void aroundBody1(MyAccountManagementActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.goServiceIntroduction();
    }
    static void aroundBody2(MyAccountManagementActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.goRemittanceDetailActivity();
    }
    static void aroundBody3(MyAccountManagementActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.goBindBankCardActivity();
    }
    static void aroundBody4(MyAccountManagementActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Forwards to goContactUs, the last of the five click handlers marked with @ClickTrack.
        target.goContactUs();
    }
}
