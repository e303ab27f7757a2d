package cn.taldanor.dt.componentservice.auth;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.commlibrary.preference.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.fendano.dt.R;
import cn.fendano.dt.modules.main.MainActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import standin.server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import cn.fendano.dt.AppTest;

/**
 * The app's own authority set-up (AuthorityConfig from the app's start, its prompts and
 * AuthJumpPage) answers the gated "问诊" tab of the main screen (operate 75) by the doctor's state.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorityConfigTest extends AppTest {
    /** Signs the doctor in with the given state (as AuthInfoManager stores it), opens the main screen and taps the tab. */
    private static MainActivity tapConsultationTab(Level level, int authState) throws Exception {
        if (level != null) {
            UserInfo user = new UserInfo();
            user.setUserId("1001");
            user.setLevel(level);
            user.setAuthState(authState);
            new UserControl().applyUser(user);
        }
        // the consultation settings are made: the home page reads their state from the server
        TestBackend.post("fendano/customer/advice/setting/v1/create", "{\"customerId\":\"1001\",\"state\":\"1\"}");
        PreferenceUtils.put("advice_Status", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.findViewById(R.id.it_tab_advisory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean consultationShown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("ConsultationFragment").isVisible();
    }

    @Test
    public void authenticatedDoctorOpensTheTab() throws Exception {
        MainActivity activity = tapConsultationTab(Level.AUTHENTICATION_V2, 2);
        assertTrue(consultationShown(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void visitorGoesToLogin() throws Exception {
        MainActivity activity = tapConsultationTab(null, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!consultationShown(activity));
    }

    @Test
    public void unauthenticatedDoctorSeesTheAuthenticationPrompt() throws Exception {
        MainActivity activity = tapConsultationTab(Level.CUSTOMER, -1);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("UnauthenticatedPromptDialog"));
        assertTrue(!consultationShown(activity));
    }

    @Test
    public void pendingAndRejectedDoctorsSeeTheirDialogs() throws Exception {
        tapConsultationTab(Level.CUSTOMER, 0);
        AlertDialog pending = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pending.isShowing());
        assertTrue(String.valueOf(shadowOf(pending).getMessage()).contains("1个工作日"));

        MainActivity activity = tapConsultationTab(Level.CUSTOMER, 3);
        AlertDialog rejected = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(rejected).getMessage()).contains("认证未通过审核"));
        assertTrue(!consultationShown(activity));
    }
}
