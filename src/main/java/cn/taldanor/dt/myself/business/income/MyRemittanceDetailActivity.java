/*
 * Shows the user's remittance records in a paged list from BaseListActivity, with a header that
 * displays the total remitted amount. fetchData, createAdapter and getEmptyLayout override base
 * class hooks. fetchData requests one page using the inherited pageIndex and pageSize. Its
 * subscriber either hands the rows to showData or, on error, completes the refresh or load-more
 * indicator. In both outcomes the inherited refreshing flag chooses between the refresh path and
 * the load-more path.
 */
package cn.taldanor.dt.myself.business.income;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseListActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.business.entity.RemittanceDetailEntity;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commonadapter.multi.CommonAdapter;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 汇款明细
 */
@Route(path = "/myself/MyRemittanceDetailActivity")
public class MyRemittanceDetailActivity extends BaseListActivity {

    /**
     * Kept from the inflated header so that each successful response can update the total.
     */
    private TextView totalRemittanceText;

    @Override
    protected void onInitView() {
        // Runs the base setup before the header is added to the base class's recyclerView.
        super.onInitView();
        setActionBarTitle(R.string.myself_clearing_details);
        showForwardView(R.string.myself_service_introduce, R.color.color_818CAB, true);
        // Inflating with a null parent discards the root's layout parameters from the XML, so
        // width and height are set here to make the header span the list width.
        View headerView = LayoutInflater.from(this).inflate(R.layout.myself_remittance_detail_header, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        totalRemittanceText = (TextView) headerView.findViewById(R.id.tv_total_remittance_num);
        recyclerView.addHeaderView(headerView);
    }


    @Override
    @ClickTrack(actionId = "113", desc = "汇款明细--服务介绍", triggerType = Event.CLICK)
    public void onForward(View v) {
        // Opens the same service introduction page as the income screen, titled with the clearing
        // details string.
        ActivityRouter.openWebPage("pages/app_native/service_introduction.html", getString(R.string.myself_clearing_details),"");
    }

    @Override
    protected CommonAdapter createAdapter() {
        return new RemittanceDetailAdapter(this, R.layout.myself_item_myself_clearing);
    }

    @Override
    protected void onItemClicked(Object obj, RecyclerView.ViewHolder menuItemHolder, int position) {

    }

    @Override
    protected void fetchData() {
        try {
            // settlementStatus and isValid are sent as "1" together with the user and paging
            // values; RequestUtils encodes the whole map before the call.
            HashMap<String,Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            params.put("pageSize", pageSize);
            params.put("pageIndex", pageIndex);
            params.put("settlementStatus", "1");
            params.put("isValid", "1");

            ApiClient.getMyselfApi().
                    getRemittanceList(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object obj) {
                            BaseResponse bean = (BaseResponse) obj;
                            handleResponse(bean);
                        }

                        public void handleResponse(BaseResponse<RemittanceDetailEntity> bean) {
                            // Only responses flagged successful are handled, and a code matching
                            // neither case leaves the response unused.
                            if (bean.isResponseStatus()) {
                                switch (bean.getResponseCode()) {
                                    case "fail":
                                        // A "fail" code on refresh shows the no-remittance
                                        // message; during load-more it only turns load-more off,
                                        // so the page before counts as the last one.
                                        if (refreshing) {
                                            loadManager.showMessage(getResources().getString(R.string.myself_no_remittance_record));
                                        } else {
                                            recyclerView.setHasLoadMore(false);
                                        }
                                        break;
                                    case "":
                                        RemittanceDetailEntity.DataBean dataBean = bean.getResponseData().getData();
                                        // The total is set only when present, so an empty value
                                        // leaves the previous text on the header. The pattern asks
                                        // for a yen sign, grouping commas and two decimals, so a
                                        // total of "12345.6" would read ¥ 12,345.60.
                                        if (!TextUtils.isEmpty(dataBean.getTotalAmount())) {
                                            double totalRemittance = Double.parseDouble(dataBean.getTotalAmount());
                                            totalRemittanceText.setText(FormatUtils.formatNumber(totalRemittance,"\u00a5 #,##0.00"));
                                        }
                                        // showData is the base class method that receives this
                                        // page's rows.
                                        showData(dataBean.getDataList());
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed load-more steps the page back; the empty layout shows only
                            // when nothing was loaded.
                            if (refreshing) {
                                refreshLayout.refreshComplete();
                            } else {
                                // Example: a failed request for page 4 sets the index back to 3,
                                // so the next load-more asks for page 4 again.
                                pageIndex--;
                                recyclerView.loadMoreComplete();
                            }
                            if (adapter.getItemCount() == 0) {
                                loadManager.showEmpty();
                            }
                        }
                    });
        } catch (Exception e) {
            // Failures while building the parameters or subscribing are only printed.
            e.printStackTrace();
        }
    }

    @Override
    protected int getEmptyLayout() {
        // Supplies the base class's empty state, the same layout the income screen falls back to.
        return R.layout.myself_income_empty;
    }

    // Static bodies that the hand-woven closures of this class call.
    static void aroundBody0(MyRemittanceDetailActivity target, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Calls onForward directly; the join point argument is not used.
        target.onForward(v);
    }
}
