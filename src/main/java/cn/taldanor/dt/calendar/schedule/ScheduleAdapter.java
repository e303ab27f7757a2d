/*
 * Adapter that fills each row of schedule_item_schedule from a DataListBean: time, title,
 * location, detail, status icon and alarm icon. Taps on the more icon, the alarm icon and the
 * whole row all go to the one OnItemClickListener set through setItemClickListener. The parent is
 * passed as null and the id as 0, so the receiver tells the taps apart by the clicked view and
 * finds the item by position.
 */
package cn.taldanor.dt.calendar.schedule;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.taldanor.dt.calendar.R;
import cn.taldanor.dt.calendar.schedule.entity.ScheduleEntity;

import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

public class ScheduleAdapter extends CommonAdapter<ScheduleEntity.DataListBean> {

    /**
     * May stay null, in which case every tap is silently dropped.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    @Override
    public void convert(CommonViewHolder holder, ScheduleEntity.DataListBean item, int position) {
        bindScheduleItem(holder, item, position);
    }

    public ScheduleAdapter(Context context) {
        super(context, R.layout.schedule_item_schedule);
    }

    public void bindScheduleItem(CommonViewHolder holder, ScheduleEntity.DataListBean item, int position) {
        // scheduleTime is parsed with the pattern "yyyy-MM-dd HH:mm" and only the hour and minute
        // are shown; a value ending in 14:05 displays as 14:05.
        String time = DateUtils.formatDate(DateUtils.parseToDate(item.getScheduleTime(), "yyyy-MM-dd HH:mm"), "HH:mm");
        holder.setText(R.id.tv_time, time);
        // An empty or null title falls back to the detail text.
        if (TextUtils.isEmpty(item.getScheduleTitle())) {
            holder.setText(R.id.tv_title, item.getScheduleDetail());  //标题
        } else {
            holder.setText(R.id.tv_title, item.getScheduleTitle());  //标题
        }
        // The location row is hidden entirely when there is no position name.
        if (TextUtils.isEmpty(item.getPositionName())){
            holder.getView(R.id.ll_location).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.ll_location).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_location, item.getPositionName());   //位置
        }
        //详情
        holder.setText(R.id.tv_detail, item.getScheduleDetail());

        //图标
        String scheduleStatus = item.getScheduleStatus();
        // Status "1" shows the completed icon whatever the priority. Otherwise priority "1", "2"
        // or "3" selects the gray, yellow or red icon; any other value sets no image here.
        String priority = item.getSchedulePriority();
        //  1-已完成
        if ("1".equals(scheduleStatus)){
            holder.setImageResource(R.id.iv_priority, R.drawable.schedule_ic_event_completed);   //标志
        }else if ("1".equals(priority)){
            holder.setImageResource(R.id.iv_priority, R.drawable.schedule_ic_toolbar_importance_gray);   //标志
        }else if ("2".equals(priority)){
            holder.setImageResource(R.id.iv_priority, R.drawable.schedule_ic_toolbar_importance_yellow);   //标志
        }else if ("3".equals(priority)){
            holder.setImageResource(R.id.iv_priority, R.drawable.schedule_ic_toolbar_importance_red);   //标志
        }

        // The alarm icon shows only when a remind time is present.
        if (!TextUtils.isEmpty(item.getRemindTime())) {
            holder.setVisible(R.id.iv_alarm,true);  //提醒
        }else{
            holder.setVisible(R.id.iv_alarm,false);  //提醒
        }
        // Listeners are created anew on each bind so that they capture this bind's position.
        holder.setOnClickListener(R.id.iv_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, view, position, 0);
                }
            }
        });
        holder.setOnClickListener(R.id.iv_alarm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, view, position, 0);
                }
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, view, position, 0);
                }

            }
        });
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
