package com.daldaro.aspectlibrary;

import android.app.Application;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.sync.aspect.BrowseRecordTrackManager;
import com.daldaro.commlibrary.ContextHolder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A tracked click is queued and, when the app goes to the background, posted in a batch to the
 * track endpoint (a JDK server on 127.0.0.1 stands for the backend here).
 */
// BaseApplication does not compile yet
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class ClickTrackUploadTest {

    private HttpServer server;

    public static class Page {
        int runs;

        @ClickTrack(actionId = "155", desc = "拨打电话")
        public void callPhone(String phoneNumber) {
            runs++;
        }
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void clickReachesTheTrackEndpoint() throws Throwable {
        final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                received.add(new String[]{exchange.getRequestURI().getPath(), body.toString("UTF-8")});
                byte[] answer = "{\"responseStatus\":true,\"responseData\":{}}".getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setAppContext(app);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/services/";
        AspectLibApp.init(app, 19, "127.0.0.1", url + "log/tocure/doctor/track/v1/batchCreate", "retrofit");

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
        String[] request = received.poll(20, TimeUnit.SECONDS);
        assertNotNull("no batch reached the server", request);
        assertEquals("/services/log/tocure/doctor/track/v1/batchCreate", request[0]);
        assertTrue(request[1], request[1].contains("\"actionId\":\"155\""));
        assertTrue(request[1], request[1].contains("\"visitSiteId\":19"));
    }
}
