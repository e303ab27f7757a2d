package com.daldaro.aspectlibrary;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.sync.aspect.BrowseRecordTrackManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A tracked click is queued and, when the app goes to the background, posted in a batch to the
 * track endpoint of the replacement backend, which stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickTrackUploadTest {

    private static String url;

    public static class Page {
        int runs;

        @ClickTrack(actionId = "155", desc = "拨打电话")
        public void callPhone(String phoneNumber) {
            runs++;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        url = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    @Test
    public void clickReachesTheTrackEndpoint() throws Throwable {
        Page page = new Page();
        Factory factory = new Factory("ClickTrackUploadTest.java", Page.class);
        JoinPoint.StaticPart part = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callPhone", Page.class.getName(), "java.lang.String", "phoneNumber", "", "void"), 1);
        JoinPoint joinPoint = Factory.makeJP(part, page, page, "10086");
        AroundClosure closure = new AroundClosure(new Object[]{page, "10086", joinPoint}) {
            @Override
            public Object run(Object[] args) {
                ((Page) state[0]).callPhone((String) state[1]);
                return null;
            }
        };
        AbsoluteAspect.aspectOf().checkClick(closure.linkClosureAndJoinPoint(69648),
                Page.class.getMethod("callPhone", String.class).getAnnotation(ClickTrack.class));
        assertEquals(1, page.runs);

        BrowseRecordTrackManager.createLogTrack();
        String stored = "";
        for (int i = 0; i < 100 && !stored.contains("\"actionId\":\"155\""); i++) {
            Thread.sleep(200);
            stored = get(url + "log/tocure/doctor/track/v1/getMapList");
        }
        assertTrue(stored, stored.contains("\"actionId\":\"155\""));
        assertTrue(stored, stored.contains("\"opDesc\":\"拨打电话\""));
    }

    private static String get(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
