package cn.taldanor.dt.myself;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import cn.taldanor.dt.basicres.base.AppGlobals;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.myself.applike.MyselfAppLike;
import cn.taldanor.dt.myself.business.feedback.FeedbackActivity;
import cn.taldanor.dt.myself.business.income.BindBankCardActivity;

import com.daldaro.aspectlibrary.AspectLibApp;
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

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "me" tab's screens against the replacement backend, with the part started as the app's
 * start does (MyselfAppLike.onCreate), site 19 and a signed-in doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class MyselfJobsTest {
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
        AspectLibApp.setVisitSiteId(19);
        new MyselfAppLike().onCreate();
        String mobile = "1370000" + String.format("%04d", ++doctors);
        customerId = call("customer/unite/create", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"secret1\"}")
                .get("responsePk").getAsString();
        UserInfo user = new UserInfo();
        user.setUserId(customerId);
        user.setToken(mobile);
        new UserControl().applyUser(user);
    }

    private static JsonObject call(String path, String json) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(baseUrl + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build())
                .execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private JsonArray stored(String resource) throws Exception {
        JsonObject data = call(resource + "/v1/getMapList", "{\"customerId\":\"" + customerId + "\"}")
                .getAsJsonObject("responseData");
        return data.getAsJsonArray(data.has("dataList") ? "dataList" : "data_list");
    }

    @Test
    public void feedbackSendsTextAndContactOnceTextIsEntered() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.btn_commit).isEnabled());

        ((EditText) activity.findViewById(R.id.et_input)).setText("The list does not refresh");
        ((EditText) activity.findViewById(R.id.et_contact_info)).setText("13700009999");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn_commit).isEnabled());
        activity.findViewById(R.id.btn_commit).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (stored("fendano/customer/suggestion").size() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        JsonObject sent = stored("fendano/customer/suggestion").get(0).getAsJsonObject();
        assertEquals("The list does not refresh", sent.get("suggestionContent").getAsString());
        assertEquals("13700009999", sent.get("suggestionNumbers").getAsString());
    }

    @Test
    public void bankCardNumberIsShownInGroupsOfFour() {
        BindBankCardActivity activity = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        EditText number = activity.findViewById(R.id.et_card_number);
        number.setText("6222021234567890123");
        assertEquals("6222 0212 3456 7890 123", number.getText().toString());
    }
}
