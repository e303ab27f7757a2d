package cn.taldanor.dt.consultation.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.taldanor.dt.componentservice.service.ConsultationService;

import com.alibaba.fastjson.JSONObject;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.luojilab.component.componentlib.router.Router;
import com.netease.nimlib.LocalImStore;
import com.netease.nimlib.sdk.NIMClient;


import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Shared steps of the IM tests: the consultation service that the app's start registers, the
 * doctor's IM login as sign-in does it, the patient's side of the chat store, and the backend.
 */
public final class ImTestSupport {
    private static int accounts;

    private ImTestSupport() {
    }

    public static ConsultationService service() {
        return (ConsultationService) Router.getInstance().getService(ConsultationService.class.getName());
    }

    /** An account number not used before in this run (the chat store may outlive a test). */
    public static String newId() {
        return (System.nanoTime() / 1000 % 100000) + "" + (++accounts);
    }

    /** The doctor logs in to IM the way sign-in does, through the consultation service. */
    public static void logIn(String account, String token, HttpCallback<Object> callback) {
        service().getImLoginUtil(null, account, token, callback);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The patient, a second account on the same chat store, sends the doctor a message. */
    public static void patientSends(String patient, String doctor, String msgType, String attach) {
        LocalImStore store = new LocalImStore(LocalImStore.dir(NIMClient.getStorageDir()));
        assertTrue(store.checkToken(patient, "patient-token"));
        store.append(UUID.randomUUID().toString(), patient, doctor, msgType, null, attach);
    }

    /** Lets the IM client's poll and the backend's answers come in until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** Posts JSON to the replacement backend, as another client would. */
    public static JSONObject call(String path, JSONObject body) throws Exception {
        String text = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("appconfig.baseUrl") + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build())
                .execute().body().string();
        return JSONObject.parseObject(text);
    }
}
