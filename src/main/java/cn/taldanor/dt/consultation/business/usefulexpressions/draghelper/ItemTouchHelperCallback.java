/*
 * Configures ItemTouchHelper for the expression list. Long-press dragging is off, so drags must be
 * started explicitly. Rows move in four directions in a grid layout and up or down otherwise, and
 * each step is forwarded to ItemTouchHelperAdapter.onItemMove. The callback reads an
 * ItemTouchHelperViewHolder from the item view's tag to highlight a selected row and reset it when
 * it is cleared, then calls dragEnd so the adapter can save the order.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions.draghelper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter adapter;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start only when code asks for them, such as the adapter's handle touch listener.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        // Grids allow dragging in all four directions; linear lists allow only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // The swipe flags are 0, so no swipe direction is granted.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //两个ViewHolder的类型必须一致，无法拖拽不同类型的Item
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        //回调adapter.onItemMove方法
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Removes the swiped row through the adapter at its current adapter position.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        //只处理侧滑状态，其他状态交给默认绘制
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            //算一下透明度从1到0的渐变，当滑动越接近边缘，值越接近0
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            // For example, a row 400 wide swiped by dX 100 gets alpha 1 - 100/400 = 0.75, and
            // reaches 0 at the full width.
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A drag or swipe has started; IDLE is handled only by super.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if(viewHolder.itemView.getTag() instanceof ItemTouchHelperViewHolder) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder.itemView.getTag();
                itemViewHolder.onItemSelected();
            }
        }

        // Super still runs so ItemTouchHelper keeps its own selection state.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the opacity that a swipe faded out.
        viewHolder.itemView.setAlpha(1.0f);
        if(viewHolder.itemView.getTag() instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder.itemView.getTag();
            itemViewHolder.onItemClear(viewHolder);
            // dragEnd runs only for rows tagged with an ItemTouchHelperViewHolder, after the row's
            // highlight is cleared.
            adapter.dragEnd();
        }

    }
}
