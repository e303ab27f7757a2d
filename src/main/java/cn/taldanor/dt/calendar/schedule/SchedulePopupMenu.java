/*
 * Popup menu for one schedule row, with completed, alarm, edit and delete entries. The layout is
 * inflated once in the constructor. showAt shows or hides entries by the schedule's status, gives
 * all four the caller's listener, builds the PopupWindow on first use and places it beside the
 * anchor. dismiss closes it if it was ever shown.
 */
package cn.taldanor.dt.calendar.schedule;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.taldanor.dt.calendar.R;

public class SchedulePopupMenu {

    private PopupWindow popupWindow = null; // 创建popupWindow。
    private View contentView;
    private Context context;
    private LinearLayout completedLayout;
    private LinearLayout alarmLayout;
    private LinearLayout editLayout;
    private LinearLayout deleteLayout;

    public SchedulePopupMenu(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // 获取popwindow的布局文件。
        contentView = LayoutInflater.from(context).inflate(R.layout.schedule_pop_window, null);
        completedLayout = (LinearLayout) contentView.findViewById(R.id.ll_completed);
        alarmLayout = (LinearLayout) contentView.findViewById(R.id.ll_alarm);
        editLayout = (LinearLayout) contentView.findViewById(R.id.ll_edit);
        deleteLayout = (LinearLayout) contentView.findViewById(R.id.ll_delete);
    }

    /**
     * Status "1" hides the completed and alarm entries, leaving only edit and delete.
     */
    public void showAt(View anchor, String scheduleStatus, View.OnClickListener listener) {
        //  1-已完成
        if ("1".equals(scheduleStatus)){
            completedLayout.setVisibility(View.GONE);
            alarmLayout.setVisibility(View.GONE);
        }else{
            completedLayout.setVisibility(View.VISIBLE);
            alarmLayout.setVisibility(View.VISIBLE);
        }

        completedLayout.setOnClickListener(listener);
        alarmLayout.setOnClickListener(listener);
        editLayout.setOnClickListener(listener);
        deleteLayout.setOnClickListener(listener);

        // The window is built on the first call and reused afterwards; only visibility, listeners
        // and position change per call.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(contentView);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            // 点击其他地方消失。
            popupWindow.setOutsideTouchable(true);
            // Colour value 0 is fully transparent.
            ColorDrawable colorDrawable = new ColorDrawable(00000000);
            popupWindow.setBackgroundDrawable(colorDrawable);
        }
        // Zero specs mean unspecified, giving the content's natural size before it is shown.
        contentView.measure(0, 0);
        int heigh = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();
        // The x offset puts the popup's right edge at the anchor's left edge. The y offset centres
        // it vertically on the anchor: with an anchor 40 high and a popup 200 high, the offset is
        // -120, so the popup spans from 80 above the anchor top to 120 below it, centred 20 below
        // the top.
        popupWindow.showAsDropDown(anchor, -width, -(anchor.getHeight() + heigh) / 2);

    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
