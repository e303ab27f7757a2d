/*
 * Fragment version of the paged list screen. It extends BaseAppFragment directly, so it has none
 * of BaseFragment's wait-dialog or browse-log handling. initView finds the refresh layout and
 * RecyclerViewWidget, adds a divider and layout manager and sets up the loading, empty and retry
 * views; setupAdapter then creates the adapter and starts the first load in the same pass.
 * requestPage uses the refreshing flag to choose page 1 or the next page. The subclass's fetchData
 * performs the request and passes results to showData, which replaces or appends rows and ends the
 * running refresh or load-more indicator.
 */
package cn.taldanor.dt.basicres.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.taldanor.dt.basicres.R;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;

import com.daldaro.base.BaseAppFragment;
import com.daldaro.commlibrary.network.NetworkUtil;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.daldaro.commonadapter.multi.DividerItemDecoration;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.refresh.OnRefreshListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础Fragment，封装了刷新加载更多、空布局、网络请求失败布局显示隐藏逻辑
 */

public abstract class BaseListFragment<T> extends BaseAppFragment implements HeaderAndFooterRecyclerViewAdapter.OnItemClickListener, OnLoadMoreListener {
    public PullToRefLayout refreshLayout;
    public RecyclerViewWidget recyclerView;
    protected CommonAdapter<T> adapter;
    protected LoadingAndRetryManager loadManager;
    public List<T> dataList = new ArrayList<>();
    /**
     * Starts true so the first load fetches page 1; loadMore sets it false and pull-to-refresh
     * sets it back.
     */
    protected boolean refreshing = true;
    public int pageIndex = 1;
    /**
     * A returned page at least this large is taken to mean more pages exist.
     */
    public int pageSize = 20;

    protected abstract CommonAdapter<T> createAdapter();

    /**
     * 请求数据
     */
    protected abstract void fetchData();

    @Override
    protected int getLayoutId() {
        return R.layout.common_base_fragment_list;
    }

    /**
     * 初始化view
     *
     * @param view
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        refreshLayout = (PullToRefLayout) view.findViewById(R.id.pull_ref_lay);
        recyclerView = (RecyclerViewWidget) view.findViewById(R.id.rv_list);
        if (recyclerView != null) {
            recyclerView.setOnLoadMoreListener(this);
            recyclerView.setOnItemClickListener(this);
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
            recyclerView.setLayoutManager(createLayoutManager());
        }

        // Retry and empty views are laid over refreshLayout, and a 0 from getEmptyLayout picks
        // common_base_empty.
        loadManager = LoadingAndRetryManager.create(refreshLayout, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reuses the current refreshing flag: after a failed load-more it
                        // requests the same page again.
                        if (!refreshing && NetworkUtil.isNetworkAvailable()) {
                            // Example: a load-more for page 3 fails; this makes pageIndex 2, and
                            // requestPage raises it back to 3.
                            --pageIndex;
                        }
                        // With refreshing true this restarts from page 1; offline, loadData shows
                        // the empty view instead.
                        loadData();
                    }
                });
            }

            @Override
            public int getEmptyLayoutId() {
                int emptyLayout = getEmptyLayout();
                return emptyLayout == 0 ? R.layout.common_base_empty : emptyLayout;
            }
        });
        loadManager.showLoading();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshing = true;
                requestPage();
            }
        });

        // The adapter is set up and the first load runs during view creation, after the refresh
        // listener is in place.
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = createAdapter();
        adapter.setDatas(dataList);
        View headerView = createHeaderView();
        if (null != headerView) {
            recyclerView.addHeaderView(headerView);
        }
        recyclerView.setAdapter(adapter);

        loadData();
    }

    /**
     * 创建并得到RecyclerView的布局管理器，在加载adapter之前调用
     * 默认为Linear竖向列表，需要其它形式（如Grid等）时由子类重写该方法
     *
     * @return RecyclerView的布局管理器实例
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext().getApplicationContext());
    }

    /**
     * 创建头部局，默认为NULL，需要时子类重写该方法
     *
     * @return 头部局的View
     */
    protected View createHeaderView() {
        return null;
    }

    /**
     * 获取空布局，在创建空布局时使用
     * 默认为0，需要空布局界面不同时，由子类实现
     *
     * @return 空布局layoutId
     */
    protected int getEmptyLayout() {
        return 0;
    }

    /**
     * Without a network the empty view is shown, no request is made and pageIndex is left as it
     * is.
     */
    private void loadData() {
        if (NetworkUtil.isNetworkAvailable()) {
            requestPage();
        } else {
            if (loadManager != null) {
                loadManager.showEmpty();
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // The reported position is used directly as an index into the adapter's data list.
        onItemClicked(adapter.getmDatas().get(position), holder, position);
    }

    protected abstract void onItemClicked(T item, RecyclerView.ViewHolder holder, int position);

    /**
     * 加载下一页
     */
    @Override
    public void loadMore() {
        refreshing = false;
        requestPage();
    }

    /**
     * Example: pageIndex 2 plus loadMore gives 3; a refresh sets it back to 1 before fetchData
     * reads it.
     */
    private void requestPage() {
        if (refreshing) {
            pageIndex = 1;
        } else {
            ++pageIndex;
        }
        fetchData();
    }

    public void showData(List<T> data) {
        // The old list is cleared before dataList is replaced by the new page, so afterwards it
        // refers to the caller's list and holds only the last page received.
        if (refreshing) {
            dataList.clear();
        }
        loadManager.showContent();
        dataList = data;
        if (adapter != null) {
            if (refreshing) {
                adapter.setDatas(dataList);
            } else {
                adapter.addMoreDatas(dataList);
            }
        }

        /**
         * 设置是否有更多的请求
         */
        if (recyclerView != null) {
            // With pageSize 20, a page of 20 or more keeps load-more enabled; 19 or fewer disables
            // it.
            if (dataList.size() >= pageSize) {
                recyclerView.setHasLoadMore(true);
            } else {
                recyclerView.setHasLoadMore(false);
            }
        }

        //如果是刷新操作且刷新布局不为null
        if (refreshing) {
            if (refreshLayout != null) {
                refreshLayout.refreshComplete();
            }
        } else {
            // Only the indicator that matches the request type is ended; the other is left as it
            // was.
            if (recyclerView != null) {
                recyclerView.loadMoreComplete();
            }
        }

        // A full redraw follows once setDatas or addMoreDatas has updated the rows.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
