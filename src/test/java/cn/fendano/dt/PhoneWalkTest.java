package cn.fendano.dt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.taldanor.dt.calendar.schedule.TestCalendarProvider;
import standin.server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in from the app's start on a phone of 360 by 740 dp, by touch: the guide, the login,
 * the three tabs and the rows they open. Every control each screen shows has a size, lies in the
 * window (or in a list or scrolling view) and is the view that a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest extends AppTest {

    @Test
    public void aDoctorReachesTheTabsAndTheirScreensByTouch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.buildContentProvider(TestCalendarProvider.class).create("com.android.calendar");
        // an account whose certification the review passed
        String customerId = TestBackend.post("customer/unite/create",
                "{\"mobile\":\"13900002222\",\"passwd\":\"secret1\",\"isCheckMobile\":\"1\"}").get("responsePk").getAsString();
        TestBackend.post("fendano/customer/auth/v1/create", "{\"customerId\":\"" + customerId + "\",\"state\":\"2\"}");

        Robolectric.buildActivity(cn.fendano.dt.modules.SplashActivity.class).setup();
        Activity guide = opened("GuideActivity");
        tap(guide.findViewById(R.id.btn_skip));
        Activity login = opened("LoginMainActivity");
        tap(shown(login, "账号密码登录"));
        type(login, com.daldaro.basefeature.R.id.et_account, "13900002222");
        type(login, com.daldaro.basefeature.R.id.et_password, "secret1");
        tap(login.findViewById(com.daldaro.basefeature.R.id.submit_entry_immediately));
        Activity main = opened("MainActivity");
        controlsUsable(main);

        tap(main.findViewById(R.id.it_menu_schedule));
        controlsUsable(opened("ScheduleActivity"));
        tap(main.findViewById(R.id.it_menu_reservation));
        Activity outpatient = opened("OutpatientSettingActivity");
        controlsUsable(outpatient);
        tap(outpatient.findViewById(R.id.rl_patient_stop));
        controlsUsable(opened("StopTreatmentActivity"));

        tap(main.findViewById(R.id.it_tab_advisory));
        controlsUsable(main);

        tap(main.findViewById(R.id.it_tab_myself));
        controlsUsable(main);
        tap(main.findViewById(R.id.rl_feedback));
        controlsUsable(opened("FeedbackActivity"));
        tap(shown(main, "个人资料"));
        Activity resume = opened("EditResumeActivity");
        controlsUsable(resume);
        tap(resume.findViewById(com.daldaro.basefeature.R.id.ll_add_get_honor));
        controlsUsable(opened("GainHonorActivity"));
        tap(shown(main, "设置"));
        Activity settings = opened("SettingsActivity");
        controlsUsable(settings);
        tap(shown(settings, "账号与安全"));
        controlsUsable(opened("AccountSecurityActivity"));
    }

    /** The screen of that class name that the app started, opened and given time for its requests. */
    private static Activity opened(String name) throws Exception {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                next = started.getComponent() != null && started.getComponent().getClassName().endsWith("." + name) ? started : next;
            }
        }
        assertTrue(name + " was not opened", next != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        awaitRequests();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View shown(Activity screen, String text) {
        View found = find(screen.getWindow().getDecorView(), text);
        assertTrue("nothing shows " + text, found != null);
        return found;
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Touches the field and types the text into the edit box it holds. */
    private static void type(Activity screen, int field, String text) {
        View view = screen.findViewById(field);
        tap(view);
        findEdit(view).setText(text);
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText edit = findEdit(((ViewGroup) view).getChildAt(i));
            if (edit != null) {
                return edit;
            }
        }
        return null;
    }

    /** Scrolls the view into sight as a user would, checks that a touch reaches it, and touches it. */
    private static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        String fault = fault(view, false);
        if (fault != null) {
            fail(fault);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // the screens ignore quicker taps
    }

    /** Every control that the screen shows with a word or a picture can be touched. */
    private static void controlsUsable(Activity screen) {
        StringBuilder faults = new StringBuilder();
        collect(screen.getWindow().getDecorView(), false, faults);
        assertEquals(screen.getClass().getSimpleName() + ":", "", faults.toString());
    }

    private static void collect(View view, boolean scrolls, StringBuilder faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() && showsSomething(view)) {
            String fault = fault(view, scrolls);
            faults.append(fault == null ? "" : "\n" + fault);
        }
        boolean inside = scrolls || view instanceof ScrollView || view instanceof AbsListView || view instanceof ViewPager
                || view instanceof android.support.v7.widget.RecyclerView || view instanceof android.support.v4.widget.NestedScrollView
                || view instanceof android.widget.HorizontalScrollView;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), inside, faults);
        }
    }

    /** Why a touch can't reach the control, or null; the part of a list or scrolling view out of sight is not judged. */
    private static String fault(View view, boolean scrolls) {
        String name = name(view);
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return name + " is " + view.getWidth() + "x" + view.getHeight() + " px";
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            return scrolls ? null : name + " is off the screen at " + at[0] + "," + at[1];
        }
        for (View hit = hit(root, x, y); hit != null; hit = hit.getParent() instanceof View ? (View) hit.getParent() : null) {
            if (hit == view) {
                return null;
            }
        }
        return name + " is covered by " + name(hit(root, x, y));
    }

    /** Whether the view or one inside it has a word or a picture to show (an empty list or text has none). */
    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsSomething(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The view that takes a touch at the point: the topmost clickable one. */
    private static View hit(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (child != null) {
                return child;
            }
        }
        return view.isClickable() ? view : null;
    }

    private static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        String id = view.getId() == View.NO_ID ? "" : ":" + Integer.toHexString(view.getId());
        try {
            id = view.getId() == View.NO_ID ? "" : ":" + view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException generated) {
            // an id the code made, not a resource
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }
}
