package com.daldaro.aspectlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.AspectAuthority;
import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.authority.entity.AbstractUser;
import com.daldaro.aspectlibrary.authority.entity.JumpPageInterface;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.entity.OperateCollection;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.aspectlibrary.authority.prompts.AbstractNonAuthenticatePrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractPendingReviewPrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractReviewRejectedPrompt;
import com.daldaro.commlibrary.ContextHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A gated click (operate 75 needs AUTHENTICATION_V2, as in AuthorityConfig) goes through
 * AbsoluteAspect in the hand-woven form and gets the answer that the stored user's state calls for.
 */
// BaseApplication does not compile yet
@RunWith(RobolectricTestRunner.class)
public class AuthorityGateTest {

    static final List<String> shown = new ArrayList<>();
    static Runnable lastProceed;
    static ExecuteAuthority lastAuthJump;

    /** The screen whose click is gated. */
    public static class Screen implements InteractInterface {
        int runs;

        @ClickTrack(actionId = "62", desc = "tab-问诊", ao = 75)
        public void advisory() {
            runs++;
        }

        @Override
        public Context getAuthorityContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    static class NonAuthenticate extends AbstractNonAuthenticatePrompt {
        final String name;

        NonAuthenticate(String name) {
            this.name = name;
        }

        @Override
        protected void build(Context context) {
        }

        @Override
        public void show() {
            shown.add(name);
            lastProceed = new Runnable() {
                @Override
                public void run() {
                    authenticate();
                }
            };
        }

        @Override
        public void dismiss() {
        }
    }

    static class Pending extends AbstractPendingReviewPrompt {
        final String name;

        Pending(String name) {
            this.name = name;
        }

        @Override
        protected void build(Context context) {
        }

        @Override
        public void show() {
            shown.add(name);
        }

        @Override
        public void dismiss() {
        }
    }

    static class Rejected extends AbstractReviewRejectedPrompt {
        final String name;

        Rejected(String name) {
            this.name = name;
        }

        @Override
        protected void build(Context context) {
        }

        @Override
        public void show() {
            shown.add(name);
        }

        @Override
        public void dismiss() {
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setAppContext(app);
        AspectLibApp.init(app, 19, "", "http://127.0.0.1:9/services/log/tocure/doctor/track/v1/batchCreate", "retrofit");
        shown.clear();
        lastProceed = null;
        lastAuthJump = null;
        new AspectAuthority.Builder()
                .addAuthBeans(Arrays.asList(new OperateCollection.AuthBeanWrapper(75, new Operate(75, Level.AUTHENTICATION_V2))))
                .setNonAuthenticatePromptPage(new NonAuthenticate("not authenticated"))
                .setPendingReviewPromptPage(new Pending("pending review"))
                .setReviewRejectedPromptPage(new Rejected("rejected"))
                .setV2NonAuthenticatePromptPage(new NonAuthenticate("v2 not authenticated"))
                .setV2PendingReviewPromptPage(new Pending("v2 pending review"))
                .setV2ReviewRejectedPromptPage(new Rejected("v2 rejected"))
                .setJumpPageInterface(new JumpPageInterface.AuthJumpPageInterface() {
                    @Override
                    public void onJumpAuthPage(Context context, ExecuteAuthority authority) {
                        lastAuthJump = authority;
                    }
                })
                .setLoginPage(Activity.class)
                .build().init();
    }

    private static void signIn(Level level, int authState) throws Exception {
        AbstractUser user = new AbstractUser();
        user.setUserId("1001");
        user.setLevel(level);
        user.setAuthState(authState);
        new AbstractUserControl().setUser(user);
    }

    /** The click as the hand-woven files make it: a join point and a closure that runs the body. */
    private static Screen click() throws Throwable {
        final Screen screen = new Screen();
        Factory factory = new Factory("AuthorityGateTest.java", Screen.class);
        JoinPoint.StaticPart part = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "advisory", Screen.class.getName(), "", "", "", "void"), 1);
        JoinPoint joinPoint = Factory.makeJP(part, screen, screen);
        AroundClosure closure = new AroundClosure(new Object[]{screen, joinPoint}) {
            @Override
            public Object run(Object[] args) {
                ((Screen) state[0]).advisory();
                return null;
            }
        };
        AbsoluteAspect.aspectOf().checkClick(closure.linkClosureAndJoinPoint(69648),
                Screen.class.getMethod("advisory").getAnnotation(ClickTrack.class));
        return screen;
    }

    @Test
    public void authenticatedDoctorRunsTheAction() throws Throwable {
        signIn(Level.AUTHENTICATION_V2, 2);
        assertEquals(1, click().runs);
        assertEquals(new ArrayList<String>(), shown);
    }

    @Test
    public void visitorIsSentToLogin() throws Throwable {
        new AbstractUserControl().clearUser();
        assertEquals(0, click().runs);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getParcelableExtra("excute_authority_v2"));
    }

    @Test
    public void unauthenticatedDoctorIsPromptedAndRunsTheActionOnceAuthenticated() throws Throwable {
        signIn(Level.CUSTOMER, -1);
        Screen screen = click();
        assertEquals(0, screen.runs);
        assertEquals(Arrays.asList("not authenticated"), shown);

        lastProceed.run();
        assertNotNull(lastAuthJump);
        // the doctor finishes authentication; in series mode the click is checked and run again
        signIn(Level.AUTHENTICATION_V2, 2);
        lastAuthJump.onSuccess(false);
        assertEquals(1, screen.runs);
    }

    @Test
    public void pendingAndRejectedDoctorsGetTheirPrompts() throws Throwable {
        signIn(Level.CUSTOMER, 0);
        assertEquals(0, click().runs);
        signIn(Level.CUSTOMER, 3);
        assertEquals(0, click().runs);
        // first level passed: the second level's state decides
        signIn(Level.AUTHENTICATION, 1);
        assertEquals(0, click().runs);
        signIn(Level.AUTHENTICATION, 4);
        assertEquals(0, click().runs);
        signIn(Level.AUTHENTICATION, 5);
        assertEquals(0, click().runs);
        assertEquals(Arrays.asList("pending review", "rejected", "v2 not authenticated", "v2 pending review", "v2 rejected"), shown);
    }
}
