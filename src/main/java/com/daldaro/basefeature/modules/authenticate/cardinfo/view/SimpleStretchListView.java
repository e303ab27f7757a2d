/*
 * A scrolling vertical list built from a header area and a content area stacked inside
 * StretchScrollView. Header views are added directly with addHeadView, while content rows come
 * from a SimpleAdapter and are rebuilt in full whenever the adapter notifies its registered
 * DataSetObserver. setAdapter only registers the observer; rows appear on the first change
 * notification, not when the adapter is set.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.widget.StretchScrollView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 使用列表项 Adapter 的方式放置在 {@link SimpleStretchListView} 中进行显示，不再是
 * 原有将子视图直接放置在 {@link StretchScrollView} 中。
 * <p>
 * Notes: {@link #addHeadView(View)} 不与 {@link #setAdapter(SimpleAdapter)} 方法发
 * 生相互关系。
 */
public class SimpleStretchListView extends StretchScrollView {

    private SimpleAdapter adapter;
    private DataSetObserver adapterObserver;
    private AutoLinearLayout headContent;
    private AutoLinearLayout contentView;

    public SimpleStretchListView(Context context) {
        this(context, null);
    }

    public SimpleStretchListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleStretchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets the root stretch to fill the viewport when the content is shorter than the screen.
        setFillViewport(true);

        AutoLinearLayout root = new AutoLinearLayout(getContext());
        root.setOrientation(AutoLinearLayout.VERTICAL);
        // Only one root child is added, so both areas live inside it in order: header first, then
        // content.
        addView(root, -1, -1);

        headContent = new AutoLinearLayout(getContext());
        headContent.setOrientation(AutoLinearLayout.VERTICAL);
        root.addView(headContent, -1, -2);

        contentView = new AutoLinearLayout(getContext());
        contentView.setOrientation(AutoLinearLayout.VERTICAL);
        root.addView(contentView, -1, -1);
    }

    /**
     * Removes every row and asks the adapter again for each position, so old row views are not
     * reused; null rows are skipped, which leaves fewer children than getCount.
     */
    private void populateContent() {
        AutoLinearLayout parent = getContentView();
        if (parent.getChildCount() != 0) {
            parent.removeAllViews();
        }
        if (adapter != null) {
            for (int pos = 0; pos < adapter.getCount(); pos++) {
                View contentItem = adapter.getView(pos, parent);
                if (contentItem != null) {
                    parent.addView(contentItem, -1, -2);
                }
            }
        }
    }

    @NonNull
    private AutoLinearLayout getContentView() {
        return contentView;
    }

    @NonNull
    public AutoLinearLayout getHeadContent() {
        return headContent;
    }

    public void addHeadView(View headView) {
        addHeadView(headView, -1, -2);
    }

    /**
     * A null view is ignored; the header area is never touched by adapter updates.
     */
    public void addHeadView(View headView, int width, int height) {
        if (headView != null) {
            AutoLinearLayout.LayoutParams lp
                    = new AutoLinearLayout.LayoutParams(width, height);
            AutoLinearLayout parent = getHeadContent();
            parent.addView(headView, lp);
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <V extends View> V getContentChild(@IntRange(from = 0) int pos) {
        // The cast is not checked, so a wrong type parameter fails only where the result is used;
        // a position past the end returns null.
        return (V) getContentView().getChildAt(pos);
    }

    /**
     * @param adapter 列表项 Adapter
     */
    public void setAdapter(SimpleAdapter adapter) {
        // 执行反注册操作
        if (this.adapter != null && adapterObserver != null) {
            // The old adapter stops notifying this view before the new one is stored, so a
            // replaced adapter can no longer trigger rebuilds.
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }

        this.adapter = adapter;

        if (this.adapter != null) {
            // A new observer is made for each adapter; passing null leaves no observer registered
            // and the current rows in place.
            this.adapterObserver = new AdapterObserver(this);
            this.adapter.registerDataSetObserver(adapterObserver);
        }
    }

    /**
     * 供 {@link SimpleStretchListView} 使用的列表项 Adapter。
     */
    public interface SimpleAdapter {

        int getCount();

        View getView(int pos, ViewGroup contentParent);

        void registerDataSetObserver(DataSetObserver observer);

        void unregisterDataSetObserver(DataSetObserver observer);
    }

    /**
     * Static so it holds only an explicit reference to the list view, which is given at
     * construction and required non-null.
     */
    private static class AdapterObserver extends DataSetObserver {
        private final SimpleStretchListView listView;

        private AdapterObserver(@NonNull SimpleStretchListView listView) {
            this.listView = CommonUtils.requireNonNull(listView);
        }

        @Override
        public void onChanged() {
            // Rebuilds the rows, then runs the view's onFinishInflate hook again so anything done
            // there is repeated against the new content.
            listView.populateContent();
            listView.onFinishInflate();
        }
    }
}
