package com.daldaro.basefeature.common.widget.flexbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps them into rows (flex-direction row, flex-wrap
 * wrap, justify-content flex-start). With SHOW_DIVIDER_MIDDLE, a divider's intrinsic width
 * (vertical divider) or height (horizontal divider) is the gap between items or rows.
 */
public class FlexboxLayout extends ViewGroup {

    public static final int SHOW_DIVIDER_NONE = 0;
    public static final int SHOW_DIVIDER_BEGINNING = 1;
    public static final int SHOW_DIVIDER_MIDDLE = 2;
    public static final int SHOW_DIVIDER_END = 4;

    private int flexDirection;
    private int flexWrap = 1;
    private int justifyContent;
    private Drawable dividerHorizontal;
    private Drawable dividerVertical;
    private int showDividerHorizontal;
    private int showDividerVertical;

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    public void setDividerDrawableHorizontal(Drawable divider) {
        this.dividerHorizontal = divider;
        requestLayout();
    }

    public void setDividerDrawableVertical(Drawable divider) {
        this.dividerVertical = divider;
        requestLayout();
    }

    public void setShowDividerHorizontal(int mode) {
        this.showDividerHorizontal = mode;
        requestLayout();
    }

    public void setShowDividerVertical(int mode) {
        this.showDividerVertical = mode;
        requestLayout();
    }

    private int columnGap() {
        return dividerVertical != null && (showDividerVertical & SHOW_DIVIDER_MIDDLE) != 0
                ? Math.max(0, dividerVertical.getIntrinsicWidth()) : 0;
    }

    private int rowGap() {
        return dividerHorizontal != null && (showDividerHorizontal & SHOW_DIVIDER_MIDDLE) != 0
                ? Math.max(0, dividerHorizontal.getIntrinsicHeight()) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        boolean firstRow = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (x > 0 && flexWrap != 0 && x + columnGap() + w > maxWidth) {
                height += (firstRow ? 0 : rowGap()) + rowHeight;
                firstRow = false;
                x = 0;
                rowHeight = 0;
            }
            x += (x > 0 ? columnGap() : 0) + w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += (firstRow ? 0 : rowGap()) + rowHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > 0 && flexWrap != 0 && x + columnGap() + w > maxWidth) {
                y += rowHeight + rowGap();
                x = 0;
                rowHeight = 0;
            }
            if (x > 0) {
                x += columnGap();
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + w, y + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
