/*
 * Shows a paged list of income records with sticky section headers, pull-to-refresh and load-more.
 * onInitView wires the widgets, then onInitData calls loadData, which shows the loading state and
 * requests a page, or shows the empty state when offline. Refresh and load-more both go through
 * loadNextPage, and the isRefresh flag decides whether the page index resets and whether results
 * replace or extend the list. requestIncomeList fetches on the io scheduler and delivers on the
 * main thread, where showIncomeList or onError completes the matching refresh or load-more
 * indicator. A tip text with a tappable span opens an explanatory dialog.
 */
package cn.taldanor.dt.myself.business.income;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.R2;
import cn.taldanor.dt.myself.business.entity.MyInconeListEntity;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commlibrary.network.NetworkUtil;
import com.daldaro.commonadapter.multi.DividerItemDecoration;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.refresh.OnRefreshListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收益明细
 */
@Route(path = "/myself/MyIncomeDetailActivity")
public class MyIncomeDetailActivity extends BaseActivity
        implements OnLoadMoreListener {

    @BindView(R2.id.rv_list)
    RecyclerViewWidget mRvIncomeDetailList;
    @BindView(R2.id.pull_ref_lay)
    PullToRefLayout mPullRefLay;
    @BindView(R2.id.tv_tips)
    TextView tvTips;
    private IncomeDetailAdapter adapter;

    /**
     * Starts true so the first load from onInitData counts as a refresh; loadMore sets it false
     * and only a pull sets it back to true.
     */
    protected boolean isRefresh = true;
    protected LoadingAndRetryManager loadAndRetryHelper;
    /**
     * Handed to the adapter at construction; showIncomeList later points this field at each
     * received page, so after a response it refers to that page's list.
     */
    public ArrayList<MyInconeListEntity.DataListBean> dataList = new ArrayList<>();

    private String settlementType;
    private StickyRecyclerHeadersDecoration stickyHeaderDecoration;


    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_income_details;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.myself_income_details);
        // The forward view on the action bar is the service introduction entry handled by
        // onForward.
        showForwardView(R.string.myself_service_introduce, R.color.color_818CAB, true);

        if (getIntent() != null) {
            settlementType = getIntent().getStringExtra("settlementType");
        }
        mPullRefLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always restarts from page 1, even after load-more calls have set the flag
                // to false.
                isRefresh = true;
                loadNextPage();
            }
        });
        setupTipText();
        // Wraps the pull-to-refresh layout so that the loading, empty, message and content states
        // can be swapped over it; tapping the retry view goes back through loadData, which checks
        // the network again.
        loadAndRetryHelper = LoadingAndRetryManager.create(mPullRefLay, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public int getEmptyLayoutId() {
                int id = getEmptyLayout();
                // getEmptyLayout returns 0 here, so the income empty layout is used; a non-zero id
                // would take its place.
                return id == 0 ? R.layout.myself_income_empty : id;
            }
        });
        adapter = new IncomeDetailAdapter(this, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvIncomeDetailList.setLayoutManager(layoutManager);
        // The sticky header decoration reads header ids and views from the adapter, so it is built
        // from the same adapter that is set on the list below.
        stickyHeaderDecoration = new StickyRecyclerHeadersDecoration(adapter);
        mRvIncomeDetailList.setHasLoadMore(true);
        mRvIncomeDetailList.setOnLoadMoreListener(this);
        mRvIncomeDetailList.addItemDecoration(stickyHeaderDecoration);
        // notifyDataSetChanged at the end of showIncomeList arrives here as onChanged, and the
        // cached headers are dropped so they are rebuilt from the new rows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                stickyHeaderDecoration.invalidateHeaders();
            }
        });
        mRvIncomeDetailList.addItemDecoration(new DividerItemDecoration(this, 1));
        mRvIncomeDetailList.setItemAnimator(new DefaultItemAnimator());
        mRvIncomeDetailList.setAdapter(adapter);
    }

    @Override
    @ClickTrack(actionId = "112", desc = "收支明细--服务介绍", triggerType = Event.CLICK)
    public void onForward(View v) {
        // Opens the service introduction page titled with the income details string.
        ActivityRouter.openWebPage("pages/app_native/service_introduction.html", getString(R.string.myself_income_details),"");
    }

    private int getEmptyLayout() {
        return 0;
    }

    @Override
    protected void onInitData() {
        loadData();
    }

    private void loadData() {
        // When offline, no request is made and the page index does not change; the empty layout is
        // shown instead.
        if (NetworkUtil.isNetworkAvailable()) {
            loadAndRetryHelper.showLoading();
            loadNextPage();
        } else if (loadAndRetryHelper != null) {
            loadAndRetryHelper.showEmpty();
        }
    }


    /**
     * The index changes before the request and is stepped back if a load-more fails. Example: a
     * refresh sets 1, and two loadMore() calls after it request pages 2 and then 3.
     */
    private void loadNextPage() {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        requestIncomeList();
    }

    /**
     * 请求收益明细列表
     */
    private void requestIncomeList() {
        try {
            HashMap<String,Object> params = RequestParams.buildParams();
            // Requests the current user's records, with isValid and sortType sent as the fixed
            // value "1"; RequestUtils encodes the whole map before the call.
            params.put("customerId", new UserControl().getUserId());
            params.put("pageSize", pageSize);
            params.put("pageIndex", pageIndex);
            params.put("isValid", "1");
            params.put("sortType", "1");
            ApiClient.getMyselfApi().
                    getIncomeList(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object obj) {
                            BaseResponse bean = (BaseResponse) obj;
                            handleResponse(bean);
                        }

                        public void handleResponse(BaseResponse<MyInconeListEntity> bean) {
                            // Only responses flagged successful are handled, and a code matching
                            // neither case leaves the response unused.
                            if (bean.isResponseStatus()) {
                                switch (bean.getResponseCode()) {
                                    case "fail":
                                        // A "fail" code with nothing loaded yet shows the
                                        // no-income message in place of the list; if rows already
                                        // exist, the response's list is shown as a normal page.
                                        if (dataList == null || dataList.size() <= 0) {
                                            loadAndRetryHelper.showMessage(getResources().getString(R.string.myself_no_income_record));
                                        } else {
                                            showIncomeList(bean.getResponseData().getDataList());
                                        }
                                        break;
                                    case "":
                                        showIncomeList(bean.getResponseData().getDataList());
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtils.error("MyIncomeDetailActivity","------>"+e.getMessage());
                            if (isRefresh) {
                                if (mPullRefLay != null) {
                                    mPullRefLay.refreshComplete();
                                }
                            } else {
                                // Example: if loading page 3 fails, the index goes back to 2, so
                                // the next loadMore asks for page 3 again.
                                pageIndex--;
                                if (mRvIncomeDetailList != null) {
                                    mRvIncomeDetailList.loadMoreComplete();
                                }
                            }
                            // The empty layout replaces the list only when nothing has been
                            // loaded; an error with rows on screen keeps them visible.
                            if (adapter.getItemCount() == 0) {
                                loadAndRetryHelper.showEmpty();
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions while building the parameters or subscribing are only printed.
            e.printStackTrace();
        }
    }

    private void showIncomeList(ArrayList<MyInconeListEntity.DataListBean> dataList) {
        // On refresh the old rows are cleared before the new page is taken in; on load-more they
        // stay and the page is appended.
        if (isRefresh) {
            this.dataList.clear();
        }
        loadAndRetryHelper.showContent();
        // From here on, this.dataList refers to the received page, so replaceItems and appendItems
        // are given only that page.
        this.dataList = dataList;
        if (isRefresh) {
            adapter.replaceItems(this.dataList);
        } else {
            adapter.appendItems(this.dataList);
        }
        if (mRvIncomeDetailList != null) {
            // A page shorter than pageSize counts as the last one: with a page size of 20, a page
            // of 20 rows keeps load-more on and a page of 7 turns it off.
            if (dataList.size() >= pageSize) {
                mRvIncomeDetailList.setHasLoadMore(true);
            }else {
                mRvIncomeDetailList.setHasLoadMore(false);
            }
        }

        // The indicator that is completed matches the action that started the request, either a
        // pull or a load-more.
        if (isRefresh) {
            if (mPullRefLay != null) {
                mPullRefLay.refreshComplete();
            }
        } else {
            if (mRvIncomeDetailList != null) {
                mRvIncomeDetailList.loadMoreComplete();
            }
        }
        // Also fires the observer registered in onInitView, which invalidates the sticky headers.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore() {
        isRefresh = false;
        loadNextPage();
    }

    public void setupTipText(){
        // The text is built from separate pieces so their lengths can locate the tappable part
        // below.
        String textStr = "温馨提示：付费问诊服务" + "“完成”"+ "后，费用会存入您的账户"+ "，但接诊后未回复患者的问诊费用则不会存入您的账户";
        SpannableString ss = new SpannableString(textStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                new DialogHelper(MyIncomeDetailActivity.this).showConfirm("一次问诊服务中，您的“回复剩余次数”或“剩余时间”用尽时，视为此次问诊“已完成”", "确认", true, null);
            }
        };
        // The prefix before the quoted word is 11 characters long and the quoted word with its
        // quotation marks is 4, so the clickable and colour spans cover characters 11 up to 15,
        // end excluded.
        ss.setSpan(clickableSpan, "温馨提示：付费问诊服务".length(), "温馨提示：付费问诊服务".length() + "“完成”".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_0C8EF3));
        ss.setSpan(colorSpan, "温馨提示：付费问诊服务".length(), "温馨提示：付费问诊服务".length() + "“完成”".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the TextView pass taps to the ClickableSpan; the transparent
        // highlight removes the coloured box that would otherwise appear on press.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvTips.setText(ss);
    }

    // Static bodies that the hand-woven closures of this class call.
    static void aroundBody0(MyIncomeDetailActivity target, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Calls onForward directly; the join point argument is not used.
        target.onForward(v);
    }
}
