package cn.taldanor.dt.calendar.schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.calendar.R;
import cn.taldanor.dt.calendar.schedule.entity.ScheduleEntity;
import cn.taldanor.dt.calendar.schedule.scheduledetail.ScheduleDetailActivity;
import cn.taldanor.dt.componentservice.db.DaoFactory;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.widget.img.ItemPictureView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import cn.fendano.dt.AppTest;
import standin.server.TestBackend;

/**
 * The schedule screens, opened through the app's routes, against the replacement backend and a
 * phone calendar with a signed-in doctor: the day list and the month jump, the item menu (done,
 * reminder, delete), creating, viewing and editing a schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest extends AppTest {
    private static int doctors;
    private String customerId;

    /** A fresh doctor signs in; the phone has a calendar provider. */
    @Before
    public void signInWithACalendar() throws Exception {
        Robolectric.buildContentProvider(TestCalendarProvider.class).create("com.android.calendar");
        customerId = "77" + (++doctors);
        UserInfo user = new UserInfo();
        user.setUserId(customerId);
        new UserControl().applyUser(user);
    }

    private static JsonObject call(String path, JsonObject body) throws Exception {
        return TestBackend.post(path, body.toString());
    }

    private String createOnServer(String time, String detail) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("customerId", customerId);
        body.addProperty("scheduleType", "2");
        body.addProperty("schedulePriority", "1");
        body.addProperty("scheduleStatus", "0");
        body.addProperty("scheduleTime", time);
        body.addProperty("scheduleDetail", detail);
        return call("fendano/cms/schedule/v1/create", body).get("responsePk").getAsString();
    }

    private JsonArray onServer() throws Exception {
        JsonObject query = new JsonObject();
        query.addProperty("customerId", customerId);
        JsonObject data = call("tocure/cms/schedule/v1/getMapList", query).getAsJsonObject("responseData");
        return data.getAsJsonArray("dataList");
    }

    private static String serverField(JsonArray records, String field) {
        return records.get(0).getAsJsonObject().get(field).getAsString();
    }

    /** One column of a table of the phone's calendar. */
    private static List<String> calendarRows(String table, String column) {
        List<String> values = new ArrayList<>();
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.android.calendar/" + table), null, null, null, null);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(column)));
        }
        cursor.close();
        return values;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    private static Calendar day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar;
    }

    private static String day(int offset, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(day(offset).getTime());
    }

    private static ActivityController<? extends Activity> lastOpened;

    /** The screen that the last route opened, built from the intent the app sent. */
    private static <T extends Activity> T opened(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        lastOpened = controller;
        return controller.get();
    }

    /** Taps the item of the screen's title bar that shows the text. */
    private static void tapTitleBar(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> items = new ArrayList<>();
        collect(activity.findViewById(R.id.title_bar_new), items, TextView.class);
        for (TextView item : items) {
            if (item.isShown() && item.getText().toString().equals(text)) {
                item.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no title bar item " + text);
    }

    /** The title bar's year-month item, which opens the month picker. */
    private static void tapMonth(ScheduleActivity activity, Calendar shown) {
        tapTitleBar(activity, shown.get(Calendar.YEAR) + "." + (shown.get(Calendar.MONTH) + 1));
    }

    private static ScheduleActivity openScheduleOn(Calendar day) throws Exception {
        ActivityRouter.openSchedule();
        ScheduleActivity activity = opened(ScheduleActivity.class);
        // today's list first (loaded twice: onInitData, then onResume), as a user sees it before
        // picking a day; an empty answer that came last would show the empty view over the rows
        awaitLoads(activity);
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            tapMonth(activity, day(0));
            pick(day);
            awaitLoads(activity);
        }
        tapDay(activity, day.get(Calendar.DAY_OF_MONTH));
        return activity;
    }

    private static void awaitLoads(final ScheduleActivity activity) throws Exception {
        Callable<Boolean> loaded = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.loadAndRetryManager.layout.getLoadingView().isShown();
            }
        };
        await(loaded);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        await(loaded);
    }

    /** Taps the day in the month that the schedule's calendar shows. */
    private static void tapDay(ScheduleActivity activity, int day) {
        List<TextView> days = new ArrayList<>();
        collect(activity.slSchedule, days, TextView.class);
        for (TextView cell : days) {
            if (cell.getText().toString().equals(String.valueOf(day)) && cell.hasOnClickListeners()) {
                cell.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no day " + day + " in the month");
    }

    private static Callable<Boolean> listed(final ScheduleActivity activity, final String... details) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = new ArrayList<>();
                if (activity.adapter.getmDatas() != null) {
                    for (ScheduleEntity.DataListBean bean : activity.adapter.getmDatas()) {
                        shown.add(bean.getScheduleDetail());
                    }
                }
                return shown.equals(Arrays.asList(details));
            }
        };
    }

    /** Sets the wheels of the open SchedulePickView (year, month, day, hour, minute) and confirms. */
    private static void pick(Calendar day, int... time) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels, NumberPicker.class);
        int[] values = {day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < wheels.size(); i++) {
            wheels.get(i).setValue(i < 3 ? values[i] : time[i - 3]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> void collect(View view, List<T> found, Class<T> type) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found, type);
            }
        }
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first row once the list shows it (the list is laid out again until then). */
    private static View firstRow(final ScheduleActivity activity) throws Exception {
        final View[] row = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(activity);
                row[0] = activity.slSchedule.getSchedulerRecyclerView().getLayoutManager().findViewByPosition(0);
                return row[0] != null;
            }
        });
        return row[0];
    }

    /** Opens the first row's "more" menu and taps one of its entries. */
    private static void menu(ScheduleActivity activity, int entry) throws Exception {
        firstRow(activity).findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // lets ButterKnife take the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    @Test
    public void showsTheDaysSchedulesAndJumpsToAPickedMonth() throws Exception {
        createOnServer(day(0, "yyyy-MM-dd") + " 23:59:00.0", "today's round");
        // the jump keeps the selected day of the month
        createOnServer("2030-05-" + day(0, "dd") + " 09:00:00.0", "may visit");
        ActivityRouter.openSchedule();
        ScheduleActivity activity = opened(ScheduleActivity.class);
        ActivityController<? extends Activity> screen = lastOpened;
        await(listed(activity, "today's round"));

        tapMonth(activity, day(0));
        Calendar may = day(0);
        may.set(2030, Calendar.MAY, 1);
        pick(may);
        await(listed(activity, "may visit"));
        // the header shows the picked month, and a reload (the screen shown again) keeps its day
        tapMonth(activity, may);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).dismiss();
        screen.pause().resume();
        awaitLoads(activity);
        assertTrue(activity.loadAndRetryManager.layout.getContentView().isShown());
        await(listed(activity, "may visit"));
    }

    @Test
    public void itemMenuSetsAReminderMarksDoneAndDeletes() throws Exception {
        final String id = createOnServer(day(1, "yyyy-MM-dd") + " 23:00:00.0", "ward round");
        final ScheduleActivity activity = openScheduleOn(day(1));
        await(listed(activity, "ward round"));

        // a reminder after the schedule itself is refused
        menu(activity, R.id.ll_alarm);
        pick(day(1), 23, 30);
        assertEquals(activity.getString(R.string.schedule_alarm_tips3), ShadowToast.getTextOfLatestToast());

        menu(activity, R.id.ll_alarm);
        pick(day(1), 9, 0);
        final String remind = day(1, "yyyy-MM-dd") + " 09:00:00.0";
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return remind.equals(serverField(onServer(), "remindTime"));
            }
        });
        // on the phone's calendar: an event at the reminder time with an alert at its start
        Calendar at = day(1);
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        assertEquals(Arrays.asList(String.valueOf(at.getTimeInMillis())), calendarRows("events", "dtstart"));
        String eventId = calendarRows("events", "_id").get(0);
        assertEquals(Arrays.asList(eventId), calendarRows("reminders", "event_id"));
        assertEquals(eventId, DaoFactory.getScheduleDao().queryById(id).getAlarmId());

        // done: saved, and the reminder leaves the calendar and the local table
        await(listed(activity, "ward round"));
        menu(activity, R.id.ll_completed);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "1".equals(serverField(onServer(), "scheduleStatus"));
            }
        });
        assertTrue(calendarRows("events", "_id").isEmpty());
        assertNull(DaoFactory.getScheduleDao().queryById(id));

        await(listed(activity, "ward round"));
        menu(activity, R.id.ll_delete);
        confirm();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "0".equals(serverField(onServer(), "isValid"));
            }
        });
        // the day has nothing left: the empty view
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.loadAndRetryManager.layout.getEmptyView().isShown();
            }
        });
    }

    @Test
    public void aPastScheduleTakesNoReminder() throws Exception {
        createOnServer(day(-1, "yyyy-MM-dd") + " 08:00:00.0", "yesterday's round");
        ScheduleActivity activity = openScheduleOn(day(-1));
        await(listed(activity, "yesterday's round"));

        menu(activity, R.id.ll_alarm);
        assertEquals(activity.getString(R.string.schedule_alarm_tips2), ShadowToast.getTextOfLatestToast());
        // no time picker (the month picker may have shown, and closed, before)
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shown == null || !shown.isShowing());
    }

    @Test
    public void createsAScheduleWithTimePriorityReminderTextAndPhoto() throws Exception {
        ScheduleActivity list = openScheduleOn(day(1));
        click(list, R.id.iv_add_schedule);
        ScheduleDetailActivity activity = opened(ScheduleDetailActivity.class);

        // nothing is saved without a text
        tapTitleBar(activity, activity.getString(R.string.schedule_save));
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.et_schedule_body)).setText("consult dr. li");
        click(activity, R.id.ll_priority);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_priority_high).performClick();
        click(activity, R.id.ll_schedule_time);
        pick(day(1), 10, 30);
        click(activity, R.id.ll_alarm);
        pick(day(1), 9, 15);

        click(activity, R.id.ll_photo);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ward.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        ArrayList<ImageMedia> picked = new ArrayList<>(Arrays.asList(new ImageMedia(photo)));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Boxing.EXTRA_PHOTO_RESULT, picked));
        layout(activity);
        final ItemPictureView pictures = (ItemPictureView) activity.findViewById(R.id.picture_image);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pictures.allUploaded();
            }
        });

        final ScheduleDetailActivity detail = activity;
        tapTitleBar(activity, activity.getString(R.string.schedule_save));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals(1, onServer().size());
        JsonObject saved = onServer().get(0).getAsJsonObject();
        assertEquals("3", saved.get("schedulePriority").getAsString());
        assertEquals(day(1, "yyyy-MM-dd") + " 10:30:00.0", saved.get("scheduleTime").getAsString());
        assertEquals(day(1, "yyyy-MM-dd") + " 09:15:00.0", saved.get("remindTime").getAsString());
        assertEquals(1, saved.getAsJsonArray("pictureList").size());
        // the reminder is on the phone's calendar and in the local table under the new id
        assertEquals(Arrays.asList("consult dr. li"), calendarRows("events", "title"));
        assertNotNull(DaoFactory.getScheduleDao().queryById(saved.get("scheduleId").getAsString()));

        tapDay(list, day(1).get(Calendar.DAY_OF_MONTH));
        await(listed(list, "consult dr. li"));
    }

    @Test
    public void resetClearsTheForm() {
        ActivityRouter.openScheduleDetail("", 2);
        ScheduleDetailActivity activity = opened(ScheduleDetailActivity.class);
        EditText body = (EditText) activity.findViewById(R.id.et_schedule_body);
        body.setText("to be cleared");
        click(activity, R.id.ll_reset);
        confirm();
        assertEquals("", body.getText().toString());
        assertEquals(activity.getString(R.string.schedule_priority_low),
                ((TextView) activity.findViewById(R.id.tv_schedule_priority)).getText().toString());
    }

    @Test
    public void viewsAndEditsAnExistingSchedule() throws Exception {
        createOnServer(day(2, "yyyy-MM-dd") + " 08:00:00.0", "old text");
        ScheduleActivity list = openScheduleOn(day(2));
        await(listed(list, "old text"));
        firstRow(list).performClick();
        final ScheduleDetailActivity activity = opened(ScheduleDetailActivity.class);
        final EditText body = (EditText) activity.findViewById(R.id.et_schedule_body);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "old text".equals(body.getText().toString());
            }
        });
        assertTrue(body.isShown());
        assertFalse(body.isFocusable());

        tapTitleBar(activity, activity.getString(R.string.schedule_edit));
        body.setText("new text");
        // a reminder picked, then deleted: none is put on the phone's calendar
        click(activity, R.id.ll_alarm);
        pick(day(2), 7, 0);
        click(activity, R.id.iv_delete_alarm);
        tapTitleBar(activity, activity.getString(R.string.schedule_save));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "new text".equals(serverField(onServer(), "scheduleDetail"));
            }
        });
        assertTrue(calendarRows("events", "_id").isEmpty());
    }
}
