// Stand-in for the jeek calendar widget's (source module, not served) OnCalendarClickListener; months count from 0.
package com.jeek.calendar.widget.calendar;

public interface OnCalendarClickListener {
    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);
}
