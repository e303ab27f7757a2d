package com.daldaro.basefeature.modules.selectandsearch;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.taldanor.dt.basicres.comm.user.UserControl;

import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import cn.taldanor.dt.componentservice.router.ActivityRouter;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.modules.personalinfo.personalcenter.EditResumeActivity;
import com.daldaro.basefeature.modules.personalinfo.selectsurgery.GoodAtDiseaseActivity;
import com.daldaro.basefeature.modules.personalinfo.selectsurgery.SelectEducationMajorActivity;
import com.daldaro.basefeature.modules.personalinfo.selectsurgery.SelectSurgeryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static com.daldaro.basefeature.AppSteps.await;
import static com.daldaro.basefeature.AppSteps.handBack;
import static com.daldaro.basefeature.AppSteps.layOut;
import static com.daldaro.basefeature.AppSteps.open;
import static com.daldaro.basefeature.AppSteps.openResume;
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

/** The pickers of the authentication and resume pages, against the replacement backend's lists. */
@RunWith(RobolectricTestRunner.class)
public class PickerJobsTest extends AppTest {
    /** The screen a picker is opened from. */
    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent resultOf(Activity picker) throws Exception {
        await(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void hospitalIsPickedByProvinceAndCity() throws Exception {
        ActivityNavigator.startSelectHospitalByArea(caller(), "11", "1", null, "SelectHospital", 1);
        SelectHospitalActivity picker = open(SelectHospitalActivity.class);
        RecyclerView list = picker.findViewById(R.id.rvf_select_hospital_list);
        tapRow(list, "北京市");
        tapRow(list, "海淀区");
        tapRow(list, "北京骨科医院");
        Intent result = resultOf(picker);
        assertEquals("102", result.getStringExtra("hospitalId"));
        assertEquals("北京骨科医院", result.getStringExtra("hospitalName"));
    }

    @Test
    public void schoolIsFoundBySearchOrAddedWhenMissing() throws Exception {
        Activity caller = caller();
        ActivityNavigator.startSelectSchool(caller, 2);
        SelectHospitalActivity picker = open(SelectHospitalActivity.class);
        picker.findViewById(R.id.rl_search).performClick();
        SearchOtherInfoActivity search = open(SearchOtherInfoActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("南方");
        tapRow((RecyclerView) search.findViewById(R.id.rvf_search_hospital), "南方医科大学");
        handBack(picker, search);
        assertEquals("南方医科大学", resultOf(picker).getStringExtra("schoolName"));

        ActivityNavigator.startSelectSchool(caller, 2);
        picker = open(SelectHospitalActivity.class);
        tapRight(picker);
        AddOtherInfoActivity add = open(AddOtherInfoActivity.class);
        // a name of blanks only is no name
        ((EditText) add.findViewById(R.id.et_name)).setText("  ");
        assertFalse(add.findViewById(R.id.btn_commit_base_feature).isEnabled());
        ((EditText) add.findViewById(R.id.et_name)).setText("协和医学院");
        add.findViewById(R.id.btn_commit_base_feature).performClick();
        handBack(picker, add);
        assertEquals("协和医学院", resultOf(picker).getStringExtra("schoolName"));
    }

    @Test
    public void jobTitleKeepsOneTitlePerGroup() throws Exception {
        ActivityNavigator.startSelectJobTitle(caller(), null, 3);
        final SelectJobTitleActivity picker = open(SelectJobTitleActivity.class);
        // save without a choice does nothing
        tapRight(picker);
        await(() -> !picker.isFinishing());
        picker.findViewById(R.id.cb_resident).performClick();
        picker.findViewById(R.id.cb_chief_physician).performClick();
        picker.findViewById(R.id.cb_professor).performClick();
        assertFalse(((CheckBox) picker.findViewById(R.id.cb_resident)).isChecked());
        tapRight(picker);
        String title = resultOf(picker).getStringExtra("medicalTitle");
        assertTrue(title, title.matches("\\d+_主任医师,\\d+_教授"));
    }

    @Test
    public void specialtiesAreThoseOfTheGivenProfession() throws Exception {
        // 1: orthopaedics, as the authentication form passes its profession
        ActivityNavigator.startSelectMajor(caller(), null, 1, 4);
        SelectMajorActivity picker = open(SelectMajorActivity.class);
        RecyclerView list = picker.findViewById(R.id.rvf_select_major);
        tapRow(list, "脊柱外科");
        assertFalse(shows(list, "手外科"));
        tapRight(picker);
        Intent result = resultOf(picker);
        assertEquals("701_脊柱外科", result.getStringExtra("commitSelectMajor"));
        assertEquals("脊柱外科", result.getStringExtra("showSelectMajor"));

        // the education major picker, opened after it in the same run, lists its own majors
        ActivityNavigator.startSelectEducationMajor(caller(), 0, 3);
        SelectEducationMajorActivity majors = open(SelectEducationMajorActivity.class);
        tapRow((RecyclerView) majors.findViewById(R.id.rvf_select_hospital_list), "骨科学");
        assertEquals("301", resultOf(majors).getStringExtra("majorId"));
    }

    @Test
    public void departmentIsPickedFromItsList() throws Exception {
        // 2: departments, as the work experience page asks
        ActivityNavigator.startSelectEducationMajor(caller(), 2, 3);
        SelectEducationMajorActivity picker = open(SelectEducationMajorActivity.class);
        tapRow((RecyclerView) picker.findViewById(R.id.rvf_select_hospital_list), "外科");
        assertEquals("外科", resultOf(picker).getStringExtra("departmentName"));
    }

    @Test
    public void diseasesAreSearchedPickedAndSavedToTheResume() throws Exception {
        ActivityRouter.openEditResume(signIn("13300000001"));
        EditResumeActivity resume = open(EditResumeActivity.class);
        resume.findViewById(R.id.tv_good_disease_edit).performClick();
        GoodAtDiseaseActivity picker = open(GoodAtDiseaseActivity.class);
        ((EditText) picker.findViewById(R.id.et_search)).setText("颈椎");
        tapRow((RecyclerView) picker.findViewById(R.id.rv_search_disease), "颈椎病");
        tapRight(picker);
        handBack(resume, picker);
        assertTrue(shows(resume.findViewById(R.id.tv_good_disease_content), "颈椎病"));
        assertEquals("颈椎病", post("customer/auth/v1/getCustomerAuth", "{\"customerId\":\"" + new UserControl().getUserId() + "\"}")
                .getAsJsonObject("responseData").getAsJsonObject("data_list").get("illnessNameList").getAsString());
    }

    /** The text view that shows exactly the text, once the screen shows it (laid out as on a phone). */
    private static TextView awaitText(final View screen, final String text) throws Exception {
        final TextView[] found = new TextView[1];
        await(() -> {
            layOut(screen);
            return (found[0] = textView(screen, text)) != null;
        });
        return found[0];
    }

    private static TextView textView(View view, String text) {
        TextView found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? (TextView) view : null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = textView(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void surgeriesOfAnExpandedGroupArePickedAndSaved() throws Exception {
        LoginMainActivity host = signIn("13300000002");
        EditResumeActivity resume = openResume(host);
        resume.findViewById(R.id.tv_good_surgery_edit).performClick();
        SelectSurgeryActivity picker = open(SelectSurgeryActivity.class);
        View screen = picker.getWindow().getDecorView();
        TextView group = awaitText(screen, "椎间盘切除术");
        assertFalse(shows(screen, "显微椎间盘切除术"));
        ExpandableListView groups = (ExpandableListView) group.getParent().getParent();
        int position = groups.getPositionForView(group);
        groups.performItemClick(group, position, groups.getItemIdAtPosition(position));
        ((View) awaitText(screen, "显微椎间盘切除术").getParent()).performClick();
        tapRight(picker);
        handBack(resume, picker);
        assertTrue(shows(resume.findViewById(R.id.tv_good_surgery_content), "显微椎间盘切除术"));
        // the reopened resume reads them back
        assertTrue(shows(openResume(host).findViewById(R.id.tv_good_surgery_content), "显微椎间盘切除术"));
    }

    @Test
    public void savedSurgeryNoLongerListedIsSavedWithoutIt() throws Exception {
        LoginMainActivity host = signIn("13300000003");
        // saved earlier by the picker, with an operation the list no longer has
        post("customer/auth/v1/updateBaseinfo", "{\"customerId\":\"" + new UserControl().getUserId() + "\",\"specialtyList\":"
                + "[{\"specialtyId\":\"401\",\"operationIdList\":\"4119\",\"operationNameList\":\"旧术式\"}]}");
        EditResumeActivity resume = openResume(host);
        resume.findViewById(R.id.tv_good_surgery_edit).performClick();
        SelectSurgeryActivity picker = open(SelectSurgeryActivity.class);
        awaitText(picker.getWindow().getDecorView(), "椎间盘切除术");
        tapRight(picker);
        assertEquals("", resultOf(picker).getStringExtra("CONTENT"));
    }
}
