package cn.fendano.dt;

import android.support.v4.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaro.base.util.ForegroundCallbacks;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.CredentialSamples;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric creates a new Application for every test in one JVM, while a phone has one per
 * process, and keeps classes loaded from one test to the next: statics outlive a test's
 * Application. ARouter and ForegroundCallbacks keep the first Application they started with
 * (routes opened without a screen and the activity stack go through it), and ButterKnife stays
 * deaf to taps when the re-enabling that a test's last tap posted was dropped with that test's
 * looper. FileProvider keeps the folders of the first test's files, and the credential pages
 * their photo slots (CredentialSamples).
 */
public final class TestApp {

    private TestApp() {
    }

    /**
     * In a test (@Before): the router works on this test's Application, taps are heard, files and
     * photo slots are this test's.
     */
    public static void freshStart() throws Exception {
        forget(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        forget(DebouncingOnClickListener.class, "enabled", true);
        forget(FileProvider.class, "sCache", new HashMap<>());
        forget(CredentialSamples.class, "instance", null);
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
