package com.daldaro.refreshandload.loadmore;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldaro.refreshandload.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with a load-more footer. When the list is scrolled to its footer (or the footer
 * is clicked in click mode, or after a failure) and more data is expected, it asks its
 * OnLoadMoreListener for the next page. The caller reports the outcome with loadMoreComplete,
 * loadMoreFail or setHasLoadMore(false) at the last page, where the footer shows "no more" or,
 * with noLoadMoreHideView, disappears. A list that never calls setHasLoadMore shows no footer.
 */
public class RecyclerViewFinal extends RecyclerView {

    private static final int MODE_CLICK = 0;

    private boolean hasLoadMore;
    private boolean paging;
    private boolean loading;
    private boolean failed;
    private boolean noLoadMoreHideView;
    private int loadMoreMode = 1;
    private OnLoadMoreListener onLoadMoreListener;
    private HeaderAndFooterRecyclerViewAdapter.OnItemClickListener onItemClickListener;
    private HeaderAndFooterRecyclerViewAdapter wrapper;
    private final List<View> headers = new ArrayList<>();
    private final ILoadMoreView loadMoreView;

    public RecyclerViewFinal(Context context) {
        this(context, null);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingViewFinal);
            loadMoreMode = a.getInt(R.styleable.LoadingViewFinal_loadMoreMode, loadMoreMode);
            noLoadMoreHideView = a.getBoolean(R.styleable.LoadingViewFinal_noLoadMoreHideView, false);
            a.recycle();
        }
        loadMoreView = new DefaultLoadMoreView(context);
        loadMoreView.getFooterView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failed || loadMoreMode == MODE_CLICK) {
                    startLoadMore();
                }
            }
        });
        updateFooter();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (loadMoreMode != MODE_CLICK && !failed && isFooterReached()) {
                    startLoadMore();
                }
            }
        });
    }

    private boolean isFooterReached() {
        LayoutManager manager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (manager == null || adapter == null) {
            return false;
        }
        int last = -1;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        }
        return last >= adapter.getItemCount() - 1;
    }

    private void startLoadMore() {
        if (!hasLoadMore || loading || onLoadMoreListener == null) {
            return;
        }
        loading = true;
        failed = false;
        loadMoreView.showLoading();
        onLoadMoreListener.loadMore();
    }

    private void updateFooter() {
        View footer = loadMoreView.getFooterView();
        ((ViewGroup) footer).getChildAt(0).setVisibility(paging && (hasLoadMore || !noLoadMoreHideView) ? VISIBLE : GONE);
        if (hasLoadMore) {
            loadMoreView.showNormal();
        } else {
            loadMoreView.showNoMore();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapper = new HeaderAndFooterRecyclerViewAdapter(adapter);
        for (View header : headers) {
            wrapper.addHeaderView(header);
        }
        wrapper.addFooterView(loadMoreView.getFooterView());
        wrapper.setOnItemClickListener(onItemClickListener);
        super.setAdapter(wrapper);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapper != null) {
            wrapper.addHeaderView(view);
        }
    }

    public void setOnItemClickListener(HeaderAndFooterRecyclerViewAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        if (wrapper != null) {
            wrapper.setOnItemClickListener(listener);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** Whether another page is expected; false at the last page. It also ends the page load. */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        paging = true;
        loading = false;
        failed = false;
        updateFooter();
    }

    /** At the last page, hide the footer instead of showing "no more". */
    public void setNoLoadMoreHideView(boolean noLoadMoreHideView) {
        this.noLoadMoreHideView = noLoadMoreHideView;
        updateFooter();
    }

    /** The requested page has arrived. */
    public void loadMoreComplete() {
        loading = false;
        updateFooter();
    }

    public void finishLoadMore() {
        loadMoreComplete();
    }

    public void onLoadMoreComplete() {
        loadMoreComplete();
    }

    /** The requested page failed: the footer offers a retry on click. */
    public void loadMoreFail() {
        loading = false;
        failed = true;
        ((ViewGroup) loadMoreView.getFooterView()).getChildAt(0).setVisibility(VISIBLE);
        loadMoreView.showFail();
    }

    public void showLoadMoreError() {
        loadMoreFail();
    }

    /** Shows "no more" even where the footer would otherwise hide. */
    public void showNoMoreData() {
        hasLoadMore = false;
        paging = true;
        loading = false;
        ((ViewGroup) loadMoreView.getFooterView()).getChildAt(0).setVisibility(VISIBLE);
        loadMoreView.showNoMore();
    }

    public void setLoadViewBackColor(@ColorInt int color) {
        loadMoreView.setLoadViewBackColor(color);
    }

    /** The footer of loading_view_final_footer_default in a frame that shrinks when it hides. */
    private static class DefaultLoadMoreView implements ILoadMoreView {

        private final FrameLayout footer;
        private final View progress;
        private final TextView message;
        private final View noMore;

        DefaultLoadMoreView(Context context) {
            footer = new FrameLayout(context);
            footer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View content = LayoutInflater.from(context).inflate(R.layout.loading_view_final_footer_default, footer, false);
            footer.addView(content);
            progress = content.findViewById(R.id.pb_loading);
            message = (TextView) content.findViewById(R.id.tv_loading_msg);
            noMore = content.findViewById(R.id.tv_no_more_msg);
        }

        private void show(boolean showProgress, int messageId) {
            progress.setVisibility(showProgress ? VISIBLE : GONE);
            message.setVisibility(messageId != 0 ? VISIBLE : GONE);
            if (messageId != 0) {
                message.setText(messageId);
            }
            noMore.setVisibility(messageId == 0 ? VISIBLE : GONE);
        }

        @Override
        public void showNormal() {
            show(false, R.string.loading_view_click_loading_more);
        }

        @Override
        public void showLoading() {
            show(true, R.string.loading_view_loading);
        }

        @Override
        public void showFail() {
            show(false, R.string.loading_view_net_error);
        }

        @Override
        public void showNoMore() {
            show(false, 0);
        }

        @Override
        public View getFooterView() {
            return footer;
        }

        @Override
        public void setLoadViewBackColor(@ColorInt int color) {
            footer.setBackgroundColor(color);
        }
    }
}
