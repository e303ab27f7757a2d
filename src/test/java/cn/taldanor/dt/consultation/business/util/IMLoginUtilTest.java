package cn.taldanor.dt.consultation.business.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.consultation.im.ImAccountStore;
import cn.taldanor.dt.consultation.im.ImTestSupport;

import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import cn.fendano.dt.AppTest;


/**
 * The IM login after sign-in and from the Consultation tab: the doctor's IM account and token log
 * in to the chat store on this machine; a token that doesn't match the account fails with the
 * code's message.
 */
@RunWith(RobolectricTestRunner.class)
public class IMLoginUtilTest extends AppTest {
    private final String account = "2_" + ImTestSupport.newId();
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

    @Test
    public void signInLogsTheDoctorIntoIm() {
        ImTestSupport.logIn(account, "token-from-backend", callback);

        assertEquals("success", outcome[0]);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(account, ImAccountStore.getAccount());
        assertEquals("token-from-backend", ImAccountStore.getToken());
    }

    @Test
    public void wrongTokenShowsTheFailureMessage() {
        ImTestSupport.logIn(account, "token-from-backend", null);
        ImTestSupport.service().logoutIm();

        ImTestSupport.logIn(account, "stale-token", callback);

        assertEquals("登录IM失败", outcome[0]);
        assertTrue(NIMClient.getStatus().wontAutoLogin());
    }

    @Test
    public void consultationTabLogsInWithTheSignedInUsersImAccount() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserId(account.substring(2));
        user.setBirthday(account);
        user.setAddress("token-from-backend");
        new UserControl().applyUser(user);

        ImTestSupport.service().manualLoginIm(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals("token-from-backend", ImAccountStore.getToken());
    }
}
