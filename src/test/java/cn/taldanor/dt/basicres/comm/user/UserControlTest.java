package cn.taldanor.dt.basicres.comm.user;


import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.commlibrary.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The signed-in user is kept across a restart of the app, and logging out clears it. */
@RunWith(RobolectricTestRunner.class)
public class UserControlTest {

    @Test
    public void sessionSurvivesRestartUntilLogout() throws Exception {
        ContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setUserId("1001");
        user.setLevel(Level.AUTHENTICATION);
        user.setToken("13800000000");
        user.setBirthday("2_1001");
        user.setAddress("im-token");
        user.setWorkPlaceType(2);
        new UserControl().applyUser(user);

        // A restart builds new controls that read only what was stored.
        UserControl restarted = new UserControl();
        assertTrue(restarted.isOnline());
        assertEquals("1001", restarted.getUserId());
        assertEquals(Level.AUTHENTICATION, restarted.getLevel());
        UserInfo stored = restarted.currentUser();
        assertEquals("13800000000", stored.getLoginAccount());
        assertEquals("2_1001", stored.getImAccount());
        assertEquals("im-token", stored.getImToken());
        assertTrue(stored.isExtendedReview());

        restarted.clearUser();
        UserControl afterLogout = new UserControl();
        assertFalse(afterLogout.isOnline());
        assertNull(afterLogout.currentUser().getUserId());
        assertNull(afterLogout.currentUser().getImToken());
    }
}
