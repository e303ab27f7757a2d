/*
 * Adapter-side hooks for drag steps, swipe removal and drag completion, called by
 * ItemTouchHelperCallback.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions.draghelper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void dragEnd();
}
