/*
 * Shows the user's useful expressions in a RecyclerView. A tap opens an entry for editing, a long
 * press offers deletion through a popup, and a handle lets the user drag entries into a new order.
 * ItemTouchHelperCallback feeds each drag step to onItemMove, which swaps list entries and records
 * where the drag began and where it currently is. When the row is cleared, dragEnd sends the new
 * position to the server through saveSortOrder, and the result is reported to the UpdateCallBack
 * as 1 or 0. The class also supplies paint and margins to the list's divider decoration.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.entity.UsefulExpressionsEntity;
import cn.taldanor.dt.consultation.business.http.ConsultationApiClient;
import cn.taldanor.dt.consultation.business.usefulexpressions.draghelper.ItemTouchHelperAdapter;
import cn.taldanor.dt.consultation.business.usefulexpressions.draghelper.ItemTouchHelperViewHolder;
import cn.taldanor.dt.consultation.business.usefulexpressions.draghelper.OnStartDragListener;

import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.daldaro.commlibrary.h.LogUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.Collections;
import java.util.HashMap;

import rx.functions.Action0;

public class UsefulExpressionManagerAdapter extends CommonAdapter<UsefulExpressionsEntity.DataListBean> implements ItemTouchHelperAdapter, FlexibleDividerDecoration.PaintProvider, HorizontalDividerItemDecoration.MarginProvider {
    private final OnStartDragListener dragStartListener;
    /**
     * Adapter position of the latest drag target; saveSortOrder reads the moved entry from here.
     */
    private int targetPosition;
    /**
     * Position where the current drag began, or -1 when no drag is being tracked.
     */
    private int dragStartPosition = -1;
    private ManageUsefulExpressionActivity.UpdateCallBack updateCallBack;
    private Context context;
    private UsefulExpLongClickListenter longClickListener;
    private UsefulExpDeletePopWindow deletePopWindow;


    public UsefulExpressionManagerAdapter(Context context, OnStartDragListener dragStartListener,UsefulExpLongClickListenter longClickListener) {
        super(context, R.layout.consultation_item_useful_expressions);
        this.context=context;
        this.longClickListener=longClickListener;
        this.dragStartListener = dragStartListener;
    }

    public void setUpdateCallBack(ManageUsefulExpressionActivity.UpdateCallBack updateCallBack) {
        this.updateCallBack = updateCallBack;
    }

    @Override
    public void convert(CommonViewHolder holder, UsefulExpressionsEntity.DataListBean bean, int position) {
        bindItem(holder, bean, position);
    }

    public void bindItem(final CommonViewHolder holder, final UsefulExpressionsEntity.DataListBean bean, final int position) {

        // The text is read from the data list at the bound position rather than from bean.
        holder.setText(R.id.tv_draft,getmDatas().get(position).getReplyContent());


        ((TextView) holder.getView(R.id.tv_draft)).setMaxLines(3);

        // The drag handle only appears when there are at least two entries to reorder.
        if (getmDatas()!=null&&getmDatas().size()>1){
            ((ImageView) holder.getView(R.id.iv_modify_draft)).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_modify_draft).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Dragging starts on touch-down because the callback disables long-press
                    // drags; returning false leaves the event for other handlers.
                    if (MotionEventCompat.getActionMasked(event) ==
                            MotionEvent.ACTION_DOWN) {
                        dragStartListener.onStartDrag(holder);
                    }
                    return false;
                }
            });
        }else {
            holder.getView(R.id.iv_modify_draft).setVisibility(View.GONE);
        }
        // Only the last row shows the bottom line.
        if (position==getmDatas().size()-1){
            holder.getView(R.id.tv_line_bottom).setVisibility(View.VISIBLE);

        }else {
            holder.getView(R.id.tv_line_bottom).setVisibility(View.GONE);

        }
        // ItemTouchHelperCallback reads this tag from the item view to gray the row while it is
        // selected, reset it afterwards, and decide whether to call dragEnd.
        holder.getConvertView().setTag(new ItemTouchHelperViewHolder() {
            @Override
            public void onItemSelected() {
                holder.getConvertView().setBackgroundColor(Color.LTGRAY);
            }

            @Override
            public void onItemClear(RecyclerView.ViewHolder viewHolder) {
                // Color 0 is fully transparent, which clears the gray highlight.
                holder.getConvertView().setBackgroundColor(0);
            }
        });

        holder.getView(R.id.tv_draft).setTag(bean);

        // A tap opens the edit screen with the bean, operationType 1 and request code 100; the
        // context must be a ManageUsefulExpressionActivity or the cast fails.
        holder.getView(R.id.rl_useful_expression).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("usefulExpre", bean);
                bundle.putInt("operationType", 1);
                ActivityRouter.openAddUsefulExpressions((ManageUsefulExpressionActivity) context, bundle, 100);
            }
        });

        holder.getView(R.id.rl_useful_expression).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The delete button hands the listener the position captured when this row was
                // bound, then closes the popup.
                deletePopWindow=new UsefulExpDeletePopWindow(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (longClickListener!=null){
                            longClickListener.onItemChildClick(position);
                        }
                        deletePopWindow.dismiss();
                    }
                });
                deletePopWindow.showAtView(v);
                // Returning true consumes the long press, so the click handler does not also fire.
                return true;
            }
        });
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Each drag step arrives as its own call, so a drag across several rows becomes a chain of
        // swaps in the backing list.
        Collections.swap(getmDatas(), fromPosition, toPosition);
        // Only the first step of a drag records its start. For example, dragging from 0 to 2 gives
        // calls (0,1) then (1,2), which leave dragStartPosition 0 and targetPosition 2.
        if (dragStartPosition == -1) {
            dragStartPosition = fromPosition;
        }
        notifyItemMoved(fromPosition, toPosition);
        targetPosition = toPosition;
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the entry locally only; no request is sent to the server.
        getmDatas().remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void dragEnd() {
        // Nothing is saved when no move was recorded or the item ended where it started.
        if (dragStartPosition != -1 && dragStartPosition != targetPosition) {
            //执行保存操作，通知服务器重新
            if (targetPosition > dragStartPosition) {
                // Dragging down from 0 to 2 calls saveSortOrder(2, 1). That uses the moved entry's
                // own sortId as beforeSortId and the sortId of the entry now above it as
                // updateSortId. Dragging up uses the entry below it instead.
                saveSortOrder(targetPosition, targetPosition - 1);
            } else {
                saveSortOrder(targetPosition, targetPosition + 1);
            }
        }
        // Reset so the next drag records a fresh start position.
        dragStartPosition = -1;
    }

    private void saveSortOrder(int beforePosition, int afterPosition) {

        HashMap<String, Object> map = RequestParams.buildParams();
        // After the swaps, the entry at targetPosition is the one the user dragged.
        map.put("id", getmDatas().get(targetPosition).getId());
        // customerId is the id of the currently logged-in user.
        map.put("customerId", new UserControl().currentUser().getUserId());
        map.put("updateSortId", getmDatas().get(afterPosition).getSortId());
        map.put("beforeSortId", getmDatas().get(beforePosition).getSortId());
        map.put("isValid", 1);
        LogUtils.info("]]]]","updateUsefulExpre" + getmDatas().get(targetPosition).getReplyContent()+"lastPoistion="+targetPosition+"id="+getmDatas().get(targetPosition).getId() );
        try {
            // The request runs on the io scheduler and results come back on the main thread; the
            // wait dialog appears on subscribe, which again assumes the context is a
            // ManageUsefulExpressionActivity.
            ConsultationApiClient.getApi()
                    .updateUsefulExpre(RequestUtils.mapToRequestBody(map))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ((ManageUsefulExpressionActivity) context).showWaitDialog();
                        }
                    })
                    .subscribe(new HttpSubscriber() {

                        @Override
                        public void onNext(Object o) {
                            BaseResponse response1 = (BaseResponse) o;
                            handleResponse(response1);
                        }

                        public void handleResponse(BaseResponse response) {
                            if (response.isResponseStatus()) {

                            }

                            // Every response delivered to onNext reports 1 to the callback.
                            if (updateCallBack!=null){
                                updateCallBack.updateCallBack(1);
                            }

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // On failure a toast is shown and the callback receives 0.
                            ToastUtils.showToast(mContext.getString(R.string.consultation_save_useful_expre_error));
                            updateCallBack.updateCallBack(0);
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building the request are only printed.
            e.printStackTrace();
        }


    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Every divider is inset by 30 on the left, whatever its position.
        return 30;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 30;
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        LogUtils.info("-----------","positino="+position);
        // A new Paint is built for each divider: the color comes from a resource, with
        // antialiasing and a stroke width of 2.
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(mContext, R.color.activity_reference_bg));
        paint.setAntiAlias(true);//取消锯齿
        paint.setStrokeWidth(2);
        return paint;
    }
}
