package cn.fendano.dt;

import android.content.Intent;
import android.os.Looper;

import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.cfg.roles.TocuredtRoles;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;


import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import standin.server.TestBackend;

/**
 * What the shell's tests share: calls to the replacement backend (as another client, such as a
 * patient's app, would make them), a doctor signed in the way the login stores one, and waiting
 * for the app's requests, which run on Rx threads.
 */
final class ShellTestHelper {
    static String baseUrl;
    private static int doctors;

    private ShellTestHelper() {
    }

    static JsonObject post(String path, String json) throws Exception {
        return TestBackend.post(path, json);
    }

    /** The stored records of a resource that match the fields given. */
    static JsonArray stored(String resource, String json) throws Exception {
        return post("tocure/" + resource + "/v1/getMapList", json).getAsJsonObject("responseData").getAsJsonArray("dataList");
    }

    /**
     * Registers a doctor with the certification state given (2: both passed, -1: none) on the
     * backend, and stores it as the login does (AllinAccountModel): id, level and role by that
     * state, and the mobile as the user name. Returns the customer id.
     */
    static String signIn(int authState) throws Exception {
        String mobile = "1390000" + String.format("%04d", ++doctors);
        String customerId = post("customer/unite/create", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"secret1\"}")
                .get("responsePk").getAsString();
        post("fendano/customer/auth/v1/create", "{\"customerId\":\"" + customerId + "\",\"state\":\"" + authState + "\"}");
        UserInfo user = new UserInfo();
        user.setUserId(customerId);
        user.setAuthState(authState);
        user.setLevel(CertificationUtils.isV2AuthPassed(authState) ? Level.AUTHENTICATION_V2
                : CertificationUtils.isAuthPassed(authState) ? Level.AUTHENTICATION : Level.CUSTOMER);
        user.setRole(TocuredtRoles.registeredUser);
        user.setUserName(mobile);
        new UserControl().applyUser(user);
        return customerId;
    }

    static String signIn() throws Exception {
        return signIn(2);
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        boolean met;
        shadowOf(Looper.getMainLooper()).idle();
        while (!(met = condition.call()) && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", met);
    }

    /** The next screen the app started (not the system's permission dialog), once its requests came back. */
    static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return next[0];
    }
}
