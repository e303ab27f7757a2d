package cn.taldanor.dt.myself;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.componentservice.service.MyselfService;
import cn.taldanor.dt.myself.business.advisorysetting.AdvisorySettingActivity;
import cn.taldanor.dt.myself.business.advisorysetting.ConsultationConditionsActivity;
import cn.taldanor.dt.myself.business.choosedisease.SearchDiseaseActivity;
import cn.taldanor.dt.myself.business.choosehospital.SearchHospitalActivity;
import cn.taldanor.dt.myself.business.choosehospital.SelectHospitalActivity;
import cn.taldanor.dt.myself.business.entity.BankCardInfoEntity;
import cn.taldanor.dt.myself.business.entity.ConsultationSettingEntity;
import cn.taldanor.dt.myself.business.feedback.FeedbackActivity;
import cn.taldanor.dt.myself.business.income.BindBankCardActivity;
import cn.taldanor.dt.myself.business.income.MyAccountManagementActivity;
import cn.taldanor.dt.myself.business.income.MyIncomeDetailActivity;
import cn.taldanor.dt.myself.business.income.MyRemittanceDetailActivity;
import cn.taldanor.dt.myself.business.income.UnbindBankCardActivity;
import cn.taldanor.dt.myself.business.outpatientsetting.OutpatientSettingActivity;
import cn.taldanor.dt.myself.business.outpatientsetting.PatientRemarkActivity;
import cn.taldanor.dt.myself.business.outpatientsetting.ReleasePatientActivity;
import cn.taldanor.dt.myself.business.outpatientsetting.ReservationConditionsActivity;
import cn.taldanor.dt.myself.business.outpatientsetting.StopTreatmentActivity;
import cn.taldanor.dt.myself.business.practice.ApplyPracticeActivity;
import cn.taldanor.dt.myself.business.practice.MorePracticeActivity;
import cn.taldanor.dt.myself.business.practice.morepracticehosipital.MorePracticeHospitalActivity;
import cn.taldanor.dt.myself.business.setting.AboutTocuredtActivity;
import cn.taldanor.dt.myself.business.setting.SettingsActivity;
import cn.taldanor.dt.myself.qrcode.QRCodeFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.roles.TocuredtRoles;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luojilab.component.componentlib.router.Router;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import cn.fendano.dt.AppTest;
import standin.server.TestBackend;

/**
 * The "me" tab's screens from the app's Application against the replacement backend, with a doctor
 * signed in the way the login screen stores one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyselfJobsTest extends AppTest {
    private static final String PASSWORD = "secret1";
    private static int doctors;
    private String customerId;

    @Before
    public void signInCertifiedDoctor() throws Exception {
        signIn(2);
        Thread.sleep(850);
    }

    /**
     * A new doctor's account and profile on the server, stored by UserControl with the fields the
     * login screen maps from that profile (AuthInfoManager.saveUserWithAuthState).
     */
    private void signIn(int authState) throws Exception {
        String mobile = "1370000" + String.format("%04d", ++doctors);
        JsonObject unite = call("customer/unite/create", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"" + PASSWORD + "\"}")
                .getAsJsonObject("responseData").getAsJsonObject("customerUnite");
        customerId = unite.get("id").getAsString();
        call("fendano/customer/auth/v1/create", "{\"customerId\":\"" + customerId + "\",\"fullName\":\"张医生\",\"workplace\":"
                + "\"北京第一人民医院\",\"workplaceId\":\"101\",\"medicalTitleId\":\"1\",\"multipointPracticeStatus\":\"0\"}");
        UserInfo user = new UserInfo();
        user.setUserId(customerId);
        user.setLevel(authState == 2 ? Level.AUTHENTICATION_V2 : authState == 1 ? Level.AUTHENTICATION : Level.CUSTOMER);
        user.setAuthState(authState);
        user.setRole(TocuredtRoles.getRole(unite.get("customerRole").getAsInt()));
        user.setToken(mobile);
        user.setNickName("张医生");
        user.setSex("0");
        user.setBirthday("2_" + customerId);
        user.setHospital("北京第一人民医院");
        user.setJob("101");
        user.setCity("1");
        new UserControl().applyUser(user);
    }

    private static JsonObject call(String path, String json) throws Exception {
        return TestBackend.post(path, json);
    }

    /** Stores a record for this doctor as another client would. */
    private JsonObject seed(String resource, String fields) throws Exception {
        return call("fendano/" + resource + "/v1/create", "{\"customerId\":\"" + customerId + "\"," + fields + "}")
                .getAsJsonObject("responseData");
    }

    /** The doctor's outpatient setting: hospital 101 with an expert clinic on Monday mornings. */
    private void seedClinicSetting(String fields) throws Exception {
        seed("customer/clinic/setting", fields + "\"hospitalList\":\"[{\\\"hospitalId\\\":\\\"101\\\",\\\"hospital\\\":\\\"北京第一人民医院\\\","
                + "\\\"dateType\\\":\\\"1\\\",\\\"timeType\\\":\\\"1\\\",\\\"clinicType\\\":\\\"2\\\",\\\"costStandard\\\":\\\"200\\\",\\\"bookNum\\\":\\\"10\\\"}]\"");
    }

    /** The first row of the outpatient setting stored on the server. */
    private JsonObject clinicRow() throws Exception {
        return new JsonParser().parse(stored("tocure/customer/clinic/setting").get(0).getAsJsonObject()
                .get("hospitalList").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
    }

    private JsonArray stored(String resource) throws Exception {
        JsonObject data = call(resource + "/v1/getMapList", "{\"customerId\":\"" + customerId + "\"}")
                .getAsJsonObject("responseData");
        return data.getAsJsonArray(data.has("dataList") ? "dataList" : "data_list");
    }

    /** Runs the main looper until the condition holds, then waits out the screens' double-tap guard. */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out, last toast: " + ShadowToast.getTextOfLatestToast(), condition.call());
        Thread.sleep(850);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitText(final View root, final String text) throws Exception {
        try {
            await(() -> find(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root, new StringBuilder()), e);
        }
    }

    private static StringBuilder texts(View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append(view.isShown() ? "|" : "(hidden)|");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), all);
        }
        return all;
    }

    private static void awaitToast(final String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts of each row that the screen's list (its first RecyclerView or ListView) draws. */
    private static List<String> drawnRows(View view) {
        List<String> rows = new ArrayList<>();
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = ((ViewGroup) view).getChildAt(i);
                if (row.isShown() && row.getHeight() > 0) {
                    rows.add("|" + texts(row, new StringBuilder()));
                }
            }
            return rows;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && rows.isEmpty(); i++) {
            rows = drawnRows(((ViewGroup) view).getChildAt(i));
        }
        return rows;
    }

    /** Waits until each text is shown in a row that the screen's list draws. */
    private static void awaitRows(final View root, final String... texts) throws Exception {
        try {
            await(() -> {
                for (String text : texts) {
                    if (!drawnRows(root).toString().contains("|" + text + "|")) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("rows drawn: " + drawnRows(root), e);
        }
    }

    private static TextView find(View view, String text) {
        if (view == null) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text shown, or the nearest view around it that takes taps (a list row). */
    private static void tap(View root, String text) throws Exception {
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.getWindow().getDecorView();
    }

    /** The picker dialog's (first) wheel. */
    private static NumberPicker wheel(View view) {
        for (int i = 0; view instanceof ViewGroup && !(view instanceof NumberPicker) && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof NumberPicker ? (NumberPicker) view : null;
    }

    private static void forward(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ((BGATitleBar) activity.findViewById(R.id.title_bar_new)).getRightCtv().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started (ARouter starts it after its interceptors, on another thread). */
    private static Intent next() throws Exception {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen) throws Exception {
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    /** Starts the screen with the intent as the system hands it over (parcelled). */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, parcelled(intent)).setup().get();
    }

    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    private static void handBack(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), parcelled(shadowOf(finished).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The outpatient hospital row's entry tapped; the screen that it starts, checked. */
    private static Intent fromHospitalRow(OutpatientSettingActivity setting, int entry, Class<?> screen) throws Exception {
        View root = setting.getWindow().getDecorView();
        awaitRows(root, "北京第一人民医院");
        root.findViewById(entry).performClick();
        Intent started = next();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Taps the screen's "add disease" tag, searches the disease in the screen that it opens, taps its
     * row and hands the choice back: the disease shows as a tag.
     */
    private static void pickDisease(Activity screen, String search, String disease) throws Exception {
        tap(screen.getWindow().getDecorView(), screen.getString(R.string.myself_add_disease));
        Intent request = next();
        SearchDiseaseActivity diseases = open(SearchDiseaseActivity.class, request);
        ((EditText) diseases.findViewById(R.id.et_search)).setText(search);
        awaitRows(diseases.getWindow().getDecorView(), disease);
        tap(diseases.getWindow().getDecorView(), disease);
        assertTrue(diseases.isFinishing());
        handBack(screen, request, diseases);
        awaitText(screen.getWindow().getDecorView(), disease);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheDoctorTheGateOfAnUncertifiedOneAndItsEntries() throws Exception {
        signIn(-1);
        PreferenceUtils.put("advice_Status", 1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = ((MyselfService) Router.getInstance().getService(MyselfService.class.getName())).getMyselfFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("张医生", text(host, R.id.tv_doctor_name));
        assertEquals(host.getString(R.string.myself_not_certification), text(host, R.id.btn_auth));
        assertEquals(host.getString(R.string.myself_auth_prompt), text(host, R.id.auth_prompt));
        assertEquals(host.getString(R.string.myself_open_on), text(host, R.id.tv_advice_status));
        host.findViewById(R.id.btn_auth).performClick();
        assertTrue(next().getComponent().getClassName().endsWith("AuthBaseInfoActivity"));
        // each entry row shows its word
        View root = host.getWindow().getDecorView();
        for (int entry : new int[]{R.string.myself_qr_code, R.string.myself_personal_info, R.string.myself_account_management,
                R.string.myself_feedback, R.string.myself_consultation_settings, R.string.myself_more_practice, R.string.myself_contact_us}) {
            awaitText(root, host.getString(entry));
        }
        tap(root, host.getString(R.string.setting));
        assertOpens(SettingsActivity.class);
    }

    @Test
    public void qrCardShowsTheDoctorAndTheTicketPictureOfTheServer() throws Exception {
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ((MyselfService) Router.getInstance().getService(MyselfService.class.getName()))
                .showQrCodeFragment(host, customerId, new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }
                });
        await(() -> host.getFragmentManager().findFragmentByTag("QRCodeFragment") != null);
        QRCodeFragment card = (QRCodeFragment) host.getFragmentManager().findFragmentByTag("QRCodeFragment");
        assertEquals("张医生", ((TextView) card.getDialog().findViewById(R.id.tv_doctor_name)).getText().toString());
        Response picture = new OkHttpClient().newCall(new Request.Builder().url(card.getArguments().getString("KEY_URL")).build()).execute();
        assertEquals(200, picture.code());
        assertEquals(0x89, picture.body().bytes()[0] & 0xFF);
    }

    @Test
    public void accountShowsTheUnsettledAmountAndTheBoundCard() throws Exception {
        seed("cms/pay/order", "\"amount\":1234.5");
        seed("cms/pay/order", "\"amount\":99,\"liquidationStatus\":\"1\"");
        seed("customer/bank/card", "\"bankId\":\"801\",\"bankName\":\"中国工商银行\",\"bankCardCode\":\"6222021234567890\",\"cardType\":\"1\"");
        final MyAccountManagementActivity activity = open(MyAccountManagementActivity.class);
        await(() -> activity.getString(R.string.myself_bind).equals(text(activity, R.id.tv_bind_status)));
        assertEquals("¥ 1,234.50", text(activity, R.id.tv_num));
        tap(activity.getWindow().getDecorView(), activity.getString(R.string.myself_income_details));
        assertOpens(MyIncomeDetailActivity.class);
    }

    @Test
    public void incomeDetailListsTheBills() throws Exception {
        seed("customer/bill", "\"amount\":\"50\",\"billType\":\"1\",\"createMonth\":\"2026-11\",\"createTime\":\"2026-11-03 10:00:00.0\","
                + "\"patientName\":\"王患者\",\"sourceType\":\"1\"");
        final MyIncomeDetailActivity activity = open(MyIncomeDetailActivity.class, new Intent().putExtra("settlementType", "0"));
        awaitRows(activity.getWindow().getDecorView(), "王患者", "2026.11.03", "+ 50.00");
    }

    @Test
    public void remittanceDetailListsTheSettlements() throws Exception {
        seed("customer/liquidation", "\"settlementAmount\":\"100\",\"settlementStatus\":\"1\",\"createTime\":\"2026-11-05\"");
        seed("customer/liquidation", "\"settlementAmount\":\"200.5\",\"settlementStatus\":\"1\",\"createTime\":\"2026-12-05\"");
        final MyRemittanceDetailActivity activity = open(MyRemittanceDetailActivity.class);
        awaitRows(activity.getWindow().getDecorView(), "¥ 100.00", "¥ 200.50");
    }

    @Test
    public void bankCardIsAddedWithABankFromThePickerOnceTheNumberHasItsLength() throws Exception {
        final BindBankCardActivity activity = open(BindBankCardActivity.class);
        EditText number = activity.findViewById(R.id.et_card_number);
        number.setText("6222021234567890123");
        assertEquals("6222 0212 3456 7890 123", number.getText().toString());
        tap(activity.getWindow().getDecorView(), activity.getString(R.string.myself_open_bank));
        await(() -> find(dialogRoot(), "完成") != null);
        tap(dialogRoot(), "完成");
        ((EditText) activity.findViewById(R.id.et_branch_information)).setText("北京分行");
        assertTrue(find(activity.getWindow().getDecorView(), activity.getString(R.string.myself_card_number_error)) == null);
        number.setText("62220212345678901");
        forward(activity);
        assertTrue(find(activity.getWindow().getDecorView(), activity.getString(R.string.myself_card_number_error)).isShown());

        number.setText("6222021234567890123");
        forward(activity);
        awaitToast(activity.getString(R.string.myself_save_success));
        JsonObject card = stored("tocure/customer/bank/card").get(0).getAsJsonObject();
        assertEquals("中国工商银行", card.get("bankName").getAsString());
        assertEquals("6222021234567890123", card.get("bankCardCode").getAsString());
        assertEquals("北京分行", card.get("branchInfo").getAsString());

        // modify on the same screen: the card is updated, not bound a second time
        forward(activity);
        Dialog asked = ShadowDialog.getLatestDialog();
        ((EditText) asked.findViewById(R.id.edittext)).setText(PASSWORD);
        asked.findViewById(R.id.confirm_btn).performClick();
        await(() -> number.getText().toString().startsWith("6222"));
        ((EditText) activity.findViewById(R.id.et_branch_information)).setText("上海分行");
        forward(activity);
        await(() -> stored("tocure/customer/bank/card").toString().contains("上海分行"));
        assertEquals(1, stored("tocure/customer/bank/card").size());
        assertEquals("上海分行", stored("tocure/customer/bank/card").get(0).getAsJsonObject().get("branchInfo").getAsString());
    }

    @Test
    public void changingACardAsksForTheLoginPasswordAndRejectsAWrongOne() throws Exception {
        seed("customer/bank/card", "\"bankId\":\"801\",\"bankName\":\"中国工商银行\",\"bankCardCode\":\"6222021234567890\",\"cardType\":\"1\",\"branchInfo\":\"北京分行\"");
        Bundle extras = new Bundle();
        extras.putSerializable("bankCardInfo", new Gson().fromJson(stored("tocure/customer/bank/card").get(0), BankCardInfoEntity.DataListBean.class));
        final BindBankCardActivity activity = open(BindBankCardActivity.class, new Intent().putExtras(extras));
        final EditText number = activity.findViewById(R.id.et_card_number);
        assertEquals("622**********890", number.getText().toString().replace(" ", ""));
        forward(activity);
        final Dialog asked = ShadowDialog.getLatestDialog();
        ((EditText) asked.findViewById(R.id.edittext)).setText("wrong");
        asked.findViewById(R.id.confirm_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() != asked);
        assertEquals(activity.getString(R.string.myself_login_password_incorrect),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());

        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.edittext)).setText(PASSWORD);
        again.findViewById(R.id.confirm_btn).performClick();
        await(() -> number.isEnabled() && number.getText().toString().startsWith("6222"));
    }

    @Test
    public void aCardIsRemovedAfterTheConfirmation() throws Exception {
        seed("customer/bank/card", "\"bankId\":\"802\",\"bankName\":\"中国建设银行\",\"bankCardCode\":\"6227001234567890\",\"cardType\":\"1\"");
        final UnbindBankCardActivity activity = open(UnbindBankCardActivity.class);
        awaitText(activity.getWindow().getDecorView(), "中国建设银行");
        forward(activity);
        tap(dialogRoot(), activity.getString(R.string.sure));
        await(activity::isFinishing);
        assertEquals(0, stored("tocure/customer/bank/card").size());
    }

    @Test
    public void settingsClearTheCacheAndLeadToAboutWithItsTerms() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class);
        tap(settings.getWindow().getDecorView(), settings.getString(R.string.myself_clear_cache));
        tap(dialogRoot(), settings.getString(R.string.sure));
        awaitToast(settings.getString(R.string.myself_clear_cache_success));

        tap(settings.getWindow().getDecorView(), settings.getString(R.string.myself_about_allinmd_tocuredt));
        Intent about = next();
        assertEquals(AboutTocuredtActivity.class.getName(), about.getComponent().getClassName());
        AboutTocuredtActivity activity = open(AboutTocuredtActivity.class, about);
        assertTrue(text(activity, R.id.tv_version_number).startsWith(activity.getString(R.string.myself_version_number)));
    }

    @Test
    public void settingsLogOutClearsTheSessionAndShowsTheLoginScreen() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class);
        settings.findViewById(R.id.btn_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout).performClick();
        await(() -> !customerId.equals(new UserControl().getUserId()));
        assertTrue(next().getComponent().getClassName().contains("Login"));
    }

    @Test
    public void feedbackSendsTextAndContactOnceTextIsEntered() throws Exception {
        FeedbackActivity activity = open(FeedbackActivity.class);
        assertFalse(activity.findViewById(R.id.btn_commit).isEnabled());

        ((EditText) activity.findViewById(R.id.et_input)).setText("The list does not refresh");
        ((EditText) activity.findViewById(R.id.et_contact_info)).setText("13700009999");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn_commit).isEnabled());
        activity.findViewById(R.id.btn_commit).performClick();

        await(() -> stored("fendano/customer/suggestion").size() > 0);
        JsonObject sent = stored("fendano/customer/suggestion").get(0).getAsJsonObject();
        assertEquals("The list does not refresh", sent.get("suggestionContent").getAsString());
        assertEquals("13700009999", sent.get("suggestionNumbers").getAsString());
    }

    @Test
    public void consultationSettingsAreSavedAndReadBack() throws Exception {
        final AdvisorySettingActivity first = open(AdvisorySettingActivity.class);
        await(() -> "30元/3次".equals(text(first, R.id.tv_price)));
        first.findViewById(R.id.sb_ios).performClick();
        await(() -> stored("tocure/customer/advice/setting").size() == 1);
        assertEquals("1", stored("tocure/customer/advice/setting").get(0).getAsJsonObject().get("state").getAsString());

        final AdvisorySettingActivity again = open(AdvisorySettingActivity.class);
        await(() -> ((CompoundButton) again.findViewById(R.id.sb_ios)).isChecked());
        assertEquals("30元/3次", text(again, R.id.tv_price));
        again.findViewById(R.id.sb_ios).performClick();
        await(() -> "0".equals(stored("tocure/customer/advice/setting").get(0).getAsJsonObject().get("state").getAsString()));
        assertEquals(1, stored("tocure/customer/advice/setting").size());
    }

    @Test
    public void consultationPricesAreThoseOfTheDoctorsTitle() throws Exception {
        UserInfo user = new UserControl().currentUser();
        user.setCity("5"); // the title picker's fifth title
        new UserControl().applyUser(user);
        final AdvisorySettingActivity activity = open(AdvisorySettingActivity.class);
        await(() -> "70元/3次".equals(text(activity, R.id.tv_price)));
    }

    @Test
    public void outpatientSettingConditionsAndRemarkSavedFromTheirScreensReadBackTogetherWithTheStopDates() throws Exception {
        String stopDate = announceStop();
        OutpatientSettingActivity setting = open(OutpatientSettingActivity.class);
        // no setting yet: each screen creates one, and the server keeps one for the doctor
        Intent request = fromHospitalRow(setting, R.id.rl_reservation_upper_limit, ReservationConditionsActivity.class);
        ReservationConditionsActivity conditions = open(ReservationConditionsActivity.class, request);
        pickDisease(conditions, "颈椎", "颈椎病");
        ((EditText) conditions.findViewById(R.id.et_other_conditions)).setText("术后复查");
        forward(conditions);
        awaitToast(conditions.getString(R.string.myself_save_success));
        conditions.onBackPressed();
        handBack(setting, request, conditions);

        request = fromHospitalRow(setting, R.id.rl_patient_remark, PatientRemarkActivity.class);
        PatientRemarkActivity remark = open(PatientRemarkActivity.class, request);
        ((EditText) remark.findViewById(R.id.et_remark)).setText("请带上片子");
        forward(remark);
        awaitToast(remark.getString(R.string.myself_save_success));
        remark.onBackPressed();
        handBack(setting, request, remark);

        // the week shows whole, the weekday row and the three half-day rows, each word inside its cell
        final RecyclerView week = setting.findViewById(R.id.rv_table);
        await(() -> week.getLayoutManager().findViewByPosition(24) != null);
        View night = week.getLayoutManager().findViewByPosition(24);
        assertEquals(setting.getString(R.string.myself_night), ((TextView) night.findViewById(R.id.tv_cell)).getText().toString());
        assertSame(night.findViewById(R.id.rl_root_view), night.findViewById(R.id.tv_cell).getParent());
        // Monday morning (the grid's tenth cell) as an expert clinic, saved on leaving
        week.getLayoutManager().findViewByPosition(9).performClick();
        wheel(dialogRoot()).setValue(2);
        tap(dialogRoot(), "完成");
        setting.onBackPressed();
        await(setting::isFinishing);
        assertEquals(1, stored("tocure/customer/clinic/setting").size());
        JsonObject row = clinicRow();
        assertEquals("2", row.get("clinicType").getAsString());
        assertEquals("1", row.get("dateType").getAsString());
        assertEquals("1", row.get("timeType").getAsString());

        OutpatientSettingActivity again = open(OutpatientSettingActivity.class);
        awaitRows(again.getWindow().getDecorView(), "北京第一人民医院", "颈椎病", "术后复查", "请带上片子", stopDate);
    }

    @Test
    public void reservationConditionsTakeAPickedDiseaseSaveItAndHandItBack() throws Exception {
        seedClinicSetting("\"illnessIdList\":\"601\",");
        OutpatientSettingActivity setting = open(OutpatientSettingActivity.class);
        Intent request = fromHospitalRow(setting, R.id.rl_reservation_upper_limit, ReservationConditionsActivity.class);
        ReservationConditionsActivity conditions = open(ReservationConditionsActivity.class, request);
        View root = conditions.getWindow().getDecorView();
        awaitText(root, "腰椎间盘突出");
        pickDisease(conditions, "颈椎", "颈椎病");
        pickDisease(conditions, "颈椎", "颈椎病"); // a disease already listed is not added again
        TagFlowLayout tags = conditions.findViewById(R.id.taglayout_condition);
        assertEquals(3, tags.getChildCount());
        tap(root, "颈椎病");
        assertEquals(Collections.singleton(1), tags.getSelectedList());
        forward(conditions);
        awaitToast(conditions.getString(R.string.myself_save_success));
        assertEquals("601,602", stored("tocure/customer/clinic/setting").get(0).getAsJsonObject().get("illnessIdList").getAsString());

        conditions.onBackPressed();
        handBack(setting, request, conditions);
        awaitRows(setting.getWindow().getDecorView(), "腰椎间盘突出", "颈椎病");
    }

    @Test
    public void patientRemarkIsSavedForItsHospitalAndReadBack() throws Exception {
        seedClinicSetting("");
        OutpatientSettingActivity setting = open(OutpatientSettingActivity.class);
        PatientRemarkActivity remark = open(PatientRemarkActivity.class, fromHospitalRow(setting, R.id.rl_patient_remark, PatientRemarkActivity.class));
        ((EditText) remark.findViewById(R.id.et_remark)).setText("请带上片子");
        forward(remark);
        awaitToast(remark.getString(R.string.myself_save_success));
        assertEquals("请带上片子", clinicRow().get("remark").getAsString());
        assertEquals("2", clinicRow().get("clinicType").getAsString());

        OutpatientSettingActivity again = open(OutpatientSettingActivity.class);
        awaitRows(again.getWindow().getDecorView(), "北京第一人民医院", "请带上片子");
    }

    @Test
    public void consultationConditionsTakeAPickedDiseaseAndAreReadBack() throws Exception {
        // nothing in the app opens this screen: its route, with the setting's illList, settingId and
        // illnessDesc as AdvisorySettingActivity reads them (none before the first save)
        ARouter.getInstance().build("/myself/ConsultationConditionsActivity").navigation();
        ConsultationConditionsActivity conditions = open(ConsultationConditionsActivity.class, next());
        pickDisease(conditions, "颈椎", "颈椎病");
        ((EditText) conditions.findViewById(R.id.et_other_conditions)).setText("术后复查一");
        forward(conditions);
        awaitToast(conditions.getString(R.string.myself_save_success));
        // saved again from the same screen: the setting made by the first save is updated
        ((EditText) conditions.findViewById(R.id.et_other_conditions)).setText("术后复查");
        forward(conditions);
        await(() -> stored("tocure/customer/advice/setting").toString().contains("术后复查\""));
        assertEquals(1, stored("tocure/customer/advice/setting").size());

        ConsultationSettingEntity.DataListBean read = new Gson().fromJson(call("tocure/customer/advice/setting/v1/getMapById",
                "{\"customerId\":\"" + customerId + "\"}").getAsJsonObject("responseData").getAsJsonArray("dataList").get(0),
                ConsultationSettingEntity.DataListBean.class);
        assertEquals("602", read.getIllnessIdList());
        assertEquals("颈椎病", read.getIllnessNameList()); // the names hold the picked disease alone, not the add tag's label
        ARouter.getInstance().build("/myself/ConsultationConditionsActivity").withString("settingId", read.getAdviceSettingId())
                .withParcelableArrayList("illList", new ArrayList<>(read.getIllnessList())).withString("illnessDesc", read.getIllnessDesc()).navigation();
        ConsultationConditionsActivity again = open(ConsultationConditionsActivity.class, next());
        awaitText(again.getWindow().getDecorView(), "颈椎病");
        assertEquals("术后复查", text(again, R.id.et_other_conditions));
    }

    @Test
    public void aStopClinicPeriodIsListed() throws Exception {
        seed("customer/clinic/close", "\"startTime\":\"2026-12-20 08:00:00.0\",\"endTime\":\"2026-12-22 18:00:00.0\",\"closeReason\":\"出差\"");
        seed("customer/clinic/close", "\"startTime\":\"2026-12-01 08:00:00.0\",\"endTime\":\"2026-12-02 18:00:00.0\",\"isValid\":\"0\"");
        final StopTreatmentActivity activity = open(StopTreatmentActivity.class);
        awaitRows(activity.getWindow().getDecorView(), "出差");
        assertFalse(drawnRows(activity.getWindow().getDecorView()).toString().contains("12月01日"));
    }

    @Test
    public void aStopClinicIsAnnouncedOnlyOnceBothDatesArePicked() throws Exception {
        String date = announceStop();
        StopTreatmentActivity list = open(StopTreatmentActivity.class);
        awaitRows(list.getWindow().getDecorView(), "出差", date);
    }

    /**
     * A stop period announced from its screen, its dates picked (today, as the wheels open);
     * answers its date as the lists show it.
     */
    private String announceStop() throws Exception {
        ReleasePatientActivity activity = open(ReleasePatientActivity.class);
        ((EditText) activity.findViewById(R.id.et_reason)).setText("出差");
        activity.findViewById(R.id.ll_start).performClick();
        tap(dialogRoot(), "完成");
        Thread.sleep(850);
        forward(activity);
        Thread.sleep(850);
        assertEquals(0, stored("tocure/customer/clinic/close").size());

        activity.findViewById(R.id.ll_end).performClick();
        tap(dialogRoot(), "完成");
        Thread.sleep(850);
        forward(activity);
        awaitToast(activity.getString(R.string.myself_release_successful));
        JsonObject stop = stored("tocure/customer/clinic/close").get(0).getAsJsonObject();
        assertEquals("出差", stop.get("closeReason").getAsString());
        String day = stop.get("startTime").getAsString();
        return day.substring(0, 4) + "年" + day.substring(5, 7) + "月" + day.substring(8, 10) + "日";
    }

    @Test
    public void hospitalPickerStartsWithTheProvinces() throws Exception {
        final SelectHospitalActivity activity = open(SelectHospitalActivity.class);
        awaitRows(activity.getWindow().getDecorView(), "北京市", "上海市", "广东省");
        assertFalse(drawnRows(activity.getWindow().getDecorView()).toString().contains("东城区"));
    }

    @Test
    public void hospitalsAndDiseasesAreFoundByName() throws Exception {
        final SearchHospitalActivity hospitals = open(SearchHospitalActivity.class);
        ((EditText) hospitals.findViewById(R.id.et_search)).setText("骨科");
        awaitRows(hospitals.getWindow().getDecorView(), "北京骨科医院");

        final SearchDiseaseActivity diseases = open(SearchDiseaseActivity.class);
        ((EditText) diseases.findViewById(R.id.et_search)).setText("颈椎");
        awaitRows(diseases.getWindow().getDecorView(), "颈椎病");
    }

    @Test
    public void multiSitePracticeIsOpenedOnTheServer() throws Exception {
        MorePracticeActivity activity = open(MorePracticeActivity.class);
        activity.findViewById(R.id.btn_open).performClick();
        await(() -> "1".equals(stored("tocure/customer/auth").get(0).getAsJsonObject().get("multipointPracticeStatus").getAsString()));
        // the result screen is opened by ARouter without a context (on the first test's Application)
        ApplyPracticeActivity result = open(ApplyPracticeActivity.class, new Intent().putExtra("apply_status", true));
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_apply_success).getVisibility());
    }

    @Test
    public void practiceHospitalsAreSavedAndReadBack() throws Exception {
        final MorePracticeHospitalActivity activity = open(MorePracticeHospitalActivity.class);
        View root = activity.getWindow().getDecorView();
        awaitText(root, "北京骨科医院");
        tap(root, "北京骨科医院");
        tap(root, "广州中心医院");
        forward(activity);
        awaitToast(activity.getString(R.string.myself_save_success));
        assertEquals("102,104", stored("tocure/customer/multipoint/practice").get(0).getAsJsonObject().get("internetHospitalIdList").getAsString());

        final MorePracticeHospitalActivity again = open(MorePracticeHospitalActivity.class);
        await(() -> ((CompoundButton) again.findViewById(R.id.cb_all_select)).isChecked());
    }

    @Test
    public void tickingSelectAllSavesEveryPracticeHospital() throws Exception {
        final MorePracticeHospitalActivity activity = open(MorePracticeHospitalActivity.class);
        awaitText(activity.getWindow().getDecorView(), "广州中心医院");
        activity.findViewById(R.id.cb_all_select).performClick();
        forward(activity);
        awaitToast(activity.getString(R.string.myself_save_success));
        assertEquals("102,104", stored("tocure/customer/multipoint/practice").get(0).getAsJsonObject().get("internetHospitalIdList").getAsString());
    }
}
