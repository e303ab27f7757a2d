/*
 * Wraps a screen's content in a LoadingAndRetryLayout so callers can switch between loading,
 * retry, empty and content states. The constructor finds the content's parent for an Activity,
 * Fragment or View target and swaps the content for the wrapper at the same index with the same
 * layout params. It then installs the three state views from the callback or the static defaults,
 * puts the original content inside the wrapper and fires the three created callbacks. The show
 * methods only forward to the stored wrapper.
 */
package cn.taldanor.dt.basicres.widget.loadandretry;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import cn.taldanor.dt.basicres.R;

/**
 * 管理加载中、重试、空布局与目标内容之间的切换
 */

public class LoadingAndRetryManager {

    /**
     * Assigned at the end of the constructor; every show method depends on it.
     */
    public LoadingAndRetryLayout layout;

    /**
     * Static and public, so changing one affects every manager created afterwards; each is used
     * only when the callback supplies neither a layout id nor a View for that state.
     */
    public static int loadingLayoutId = R.layout.common_base_loading;
    public static int retryLayoutId = R.layout.common_base_retry;
    public static int emptyLayoutId = R.layout.common_base_empty;
    /**
     * Field initializers run before the constructor body, so this fallback already exists when a
     * null callback is passed.
     */
    public LoadingAndRetryCallback defaultCallback = new LoadingAndRetryCallback() {
        @Override
        public void onRetryViewCreated(View convertView) {

        }
    };

    /**
     * 构造函数
     *
     * @param target 目标
     * @param l      回调
     */
    public LoadingAndRetryManager(Object target, LoadingAndRetryCallback l) {

        Context context;
        ViewGroup contentParent;

        if (l == null) {
            l = defaultCallback;
        }

        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            context = activity;
            // For an Activity the parent is the window's content frame.
            contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        } else if (target instanceof Fragment) {
            Fragment fragment = (Fragment) target;
            FragmentActivity activity = fragment.getActivity();
            // The wrapper goes into the parent of the fragment's root view, so getView must be
            // non-null, meaning the fragment's view must already be created.
            contentParent = (ViewGroup) (ViewGroup) fragment.getView().getParent();
            context = activity;
        } else if (target instanceof View) {
            View view = (View) target;
            contentParent = (ViewGroup) view.getParent();
            context = view.getContext();
        } else {
            // Any other type, including a null target, ends here.
            throw new IllegalArgumentException("the argument's type must be Fragment or Activity: init(context)");
        }

        int childCount = contentParent.getChildCount();
        // Stays 0 for Activity and Fragment targets, whose content is taken as the parent's first
        // child.
        int index = 0;
        View oldContent;
        if (target instanceof View) {
            oldContent = (View) target;
            for (int i = 0; i < childCount; i++) {
                if (contentParent.getChildAt(i) == oldContent) {
                    index = i;
                    break;
                }
            }
        } else {
            oldContent = contentParent.getChildAt(0);
        }

        // Removing before adding puts the wrapper exactly at the old index, and it takes over the
        // old content's layout params.
        contentParent.removeView(oldContent);
        LoadingAndRetryLayout contentLayout = new LoadingAndRetryLayout(context);
        contentParent.addView(contentLayout, index, oldContent.getLayoutParams());

        // 设置空布局
        applyEmptyLayout(l, contentLayout);

        // State views are installed in the order empty, retry, loading, all before the original
        // content is re-added.
        applyRetryLayout(l, contentLayout);

        applyLoadingLayout(l, contentLayout);

        //重新载入原来的布局
        contentLayout.setContentView(oldContent);

        // The callbacks fire only after the wrapper holds the content and all three state views,
        // so each receives the view the wrapper now holds.
        final View retryView = contentLayout.getRetryView();
        l.onRetryViewCreated(retryView);

        final View loadingView = contentLayout.getLoadingView();
        l.onLoadingViewCreated(loadingView);

        final View emptyView = contentLayout.getEmptyView();
        l.onEmptyViewCreated(emptyView);

        layout = contentLayout;
    }

    /**
     * Chooses the empty view by priority: the callback's layout id, then the callback's View, then
     * the static default id; a default of 0 leaves it unset. Example: layout id 0 with a View v
     * gives hasEmptyView true, temp 0, so setEmptyView(v).
     */
    private void applyEmptyLayout(LoadingAndRetryCallback l, LoadingAndRetryLayout contentLayout) {
        if (l.hasEmptyView()) {
            // This local shadows the static emptyLayoutId inside this branch; the else branch
            // reads the static default.
            int emptyLayoutId = l.getEmptyLayoutId();
            int temp = emptyLayoutId;
            if (temp != 0) {
                contentLayout.setEmptyLayout(emptyLayoutId);
            } else {
                View emptyView = l.getEmptyView();
                contentLayout.setEmptyView(emptyView);
            }
        } else {
            if (emptyLayoutId != 0) {
                contentLayout.setEmptyLayout(emptyLayoutId);
            }
        }

    }

    private void applyLoadingLayout(LoadingAndRetryCallback l, LoadingAndRetryLayout contentLayout) {
        if (l.hasLoadingView()) {
            int layoutId = l.getLoadingLayoutId();
            int temp = layoutId;
            if (temp != 0) {
                contentLayout.setLoadingLayout(layoutId);
            } else {
                View loadingView = l.getLoadingView();
                contentLayout.setLoadingView(loadingView);
            }
        } else {
            // The callback supplied nothing, so the static default is used.
            if (loadingLayoutId != 0) {
                contentLayout.setLoadingLayout(loadingLayoutId);
            }
        }

    }

    private void applyRetryLayout(LoadingAndRetryCallback l, LoadingAndRetryLayout contentLayout) {
        if (l.hasRetryView()) {
            // This local shadows the static retryLayoutId here; the else branch reads the static
            // default.
            int retryLayoutId = l.getRetryLayoutId();
            int temp = retryLayoutId;
            if (temp != 0) {
                contentLayout.setRetryLayout(retryLayoutId);
            } else {
                View retryView = l.getRetryView();
                contentLayout.setRetryView(retryView);
            }
        } else {
            if (retryLayoutId != 0) {
                contentLayout.setRetryLayout(retryLayoutId);
            }
        }

    }

    /**
     * 创建一个管理者
     *
     * @param target   目标
     * @param callback 回调
     * @return 管理者
     */
    public static LoadingAndRetryManager create(Object target, LoadingAndRetryCallback callback) {
        // Same as the constructor; the wrapper is inserted into the view tree at once.
        return new LoadingAndRetryManager(target, callback);
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        // The manager keeps no record of which state is shown; the wrapper tracks it.
        layout.showLoading();
    }

    /**
     * 显示空布局
     */
    public void showEmpty() {
        layout.showEmpty();
    }

    /**
     * 显示重连
     */
    public void showRetry() {
        layout.showRetry();
    }

    /**
     * 显示目标内容
     */
    public void showContent() {
        layout.showContent();
    }

    /**
     * Both overloads only forward the text; which view displays it is decided by
     * LoadingAndRetryLayout.
     */
    public void showMessage(String retryText) {
        layout.showMessage(retryText);
    }

    public void showMessage(String retryText, String emptyText) {
        layout.showMessage(retryText, emptyText);
    }


}
