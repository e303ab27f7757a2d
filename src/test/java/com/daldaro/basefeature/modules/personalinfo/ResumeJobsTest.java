package com.daldaro.basefeature.modules.personalinfo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;

import com.daldaro.basefeature.AppSteps.Gallery;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.widget.bigphoto.ImageShowBigActivity;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.EditPersonalIntroduceActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.GainHonorActivity;
import com.daldaro.basefeature.modules.personalinfo.personalcenter.EditResumeActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;


import static com.daldaro.basefeature.AppSteps.await;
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
import cn.fendano.dt.AppTest;

/** The doctor's resume pages, from the app's Application against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest extends AppTest {
    private static JsonArray honors() throws Exception {
        return post("customer/patent/v3/getMapList", "{\"customerId\":\"" + new UserControl().getUserId() + "\"}")
                .getAsJsonObject("responseData").getAsJsonObject("data_list").getAsJsonArray("honorList");
    }

    private static EditResumeActivity openResume(LoginMainActivity host) throws Exception {
        ActivityRouter.openEditResume(host);
        EditResumeActivity resume = open(EditResumeActivity.class);
        // laid out as on a phone before the profile arrives: the introduction is measured
        layOut(resume.getWindow().getDecorView());
        return resume;
    }

    @Test
    public void honorIsAddedEditedAndDeleted() throws Exception {
        LoginMainActivity host = signIn("13400000001");
        EditResumeActivity resume = openResume(host);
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
