package cn.taldanor.cases;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.taldanor.cases.business.casedetail.activity.CaseDetailActivity;
import cn.taldanor.cases.business.casedetail.activity.PatientInformationActivity;
import cn.taldanor.cases.business.casedetail.activity.SelectSurgeryActivity;
import cn.taldanor.cases.business.caselist.CaseFragment;
import cn.taldanor.cases.business.publish.PublishCaseActivity;
import cn.taldanor.dt.basicres.base.AppGlobals;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.componentservice.router.RouteTable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.commlibrary.ContextHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The case screens against the replacement backend with a signed-in doctor: viewing a case and
 * the patient's information, picking a surgery, publishing a case, and the list of cases.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseJobsTest {
    private static String baseUrl;
    private static int doctors;
    private String customerId;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setAppContext(app);
        AppGlobals.application = app;
        AppGlobals.context = app;
        AspectLibApp.init(app, 19, "", "http://127.0.0.1:9/services/log/tocure/doctor/track/v1/batchCreate", "retrofit");
        RouteTable.register();
        ARouter.init(app);
        customerId = "66" + (++doctors);
        UserInfo user = new UserInfo();
        user.setUserId(customerId);
        new UserControl().applyUser(user);
    }

    private static JsonObject call(String path, JsonObject body) throws Exception {
        String text = new OkHttpClient().newCall(new Request.Builder().url(baseUrl + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build())
                .execute().body().string();
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private String caseOnServer(String patientName, String caseMain) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("customerId", customerId);
        body.addProperty("patientName", patientName);
        body.addProperty("caseMain", caseMain);
        return call("fendano/patient/case/v1/create", body).get("responsePk").getAsString();
    }

    private JsonArray casesOnServer() throws Exception {
        JsonObject query = new JsonObject();
        query.addProperty("customerId", customerId);
        return call("tocure/patient/case/v1/getMapListForCustomer", query)
                .getAsJsonObject("responseData").getAsJsonArray("dataList");
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    private static Callable<Boolean> shows(final Activity activity, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) activity.findViewById(id)).getText().toString());
            }
        };
    }

    private static Intent with(String key, String value) {
        return new Intent().putExtra(key, value);
    }

    @Test
    public void patientInformationShowsTheStoredPatient() throws Exception {
        JsonObject patient = new JsonObject();
        String patientId = "55" + doctors;
        patient.addProperty("patientId", patientId);
        patient.addProperty("patientName", "李四");
        patient.addProperty("nation", "汉族");
        call("fendano/patient/baseinfo/v1/create", patient);

        PatientInformationActivity activity = Robolectric.buildActivity(PatientInformationActivity.class,
                with("patientId", patientId)).setup().get();

        await(shows(activity, R.id.tv_case_detail_info_patient_name, "李四"));
        assertEquals("汉族", ((TextView) activity.findViewById(R.id.et_new_patient_info_nation)).getText().toString());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void publishCaseCreatesItAndOpensItsDetail() throws Exception {
        final PublishCaseActivity activity = Robolectric.buildActivity(PublishCaseActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.tv_case_publish_name);
        name.setText("王五");
        name.getOnFocusChangeListener().onFocusChange(name, false);
        ((EditText) activity.findViewById(R.id.et_case_publish_complaint)).setText("膝痛一年");

        activity.onForward(activity.findViewById(R.id.title_bar));

        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return casesOnServer().size() == 1;
            }
        });
        JsonObject saved = casesOnServer().get(0).getAsJsonObject();
        assertEquals("王五", saved.get("patientName").getAsString());
        assertEquals("膝痛一年", saved.get("mainNarrate").getAsString());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(saved.get("caseId").getAsString(), opened.getStringExtra("caseId"));
    }

    @Test
    public void publishWithoutComplaintShowsTheMessageAndSendsNothing() throws Exception {
        PublishCaseActivity activity = Robolectric.buildActivity(PublishCaseActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.tv_case_publish_name)).setText("王五");

        activity.onForward(activity.findViewById(R.id.title_bar));

        assertEquals(activity.getString(R.string.cases_publish_no_complaint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, casesOnServer().size());
    }

    private static CaseFragment host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CaseFragment fragment = new CaseFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void emptyCaseListShowsTheEmptyView() throws Exception {
        final CaseFragment fragment = host();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View add = fragment.getView().getRootView().findViewById(R.id.ll_case_empty_add);
                return add != null && add.isShown();
            }
        });
        assertFalse(fragment.getView().findViewById(R.id.rv_caselist).isShown());
    }
}
