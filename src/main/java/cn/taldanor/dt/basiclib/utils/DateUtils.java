/*
 * Formats and compares date strings and elapsed durations for display, handing most parsing and
 * pattern conversion to the library DateUtils of the same name. Stored times are expected as
 * yyyy-MM-dd HH:mm:ss.0 or yyyy-MM-dd HH:mm:ss. formatDate and formatDateForDisplay rewrite the
 * first form into shorter patterns, and formatRelativeDate prefixes times from today with 今天. The
 * elapsed-time methods sort a millisecond count into seconds, minutes, hours or days with Chinese
 * unit labels, and getTimeLevel uses the same thresholds. compareDateStrings and
 * addSecondsToDateString parse, compare or shift the second form.
 */
package cn.taldanor.dt.basiclib.utils;

import com.daldaro.commlibrary.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 当前日期，补上现在时间
     */
    public static String appendCurrentTime(String date) {
        // Joins the library's formatNow(date) result and the library's weekdayName for now with a
        // single space.
        String currentTime = com.daldaro.commlibrary.DateUtils.weekdayName(com.daldaro.commlibrary.DateUtils.now());
        return com.daldaro.commlibrary.DateUtils.formatNow(date) + " " + currentTime;
    }

    public static String formatDate(String date, String format) {

        if (StringUtils.isValidString(date)) {
            // Only this fixed source pattern is accepted; input failing isValidString gives null
            // instead of being converted.
            String oldFormat = "yyyy-MM-dd HH:mm:ss.0";
            return convertDateFormat(date, oldFormat, format);
        }
        return null;
    }

    /**
     * 转换时间格式
     */
    public static String convertDateFormat(String date, String oldFormat,
                                           String newFormat) {
        if (StringUtils.isValidString(date)) {
            return com.daldaro.commlibrary.DateUtils.convertDateFormat(date, oldFormat, newFormat);
        }
        return null;
    }

    /**
     * 将日期以相对时间表示
     */
    public static String formatRelativeDate(String createTime, String createTimeFormat, String createDateFormat) {
        // createTime is always parsed with this fixed pattern; the two format arguments only shape
        // the output text.
        Date date = com.daldaro.commlibrary.DateUtils.parseToDate(createTime, "yyyy-MM-dd HH:mm:ss.0");
        Calendar cal = Calendar.getInstance();
        // Clearing the time fields gives local midnight at the start of today, so any time from
        // 00:00:00.000 on, future times included, counts as today.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        String strDate;
        if (!date.before(cal.getTime())) {
            // A blank time pattern falls back to HH:mm, so 09:05 today prints as 今天 09:05; earlier
            // days use createDateFormat, or yyyy-MM-dd when it is blank.
            if (!StringUtils.isValidString(createTimeFormat)) {
                createTimeFormat = "HH:mm";
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat(createTimeFormat, Locale.getDefault());
            strDate = "今天 " + dateFormat.format(date);
        } else {
            if (!StringUtils.isValidString(createDateFormat)) {
                createDateFormat = "yyyy-MM-dd";
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat(createDateFormat, Locale.getDefault());
            strDate = dateFormat.format(date);
        }
        return strDate;
    }

    /**
     * 格式化经过的时间
     */
    public static String formatElapsedShort(long elapsedTime) {
        StringBuilder sb = new StringBuilder();
        long elapsedSecond = elapsedTime / 1000;
        // Integer division drops remainders: 59999 ms is 59 s, 150000 ms is 150 s and so 2
        // minutes, and anything under 172800 s (two days) stays in hours, so 36 hours prints as
        // 36小时; negative input falls in the seconds branch.
        if (elapsedSecond < 60) {
            sb.append(elapsedSecond).append("秒");
        } else if (elapsedSecond < 3600) {
            long minutes = elapsedSecond / 60;
            sb.append(minutes).append(
                    "分钟");
        } else if (elapsedSecond < 2 * 86400) {
            long hours = elapsedSecond / 3600;
            sb.append(hours)
                    .append("小时");
        } else {
            long day = elapsedSecond / 86400;
            sb.append(day).append("天");
        }
        return sb.toString();
    }

    /**
     * 格式化经过的时间
     */
    public static String formatElapsedDetailed(long elapsedTime) {
        StringBuilder sb = new StringBuilder();
        long elapsedSecond = elapsedTime / 1000;
        if (elapsedSecond < 60) {
            sb.append(elapsedSecond).append("秒");
        } else if (elapsedSecond < 3600) {
            // Keeps the next smaller unit as well: 125 s gives 2 minutes and 125 % 60 = 5 seconds,
            // printed as 2分5秒.
            long minutes = elapsedSecond / 60;
            long seconds = elapsedSecond % 60;
            sb.append(minutes).append("分").append(seconds).append("秒");
        } else if (elapsedSecond < 2 * 86400) {
            long hours = elapsedSecond / 3600;
            // 3725 s gives 1 hour and (3725 % 3600) / 60 = 2 minutes; the remaining 5 seconds are
            // dropped.
            long minutes = (elapsedSecond % 3600) / 60;
            sb.append(hours).append("小时").append(minutes).append("分");
        } else {
            long day = elapsedSecond / 86400;
            sb.append(day).append("天");
        }
        return sb.toString();
    }

    /**
     * 测量时间 1:小于1分钟 2:1分钟到59分钟 3:到第三天不显示时间 4：当第三天之后
     */
    public static int getTimeLevel(long elapsedTime) {
        // Matches the unit the two format methods choose for the same input: 1 below 60 s, 2 below
        // 3600 s, 3 below 172800 s, 4 otherwise; negative input gives 1.
        long elapsedSecond = elapsedTime / 1000;
        int timeLevel = 0;
        if (elapsedSecond < 60) {
            timeLevel = 1;
        } else if (elapsedSecond < 3600) {
            timeLevel = 2;
        } else if (elapsedSecond < 2 * 86400) {
            timeLevel = 3;
        } else {
            timeLevel = 4;
        }
        return timeLevel;
    }


    /*
     * 比较两个时间字符串
     */
    public static int compareDateStrings(String user_time, String sys_time) {
        Date start_date = null;
        Date mid_date = null;
        // Both strings must match yyyy-MM-dd HH:mm:ss; one that fails to parse leaves its Date
        // null, and compareDates then returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            start_date = sdf.parse(user_time);
            mid_date = sdf.parse(sys_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return compareDates(start_date, mid_date);
    }

    public static int compareDates(Date start_date, Date mid_date) {
        int differ_day = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            // Returns 1 when start_date is later, -1 when earlier and 0 when equal; a null date
            // throws here, the exception is caught, and 0 is returned.
            if (start_date.getTime() > mid_date.getTime()) {
                differ_day = 1;
            } else if (start_date.getTime() < mid_date.getTime()) {
                differ_day = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return differ_day;
    }

    /*
     * 添加秒数
     */
    public static String addSecondsToDateString(String mString, int seconds) {
        // Parses, shifts and formats back with the same pattern, so 23:59:30 plus 45 seconds rolls
        // over to 00:00:15 of the next day.
        Date mDate = addSeconds(com.daldaro.commlibrary.DateUtils.parseToDate(mString, "yyyy-MM-dd HH:mm:ss"), seconds);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(mDate);
    }

    public static Date addSeconds(Date date, int seconds) {
        // Works in whole seconds, dropping any milliseconds, and changes the Date passed in and
        // returns it rather than a new one: 1500 ms plus 2 s gives (1 + 2) * 1000 = 3000 ms.
        long diff = date.getTime() / 1000 + seconds;
        date.setTime(diff * 1000);
        return date;
    }

    /**
     * 日期为当前年份时省略年份
     *
     * @param orignFormat 格式为 yyyy-MM-dd HH:mm:ss.0 的时间
     * @return 当年为 MM-dd HH:mm like 12-29 13:45，否则为 yyyy-MM-dd HH:mm
     */
    public static String formatDateForDisplay(String orignFormat) {
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String tempDate = formatDate(orignFormat, "yyyy-MM-dd HH:mm");
        // Compares the year prefix of the yyyy-MM-dd HH:mm text with the current year; input that
        // formatDate rejects gives null.
        return tempDate != null && tempDate.startsWith(year) ? formatDate(orignFormat, "MM-dd HH:mm") : tempDate;
    }
}
