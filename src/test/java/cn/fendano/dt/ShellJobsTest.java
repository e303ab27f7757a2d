package cn.fendano.dt;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;
import cn.fendano.dt.comm.share.ShareDialogView;
import cn.fendano.dt.modules.GuideActivity;
import cn.fendano.dt.modules.SplashActivity;
import cn.fendano.dt.modules.main.MainActivity;
import cn.fendano.dt.modules.main.diagnosreport.DiagnosisReportActivity;
import cn.fendano.dt.modules.main.diagnosreport.DiagnosisReportDetailActivity;
import cn.fendano.dt.modules.main.notify.NotifyActivity;
import cn.fendano.dt.modules.web.H5Activity;
import cn.fendano.dt.utils.service.InitCommonDataService;
import cn.taldanor.dt.componentservice.db.DaoFactory;
import cn.taldanor.dt.componentservice.router.ActivityRouter;

import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.widget.IconWithTextLayout;
import com.google.gson.JsonArray;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;


import standin.server.TestBackend;

import static cn.fendano.dt.ShellTestHelper.await;
import static cn.fendano.dt.ShellTestHelper.nextStarted;
import static cn.fendano.dt.ShellTestHelper.post;
import static cn.fendano.dt.ShellTestHelper.signIn;
import static cn.fendano.dt.ShellTestHelper.stored;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app shell's jobs, run from the app's own Application against the replacement backend:
 * start, main tabs, home page, notifications, diagnosis reports, update check, web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    @BeforeClass
    public static void startServer() throws Exception {
        TestApp.newProcess();
        ShellTestHelper.baseUrl = TestBackend.start();
    }

    @After
    public void endProcess() throws Exception {
        AppTest.awaitRequests();
        TestApp.newProcess();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static void refuse(ShadowActivity.PermissionsRequest asked, android.app.Activity activity) {
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
    }

    // ---- start ----

    @Test
    public void firstStartShowsTheGuideOnceThenTheLoginWhenNobodyIsSignedIn() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE, PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent guide = nextStarted();
        assertEquals(GuideActivity.class.getName(), screen(guide));

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.btn_skip).performClick();
        assertEquals("com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity", screen(nextStarted()));

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity", screen(nextStarted()));
    }

    @Test
    public void startOpensTheMainScreenForTheStoredSessionAndFillsTheNationTablesOnce() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE, PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        PreferenceUtils.put("is_first_install", false);
        signIn();
        for (int start = 0; start < 2; start++) {
            Robolectric.buildActivity(SplashActivity.class).setup();
            assertEquals(MainActivity.class.getName(), screen(nextStarted()));
            Intent service = shadowOf(app()).getNextStartedService();
            assertEquals(InitCommonDataService.class.getName(), screen(service));
            InitCommonDataService run = Robolectric.buildService(InitCommonDataService.class, service).create()
                    .startCommand(0, 1).get();
            await(() -> shadowOf(run).isStoppedBySelf());
            assertEquals(56, DaoFactory.getNationDao().count());
        }
    }

    @Test
    public void aRefusedRequiredPermissionIsAskedAgainOnReturnAndNothingOpens() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowActivity shadow = shadowOf(splash.get());
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{STORAGE}, asked.requestedPermissions);
        refuse(asked, splash.get());

        splash.pause().resume();
        assertSame(asked, shadow.getLastRequestedPermission());
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        splash.pause().resume();
        assertNotSame(asked, shadow.getLastRequestedPermission());
        assertArrayEquals(new String[]{STORAGE}, shadow.getLastRequestedPermission().requestedPermissions);
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void aRefusedLocationStillOpensTheNextScreen() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE, PHONE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        refuse(asked, splash);
        assertEquals(GuideActivity.class.getName(), screen(nextStarted()));
    }

    // ---- main screen and home page ----

    private static MainActivity openMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> PreferenceUtils.getInt("advice_Status", -9) != -9);
        await(() -> !AppTest.requestUnderWay()); // the home page's other loads are in too
        return main;
    }

    @Test
    public void consultationTabFirstAsksForTheSettingsThenSwitchesAndBackTwiceLeaves() throws Exception {
        String customerId = signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        await(() -> PreferenceUtils.getInt("advice_Status", -9) == -1);
        await(() -> !AppTest.requestUnderWay()); // the start's other status loads are in too
        main.findViewById(R.id.it_tab_advisory).performClick();
        assertEquals("cn.taldanor.dt.myself.business.advisorysetting.AdvisorySettingActivity", screen(nextStarted()));
        assertTrue(main.findViewById(R.id.it_tab_home).isSelected());

        post("fendano/customer/advice/setting/v1/create", "{\"customerId\":\"" + customerId + "\",\"state\":\"1\"}");
        controller.pause().resume();
        await(() -> PreferenceUtils.getInt("advice_Status") == 1);
        main.findViewById(R.id.it_tab_advisory).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.it_tab_advisory).isSelected());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("ConsultationFragment").isHidden());
        main.findViewById(R.id.it_tab_myself).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.it_tab_myself).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("ConsultationFragment").isHidden());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeSwitchSavesAcceptingConsultationsOnTheServer() throws Exception {
        String customerId = signIn();
        post("fendano/customer/advice/setting/v1/create", "{\"customerId\":\"" + customerId + "\",\"state\":\"0\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> PreferenceUtils.getInt("advice_Status", -9) == 0);
        await(() -> !AppTest.requestUnderWay());
        SwitchButton switchButton = main.findViewById(R.id.switch_off);
        assertFalse(switchButton.isChecked());
        switchButton.performClick();
        String query = "{\"customerId\":\"" + customerId + "\"}";
        await(() -> "1".equals(stored("customer/advice/setting", query).get(0).getAsJsonObject().get("state").getAsString()));
        await(switchButton::isChecked);
    }

    @Test
    public void anUncertifiedDoctorsSwitchStaysOffAndItsBadgeOpensTheCertification() throws Exception {
        String customerId = signIn(-1);
        post("fendano/customer/advice/setting/v1/create", "{\"customerId\":\"" + customerId + "\",\"state\":\"0\"}");
        MainActivity main = openMain();
        SwitchButton switchButton = main.findViewById(R.id.switch_off);
        switchButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(switchButton.isChecked());
        assertEquals("0", stored("customer/advice/setting", "{\"customerId\":\"" + customerId + "\"}")
                .get(0).getAsJsonObject().get("state").getAsString());

        main.findViewById(R.id.iv_selected).performClick();
        assertEquals("com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity", screen(nextStarted()));
    }

    private static String badge(MainActivity main, int id) {
        IconWithTextLayout item = main.findViewById(id);
        TextView badge = (TextView) ((ViewGroup) item.getChildAt(0)).getChildAt(1);
        return item.isBadgeShown() ? badge.getText().toString() : null;
    }

    @Test
    public void homeBadgesCountWhatIsUnreadAndEntriesOpenTheirScreens() throws Exception {
        String customerId = signIn();
        String unread = "{\"customerId\":\"" + customerId + "\",\"isRead\":\"0\"}";
        post("fendano/customer/message/v1/create", unread);
        post("fendano/customer/message/v1/create", unread);
        post("fendano/customer/message/v1/create", "{\"customerId\":\"" + customerId + "\",\"isRead\":\"1\"}");
        post("tocure/customer/case/consultation/v1/create", unread);
        post("fendano/customer/clinic/reservation/v1/create", unread);
        post("fendano/customer/operation/reservation/v1/create", unread);
        MainActivity main = openMain();
        await(() -> badge(main, R.id.it_menu_sys_msg) != null);
        assertEquals("2", badge(main, R.id.it_menu_sys_msg));
        assertEquals("1人", badge(main, R.id.it_menu_advisory));
        assertEquals("2", badge(main, R.id.it_menu_reservation));

        main.findViewById(R.id.it_menu_sys_msg).performClick();
        assertEquals(NotifyActivity.class.getName(), screen(nextStarted()));
        main.findViewById(R.id.it_menu_template).performClick();
        assertEquals(DiagnosisReportActivity.class.getName(), screen(nextStarted()));
        main.findViewById(R.id.it_menu_reservation).performClick();
        assertEquals("cn.taldanor.dt.myself.business.outpatientsetting.OutpatientSettingActivity", screen(nextStarted()));
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        main.findViewById(R.id.it_menu_schedule).performClick();
        assertEquals("cn.taldanor.dt.calendar.schedule.ScheduleActivity", screen(nextStarted()));
        main.findViewById(R.id.iv_qrcode).performClick();   // the QR card, from the me tab's service
        await(() -> main.getFragmentManager().findFragmentByTag("QRCodeFragment") != null);
    }

    // ---- notifications ----

    private static View row(RecyclerView list, int position) throws Exception {
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void notificationsArePagedAndATapMarksOneReadAndOpensItsTarget() throws Exception {
        String customerId = signIn();
        post("fendano/customer/message/v1/create", "{\"customerId\":\"" + customerId + "\",\"isRead\":\"0\","
                + "\"opType\":\"6\",\"messageName\":\"收入到账\",\"messageBody\":\"d\",\"createTime\":\"2026-12-01 09:00:00.0\"}");
        for (int i = 0; i < 20; i++) {
            post("fendano/customer/message/v1/create", "{\"customerId\":\"" + customerId + "\",\"isRead\":\"1\","
                    + "\"opType\":\"9\",\"messageName\":\"通知" + i + "\",\"createTime\":\"2026-12-01 09:00:00.0\"}");
        }
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        await(() -> notify.adapter.getmDatas().size() == 20);
        notify.loadMore();
        await(() -> notify.adapter.getmDatas().size() == 21);

        View first = row(notify.mRecyclerView, 0);
        assertEquals("收入到账", ((TextView) first.findViewById(R.id.tv_notify_type)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_read).getVisibility());
        first.performClick();
        Intent income = nextStarted();
        assertEquals("cn.taldanor.dt.myself.business.income.MyIncomeDetailActivity", screen(income));
        assertEquals("1", income.getStringExtra("settlementType"));
        await(() -> first.findViewById(R.id.view_read).getVisibility() != View.VISIBLE);
        assertEquals(1, stored("customer/message", "{\"customerId\":\"" + customerId + "\",\"isRead\":\"1\","
                + "\"opType\":\"6\"}").size());
    }

    @Test
    public void noNotificationsShowsTheEmptyText() throws Exception {
        signIn();
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        await(() -> textShown(notify.getWindow().getDecorView(), "--- 暂无通知 ---"));
    }

    private static boolean textShown(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (textShown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- diagnosis reports ----

    @Test
    public void reportsAreListedAndATapShowsTheReportByItsState() throws Exception {
        String doctorId = signIn();
        post("fendano/patient/report/v1/create", "{\"doctorId\":\"" + doctorId + "\",\"caseId\":\"41\",\"state\":\"2\","
                + "\"patientName\":\"张三\",\"patientSex\":\"1\",\"patientAge\":\"35\",\"illnessName\":\"骨折\","
                + "\"createTime\":\"2026-12-01 09:00:00.0\",\"enterTime\":\"2026-12-02 09:00:00.0\","
                + "\"treatMethod\":\"2\",\"operationName\":\"髋关节置换\"}");
        DiagnosisReportActivity list = Robolectric.buildActivity(DiagnosisReportActivity.class).setup().get();
        View first = row(list.mRecyclerView, 0);
        assertEquals("张三", ((TextView) first.findViewById(R.id.tv_patient_name)).getText().toString());
        assertEquals(list.getString(R.string.diagnosis_result_2) + "报到",
                ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        first.performClick();
        Intent open = nextStarted();
        assertEquals(doctorId, open.getStringExtra("doctorId"));
        assertEquals("41", open.getStringExtra("caseId"));

        DiagnosisReportDetailActivity detail = Robolectric.buildActivity(DiagnosisReportDetailActivity.class, open).setup().get();
        assertEquals(detail.getString(R.string.report_detail_title), ((BGATitleBar) detail.findViewById(R.id.title_bar_new)).getTitleCtv().getText().toString());
        TextView name = detail.findViewById(R.id.tv_report_name);
        await(() -> name.getText().length() > 0);
        assertTrue(name.isShown());
        assertEquals(detail.getString(R.string.diagnosis_result_2), text(detail, R.id.tv_report_type));
        assertEquals(detail.getString(R.string.report_detail_hospitalization_time), text(detail, R.id.tv_key_mode));
        assertEquals("2026年12月02日", text(detail, R.id.tv_report_mode));
        assertEquals("手术治疗", text(detail, R.id.tv_operation_name));
        assertEquals("髋关节置换", text(detail, R.id.tv_order_name));
        assertFalse(detail.findViewById(R.id.ll_hospitalization_time).isShown());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aReportThatIsNotThereLeavesTheRetryInItsPlace() throws Exception {
        String doctorId = signIn();
        Intent open = new Intent(app(), DiagnosisReportDetailActivity.class).putExtra("doctorId", doctorId).putExtra("caseId", "404");
        DiagnosisReportDetailActivity detail = Robolectric.buildActivity(DiagnosisReportDetailActivity.class, open).setup().get();
        await(() -> textShown(detail.getWindow().getDecorView(), "重新加载"));
        assertFalse(detail.findViewById(R.id.tv_report_name).isShown());
    }

    @Test
    public void noReportsShowsTheEmptyText() throws Exception {
        signIn();
        DiagnosisReportActivity list = Robolectric.buildActivity(DiagnosisReportActivity.class).setup().get();
        await(() -> textShown(list.getWindow().getDecorView(), "--- 暂无诊后报到患者 ---"));
    }

    // ---- update check ----

    private static Dialog updateDialog(MainActivity main) throws Exception {
        await(() -> main.getFragmentManager().findFragmentByTag("UpdateDialogFragment") != null
                && ((DialogFragment) main.getFragmentManager().findFragmentByTag("UpdateDialogFragment")).getDialog() != null);
        return ((DialogFragment) main.getFragmentManager().findFragmentByTag("UpdateDialogFragment")).getDialog();
    }

    @Test
    public void aNewerVersionIsOfferedAndMayBeClosed() throws Exception {
        signIn();
        post("fendano/system/version/v2/create", "{\"versionNo\":\"2\",\"forcedUpdate\":\"2\",\"versionDesc\":\"修复问题\","
                + "\"appUrl\":\"" + ShellTestHelper.baseUrl + "files/Fendano.apk\"}");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = updateDialog(screen.get());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tv_update_msg)).getText().toString());
        // turned with the dialog up: the dialog that comes back with the screen closes on a tap,
        // and the screen's own check offers the update again
        MainActivity main = screen.recreate().get();
        ((DialogFragment) main.getFragmentManager().findFragmentByTag("UpdateDialogFragment")).getDialog().findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        dialog = updateDialog(main);
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tv_update_msg)).getText().toString());
        dialog.findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aForcedUpdateLeavesTheAppWhenDeclined() throws Exception {
        signIn();
        post("fendano/system/version/v2/create", "{\"versionNo\":\"3\",\"forcedUpdate\":\"1\",\"versionDesc\":\"必须更新\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = updateDialog(main);
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aVersionWithoutAnApkAddressIsRefusedOnUpdate() throws Exception {
        // runs after the two tests above (JUnit's name order), so version 4 is the newest
        signIn();
        shadowOf(app()).grantPermissions(STORAGE);
        post("fendano/system/version/v2/create", "{\"versionNo\":\"4\",\"forcedUpdate\":\"2\",\"versionDesc\":\"新版本\","
                + "\"appUrl\":\"" + ShellTestHelper.baseUrl + "files/download.html\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = updateDialog(main);
        dialog.findViewById(R.id.btn_update).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("地址无效!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    // ---- web page ----

    private static H5Activity openWeb(String page) throws Exception {
        ActivityRouter.openWebPage(page, "分享", "");
        Intent intent = nextStarted();
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    @Test
    public void webPageLoadsAndItsBridgeHandlersAct() throws Exception {
        String customerId = signIn();
        H5Activity web = openWeb("pages/app_native/service_terms.html");
        ShadowWebView page = shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view));
        assertEquals(ShellTestHelper.baseUrl + "pages/app_native/service_terms.html", page.getLastLoadedUrl());
        assertFalse(web.findViewById(R.id.iv_title_share).isShown());
        page.getWebViewClient().onPageFinished((android.webkit.WebView) web.findViewById(R.id.web_view), page.getLastLoadedUrl());
        assertTrue(web.findViewById(R.id.web_view).isShown());
        assertTrue(page.getLastEvaluatedJavascript().contains(customerId));

        fromPage(web, "changeNavTitleAction", "{\"title\":\"新标题\"}");
        assertTrue(textShown(web.getWindow().getDecorView(), "新标题"));
        fromPage(web, "connectUs", "{\"dialNumber\":\"4001234567\"}");
        assertTrue(textShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "4001234567"));
        ShadowDialog.getLatestDialog().dismiss();
        fromPage(web, "gotoImageBrowser", "{\"index\":\"0\",\"urlArray\":\"[\\\"http://127.0.0.1/a.png\\\"]\"}");
        assertTrue(textShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1/1"));
        fromPage(web, "backAction", "{}");
        assertTrue(web.isFinishing());
    }

    private static void fromPage(H5Activity web, String handler, String data) {
        ((cn.taldanor.dt.basiclib.comm.jsbridge.WVJBWebView) web.findViewById(R.id.web_view))
                .notice("{\"handlerName\":\"" + handler + "\",\"data\":" + data + ",\"callbackId\":\"cb\"}");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theSharePageSharesWhatTheServerConfiguresAndRecordsTheShare() throws Exception {
        String customerId = signIn();
        post("fendano/comm/data/share/v1/create", "{\"refId\":\"" + customerId + "\",\"sceneType\":\"3\",\"resourceType\":\"1\","
                + "\"shareChannel\":[{\"shareChannel\":\"WechatFriend\",\"shareTitle\":\"我的名片\",\"shareDesc\":\"欢迎咨询\","
                + "\"shareUrl\":\"http://127.0.0.1/card\",\"shareImageUrl\":\"http://127.0.0.1/card.png\"}]}");
        H5Activity web = openWeb("pages/doctorShare/share_page.html");
        assertTrue(web.findViewById(R.id.iv_title_share).isShown());
        web.findViewById(R.id.iv_title_share).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialogView);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();

        String query = "{\"customerId\":\"" + customerId + "\"}";
        await(() -> stored("customer/share", query).size() == 1);
        JsonArray shares = stored("customer/share", query);
        assertEquals("4", shares.get(0).getAsJsonObject().get("shareChannel").getAsString());
        assertEquals("欢迎咨询", shares.get(0).getAsJsonObject().get("shareContent").getAsString());
        assertEquals("http://127.0.0.1/card", shares.get(0).getAsJsonObject().get("resourceUrl").getAsString());

        // e-mail goes to the phone's mail app, which reports nothing back: recorded once, when sent
        Dialog first = ShadowDialog.getLatestDialog();
        web.findViewById(R.id.iv_title_share).performClick();
        await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof ShareDialogView);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_email).performClick();
        Intent[] mail = new Intent[1];
        await(() -> (mail[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_SENDTO.equals(mail[0].getAction()));
        assertEquals("mailto", mail[0].getData().getScheme());
        await(() -> stored("customer/share", query).size() == 2);
        Thread.sleep(1000);
        shares = stored("customer/share", query);
        assertEquals(2, shares.size());
        assertEquals("7", shares.get(1).getAsJsonObject().get("shareChannel").getAsString());
    }
}
