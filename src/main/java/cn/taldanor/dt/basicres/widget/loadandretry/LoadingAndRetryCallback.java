/*
 * Lets a screen supply its own loading, retry and empty views, each either as a layout resource id
 * or a ready-made View, and be told when each view is created; only onRetryViewCreated must be
 * implemented, and every other method defaults to doing nothing, 0 or null.
 */
package cn.taldanor.dt.basicres.widget.loadandretry;

import android.view.View;

/**
 * 加载中、重试、空布局的回调抽象类
 */

public abstract class LoadingAndRetryCallback {

    /**
     * 重试view创建后回调
     */
    public abstract void onRetryViewCreated(View convertView);

    public void onLoadingViewCreated(View convertView) {

    }

    public void onEmptyViewCreated(View convertView) {

    }


    /**
     * 加载中布局
     */
    public int getLoadingLayoutId() {
        // 0 means no custom layout; the has checks below treat 0 as absent.
        return 0;
    }

    /**
     * 重试界面
     */
    public int getRetryLayoutId() {
        return 0;
    }

    /**
     * 空布局
     */
    public int getEmptyLayoutId() {
        return 0;
    }

    public View getLoadingView() {
        return null;
    }

    public View getRetryView() {
        return null;
    }

    public View getEmptyView() {
        return null;
    }

    public boolean hasLoadingView() {
        // True if either a layout id or a View is supplied; when both are, LoadingAndRetryManager
        // uses the layout id and ignores the View.
        return getLoadingLayoutId() != 0 || getLoadingView() != null;
    }

    public boolean hasRetryView() {
        return getRetryLayoutId() != 0 || getRetryView() != null;
    }

    public boolean hasEmptyView() {
        return getEmptyLayoutId() != 0 || getEmptyView() != null;
    }
}
