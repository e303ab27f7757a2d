/*
 * Writes reminder events into the device calendar through the calendar content provider and
 * returns their ids. Construction and every insertEvent call go through resolveCalendarId, which
 * takes the _ID of the first row in the calendars table and, when there is none, creates a local
 * calendar account and queries again. insertEvent adds an event row and then a reminder row keyed
 * by the new event's id. deleteEvent removes an event by the id string insertEvent returned. All
 * provider calls run on the calling thread.
 */
package cn.taldanor.dt.calendar.schedule;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 注意这个类用来往手机系统日历创建事件 并且返回事件id
 */

public class CalendarEventHelper {
    private Context context;
    /**
     * Holds -1 until resolved. It is set in the constructor and refreshed in insertEvent when
     * negative, but insertEvent writes the event with its own freshly resolved id, not this field.
     */
    private int calendarId = -1;

    /**
     * Base URI of the calendars table, used both to query for a calendar and to insert a new
     * account.
     */
    private static String calendarsUri = "content://com.android.calendar/calendars";

    /**
     * Resolves the calendar at once, so construction already queries the provider and may insert
     * an account.
     */
    public CalendarEventHelper(Context context) {
        this.context = context;

        initCalendarId();
    }

    private void initCalendarId() {
        int usefulCalendarId = resolveCalendarId();

        this.calendarId = usefulCalendarId;

    }

    /**
     * Returns the new event id, the last path segment of the inserted URI. Returns "" when no
     * calendar can be resolved or when either insert returns null. The event lasts ten seconds: a
     * start of 1,000,000 ms gives an end of 1,010,000 ms.
     */
    public String insertEvent(String title, String description,
                              long startTimeOnMillis) {

        // Resolved again on each call, so a calendar deleted since construction is recreated here.
        int id = resolveCalendarId();

        if (calendarId < 0) {
            calendarId = resolveCalendarId();
        }

        if (id < 0) {
            return "";
        } else {
            ContentValues event = new ContentValues();
            event.put("title", title);
            event.put("description", description);
            event.put("calendar_id", id);

            // The Calendar round trip returns the same milliseconds it was given; the end time is
            // simply start plus 10,000.
            Calendar mCalendar = Calendar.getInstance();

            mCalendar.setTimeInMillis(startTimeOnMillis);

            //开始时间
            long start = mCalendar.getTime().getTime();

            //这里结束时间设置为开始时间加10秒
            mCalendar.setTimeInMillis(start + 10 * 1000);

            //结束时间
            long end = mCalendar.getTime().getTime();

            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, end);
            // Marks the event as having reminders, matching the reminder row inserted below.
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The zone is fixed regardless of the device default zone.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

            //通过content resolver写入到系统日历中
            Uri url = context.getContentResolver().insert(Uri.parse
                    ("content://com.android.calendar/events"), event);

            if (url == null) {
                return "";
            } else {

                // Captured before the reminder insert. If that insert fails, "" is returned
                // although the event row already exists.
                String eventId = url.getLastPathSegment();

                //插入提醒，提前0分钟
                ContentValues values = new ContentValues();
                // parseId reads the same numeric last segment as eventId, as a long.
                values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(url));
                // Zero minutes means the alert fires at the start time itself.
                values.put(CalendarContract.Reminders.MINUTES, 0);
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

                url = context.getContentResolver().insert(Uri.parse(
                        "content://com.android.calendar/reminders"), values);

                if (url == null) {
                    return "";
                } else {
                    return eventId;
                }
            }

        }

    }

    /**
     * Null or empty input returns false without touching the provider. A non-numeric string makes
     * parseLong throw NumberFormatException. Any row count other than -1 counts as success,
     * including 0 when nothing matched.
     */
    public boolean deleteEvent(String idString) {

        boolean result=false;

        if (!TextUtils.isEmpty(idString)) {

            long id = Long.parseLong(idString);

            Uri deleteUri = null;
            deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);

            int rows = context.getContentResolver().delete(deleteUri, null, null);

            Log.i("TAG", "Rows deleted: " + rows);

            Log.i("TAG", "deleteUri = " + deleteUri);

            if (rows==-1){
                result=false;
            }else{
                result=true;
            }

            return result;

        }

        return result;

    }

    /**
     * Returns the _ID of the first calendar row, or -1 for a null cursor or an empty table. The
     * cursor is closed in finally on every return path.
     */
    private int queryCalendarId() {
        Cursor userCursor = context.getContentResolver().query(
                Uri.parse(calendarsUri), null, null, null, null);
        try {
            if (userCursor == null) {
                // 查询返回空值
                return -1;
            }

            int count = userCursor.getCount();

            if (count > 0) {

                userCursor.moveToFirst();
                return userCursor.getInt(userCursor
                        .getColumnIndex(CalendarContract.Calendars._ID
                        ));

            } else {

                return -1;

            }

        } finally {
            if (userCursor != null) {
                userCursor.close();
            }

        }
    }

    /**
     * Inserts a local calendar marked as coming from a sync adapter for the same account name and
     * type given in the values. Returns the new row id, or -1 when the insert yields no URI.
     */
    private long createCalendarAccount() {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, "test");

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "test@gmail.com");
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "测试账户");
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // Uses the device default zone, while events are written with the fixed zone set in
        // insertEvent.
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "test@gmail.com");
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CalendarEventHelper.calendarsUri);
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "test@gmail.com")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);

        long id = result == null ? -1 : ContentUris.parseId(result);

        return id;
    }

    /**
     * Tries the query, then on failure creates an account and queries once more. Returns -1 if the
     * creation or the second query fails.
     */
    private int resolveCalendarId() {
        int id = queryCalendarId();

        if (id < 0) {
            // 没有账户，创建一个新账户
            long l = createCalendarAccount();
            if (l < 0) {
                // 插入账户出错

                return -1;
            }
            // 再次尝试
            id = queryCalendarId();
            if (id < 0) {
                // 还是失败
                return -1;
            }
        }

        return id;
    }

}
