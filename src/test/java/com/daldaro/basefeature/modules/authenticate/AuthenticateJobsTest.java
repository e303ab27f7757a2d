package com.daldaro.basefeature.modules.authenticate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.myself.business.advisorysetting.AdvisorySettingActivity;
import cn.fendano.dt.modules.main.MainActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.authenticate.baseinfo.dialog.CompanyAndSchoolListDialog;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.daldaro.basefeature.AppSteps.Gallery;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.basefeature.modules.authenticate.cardinfo.AuthCardInfoActivity;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredentialVisibilityOptions;
import com.daldaro.basefeature.modules.authenticate.cardinfo.dialog.PhotoPickOptionDialog;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.ProgressCredView;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SimpleExpandableItem;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;


import static com.daldaro.basefeature.AppSteps.await;
import static com.daldaro.basefeature.AppSteps.awaitSignedIn;
import static com.daldaro.basefeature.AppSteps.currentTab;
import static com.daldaro.basefeature.AppSteps.fill;
import static com.daldaro.basefeature.AppSteps.openLogin;
import static com.daldaro.basefeature.AppSteps.register;
import static com.daldaro.basefeature.AppSteps.awaitStarted;
import static com.daldaro.basefeature.AppSteps.handBack;
import static com.daldaro.basefeature.AppSteps.layOut;
import static com.daldaro.basefeature.AppSteps.nextStarted;
import static com.daldaro.basefeature.AppSteps.open;
import static com.daldaro.basefeature.AppSteps.pickOnWheels;
import static com.daldaro.basefeature.AppSteps.pickPicture;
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

    /**
     * A doctor registered on the register screen fills the base info and the credentials; once the
     * back office passes the review, the sign-in logs in to IM with the account and token the
     * server gave, and the consultation and me tabs open for an authenticated doctor.
     */
    @Test
    public void doctorAuthenticatedThroughTheAppSignsInToConsultations() throws Exception {
        Gallery.withOnePicture();
        ActivityRouter.openAuthBaseInfo(register("13500000001"));
        AuthBaseInfoActivity form = open(AuthBaseInfoActivity.class);
        SubmitView submit = form.findViewById(R.id.submit_auth_base_info);
        ((EditText) form.findViewById(R.id.et_auth_base_info_name)).setText("张医生");
        // a female hand surgeon
        form.findViewById(R.id.rb_auth_base_info_female).performClick();
        form.findViewById(R.id.rb_auth_base_info_hand_surgery).performClick();
        // the birthday from the date wheels (they open at 1980-01-01)
        form.findViewById(R.id.tv_auth_base_info_birthday).performClick();
        pickOnWheels(1980, 5, 1);
        assertEquals("1980-05-01", ((TextView) form.findViewById(R.id.tv_auth_base_info_birthday)).getText().toString());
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

        // the hand-surgery specialties (platform 2)
        form.findViewById(R.id.tv_auth_base_info_specialist).performClick();
        SelectMajorActivity majors = open(SelectMajorActivity.class);
        tapRow((RecyclerView) majors.findViewById(R.id.rvf_select_major), "手外科");
        tapRight(majors);
        handBack(form, majors);

        assertTrue(submit.isSubmittable());
        submit.performClick();
        final AuthCardInfoActivity cards = open(AuthCardInfoActivity.class);
        JsonObject auth = stored("customer/auth/v1/getCustomerAuth").getAsJsonObject("data_list");
        assertEquals("张医生", auth.get("fullName").getAsString());
        assertEquals("北京骨科医院", auth.get("company").getAsString());
        assertEquals("102", auth.get("companyId").getAsString());
        assertTrue(auth.get("medicalTitle").getAsString().endsWith("_主任医师"));
        assertEquals("2", auth.get("sexId").getAsString());
        assertEquals("2", auth.get("platformId").getAsString());
        assertEquals("711_手外科", auth.get("areasExpertise").getAsString());

        // read back as such
        ActivityRouter.openAuthBaseInfoDefault(cards);
        final AuthBaseInfoActivity again = open(AuthBaseInfoActivity.class);
        await(() -> "张医生".equals(((EditText) again.findViewById(R.id.et_auth_base_info_name)).getText().toString()));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_auth_base_info_female)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_auth_base_info_hand_surgery)).isChecked());
        assertEquals("手外科", ((TextView) again.findViewById(R.id.tv_auth_base_info_specialist)).getText().toString());

        // the starred credentials: number and every page
        await(() -> {
            layOut(cards.getWindow().getDecorView());
            return !shown(cards.getWindow().getDecorView(), ProgressCredView.class, new ArrayList<>()).isEmpty();
        });
        SubmitView send = cards.findViewById(R.id.submit_auth_card_info);
        assertFalse(send.isSubmittable());
        for (SimpleExpandableItem item : shown(cards.getWindow().getDecorView(), SimpleExpandableItem.class, new ArrayList<>())) {
            if (item.findViewById(R.id.iv_auth_card_info_group_category_star).getVisibility() == View.VISIBLE) {
                if (!item.isExpanded()) {
                    item.getChildAt(0).performClick();
                }
                item.getChild().getCredentialIdEditText().setText("110101198001010011");
                for (ProgressCredView slot : shown(item.getChild(), ProgressCredView.class, new ArrayList<>())) {
                    upload(cards, slot, false);
                }
            }
        }
        send.performClick();
        await(() -> cards.getSupportFragmentManager().findFragmentByTag("CertificateInfoSubmittedSuccessDialog") != null);
        // the credential info reads them back: nothing is missing, the review is pending
        ActivityRouter.openCredentialInfo(cards);
        CredentialInfoActivity credentials = open(CredentialInfoActivity.class);
        final TextView tip = credentials.findViewById(R.id.tv_tip);
        await(() -> tip.getText().toString().startsWith("认证审核中"));

        // the back office passes the review; the doctor signs in again
        post("customer/auth/v1/updateBaseinfo", "{\"customerId\":\"" + new UserControl().getUserId() + "\",\"state\":\"2\"}");
        LoginMainActivity login = openLogin(1);
        fill(currentTab(login), R.id.et_account, "13500000001");
        fill(currentTab(login), R.id.et_password, "secret1");
        login.findViewById(R.id.submit_entry_immediately).performClick();
        awaitSignedIn("13500000001");
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home page has loaded the doctor's consultation status (-1: not set up)
        await(() -> PreferenceUtils.getInt("advice_Status", -9) == -1);
        main.findViewById(R.id.it_tab_advisory).performClick();
        // a new doctor's consultation tab first asks for the consultation settings
        awaitStarted(AdvisorySettingActivity.class);
        main.findViewById(R.id.it_tab_myself).performClick();
        // passed, with no change asked for: the bar shows its prompt and button inside it
        final TextView button = main.findViewById(R.id.btn_auth);
        await(() -> button.isShown() && "去认证".equals(button.getText().toString()));
        assertTrue(main.findViewById(R.id.auth_prompt).isShown());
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

    /** The views of the type shown in the view, in order. */
    private static <T extends View> List<T> shown(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** The credential photos screen as the base info screen opens it for a doctor's title. */
    private static AuthCardInfoActivity openCredentialPhotos(String mobile) throws Exception {
        Gallery.withOnePicture();
        AuthCardInfoActivity.start(signIn(mobile), null, 1, AllinCredentialVisibilityOptions.fromPairs(
                Pair.create(11, AllinCredentialVisibilityOptions.Visibility.INVISIBLE),
                Pair.create(12, AllinCredentialVisibilityOptions.Visibility.VISIBLE)), null);
        final AuthCardInfoActivity cards = open(AuthCardInfoActivity.class);
        await(() -> {
            layOut(cards.getWindow().getDecorView());
            return !shown(cards.getWindow().getDecorView(), ProgressCredView.class, new ArrayList<>()).isEmpty();
        });
        return cards;
    }

    /** Taps the empty slot and takes the photo from the album or with the camera app; waits until it is uploaded. */
    private static void upload(AuthCardInfoActivity cards, final ProgressCredView slot, boolean camera) throws Exception {
        slot.findViewById(R.id.ll_credentials_none).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment dialog : cards.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof PhotoPickOptionDialog) {
                ((PhotoPickOptionDialog) dialog).getDialog().findViewById(camera ? R.id.flayout_company_school_dialog_hospital
                        : R.id.flayout_company_school_dialog_school).performClick();
            }
        }
        if (camera) {
            // the camera app writes the picture where it was asked to and answers
            Intent capture = nextStarted();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            File folder = new File(cards.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "bili/boxing");
            Files.copy(Paths.get(Gallery.picture), new File(folder, output.getLastPathSegment()).toPath());
            shadowOf(cards).receiveResult(capture, Activity.RESULT_OK, null);
        } else {
            handBack(cards, pickPicture(BoxingActivity.class));
        }
        // compressed, uploaded and shown as uploaded
        await(() -> slot.getCreState() == 2);
    }

    @Test
    public void credentialPhotoIsTakenWithTheCamera() throws Exception {
        AuthCardInfoActivity cards = openCredentialPhotos("13500000006");
        ProgressCredView slot = shown(cards.getWindow().getDecorView(), ProgressCredView.class, new ArrayList<>()).get(0);
        // a quick double tap on the empty slot opens one choice of source
        slot.findViewById(R.id.ll_credentials_none).performClick();
        slot.findViewById(R.id.ll_credentials_none).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int dialogs = 0;
        for (Fragment dialog : cards.getSupportFragmentManager().getFragments()) {
            dialogs += dialog instanceof PhotoPickOptionDialog ? 1 : 0;
        }
        assertEquals(1, dialogs);
        upload(cards, slot, true);
    }
}
