/*
 * Gives RecyclerView grid items even gaps by splitting the spacing among the columns of a row
 * based on each item's column, which is derived from its adapter position, so every item is
 * assumed to span one column.
 */
package cn.taldanor.dt.basicres.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with spanCount 3 and spacing 30, edges included: columns 0, 1, 2 get left/right
        // 30/10, 20/20, 10/30, so every cell uses 40 and every gap is 30.
        int column = position % spanCount;

        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top spacing; every item gets bottom spacing, so each row gap
            // is exactly one spacing.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, the same example gives left/right 0/20, 10/10, 20/0, so inner gaps
            // are 30 and outer edges 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Top spacing is added only from the second row on, so spacing appears between rows
            // but not above the first.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

}
