package cn.taldanor.dt.basiclib.comm.jsbridge;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How the web page bridge routes calls between the page and native handlers. */
@RunWith(RobolectricTestRunner.class)
public class WVJBWebViewTest {
    private WVJBWebView webView;
    private ShadowWebView shadow;
    private final Object[] received = new Object[1];

    @Before
    public void setUp() {
        webView = new WVJBWebView(RuntimeEnvironment.getApplication());
        shadow = shadowOf(webView);
        webView.registerHandler("changeNavTitleAction", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                received[0] = data;
                callback.onResult("title update success");
            }
        });
    }

    private void pageFinished() {
        shadow.getWebViewClient().onPageFinished(webView, "http://127.0.0.1/page");
    }

    /** What the page's script sends through window.WVJBInterface. */
    private void fromPage(String json) {
        webView.notice(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject lastMessage() throws Exception {
        String js = shadow.getLastEvaluatedJavascript();
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    @Test
    public void pageCallReachesItsHandlerAndGetsTheAnswer() throws Exception {
        pageFinished();
        fromPage("{\"handlerName\":\"changeNavTitleAction\",\"data\":{\"title\":\"T\"},\"callbackId\":\"js_cb_1\"}");
        assertEquals("T", new JSONObject(received[0].toString()).getString("title"));
        JSONObject answer = lastMessage();
        assertEquals("js_cb_1", answer.getString("responseId"));
        assertEquals("title update success", answer.getString("responseData"));
    }

    @Test
    public void nativeCallWaitsForThePageAndTakesItsAnswer() throws Exception {
        final Object[] result = new Object[1];
        webView.callHandler("returnCustomerId", "42", new WVJBWebView.WVJBResponseCallback<Object>() {
            @Override
            public void onResult(Object data) {
                result[0] = data;
            }
        });
        assertNull(shadow.getLastEvaluatedJavascript());
        pageFinished();
        JSONObject call = lastMessage();
        assertEquals("returnCustomerId", call.getString("handlerName"));
        assertEquals("42", call.getString("data"));
        fromPage("{\"responseId\":\"" + call.getString("callbackId") + "\",\"responseData\":\"ok\"}");
        assertEquals("ok", result[0]);
    }

    @Test
    public void unknownHandlerIsIgnored() {
        pageFinished();
        String before = shadow.getLastEvaluatedJavascript();
        fromPage("{\"handlerName\":\"nope\",\"callbackId\":\"js_cb_2\"}");
        assertEquals(before, shadow.getLastEvaluatedJavascript());
        assertTrue(before.contains("WebViewJavascriptBridge"));
    }
}
