// Stand-in for the jeek calendar widget's (source module, not served) ScheduleLayout: a month of days over the schedule list; a tapped day is selected and reported.
package com.jeek.calendar.widget.calendar.schedule;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;

import java.util.Calendar;

public class ScheduleLayout extends LinearLayout {
    private final LinearLayout monthView;
    private ScheduleRecyclerView recyclerView;
    private OnCalendarClickListener listener;
    private int year;
    private int month;
    private int selectDay;

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthView = new LinearLayout(context);
        monthView.setOrientation(VERTICAL);
        addView(monthView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        selectDay = today.get(Calendar.DAY_OF_MONTH);
        buildMonth();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ScheduleRecyclerView) {
                recyclerView = (ScheduleRecyclerView) getChildAt(i);
            }
        }
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new ScheduleRecyclerView(getContext());
            addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return recyclerView;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.listener = listener;
    }

    public int getCurrentSelectDay() {
        return selectDay;
    }

    /**
     * Shows the month of the date and selects its day, kept within the month's length. The day
     * shown is reported as a date click once the caller's own code has run (posted), so the
     * caller's header-only date (day 0) never stands as the selected day.
     */
    public void jumpToDate(int year, int month, int day) {
        final boolean newPage = year != this.year || month != this.month;
        this.year = year;
        this.month = month;
        selectDay = Math.max(1, Math.min(day, daysInMonth()));
        buildMonth();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (newPage) {
                        listener.onPageChange(ScheduleLayout.this.year, ScheduleLayout.this.month, selectDay);
                    }
                    listener.onClickDate(ScheduleLayout.this.year, ScheduleLayout.this.month, selectDay);
                }
            }
        });
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void buildMonth() {
        monthView.removeAllViews();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        int blank = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = daysInMonth();
        LinearLayout week = null;
        for (int cell = 0; cell < blank + days; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                monthView.addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            dayView.setPadding(0, 16, 0, 16);
            final int day = cell - blank + 1;
            if (day >= 1) {
                dayView.setText(String.valueOf(day));
                dayView.setTextColor(day == selectDay ? Color.WHITE : Color.DKGRAY);
                dayView.setBackgroundColor(day == selectDay ? Color.rgb(0x5f, 0x7a, 0xc0) : Color.TRANSPARENT);
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDay = day;
                        buildMonth();
                        if (listener != null) {
                            listener.onClickDate(year, month, day);
                        }
                    }
                });
            }
            week.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // the last week keeps the width of seven days
        while (week != null && week.getChildCount() < 7) {
            week.addView(new View(getContext()), new LayoutParams(0, 1, 1f));
        }
    }
}
