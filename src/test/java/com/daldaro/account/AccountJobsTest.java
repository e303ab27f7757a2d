package com.daldaro.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.componentservice.service.AccountService;

import com.daldaro.account.business.authentication.AuthInfoActivity;
import com.daldaro.account.business.security.AccountSecurityActivity;
import com.daldaro.account.business.security.BindCaosActivity;
import com.daldaro.account.business.security.ChangePasswordActivity;
import com.daldaro.account.business.security.EmailBindActivity;
import com.daldaro.account.business.security.PhoneBindActivity;
import com.daldaro.basefeature.AppSteps;
import com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeActivity;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import cn.fendano.dt.AppTest;
import standin.server.TestBackend;

/**
 * The account-security screens and the account service against the replacement backend, under
 * the app's own Application (its start registers the account part), with a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTest {
    private static int accounts;
    private String mobile;
    private String customerId;

    /** A new account "secret1", registered by mobile on the device, which signs it in. */
    @Before
    public void signIn() throws Exception {
        mobile = "1390000" + String.format("%04d", ++accounts);
        AppSteps.register(mobile);
        customerId = new UserControl().getUserId();
    }

    private static JsonObject call(String path, String json) throws Exception {
        return TestBackend.post(path, json);
    }

    private static boolean logsIn(String account, String password) throws Exception {
        return call("customer/unite/login", "{\"mobile\":\"" + account + "\",\"passwd\":\"" + password + "\"}")
                .get("responseStatus").getAsBoolean();
    }

    /** Runs the main looper until the condition holds (the requests run on Rx threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    private static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static Callable<Boolean> started(final Activity activity, final Class<?> screen) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(screen.getName());
            }
        };
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view, then runs the main looper so ButterKnife's click debounce (static) resets. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void securityScreenShowsWhatIsBoundBindsThenUnbindsWeChatAndOpensCaos() throws Exception {
        System.setProperty("sharesdk.Wechat.openid", "wx-acc-" + mobile);
        System.setProperty("sharesdk.Wechat.token", "wx-token");
        try {
            AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
            // the bound mobile, masked, as the server's account flags tell it
            assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(activity, R.id.tv_phone_account));
            assertEquals(activity.getString(R.string.account_go_bind), text(activity, R.id.tv_weixin_account));
            assertEquals(activity.getString(R.string.account_go_bind), text(activity, R.id.tv_caos_account));

            click(activity, R.id.rl_weixin);
            awaitToast(activity.getString(R.string.account_bind_success));
            assertEquals(activity.getString(R.string.account_bindyes), text(activity, R.id.tv_weixin_account));
            assertEquals("1", profile().get("uniteFlagWeixin").getAsString());

            Thread.sleep(850); // past the fast-click guard
            click(activity, R.id.rl_weixin);
            awaitToast(activity.getString(R.string.account_unbind_yes));
            assertEquals(activity.getString(R.string.account_go_bind), text(activity, R.id.tv_weixin_account));
            assertFalse(profile().has("unionid"));

            click(activity, R.id.rl_caos);
            await(started(activity, BindCaosActivity.class));
        } finally {
            System.clearProperty("sharesdk.Wechat.openid");
            System.clearProperty("sharesdk.Wechat.token");
        }
    }

    private JsonObject profile() throws Exception {
        return call("customer/unite/v2/getMapById", "{\"customerId\":\"" + customerId + "\"}")
                .getAsJsonObject("responseData").getAsJsonArray("data_list").get(0).getAsJsonObject()
                .getAsJsonObject("customer_unite");
    }

    @Test
    public void changePasswordChecksTheOldOneThenLogsOut() throws Exception {
        final ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(activity, R.id.et_current_password, "wrong-1");
        type(activity, R.id.et_new_password, "secret2");
        type(activity, R.id.et_confirm_password, "secret2");
        click(activity, R.id.btn_commit_password);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.account_current_password_is_error).equals(text(activity, R.id.tv_error_message));
            }
        });
        assertTrue(logsIn(mobile, "secret1"));

        type(activity, R.id.et_current_password, "secret1");
        click(activity, R.id.btn_commit_password);
        await(started(activity, com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity.class));
        assertFalse(new UserControl().isOnline());
        assertFalse(logsIn(mobile, "secret1"));
        assertTrue(logsIn(mobile, "secret2"));
    }

    @Test
    public void changePasswordRejectsAMismatchedConfirmationWithoutAsking() throws Exception {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(activity, R.id.et_current_password, "secret1");
        type(activity, R.id.et_new_password, "secret2");
        type(activity, R.id.et_confirm_password, "secret3");
        click(activity, R.id.btn_commit_password);
        assertEquals(activity.getString(R.string.account_login_error_pwd_not), text(activity, R.id.tv_error_message));
        assertTrue(logsIn(mobile, "secret1"));
    }

    @Test
    public void changeMobileChecksPasswordRefusesANumberOfAnotherAccountThenBindsByCode() throws Exception {
        call("customer/unite/create", "{\"mobile\":\"13700000001\",\"passwd\":\"other1\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBindActivity.class);
        intent.putExtra("mobile", mobile);
        final PhoneBindActivity activity = Robolectric.buildActivity(PhoneBindActivity.class, intent).setup().get();
        type(activity, R.id.et_password_confirm, "wrong-1");
        type(activity, R.id.et_user_phone, "13700000001");
        click(activity, R.id.btn_confirm);
        awaitToast("账号或密码错误");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_error_message).getVisibility());

        type(activity, R.id.et_password_confirm, "secret1");
        click(activity, R.id.btn_confirm);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.account_phone_has_bind).equals(text(activity, R.id.tv_errormessage));
            }
        });

        type(activity, R.id.et_user_phone, "13700000002");
        click(activity, R.id.btn_confirm);
        await(started(activity, VerificationCodeActivity.class));

        final VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(code, R.id.tv_code_num).isEmpty();
            }
        });
        String sent = new OkHttpClient().newCall(new Request.Builder().url(baseUrl + "standin/codes?queryJson="
                + URLEncoder.encode("{\"account\":\"13700000002\"}", "UTF-8")).build()).execute().body().string();
        type(code, R.id.et_input_phone_code, sent);
        awaitToast(activity.getString(R.string.phone_bind_success));
        assertTrue(code.isFinishing());
        assertEquals("13700000002", profile().get("mobile").getAsString());
    }

    @Test
    public void changeEmailChecksTheAddressAndPasswordThenRequestsTheBindMail() throws Exception {
        call("customer/unite/create", "{\"email\":\"taken@example.com\",\"passwd\":\"other1\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailBindActivity.class);
        intent.putExtra("state", "1");
        intent.putExtra("email", "old@example.com");
        final EmailBindActivity activity = Robolectric.buildActivity(EmailBindActivity.class, intent).setup().get();
        type(activity, R.id.et_password_confirm, "wrong-1");
        type(activity, R.id.actv_email, "not-an-address");
        click(activity, R.id.btn_confirm);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_error_message).getVisibility());

        type(activity, R.id.actv_email, "taken@example.com");
        click(activity, R.id.btn_confirm);
        awaitToast("该邮箱已绑定其他账号");

        type(activity, R.id.actv_email, "new@example.com");
        click(activity, R.id.btn_confirm);
        awaitToast("账号或密码错误");
        assertFalse(profile().has("email"));

        type(activity, R.id.et_password_confirm, "secret1");
        click(activity, R.id.btn_confirm);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("new@example.com", profile().get("email").getAsString());
        assertEquals("new@example.com", new UserControl().currentUser().getAvatar());
        assertEquals(1, call("customer/resetpassword/v3/getMapList", "{\"account\":\"new@example.com\",\"typeId\":\"1\"}")
                .getAsJsonObject("responseData").getAsJsonArray("data_list").size());
    }

    @Test
    public void bindCaosAccountOnceOnly() throws Exception {
        call("caos/customer/baseinfo/create", "{\"mobile\":\"13600000001\",\"passwd\":\"caos01\"}");
        final BindCaosActivity activity = Robolectric.buildActivity(BindCaosActivity.class).setup().get();
        type(activity, R.id.et_username, "13600000001");
        type(activity, R.id.et_pwd, "wrong01");
        click(activity, R.id.btn_bind);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.rl_error_message).getVisibility() == View.VISIBLE;
            }
        });

        type(activity, R.id.et_pwd, "caos01");
        click(activity, R.id.btn_bind);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("1", new UserControl().currentUser().getExpire());
        assertEquals("1", profile().get("uniteFlagCaos").getAsString());
    }

    @Test
    public void authInfoShowsTheDoctorAndLeadsThroughThePromptToTheChangeRequest() throws Exception {
        // the review has passed and no change has been asked for yet
        call("customer/auth/v1/updateBaseinfo", "{\"customerId\":\"" + customerId + "\",\"state\":\"2\"}");
        UserInfo user = new UserControl().currentUser();
        user.setNickName("Dr Li");
        user.setEmail("1");
        user.setMobile("Chief physician");
        user.setHospital("City Hospital");
        user.setDepartment("heart、lung");
        user.setAuthState(2);
        new UserControl().applyUser(user);
        final AuthInfoActivity activity = Robolectric.buildActivity(AuthInfoActivity.class).setup().get();
        assertEquals("Dr Li  男", text(activity, R.id.tv_name));
        assertEquals("Chief physician", text(activity, R.id.tv_job));
        assertEquals("City Hospital", text(activity, R.id.tv_hospital));
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.fl_lable)).getChildCount());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.iv_request_changes).getVisibility() == View.VISIBLE;
            }
        });
        click(activity, R.id.iv_request_changes);
        android.support.v4.app.DialogFragment prompt = (android.support.v4.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("BeforeApplyUpdatePromptDialog");
        prompt.getDialog().findViewById(R.id.flayout_continue_apply_update).performClick();
        await(started(activity, com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity.class));
    }

    @Test
    public void accountServiceReportsNoChangeRequestRefreshesTheUserAndLogsOut() throws Exception {
        AccountService service = (AccountService) Router.getInstance().getService(AccountService.class.getName());
        assertNotNull(service);
        final Integer[] state = new Integer[1];
        service.getAuthRevise(customerId, new com.daldaro.common.retrofithttputil.callback.HttpCallback<Integer>() {
            @Override
            public void onSuccess(Integer response) {
                state[0] = response;
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state[0] != null;
            }
        });
        assertEquals(Integer.valueOf(1), state[0]);

        new UserControl().clearUser();
        final cn.taldanor.dt.basicres.comm.entity.LoginUserEntity[] user = new cn.taldanor.dt.basicres.comm.entity.LoginUserEntity[1];
        service.getUserInfo(RuntimeEnvironment.getApplication(), customerId, false,
                new com.daldaro.common.retrofithttputil.callback.HttpCallback<cn.taldanor.dt.basicres.comm.entity.LoginUserEntity>() {
                    @Override
                    public void onSuccess(cn.taldanor.dt.basicres.comm.entity.LoginUserEntity response) {
                        user[0] = response;
                    }
                });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user[0] != null;
            }
        });
        assertEquals(customerId, new UserControl().getUserId());
        assertEquals(mobile, new UserControl().currentUser().getToken());

        Activity screen = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // an account without e-mail: its row offers the binding, as the phone row does unbound
        assertEquals(screen.getString(R.string.account_go_bind), text(screen, R.id.tv_email_account));
        service.logout(screen, false,
                new com.daldaro.common.retrofithttputil.callback.HttpCallback<cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse<Object> response) {
                    }
                });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !new UserControl().isOnline();
            }
        });
        assertEquals("2", profile().get("status").getAsString());
        assertTrue(started(screen, com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity.class).call());
    }
}
