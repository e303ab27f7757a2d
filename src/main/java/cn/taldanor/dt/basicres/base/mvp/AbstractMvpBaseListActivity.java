/*
 * Provides a paged, pull-to-refresh list screen on top of the MVP base activity. onInitView binds
 * the refresh layout and list widget, creates the adapter and a loading/empty/retry overlay, and
 * onInitData then attaches the adapter and starts the first request. A pull-down sets isRefreshing
 * to true and a load-more callback sets it to false; both go through loadPage, which adjusts
 * pageIndex and calls the subclass's loadData. The subclass must deliver each page back through
 * onDataLoaded. isRefreshing is the shared flag that decides whether a page replaces or extends
 * the adapter's data, and which progress indicator is finished.
 */
package cn.taldanor.dt.basicres.base.mvp;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.taldanor.dt.basicres.R;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;

import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commlibrary.network.NetworkUtil;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.refresh.OnRefreshListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类。MVP模式
 */

public abstract class AbstractMvpBaseListActivity<V extends BaseView, P extends BasePresenterImpl<V>, T> extends
        AbstractMvpBaseActivity<V, P> implements HeaderAndFooterRecyclerViewAdapter.OnItemClickListener,
        OnLoadMoreListener {

    /**
     * Bound by ButterKnife, and assigned again with findViewById in onInitView before any use.
     */
    @BindView(R.id.pull_ref_lay)
    public PullToRefLayout mPullToRef;

    @BindView(R.id.rv_list)
    public RecyclerViewWidget mRecyclerView;

    protected LoadingAndRetryManager loadRetryHelper;


    /**
     * True means the next page replaces the list and pageIndex restarts at 1; false means the page
     * is appended. It starts true so that the first load is a refresh.
     */
    protected boolean isRefreshing = true;

    public CommonAdapter<T> adapter;

    /**
     * After onDataLoaded this holds only the last page received, not the accumulated list; the
     * adapter keeps the full list.
     */
    public List<T> datas = new ArrayList<>();

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }

    /**
     * Returning 0 selects the default common_base_empty layout in getEmptyLayoutId.
     */
    protected int getEmptyLayoutResource() {
        return 0;
    }

    protected void onEmptyViewInflated(View view) {

    }

    protected abstract CommonAdapter<T> createAdapter();

    /**
     * 创建头部view
     *
     * @return
     */
    protected View createHeaderView() {
        return null;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.common_base_activity_list;
    }

    @Override
    protected void onInitView() {

        mPullToRef = findViewById(R.id.pull_ref_lay);
        mRecyclerView = findViewById(R.id.rv_list);
        if (mRecyclerView != null) {
            mRecyclerView.setOnLoadMoreListener(this);
            mRecyclerView.setOnItemClickListener(this);
            mRecyclerView.setHasLoadMore(true);
            mRecyclerView.setLayoutManager(createLayoutManager());
        }

        adapter = createAdapter();

        // The overlay wraps mPullToRef, so the layout must contain pull_ref_lay; mPullToRef is
        // also used unguarded just below for the refresh listener.
        loadRetryHelper = LoadingAndRetryManager.create(mPullToRef, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View rootView) {
                rootView.findViewById(R.id.tv_refresh_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.info("AbstractMvpBaseListActivity", "点击重试");
                        // When a refresh failed, or the network is down, requestData is used
                        // instead. It shows the empty view when offline, or otherwise goes through
                        // loadPage, which restarts at page 1 when isRefreshing is true.
                        if (!isRefreshing && NetworkUtil.isNetworkConnected()) {
                            // The failed page is still at pageIndex, so it is fetched again as is.
                            loadData();
                        } else {
                            requestData();
                        }
                    }
                });
            }

            @Override
            public int getEmptyLayoutId() {
                int emptyLayoutId = getEmptyLayoutResource();
                // 0 is the "not overridden" value from getEmptyLayoutResource.
                if (emptyLayoutId == 0) {
                    emptyLayoutId = R.layout.common_base_empty;
                }
                return emptyLayoutId;
            }

            @Override
            public void onEmptyViewCreated(View rootView) {
                super.onEmptyViewCreated(rootView);
                onEmptyViewInflated(rootView);
            }
        });
        // Must come after loadRetryHelper is created, because showLoading calls it without a null
        // check.
        showLoading();
        // 添加下拉刷新监听器
        mPullToRef.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新操作
                isRefreshing = true;

                // 加载数据
                loadPage();

            }
        });
    }

    @Override
    protected void onInitData() {
        // 绑定数据
        adapter.setDatas(datas);

        // 添加头部
        View headerView = createHeaderView();
        if (headerView != null) {
            mRecyclerView.addHeaderView(headerView);
        }

        // 设置适配器
        mRecyclerView.setAdapter(adapter);
        // isRefreshing is still true here, so the first request loads page 1.
        requestData();

    }

    private void requestData() {
        // Offline, no request is made and the empty view is shown instead of loading.
        if (NetworkUtil.isNetworkConnected()) {
            loadPage();
        } else {
            if (loadRetryHelper != null) {
                loadRetryHelper.showEmpty();
            }
        }
    }

    /**
     * Receives one page from the subclass; adapter and list are null-checked, but loadRetryHelper
     * must already exist.
     */
    public void onDataLoaded(List<T> datas) {
        if (isRefreshing) {
            this.datas.clear();
        }
        loadRetryHelper.showContent();
        this.datas = datas;
        if (adapter != null) {
            if (isRefreshing) {
                adapter.setDatas(this.datas);
            } else {
                adapter.addMoreDatas(this.datas);
            }
        }
        if (mRecyclerView != null) {
            // A full page suggests more pages may follow: with a pageSize of 10, a 10-item page
            // keeps load-more enabled, while a 7-item page disables it.
            if (this.datas.size() >= pageSize) {
                mRecyclerView.setHasLoadMore(true);
            } else {
                mRecyclerView.setHasLoadMore(false);
            }
        }
        // Only the indicator that started the load is stopped: the pull header for a refresh, the
        // list footer for load-more.
        if (isRefreshing) {
            // 下拉刷新操作
            if (mPullToRef != null) {
                mPullToRef.refreshComplete();
            }

        } else {
            if (mRecyclerView != null) {
                mRecyclerView.finishLoadMore();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }



    @Override
    public void showLoading() {
        super.showLoading();
        loadRetryHelper.showLoading();
    }

    @Override
    public void loadMore() {
        // Load-more is a non-refresh, so loadPage advances pageIndex instead of resetting it.
        isRefreshing = false;
        loadPage();

    }

    /**
     * Example: page 1 after a refresh, then two loadMore calls fetch pages 2 and 3; a later
     * pull-down goes back to 1.
     */
    protected void loadPage() {
        if (isRefreshing) {
            this.pageIndex = 1;
        } else {
            this.pageIndex++;
        }
        loadData();
    }


    protected abstract void loadData();


    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
        // The item is taken from the adapter's full list, not from datas, which holds only the
        // last page.
        onDataItemClicked(adapter.getmDatas().get(position), vh, position);
    }

    protected abstract void onDataItemClicked(T data, RecyclerView.ViewHolder vh, int position);

    @Override
    public void showEmpty() {
        super.showEmpty();
        if (loadRetryHelper != null) {
            loadRetryHelper.showEmpty();
        }
    }

    public void showEmptyMessage(String title, String desc) {
        super.showEmpty();
        if (loadRetryHelper != null) {
            // The text is the title alone when desc is empty, otherwise the title and desc on two
            // lines, e.g. "No orders\nTry later".
            loadRetryHelper.showMessage(null, TextUtils.isEmpty(desc) ? title : title + "\n" + desc);
        }
    }

    @Override
    public void showRetry() {
        super.showRetry();
        if (loadRetryHelper != null) {
            loadRetryHelper.showRetry();
        }
    }

}
