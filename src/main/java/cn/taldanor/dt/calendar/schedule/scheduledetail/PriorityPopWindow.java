/*
 * Shows a small priority picker anchored above a given view. show() inflates the layout and hides
 * whichever of the high, mid and low rows the current priority selects. It wires each row to call
 * the matching listener method and then dismiss, and it dims the activity while the picker is
 * open; dismissing restores it. The activity and the latest PopupWindow are kept in fields so the
 * click and dismiss callbacks reach them.
 */
package cn.taldanor.dt.calendar.schedule.scheduledetail;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.taldanor.dt.basiclib.utils.BackgroundUtils;
import cn.taldanor.dt.calendar.R;

public class PriorityPopWindow {

    private PopupWindow popupWindow;

    public void show(final Activity activity, View view, String priority) {
        this.activity = activity;
        // A null or empty priority is treated as "1", so the low row is hidden.
        if (TextUtils.isEmpty(priority)) {
            priority = "1";
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.schedule_pop_window_priority, null);
        LinearLayout pop_priority_mid = (LinearLayout) contentView.findViewById(R.id.ll_priority_mid);
        LinearLayout pop_priority_high = (LinearLayout) contentView.findViewById(R.id.ll_priority_high);
        LinearLayout pop_priority_low = (LinearLayout) contentView.findViewById(R.id.ll_priority_low);
        View line1 = (View) contentView.findViewById(R.id.line1);
        View line2 = (View) contentView.findViewById(R.id.line2);
        // Each known value hides one row: "1" hides low, "2" hides mid and "3" hides high, with
        // the separators set to match. Any other non-empty value matches no case, so every row and
        // line keeps the visibility the layout gives it.
        switch (priority) {
            case "1":
                pop_priority_high.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                pop_priority_mid.setVisibility(View.VISIBLE);
                pop_priority_low.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                break;
            case "2":
                pop_priority_high.setVisibility(View.VISIBLE);
                line1.setVisibility(View.GONE);
                pop_priority_mid.setVisibility(View.GONE);
                pop_priority_low.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                break;
            case "3":
                pop_priority_high.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                pop_priority_mid.setVisibility(View.VISIBLE);
                pop_priority_low.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                break;
        }
        pop_priority_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (priorityClickListener != null) {
                    priorityClickListener.onHighPriorityClick();
                }
                // Reads the field at click time, so it dismisses whichever window the latest
                // show() created.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        pop_priority_mid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (priorityClickListener != null) {
                    priorityClickListener.onMidPriorityClick();
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        pop_priority_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (priorityClickListener != null) {
                    priorityClickListener.onLowPriorityClick();
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable, here fully transparent, is what lets outside touches dismiss the
        // window on older Android versions.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundUtils.restore(PriorityPopWindow.this.activity);
            }
        });
        //获取contentView的高度
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        if (view != null && popupWindow != null) {
            // measure(0, 0) passes UNSPECIFIED specs, so the height is the content's natural
            // height. A drop-down sits below the anchor's bottom, so shifting it up by that height
            // plus the anchor's height puts the window's bottom on the anchor's top. For example,
            // a height of 300 with a 100-pixel anchor gives a y offset of -400. The x offset moves
            // the window 20 pixels left.
            popupWindow.showAsDropDown(view, -20, -(height + view.getHeight()));
            // Dimming happens only when the window is actually shown, so a null anchor leaves the
            // background untouched.
            BackgroundUtils.dim(this.activity);
        }
    }


    /**
     * Public and may be null; each row's handler checks it before calling.
     */
    public OnHighPriorityClickListener priorityClickListener = null;
    private Activity activity;


    public void setPriorityClickListener(OnHighPriorityClickListener priorityClickListener) {
        this.priorityClickListener = priorityClickListener;
    }

    public interface OnHighPriorityClickListener {
        void onHighPriorityClick();

        void onMidPriorityClick();

        void onLowPriorityClick();
    }
}
