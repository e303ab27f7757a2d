package cn.taldanor.cases;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;
import cn.taldanor.cases.business.casedetail.activity.CaseDetailActivity;
import cn.taldanor.cases.business.casedetail.activity.PatientInformationActivity;
import cn.taldanor.cases.business.casedetail.activity.SelectSurgeryActivity;
import cn.taldanor.cases.business.publish.PublishCaseActivity;
import cn.taldanor.dt.componentservice.entity.CaseDetailNewEntity;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.service.CaseService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.luojilab.component.componentlib.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;


import static cn.taldanor.cases.CaseTestSupport.await;
import static cn.taldanor.cases.CaseTestSupport.caseOnServer;
import static cn.taldanor.cases.CaseTestSupport.casesOnServer;
import static cn.taldanor.cases.CaseTestSupport.open;
import static cn.taldanor.cases.CaseTestSupport.row;
import static cn.taldanor.cases.CaseTestSupport.rowText;
import static cn.taldanor.cases.CaseTestSupport.shows;
import static cn.taldanor.cases.CaseTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import cn.fendano.dt.AppTest;

/**
 * The case jobs, each opened the way the app opens it, against the replacement backend with a
 * signed-in doctor: viewing a case (screen and service), the patient's information, picking a
 * surgery, publishing a case and the list of cases.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseJobsTest extends AppTest {
    private String doctor;

    @Before
    public void signIn() throws Exception {
        doctor = CaseTestSupport.signIn();
    }

    private static void patientOnServer(String patientId, String name) throws Exception {
        JsonObject patient = new JsonObject();
        patient.addProperty("patientId", patientId);
        patient.addProperty("patientName", name);
        patient.addProperty("nation", "汉族");
        patient.addProperty("isMarriage", "2");
        CaseTestSupport.call(baseUrl, "fendano/patient/baseinfo/v1/create", patient);
    }

    @Test
    public void viewCaseShowsPatientComplaintAndHistories() throws Exception {
        patientOnServer("5502", "张三");
        String caseId = caseOnServer(baseUrl, doctor, "patientId", "5502", "patientName", "张三", "patientAge", "45",
                "patientSex", "1", "mainNarrate", "腰痛三月", "presentHistory", "弯腰加重", "pastHistory", "高血压");

        CaseDetailActivity activity = open(CaseDetailActivity.class,
                host -> ActivityRouter.openCaseDetail(host, caseId, "", false, false));

        await(shows(activity, R.id.tv_case_detail_info_patient_name, "张三"));
        assertEquals("45岁", text(activity, R.id.case_detail_info_patient_age));
        assertEquals("男", text(activity, R.id.tv_case_detail_info_patient_sex));
        assertEquals("腰痛三月", text(activity, R.id.tv_case_detail_patient_case_main));
        assertEquals("弯腰加重", text(activity, R.id.tv_case_detail_other_info));
        assertEquals("高血压", text(activity, R.id.tv_case_detail_case_detail_illness_history));
        assertEquals("汉族", text(activity, R.id.et_new_patient_info_nation));
    }

    @Test
    public void caseServiceGivesOtherPartsTheCase() throws Exception {
        String caseId = caseOnServer(baseUrl, doctor, "patientName", "张三", "mainNarrate", "腰痛三月");
        CaseService service = (CaseService) Router.getInstance().getService(CaseService.class.getName());
        AtomicReference<CaseDetailNewEntity> answer = new AtomicReference<>();

        service.getCaseDetail(caseId, null, new HttpCallback<CaseDetailNewEntity>() {
            @Override
            public void onSuccess(CaseDetailNewEntity entity) {
                answer.set(entity);
            }
        });

        await(() -> answer.get() != null);
        assertEquals("腰痛三月", answer.get().getDataList().get(0).getCaseMain());
    }

    @Test
    public void patientInformationShowsTheStoredPatient() throws Exception {
        patientOnServer("5501", "李四");

        PatientInformationActivity activity = open(PatientInformationActivity.class,
                host -> ActivityRouter.openPatientInformation(host, "", "5501", true, 110, "", ""));

        assertEquals(activity.getString(R.string.personal_info), ((BGATitleBar) activity.findViewById(R.id.title_bar_new)).getTitleCtv().getText().toString());
        await(shows(activity, R.id.tv_case_detail_info_patient_name, "李四"));
        assertEquals("已婚", text(activity, R.id.et_patient_info_marital_status));

        // an empty patient id names no patient: the retry view, and no one's name
        PatientInformationActivity none = open(PatientInformationActivity.class,
                host -> ActivityRouter.openPatientInformation(host, "", "", true, 110, "", ""));
        await(() -> none.findViewById(R.id.tv_retry_message) != null && none.findViewById(R.id.tv_retry_message).isShown());
        assertNotEquals("李四", text(none, R.id.tv_case_detail_info_patient_name));
    }

    @Test
    public void pickSurgeryInThreeLevelsReturnsIt() throws Exception {
        SelectSurgeryActivity activity = open(SelectSurgeryActivity.class,
                host -> ActivityRouter.openSelectSurgery(host, 101, ""));
        assertEquals(activity.getString(R.string.cases_detail_select_surgery), ((BGATitleBar) activity.findViewById(R.id.title_bar_new)).getTitleCtv().getText().toString());
        RecyclerView left = (RecyclerView) activity.findViewById(R.id.double_left);
        await(() -> "脊柱外科".equals(rowText(left, 1, R.id.tv_title)));

        // specialty "脊柱外科" (the second), then its group, then the operation
        row(left, 1).findViewById(R.id.tv_title).performClick();
        await(() -> !rowText((RecyclerView) row(left, 1).findViewById(R.id.rv_surgery_two), 0, R.id.tv_title).isEmpty());
        row((RecyclerView) row(left, 1).findViewById(R.id.rv_surgery_two), 0).performClick();
        row((RecyclerView) activity.findViewById(R.id.double_right), 0).findViewById(R.id.tv_title).performClick();

        assertEquals(100, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("后路腰椎融合术", result.getStringExtra("operationName"));
        assertEquals("3111", result.getStringExtra("operationId"));
        assertEquals("脊柱外科", result.getStringExtra("majorName"));
    }

    @Test
    public void publishCaseCreatesItAndOpensItsDetail() throws Exception {
        PublishCaseActivity activity = open(PublishCaseActivity.class,
                host -> ARouter.getInstance().build("/case/PublishCaseActivity").navigation(host));
        EditText name = (EditText) activity.findViewById(R.id.tv_case_publish_name);
        name.setText("王五");
        name.getOnFocusChangeListener().onFocusChange(name, false);
        ((EditText) activity.findViewById(R.id.et_case_publish_complaint)).setText("膝痛一年");
        // the sex row opens the choice; the doctor picks 女
        activity.findViewById(R.id.ll_case_publish_sex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sexes = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) sexes.findViewById(R.id.ll_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i).findViewById(R.id.tv_content);
            if ("女".equals(item.getText().toString())) {
                item.performClick();
            }
        }
        assertFalse(sexes.isShowing());
        assertEquals("女", text(activity, R.id.tv_case_publish_sex));

        ((BGATitleBar) activity.findViewById(R.id.title_bar)).getRightCtv().performClick();

        await(() -> activity.isFinishing());
        JsonObject saved = casesOnServer(baseUrl, doctor).get(0).getAsJsonObject();
        assertEquals("王五", saved.get("patientName").getAsString());
        assertEquals("膝痛一年", saved.get("mainNarrate").getAsString());
        assertEquals("2", saved.get("patientSex").getAsString());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(saved.get("caseId").getAsString(), opened.getStringExtra("caseId"));
    }

    @Test
    public void publishCaseSavesTheNameTypedWhileItsFieldStillHasFocus() throws Exception {
        PublishCaseActivity activity = open(PublishCaseActivity.class,
                host -> ARouter.getInstance().build("/case/PublishCaseActivity").navigation(host));
        EditText name = (EditText) activity.findViewById(R.id.tv_case_publish_name);
        name.requestFocus();
        name.setText("王五");
        ((EditText) activity.findViewById(R.id.et_case_publish_complaint)).setText("膝痛一年");
        assertTrue(name.hasFocus());

        ((BGATitleBar) activity.findViewById(R.id.title_bar)).getRightCtv().performClick();

        await(() -> activity.isFinishing());
        assertEquals(new JsonPrimitive("王五"), casesOnServer(baseUrl, doctor).get(0).getAsJsonObject().get("patientName"));
    }

    @Test
    public void caseListShowsMyCasesAndOpensOne() throws Exception {
        String caseId = caseOnServer(baseUrl, doctor, "patientName", "甲", "mainNarrate", "头痛",
                "caseTime", "2026-12-01 00:00:00");
        FragmentActivity activity = CaseTestSupport.hostCaseList().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_caselist);

        await(() -> "甲".equals(rowText(list, 0, R.id.tv_patient_name)));
        assertEquals("主诉 :头痛", rowText(list, 0, R.id.tv_complaint));
        assertEquals("添加时间 :2026.12.01", rowText(list, 0, R.id.tv_addtime));
        row(list, 0).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(caseId, opened.getStringExtra("caseId"));
    }
}
