/*
 * Row hooks: onItemSelected when a drag or swipe begins, onItemClear when the callback clears the
 * row.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions.draghelper;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
