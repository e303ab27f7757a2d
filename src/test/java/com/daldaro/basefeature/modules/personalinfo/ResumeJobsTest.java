package com.daldaro.basefeature.modules.personalinfo;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bilibili.boxing_impl.ui.BoxingBottomSheetActivity;
import com.daldaro.basefeature.AppSteps.Gallery;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.pagecode.AppCache;
import com.daldaro.basefeature.common.widget.bigphoto.ImageShowBigActivity;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.ContinueEducationActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.EditPersonalIntroduceActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.EducationBackgroundActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.GainHonorActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.ResearchFundActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.SurgeryNumActivity;
import com.daldaro.basefeature.modules.personalinfo.personalcenter.EditResumeActivity;
import com.daldaro.basefeature.modules.personalinfo.personalcenter.PersonalHeadActivity;
import com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;


import static com.daldaro.basefeature.AppSteps.await;
import static com.daldaro.basefeature.AppSteps.handBack;
import static com.daldaro.basefeature.AppSteps.layOut;
import static com.daldaro.basefeature.AppSteps.open;
import static com.daldaro.basefeature.AppSteps.openResume;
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

/** The doctor's resume pages, from the app's Application against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest extends AppTest {
    private static JsonArray honors() throws Exception {
        return post("customer/patent/v3/getMapList", "{\"customerId\":\"" + new UserControl().getUserId() + "\"}")
                .getAsJsonObject("responseData").getAsJsonObject("data_list").getAsJsonArray("honorList");
    }

    private static JsonObject profile() throws Exception {
        return post("customer/auth/v1/getCustomerAuth", "{\"customerId\":\"" + new UserControl().getUserId() + "\"}")
                .getAsJsonObject("responseData").getAsJsonObject("data_list");
    }

    @Test
    public void honorIsAddedEditedAndDeleted() throws Exception {
        EditResumeActivity resume = openResume(signIn("13400000001"));
        resume.findViewById(R.id.ll_add_get_honor).performClick();
        GainHonorActivity honor = open(GainHonorActivity.class);
        final View save = honor.findViewById(R.id.btn_save);
        honor.findViewById(R.id.rl_honor_name).performClick();
        honor.findViewById(R.id.rl_issuing_authority).performClick();
        ((TextView) honor.findViewById(R.id.tv_start_time)).setText("2015");
        // the name and the issuing authority are still empty
        assertFalse(save.isEnabled());
        ((EditText) honor.findViewById(R.id.et_honor_name)).setText("优秀医师");
        ((EditText) honor.findViewById(R.id.et_issuing_authority)).setText("卫生局");
        await(save::isEnabled);
        save.performClick();
        handBack(resume, honor);
        RecyclerView list = resume.findViewById(R.id.rvf_get_honor);

        tapRow(list, "优秀医师");
        honor = open(GainHonorActivity.class);
        ((EditText) honor.findViewById(R.id.et_honor_name)).setText("十佳医师");
        await(honor.findViewById(R.id.btn_save)::isEnabled);
        honor.findViewById(R.id.btn_save).performClick();
        handBack(resume, honor);
        assertEquals("十佳医师", honors().get(0).getAsJsonObject().get("honorName").getAsString());

        tapRow(list, "十佳医师");
        honor = open(GainHonorActivity.class);
        tapRight(honor);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        handBack(resume, honor);
        assertEquals(0, honors().size());
        layOut(list);
        assertFalse(shows(list, "十佳医师"));
    }

    @Test
    public void introductionIsSavedAndReadBack() throws Exception {
        LoginMainActivity host = signIn("13400000002");
        EditResumeActivity resume = openResume(host);
        resume.findViewById(R.id.ftv_personal_introduction).performClick();
        EditPersonalIntroduceActivity introduce = open(EditPersonalIntroduceActivity.class);
        ((EditText) introduce.findViewById(R.id.et_personal_introduce)).setText("擅长脊柱微创手术");
        introduce.findViewById(R.id.btn_save).performClick();
        handBack(resume, introduce);

        final EditResumeActivity again = openResume(host);
        await(() -> shows(again.findViewById(R.id.ftv_personal_introduction), "擅长脊柱微创手术"));
    }

    @Test
    public void eachSectionIsAddedFromTheResume() throws Exception {
        EditResumeActivity resume = openResume(signIn("13400000003"));
        // the entry, its screen, the list it shows in, its list on the server, and the fields as the
        // pickers and the doctor fill them, the listed one first
        Object[][] sections = {
                {R.id.ll_add_education, EducationBackgroundActivity.class, R.id.rvf_education, "educationList", "university",
                        new Object[]{R.id.tv_school_name, "北京大学", R.id.tv_education_city, "北京市", R.id.tv_education_major, "临床医学",
                                R.id.tv_education_degrees, "博士", R.id.tv_start_time, "2000-09", R.id.tv_end_time, "2005-07"}},
                {R.id.ll_add_education_again, ContinueEducationActivity.class, R.id.rvf_education_again, "continuingEducationList",
                        "organization", new Object[]{R.id.et_academic_institution, "中华医学会", R.id.et_training_content, "脊柱微创培训",
                                R.id.tv_start_time, "2012-01", R.id.tv_end_time, "2012-06"}},
                {R.id.ll_add_research_fund, ResearchFundActivity.class, R.id.rvf_research_fund, "fundList", "fundName",
                        new Object[]{R.id.et_project_name, "国家自然科学基金", R.id.et_project_number, "81770001", R.id.tv_start_time, "2016"}}};
        for (Object[] section : sections) {
            resume.findViewById((Integer) section[0]).performClick();
            @SuppressWarnings("unchecked")
            Activity page = open((Class<? extends Activity>) section[1]);
            Object[] fields = (Object[]) section[5];
            for (int i = 0; i < fields.length; i += 2) {
                ((TextView) page.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
            }
            await(page.findViewById(R.id.btn_save)::isEnabled);
            page.findViewById(R.id.btn_save).performClick();
            handBack(resume, page);
            JsonObject stored = post("customer/patent/v3/getMapList", "{\"customerId\":\"" + new UserControl().getUserId() + "\"}")
                    .getAsJsonObject("responseData").getAsJsonObject("data_list").getAsJsonArray((String) section[3]).get(0).getAsJsonObject();
            assertEquals(fields[1], stored.get((String) section[4]).getAsString());
            View list = resume.findViewById((Integer) section[2]);
            layOut(list);
            assertTrue(shows(list, (String) fields[1]));
        }
    }

    @Test
    public void newContinuingEducationIsNotSavedEmpty() throws Exception {
        EditResumeActivity resume = openResume(signIn("13400000006"));
        resume.findViewById(R.id.ll_add_education_again).performClick();
        ContinueEducationActivity page = open(ContinueEducationActivity.class);
        View save = page.findViewById(R.id.btn_save);
        assertFalse(save.isEnabled());
        // a finger's tap (performClick would skip the enabled state that a touch goes through)
        layOut(page.getWindow().getDecorView());
        long now = SystemClock.uptimeMillis();
        save.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        save.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertEquals(0, post("customer/patent/v3/getMapList", "{\"customerId\":\"" + new UserControl().getUserId() + "\"}")
                .getAsJsonObject("responseData").getAsJsonObject("data_list").getAsJsonArray("continuingEducationList").size());
    }

    @Test
    public void educationTakesADistrictFromTheRegionPickerAndKeepsItsDegree() throws Exception {
        EditResumeActivity resume = openResume(signIn("13400000007"));
        resume.findViewById(R.id.ll_add_education).performClick();
        EducationBackgroundActivity page = open(EducationBackgroundActivity.class);
        page.findViewById(R.id.rl_education_city).performClick();
        SelectHospitalActivity regions = open(SelectHospitalActivity.class);
        RecyclerView list = regions.findViewById(R.id.rvf_select_hospital_list);
        tapRow(list, "广东省");
        tapRow(list, "广州市");
        tapRow(list, "天河区");
        handBack(page, regions);
        assertTrue(shows(page.findViewById(R.id.tv_education_city), "广东省广州市天河区"));
        // the first tap loads the degrees, the next one opens their picker
        page.findViewById(R.id.rl_education_degrees).performClick();
        await(() -> AppCache.educationDegreeList.size() == 3);
        page.findViewById(R.id.rl_education_degrees).performClick();
        pickOnWheels(2);
        for (Object[] field : new Object[][]{{R.id.tv_school_name, "中山大学"}, {R.id.tv_education_major, "临床医学"},
                {R.id.tv_start_time, "2000-09"}, {R.id.tv_end_time, "2005-07"}}) {
            ((TextView) page.findViewById((Integer) field[0])).setText((String) field[1]);
        }
        await(page.findViewById(R.id.btn_save)::isEnabled);
        page.findViewById(R.id.btn_save).performClick();
        handBack(resume, page);
        JsonObject stored = post("customer/patent/v3/getMapList", "{\"customerId\":\"" + new UserControl().getUserId() + "\"}")
                .getAsJsonObject("responseData").getAsJsonObject("data_list").getAsJsonArray("educationList").get(0).getAsJsonObject();
        assertEquals("3", stored.get("educationId").getAsString());
        assertEquals("博士", stored.get("education").getAsString());
        assertEquals("311", stored.get("districtId").getAsString());
    }

    @Test
    public void surgeryCountsAreSavedAndReadBack() throws Exception {
        LoginMainActivity host = signIn("13400000004");
        EditResumeActivity resume = openResume(host);
        resume.findViewById(R.id.tv_surgery_edit).performClick();
        SurgeryNumActivity counts = open(SurgeryNumActivity.class);
        EditText lastYear = counts.findViewById(R.id.ev_edit_surgery_one_num);
        // the doctor taps into the field and types (Robolectric keeps the activity's focus apart from the view's)
        lastYear.requestFocus();
        shadowOf(counts).setCurrentFocus(lastYear);
        lastYear.setText("120");
        ((EditText) counts.findViewById(R.id.ev_edit_surgery_two_num)).setText("95");
        tapRight(counts);
        handBack(resume, counts);
        assertEquals("120", profile().get("yesteryearOperationNum").getAsString());
        EditResumeActivity again = openResume(host);
        assertTrue(shows(again.findViewById(R.id.et_one_year_num), "120"));
        assertTrue(shows(again.findViewById(R.id.et_two_year_num), "95"));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        Gallery.withOnePicture();
        EditResumeActivity resume = openResume(signIn("13400000005"));
        resume.findViewById(R.id.iv_head).performClick();
        PersonalHeadActivity head = open(PersonalHeadActivity.class);
        head.findViewById(R.id.tv_change_head).performClick();
        BoxingActivity album = pickPicture(BoxingBottomSheetActivity.class);
        // uCrop's screen writes the square it cut to the output it was given and answers with it
        ShadowActivity.IntentForResult crop = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(Paths.get(Gallery.picture), Paths.get(output.getPath()));
        shadowOf(album).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        handBack(head, album);
        handBack(resume, head);
        final JsonObject owner = new JsonObject();
        owner.addProperty("refId", new UserControl().getUserId());
        await(() -> post("comm/data/logo/url/v1/getMapList", owner.toString()).getAsJsonObject("responseData")
                .getAsJsonArray("data_list").size() == 1);
    }

    @Test
    public void bigPhotoIsShownAndSaved() throws Exception {
        PhotoWallModel photo = new PhotoWallModel();
        photo.setPhotoUrl(post("comm/data/logo/url/v1/create", "{\"extName\":\"png\",\"fileContent\":"
                + "\"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==\"}")
                .getAsJsonObject("responseData").get("url").getAsString());
        ArrayList<PhotoWallModel> photos = new ArrayList<>();
        photos.add(photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowBigActivity.class);
        intent.putExtra("image_urls", photos);
        Gallery.withOnePicture();
        ImageShowBigActivity big = Robolectric.buildActivity(ImageShowBigActivity.class, intent).setup().get();
        assertEquals("1/1", ((TextView) big.findViewById(R.id.indicator)).getText().toString());
        big.findViewById(R.id.rl_right).performClick();
        await(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Gallery.saved.length() > 0);
    }
}
