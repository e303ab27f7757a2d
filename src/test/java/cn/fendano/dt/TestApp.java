package cn.fendano.dt;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaro.base.util.ForegroundCallbacks;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric creates a new Application for every test in one JVM, while a phone has one per
 * process, and keeps classes loaded from one test to the next: statics outlive a test's
 * Application. ARouter and ForegroundCallbacks keep the first Application they started with
 * (routes opened without a screen and the activity stack go through it), and ButterKnife stays
 * deaf to taps when the re-enabling that a test's last tap posted was dropped with that test's
 * looper.
 */
public final class TestApp {

    private TestApp() {
    }

    /** In a test (@Before): the router works on this test's Application, taps are heard. */
    public static void freshStart() throws Exception {
        forget(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        forget(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Before a test's Application is made (@BeforeClass, @After): the statics as a new process has
     * them, so that the next Application starts them again (BaseApplicationLike).
     */
    public static void newProcess() throws Exception {
        forget(ARouter.class, "hasInit", false);
        forget(ForegroundCallbacks.class, "instance", null);
        forget(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void forget(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
