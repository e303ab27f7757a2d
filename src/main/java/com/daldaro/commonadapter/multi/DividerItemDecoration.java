/*
 * Draws the theme's list divider between RecyclerView children and reserves room for it. The
 * orientation checked in the constructor drives both paths. getItemOffsets adds the divider's size
 * below each item (vertical) or to its right (horizontal). onDraw then paints the divider into
 * those gaps for the attached children.
 */
package com.daldaro.commonadapter.multi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 分割线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration{
    /**
     * One attribute is requested, so the drawable is read at index 0.
     */
    private static final int[] ATTRS=new int[]{android.R
            .attr.listDivider};
    private Drawable divider;
    private int orientation;
    public DividerItemDecoration(Context context,int dividerRes){
        // The TypedArray is recycled right after the drawable is read, so it must not be touched
        // past that point.
        TypedArray a=context.obtainStyledAttributes(ATTRS);
        this.divider = a.getDrawable(0);
        a.recycle();
        // The second argument is taken as the orientation and must be LinearLayout.HORIZONTAL or
        // LinearLayout.VERTICAL.
        setOrientation(dividerRes);
    }
    public void setOrientation(int orientation) {
        // Any other value is rejected here, so onDraw and getItemOffsets only ever see these two.
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // The loop stops one short, so no divider is painted below the last attached child,
        // although getItemOffsets still reserves its gap.
        for (int i = 0; i < childCount -1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child bottom of 200, a bottom margin of 8 and a divider height of 2 give
            // bounds from 208 to 210. These are clamped into the padded area between top and
            // bottom.
            int top2 = Math.max(top,child.getBottom()+params.bottomMargin);
            int bottom2 = Math.min(bottom,top2+divider.getIntrinsicHeight());
            divider.setBounds(left, top2, right, bottom2);
            divider.draw(c);
        }
    }
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Unlike the vertical case, every attached child gets a divider on its right, starting at
        // its right edge plus its right margin and clamped to the padded width.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left2 = Math.max(left,child.getRight()+params.rightMargin);
            int right2 = Math.min(right,left2+divider.getIntrinsicHeight());
            divider.setBounds(left2, top, right2, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == LinearLayout.VERTICAL) {
            // Vertical lists reserve the divider's height below each item, and horizontal ones
            // reserve its width on the right. onDraw paints into these gaps.
            outRect.set(0,0,0,divider.getIntrinsicHeight());
        }else {
            outRect.set(0,0,divider.getIntrinsicWidth(), 0);
        }
    }
}
