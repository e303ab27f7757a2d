package cn.fendano.dt;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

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
}
