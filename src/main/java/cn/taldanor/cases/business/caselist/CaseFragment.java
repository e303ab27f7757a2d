/*
 * Shows the signed-in user's case list with pull-to-refresh, paging, and loading, empty and retry
 * states. initViews wires the title bar, the refresh listener, the loading/retry manager, the
 * RecyclerView and its adapter, then shows the loading view and asks the presenter for a page. The
 * presenter answers through success or failed, which replace or append adapter rows depending on
 * pageIndex and switch between content, no-more footer, empty view and retry view. pageIndex is
 * shared state: refreshes reset it to 1, each successful page increments it, and loadMore and
 * retry reuse its current value. A sticky CaseRefreshEvent only sets needRefresh, which onResume
 * acts on; showing the fragment again after it was hidden also reloads page one.
 */
package cn.taldanor.cases.business.caselist;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.taldanor.cases.R;
import cn.taldanor.cases.business.entity.ItemCaseEntity;
import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseFragment;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.bingoogolapple.titlebar.BGATitleBar;

import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.g.NoDoubleClickListener;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commonadapter.multi.DividerItemDecoration;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.refresh.OnRefreshListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 我的病例列表
 */
public class CaseFragment extends AbstractMvpBaseFragment<CaseListContract.View, CaseListPresenter>
        implements CaseListContract.View, InteractInterface, OnLoadMoreListener {

    @BindView(R.id.pull_ref_lay)
    PullToRefLayout mPullRefLay;

    @BindView(R.id.rv_caselist)
    RecyclerViewWidget mRvCaselist;

    /**
     * Holds the rows on screen; whether getmDatas() is empty decides between full-screen empty or
     * retry views and inline footer states.
     */
    private CaseItemAdapter adapter;
    /**
     * 是否需要重新获取数据
     */
    public boolean needRefresh;
    /**
     * Swaps the pull layout between loading, content, empty and retry views; it is created in
     * initViews, so it must not be used before that runs.
     */
    protected LoadingAndRetryManager loadAndRetryManager;

    @Override
    protected int getLayoutId() {
        return R.layout.cases_fragment_case;
    }

    /**
     * Target of the add button on the empty view; its body is empty here, and subclasses may
     * override it.
     */
    public void onAddCaseClick() {

    }

    @Override
    protected void initViews(final View rootView) {
        BGATitleBar titleBar = (BGATitleBar) rootView.findViewById(R.id.case_titlebar);
        titleBar.setTitleText(R.string.cases_title);
        titleBar.hiddenLeftCtv();
        titleBar.getTitleCtv().setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        mPullRefLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes success replace the adapter rows instead of appending
                // to them.
                pageIndex = 1;
                mPresenter.getCaseList(pageIndex, pageSize, "");
            }
        });
        loadAndRetryManager = LoadingAndRetryManager.create(mPullRefLay, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View rootView) {
                rootView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Retry resends the current pageIndex, which failed never advances, so the
                        // same page that failed is requested again.
                        mPresenter.getCaseList(pageIndex, pageSize, "");
                    }
                });
            }

            @Override
            public int getEmptyLayoutId() {
                return R.layout.cases_empty_case_list;
            }

            @Override
            public void onEmptyViewCreated(View emptyView) {
                super.onEmptyViewCreated(emptyView);
                rootView.findViewById(R.id.ll_case_empty_add).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        onAddCaseClick();
                    }
                });
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCaselist.setLayoutManager(manager);
        // Load-more starts enabled; success turns it off once a page shorter than 20 rows arrives.
        mRvCaselist.setHasLoadMore(true);
        mRvCaselist.addItemDecoration(new DividerItemDecoration(mContext, 1));
        mRvCaselist.setOnLoadMoreListener(this);
        adapter = new CaseItemAdapter(mContext, R.layout.cases_item_case);
        mRvCaselist.setAdapter(adapter);
        // The loading view stays until success or failed swaps it for content, empty or retry.
        loadAndRetryManager.showLoading();
        mPresenter.getCaseList(pageIndex, pageSize, "");

        mRvCaselist.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // Checks both the list and the row for null before opening the detail screen;
                // caseId is converted to a string by concatenation.
                if (adapter.getmDatas() != null && adapter.getmDatas().get(position) != null) {
                    ActivityRouter.openCaseDetail(mContext,
                            adapter.getmDatas().get(position).getCaseId() + "", "", false, false);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus throws if an already
        // registered subscriber registers again, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps events arriving while the fragment is stopped, so
        // a refresh flag set then is seen on the next onResume.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * when register runs; the reload itself waits for onResume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onMessageEvent(CaseRefreshEvent event) {
        needRefresh = true;
        LogUtils.info("-----------------------------", "" + event.getRefresh());
    }

    public void refreshData() {
        // Online, autoRefresh fires onRefreshBegin, which resets pageIndex and reloads; offline,
        // the current rows stay and the empty view is shown only when there are none.
        if (isNetworkConnected()) {
            mPullRefLay.autoRefresh();
        } else {
            if (adapter.getmDatas() == null || adapter.getmDatas().size() == 0) {
                loadAndRetryManager.showEmpty();
            }
        }
    }

    @Override
    public void success(List<ItemCaseEntity.DataListBean> data) {
        loadAndRetryManager.showContent();
        // Page 1 ends the pull spinner and replaces the rows; any later page is appended.
        if (pageIndex == 1) {
            mPullRefLay.refreshComplete();
            adapter.setDatas(data);
        } else {
            adapter.addMoreDatas(data);
        }
        // A page with fewer than 20 rows is taken as the last one; for example 12 rows on page 1
        // show the no-more footer, while 0 rows with an empty adapter show the empty view.
        if (data.size() < 20) {
            if (adapter.getmDatas() != null && adapter.getmDatas().size() > 0) {
                mRvCaselist.setHasLoadMore(false);
                mRvCaselist.showNoMoreData();
            } else {
                loadAndRetryManager.showEmpty();
            }

        } else {
            mRvCaselist.setHasLoadMore(true);
        }
        // pageIndex advances only on success, so after page 1 arrives the next loadMore asks for
        // page 2.
        pageIndex++;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void failed(int code) {
        hideWaitDialog();
        // pageIndex is left unchanged here, so a later retry or load-more asks for the same page
        // again.
        if (pageIndex == 1) {
            mPullRefLay.refreshComplete();
        }
        //等于fail没有更多了
        if (-1 == code) {
            if (adapter.getmDatas() != null && adapter.getmDatas().size() > 0) {
                mRvCaselist.setHasLoadMore(false);
                mRvCaselist.showNoMoreData();
            } else {
                loadAndRetryManager.showEmpty();
            }
        } else {
            // Any code other than -1, including the 0 the presenter sends on network errors, shows
            // an inline footer error when rows exist and the full retry view otherwise.
            if (adapter.getmDatas() != null && adapter.getmDatas().size() > 0) {
                mRvCaselist.showLoadMoreError();
            } else {
                loadAndRetryManager.showRetry();
            }
        }
    }


    @Override
    public void onResume() {
        LogUtils.info("================", "onResume");
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before reloading, so one event causes exactly one reload.
            needRefresh = false;
            // With rows already shown, refreshData reloads through the pull spinner or keeps them
            // offline; with none, the full loading view is shown and page 1 is requested directly.
            if (adapter != null && adapter.getmDatas() != null && adapter.getmDatas().size() > 0) {
                refreshData();
            } else {
                pageIndex = 1;
                loadAndRetryManager.showLoading();
                mPresenter.getCaseList(pageIndex, pageSize, "");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Every time the fragment becomes visible again, page 1 is reloaded without the
            // loading view, and success replaces the rows.
            pageIndex = 1;
            mPresenter.getCaseList(pageIndex, pageSize, "");
        }
    }

    @Override
    public void loadMore() {
        // pageIndex already points at the next page because success incremented it.
        mPresenter.getCaseList(pageIndex, pageSize, "");
    }

    @Override
    public Context getAuthorityContext() {
        // Supplies the fragment's context for the InteractInterface authority checks.
        return mContext;
    }
}
