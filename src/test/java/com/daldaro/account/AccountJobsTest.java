package com.daldaro.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.taldanor.dt.basicres.base.AppGlobals;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.componentservice.service.AccountService;

import com.daldaro.account.applike.AccountAppLike;
import com.daldaro.account.business.authentication.AuthInfoActivity;
import com.daldaro.account.business.security.AccountSecurityActivity;
import com.daldaro.account.business.security.BindCaosActivity;
import com.daldaro.account.business.security.ChangePasswordActivity;
import com.daldaro.account.business.security.EmailBindActivity;
import com.daldaro.account.business.security.PhoneBindActivity;
import com.daldaro.commlibrary.ContextHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luojilab.component.componentlib.router.Router;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account-security screens and the account service against the replacement backend, with
 * the account part started as the app's start does (AccountAppLike.onCreate) and a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static String baseUrl;
    private static int accounts;
    private String mobile;
    private String customerId;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    /** A new account "secret1" on the server, signed in on the device. */
    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setAppContext(app);
        AppGlobals.application = app;
        AppGlobals.context = app;
        new AccountAppLike().onCreate();
        mobile = "1390000" + String.format("%04d", ++accounts);
        customerId = call("customer/unite/create", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"secret1\"}")
                .get("responsePk").getAsString();
        UserInfo user = new UserInfo();
        user.setUserId(customerId);
        user.setToken(mobile);
        user.setProvince("1");
        user.setExtra("0");
        user.setExpire("0");
        new UserControl().applyUser(user);
    }

    private static JsonObject call(String path, String json) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(baseUrl + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build())
                .execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject();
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

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void securityScreenShowsMaskedAccountsAndBindsThenUnbindsWeChat() throws Exception {
        System.setProperty("sharesdk.Wechat.openid", "wx-acc-" + mobile);
        System.setProperty("sharesdk.Wechat.token", "wx-token");
        try {
            UserInfo user = new UserControl().currentUser();
            user.setDistrict("1");
            user.setAvatar("doctor@example.com");
            new UserControl().applyUser(user);
            AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
            assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(activity, R.id.tv_phone_account));
            assertEquals("do****@example.com", text(activity, R.id.tv_email_account));
            assertEquals(activity.getString(R.string.account_go_bind), text(activity, R.id.tv_weixin_account));

            activity.findViewById(R.id.rl_weixin).performClick();
            awaitToast(activity.getString(R.string.account_bind_success));
            assertEquals(activity.getString(R.string.account_bindyes), text(activity, R.id.tv_weixin_account));
            assertEquals("1", profile().get("uniteFlagWeixin").getAsString());

            Thread.sleep(850); // past the fast-click guard
            activity.findViewById(R.id.rl_weixin).performClick();
            awaitToast(activity.getString(R.string.account_unbind_yes));
            assertEquals(activity.getString(R.string.account_go_bind), text(activity, R.id.tv_weixin_account));
            assertFalse(profile().has("unionid"));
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
        activity.findViewById(R.id.btn_commit_password).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.account_current_password_is_error).equals(text(activity, R.id.tv_error_message));
            }
        });
        assertTrue(logsIn(mobile, "secret1"));

        type(activity, R.id.et_current_password, "secret1");
        activity.findViewById(R.id.btn_commit_password).performClick();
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
        activity.findViewById(R.id.btn_commit_password).performClick();
        assertEquals(activity.getString(R.string.account_login_error_pwd_not), text(activity, R.id.tv_error_message));
        assertTrue(logsIn(mobile, "secret1"));
    }

    @Test
    public void changeMobileChecksPasswordAndRefusesANumberOfAnotherAccount() throws Exception {
        call("customer/unite/create", "{\"mobile\":\"13700000001\",\"passwd\":\"other1\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBindActivity.class);
        intent.putExtra("mobile", mobile);
        final PhoneBindActivity activity = Robolectric.buildActivity(PhoneBindActivity.class, intent).setup().get();
        type(activity, R.id.et_password_confirm, "wrong-1");
        type(activity, R.id.et_user_phone, "13700000001");
        activity.findViewById(R.id.btn_confirm).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.rl_error_message).getVisibility());

        type(activity, R.id.et_password_confirm, "secret1");
        activity.findViewById(R.id.btn_confirm).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.account_phone_has_bind).equals(text(activity, R.id.tv_errormessage));
            }
        });

        type(activity, R.id.et_user_phone, "13700000002");
        activity.findViewById(R.id.btn_confirm).performClick();
        await(started(activity, com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeActivity.class));
    }

    @Test
    public void bindEmailChecksTheAddressThenRequestsTheBindMail() throws Exception {
        call("customer/unite/create", "{\"email\":\"taken@example.com\",\"passwd\":\"other1\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailBindActivity.class);
        intent.putExtra("state", "0");
        final EmailBindActivity activity = Robolectric.buildActivity(EmailBindActivity.class, intent).setup().get();
        type(activity, R.id.actv_email, "not-an-address");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_error_message).getVisibility());

        type(activity, R.id.actv_email, "taken@example.com");
        activity.findViewById(R.id.btn_confirm).performClick();
        awaitToast("该邮箱已绑定其他账号");

        type(activity, R.id.actv_email, "new@example.com");
        activity.findViewById(R.id.btn_confirm).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("new@example.com", profile().get("email").getAsString());
        assertEquals("new@example.com", new UserControl().currentUser().getAvatar());
    }

    @Test
    public void bindCaosAccountOnceOnly() throws Exception {
        call("caos/customer/baseinfo/create", "{\"mobile\":\"13600000001\",\"passwd\":\"caos01\"}");
        final BindCaosActivity activity = Robolectric.buildActivity(BindCaosActivity.class).setup().get();
        type(activity, R.id.et_username, "13600000001");
        type(activity, R.id.et_pwd, "wrong01");
        activity.findViewById(R.id.btn_bind).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.rl_error_message).getVisibility() == View.VISIBLE;
            }
        });

        type(activity, R.id.et_pwd, "caos01");
        activity.findViewById(R.id.btn_bind).performClick();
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
    public void authInfoShowsTheDoctorAndLeadsToTheChangeRequest() throws Exception {
        UserInfo user = new UserControl().currentUser();
        user.setNickName("Dr Li");
        user.setHospital("City Hospital");
        user.setDepartment("heart、lung");
        new UserControl().applyUser(user);
        final AuthInfoActivity activity = Robolectric.buildActivity(AuthInfoActivity.class).setup().get();
        assertEquals("City Hospital", text(activity, R.id.tv_hospital));
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.fl_lable)).getChildCount());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.iv_request_changes).getVisibility() == View.VISIBLE;
            }
        });
        activity.findViewById(R.id.iv_request_changes).performClick();
        await(started(activity, com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity.class));
    }

    @Test
    public void accountServiceReportsNoChangeRequestAndRefreshesTheUser() throws Exception {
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
    }
}
