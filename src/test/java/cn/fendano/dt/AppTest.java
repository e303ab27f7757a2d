package cn.fendano.dt;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.daldaro.basefeature.modules.loginregister.widget.LRValidCodeEditorLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.server.TestBackend;

/**
 * Base of the tests that run the app against the replacement backend: a fresh server for the
 * class (at the address the app's start reads), and each test on its own Application (TestApp).
 */
public abstract class AppTest {

    /** The replacement backend's base URL, ending with "/services/". */
    protected static String baseUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        baseUrl = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    @Before
    public void freshApp() throws Exception {
        TestApp.freshStart();
    }

    /**
     * Waits (3 s at most) for the app's requests still under way: an answer that came after the
     * test would be handed to its closed screens while Robolectric sets up the next test's
     * Application, so it has to reach the main looper's queue, which Robolectric then drops.
     */
    @After
    public void letRequestsLand() throws Exception {
        awaitRequests();
        stopCodeCountdowns();
    }

    /**
     * A code editor counts down on a Timer thread for 60 s after a code was asked for, and each
     * tick lays its screen out again: a tick that lands while Robolectric sets up the next test
     * runs before that test has an Application. The editors that the test's screens still show
     * go back to their "get code" state, which stops the timer.
     */
    @SuppressWarnings("unchecked")
    private static void stopCodeCountdowns() throws Exception {
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        for (View root : new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()))) {
            stopCountdowns(root);
        }
    }

    private static void stopCountdowns(View view) {
        if (view instanceof LRValidCodeEditorLayout) {
            ((LRValidCodeEditorLayout) view).showGetCodeState(true);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            stopCountdowns(((ViewGroup) view).getChildAt(i));
        }
    }

    static void awaitRequests() throws Exception {
        // quiet for 200 ms in a row: a request's thread can be between states when looked at once
        long end = System.currentTimeMillis() + 3000;
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
            quiet = requestUnderWay() ? 0 : quiet + 1;
            Thread.sleep(20);
        }
    }

    /** Whether one of the app's requests is still under way (its thread is running). */
    protected static boolean requestUnderWay() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ((thread.getName().startsWith("RxIoScheduler") || thread.getName().startsWith("RxNewThreadScheduler")
                    || thread.getName().startsWith("OkHttp"))
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }
}
