// Stand-in for RecyclerView-FlexibleDivider's (com.yqritc, not served) HorizontalDividerItemDecoration: a line under each item but the last.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    private final MarginProvider marginProvider;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder.paintProvider);
        marginProvider = builder.marginProvider;
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, hasDivider(position, parent) ? size(paintProvider.dividerPaint(position, parent)) : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            Paint paint = paintProvider.dividerPaint(position, parent);
            int left = parent.getPaddingLeft() + (marginProvider == null ? 0 : marginProvider.dividerLeftMargin(position, parent));
            int right = parent.getWidth() - parent.getPaddingRight() - (marginProvider == null ? 0 : marginProvider.dividerRightMargin(position, parent));
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + size(paint), paint);
        }
    }

    public static class Builder {
        private PaintProvider paintProvider;
        private MarginProvider marginProvider;

        public Builder(Context context) {
        }

        public Builder paintProvider(PaintProvider provider) {
            paintProvider = provider;
            return this;
        }

        public Builder marginProvider(MarginProvider provider) {
            marginProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
