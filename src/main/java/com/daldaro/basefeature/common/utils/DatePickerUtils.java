package com.daldaro.basefeature.common.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the resume editors: the current date, and a month picker that writes "yyyy-MM" into
 * a TextView. The start and end pickers refuse a start after the end.
 */
public final class DatePickerUtils {

    private static final String MONTH_PATTERN = "yyyy-MM";

    private DatePickerUtils() {
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    public static void showPicker(Activity activity, String current, TextView target, TextView other, TimePickerView.Type type) {
        show(activity, current, target, null, null, type, null);
    }

    public static void showTimePicker(Activity activity, String current, TextView target, TextView other, TimePickerView.Type type) {
        show(activity, current, target, null, null, type, null);
    }

    public static void showDatePicker(Activity activity, String current, TextView target, TextView other) {
        show(activity, current, target, null, null, TimePickerView.Type.YEAR_MONTH, null);
    }

    /** The chosen value is also put in target's tag and handed to listener. */
    public static void showDatePicker(Activity activity, String current, TextView target, TextView other,
                                      TimePickerView.Type type, View.OnClickListener listener) {
        show(activity, current, target, null, null, type, listener);
    }

    public static void showStartTimePicker(Activity activity, String current, TextView start, TextView end, TimePickerView.Type type) {
        show(activity, current, start, null, end, type, null);
    }

    public static void showStartDatePicker(Activity activity, String current, TextView start, TextView end, TimePickerView.Type type) {
        showStartTimePicker(activity, current, start, end, type);
    }

    public static void showEndTimePicker(Activity activity, String current, TextView start, TextView end, TimePickerView.Type type) {
        show(activity, current, end, start, null, type, null);
    }

    public static void showEndDatePicker(Activity activity, String current, TextView start, TextView end, TimePickerView.Type type) {
        showEndTimePicker(activity, current, start, end, type);
    }

    /**
     * @param notAfter  when set, the chosen month may not come before its month
     * @param notBefore when set, the chosen month may not come after its month
     */
    private static void show(final Activity activity, String current, final TextView target, final TextView notAfter,
                             final TextView notBefore, TimePickerView.Type type, final View.OnClickListener listener) {
        TimePickerView picker = new TimePickerView(activity, type);
        Date date = TextUtils.isEmpty(current) ? null : parseDate(current, MONTH_PATTERN);
        picker.setTime(date != null ? date : new Date());
        picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String value = new SimpleDateFormat(MONTH_PATTERN, Locale.CHINA).format(date);
                if (notAfter != null && isMonth(notAfter) && value.compareTo(notAfter.getText().toString()) < 0
                        || notBefore != null && isMonth(notBefore) && value.compareTo(notBefore.getText().toString()) > 0) {
                    ToastUtils.show(activity, "开始时间不能晚于结束时间");
                    return;
                }
                target.setText(value);
                target.setTag(value);
                if (listener != null) {
                    listener.onClick(target);
                }
            }
        });
        picker.show();
    }

    private static boolean isMonth(TextView view) {
        return parseDate(view.getText().toString(), MONTH_PATTERN) != null;
    }
}
