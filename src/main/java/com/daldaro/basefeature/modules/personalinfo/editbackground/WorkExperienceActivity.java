/*
 * Screen for creating or editing one work-experience record (place, unit, department, title, start
 * and end month) and sending it through SelectSurgeryModel. onInitData reads the mode from the
 * intent extra "personalinfotag"; in edit mode it prefills the views from the passed map, and the
 * text watchers copy that text into the backing fields. Each row opens a picker activity or date
 * picker, and onActivityResult writes the picked value into a field and its TextView.
 * onTextChanged re-reads all six TextViews on every change and gates the save button. submitRecord
 * builds the request and calls create or update, whose callbacks hand the old and new maps back
 * through setResult and finish.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.DatePickerUtils;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.widget.dialog.DialogHelper;
import com.daldaro.basefeature.common.widget.dialog.listener.DialogListenerAdapter;
import com.daldaro.basefeature.modules.selectandsearch.SelectJobTitleActivity;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作经历添加页面
 */
public class WorkExperienceActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private TextView addressText;
    private RelativeLayout addressLayout;
    private TextView hospitalText;
    private TextView cityIdText;
    private RelativeLayout hospitalLayout;
    private TextView departmentText;
    private RelativeLayout departmentLayout;

    private TextView positionText;
    private RelativeLayout positionLayout;
    private RelativeLayout startTimeLayout;

    private TextView startTimeText;
    private TextView endTimeText;
    private RelativeLayout endTimeLayout;

    private Button saveButton;//保存按钮

    /**
     * Starts empty and is rebuilt from scratch on each location pick; the watcher also overwrites
     * it with the displayed text.
     */
    private String address = "";//地址
    /**
     * cityId, provinceId and regionId are set only by the location picker result and are passed to
     * the hospital picker to scope it; in edit mode they stay null until a location is picked.
     */
    private String cityId;
    private String provinceId;
    private String regionId;
    private String hospitalName;//单位
    private String departmentName;//科室
    /**
     * Holds the raw title value from the picker or record, while the TextView shows
     * MapUtils.formatMedicalTitle of it, so the field and the visible text can differ.
     */
    private String medicalTitle;//职业资格

    /**
     * Both mirror their TextViews through onTextChanged, so they hold the displayed text, e.g.
     * "2015-03", or "至今" for an ongoing job.
     */
    private String startTime;//开始时间
    private String endTime;  //结束时间

    private List<HashMap> historyList = new ArrayList<>();
    SelectSurgeryModel surgeryModel;

    /**
     * In edit mode this is replaced by the intent's "map" extra; in create mode it stays this
     * empty map, and it is returned unchanged as "map" in every result intent.
     */
    HashMap recordMap = new HashMap();//数据源
    private List<HashMap> recordList = new ArrayList<>();
    private int mode = 1;//1:create,2:edit
    /**
     * Id of the record being edited, sent as "id" for update and delete; null in create mode.
     */
    String recordId;

    DialogHelper dialog = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_work_experience_base;
    }

    @Override
    protected void onInitView() {
        setTitleText(getString(R.string.work_experience_base_feature));
    }

    @Override
    protected void onInitData() {

        dialog = new DialogHelper(this);

        // Must run before fillFields: the watchers registered here turn the prefilled text into
        // address, hospitalName, departmentName, startTime and endTime, so untouched fields are
        // not submitted as null in edit mode.
        bindViews();

        surgeryModel = new SelectSurgeryModel();

        // A missing extra defaults to 1, so the screen opens in create mode.
        mode = getIntent().getIntExtra("personalinfotag", 1);
        if (mode == 2) {
            recordMap = (HashMap) getIntent().getSerializableExtra("map");
            recordId = MapUtils.getString(recordMap, "id");
            fillFields();
            // The delete text in the title bar is shown only in edit mode, and tapping it reaches
            // onForward.
            setRightText(R.string.delete_base_feature, R.color.color_909090, true);
        }
    }

    public void bindViews() {
        //地点
        addressText = (TextView) findViewById(R.id.tv_address);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
        //单位
        hospitalText = (TextView) findViewById(R.id.tv_hospital);
        cityIdText = (TextView) findViewById(R.id.tv_cityid);
        hospitalLayout = (RelativeLayout) findViewById(R.id.rl_hospital);
        //科室
        departmentText = (TextView) findViewById(R.id.tv_department);
        departmentLayout = (RelativeLayout) findViewById(R.id.rl_department);
        //职业资格
        positionText = (TextView) findViewById(R.id.tv_position);
        positionLayout = (RelativeLayout) findViewById(R.id.rl_position);
        //开始时间
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        //结束时间
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);

        //保存按钮
        saveButton = (Button) findViewById(R.id.btn_save);
        // The Yd site uses a drawable background with grey text that onTextChanged switches to
        // white when enabled; other sites get a flat site color with no text-color switching.
        if (SiteUtil.isYdSite()) {
            saveButton.setBackgroundResource(R.drawable.login_button_background);
            saveButton.setTextColor(ContextCompat.getColor(this,R.color.color_d5dae4));
        } else {
            saveButton.setBackgroundColor(ContextCompat
                    .getColor(this,
                            SiteResources.getTextColorAlt()));
        }
        addressLayout.setOnClickListener(this);
        hospitalLayout.setOnClickListener(this);
        departmentLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Every one of the six views reports to onTextChanged, so a change to any field
        // re-validates the whole form.
        addressText.addTextChangedListener(this);
        hospitalText.addTextChangedListener(this);
        departmentText.addTextChangedListener(this);
        positionText.addTextChangedListener(this);
        startTimeText.addTextChangedListener(this);
        endTimeText.addTextChangedListener(this);

    }

    @Override
    @ClickTrack
    public void onForward(View v) {
        // The delete request is sent only when the user confirms (onOpen). On success the result
        // carries state "delete" and the original recordMap so the caller can drop that entry; a
        // failed request or unsuccessful status shows a toast and keeps the screen open. The
        // loading dialog is shown before the request and dismissed in both onSuccess and
        // onFailure.
        DialogHelper.showTwoButtonDialog(this, true, getString(R.string.are_you_sure_delete_this_info_base_feature),
                1, getString(R.string.common_confirm_text), getString(R.string.cancel),
                new DialogListenerAdapter() {
                    @Override
                    public void onOpen() {
                        Map<String, Object> params = RequestParams.buildCommonParams();
                        params.put("id", recordId);

                        showLoadingDialog();
                        surgeryModel.deleteOccupation(params, new SelectSurgeryModel.BaseCallBack() {
                            @Override
                            public void onSuccess(String response) {
                                dismissLoadingDialog();
                                BaseResponseObject baseResponseObject = RequestParams.parseResponse(response);
                                boolean success = baseResponseObject.getResponseStatus();
                                if (success) {
                                    ToastUtils.show(getString(R.string.delete_success_base_feature));
                                    Intent intent = new Intent();
                                    intent.putExtra("state", "delete");
                                    intent.putExtra("map", recordMap);
                                    WorkExperienceActivity.this.setResult(RESULT_OK, intent);
                                    WorkExperienceActivity.this.finish();

                                } else {
                                    ToastUtils.show(getString(R.string.delete_fail_base_feature));
                                }
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFailure(int responseCode) {
                                dismissLoadingDialog();
                                ToastUtils.show(getString(R.string.delete_fail_base_feature));

                            }
                        });
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes 1 to 4 match those passed by clickAddress, clickHospital, clickDepartment
        // and clickPosition; cancelled or data-less results are ignored, leaving the previous
        // values.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case 1://选择地点
                    String regionName = data.getExtras().getString("regionName");
                    String cityName = data.getExtras().getString("cityName");
                    String provinceName = data.getExtras().getString("provinceName");
                    regionId = data.getExtras().getString("regionId");
                    cityId = data.getExtras().getString("cityId");
                    provinceId = data.getExtras().getString("provinceId");

                    // A missing or unparseable provinceId becomes 0, which skips the province
                    // name.
                    int provinceIdInt = ConvertUtils.toInt(provinceId, 0);
                    // Reset so a repeated pick does not append to the old text. Example: province
                    // "P", city "C", region "R" with an id outside the listed values gives "PCR";
                    // with a listed id it gives "CR".
                    address = "";
                    // 除直辖市、港澳台，未选择省市区，未找到省市id，其他都添加省
                    if(provinceIdInt != 110000 && provinceIdInt != 500000 && provinceIdInt != 310000 && provinceIdInt != 120000 && provinceIdInt != 0) {
                        if(provinceIdInt != 810000 && provinceIdInt != 710000 && provinceIdInt != 820000) {
                            if(StringUtils.isValidString(provinceName)) {
                                address = address + provinceName;
                            }
                        }
                    }
                    if(MapUtils.isNotEmpty(cityName)) {
                        address = address + cityName;
                    }
                    if(MapUtils.isNotEmpty(regionName)) {
                        address = address + regionName;
                    }
                    // setText fires onTextChanged, which re-reads address from this view and
                    // re-checks the 50-character limit.
                    addressText.setText(address);

                    break;
                case 2://选择单位
                    String hospitalId = data.getExtras().getString("hospitalId");
                    hospitalName = data.getExtras().getString("hospitalName");
                    hospitalText.setText(hospitalName);
                    break;
                case 3://选择科室
                    departmentName = data.getExtras().getString("departmentName");
                    departmentText.setText(departmentName);
                    break;
                case 4://选择职业资格
                    String medicalTitleValue = data.getExtras().getString("medicalTitle");
                    // An empty result keeps the earlier title, so backing out of the picker does
                    // not clear it.
                    if(MapUtils.isNotEmpty(medicalTitleValue)) {
                        medicalTitle = medicalTitleValue;
                        positionText.setText(MapUtils.formatMedicalTitle(medicalTitle));
                    }
                    break;
            }
        }
    }

    @ClickTrack
    public void clickAddress() {
        // Empty ids let the picker start without an area restriction; request code 1 routes the
        // result to the location case.
        ActivityNavigator.startSelectHospitalByArea(WorkExperienceActivity.this, "", "", "", "SelectAddress", 1);

    }


    @ClickTrack
    public void clickHospital() {

        // Passes the ids from the last location pick so the unit list is scoped to that area;
        // request code 2.
        ActivityNavigator.startSelectHospitalByArea(WorkExperienceActivity.this, cityId, provinceId, regionId, "SelectHospital", 2);
    }


    @ClickTrack
    public void clickDepartment() {
        // The last argument, 3, is the request code handled by the department case.
        ActivityNavigator.startSelectEducationMajor(WorkExperienceActivity.this, 2, 3);
    }


    @ClickTrack
    public void clickPosition() {
        Bundle bundle = new Bundle();
        bundle.putString("medicalTitle", medicalTitle);
        // The current title is passed in so the picker can show the existing choice; request code
        // 4.
        this.startActivityForResult(SelectJobTitleActivity.class, bundle, 4);
    }

    // 开始时间
    @ClickTrack
    public void clickStartTime() {
        // Date pickers get the current value and both the start and end TextViews; text they set
        // flows back into startTime and endTime through the watchers.
        DatePickerUtils.showStartTimePicker(WorkExperienceActivity.this, startTime, startTimeText, endTimeText, TimePickerView.Type.YEAR_MONTH);
    }


    @ClickTrack
    public void clickEndTime() {
        DatePickerUtils.showEndTimePicker(WorkExperienceActivity.this, endTime, startTimeText, endTimeText, TimePickerView.Type.YEAR_MONTH);
    }


    @ClickTrack
    public void clickSave() {
        // submitRecord runs no checks itself; it relies on onTextChanged keeping the button
        // disabled until all six fields are filled and within limits.
        submitRecord();//提交记录
    }


    private void fillFields() {
        // Reads the record keys "address", "unit", "startTime", "endTime", "upNow", "department"
        // and "medicalTitle".
        addressText.setText(MapUtils.getString(recordMap, "address"));
        cityIdText.setText(MapUtils.getString(recordMap, "id"));
        hospitalText.setText(MapUtils.getString(recordMap, "unit"));
        startTime = MapUtils.getString(recordMap, "startTime");
        if (StringUtils.isValidString(startTime)) {
            // Dates longer than seven characters are cut to year-month, e.g. "2015-03-01" shows as
            // "2015-03". The watcher then overwrites startTime with that text, so an update sends
            // "2015-03".
            startTimeText.setText(startTime.length() > 7 ? startTime.substring(0, 7) : startTime);
        }
        endTime = MapUtils.getString(recordMap, "endTime");
        // An empty endTime with upNow parsing to 1 shows "至今", which submitRecord turns back into
        // upNow "1" and an empty endTime. If upNow is 0 or unparseable and endTime is empty, the
        // end view stays blank and save stays disabled.
        if (!StringUtils.isValidString(endTime) && ConvertUtils.toInt(MapUtils.getString(recordMap, "upNow"), 0) == 1) {
            endTimeText.setText("至今");
        }else if(StringUtils.isValidString(endTime)) {
            endTimeText.setText(endTime.length() > 7 ? endTime.substring(0, 7) : endTime);
        }

        departmentText.setText(MapUtils.getString(recordMap, "department"));
        medicalTitle = MapUtils.getString(recordMap, "medicalTitle");
        // The field is set directly because the watcher reads the position view only into a local
        // and never writes this field.
        positionText.setText(MapUtils.formatMedicalTitle(medicalTitle));
    }


    /*
        * 上传表单记录数据
        * */
    private void submitRecord() {

        Map<String, Object> params = RequestParams.buildCommonParams();

        // Create requests carry the current user's id as customerId; edit requests carry the
        // record id instead.
        if (mode == 1) {
            AbstractUserControl userControl = new AbstractUserControl();
            String customerId = userControl.getUserId();
            params.put("customerId", customerId);
        } else if (mode == 2) {
            params.put("id", recordId);
        }

        params.put("unit", hospitalName);
        params.put("address", address);
        params.put("department", departmentName);
        params.put("medicalTitle", medicalTitle);
        params.put("startTime", startTime);
        // "至今" is sent as upNow "1" with an empty endTime; any other text is sent as upNow "0"
        // with the displayed month.
        if ("至今".equals(endTime)) {
            params.put("upNow", "1");
            params.put("endTime", "");
        } else {
            params.put("upNow", "0");
            params.put("endTime", endTime);
        }

        if (mode == 1) {
            createRecord(params);
        } else if (mode == 2) {
            updateRecord(params);

        }

    }

    private void updateRecord(Map params) {
        // On success the result carries state "update", the original map as "map" and a newMap
        // built from the current fields plus recordId, so the caller can replace the old entry. An
        // unsuccessful status shows the server message and stays on screen. The loading dialog
        // opens in onStart and closes after success handling or on failure; onFailure shows no
        // message.
        surgeryModel.updateOccupation(params, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onSuccess(String response) {
                BaseResponseObject baseResponseObject = RequestParams.parseResponse(response);
                String message = baseResponseObject.getResponseMessage();
                boolean success = baseResponseObject.getResponseStatus();

                if (success) {
                    Intent intentMap = new Intent();
                    intentMap.putExtra("state", "update");
                    HashMap newMap = new HashMap();
                    newMap.put("address", address);
                    newMap.put("unit", hospitalName);
                    newMap.put("startTime", startTime);
                    newMap.put("department", departmentName);
                    newMap.put("medicalTitle", medicalTitle);
                    newMap.put("id", recordId);

                    if ("至今".equals(endTime)) {
                        newMap.put("upNow", "1");
                        newMap.put("endTime", "");
                    } else {
                        newMap.put("upNow", "0");
                        newMap.put("endTime", endTime);
                    }
                    intentMap.putExtra("map", recordMap);
                    intentMap.putExtra("newMap", newMap);
                    WorkExperienceActivity.this.setResult(RESULT_OK, intentMap);
                    WorkExperienceActivity.this.finish();

                } else {
                    ToastUtils.showWithContext(WorkExperienceActivity.this, message);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailure(int responseCode) {
                dismissLoadingDialog();
            }
        });

    }


    private void createRecord(Map params) {
        surgeryModel.createOccupation(params, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onSuccess(String response) {
                BaseResponseObject baseResponseObject = RequestParams.parseResponse(response);
                String message = baseResponseObject.getResponseMessage();
                boolean success = baseResponseObject.getResponseStatus();

                if (success) {
                    // The new record's id comes from the response primary key and is stored in
                    // newMap as a Long, whereas update stores the String recordId.
                    Long responsePk = baseResponseObject.getResponsePk();
                    LogUtils.info("------------responsePk=", responsePk + "");
                    Intent intentMap = new Intent();
                    intentMap.putExtra("state", "create");
                    HashMap newMap = new HashMap();
                    newMap.put("address", address);
                    newMap.put("unit", hospitalName);
                    newMap.put("startTime", startTime);
                    newMap.put("department", departmentName);
                    newMap.put("medicalTitle", medicalTitle);
                    newMap.put("id", responsePk);
                    if ("至今".equals(endTime)) {
                        newMap.put("upNow", "1");
                        newMap.put("endTime", "");
                    } else {
                        newMap.put("upNow", "0");
                        newMap.put("endTime", endTime);
                    }
                    // In create mode this is still the empty map set at field initialization.
                    intentMap.putExtra("map", recordMap);
                    intentMap.putExtra("newMap", newMap);
                    WorkExperienceActivity.this.setResult(RESULT_OK, intentMap);
                    WorkExperienceActivity.this.finish();

                } else {
                    ToastUtils.showWithContext(WorkExperienceActivity.this, message);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailure(int responseCode) {
                dismissLoadingDialog();
            }
        });

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // All six views are re-read on every call, whichever one changed, so each field always
        // reflects its displayed text.
        address = addressText.getText().toString();
        hospitalName = hospitalText.getText().toString();
        departmentName = departmentText.getText().toString();
        // A local, so the medicalTitle field keeps the picker's raw value; this copy only decides
        // whether save is enabled.
        String medicalTitle = positionText.getText().toString();
        startTime = startTimeText.getText().toString();
        endTime = endTimeText.getText().toString();
        // Limits are checked in order and only the first violation is reported. For example, a
        // 51-character address with a 101-character unit shows only the address toast. Each
        // violation disables save, and the toast repeats on every change while the text stays too
        // long.
        if (address != null && address.length() > 50) {
            ToastUtils.show("地点长度不能超过50个字");
            saveButton.setEnabled(false);
        } else if(hospitalName != null && hospitalName.length() > 100) {
            ToastUtils.show("单位长度不能超过100个字");
            saveButton.setEnabled(false);
        } else if(departmentName != null && departmentName.length() > 25) {
            ToastUtils.show("科室长度不能超过25个字");
            saveButton.setEnabled(false);
        } else if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(hospitalName)
                && !TextUtils.isEmpty(departmentName) && !TextUtils.isEmpty(medicalTitle)
                && !TextUtils.isEmpty(startTime)
                && !TextUtils.isEmpty(endTime)) {
            saveButton.setEnabled(true);//设置可以点击
            if (SiteUtil.isYdSite()) {
                saveButton.setTextColor(ContextCompat.getColor(this,R.color.color_FFFFFF));
            }
        } else {
            saveButton.setEnabled(false);
            if (SiteUtil.isYdSite()) {
                saveButton.setTextColor(ContextCompat.getColor(this,R.color.color_d5dae4));
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @BrowseTrack
    @Override
    public void onResume() {
        // These lifecycle overrides only call super; the BrowseTrack annotations carry the
        // tracking, with onStop's marked as BROWSE_END.
        super.onResume();
    }

    @BrowseTrack(triggerType = Event.BROWSE_END)
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {

        // Routes each row tap to its ClickTrack-annotated click method, so tracking runs for every
        // row and the save button.
        if (v.getId() == R.id.rl_address) {
            clickAddress();
        } else if (v.getId() == R.id.rl_hospital) {
            clickHospital();
        } else if (v.getId() == R.id.rl_department) {
            clickDepartment();
        } else if (v.getId() == R.id.rl_position) {
            clickPosition();
        } else if (v.getId() == R.id.rl_start_time) {
            clickStartTime();
        } else if (v.getId() == R.id.rl_end_time) {
            clickEndTime();
        } else if (v.getId() == R.id.btn_save) {
            clickSave();
        }

    }

    // Static bodies that the hand-woven closures of this class call.
    static void showDeleteConfirm(WorkExperienceActivity target, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Each static helper takes the activity and an AspectJ JoinPoint and forwards to the
        // matching instance method; this one passes the tapped view on to onForward.
        target.onForward(v);
    }
    static void openAddressPicker(WorkExperienceActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickAddress();
    }
    static void openDepartmentPicker(WorkExperienceActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickDepartment();
    }
    static void openEndTimePicker(WorkExperienceActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickEndTime();
    }
    static void openHospitalPicker(WorkExperienceActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickHospital();
    }
    static void openPositionPicker(WorkExperienceActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickPosition();
    }
    static void openStartTimePicker(WorkExperienceActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickStartTime();
    }
    static void saveFromClick(WorkExperienceActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickSave();
    }
}
