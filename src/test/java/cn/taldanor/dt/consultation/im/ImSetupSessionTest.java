package cn.taldanor.dt.consultation.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.taldanor.dt.consultation.R;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.taldanor.custom.CustomAttachParser;
import com.netease.nim.uikit.taldanor.custom.CustomAttachmentType;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import cn.fendano.dt.AppTest;


/**
 * A chat with a patient, opened the way the consultation part opens it: each custom message shows
 * the card that ImSetup registers for it, the cards open what they link to, and the gift action
 * updates the consultation on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSetupSessionTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String doctor = "2_" + ImTestSupport.newId();
    private String caseId = ImTestSupport.newId();

    @Before
    public void doctorSignsIn() throws Exception {
        ImTestSupport.logIn(doctor, "doctor-token", null);
    }

    private void patientSends(String type, JSONObject data) {
        ImTestSupport.patientSends("0_" + caseId, doctor, "custom", CustomAttachParser.packData(type, data));
    }

    private P2PMessageActivity openChat() {
        ImTestSupport.service().goP2PMessageActivity(app, "0_" + caseId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        P2PMessageActivity activity = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(P2PMessageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the card around view, as a tap on the message does. */
    private static void clickCard(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextScreen() throws Exception {
        final Intent[] next = new Intent[1];
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = next[0] != null ? next[0] : shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    @Test
    @Config(qualifiers = "w800dp-h3000dp")
    public void customMessagesShowTheirCards() {
        JSONObject tip = new JSONObject();
        tip.put("actionType", "4");
        patientSends(CustomAttachmentType.CUSTOM_TIP, tip);
        JSONObject penetrate = JSONObject.parseObject("{\"actionType\":\"1\",\"actionDict\":{\"updateType\":\"2\"}}");
        patientSends(CustomAttachmentType.PENETRATE_MESSAGE, penetrate);
        JSONObject invite = new JSONObject();
        invite.put("doctorName", "李医生");
        patientSends(CustomAttachmentType.INVITE, invite);
        JSONObject images = JSONObject.parseObject("{\"list\":[{\"url\":\"http://127.0.0.1:9/a.png\"},{\"url\":\"http://127.0.0.1:9/b.png\"}]}");
        patientSends(CustomAttachmentType.CUSTOM_MSG_MULTIPLE_IMAGE, images);
        ImTestSupport.patientSends("0_" + caseId, doctor, "file",
                new FileAttachment(null, "http://127.0.0.1:9/report.pdf", "report.pdf", 2048).toJson(true));

        P2PMessageActivity activity = openChat();

        assertEquals(app.getString(R.string.accept_consult_tip_message), text(activity, R.id.tv_custom_tip_message));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tip_bug_consultation).getVisibility());
        assertEquals("李医生", text(activity, R.id.tv_name));
        assertEquals("图片(2)", text(activity, R.id.mult_img_num));
        assertEquals("report.pdf", text(activity, R.id.message_item_file_name_label));
    }

    @Test
    public void fileCardOpensThePdf() throws Exception {
        ImTestSupport.patientSends("0_" + caseId, doctor, "file",
                new FileAttachment(null, "http://127.0.0.1:9/report.pdf", "report.pdf", 2048).toJson(true));
        P2PMessageActivity activity = openChat();

        clickCard(activity.findViewById(R.id.message_item_file_name_label));

        Intent pdf = nextScreen();
        assertEquals("cn.taldanor.dt.consultation.business.pdf.MUPDFActivity", pdf.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/report.pdf", pdf.getStringExtra("pdfUrl"));
    }

    @Test
    public void imageOfAMultipleImageCardOpensTheImageWall() {
        patientSends(CustomAttachmentType.CUSTOM_MSG_MULTIPLE_IMAGE,
                JSONObject.parseObject("{\"list\":[{\"url\":\"http://127.0.0.1:9/a.png\"}]}"));
        P2PMessageActivity activity = openChat();

        RecyclerView images = activity.findViewById(R.id.rv_mult_img);
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void historyCardOpensTheHistory() throws Exception {
        JSONObject history = new JSONObject();
        history.put("caseId", caseId);
        patientSends(CustomAttachmentType.CUSTOM_MSG_HISTORY, history);
        P2PMessageActivity activity = openChat();

        activity.findViewById(R.id.tv_to_message_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent screen = nextScreen();
        assertEquals("cn.taldanor.dt.consultation.business.history.MessageHistoryHomeActivity", screen.getComponent().getClassName());
        assertEquals(caseId, screen.getStringExtra("EXTRA_DATA_CASE_ID"));
    }

    @Test
    public void visitCardButtonOpensTheCaseDetail() throws Exception {
        JSONObject record = new JSONObject();
        record.put("patientName", "张三");
        record.put("presentFlag", 1);
        record.put("familyHistory", "无");
        caseId = ImTestSupport.call("fendano/patient/case/v1/create", record).getString("responsePk");
        JSONObject visit = new JSONObject();
        visit.put("caseId", caseId);
        visit.put("patientName", "张三");
        patientSends(CustomAttachmentType.VISITED, visit);
        P2PMessageActivity activity = openChat();
        final View loading = activity.findViewById(R.id.ll_loading);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loading.getVisibility() == View.GONE;
            }
        });

        assertEquals("张三", text(activity, R.id.tv_name));
        RecyclerView buttons = activity.findViewById(R.id.rv_buttons);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        buttons.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent detail = nextScreen();
        assertEquals("cn.taldanor.cases.business.casedetail.activity.CaseDetailActivity", detail.getComponent().getClassName());
        assertEquals(caseId, detail.getStringExtra("caseId"));
        assertEquals(6, detail.getIntExtra("scrollToPos", 0));
    }

    /** Taps the chat's gift action and answers its dialog with button; returns the consultation as stored. */
    private JSONObject answerGift(final int button) throws Exception {
        JSONObject consultation = new JSONObject();
        consultation.put("caseId", caseId);
        ImTestSupport.call("tocure/customer/case/consultation/v1/create", consultation);
        ImTestSupport.service().getImActionAuthority();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NimUIKit.getCommonP2PSessionCustomization() != null;
            }
        });
        P2PMessageActivity activity = openChat();

        clickButton((ViewGroup) activity.getWindow().getDecorView(), app.getString(R.string.action_gift_consult));
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return button == DialogInterface.BUTTON_NEGATIVE || "赠送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        return ImTestSupport.call("tocure/customer/case/consultation/v1/getMapList", consultation)
                .getJSONObject("responseData").getJSONArray("dataList").getJSONObject(0);
    }

    @Test
    public void giftConsultationUpdatesTheConsultation() throws Exception {
        JSONObject stored = answerGift(DialogInterface.BUTTON_POSITIVE);

        assertEquals("3", stored.getString("updateType"));
        assertEquals("1", stored.getString("consultationFrequency"));
    }

    @Test
    public void declinedGiftLeavesTheConsultation() throws Exception {
        JSONObject stored = answerGift(DialogInterface.BUTTON_NEGATIVE);

        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(stored.getString("consultationFrequency"));
    }

    private static boolean clickButton(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
                child.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
            if (child instanceof ViewGroup && clickButton((ViewGroup) child, label)) {
                return true;
            }
        }
        return false;
    }
}
