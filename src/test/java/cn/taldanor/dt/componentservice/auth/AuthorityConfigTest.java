package cn.taldanor.dt.componentservice.auth;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.entity.AbstractUser;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.commlibrary.ContextHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own authority set-up (AuthorityConfig, its prompts and AuthJumpPage) answers a gated
 * click (the "问诊" tab, operate 75) by the doctor's state.
 */
// BaseApplication does not compile yet
@RunWith(RobolectricTestRunner.class)
public class AuthorityConfigTest {

    public static class GatedActivity extends AppCompatActivity implements InteractInterface {
        int runs;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @ClickTrack(actionId = "62", ao = 75, desc = "tab-问诊")
        public void advisory() {
            runs++;
        }

        @Override
        public Context getAuthorityContext() {
            return this;
        }
    }

    private GatedActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setAppContext(app);
        AspectLibApp.init(app, 19, "", "http://127.0.0.1:9/services/log/tocure/doctor/track/v1/batchCreate", "retrofit");
        AuthorityConfig.initAuthority();
        activity = Robolectric.buildActivity(GatedActivity.class).setup().get();
    }

    private static void signIn(Level level, int authState) throws Exception {
        AbstractUser user = new AbstractUser();
        user.setUserId("1001");
        user.setLevel(level);
        user.setAuthState(authState);
        new AbstractUserControl().setUser(user);
    }

    private void click() throws Throwable {
        Factory factory = new Factory("AuthorityConfigTest.java", GatedActivity.class);
        JoinPoint.StaticPart part = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "advisory", GatedActivity.class.getName(), "", "", "", "void"), 1);
        JoinPoint joinPoint = Factory.makeJP(part, activity, activity);
        AroundClosure closure = new AroundClosure(new Object[]{activity, joinPoint}) {
            @Override
            public Object run(Object[] args) {
                ((GatedActivity) state[0]).advisory();
                return null;
            }
        };
        AbsoluteAspect.aspectOf().checkClick(closure.linkClosureAndJoinPoint(69648),
                GatedActivity.class.getMethod("advisory").getAnnotation(ClickTrack.class));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void authenticatedDoctorOpensTheTab() throws Throwable {
        signIn(Level.AUTHENTICATION_V2, 2);
        click();
        assertEquals(1, activity.runs);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void visitorGoesToLogin() throws Throwable {
        new AbstractUserControl().clearUser();
        click();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, activity.runs);
    }

    @Test
    public void unauthenticatedDoctorSeesTheAuthenticationPrompt() throws Throwable {
        signIn(Level.CUSTOMER, -1);
        click();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("UnauthenticatedPromptDialog"));
        assertEquals(0, activity.runs);
    }

    @Test
    public void pendingAndRejectedDoctorsSeeTheirDialogs() throws Throwable {
        signIn(Level.CUSTOMER, 0);
        click();
        AlertDialog pending = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pending.isShowing());
        assertTrue(String.valueOf(shadowOf(pending).getMessage()).contains("1个工作日"));

        signIn(Level.CUSTOMER, 3);
        click();
        AlertDialog rejected = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(rejected).getMessage()).contains("认证未通过审核"));
        assertEquals(0, activity.runs);
    }
}
