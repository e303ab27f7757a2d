package com.daldaro.basefeature.modules.loginregister;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.basefeature.ApiConfig2;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.modules.loginregister.commenter.MobileOrMailEnterActivity;
import com.daldaro.basefeature.modules.loginregister.privacyterms.PrivacyTermsActivity;
import com.daldaro.basefeature.modules.loginregister.privacyterms.PrivacyTermsH5Activity;
import com.daldaro.basefeature.modules.loginregister.resetpwd.ResetPasswordActivity;
import com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeActivity;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.login.weixin.WeiXinBindActivity;
import com.daldaro.basefeature.modules.loginregister.register.mail.RegisterByMailActivity;
import com.daldaro.basefeature.modules.loginregister.register.mobile.RegisterByMobileActivity;
import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRValidCodeEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.TwoTabLayout;
import com.daldaro.commlibrary.ContextHolder;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in screen (LoginMainActivity) against the replacement backend, set up as the app's
 * start does: site 19, the basefeature base URLs on the server, a login callback registered.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private static String baseUrl;
    private Map<String, Object> loginParams;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = TestBackend.start();
        for (String type : new String[]{"AllinBaseUrl", "AllinCustomerApiBaseUrl", "AllinPictureApiBaseUrl",
                "AppBaseUrl", "AuthBaseUrl", "Medplus01BaseUrl"}) {
            ApiConfig2.setBaseUrlWithHost(type, 0, baseUrl);
        }
        ApiConfig2.setEnvironment(0);
        post("customer/unite/create", "{\"mobile\":\"13800000001\",\"passwd\":\"secret1\",\"isCheckMobile\":\"1\"}");
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    @Before
    public void setUp() {
        ContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        AspectLibApp.setVisitSiteId(19);
        AuthCallbackRegistry.setLoginCallback(new LoginAndRegisterCallback() {
            @Override
            public void onLoginParams(Map<String, Object> params) {
                loginParams = params;
            }
        });
    }

    private static String post(String path, String json) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(baseUrl + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build())
                .execute().body().string();
    }

    private static LoginMainActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginMainActivity.class);
        intent.putExtra("tabIndex", tab);
        return Robolectric.buildActivity(LoginMainActivity.class, intent).setup().get();
    }

    private static void fill(Fragment fragment, int id, String text) {
        ((LREditorLayout) fragment.getView().findViewById(id)).setText(text);
    }

    /**
     * Runs the main looper until the condition holds (the requests run on Rx threads), then waits
     * as a user would before the next tap (the screens ignore taps less than 800 ms apart).
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.call() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out, last toast: " + ShadowToast.getTextOfLatestToast(), condition.call());
        Thread.sleep(850);
    }

    private static Fragment currentTab(LoginMainActivity activity) {
        return ((TwoTabLayout) activity.findViewById(R.id.tab_layout)).getCurrentFragment();
    }

    @Test
    public void accountAndPasswordLogIn_wrongPasswordShowsTheMessage() throws Exception {
        LoginMainActivity activity = open(1);
        Fragment tab = currentTab(activity);
        fill(tab, R.id.et_account, "13800000001");
        fill(tab, R.id.et_password, "wrong-password");
        activity.findViewById(R.id.submit_entry_immediately).performClick();
        final String wrong = activity.getString(R.string.bf_pwd_error_please_enter_reset);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wrong.equals(ShadowToast.getTextOfLatestToast());
            }
        });

        fill(tab, R.id.et_password, "secret1");
        activity.findViewById(R.id.submit_entry_immediately).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loginParams != null;
            }
        });
        assertTrue(loginParams.toString().contains("13800000001"));
        assertEquals(activity.getString(R.string.bf_login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mobileAndSmsCodeLogIn_unknownMobileOffersRegistration() throws Exception {
        LoginMainActivity activity = open(0);
        final Fragment tab = currentTab(activity);
        fill(tab, R.id.et_mobile, "13900000009");
        LRValidCodeEditorLayout codeEditor = (LRValidCodeEditorLayout) tab.getView().findViewById(R.id.et_valid_code);
        codeEditor.getValidCodeStateTextView().performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.getChildFragmentManager().findFragmentByTag("MobileNotRegisterPromptDialog") != null;
            }
        });

        fill(tab, R.id.et_mobile, "13800000001");
        codeEditor.getValidCodeStateTextView().performClick();
        String code = awaitCode("13800000001", "验证码已发送");
        fill(tab, R.id.et_valid_code, code);
        activity.findViewById(R.id.submit_entry_immediately).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loginParams != null;
            }
        });
        assertTrue(loginParams.toString().contains("13800000001"));
    }

    @Test
    public void registerWithMobile_existingAccountShowsItsPrompt() throws Exception {
        final RegisterByMobileActivity activity = Robolectric.buildActivity(RegisterByMobileActivity.class).setup().get();
        ((LREditorLayout) activity.findViewById(R.id.et_mobile)).setText("13800000001");
        LRValidCodeEditorLayout codeEditor = (LRValidCodeEditorLayout) activity.findViewById(R.id.et_valid_code);
        codeEditor.getValidCodeStateTextView().performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag("MobileRegisteredPromptDialog") != null;
            }
        });

        ((LREditorLayout) activity.findViewById(R.id.et_mobile)).setText("13700000002");
        codeEditor.getValidCodeStateTextView().performClick();
        final String code = awaitCode("13700000002", "获取验证码成功");
        codeEditor.setText(code);
        ((LREditorLayout) activity.findViewById(R.id.et_password)).setText("secret2");
        activity.findViewById(R.id.submit_entry_immediately).performClick();
        final String registered = activity.getString(R.string.bf_register_success);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return registered.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(post("customer/unite/login", "{\"mobile\":\"13700000002\",\"passwd\":\"secret2\"}")
                .contains("\"responseStatus\":true"));
    }

    @Test
    public void resetPasswordByMobileCodeThenLogInWithIt() throws Exception {
        post("customer/unite/create", "{\"mobile\":\"13600000003\",\"passwd\":\"oldpass1\",\"isCheckMobile\":\"1\"}");
        // "forgot password" on the account tab
        open(1).findViewById(R.id.tv_forget_pwd).performClick();
        MobileOrMailEnterActivity enter = Robolectric.buildActivity(MobileOrMailEnterActivity.class, nextStarted()).setup().get();
        ((EditText) enter.findViewById(R.id.edt_phone)).setText("13600000003");
        enter.findViewById(R.id.btn_new_into).performClick();
        awaitStarted(VerificationCodeActivity.class);

        VerificationCodeActivity verify = Robolectric.buildActivity(VerificationCodeActivity.class, nextStarted()).setup().get();
        ((EditText) verify.findViewById(R.id.et_input_phone_code)).setText(awaitCode("13600000003", null));
        awaitStarted(ResetPasswordActivity.class);

        final ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, nextStarted()).setup().get();
        ((EditText) reset.findViewById(R.id.edt_pwd_one)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.edt_pwd_two)).setText("newpass1");
        reset.findViewById(R.id.btn_new_into).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return post("customer/unite/login", "{\"mobile\":\"13600000003\",\"passwd\":\"newpass1\"}")
                        .contains("\"responseStatus\":true");
            }
        });
    }

    @Test
    public void termsAndPrivacyTextAreShown() throws Exception {
        // the register screen's links
        RegisterByMobileActivity register = Robolectric.buildActivity(RegisterByMobileActivity.class).setup().get();
        ActivityNavigator.startPrivacyTerms(register);
        PrivacyTermsActivity terms = Robolectric.buildActivity(PrivacyTermsActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) terms.findViewById(R.id.tv_about_profile)).getText().toString().contains("service_terms"));

        ActivityNavigator.startPrivacyTermsH5(register);
        PrivacyTermsH5Activity privacy = Robolectric.buildActivity(PrivacyTermsH5Activity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl().contains("free_declaration"));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void awaitStarted(final Class<?> screen) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && screen.getName().equals(next.getComponent().getClassName());
            }
        });
    }

    /** The code the server made for account, once the screen has shown its toast. */
    private static String awaitCode(final String account, final String toast) throws Exception {
        final String[] code = new String[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                code[0] = new OkHttpClient().newCall(new Request.Builder()
                        .url(baseUrl + "standin/codes?queryJson=%7B%22account%22%3A%22" + account + "%22%7D").build())
                        .execute().body().string();
                return code[0].matches("\\d+") && (toast == null || toast.equals(ShadowToast.getTextOfLatestToast()));
            }
        });
        return code[0];
    }

    @Test
    public void registerWithMail_existingMailShowsItsPrompt() throws Exception {
        final RegisterByMailActivity activity = Robolectric.buildActivity(RegisterByMailActivity.class).setup().get();
        ((LREditorLayout) activity.findViewById(R.id.et_mail)).setText("doc@example.com");
        ((LREditorLayout) activity.findViewById(R.id.et_password)).setText("secret3");
        activity.findViewById(R.id.submit_entry_immediately).performClick();
        final String registered = activity.getString(R.string.bf_register_success);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return registered.equals(ShadowToast.getTextOfLatestToast());
            }
        });

        activity.findViewById(R.id.submit_entry_immediately).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag("MailRegisteredPromptDialog") != null;
            }
        });
    }

    @Test
    public void unboundWeChatLeadsToBindingAndThenLogsIn() throws Exception {
        System.setProperty("sharesdk.Wechat.openid", "wx-openid-1");
        System.setProperty("sharesdk.Wechat.unionid", "wx-openid-1");
        System.setProperty("sharesdk.Wechat.token", "wx-token");
        try {
            LoginMainActivity activity = open(0);
            ((SubmitView) activity.findViewById(R.id.submit_wechat)).performClick();
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                    return next != null && WeiXinBindActivity.class.getName().equals(next.getComponent().getClassName());
                }
            });
            Intent bindIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            final WeiXinBindActivity bind = Robolectric.buildActivity(WeiXinBindActivity.class, bindIntent).setup().get();
            ((EditText) bind.findViewById(R.id.edt_new_login_name)).setText("13800000001");
            ((EditText) bind.findViewById(R.id.edt_new_login_passward)).setText("secret1");
            // the screen starts in create mode: an existing account switches it to binding
            bind.findViewById(R.id.btn_new_into).performClick();
            final String exists = bind.getString(R.string.account_exist_bind);
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return exists.equals(ShadowToast.getTextOfLatestToast());
                }
            });
            bind.findViewById(R.id.btn_new_into).performClick();
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return loginParams != null;
                }
            });
            // bound: the next WeChat login goes straight through
            loginParams = null;
            ((SubmitView) activity.findViewById(R.id.submit_wechat)).performClick();
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return loginParams != null;
                }
            });
        } finally {
            System.clearProperty("sharesdk.Wechat.openid");
            System.clearProperty("sharesdk.Wechat.unionid");
            System.clearProperty("sharesdk.Wechat.token");
        }
    }
}
