// Stand-in for RecyclerView-FlexibleDivider's (com.yqritc, not served) FlexibleDividerDecoration: a divider between items, painted as the provider says.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    protected final PaintProvider paintProvider;

    protected FlexibleDividerDecoration(PaintProvider paintProvider) {
        this.paintProvider = paintProvider != null ? paintProvider : new PaintProvider() {
            @Override
            public Paint dividerPaint(int position, RecyclerView parent) {
                Paint paint = new Paint();
                paint.setColor(Color.LTGRAY);
                paint.setStrokeWidth(1f);
                return paint;
            }
        };
    }

    /** The thickness of the line, at least 1 px. */
    protected static int size(Paint paint) {
        return Math.max(1, (int) paint.getStrokeWidth());
    }
}
