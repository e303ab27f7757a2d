/*
 * Invoked by the adapter on a handle touch-down to start dragging the given row.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions.draghelper;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
