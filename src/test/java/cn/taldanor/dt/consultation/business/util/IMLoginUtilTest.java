package cn.taldanor.dt.consultation.business.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.taldanor.dt.consultation.im.ImAccountStore;
import cn.taldanor.dt.consultation.im.ImSdkOptions;

import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The IM login after sign-in: the account and token the backend gave the doctor log in to the IM
 * store on this machine; a token that doesn't match the account fails with the code's message.
 */
@RunWith(RobolectricTestRunner.class)
// The app's Application (BaseApplication) does not compile yet.
public class IMLoginUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final String[] outcome = new String[1];
    private final HttpCallback<Object> callback = new HttpCallback<Object>() {
        @Override
        public void onSuccess(Object o) {
            outcome[0] = "success";
        }

        @Override
        public void onStatusFalse(String msg) {
            outcome[0] = msg;
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ImAccountStore.init(app);
        SDKOptions options = ImSdkOptions.createSdkOptions(app);
        options.sdkStorageRootPath = folder.getRoot().getPath();
        NIMClient.init(app, null, options);
        // The doctor's IM account met the store before, with this token.
        NIMClient.init(app, new LoginInfo("2_7", "token-from-backend"), options);
        NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class).logout();
    }

    @Test
    public void loginStoresTheAccountAndToken() {
        IMLoginUtil.login(null, "2_7", "token-from-backend", callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("success", outcome[0]);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals("2_7", ImAccountStore.getAccount());
        assertEquals("token-from-backend", ImAccountStore.getToken());
    }

    @Test
    public void wrongTokenShowsTheFailureMessage() {
        IMLoginUtil.login(null, "2_7", "stale-token", callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("登录IM失败", outcome[0]);
        assertTrue(NIMClient.getStatus().wontAutoLogin());
        assertNull(ImAccountStore.getToken());
    }
}
