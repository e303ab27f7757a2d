package cn.taldanor.cases;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.bingoogolapple.titlebar.BGATitleBar;
import cn.taldanor.cases.business.casedetail.activity.CaseDetailActivity;
import cn.taldanor.cases.business.casedetail.activity.SelectSurgeryActivity;
import cn.taldanor.cases.business.caselist.CaseRefreshEvent;
import cn.taldanor.cases.business.publish.PublishCaseActivity;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.widget.img.ItemPictureView;
import cn.taldanor.dt.consultation.business.history.MessageHistoryHomeActivity;
import cn.taldanor.dt.consultation.business.history.PlayVideoActivity;
import cn.taldanor.dt.consultation.business.pdf.MUPDFActivity;
import cn.taldanor.dt.myself.business.choosedisease.SearchDiseaseActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;


import static cn.taldanor.cases.CaseTestSupport.await;
import static cn.taldanor.cases.CaseTestSupport.call;
import static cn.taldanor.cases.CaseTestSupport.caseOnServer;
import static cn.taldanor.cases.CaseTestSupport.casesOnServer;
import static cn.taldanor.cases.CaseTestSupport.hostCaseList;
import static cn.taldanor.cases.CaseTestSupport.layout;
import static cn.taldanor.cases.CaseTestSupport.open;
import static cn.taldanor.cases.CaseTestSupport.row;
import static cn.taldanor.cases.CaseTestSupport.rowText;
import static cn.taldanor.cases.CaseTestSupport.shows;
import static cn.taldanor.cases.CaseTestSupport.startedFromApp;
import static cn.taldanor.cases.CaseTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import cn.fendano.dt.AppTest;

/**
 * The rules that the case jobs rest on: a case's sections, media and links, the empty answer, a
 * surgery saved on a case, and the publish form's checks, counters, pickers and pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseRulesTest extends AppTest {
    private String doctor;

    @Before
    public void signIn() throws Exception {
        doctor = CaseTestSupport.signIn();
    }

    private static CaseDetailActivity detail(String caseId) {
        return open(CaseDetailActivity.class, host -> ActivityRouter.openCaseDetail(host, caseId, "", false, false));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unknownCaseShowsTheEmptyView() throws Exception {
        CaseDetailActivity activity = detail("424242");

        await(() -> activity.findViewById(R.id.tv_empty_message) != null && activity.findViewById(R.id.tv_empty_message).isShown());
    }

    @Test
    public void triageRemarksAndMediaShowAndOpenTheirViewers() throws Exception {
        JsonObject stored = new JsonParser().parse("{patientName:'张三', triageFlag:1,"
                + " triageMap:{illnessName:'腰椎间盘突出', remarkList:[{id:'1', remarkContent:'建议手术'}]},"
                + " videoAttList:[{id:'7', caseAttUrl:'" + baseUrl + "files/a.mp4', playTime:'12', caseAttSize:'2048'}],"
                + " fileAttList:[{caseAttUrl:'" + baseUrl + "files/b.pdf', caseAttName:'b.pdf'}]}").getAsJsonObject();
        stored.addProperty("customerId", doctor);
        String caseId = call(baseUrl, "fendano/patient/case/v1/create", stored).get("responsePk").getAsString();
        CaseDetailActivity activity = detail(caseId);

        await(shows(activity, R.id.tv_case_detail_info_patient_name, "张三"));
        assertEquals("腰椎间盘突出", text(activity, R.id.tv_case_detail_first_visit_opinion));
        assertEquals("   建议手术", rowText((RecyclerView) activity.findViewById(R.id.rv_case_detail_fendano_record), 0, R.id.tv_text));
        assertEquals("影像资料(2)", text(activity, R.id.tv_case_detail_picture_num));

        layout(activity.getWindow().getDecorView());
        RecyclerView media = (RecyclerView) activity.findViewById(R.id.rv_case_video);
        click(row(media, 0).findViewById(R.id.ll_case_video_pdf));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(baseUrl + "files/a.mp4", video.getStringExtra("videoUrl"));
        click(row(media, 1).findViewById(R.id.ll_case_video_pdf));
        Intent pdf = startedFromApp();
        assertEquals(MUPDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("b.pdf", pdf.getStringExtra("fileName"));
    }

    @Test
    public void communicationHistoryOpensTheMessagesOfTheCase() throws Exception {
        String caseId = caseOnServer(baseUrl, doctor, "patientName", "张三", "patientId", "5501");
        CaseDetailActivity activity = detail(caseId);
        await(shows(activity, R.id.tv_case_detail_info_patient_name, "张三"));

        click(activity.findViewById(R.id.case_detail_titlebar_right));

        Intent history = startedFromApp();
        assertEquals(MessageHistoryHomeActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(caseId, history.getStringExtra("EXTRA_DATA_CASE_ID"));
        assertEquals("5501", history.getStringExtra("EXTRA_DATA_PATIENT_ID"));
    }

    @Test
    public void surgeryPickedForACaseIsSavedOnIt() throws Exception {
        String caseId = caseOnServer(baseUrl, doctor, "patientName", "张三");
        SelectSurgeryActivity activity = open(SelectSurgeryActivity.class,
                host -> ActivityRouter.openSelectSurgery(host, 101, caseId));
        RecyclerView left = (RecyclerView) activity.findViewById(R.id.double_left);
        await(() -> "脊柱外科".equals(rowText(left, 1, R.id.tv_title)));
        click(row(left, 1).findViewById(R.id.tv_title));
        await(() -> !rowText((RecyclerView) row(left, 1).findViewById(R.id.rv_surgery_two), 0, R.id.tv_title).isEmpty());
        click(row((RecyclerView) row(left, 1).findViewById(R.id.rv_surgery_two), 0));

        click(row((RecyclerView) activity.findViewById(R.id.double_right), 0).findViewById(R.id.tv_title));

        await(activity::isFinishing);
        String operation = shadowOf(activity).getResultIntent().getStringExtra("operationName");
        JsonArray saved = new JsonParser().parse(casesOnServer(baseUrl, doctor).get(0).getAsJsonObject()
                .get("operationList").getAsString()).getAsJsonArray();
        assertEquals(operation, saved.get(0).getAsJsonObject().get("operationName").getAsString());
        assertEquals("脊柱外科", saved.get(0).getAsJsonObject().get("majorName").getAsString());
    }

    @Test
    public void emptyCaseListShowsTheEmptyView() throws Exception {
        FragmentActivity activity = hostCaseList().get();

        await(() -> activity.findViewById(R.id.ll_case_empty_add) != null && activity.findViewById(R.id.ll_case_empty_add).isShown());
        assertFalse(activity.findViewById(R.id.rv_caselist).isShown());
    }

    @Test
    public void caseListLoadsTheNextPageAtItsEnd() throws Exception {
        for (int i = 1; i <= 21; i++) {
            caseOnServer(baseUrl, doctor, "patientName", "病人" + i, "caseTime", "2026-12-01 00:00:00");
        }
        RecyclerView list = (RecyclerView) hostCaseList().get().findViewById(R.id.rv_caselist);

        await(() -> "病人20".equals(rowText(list, 19, R.id.tv_patient_name)));
        await(() -> "病人21".equals(rowText(list, 20, R.id.tv_patient_name)));
    }

    @Test
    public void caseRefreshEventReloadsTheList() throws Exception {
        caseOnServer(baseUrl, doctor, "patientName", "甲", "caseTime", "2026-12-01 00:00:00");
        ActivityController<FragmentActivity> screen = hostCaseList();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.rv_caselist);
        await(() -> "甲".equals(rowText(list, 0, R.id.tv_patient_name)));
        caseOnServer(baseUrl, doctor, "patientName", "乙", "caseTime", "2026-12-01 00:00:00");

        EventBus.getDefault().postSticky(new CaseRefreshEvent());
        screen.pause().resume();

        await(() -> "乙".equals(rowText(list, 1, R.id.tv_patient_name)));
        EventBus.getDefault().removeStickyEvent(CaseRefreshEvent.class);
    }

    private static PublishCaseActivity publish() {
        return open(PublishCaseActivity.class, host -> ARouter.getInstance().build("/case/PublishCaseActivity").navigation(host));
    }

    private static void fill(PublishCaseActivity activity, String name, String complaint) {
        ((EditText) activity.findViewById(R.id.tv_case_publish_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_case_publish_complaint)).setText(complaint);
    }

    @Test
    public void publishWithoutComplaintShowsTheMessageAndSendsNothing() throws Exception {
        PublishCaseActivity activity = publish();
        fill(activity, "王五", "");

        ((BGATitleBar) activity.findViewById(R.id.title_bar)).getRightCtv().performClick();

        assertEquals(activity.getString(R.string.cases_publish_no_complaint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, casesOnServer(baseUrl, doctor).size());
    }

    @Test
    public void counterShowsTheCharactersLeftNearTheLimit() {
        PublishCaseActivity activity = publish();
        View counter = activity.findViewById(R.id.tv_case_publish_complaint_length);

        fill(activity, "王五", String.join("", Collections.nCopies(449, "痛")));
        assertEquals(View.GONE, counter.getVisibility());
        fill(activity, "王五", String.join("", Collections.nCopies(460, "痛")));
        assertEquals(View.VISIBLE, counter.getVisibility());
        assertEquals("40", text(activity, R.id.tv_case_publish_complaint_length));
    }

    @Test
    public void pickedSurgeryAndDiseaseAreSavedWithTheCase() throws Exception {
        PublishCaseActivity activity = publish();
        click(activity.findViewById(R.id.et_case_publish_surgery));
        Intent surgery = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectSurgeryActivity.class.getName(), surgery.getComponent().getClassName());
        shadowOf(activity).receiveResult(surgery, 100, new Intent().putExtra("operationName", "后路腰椎融合术")
                .putExtra("operationId", "3111").putExtra("majorName", "脊柱外科").putExtra("majorId", "302"));
        click(activity.findViewById(R.id.tv_case_publish_select_diagnose));
        Intent disease = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchDiseaseActivity.class.getName(), disease.getComponent().getClassName());
        shadowOf(activity).receiveResult(disease, Activity.RESULT_OK,
                new Intent().putExtra("illnessName", "腰椎间盘突出").putExtra("illId", "601"));
        assertEquals("腰椎间盘突出", text(activity, R.id.tv_case_publish_select_diagnose));
        fill(activity, "王五", "腰痛");

        ((BGATitleBar) activity.findViewById(R.id.title_bar)).getRightCtv().performClick();

        await(activity::isFinishing);
        JsonObject saved = casesOnServer(baseUrl, doctor).get(0).getAsJsonObject();
        assertEquals("601", saved.get("illnessId").getAsString());
        assertTrue(saved.get("operationList").getAsString().contains("\"operationId\":\"3111\""));
    }

    @Test
    public void checkPictureIsUploadedAndShownInTheSavedCase() throws Exception {
        PublishCaseActivity activity = publish();
        ItemPictureView wall = (ItemPictureView) activity.findViewById(R.id.view_assay_check_picture);
        RecyclerView pictures = (RecyclerView) wall.findViewById(R.id.rv_picture_list);
        click(row(pictures, 0).findViewById(R.id.iv_picture_logo));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File photo = File.createTempFile("check", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ArrayList<ImageMedia> picked = new ArrayList<>(Collections.singletonList(new ImageMedia(photo)));

        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Boxing.EXTRA_PHOTO_RESULT, picked));
        fill(activity, "王五", "腰痛");
        await(() -> {
            layout(pictures);
            return !wall.getUploadId().isEmpty();
        });
        ((BGATitleBar) activity.findViewById(R.id.title_bar)).getRightCtv().performClick();

        await(activity::isFinishing);
        CaseDetailActivity detail = Robolectric.buildActivity(CaseDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        await(shows(detail, R.id.tv_case_detail_picture_num, "影像资料(1)"));
    }
}
