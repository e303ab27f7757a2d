package com.zhy.http.okhttp;

import android.os.Looper;

import com.daldaro.aspectlibrary.http.okHttp.OkHttpModel;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.callback.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tracking code's requests through OkHttpModel and the okhttputils stand-in, against a local
 * server.
 */
@RunWith(RobolectricTestRunner.class)
// The app's BaseApplication does not compile yet.
public class OkHttpModelTest {
    private HttpServer server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> events = new ArrayList<>();
    private int status = 200;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            String query = exchange.getRequestURI().getRawQuery();
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                    + (query == null ? "" : " " + URLDecoder.decode(query, "UTF-8"))
                    + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body.toString("UTF-8"));
            byte[] answer = "{\"responseStatus\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private ResultCallback recorder() {
        return new ResultCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
                events.add("error " + request.url().encodedPath());
            }

            @Override
            public void onResponse(Object response, int id) {
                events.add("response " + response);
            }

            @Override
            public void onAfter(String msg, int id) {
                events.add("after");
            }
        };
    }

    private void awaitAfter() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("after") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void getSendsItsParamsAsOneQueryJsonAndHandsOnTheBody() throws Exception {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("siteId", 19);
        new OkHttpModel<Object>().get(url("/track/v1/getMapList"), params, recorder());
        awaitAfter();

        assertEquals("GET /track/v1/getMapList queryJson={\"siteId\":19} null ", received.get(0));
        assertEquals("response {\"responseStatus\":true}", events.get(0));
        assertEquals("after", events.get(1));
    }

    @Test
    public void aRefusedPostReachesOnErrorThenOnAfter() throws Exception {
        status = 500;
        new OkHttpModel<Object>().post("tag", url("/track/v1/batchCreate"), "[{\"a\":1}]", recorder());
        awaitAfter();

        assertEquals("POST /track/v1/batchCreate application/json;charset=utf-8 [{\"a\":1}]", received.get(0));
        assertEquals("error /track/v1/batchCreate", events.get(0));
        assertEquals("after", events.get(1));
    }
}
