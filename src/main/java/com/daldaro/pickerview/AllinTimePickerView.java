package com.daldaro.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom picker of a date on year, month and day wheels, kept inside the range set by
 * setRangeDate (default: 1900 to 2100). The chosen day is reported at 00:00.
 */
public class AllinTimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final Calendar start;
    private final Calendar end;
    private Dialog dialog;

    private AllinTimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        start = builder.start != null ? builder.start : date(1900, 0, 1);
        end = builder.end != null ? builder.end : date(2100, 11, 31);
        yearWheel = new NumberPicker(context);
        monthWheel = new NumberPicker(context);
        dayWheel = new NumberPicker(context);
        NumberPicker.OnValueChangeListener update = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setDate(getDate());
            }
        };
        yearWheel.setOnValueChangedListener(update);
        monthWheel.setOnValueChangedListener(update);
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /** The day shown on the wheels, clamped into the range. */
    public Calendar getDate() {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue() - 1;
        int maxDay = date(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        return date(year, month, Math.min(dayWheel.getValue(), maxDay));
    }

    /** Moves the wheels to a day, clamped into the range. */
    public void setDate(Calendar wanted) {
        Calendar day = date(wanted.get(Calendar.YEAR), wanted.get(Calendar.MONTH), wanted.get(Calendar.DAY_OF_MONTH));
        Calendar first = date(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        Calendar last = date(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        if (day.before(first)) {
            day = first;
        } else if (day.after(last)) {
            day = last;
        }
        int year = day.get(Calendar.YEAR);
        int month = day.get(Calendar.MONTH) + 1;
        set(yearWheel, first.get(Calendar.YEAR), last.get(Calendar.YEAR), year, builder.labels[0]);
        int minMonth = year == first.get(Calendar.YEAR) ? first.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == last.get(Calendar.YEAR) ? last.get(Calendar.MONTH) + 1 : 12;
        set(monthWheel, minMonth, maxMonth, month, builder.labels[1]);
        boolean firstMonth = year == first.get(Calendar.YEAR) && month == minMonth && minMonth == first.get(Calendar.MONTH) + 1;
        boolean lastMonth = year == last.get(Calendar.YEAR) && month == maxMonth && maxMonth == last.get(Calendar.MONTH) + 1;
        int minDay = firstMonth ? first.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = lastMonth ? last.get(Calendar.DAY_OF_MONTH) : day.getActualMaximum(Calendar.DAY_OF_MONTH);
        set(dayWheel, minDay, maxDay, day.get(Calendar.DAY_OF_MONTH), builder.labels[2]);
    }

    private static void set(NumberPicker wheel, int min, int max, int value, String label) {
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (min + i) + label.trim();
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(labels);
        wheel.setValue(value);
    }

    public void show() {
        if (dialog == null) {
            dialog = builder.style.createDialog(builder.context, new NumberPicker[]{yearWheel, monthWheel, dayWheel},
                    new PickerStyle.Actions() {
                        @Override
                        public void onSubmit(View submit) {
                            if (builder.listener != null) {
                                builder.listener.onTimeSelect(getDate().getTime(), submit);
                            }
                        }
                    });
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final PickerStyle style = new PickerStyle();
        private String[] labels = {"", "", ""};
        private Calendar date;
        private Calendar start;
        private Calendar end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) { return this; }

        /** Units after year, month, day (hours, minutes, seconds are not shown). */
        public Builder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
            labels = new String[]{year, month, day};
            return this;
        }

        public Builder setDate(Calendar date) { this.date = date; return this; }

        public Builder setRangeDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setCyclic(boolean cyclic) { style.cyclic = cyclic; return this; }

        public Builder setSubmitText(String text) { style.submitText = text; return this; }

        public Builder setSubmitColor(int color) { style.submitColor = color; return this; }

        public Builder setCancelColor(int color) { style.cancelColor = color; return this; }

        public Builder setTitleBgColor(int color) { style.titleBgColor = color; return this; }

        public Builder setBackgroundColor(int color) { style.backgroundColor = color; return this; }

        public Builder setTextColorCenter(int color) { style.textColorCenter = color; return this; }

        public Builder setSelectedTextColor(int color) { style.textColorCenter = color; return this; }

        public Builder setTextColorOut(int color) { return this; }

        public Builder setDividerColor(int color) { style.dividerColor = color; return this; }

        public Builder setTitleSize(int size) { style.titleSize = size; return this; }

        public Builder setButtonTextSize(int size) { style.buttonTextSize = size; return this; }

        public Builder setContentSize(int size) { style.contentTextSize = size; return this; }

        public Builder setContentTextSize(int size) { style.contentTextSize = size; return this; }

        public AllinTimePickerView build() {
            return new AllinTimePickerView(this);
        }
    }
}
