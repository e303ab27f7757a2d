/*
 * Base list screen: a pull-to-refresh layout around a RecyclerViewWidget, with loading, empty and
 * retry views from LoadingAndRetryManager and page-based loading. onInitView wires the views and
 * shows the loading state. onInitData builds the adapter and header, then calls loadData, which
 * requests a page when the network is up and shows the empty view otherwise. The refreshing flag
 * picks the page: requestPage sets pageIndex to 1 for a refresh or advances it for load-more, then
 * calls the subclass's fetchData. fetchData must pass its results to showData, which replaces or
 * appends rows and ends whichever indicator was running.
 */
package cn.taldanor.dt.basicres.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.taldanor.dt.basicres.R;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;

import com.daldaro.commlibrary.network.NetworkUtil;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.refresh.OnRefreshListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础界面
 */

public abstract class BaseListActivity<T> extends BaseActivity implements HeaderAndFooterRecyclerViewAdapter.OnItemClickListener, OnLoadMoreListener {
    protected PullToRefLayout refreshLayout;
    protected CommonAdapter<T> adapter;
    protected LoadingAndRetryManager loadManager;
    public RecyclerViewWidget recyclerView;
    public List<T> dataList = new ArrayList<>();
    /**
     * True for the first load and for pull-to-refresh, set false by loadMore; showData reads it to
     * choose replace or append, so it must still match the request when results arrive.
     */
    protected boolean refreshing = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.common_base_activity_list;
    }

    @Override
    protected void onInitView() {
        // Both views come from common_base_activity_list unless getLayoutResource is overridden;
        // the refresh listener below needs refreshLayout to exist.
        refreshLayout = (PullToRefLayout) findViewById(R.id.pull_ref_lay);
        recyclerView = (RecyclerViewWidget) findViewById(R.id.rv_list);
        if (recyclerView != null) {
            recyclerView.setOnLoadMoreListener(this);
            recyclerView.setLayoutManager(createLayoutManager());
            recyclerView.setOnItemClickListener(this);
        }

        // The retry and empty views are placed over refreshLayout; an empty-layout id of 0 from
        // getEmptyLayout selects common_base_empty.
        loadManager = LoadingAndRetryManager.create(refreshLayout, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reuses the current refreshing flag: after a failed load-more it
                        // requests the failed page again rather than page 1.
                        if (!refreshing && NetworkUtil.isNetworkAvailable()) {
                            fetchData();
                        } else {
                            // After a refresh, or with no network, loadData runs again, which
                            // shows the empty view while offline.
                            loadData();
                        }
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
                // Pull-to-refresh always restarts from page 1.
                refreshing = true;
                requestPage();
            }
        });
    }

    @Override
    protected void onInitData() {
        adapter = createAdapter();
        // Any header is added before the adapter is attached, and the first load starts only after
        // that.
        adapter.setDatas(dataList);
        View headerView = createHeaderView();
        if (null != headerView) {
            recyclerView.addHeaderView(headerView);
        }
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * 用于RecycleView特殊处理
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }

    protected abstract CommonAdapter<T> createAdapter();

    /**
     * 创建头部局，默认为NULL，需要时子类重写该方法
     *
     * @return 头部局的View
     */
    protected View createHeaderView() {
        return null;
    }

    /**
     * 获取列表为空时要显示的布局
     *
     * @return
     */
    protected int getEmptyLayout() {
        return 0;
    }

    /**
     * 加载数据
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

    /**
     * 触发刷新或者加载更多时请求
     */
    private void requestPage() {
        // Example: after pages 1 and 2 have loaded, loadMore makes pageIndex 3; a refresh resets
        // it to 1.
        if (refreshing) {
            pageIndex = 1;
        } else {
            ++pageIndex;
        }
        fetchData();
    }

    /**
     * 准备数据，这里子类实现，获取数据
     */
    protected abstract void fetchData();

    /**
     * 显示获取的数据
     *
     * @param data
     */
    public void showData(@NonNull List<T> data) {
        // On refresh the old list is cleared first. dataList then points at the new page itself,
        // not a merged list, so after a load-more it holds only the latest page, and addMoreDatas
        // is given just that page.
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
            // A full page means more may follow: with pageSize 20, a 20-item page keeps load-more
            // on and a 12-item page turns it off.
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
            if (recyclerView != null) {
                recyclerView.loadMoreComplete();
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载下一页
     */
    @Override
    public void loadMore() {
        // Marks the request as a page append before the index advances.
        refreshing = false;
        requestPage();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // Looks up the item in the adapter's data at the position the listener reports.
        onItemClicked(adapter.getmDatas().get(position), holder, position);
    }

    /**
     * 条目被点击
     *
     * @param item
     * @param holder
     * @param position
     */
    protected abstract void onItemClicked(T item, RecyclerView.ViewHolder holder, int position);

}
