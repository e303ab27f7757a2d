package com.daldaro.basefeature.modules.loginregister;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.taldanor.dt.basicres.comm.user.UserControl;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;
import com.daldaro.basefeature.modules.loginregister.commenter.MobileOrMailEnterActivity;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.login.weixin.WeiXinBindActivity;
import com.daldaro.basefeature.modules.loginregister.privacyterms.PrivacyTermsActivity;
import com.daldaro.basefeature.modules.loginregister.privacyterms.PrivacyTermsH5Activity;
import com.daldaro.basefeature.modules.loginregister.register.mail.RegisterByMailActivity;
import com.daldaro.basefeature.modules.loginregister.register.mobile.RegisterByMobileActivity;
import com.daldaro.basefeature.modules.loginregister.resetpwd.ResetPasswordActivity;
import com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeActivity;
import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRValidCodeEditorLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.daldaro.basefeature.AppSteps.await;
import static com.daldaro.basefeature.AppSteps.awaitCode;
import static com.daldaro.basefeature.AppSteps.awaitSignedIn;
import static com.daldaro.basefeature.AppSteps.awaitStarted;
import static com.daldaro.basefeature.AppSteps.currentTab;
import static com.daldaro.basefeature.AppSteps.fill;
import static com.daldaro.basefeature.AppSteps.nextStarted;
import static com.daldaro.basefeature.AppSteps.openLogin;
import static com.daldaro.basefeature.AppSteps.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import cn.fendano.dt.AppTest;

/**
 * Sign-in, registration and password reset against the replacement backend, from the app's own
 * Application: after login the account part's callback stores the user and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AppTest {

    @BeforeClass
    public static void createAccount() throws Exception {
        post("customer/unite/create", "{\"mobile\":\"13800000001\",\"passwd\":\"secret1\",\"isCheckMobile\":\"1\"}");
    }

    private static boolean loginWorks(String mobile, String password) throws Exception {
        return post("customer/unite/login", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"" + password + "\"}")
                .get("responseStatus").getAsBoolean();
    }

    @Test
    public void accountAndPasswordLogIn_wrongPasswordShowsTheMessage() throws Exception {
        LoginMainActivity activity = openLogin(1);
        Fragment tab = currentTab(activity);
        fill(tab, R.id.et_account, "13800000001");
        fill(tab, R.id.et_password, "wrong-password");
        activity.findViewById(R.id.submit_entry_immediately).performClick();
        final String wrong = activity.getString(R.string.bf_pwd_error_please_enter_reset);
        await(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));

        fill(tab, R.id.et_password, "secret1");
        activity.findViewById(R.id.submit_entry_immediately).performClick();
        awaitSignedIn("13800000001");
        assertEquals(activity.getString(R.string.bf_login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mobileAndSmsCodeLogIn_unknownMobileOffersRegistration() throws Exception {
        LoginMainActivity activity = openLogin(0);
        final Fragment tab = currentTab(activity);
        fill(tab, R.id.et_mobile, "13900000009");
        LRValidCodeEditorLayout codeEditor = (LRValidCodeEditorLayout) tab.getView().findViewById(R.id.et_valid_code);
        codeEditor.getValidCodeStateTextView().performClick();
        await(() -> tab.getChildFragmentManager().findFragmentByTag("MobileNotRegisterPromptDialog") != null);

        fill(tab, R.id.et_mobile, "13800000001");
        codeEditor.getValidCodeStateTextView().performClick();
        fill(tab, R.id.et_valid_code, awaitCode("13800000001", "验证码已发送"));
        activity.findViewById(R.id.submit_entry_immediately).performClick();
        awaitSignedIn("13800000001");
    }

    @Test
    public void registerWithMobile_existingAccountShowsItsPrompt() throws Exception {
        final RegisterByMobileActivity activity = Robolectric.buildActivity(RegisterByMobileActivity.class).setup().get();
        ((LREditorLayout) activity.findViewById(R.id.et_mobile)).setText("13800000001");
        LRValidCodeEditorLayout codeEditor = (LRValidCodeEditorLayout) activity.findViewById(R.id.et_valid_code);
        codeEditor.getValidCodeStateTextView().performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("MobileRegisteredPromptDialog") != null);

        ((LREditorLayout) activity.findViewById(R.id.et_mobile)).setText("13700000002");
        codeEditor.getValidCodeStateTextView().performClick();
        codeEditor.setText(awaitCode("13700000002", "获取验证码成功"));
        ((LREditorLayout) activity.findViewById(R.id.et_password)).setText("secret2");
        activity.findViewById(R.id.submit_entry_immediately).performClick();
        final String registered = activity.getString(R.string.bf_register_success);
        await(() -> registered.equals(ShadowToast.getTextOfLatestToast()));
        awaitSignedIn("13700000002");
        assertTrue(loginWorks("13700000002", "secret2"));
    }

    @Test
    public void registerWithMail_existingMailShowsItsPrompt() throws Exception {
        final RegisterByMailActivity activity = Robolectric.buildActivity(RegisterByMailActivity.class).setup().get();
        ((LREditorLayout) activity.findViewById(R.id.et_mail)).setText("doc@example.com");
        ((LREditorLayout) activity.findViewById(R.id.et_password)).setText("secret3");
        activity.findViewById(R.id.submit_entry_immediately).performClick();
        final String registered = activity.getString(R.string.bf_register_success);
        await(() -> registered.equals(ShadowToast.getTextOfLatestToast()));
        awaitSignedIn(null);

        activity.findViewById(R.id.submit_entry_immediately).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("MailRegisteredPromptDialog") != null);
    }

    @Test
    public void resetPasswordByMobileCodeThenLogInWithIt() throws Exception {
        post("customer/unite/create", "{\"mobile\":\"13600000003\",\"passwd\":\"oldpass1\",\"isCheckMobile\":\"1\"}");
        // "forgot password" on the account tab
        openLogin(1).findViewById(R.id.tv_forget_pwd).performClick();
        MobileOrMailEnterActivity enter = Robolectric.buildActivity(MobileOrMailEnterActivity.class, nextStarted()).setup().get();
        ((EditText) enter.findViewById(R.id.edt_phone)).setText("13600000003");
        enter.findViewById(R.id.btn_new_into).performClick();

        VerificationCodeActivity verify = Robolectric.buildActivity(VerificationCodeActivity.class,
                awaitStarted(VerificationCodeActivity.class)).setup().get();
        ((EditText) verify.findViewById(R.id.et_input_phone_code)).setText(awaitCode("13600000003", null));

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                awaitStarted(ResetPasswordActivity.class)).setup().get();
        ((EditText) reset.findViewById(R.id.edt_pwd_one)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.edt_pwd_two)).setText("newpass2");
        reset.findViewById(R.id.btn_new_into).performClick();
        assertEquals(reset.getString(R.string.twice_different_pwd),
                ((TextView) reset.findViewById(R.id.tv_error_message)).getText().toString());

        ((EditText) reset.findViewById(R.id.edt_pwd_one)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.edt_pwd_two)).setText("newpass1");
        reset.findViewById(R.id.btn_new_into).performClick();
        // the reset signs the user in with the new password
        awaitSignedIn("13600000003");
        assertTrue(loginWorks("13600000003", "newpass1"));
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

    @Test
    public void unboundWeChatLeadsToBindingAndThenLogsIn() throws Exception {
        System.setProperty("sharesdk.Wechat.openid", "wx-openid-1");
        System.setProperty("sharesdk.Wechat.unionid", "wx-openid-1");
        System.setProperty("sharesdk.Wechat.token", "wx-token");
        try {
            LoginMainActivity activity = openLogin(0);
            ((SubmitView) activity.findViewById(R.id.submit_wechat)).performClick();
            Intent bindIntent = awaitStarted(WeiXinBindActivity.class);
            // one tap, one binding screen
            await(() -> !requestUnderWay());
            for (Intent next; (next = nextStarted()) != null; ) {
                assertNotEquals(WeiXinBindActivity.class.getName(), next.getComponent().getClassName());
            }
            final WeiXinBindActivity bind = Robolectric.buildActivity(WeiXinBindActivity.class, bindIntent).setup().get();
            ((EditText) bind.findViewById(R.id.edt_new_login_name)).setText("13800000001");
            ((EditText) bind.findViewById(R.id.edt_new_login_passward)).setText("secret1");
            // the screen starts in create mode: an existing account switches it to binding
            bind.findViewById(R.id.btn_new_into).performClick();
            final String exists = bind.getString(R.string.account_exist_bind);
            await(() -> exists.equals(ShadowToast.getTextOfLatestToast()));
            bind.findViewById(R.id.btn_new_into).performClick();
            awaitSignedIn("13800000001");
            // bound: the next WeChat login goes straight through
            new UserControl().clearUser();
            ((SubmitView) activity.findViewById(R.id.submit_wechat)).performClick();
            awaitSignedIn("13800000001");
        } finally {
            System.clearProperty("sharesdk.Wechat.openid");
            System.clearProperty("sharesdk.Wechat.unionid");
            System.clearProperty("sharesdk.Wechat.token");
        }
    }
}
