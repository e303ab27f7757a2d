/*
 * Formatting and parsing helpers around SimpleDateFormat in the default locale. They convert among
 * millisecond timestamps, Date objects and formatted strings, and one lists each calendar day
 * between two dates. Each call builds its own formatter, so no SimpleDateFormat instance, which is
 * not thread-safe, is shared between threads.
 */
package com.daldaro.commlibrary;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;


public class DateUtils {


    public static String formatMillis(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Returns -1 when the text does not match the pattern.
     */
    public static long parseToMillis(String dateStr, String format) {
        try {
            Date date = new SimpleDateFormat(format, Locale.getDefault()).parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static Date parseToDate(String dateStr, String format) {
        // On a parse failure this becomes new Date(-1), one millisecond before the epoch, rather
        // than null.
        return new Date(parseToMillis(dateStr, format));
    }

    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Parses dateStr with format and re-renders it with type; returns an empty string when parsing
     * fails.
     */
    public static String convertDateFormat(String dateStr, String format, String type) {
        String dateResult = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
            Date date;

            date = formatter.parse(dateStr);

            dateResult = formatDate(new Date(date.getTime()), type);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateResult;
    }

    public static String getCurrentDateTime() {
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    public static String formatNow(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(now());
    }

    public static Date now() {
        return new Date();
    }


    public static String weekdayName(Date now) {
        // Full weekday name in the default locale, such as "Monday" for an English locale.
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(now);
    }

    public static List<String> getDateRange(String start, String end) {

        return listDatesBetween(start, end, "yyyy-MM-dd");

    }

    // Inputs are always parsed as yyyy-MM-dd; format only applies to the output; null on failure
    public static List<String> listDatesBetween(String start, String end, String format) {
        List<String> list = null;
        try {
            list = new ArrayList<>();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date startDate = df.parse(start);
            Date endDate = df.parse(end);
            // The end date is inclusive: equal start and end give one entry, and a start after the
            // end gives an empty list.
            while (startDate.before(endDate) || startDate.equals(endDate)) {
                Date d = startDate;
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                list.add(formatDate(cal.getTime(), format));
                // Calendar.add rolls over month and year ends, so a range may span them.
                cal.add(Calendar.DATE, 1);
                startDate = cal.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

}
