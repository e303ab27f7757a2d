package com.daldaro.basefeature.modules.authenticate;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.componentservice.router.ActivityRouter;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.authenticate.baseinfo.dialog.CompanyAndSchoolListDialog;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.daldaro.basefeature.AppSteps.Gallery;
import com.daldaro.basefeature.modules.authenticate.cardinfo.AuthCardInfoActivity;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredentialVisibilityOptions;
import com.daldaro.basefeature.modules.authenticate.cardinfo.dialog.PhotoPickOptionDialog;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.ProgressCredView;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.CredentialInfoActivity;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.dialog.AuthLevelRuleDialog;
import com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity;
import com.daldaro.basefeature.modules.selectandsearch.SelectJobTitleActivity;
import com.daldaro.basefeature.modules.selectandsearch.SelectMajorActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static com.daldaro.basefeature.AppSteps.await;
import static com.daldaro.basefeature.AppSteps.awaitStarted;
import static com.daldaro.basefeature.AppSteps.handBack;
import static com.daldaro.basefeature.AppSteps.layOut;
import static com.daldaro.basefeature.AppSteps.open;
import static com.daldaro.basefeature.AppSteps.post;
import static com.daldaro.basefeature.AppSteps.shows;
import static com.daldaro.basefeature.AppSteps.signIn;
import static com.daldaro.basefeature.AppSteps.tapRight;
import static com.daldaro.basefeature.AppSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import cn.fendano.dt.AppTest;

/** The doctor's authentication base info, from the app's Application against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticateJobsTest extends AppTest {
    private static JsonObject stored(String path) throws Exception {
        return post(path, "{\"customerId\":\"" + new UserControl().getUserId() + "\"}").getAsJsonObject("responseData");
    }

    @Test
    public void baseInfoIsFilledThroughThePickersAndSubmitted() throws Exception {
        ActivityRouter.openAuthBaseInfo(signIn("13500000001"));
        AuthBaseInfoActivity form = open(AuthBaseInfoActivity.class);
        SubmitView submit = form.findViewById(R.id.submit_auth_base_info);
        ((EditText) form.findViewById(R.id.et_auth_base_info_name)).setText("张医生");
        form.findViewById(R.id.rb_auth_base_info_male).performClick();
        form.findViewById(R.id.rb_auth_base_info_orthopedics).performClick();
        ((TextView) form.findViewById(R.id.tv_auth_base_info_birthday)).setText("1980-05-01");
        // workplace, title and specialty are still empty
        assertFalse(submit.isSubmittable());

        form.findViewById(R.id.tv_auth_base_info_company).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment dialog : form.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof CompanyAndSchoolListDialog) {
                ((CompanyAndSchoolListDialog) dialog).getDialog().findViewById(R.id.flayout_company_school_dialog_hospital).performClick();
            }
        }
        SelectHospitalActivity hospitals = open(SelectHospitalActivity.class);
        tapRow((RecyclerView) hospitals.findViewById(R.id.rvf_select_hospital_list), "北京骨科医院");
        handBack(form, hospitals);

        form.findViewById(R.id.tv_auth_base_info_medical_title).performClick();
        SelectJobTitleActivity titles = open(SelectJobTitleActivity.class);
        titles.findViewById(R.id.cb_chief_physician).performClick();
        tapRight(titles);
        handBack(form, titles);

        // the orthopedics specialties (platform 1)
        form.findViewById(R.id.tv_auth_base_info_specialist).performClick();
        SelectMajorActivity majors = open(SelectMajorActivity.class);
        tapRow((RecyclerView) majors.findViewById(R.id.rvf_select_major), "脊柱外科");
        tapRight(majors);
        handBack(form, majors);

        assertTrue(submit.isSubmittable());
        submit.performClick();
        awaitStarted(AuthCardInfoActivity.class);
        JsonObject auth = stored("customer/auth/v1/getCustomerAuth").getAsJsonObject("data_list");
        assertEquals("张医生", auth.get("fullName").getAsString());
        assertEquals("北京骨科医院", auth.get("company").getAsString());
        assertEquals("102", auth.get("companyId").getAsString());
        assertTrue(auth.get("medicalTitle").getAsString().endsWith("_主任医师"));
        assertEquals("701_脊柱外科", auth.get("areasExpertise").getAsString());
    }

    @Test
    public void changeRequestStartsFromTheStoredInfo() throws Exception {
        LoginMainActivity host = signIn("13500000002");
        post("customer/auth/v2/createAuth", "{\"customerId\":\"" + new UserControl().getUserId() + "\",\"fullName\":\"李医生\","
                + "\"sexId\":1,\"sex\":\"男\",\"birthday\":\"1975-01-01\",\"company\":\"北京第一人民医院\",\"companyId\":\"101\","
                + "\"medicalTitle\":\"3_主任医师\",\"platformId\":1,\"areasExpertise\":\"701_脊柱外科\",\"opflag\":1}");
        ActivityRouter.openAuthBaseInfoAlt(host);
        final AuthBaseInfoActivity form = open(AuthBaseInfoActivity.class);
        final EditText name = form.findViewById(R.id.et_auth_base_info_name);
        await(() -> "李医生".equals(name.getText().toString()));
        name.setText("李主任");
        ((SubmitView) form.findViewById(R.id.submit_auth_base_info)).performClick();
        awaitStarted(AuthCardInfoActivity.class);
        JsonObject revise = stored("customer/auth/revise/v1/getMapList").getAsJsonArray("data_list").get(0).getAsJsonObject();
        assertEquals("李主任", revise.get("updateFullName").getAsString());
        assertEquals("北京第一人民医院", revise.get("updateWorkplace").getAsString());
    }

    @Test
    public void credentialsTellWhatIsLeftAndShowTheLevelRules() throws Exception {
        ActivityRouter.openCredentialInfo(signIn("13500000003"));
        CredentialInfoActivity credentials = open(CredentialInfoActivity.class);
        final TextView tip = credentials.findViewById(R.id.tv_tip);
        await(() -> tip.getText().toString().startsWith("再上传4项"));
        Spanned text = (Spanned) tip.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tip);
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof AuthLevelRuleDialog && rules.isShowing());
        assertTrue(shows(rules.findViewById(R.id.tv_auth_rule_content), credentials.getString(R.string.auth_required_credential)));
    }

    @Test
    public void rejectedAuthenticationShowsItsReason() throws Exception {
        LoginMainActivity host = signIn("13500000005");
        String customerId = new UserControl().getUserId();
        post("customer/auth/v2/createAuth", "{\"customerId\":\"" + customerId + "\",\"fullName\":\"王医生\",\"sexId\":2,"
                + "\"sex\":\"女\",\"birthday\":\"1982-03-01\",\"schoolName\":\"上海医学院\",\"schoolId\":\"202\","
                + "\"medicalTitle\":\"1_住院医师\",\"platformId\":2,\"areasExpertise\":\"711_手外科\",\"opflag\":1}");
        // the review's verdict for the doctor's current state
        post("customer/auth/process/v3/create", "{\"customerId\":\"" + customerId + "\",\"state\":\""
                + new UserControl().getAuthState() + "\",\"supplement\":\"证件照片不清晰\"}");
        ActivityRouter.openAuthBaseInfoDefault(host);
        final AuthBaseInfoActivity form = open(AuthBaseInfoActivity.class);
        await(() -> shows(form.getWindow().getDecorView(), "证件照片不清晰"));
        assertEquals("上海医学院", ((TextView) form.findViewById(R.id.tv_auth_base_info_company)).getText().toString());
    }

    /** The first photo slot shown in the view. */
    private static ProgressCredView firstSlot(View view) {
        if (view instanceof ProgressCredView && view.isShown()) {
            return (ProgressCredView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ProgressCredView slot = firstSlot(((ViewGroup) view).getChildAt(i));
            if (slot != null) {
                return slot;
            }
        }
        return null;
    }

    @Test
    public void credentialPhotoIsTakenFromTheAlbumAndUploaded() throws Exception {
        Gallery.withOnePicture();
        // as the base info screen opens it for a doctor's title
        AuthCardInfoActivity.start(signIn("13500000004"), null, 1, AllinCredentialVisibilityOptions.fromPairs(
                Pair.create(11, AllinCredentialVisibilityOptions.Visibility.INVISIBLE),
                Pair.create(12, AllinCredentialVisibilityOptions.Visibility.VISIBLE)), null);
        final AuthCardInfoActivity cards = open(AuthCardInfoActivity.class);
        final ProgressCredView[] slot = new ProgressCredView[1];
        await(() -> {
            layOut(cards.getWindow().getDecorView());
            return (slot[0] = firstSlot(cards.getWindow().getDecorView())) != null;
        });
        slot[0].findViewById(R.id.ll_credentials_none).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment dialog : cards.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof PhotoPickOptionDialog) {
                // the album
                ((PhotoPickOptionDialog) dialog).getDialog().findViewById(R.id.flayout_company_school_dialog_school).performClick();
            }
        }
        BoxingActivity album = open(BoxingActivity.class);
        final RecyclerView pictures = album.findViewById(R.id.boxing_media_recycler);
        await(() -> {
            layOut(pictures);
            return pictures.getChildCount() > 0;
        });
        pictures.getChildAt(0).performClick();
        handBack(cards, album);
        // compressed, uploaded and shown as uploaded
        await(() -> slot[0].getCreState() == 2);
    }
}
