/*
 * Stacks a clickable group header above a CredentialLayout body and toggles the body between
 * VISIBLE and GONE to expand or collapse. The header is child 0 and the body child 1, and the
 * getters, isExpanded and the toggles all rely on that order. Expanded means the body is VISIBLE;
 * expand and collapse act only when the state actually changes, swap the header's indicator icon,
 * then notify an optional listener. The constructor collapses the item, so it starts closed with
 * the down-arrow icon.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * {@link SimpleExpandableItem} 与 ExpandableListAdapter 的 getGroupView
 * 与 getChildView 效果类似，都能实现“展开/收起”子视图。{@link SimpleExpandableItem} 展开时，自身高度变高。
 * <p>
 * {@link SimpleExpandableItem} 由组和子视图组成。子视图默认布局请参考 {@link CredentialLayout}。
 * 点击组项视图时，在展开与收起之间切换。
 */
public class SimpleExpandableItem extends AutoLinearLayout {

    private OnExpandListener expandListener;
    private OnCollapseListener collapseListener;
    /**
     * 组项状态是否点击
     */
    private boolean groupClickable = true;
    /**
     * 组项状态展开背景
     */
    private Drawable expandIndicator;
    /**
     * 组项状态收起背景
     */
    private Drawable collapseIndicator;

    public SimpleExpandableItem(Context context) {
        this(context, null);
    }

    public SimpleExpandableItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExpandableItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The vertical orientation must be set before children are added so the body sits under
        // the header.
        initOrientation();
        initViews();
        // The new body view starts VISIBLE, so isExpanded is true here and this call really hides
        // it and sets the collapse icon; no listener is set yet, so nothing is notified.
        collapse();
    }

    private void initOrientation() {
        setOrientation(VERTICAL);
    }

    private void initViews() {
        View groupView = getLayoutInflater()
                .inflate(R.layout.layout_auth_card_group_common, null);
        setGroupClickListener(groupView);
        // Must be added first, since getGroup reads child 0 and getChild reads child 1.
        addView(groupView, -1, -2);

        CredentialLayout childView = new CredentialLayout(getContext());
        addView(childView, -1, -2);
    }

    /**
     * 组项默认布局视图
     *
     * @param view 组项视图
     */
    private void setGroupClickListener(@NonNull View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupClickable) {
                    // Header taps pass true to the listeners, while the no-argument expand and
                    // collapse pass false, so listeners can tell a user tap from a call in code.
                    if (isExpanded()) collapse(true);
                    else expand(true);
                }
            }
        });
    }

    /**
     * @param groupClickable 组项触发区域 是否点击
     */
    public void setGroupItemClickable(boolean groupClickable) {
        this.groupClickable = groupClickable;
    }

    /**
     * @param text 组项标题栏
     */
    public void setGroupTitle(CharSequence text) {
        // Null or empty text is ignored, so this cannot clear a title already set.
        if (!TextUtils.isEmpty(text)) {
            getGroupTitle().setText(text);
        }
    }

    /**
     * {@link #getGroup()} 组项状态星标视图
     *
     * @param visibility 组项状态星标视图 是否隐藏
     */
    public void setGroupStarVisibility(int visibility) {
        getGroupStar().setVisibility(visibility);
    }

    /**
     * @param text 凭证 id
     */
    public void setCredentialIdShownText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {

            // Searched across this whole view tree, not only the header; the text is applied only
            // when the view exists and is VISIBLE, and empty text is ignored.
            TextView idView = (TextView)
                    findViewById(R.id.tv_credential_id);
            if (idView != null && idView.getVisibility() == VISIBLE) {
                idView.setText(text);
            }
        }
    }

    /**
     * @param visibility 凭证 id view
     */
    public void setCredentialIdShownVisibility(int visibility) {
        findViewById(R.id.rl_credential_id)
                .setVisibility(visibility);
    }

    /**
     * @param visibility 组项引导视图
     */
    public void setGroupIndicatorVisibility(int visibility) {
        findViewById(R.id.ll_auth_card_info_group_category_indicator)
                .setVisibility(visibility);
    }

    /**
     * @param visibility 组项引导视图小三角视图
     */
    public void setGroupTriangleVisibility(int visibility) {
        findViewById(R.id.iv_auth_card_info_group_category_triangle)
                .setVisibility(visibility);
    }

    /**
     * 组项状态展开背景
     *
     * @param resId 背景 res id 值
     */
    public void setGroupExpandIndicatorImageResource(@DrawableRes int resId) {
        Drawable drawable = ViewUtils.getDrawable(getContext(), resId);
        setGroupExpandIndicatorDrawable(drawable);
    }

    /**
     * 组项状态展开背景
     *
     * @param drawable 背景 drawable
     */
    public void setGroupExpandIndicatorDrawable(@Nullable Drawable drawable) {
        // Read on the next expand; null falls back to the default up arrow.
        expandIndicator = drawable;
    }

    /**
     * 组项状态收起背景
     *
     * @param resId 背景 res id 值
     */
    public void setGroupCollapseIndicatorImageResource(@DrawableRes int resId) {
        Drawable drawable = ViewUtils.getDrawable(getContext(), resId);
        setGroupCollapseIndicatorDrawable(drawable);
    }

    /**
     * 组项状态收起背景
     *
     * @param drawable 背景 drawable
     */
    public void setGroupCollapseIndicatorDrawable(@Nullable Drawable drawable) {
        // Read on the next collapse; null falls back to the default down arrow.
        collapseIndicator = drawable;
    }

    private Drawable getDefaultGroupExpandIndicatorDrawable() {
        return ViewUtils.getDrawable(getContext(), R.drawable.ic_arrow_up);
    }

    private Drawable getDefaultGroupCollapseIndicatorDrawable() {
        return ViewUtils.getDrawable(getContext(), R.drawable.ic_arrow_down);
    }

    private void updateIndicator(Drawable expand, Drawable def) {
        // A custom icon wins over the default; with none set, the default is loaded again on each
        // toggle.
        Drawable d = expand == null ? def : expand;
        getGroupIndicator().setImageDrawable(d);
    }

    private TextView getGroupTitle() {
        return (TextView) getGroup()
                .findViewById(R.id.tv_auth_card_info_group_category_title);
    }

    private ImageView getGroupStar() {
        return (ImageView) getGroup().findViewById(R.id.iv_auth_card_info_group_category_star);
    }

    private ImageView getGroupIndicator() {
        return (ImageView) getGroup()
                .findViewById(R.id.iv_auth_card_info_group_category_indicator);
    }

    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getContext());
    }

    /**
     * @return 组项视图
     */
    private View getGroup() {
        return getChildAt(0);
    }

    /**
     * @return 子项视图（下拉）
     */
    public CredentialLayout getChild() {
        return ((CredentialLayout) getChildAt(1));
    }

    /**
     * @return true 展开
     */
    public boolean isExpanded() {
        // Only VISIBLE counts as expanded; INVISIBLE and GONE both read as collapsed.
        return getChild().getVisibility() == VISIBLE;
    }

    public void expand() {
        expand(false);
    }

    public void expand(boolean expanded) {
        // Does nothing when already expanded, so repeated calls fire the listener only once per
        // real change.
        if (!isExpanded()) {
            getChild().setVisibility(VISIBLE);
            updateIndicator(expandIndicator, getDefaultGroupExpandIndicatorDrawable());
            if (expandListener != null) expandListener.onExpand(expanded);
        }
    }

    public void collapse() {
        collapse(false);
    }

    public void collapse(boolean expanded) {
        // Does nothing when already collapsed, so the listener is not notified twice.
        if (isExpanded()) {
            getChild().setVisibility(GONE);
            updateIndicator(collapseIndicator, getDefaultGroupCollapseIndicatorDrawable());
            if (collapseListener != null) collapseListener.onCollapse(expanded);
        }
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public void setOnCollapseListener(OnCollapseListener listener) {
        this.collapseListener = listener;
    }

    /**
     * 展开回调
     */
    public interface OnExpandListener {
        void onExpand(boolean expanded);
    }

    /**
     * 收起回调
     */
    public interface OnCollapseListener {
        void onCollapse(boolean expanded);
    }
}
