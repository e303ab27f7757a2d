package cn.taldanor.dt.basicres.widget.loadandretry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.taldanor.dt.basicres.R;

/**
 * 加载中、重试、空布局与内容的容器，同一时间只显示其中一个
 */
public class LoadingAndRetryLayout extends FrameLayout {

    private View loadingView;
    private View retryView;
    private View emptyView;
    private View contentView;
    private final LayoutInflater inflater;

    public LoadingAndRetryLayout(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public View setLoadingLayout(int layoutId) {
        return setLoadingView(inflate(layoutId));
    }

    public View setRetryLayout(int layoutId) {
        return setRetryView(inflate(layoutId));
    }

    public View setEmptyLayout(int layoutId) {
        return setEmptyView(inflate(layoutId));
    }

    public View setLoadingView(View view) {
        loadingView = replace(loadingView, view);
        return loadingView;
    }

    public View setRetryView(View view) {
        retryView = replace(retryView, view);
        return retryView;
    }

    public View setEmptyView(View view) {
        emptyView = replace(emptyView, view);
        return emptyView;
    }

    public View setContentView(View view) {
        contentView = replace(contentView, view);
        // The content stays visible until another state is shown.
        showContent();
        return contentView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getRetryView() {
        return retryView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getContentView() {
        return contentView;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showRetry() {
        show(retryView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showContent() {
        show(contentView);
    }

    /**
     * Shows the retry view with the given text.
     */
    public void showMessage(String retryText) {
        setText(retryView, R.id.tv_retry_message, retryText);
        showRetry();
    }

    /**
     * Puts the texts into the retry and empty views and shows the empty view.
     */
    public void showMessage(String retryText, String emptyText) {
        setText(retryView, R.id.tv_retry_message, retryText);
        setText(emptyView, R.id.tv_empty_message, emptyText);
        showEmpty();
    }

    private void setText(View parent, int id, String text) {
        if (parent != null && text != null) {
            TextView textView = (TextView) parent.findViewById(id);
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    private View inflate(int layoutId) {
        return inflater.inflate(layoutId, this, false);
    }

    private View replace(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            addView(view);
            view.setVisibility(View.GONE);
        }
        return view;
    }

    private void show(View shown) {
        View[] views = {loadingView, retryView, emptyView, contentView};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
    }
}
