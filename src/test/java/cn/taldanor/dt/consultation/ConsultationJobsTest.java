package cn.taldanor.dt.consultation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fendano.dt.modules.main.MainActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.consultation.business.ConsultationFragment;
import cn.taldanor.dt.consultation.business.SearchConsultationActivity;
import cn.taldanor.dt.consultation.business.history.MessageHistoryHomeActivity;
import cn.taldanor.dt.consultation.business.usefulexpressions.AddUsefulExpressionsActivity;
import cn.taldanor.dt.consultation.business.usefulexpressions.ManageUsefulExpressionActivity;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import cn.fendano.dt.AppTest;
import cn.taldanor.dt.consultation.im.ImTestSupport;

/**
 * The consultation part from the app's Application against the replacement backend: the list of
 * consultations by tab, its next page and its reload on a patient's message, search, opening a
 * chat, quick replies picked into the chat, refusing, inviting and the reply reminder in the chat, a
 * case's message history and the PDF viewer's downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ConsultationJobsTest extends AppTest {
    private static int doctors;
    private String customerId;

    /** A certified doctor, stored the way the login stores the signed-in user. */
    @Before
    public void signIn() throws Exception {
        customerId = String.valueOf(7100 + ++doctors);
        UserInfo user = new UserInfo();
        user.setUserId(customerId);
        user.setLevel(Level.AUTHENTICATION_V2);
        user.setAuthState(2);
        user.setBirthday("2_" + customerId);
        user.setAddress("im-token-" + customerId);
        new UserControl().applyUser(user);
    }

    private static JsonObject call(String path, JsonObject body) throws Exception {
        return TestBackend.post(path, body.toString());
    }

    private static JsonObject json(String... pairs) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        return body;
    }

    /** A patient's consultation with this doctor: state -1 waits to be received, 0 for a reply. */
    private String consultation(String patient, String state, String isRead) throws Exception {
        return consultation(patient, state, isRead, "msgType", "TEXT", "caseChat", "医生您好");
    }

    /** The same with the fields of its last message given (none: no message yet). */
    private String consultation(String patient, String state, String isRead, String... lastMessage) throws Exception {
        JsonObject body = json("customerId", customerId, "patientName", patient, "patientSex", "1",
                "patientAge", "30", "caseType", "10", "diagnosisContent", "头痛", "consultationState", state,
                "isRead", isRead, "isReply", "0", "createTime", "2026-12-01 10:00:00", "caseId", "5" + (++doctors));
        for (int i = 0; i < lastMessage.length; i += 2) {
            body.addProperty(lastMessage[i], lastMessage[i + 1]);
        }
        call("tocure/customer/case/consultation/v1/create", body);
        return body.get("caseId").getAsString();
    }

    private String reply(String text) throws Exception {
        return call("fendano/customer/comm/reply/v1/create",
                json("customerId", customerId, "replyContent", text, "isValid", "1")).get("responsePk").getAsString();
    }

    private List<String> repliesOnServer() throws Exception {
        JsonArray list = call("tocure/customer/comm/reply/v1/getMapList",
                json("customerId", customerId, "sortType", "2", "isValid", "1"))
                .getAsJsonObject("responseData").getAsJsonArray("dataList");
        List<String> texts = new ArrayList<>();
        for (JsonElement e : list) {
            texts.add(e.getAsJsonObject().get("replyContent").getAsString());
        }
        return texts;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out: " + condition, condition.call());
    }

    /** The texts of the shown text views under a view. */
    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static Callable<Boolean> shows(final View view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownTexts(view).contains(text);
            }

            @Override
            public String toString() {
                return text + " not among " + shownTexts(view);
            }
        };
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The activity the app asks to start next (ARouter's interceptors answer on a thread). */
    private static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = next[0] != null ? next[0] : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    private static <T extends Activity> ActivityController<T> started(Class<T> type) throws Exception {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next);
    }

    private static View row(android.support.v7.widget.RecyclerView list, String text) throws Exception {
        await(shows(list, text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    private static ConsultationFragment tab(FragmentActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConsultationFragment && fragment.getArguments().getInt("tabPosition") == position) {
                return (ConsultationFragment) fragment;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /** Lets the app's loads under way come in, as a user sees the list settle before tapping it. */
    private static void settle() throws Exception {
        await(() -> !requestUnderWay());
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }

    private static void clickFirstRow(View list) throws Exception {
        settle();
        android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) list;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        recycler.getChildAt(0).performClick();
    }

    // --- consultations ---

    @Test
    public void consultationTabListsEachStateWithItsCounts() throws Exception {
        consultation("王小明", "-1", "0");
        consultation("李小红", "-1", "1");
        consultation("赵小刚", "0", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(shows(root(main), "1人"));
        main.selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();

        await(shows(root(main), "王小明"));
        assertTrue(shownTexts(root(main)).contains("李小红"));
        assertTrue(shownTexts(root(main)).contains("待接诊\n(2)"));
        assertTrue(shownTexts(root(main)).contains("待回复\n(1)"));

        ((ViewPager) main.findViewById(R.id.vp_container)).setCurrentItem(1);
        await(shows(tab(main, 1).getView(), "赵小刚"));
        assertFalse(shownTexts(tab(main, 1).getView()).contains("王小明"));
    }

    @Test
    public void consultationWithNoMessageYetIsListed() throws Exception {
        consultation("韩小冬", "-1", "0", /* no message yet */ new String[0]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        await(shows(tab(main, 0).getView(), "韩小冬"));
    }

    @Test
    public void emptyTabShowsItsMessageAndPullShowsNewConsultations() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        ConsultationFragment received = tab(main, 0);
        await(shows(received.getView(), "暂无已接诊的问诊"));

        consultation("钱小美", "-1", "0");
        received.pageIndex = 1;
        received.loadData();
        await(shows(received.getView(), "钱小美"));
    }

    @Test
    public void searchFindsConsultationsByPatientName() throws Exception {
        consultation("孙大伟", "0", "1");
        consultation("周小雨", "-1", "1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityRouter.openSearchConsultation(host);
        SearchConsultationActivity search = started(SearchConsultationActivity.class).setup().get();

        EditText keyword = (EditText) search.findViewById(R.id.et_search);
        keyword.setText("大伟");
        // the search key's action (onEditorSearch), once it has hidden the keyboard: Robolectric's
        // window answers no current focus for the keyboard to hide from
        search.requestConsultations(keyword.getText().toString());
        await(shows(root(search), "孙大伟"));
        assertFalse(shownTexts(root(search)).contains("周小雨"));

        // no match: the no-result message in place of the rows
        keyword.setText("无此人");
        search.requestConsultations(keyword.getText().toString());
        await(shows(root(search), "___未找到相关信息___\n 换个关键词试试"));
        assertFalse(shownTexts(root(search)).contains("孙大伟"));
    }

    @Test
    public void rowOpensThePatientsChatAndReturningReloadsTheList() throws Exception {
        String caseId = consultation("吴小兰", "-1", "0");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.selectTab(1);
        ConsultationFragment received = tab(main, 0);
        await(shows(received.getView(), "吴小兰"));

        clickFirstRow(received.getView().findViewById(R.id.rv_list));
        Intent chat = nextStarted();
        assertEquals("0_" + caseId, chat.getStringExtra("account"));

        consultation("郑小北", "-1", "0");
        controller.pause().stop().restart().start().resume();
        await(shows(received.getView(), "郑小北"));
    }

    @Test
    public void allTabLoadsTheNextPageWhenScrolledToTheEnd() throws Exception {
        for (int i = 1; i <= 21; i++) {
            consultation("患者" + i, "0", "1");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        // the user taps the third tab once the tabs are on the screen
        await(() -> main.findViewById(R.id.vp_container).getWidth() > 0);
        ((ViewPager) main.findViewById(R.id.vp_container)).setCurrentItem(2);
        android.support.v7.widget.RecyclerView list = tab(main, 2).getView().findViewById(R.id.rv_list);
        await(shows(list, "患者1"));
        settle(); // the tab's load on being shown is in too before the user scrolls
        assertFalse(shownTexts(list).contains("患者21"));

        list.scrollBy(0, 100000);
        await(shows(list, "患者21"));
    }

    @Test
    public void patientsMessageReloadsTheShownList() throws Exception {
        String caseId = consultation("冯小雪", "-1", "0");
        ImTestSupport.logIn("2_" + customerId, "im-token-" + customerId, null);
        // the device's notification sound, which the list plays on a new message
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                RuntimeEnvironment.getApplication(), android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION)),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        ConsultationFragment received = tab(main, 0);
        await(shows(received.getView(), "冯小雪"));

        consultation("陈小东", "-1", "0");
        ImTestSupport.patientSends("0_" + caseId, "2_" + customerId, "text", null);
        await(shows(received.getView(), "陈小东"));
    }

    // --- quick replies ---

    /** The doctor's chat with a patient, opened by tapping the patient's row on a tab of the consultation tab. */
    private P2PMessageActivity chatFromTab(int position) throws Exception {
        ImTestSupport.logIn("2_" + customerId, "im-token-" + customerId, null);
        // the chat's actions, as the app's start fetches them
        ImTestSupport.service().getImActionAuthority();
        await(() -> NimUIKit.getCommonP2PSessionCustomization() != null);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().selectTab(1);
        if (position > 0) {
            await(() -> main.get().findViewById(R.id.vp_container).getWidth() > 0);
            ((ViewPager) main.get().findViewById(R.id.vp_container)).setCurrentItem(position);
        }
        View list = tab(main.get(), position).getView().findViewById(R.id.rv_list);
        await(() -> ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount() > 0);
        clickFirstRow(list);
        return started(P2PMessageActivity.class).setup().get();
    }

    private ActivityController<MainActivity> main;

    @Test
    public void quickReplyAddedFromTheChatIsPickedIntoTheInputAndSent() throws Exception {
        consultation("吴小兰", "-1", "0");
        P2PMessageActivity chat = chatFromTab(0);
        clickButton(root(chat), "常用语");
        final View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tv_add_new).performClick();
        Intent request = nextStarted();
        AddUsefulExpressionsActivity add = Robolectric.buildActivity(AddUsefulExpressionsActivity.class, request).setup().get();
        cn.bingoogolapple.titlebar.BGATitleBar bar = add.findViewById(R.id.title_bar_new);
        assertEquals("添加常用语", bar.getTitleCtv().getText().toString());
        assertEquals("取消", bar.getLeftCtv().getText().toString());
        ((EditText) add.findViewById(R.id.et_useful_expression)).setText("请按时服药");
        add.findViewById(R.id.tv_save).performClick();
        await(() -> add.isFinishing());
        shadowOf(chat).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        row((android.support.v7.widget.RecyclerView) dialog.findViewById(R.id.rv_useful_expressions), "请按时服药").performClick();
        assertEquals("请按时服药", ((EditText) findEditText(root(chat))).getText().toString());
        clickButton(root(chat), "发送");
        await(shows(root(chat), "请按时服药"));
        assertEquals("", ((EditText) findEditText(root(chat))).getText().toString());
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void quickRepliesOfflineOfferARetryThatReloads() throws Exception {
        consultation("赵小刚", "-1", "0");
        P2PMessageActivity chat = chatFromTab(0);
        View dialog;
        TestBackend.stop();
        try {
            clickButton(root(chat), "常用语");
            dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            await(shows(dialog, "重新加载"));
        } finally {
            TestBackend.start();
        }
        reply("下周复查");
        ((View) dialog.findViewById(R.id.tv_retry_message).getParent()).performClick();
        await(shows(dialog, "下周复查"));
    }

    @Test
    public void noQuickRepliesOfferTheAddScreenWhereOneIsAddedByTextAndByVoice() throws Exception {
        consultation("周小雨", "-1", "0");
        P2PMessageActivity chat = chatFromTab(0);
        clickButton(root(chat), "常用语");
        final View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        await(() -> dialog.findViewById(R.id.tv_add_useful_expression).isShown());
        dialog.findViewById(R.id.tv_add_useful_expression).performClick();
        AddUsefulExpressionsActivity add = started(AddUsefulExpressionsActivity.class).setup().get();
        EditText text = (EditText) add.findViewById(R.id.et_useful_expression);
        assertFalse(add.findViewById(R.id.tv_save).isEnabled());
        text.setText("   ");
        assertFalse(add.findViewById(R.id.tv_save).isEnabled());

        text.setText("复诊请带上");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        add.findViewById(R.id.ll_record_to_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty(SpeechRecognizer.TEXT_PROPERTY, "检查报告");
        try {
            View record = add.findViewById(R.id.view_record);
            ((ViewGroup) record).getChildAt(1).performClick();
            ((ViewGroup) record).getChildAt(1).performClick();
        } finally {
            System.clearProperty(SpeechRecognizer.TEXT_PROPERTY);
        }
        text.setSelection(text.length());
        assertEquals("检查报告复诊请带上", text.getText().toString());
        add.findViewById(R.id.tv_save).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return repliesOnServer().contains("检查报告复诊请带上");
            }
        });
        await(() -> add.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void managedQuickRepliesAreEditedDeletedAndReordered() throws Exception {
        reply("第一条");
        reply("第二条");
        reply("第三条");
        consultation("郑小北", "-1", "0");
        P2PMessageActivity chat = chatFromTab(0);
        clickButton(root(chat), "常用语");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_usefule_edit).performClick();
        ManageUsefulExpressionActivity manage = started(ManageUsefulExpressionActivity.class).setup().get();
        await(shows(root(manage), "第三条"));
        assertEquals("管理常用语", ((cn.bingoogolapple.titlebar.BGATitleBar) manage.findViewById(R.id.title_bar_new)).getTitleCtv().getText().toString());
        assertTrue(shownTexts(manage.findViewById(R.id.ll_add_useful_expressions)).contains("添加常用语"));
        View list = manage.findViewById(R.id.rl_useful_expressions);

        // drag the first one below the second
        android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) list;
        cn.taldanor.dt.consultation.business.usefulexpressions.draghelper.ItemTouchHelperAdapter adapter =
                (cn.taldanor.dt.consultation.business.usefulexpressions.draghelper.ItemTouchHelperAdapter) recycler.getAdapter();
        adapter.onItemMove(0, 1);
        adapter.dragEnd();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return repliesOnServer().toString().equals("[第二条, 第一条, 第三条]");
            }
        });
        // dragged away and back: nothing is sent, and the next drag is saved from its own start
        adapter.onItemMove(1, 2);
        adapter.onItemMove(2, 1);
        adapter.dragEnd();
        adapter.onItemMove(0, 1);
        adapter.dragEnd();
        await(() -> repliesOnServer().toString().equals("[第一条, 第二条, 第三条]"));
        adapter.onItemMove(0, 1);
        adapter.dragEnd();
        await(() -> repliesOnServer().toString().equals("[第二条, 第一条, 第三条]"));

        // a tap edits a reply, a long press deletes it once confirmed
        row(recycler, "第二条").findViewById(R.id.rl_useful_expression).performClick();
        AddUsefulExpressionsActivity editor = started(AddUsefulExpressionsActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.et_useful_expression)).setText("第二条改");
        editor.findViewById(R.id.tv_save).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return repliesOnServer().toString().equals("[第二条改, 第一条, 第三条]");
            }
        });

        row(recycler, "第三条").findViewById(R.id.rl_useful_expression).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        popup.getContentView().findViewById(R.id.tv_useful_delete).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return repliesOnServer().toString().equals("[第二条改, 第一条]");
            }
        });
    }

    // --- message history ---

    private void message(String caseId, String type, String doctor, String doctorName, String body, String time) throws Exception {
        call("tocure/patient/case/chat/v1/create", json("caseId", caseId, "consultationType", type,
                "customerId", doctor, "fromAccount", "2_" + doctor, "fromNick", doctorName, "msgType", "TEXT", "messageType", "0",
                "body", body, "createTime", time, "isValid", "1"));
    }

    @Test
    public void historyShowsTriageMessagesAndTheDoctorsOfTheCase() throws Exception {
        message("88", "0", "900", "分诊台", "请上传检查报告", "2026-12-01 09:00:00.0");
        message("88", "1", "901", "张医生", "建议复查", "2026-12-02 10:00:00.0");
        message("88", "1", "901", "张医生", "一周后复诊", "2026-12-03 10:00:00.0");
        message("89", "0", "900", "分诊台", "别的病例", "2026-12-01 09:00:00.0");
        // the patient's app sends a custom message whose body names no type
        call("tocure/patient/case/chat/v1/create", json("caseId", "88", "consultationType", "0",
                "fromAccount", "0_77", "receiveAccount", "1_900", "fromNick", "患者", "msgType", "CUSTOM", "messageType", "0",
                "body", "{\"data\":{\"patientName\":\"患者\"}}", "createTime", "2026-12-01 09:30:00.0", "isValid", "1"));
        // ActivityRouter.openMessageHistory("88", "77") starts it from the first test's Application,
        // which ARouter keeps in a static; the intent carries the same extras.
        MessageHistoryHomeActivity history = Robolectric.buildActivity(MessageHistoryHomeActivity.class, new Intent()
                .putExtra("EXTRA_DATA_CASE_ID", "88").putExtra("EXTRA_DATA_PATIENT_ID", "77")).setup().get();

        await(shows(root(history), "请上传检查报告"));
        await(shows(root(history), "【其他消息】"));
        assertEquals("消息记录", ((cn.bingoogolapple.titlebar.BGATitleBar) history.findViewById(R.id.title_bar_new)).getTitleCtv().getText().toString());
        assertFalse(shownTexts(root(history)).contains("别的病例"));
        ((ViewPager) history.findViewById(R.id.vp_container)).setCurrentItem(1);
        await(shows(root(history), "共2条消息"));
        assertTrue(shownTexts(root(history)).contains("医生聊天记录(1)"));
        row(listShowing(root(history), "共2条消息"), "共2条消息").performClick();
        cn.taldanor.dt.consultation.business.history.DoctorMessageHistoryActivity doctor =
                started(cn.taldanor.dt.consultation.business.history.DoctorMessageHistoryActivity.class).setup().get();
        assertEquals("张医生医生聊天记录", ((cn.bingoogolapple.titlebar.BGATitleBar) doctor.findViewById(R.id.title_bar_new)).getTitleCtv().getText().toString());
    }

    private static android.support.v7.widget.RecyclerView listShowing(View view, String text) {
        if (view instanceof android.support.v7.widget.RecyclerView && shownTexts(view).contains(text)) {
            return (android.support.v7.widget.RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.support.v7.widget.RecyclerView found = listShowing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // --- the chat's refusal, invite and reply reminder ---

    @Test
    public void refusedWaitingConsultationLeavesTheWaitingTab() throws Exception {
        String caseId = consultation("钱小美", "-1", "0");
        P2PMessageActivity chat = chatFromTab(0);
        clickButton(root(chat), "拒绝接诊");
        android.app.Dialog refuse = ShadowDialog.getLatestDialog();
        refuse.findViewById(R.id.rb_more).performClick();
        assertFalse("another reason needs its text", refuse.findViewById(R.id.tv_sure).isEnabled());
        ((EditText) refuse.findViewById(R.id.et_refuse_body)).setText(" 不在我的专业范围 ");
        refuse.findViewById(R.id.tv_sure).performClick();
        await(() -> "您已拒绝接诊".equals(ShadowToast.getTextOfLatestToast()));
        // refused once, it no longer waits: the server's answer is told in the app's language
        clickButton(root(chat), "拒绝接诊");
        android.app.Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.rb_more).performClick();
        ((EditText) again.findViewById(R.id.et_refuse_body)).setText("再次拒绝");
        again.findViewById(R.id.tv_sure).performClick();
        await(() -> "该问诊不在待接诊状态".equals(ShadowToast.getTextOfLatestToast()));

        chat.onBackPressed();
        await(() -> chat.isFinishing());
        main.pause().stop().restart().start().resume();
        await(shows(tab(main.get(), 0).getView(), "暂无已接诊的问诊"));
        JsonObject stored = call("tocure/customer/case/consultation/v1/getMapList", json("caseId", caseId))
                .getAsJsonObject("responseData").getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals("3", stored.get("refuseReasonType").getAsString());
        assertEquals("不在我的专业范围", stored.get("refuseReason").getAsString());
    }

    @Test
    public void inviteCardShowsInTheChatAndTheCountGrows() throws Exception {
        consultation("孙大伟", "0", "1");
        P2PMessageActivity chat = chatFromTab(1);
        clickButton(root(chat), "门诊邀请");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog invite = ShadowDialog.getLatestDialog();
        assertEquals("0", ((TextView) invite.findViewById(R.id.tv_invite_count)).getText().toString());
        invite.findViewById(R.id.confirm_btn).performClick();
        await(() -> chat.findViewById(R.id.tv_patient_name) != null
                && "孙大伟".equals(((TextView) chat.findViewById(R.id.tv_patient_name)).getText().toString()));
        assertTrue(((TextView) chat.findViewById(R.id.tv_valid_period)).getText().toString().contains("至"));

        clickButton(root(chat), "门诊邀请");
        await(() -> ShadowDialog.getLatestDialog() != invite);
        assertEquals("1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_invite_count)).getText().toString());
    }

    @Test
    public void leavingAnUnrepliedChatRemindsAndNoNeedToReplyIsStored() throws Exception {
        String caseId = consultation("李小红", "0", "1");
        P2PMessageActivity chat = chatFromTab(1);
        assertEquals("0", leaveAnswering(chat, R.id.tv_reply_later, caseId));

        P2PMessageActivity again = Robolectric.buildActivity(P2PMessageActivity.class, chat.getIntent()).setup().get();
        assertEquals("1", leaveAnswering(again, R.id.tv_no_need_reply, caseId));
    }

    /** Leaves the chat (back), answers the reminder with choice; returns the reply state stored. */
    private String leaveAnswering(P2PMessageActivity chat, int choice, String caseId) throws Exception {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        chat.onBackPressed();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(chat.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        await(() -> chat.isFinishing());
        return call("tocure/customer/case/consultation/v1/getMapList", json("caseId", caseId))
                .getAsJsonObject("responseData").getAsJsonArray("dataList").get(0).getAsJsonObject().get("isReply").getAsString();
    }

    // --- speech ---

    @Test
    public void speechTestScreenListensAndSpeaks() throws Exception {
        com.daldaro.msc.MscTestActivity msc = Robolectric.buildActivity(com.daldaro.msc.MscTestActivity.class).setup().get();
        clickButton(root(msc), "语音识别");
        assertEquals("开始说话", ShadowToast.getTextOfLatestToast());
        clickButton(root(msc), "语音合成");
        assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
        assertTrue(shownTexts(root(msc)).contains("缓冲进度为100%，播放进度为100%"));
    }

    private static void clickButton(View view, String text) {
        if (view instanceof android.widget.Button && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickButton(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    // --- case videos ---

    @Test
    public void caseVideoIsDownloadedFromTheServerThenPlayed() throws Exception {
        byte[] video = new byte[4096];
        java.util.Arrays.fill(video, (byte) 7);
        String url = upload("mp4", video);
        String name = "case-" + customerId + ".mp4";
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                new java.io.File(cn.taldanor.dt.basicres.AppConfig.getVideoDir(), name).getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        FragmentActivity history = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityRouter.playVideo(history, url, "复诊视频", 3, video.length, name);
        final cn.taldanor.dt.consultation.business.history.PlayVideoActivity player =
                started(cn.taldanor.dt.consultation.business.history.PlayVideoActivity.class).setup().get();

        android.view.SurfaceView surface = (android.view.SurfaceView) player.findViewById(R.id.videoView);
        for (android.view.SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        await(() -> player.findViewById(R.id.layoutDownload).getVisibility() == View.GONE);
        assertEquals(video.length, new java.io.File(cn.taldanor.dt.basicres.AppConfig.getVideoDir(), name).length());
        assertTrue(shownTexts(root(player)).toString().contains("复诊视频"));
    }

    /** A file kept in the server's store; returns its address. */
    private static String upload(String extName, byte[] content) throws Exception {
        JsonObject upload = json("extName", extName, "fileContent", java.util.Base64.getEncoder().encodeToString(content));
        return call("fendano/comm/upload/v1/create", upload).getAsJsonObject("responseData").get("url").getAsString();
    }

    // --- PDF files ---

    /**
     * The viewer plugin (the build's resource package, an APK without code) and the PDF come from
     * the server; the PDF's folder, /mnt/sdcard/cn.fendano.dt/nim/file/, is no folder on this host.
     */
    @Test
    public void pdfViewerDownloadsThePluginThenThePdf() throws Exception {
        java.util.Properties build = new java.util.Properties();
        build.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        byte[] plugin = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(build.getProperty("android_resource_apk")));
        System.setProperty("appconfig.pdfPluginUrl", upload("apk", plugin));
        // the plugin folder is made with one mkdir: its parent is Robolectric's external storage
        System.setProperty("appconfig.dataDir", android.os.Environment.getExternalStorageDirectory().getPath());
        try {
            ActivityRouter.openPdf(upload("pdf", "%PDF-1.4\n%%EOF\n".getBytes("UTF-8")), "report-" + customerId + ".pdf");
            started(cn.taldanor.dt.consultation.business.pdf.MUPDFActivity.class).setup();
            await(() -> "文件加载失败".equals(ShadowToast.getTextOfLatestToast()));
            // the first dialog shows the plugin's download, the second the PDF's
            TextView progress = (TextView) ShadowDialog.getShownDialogs().get(0).findViewById(R.id.tv_message);
            assertEquals("正在加载插件...100%", progress.getText().toString());
            assertEquals(plugin.length, new java.io.File(cn.taldanor.dt.consultation.business.pdf.PdfPluginConfig.pluginDir, "pdfApkPlug.apk").length());
            assertEquals("cn.fendano.dt", com.daldaro.commlibrary.preference.PreferenceUtils.getString("com.artifex.mupdflib"));
        } finally {
            System.clearProperty("appconfig.pdfPluginUrl");
            System.clearProperty("appconfig.dataDir");
        }
    }
}
