package cn.taldanor.dt.calendar.schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date picker dialog of the schedule screens. Without a title it picks a year and month (reported
 * through OnReceiveDate); with a title, or through showWithTime, it picks a day and an hour:minute
 * (reported through OnTimeClickListener as "yyyy-MM-dd" and "HH:mm"). A picked day outside the
 * date range is moved to its nearest end.
 */
public class SchedulePickView {

    public interface OnReceiveDate {
        void onReceive(Date date);
    }

    public interface OnTimeClickListener {
        void onTimeClick(String date, String time);
    }

    private final Context context;
    private final String title;
    private Calendar start;
    private Calendar end;
    private OnReceiveDate onReceiveDate;
    private OnTimeClickListener onTimeClickListener;
    private AlertDialog dialog;
    private NumberPicker[] wheels;

    public SchedulePickView(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    /** Limits the days to start..end, both "yyyy-MM-dd". */
    public void setDateRange(String startYmd, String endYmd) {
        start = parse(startYmd);
        end = parse(endYmd);
    }

    public void setOnReceiveDate(OnReceiveDate onReceiveDate) {
        this.onReceiveDate = onReceiveDate;
    }

    public void setOnTimeClickListener(OnTimeClickListener onTimeClickListener) {
        this.onTimeClickListener = onTimeClickListener;
    }

    public void show() {
        show(!TextUtils.isEmpty(title));
    }

    public void showWithTime() {
        show(true);
    }

    private void show(boolean withTime) {
        Calendar now = clamp(Calendar.getInstance());
        int firstYear = start != null ? start.get(Calendar.YEAR) : now.get(Calendar.YEAR) - 10;
        int lastYear = end != null ? end.get(Calendar.YEAR) : now.get(Calendar.YEAR) + 10;
        int[][] ranges = {{firstYear, lastYear, now.get(Calendar.YEAR)}, {1, 12, now.get(Calendar.MONTH) + 1},
                {1, 31, now.get(Calendar.DAY_OF_MONTH)}, {0, 23, now.get(Calendar.HOUR_OF_DAY)}, {0, 59, now.get(Calendar.MINUTE)}};
        LinearLayout row = new LinearLayout(context);
        wheels = new NumberPicker[withTime ? 5 : 2];
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setMinValue(ranges[i][0]);
            wheels[i].setMaxValue(ranges[i][1]);
            wheels[i].setValue(ranges[i][2]);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        submit();
                    }
                })
                .create();
        dialog.show();
    }

    private void submit() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        if (wheels.length > 2) {
            picked.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
            picked.set(Calendar.HOUR_OF_DAY, wheels[3].getValue());
            picked.set(Calendar.MINUTE, wheels[4].getValue());
        }
        picked = clamp(picked);
        if (onReceiveDate != null) {
            onReceiveDate.onReceive(picked.getTime());
        }
        if (onTimeClickListener != null) {
            onTimeClickListener.onTimeClick(format(picked, "yyyy-MM-dd"), format(picked, "HH:mm"));
        }
    }

    /** The same time of day on the nearest day within the range. */
    private Calendar clamp(Calendar day) {
        Calendar result = (Calendar) day.clone();
        for (Calendar bound : new Calendar[]{start, end}) {
            boolean outside = bound != null && (bound == start ? format(day, "yyyy-MM-dd").compareTo(format(bound, "yyyy-MM-dd")) < 0
                    : format(day, "yyyy-MM-dd").compareTo(format(bound, "yyyy-MM-dd")) > 0);
            if (outside) {
                result.set(bound.get(Calendar.YEAR), bound.get(Calendar.MONTH), bound.get(Calendar.DAY_OF_MONTH));
            }
        }
        return result;
    }

    private static Calendar parse(String ymd) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(ymd));
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    private static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}
