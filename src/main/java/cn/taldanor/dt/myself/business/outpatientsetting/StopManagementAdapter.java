/*
 * Binds each stop-treatment record to a row showing its date span, status label and reason, and
 * forwards taps on the delete icon to a listener set through setOnClickListener. It also supplies
 * the row dividers. The hosting activity registers this adapter as both margin and paint provider
 * of a HorizontalDividerItemDecoration, so dividers span the full width in the grey divider
 * colour.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.business.entity.StopTreatmentEntity;

import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class StopManagementAdapter extends CommonAdapter implements FlexibleDividerDecoration.PaintProvider, HorizontalDividerItemDecoration.MarginProvider {

    private Context context;
    /**
     * Receives delete taps; it has to be set before a delete icon can be tapped, and the hosting
     * activity sets itself right after creating the adapter.
     */
    private StopManagementAdapter.OnClickListener onClickListener;

    /**
     * 绑定条目控件
     *
     * @param holder
     * @param position
     */
    @Override
    public void convert(CommonViewHolder holder, Object object, int position) {
        StopTreatmentEntity.DataListBean dataListBean = (StopTreatmentEntity.DataListBean) object;
        bindItem(holder, dataListBean, position);
    }

    public StopManagementAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;

    }

    public void bindItem(CommonViewHolder holder, StopTreatmentEntity.DataListBean item, int position) {
        // Both times are reduced to yyyy-MM-dd and parsed back to millis, so only the calendar day
        // is compared. A record that starts and ends on the same day shows one date; otherwise the
        // row shows start-end, both in the year-month-day format.
        if (DateUtils.parseToMillis(cn.taldanor.dt.basiclib.utils.DateUtils.formatDate(item.getStartTime(), "yyyy-MM-dd"), "yyyy-MM-dd") == DateUtils.parseToMillis(cn.taldanor.dt.basiclib.utils.DateUtils.formatDate(item.getEndTime(), "yyyy-MM-dd"), "yyyy-MM-dd")) {

            holder.setText(R.id.tv_date, cn.taldanor.dt.basiclib.utils.DateUtils.formatDate(item.getStartTime(), "yyyy年MM月dd日"));

        } else {

            holder.setText(R.id.tv_date, cn.taldanor.dt.basiclib.utils.DateUtils.formatDate(item.getStartTime(), "yyyy年MM月dd日")
                    + "-" + cn.taldanor.dt.basiclib.utils.DateUtils.formatDate(item.getEndTime(), "yyyy年MM月dd日"));

        }
        // The stop label is written when at least one of the two times is a valid string;
        // otherwise tv_stop_status keeps its current text.
        if (StringUtils.isValidString(item.getStartTime()) || StringUtils.isValidString(item.getEndTime())) {

            holder.setText(R.id.tv_stop_status, context.getResources().getString(R.string.myself_stop_treatment));
        }
        // The click captures this row's closeId and bind position, which the listener uses to
        // identify the record to delete.
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickListener.OnDeleteClick(item.getCloseId(), position);
            }
        });

        holder.setText(R.id.tv_stop_reason, item.getCloseReason());
    }

    /**
     * Zero margins on both sides make each divider run the full width of the list.
     */
    @Override
    public int dividerLeftMargin(int i, RecyclerView recyclerView) {
        return 0;
    }

    @Override
    public int dividerRightMargin(int i, RecyclerView recyclerView) {
        return 0;
    }

    /**
     * A new Paint is built for each divider request, in the divider colour with a 14 px stroke and
     * anti-aliasing.
     */
    @Override
    public Paint dividerPaint(int i, RecyclerView recyclerView) {
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.color_f6f7f9));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(14.0F);
        return paint;
    }

    public void setOnClickListener(StopManagementAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * Callback for the delete icon, given the record's closeId and its adapter position.
     */
    public interface OnClickListener {
        void OnDeleteClick(String closeId, int position);
    }

}
