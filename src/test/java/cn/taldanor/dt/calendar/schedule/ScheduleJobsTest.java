package cn.taldanor.dt.calendar.schedule;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import cn.taldanor.dt.basicres.base.AppGlobals;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.calendar.R;
import cn.taldanor.dt.calendar.schedule.entity.ScheduleEntity;
import cn.taldanor.dt.calendar.schedule.scheduledetail.ScheduleDetailActivity;
import cn.taldanor.dt.componentservice.db.DaoFactory;

import com.daldaro.commlibrary.ContextHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The schedule screens against the replacement backend with a signed-in doctor: the day list and
 * the month jump, the item menu (done, reminder, delete), creating and editing a schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {
    private static String baseUrl;
    private static int doctors;
    private String customerId;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setAppContext(app);
        AppGlobals.application = app;
        AppGlobals.context = app;
        customerId = "77" + (++doctors);
        UserInfo user = new UserInfo();
        user.setUserId(customerId);
        new UserControl().applyUser(user);
    }

    private static JsonObject call(String path, JsonObject body) throws Exception {
        String text = new OkHttpClient().newCall(new Request.Builder().url(baseUrl + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build())
                .execute().body().string();
        return new JsonParser().parse(text).getAsJsonObject();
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

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    private static String day(int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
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
                return shown.equals(java.util.Arrays.asList(details));
            }
        };
    }

    /** Sets the wheels of the open SchedulePickView (year, month, day, hour, minute) and confirms. */
    private static void pick(int... values) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** Opens the first row's "more" menu and taps one of its entries. */
    private static void menu(ScheduleActivity activity, int entry) {
        View row = activity.slSchedule.getSchedulerRecyclerView().getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    @Test
    public void showsTheDaysSchedulesAndJumpsToAPickedMonth() throws Exception {
        createOnServer(day(0, "yyyy-MM-dd") + " 23:59:00.0", "today's round");
        // the jump keeps the selected day of the month
        createOnServer("2030-05-" + day(0, "dd") + " 09:00:00.0", "may visit");
        final ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        await(listed(activity, "today's round"));

        activity.onClickRightSecondary();
        pick(2030, 5);
        await(listed(activity, "may visit"));
    }

    @Test
    public void itemMenuMarksDoneSetsAReminderAndDeletes() throws Exception {
        final String id = createOnServer(day(1, "yyyy-MM-dd") + " 23:00:00.0", "ward round");
        final ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        activity.onClickDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        await(listed(activity, "ward round"));
        layout(activity);

        // a reminder after the schedule itself is refused
        menu(activity, R.id.ll_alarm);
        pick(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH), 23, 30);
        assertEquals(activity.getString(R.string.schedule_alarm_tips3), ShadowToast.getTextOfLatestToast());

        menu(activity, R.id.ll_alarm);
        pick(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH), 9, 0);
        final String remind = day(1, "yyyy-MM-dd") + " 09:00:00.0";
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return remind.equals(onServer().get(0).getAsJsonObject().get("remindTime").getAsString());
            }
        });
        assertNotNull(DaoFactory.getScheduleDao().queryById(id));

        await(listed(activity, "ward round"));
        layout(activity);
        menu(activity, R.id.ll_completed);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "1".equals(onServer().get(0).getAsJsonObject().get("scheduleStatus").getAsString());
            }
        });

        await(listed(activity, "ward round"));
        layout(activity);
        menu(activity, R.id.ll_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "0".equals(onServer().get(0).getAsJsonObject().get("isValid").getAsString());
            }
        });
    }

    private ScheduleDetailActivity openDetail(String scheduleId, int operateType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class)
                .putExtra("scheduleId", scheduleId).putExtra("operateType", operateType);
        return Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
    }

    @Test
    public void createsAScheduleWithTimePriorityAndText() throws Exception {
        ScheduleDetailActivity activity = openDetail("", 2);
        ((EditText) activity.findViewById(R.id.et_schedule_body)).setText("consult dr. li");
        activity.findViewById(R.id.ll_priority).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_priority_high).performClick();
        activity.findViewById(R.id.ll_schedule_time).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pick(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH), 10, 30);
        activity.onForward(null);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return onServer().size() == 1;
            }
        });
        JsonObject saved = onServer().get(0).getAsJsonObject();
        assertEquals("consult dr. li", saved.get("scheduleDetail").getAsString());
        assertEquals("3", saved.get("schedulePriority").getAsString());
        assertEquals(day(1, "yyyy-MM-dd") + " 10:30:00.0", saved.get("scheduleTime").getAsString());
    }

    @Test
    public void resetClearsTheForm() {
        ScheduleDetailActivity activity = openDetail("", 2);
        EditText body = (EditText) activity.findViewById(R.id.et_schedule_body);
        body.setText("to be cleared");
        activity.findViewById(R.id.ll_reset).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", body.getText().toString());
        assertEquals(activity.getString(R.string.schedule_priority_low),
                ((android.widget.TextView) activity.findViewById(R.id.tv_schedule_priority)).getText().toString());
    }

    @Test
    public void editsAnExistingSchedule() throws Exception {
        String id = createOnServer(day(2, "yyyy-MM-dd") + " 08:00:00.0", "old text");
        final ScheduleDetailActivity activity = openDetail(id, 3);
        final EditText body = (EditText) activity.findViewById(R.id.et_schedule_body);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "old text".equals(body.getText().toString());
            }
        });
        body.setText("new text");
        activity.onForward(null);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "new text".equals(onServer().get(0).getAsJsonObject().get("scheduleDetail").getAsString());
            }
        });
    }
}
