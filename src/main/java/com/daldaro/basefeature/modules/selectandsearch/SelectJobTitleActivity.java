/*
 * Lets the user pick medical job titles from three single-choice groups and returns the picks to
 * the caller as a comma-separated list of "code_label" entries under the "medicalTitle" extra.
 * onInitData parses the incoming list and replays a click on each matching box, so the onClick
 * logic used for taps also rebuilds the three per-group selection fields. onClick keeps each group
 * to one choice, records the chosen code and label, and updates hasSelection and the save button
 * colour. onForward joins the three group fields and finishes with RESULT_OK only when
 * hasSelection is true. clickGroupOtherTitle shows or hides a collapsible "other" section.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.utils.CheckUtils;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.g.NoDoubleClickListener;

/**
 * Description: 选择职称
 */
public class SelectJobTitleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * First group: resident, doctor in charge, associate chief, chief, medical student and nurse;
     * onClick unchecks the other five when one is clicked, and the choice is held in
     * firstGroupSelection.
     */
    private CheckBox residentCheckBox;
    private CheckBox doctorInChargeCheckBox;
    private CheckBox associateChiefPhysicianCheckBox;
    private CheckBox chiefPhysicianCheckBox;
    private CheckBox medicalStudentCheckBox;
    private CheckBox nurseCheckBox;
    private CheckBox lecturerCheckBox;
    /**
     * Second group: lecturer, associate professor and professor, held in secondGroupSelection.
     */
    private CheckBox associateProfessorCheckBox;
    private CheckBox professorCheckBox;
    /**
     * Third group: master tutor and doctoral supervisor, held in thirdGroupSelection.
     */
    private CheckBox masterTutorCheckBox;
    private CheckBox doctoralSupervisorCheckBox;
    private LinearLayout group1Layout;
    private LinearLayout group2Layout;
    private LinearLayout group3Layout;
    private LinearLayout group4Layout;
    private LinearLayout groupOtherTitleLayout;
    private LinearLayout groupOtherContentLayout;
    private ImageView groupOtherArrowImage;

    private String medicalTitle;
    /**
     * Index i holds code i+1, and checkTitleByCode maps codes to boxes in the same order. For
     * example, index 9 gives "10", the medical student code.
     */
    private String[] titleCodes = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};

    /**
     * Each field is null until its group is first clicked. After that it holds either "code_label"
     * for the checked box or "" once that box is unchecked.
     */
    private String firstGroupSelection;
    private String secondGroupSelection;
    private String thirdGroupSelection;

    //是否有选中状态
    private boolean hasSelection;
    //其他职务是否为折叠状态
    private boolean groupOtherExpanded = true;
    //初始为加载数据状态
    private boolean loadingData = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_jobtitle;
    }

    @Override
    protected void onInitView() {
        // Every box is given its site-specific icon here, before bindListeners attaches the click
        // handler.
        residentCheckBox = (CheckBox) findViewById(R.id.cb_resident);
        setupCheckBox(residentCheckBox);
        doctorInChargeCheckBox = (CheckBox) findViewById(R.id.cb_doctor_in_charge);
        setupCheckBox(doctorInChargeCheckBox);
        associateChiefPhysicianCheckBox = (CheckBox) findViewById(R.id.cb_associate_chief_physician);
        setupCheckBox(associateChiefPhysicianCheckBox);
        chiefPhysicianCheckBox = (CheckBox) findViewById(R.id.cb_chief_physician);
        setupCheckBox(chiefPhysicianCheckBox);
        medicalStudentCheckBox = (CheckBox) findViewById(R.id.cb_medical_student);
        setupCheckBox(medicalStudentCheckBox);
        nurseCheckBox = (CheckBox) findViewById(R.id.cb_nurse);
        setupCheckBox(nurseCheckBox);
        lecturerCheckBox = (CheckBox) findViewById(R.id.cb_lecturer);
        setupCheckBox(lecturerCheckBox);
        associateProfessorCheckBox = (CheckBox) findViewById(R.id.cb_associate_professor);
        setupCheckBox(associateProfessorCheckBox);
        professorCheckBox = (CheckBox) findViewById(R.id.cb_professor);
        setupCheckBox(professorCheckBox);
        masterTutorCheckBox = (CheckBox) findViewById(R.id.cb_master_tutor);
        setupCheckBox(masterTutorCheckBox);
        doctoralSupervisorCheckBox = (CheckBox) findViewById(R.id.cb_doctoral_supervisor);
        setupCheckBox(doctoralSupervisorCheckBox);

        group1Layout = (LinearLayout) findViewById(R.id.ll_group1);
        group4Layout = (LinearLayout) findViewById(R.id.ll_group4);
        groupOtherTitleLayout = (LinearLayout) findViewById(R.id.ll_group_other_title);
        group2Layout = (LinearLayout) findViewById(R.id.ll_group2);
        group3Layout = (LinearLayout) findViewById(R.id.ll_group3);
        groupOtherContentLayout = (LinearLayout) findViewById(R.id.ll_group_other_content);
        groupOtherArrowImage = (ImageView) findViewById(R.id.iv_group_other);

        setTitleText("选择职称");
        // The save text starts transparent, so it looks inactive until onInitData or onClick finds
        // a selection.
        setRightText(R.string.save, SiteResources.getTransparentColor(), true);
        // Must run before onInitData replays clicks. Without the listeners, performClick would
        // only toggle the boxes and the selection fields would stay null.
        bindListeners();
    }

    @Override
    protected void onInitData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The caller passes its previous result back in, in the same format that onForward
            // produces.
            medicalTitle = bundle.getString("medicalTitle");
        }
        //构成：编号_职称名，以逗号分隔
        if (MapUtils.isNotEmpty(medicalTitle)) {
            // For example, "3_label,6_label" splits into two entries, and the codes "3" and "6"
            // check the associate chief physician and associate professor boxes. An entry without
            // "_" is skipped.
            String[] titleArray = medicalTitle.split(",");
            for (String title : titleArray) {
                if (title.contains("_")) {
                    // performClick toggles the box and then runs onClick, which fills the group
                    // field. Two codes from the same group leave only the later one checked. A
                    // repeated code toggles its box back off.
                    checkTitleByCode(title.substring(0, title.indexOf("_")));
                }
            }
        }
        loadingData = false;

        //一进来默认折叠其他选项
        groupOtherExpanded = false;
        // groupOtherExpanded is false here, so clickGroupOtherTitle takes its else branch: it sets
        // the flag to true, hides the content and shows the down arrow.
        clickGroupOtherTitle();

        // The save state comes from the raw incoming string, not from the parsed boxes. A
        // non-empty string with no recognised codes still enables saving.
        if (TextUtils.isEmpty(medicalTitle)) {
            setRightText(R.string.save, SiteResources.getTransparentColor(), true);
            hasSelection = false;
        } else {
            setRightText(R.string.save, SiteResources.getTextColorAlt(), true);
            hasSelection = true;
        }
    }

    @ClickTrack(desc = "选择职称-保存", medActionId = "2507")
    @Override
    public void onForward(View rightTextView) {
        super.onForward(rightTextView);
        // With nothing selected, tapping save does nothing and the screen stays open.
        if (hasSelection) {
            medicalTitle = "";
            // The first group is assigned rather than appended, which discards any earlier value
            // of medicalTitle.
            if (StringUtils.isValidString(firstGroupSelection)) {
                medicalTitle = firstGroupSelection + ",";
            }
            if (StringUtils.isValidString(secondGroupSelection)) {
                medicalTitle += secondGroupSelection + ",";
            }

            if (StringUtils.isValidString(thirdGroupSelection)) {
                medicalTitle += thirdGroupSelection;
            }

            // Removes a trailing comma left when a later group is empty. For example, first "2_a",
            // second "5_b" and third empty give "2_a,5_b," and then "2_a,5_b". With only third
            // "8_c" the result is "8_c" and nothing is stripped.
            if (MapUtils.isNotEmpty(medicalTitle) && medicalTitle.endsWith(",")) {
                medicalTitle = medicalTitle.substring(0, medicalTitle.length() - 1);
            }

            Intent intent = new Intent();
            intent.putExtra("medicalTitle", medicalTitle);
            // The caller reads the joined string from the "medicalTitle" extra. Backing out
            // without saving leaves no RESULT_OK.
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }

    private void setupCheckBox(CheckBox checkBox) {
        // Fails fast if the layout lacks one of the expected checkbox ids.
        CheckUtils.checkNotNull(checkBox, "checkbox == null");
        //设置Drawable
        Drawable drawable = ViewUtils.getDrawable(this, getCheckBoxDrawableRes());
        // The 38-unit icon size passes through AutoUtils' width and height scaling, so the icon
        // follows the screen's percentage layout.
        int boxWidth = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(38);
        int boxHeight = com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(38);
        ViewUtils.setCheckBoxIcon(checkBox, drawable, boxWidth, boxHeight);
    }

    private int getCheckBoxDrawableRes() {
        // Picks the checkbox selector by site: AllinSite and Toc use blue, Med uses green and Yd
        // uses yellow.
        return SiteUtil.dispatchBySite(new SiteUtil.Matcher<Integer>() {
            @Override
            public Integer matchAllinSite() {
                return getAllinDrawableRes();
            }

            @Override
            public Integer matchMedSite() {
                return getMedDrawableRes();
            }

            @Override
            public Integer matchTocSite() {
                return getTocDrawableRes();
            }

            @Override
            public Integer matchYdSite() {
                return getYdDrawableRes();
            }

            private Integer getAllinDrawableRes() {
                return R.drawable.selector_select_blue_checkbox;
            }

            private Integer getMedDrawableRes() {
                return R.drawable.selector_select_green_checkbox;
            }

            private Integer getYdDrawableRes() {
                return R.drawable.selector_select_yellow_checkbox;
            }

            private Integer getTocDrawableRes() {
                return R.drawable.selector_select_blue_checkbox;
            }
        });
    }

    private void checkTitleByCode(String titleCode) {
        // Codes outside "1" to "11" match no case and are ignored. Codes 5 to 9 go to the second
        // and third groups, while 10 and 11 go to medical student and nurse in the first group.
        switch (titleCode) {
            case "1":
                residentCheckBox.performClick();
                break;
            case "2":
                doctorInChargeCheckBox.performClick();
                break;
            case "3":
                associateChiefPhysicianCheckBox.performClick();
                break;
            case "4":
                chiefPhysicianCheckBox.performClick();
                break;
            case "5":
                lecturerCheckBox.performClick();
                break;
            case "6":
                associateProfessorCheckBox.performClick();
                break;
            case "7":
                professorCheckBox.performClick();
                break;
            case "8":
                masterTutorCheckBox.performClick();
                break;
            case "9":
                doctoralSupervisorCheckBox.performClick();
                break;
            case "10":
                medicalStudentCheckBox.performClick();
                break;
            case "11":
                nurseCheckBox.performClick();
                break;
        }
    }

    private void bindListeners() {
        // All eleven boxes share this activity as their click listener, and onClick tells them
        // apart by view id.
        residentCheckBox.setOnClickListener(this);
        doctorInChargeCheckBox.setOnClickListener(this);
        associateChiefPhysicianCheckBox.setOnClickListener(this);
        chiefPhysicianCheckBox.setOnClickListener(this);
        lecturerCheckBox.setOnClickListener(this);
        associateProfessorCheckBox.setOnClickListener(this);
        professorCheckBox.setOnClickListener(this);
        masterTutorCheckBox.setOnClickListener(this);
        doctoralSupervisorCheckBox.setOnClickListener(this);
        medicalStudentCheckBox.setOnClickListener(this);
        nurseCheckBox.setOnClickListener(this);

        // The "other" header uses NoDoubleClickListener instead of this activity, so onClick only
        // ever receives checkbox clicks.
        groupOtherTitleLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clickGroupOtherTitle();
            }
        });
    }


    @ClickTrack(desc = "选择职称-还有其他职务", medActionId = "2508")
    public void clickGroupOtherTitle() {
        // A true flag means the content is currently hidden and this call will show it. A false
        // flag means it is shown and this call will hide it. Each call flips the flag.
        if (groupOtherExpanded) {
            groupOtherExpanded = false;
            groupOtherContentLayout.setVisibility(View.VISIBLE);
            groupOtherArrowImage.setImageResource(R.drawable.arrow_blue_solid_up);
        } else {
            groupOtherExpanded = true;
            groupOtherContentLayout.setVisibility(View.GONE);
            groupOtherArrowImage.setImageResource(R.drawable.arrow_blue_solid_down);
        }
    }


    @Override
    public void onClick(View v) {
        // The cast holds because bindListeners registers this listener only on checkboxes.
        CheckBox checkBox = (CheckBox) v;
        int id = checkBox.getId();
        // When onClick runs, the box's checked state has already been toggled by the click. A
        // checked state therefore means the user just selected it, and an unchecked state means
        // they cleared it.
        if (id == R.id.cb_resident) {
            if (checkBox.isChecked()) {
                firstGroupSelection = titleCodes[0] + "_" + checkBox.getText().toString();
                residentCheckBox.setChecked(true);
            } else {
                firstGroupSelection = "";
                residentCheckBox.setChecked(false);
            }
            // setChecked does not fire OnClickListener, so clearing sibling boxes never re-enters
            // onClick and never touches the other groups' fields.
            doctorInChargeCheckBox.setChecked(false);
            associateChiefPhysicianCheckBox.setChecked(false);
            chiefPhysicianCheckBox.setChecked(false);
            medicalStudentCheckBox.setChecked(false);
            nurseCheckBox.setChecked(false);
        } else if (id == R.id.cb_doctor_in_charge) {
            if (checkBox.isChecked()) {
                firstGroupSelection = titleCodes[1] + "_" + checkBox.getText().toString();
                doctorInChargeCheckBox.setChecked(true);
            } else {
                firstGroupSelection = "";
                doctorInChargeCheckBox.setChecked(false);
            }
            residentCheckBox.setChecked(false);
            associateChiefPhysicianCheckBox.setChecked(false);
            chiefPhysicianCheckBox.setChecked(false);
            medicalStudentCheckBox.setChecked(false);
            nurseCheckBox.setChecked(false);
        } else if (id == R.id.cb_associate_chief_physician) {
            if (checkBox.isChecked()) {
                firstGroupSelection = titleCodes[2] + "_" + checkBox.getText().toString();
                associateChiefPhysicianCheckBox.setChecked(true);
            } else {
                firstGroupSelection = "";
                associateChiefPhysicianCheckBox.setChecked(false);
            }
            doctorInChargeCheckBox.setChecked(false);
            residentCheckBox.setChecked(false);
            chiefPhysicianCheckBox.setChecked(false);
            medicalStudentCheckBox.setChecked(false);
            nurseCheckBox.setChecked(false);
        } else if (id == R.id.cb_chief_physician) {
            if (checkBox.isChecked()) {
                firstGroupSelection = titleCodes[3] + "_" + checkBox.getText().toString();
                chiefPhysicianCheckBox.setChecked(true);
            } else {
                firstGroupSelection = "";
                chiefPhysicianCheckBox.setChecked(false);
            }
            doctorInChargeCheckBox.setChecked(false);
            associateChiefPhysicianCheckBox.setChecked(false);
            residentCheckBox.setChecked(false);
            medicalStudentCheckBox.setChecked(false);
            nurseCheckBox.setChecked(false);
        } else if (id == R.id.cb_medical_student) {
            if (checkBox.isChecked()) {
                // Medical student takes titleCodes[9], which is code "10", even though its box
                // sits in the first group next to codes 1 to 4.
                firstGroupSelection = titleCodes[9] + "_" + checkBox.getText().toString();
                medicalStudentCheckBox.setChecked(true);
            } else {
                firstGroupSelection = "";
                medicalStudentCheckBox.setChecked(false);
            }
            doctorInChargeCheckBox.setChecked(false);
            associateChiefPhysicianCheckBox.setChecked(false);
            chiefPhysicianCheckBox.setChecked(false);
            residentCheckBox.setChecked(false);
            nurseCheckBox.setChecked(false);
        } else if (id == R.id.cb_nurse) {
            if (checkBox.isChecked()) {
                firstGroupSelection = titleCodes[10] + "_" + checkBox.getText().toString();
                nurseCheckBox.setChecked(true);
            } else {
                firstGroupSelection = "";
                nurseCheckBox.setChecked(false);
            }
            doctorInChargeCheckBox.setChecked(false);
            associateChiefPhysicianCheckBox.setChecked(false);
            chiefPhysicianCheckBox.setChecked(false);
            residentCheckBox.setChecked(false);
            medicalStudentCheckBox.setChecked(false);
        } else if (id == R.id.cb_lecturer) {
            if (checkBox.isChecked()) {
                // Second-group choices only clear second-group boxes, so a first-group or
                // third-group choice survives. titleCodes[4] to [6] give codes 5 to 7.
                secondGroupSelection = titleCodes[4] + "_" + checkBox.getText().toString();
                lecturerCheckBox.setChecked(true);
            } else {
                secondGroupSelection = "";
                lecturerCheckBox.setChecked(false);
            }
            associateProfessorCheckBox.setChecked(false);
            professorCheckBox.setChecked(false);
        } else if (id == R.id.cb_associate_professor) {
            if (checkBox.isChecked()) {
                secondGroupSelection = titleCodes[5] + "_" + checkBox.getText().toString();
                associateProfessorCheckBox.setChecked(true);
            } else {
                secondGroupSelection = "";
                associateProfessorCheckBox.setChecked(false);
            }
            lecturerCheckBox.setChecked(false);
            professorCheckBox.setChecked(false);
        } else if (id == R.id.cb_professor) {
            if (checkBox.isChecked()) {
                secondGroupSelection = titleCodes[6] + "_" + checkBox.getText().toString();
                professorCheckBox.setChecked(true);
            } else {
                secondGroupSelection = "";
                professorCheckBox.setChecked(false);
            }
            associateProfessorCheckBox.setChecked(false);
            lecturerCheckBox.setChecked(false);
        } else if (id == R.id.cb_master_tutor) {
            if (checkBox.isChecked()) {
                // titleCodes[7] and [8] give codes 8 and 9 for the two boxes of the third group.
                thirdGroupSelection = titleCodes[7] + "_" + checkBox.getText().toString();
                masterTutorCheckBox.setChecked(true);
            } else {
                thirdGroupSelection = "";
                masterTutorCheckBox.setChecked(false);
            }
            doctoralSupervisorCheckBox.setChecked(false);
        } else if (id == R.id.cb_doctoral_supervisor) {
            if (checkBox.isChecked()) {
                thirdGroupSelection = titleCodes[8] + "_" + checkBox.getText().toString();
                doctoralSupervisorCheckBox.setChecked(true);
            } else {
                thirdGroupSelection = "";
                doctoralSupervisorCheckBox.setChecked(false);
            }
            masterTutorCheckBox.setChecked(false);
        }

        // TextUtils.isEmpty treats both null and "" as empty, so untouched groups and cleared
        // groups both count as no selection. Save is enabled if any one group has a value.
        if (TextUtils.isEmpty(firstGroupSelection) && TextUtils.isEmpty(secondGroupSelection) && TextUtils.isEmpty(thirdGroupSelection)) {
            setRightText(R.string.save, SiteResources.getTransparentColor(), true);
            hasSelection = false;
        } else {
            setRightText(R.string.save, SiteResources.getTextColorAlt(), true);
            hasSelection = true;
        }
    }

    @ClickTrack(desc = "选择职称-返回", medActionId = "2506")
    @Override
    public void onBackPressed() {
        // Overridden only so the tracking annotation has a method to mark; back handling is the
        // base class's.
        super.onBackPressed();
    }

    // Static bodies that the hand-woven closures of this class call.
    static void saveSelection(SelectJobTitleActivity target, View rightTextView, org.aspectj.lang.JoinPoint joinPoint) {
        target.onForward(rightTextView);
    }
    static void callSuperOnBackPressed(SelectJobTitleActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.onBackPressed();
    }
    static void toggleGroupOther(SelectJobTitleActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickGroupOtherTitle();
    }
}
