/*
 * Lets the user create or edit one education record (area, school, major, degree, start and end
 * month) and returns the outcome to the caller as the activity result. The intent extra
 * "personalinfotag" picks the mode: 1 starts from an empty form, while 2 fills the form from a
 * serialized "map" and offers delete. Area, school and major come back from picker activities
 * through onActivityResult, and degree and dates come from in-page pickers. Every text change runs
 * afterTextChanged, which copies all six texts back into the string fields and gates the save
 * button. Save sends the fields through SelectSurgeryModel, and on success the activity finishes
 * with a "state" plus the old and new maps.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import android.app.Activity;
import android.content.Intent;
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
import com.daldaro.basefeature.common.utils.KeyBoardManager;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.widget.dialog.DialogHelper;
import com.daldaro.basefeature.common.widget.dialog.listener.DialogListenerAdapter;
import com.daldaro.basefeature.common.pagecode.AppCache;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.daldaro.commlibrary.StringUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener and text watcher; onClick routes taps by view id, and one
 * watcher instance serves all six value views.
 */
public class EducationBackgroundActivity extends BaseActivity
        implements TextWatcher, View.OnClickListener {

    private TextView educationCityView;
    private RelativeLayout educationCityLayout;
    private TextView schoolNameView;
    private RelativeLayout schoolNameLayout;
    private TextView educationMajorView;
    private RelativeLayout educationMajorLayout;
    TextView educationDegreesView;
    private RelativeLayout educationDegreesLayout;
    private TextView startTimeView;
    private RelativeLayout startTimeLayout;
    private TextView endTimeView;
    private RelativeLayout endTimeLayout;
    private Button saveButton;

    /**
     * Server id of the record being edited, read in fillFields and sent as "id" by update and
     * delete; it stays null in create mode.
     */
    String recordId;
    /**
     * In edit mode this is the caller's record, replaced by the intent's "map" extra. It goes back
     * unchanged as the "map" extra on every success. In create mode it stays this empty map.
     */
    HashMap recordMap = new HashMap();

    /**
     * Ids and names of the chosen area. provinceId is set only by the area picker result, and
     * cityName is overwritten by afterTextChanged with the whole area label shown in the view.
     */
    private String cityId, provinceId, cityName;
    private String regionId, regionName;
    private String schoolId, schoolName;
    private String majorId, majorName;
    /**
     * The degree id is set only by fillFields or the degree picker; the name is also refreshed
     * from the degree view by afterTextChanged.
     */
    String educationIdTemp, educationNameTemp;

    /**
     * Start and end month as last copied from their views; endTimeTemp holds the "至今" text when
     * the end is open, which submitRecord turns into upNow "1".
     */
    private String startTimeTemp, endTimeTemp;

    /**
     * Read from the intent in onInitData. submitRecord sends a request only for 1 or 2, so any
     * other value builds params and then sends nothing.
     */
    private int pageMode = 1;//默认状态，1：新建；2：编辑
    SelectSurgeryModel model;

    /**
     * Created in onInitData, so onForward depends on onInitData having run first.
     */
    DialogHelper dialogHelper = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_education_background_base;
    }

    @Override
    protected void onInitView() {

        setTitleText(getString(R.string.education_base_feature));

        model = new SelectSurgeryModel();

        educationCityView = ((TextView) findViewById(R.id.tv_education_city));
        educationCityLayout = ((RelativeLayout) findViewById(R.id.rl_education_city));
        schoolNameView = ((TextView) findViewById(R.id.tv_school_name));
        schoolNameLayout = ((RelativeLayout) findViewById(R.id.rl_school_name));
        educationMajorView = ((TextView) findViewById(R.id.tv_education_major));
        educationMajorLayout = ((RelativeLayout) findViewById(R.id.rl_education_major));
        educationDegreesView = ((TextView) findViewById(R.id.tv_education_degrees));
        educationDegreesLayout = ((RelativeLayout) findViewById(R.id.rl_education_degrees));
        startTimeView = ((TextView) findViewById(R.id.tv_start_time));
        startTimeLayout = ((RelativeLayout) findViewById(R.id.rl_start_time));
        endTimeView = ((TextView) findViewById(R.id.tv_end_time));
        endTimeLayout = ((RelativeLayout) findViewById(R.id.rl_end_time));
        saveButton = ((Button) findViewById(R.id.btn_save));

        // When SiteUtil.isYdSite() holds, the button gets a drawable and grey text, and
        // afterTextChanged later switches that text between white and grey; other sites only get a
        // background colour from SiteResources.
        if (SiteUtil.isYdSite()){
            saveButton.setBackgroundResource(R.drawable.login_button_background);
            saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));
        } else {
            saveButton.setBackgroundColor(ContextCompat.getColor(this, SiteResources.getTextColorAlt()));
        }

        // All six rows and the save button share this activity as listener, and onClick tells them
        // apart by id.
        educationCityLayout.setOnClickListener(this);
        schoolNameLayout.setOnClickListener(this);
        educationMajorLayout.setOnClickListener(this);
        educationDegreesLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);

    }


    @Override
    protected void onInitData() {

        dialogHelper = new DialogHelper(this);

        // A missing extra falls back to 1, so the page opens in create mode.
        pageMode = getIntent().getIntExtra("personalinfotag", 1);
        if (pageMode == 2) {

            // fillFields reads from this map right away, so edit mode needs the "map" extra to be
            // present.
            recordMap = (HashMap) getIntent().getSerializableExtra("map");

            // Runs before the text watchers are added below, so filling the views does not trigger
            // afterTextChanged; until the first edit, the string fields keep the values read from
            // the map.
            fillFields();

            // The right title action appears only when editing, and its click arrives in
            // onForward.
            setRightText(R.string.delete_base_feature, R.color.color_909090, true);
        }

        // From here on, any text set on these views by pickers, onActivityResult or
        // DatePickerUtils passes through afterTextChanged.
        educationCityView.addTextChangedListener(this);
        schoolNameView.addTextChangedListener(this);
        educationMajorView.addTextChangedListener(this);
        educationDegreesView.addTextChangedListener(this);
        startTimeView.addTextChangedListener(this);
        endTimeView.addTextChangedListener(this);
    }

    /**
     * Request codes match the navigators below: 1 is the area picker, 2 the school picker and 3
     * the major picker. A result that is not RESULT_OK, or that has null data, leaves every field
     * as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        String cityNameTemp = "";

        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    regionName = data.getExtras().getString("regionName");
                    regionId = data.getExtras().getString("regionId");
                    cityName = data.getExtras().getString("cityName");
                    cityId = data.getExtras().getString("cityId");
                    provinceId = data.getExtras().getString("provinceId");

                    // The label joins province, city and district with no separator and skips
                    // empty parts; for example, province "A", an empty city and district "C" give
                    // "AC". Setting it on the view triggers afterTextChanged, which copies this
                    // joined label into cityName.
                    String provinceName = data.getExtras().getString("provinceName");
                    String pName = "";
                    if (MapUtils.isNotEmpty(provinceName)) {
                        pName = pName + provinceName;
                    }
                    if (MapUtils.isNotEmpty(cityName)) {
                        pName = pName + cityName;
                    }
                    if (MapUtils.isNotEmpty(regionName)) {
                        pName = pName + regionName;
                    }
                    cityNameTemp = pName;

                    educationCityView.setText(cityNameTemp);

                    break;
                case 2:
                    schoolName = data.getExtras().getString("schoolName");
                    schoolId = data.getExtras().getString("schoolId");
                    // Setting the view text makes afterTextChanged copy the name back into
                    // schoolName; schoolId is kept only from the extra.
                    schoolNameView.setText(schoolName);

                    break;
                case 3:
                    // The picker returns the major's name under "majorTitle", not under
                    // "majorName".
                    majorName = data.getExtras().getString("majorTitle");
                    majorId = data.getExtras().getString("majorId");
                    educationMajorView.setText(majorName);

                    break;
            }
        }
    }

    /**
     * 填充待编辑字段
     */
    private void fillFields() {
        // The keys read here are the same ones submitRecord sends and the result maps return, such
        // as "university" and "districtId".
        recordId = MapUtils.getString(recordMap, "id");
        cityId = MapUtils.getString(recordMap, "cityId");
        cityName = MapUtils.getString(recordMap, "city");
        regionId = MapUtils.getString(recordMap, "districtId");
        regionName = MapUtils.getString(recordMap, "district");
        schoolId = MapUtils.getString(recordMap, "universityId");
        schoolName = MapUtils.getString(recordMap, "university");
        educationIdTemp = MapUtils.getString(recordMap, "educationId");
        educationNameTemp = MapUtils.getString(recordMap, "education");
        majorId = MapUtils.getString(recordMap, "majorId");
        majorName = MapUtils.getString(recordMap, "major");
        educationCityView.setText(cityName);
        schoolNameView.setText(schoolName);
        educationMajorView.setText(majorName);
        educationDegreesView.setText(educationNameTemp);
        startTimeTemp = MapUtils.getString(recordMap, "startTime");
        // Only the first seven characters, the year-month part, are shown; for example,
        // "2015-09-01" shows as "2015-09". startTimeTemp keeps the full value until
        // afterTextChanged copies the shortened view text back.
        startTimeView.setText(startTimeTemp.length() > 7 ? startTimeTemp.substring(0, 7) : startTimeTemp);
        // This runs from onInitData, before endTimeTemp is assigned anywhere else. An upNow of 1
        // shows "至今", with 0 as the fallback when upNow can't be read. Otherwise endTime is read
        // and shortened the same way as the start time.
        if (!StringUtils.isValidString(endTimeTemp) && ConvertUtils.toInt(MapUtils.getString(recordMap, "upNow"), 0) == 1) {
            endTimeView.setText("至今");
        } else {
            endTimeTemp = MapUtils.getString(recordMap, "endTime");
            endTimeView.setText(endTimeTemp.length() > 7 ? endTimeTemp.substring(0, 7) : endTimeTemp);
        }
    }

    @Override
    @ClickTrack
    public void onForward(View view) {
        // Reached from the right title action shown in edit mode. The delete request is built only
        // inside the dialog's onOpen callback.
        dialogHelper.showTwoButtonDialog(EducationBackgroundActivity.this, true,
                EducationBackgroundActivity.this.getString(R.string.are_you_sure_delete_this_info_base_feature),
                1,
                getString(R.string.common_confirm_text),
                getString(R.string.cancel),
                new DialogListenerAdapter() {
                    @Override
                    public void onOpen() {

                        Map<String, Object> params = RequestParams.buildCommonParams();
                        // Delete needs only the record id on top of the common params. The loading
                        // dialog is shown here because this callback's onStart is empty.
                        params.put("id", recordId);
                        showLoadingDialog();
                        model.deleteEducation(params, new SelectSurgeryModel.BaseCallBack() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String response) {
                                dismissLoadingDialog();
                                BaseResponseObject baseResponseObject = RequestParams.parseResponse(response);
                                String responseMessage = baseResponseObject.getResponseMessage();
                                if (baseResponseObject.getResponseStatus()) {
                                    ToastUtils.show(R.string.delete_success_base_feature);
                                    // On success the caller gets "state" "delete" together with
                                    // the original record map.
                                    Intent intent = new Intent();
                                    intent.putExtra("state", "delete");
                                    intent.putExtra("map", recordMap);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                } else {
                                    // A false response status and a transport failure both end in
                                    // the same delete-failed toast.
                                    ToastUtils.show(R.string.delete_fail_base_feature);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode) {
                                dismissLoadingDialog();
                                ToastUtils.show(R.string.delete_fail_base_feature);
                            }
                        });
                    }

                });
    }

    /**
     * 提交编辑数据
     */
    private void submitRecord() {

        // Create sends the current user's customerId and edit sends the record id. Both then add
        // the same set of fields.
        Map<String, Object> params = RequestParams.buildCommonParams();
        if (pageMode == 1) {
            params.put("customerId", (new AbstractUserControl()).getUserId());
        } else if (pageMode == 2) {
            params.put("id", recordId);
        }
        params.put("cityId", cityId);
        params.put("city", cityName);
        params.put("districtId", regionId);
        params.put("district", regionName);
        params.put("universityId", schoolId);
        params.put("university", schoolName);
        params.put("educationId", educationIdTemp);
        params.put("education", educationNameTemp);

        params.put("majorId", majorId);
        params.put("major", majorName);

        params.put("startTime", startTimeTemp);
        params.put("endTime", endTimeTemp);
        // An end text of "至今" sends upNow "1"; the endTime param still carries that same text.
        if ("至今".equals(endTimeTemp)) {
            params.put("upNow", "1");
        } else {
            params.put("upNow", "0");
        }

        // Other modes build params but send nothing.
        if (pageMode == 1) {
            createRecord(params);
        } else if (pageMode == 2) {
            updateRecord(params);
        }

    }

    /**
     * The loader is shown in onStart. On success, the result has "state" "update", the original
     * map as "map" and the edited values as "newMap". A false status toasts the server's message,
     * while a transport failure only hides the loader.
     */
    private void updateRecord(Map params) {
        model.updateEducation(params, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject baseResponseObject = RequestParams.parseResponse(response);
                String responseMessage = baseResponseObject.getResponseMessage();
                if (baseResponseObject.getResponseStatus()) {
                    Intent intent = new Intent();
                    intent.putExtra("state", "update");
                    HashMap newMap = new HashMap();
                    newMap.put("cityId", cityId);
                    newMap.put("city", cityName);
                    newMap.put("districtId", regionId);
                    newMap.put("district", regionName);
                    newMap.put("universityId", schoolId);
                    newMap.put("university", schoolName);
                    newMap.put("educationId", educationIdTemp);
                    newMap.put("education", educationNameTemp);
                    newMap.put("majorId", majorId);
                    newMap.put("major", majorName);
                    newMap.put("startTime", startTimeTemp);
                    newMap.put("id", recordId);
                    // An open end is stored as upNow "1" with an empty endTime, the shape
                    // fillFields reads back; for example, "至今" becomes upNow "1" and endTime "".
                    if ("至今".equals(endTimeTemp)) {
                        newMap.put("upNow", "1");
                        newMap.put("endTime", "");
                    } else {
                        newMap.put("upNow", "0");
                        newMap.put("endTime", endTimeTemp);
                    }
                    intent.putExtra("map", recordMap);
                    intent.putExtra("newMap", newMap);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show(EducationBackgroundActivity.this, responseMessage);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Same flow as updateRecord, except that newMap's "id" is the primary key returned by the
     * server as a Long, and "map" is the empty create-mode map.
     */
    private void createRecord(Map params) {
        model.createEducation(params, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject baseResponseObject = RequestParams.parseResponse(response);
                String responseMessage = baseResponseObject.getResponseMessage();
                if (baseResponseObject.getResponseStatus()) {
                    Long newId = baseResponseObject.getResponsePk();
                    Intent intent = new Intent();
                    intent.putExtra("state", "create");
                    HashMap newMap = new HashMap();
                    newMap.put("cityId", cityId);
                    newMap.put("city", cityName);
                    newMap.put("districtId", regionId);
                    newMap.put("district", regionName);
                    newMap.put("universityId", schoolId);
                    newMap.put("university", schoolName);
                    newMap.put("educationId", educationIdTemp);
                    newMap.put("education", educationNameTemp);
                    newMap.put("majorId", majorId);
                    newMap.put("major", majorName);
                    newMap.put("startTime", startTimeTemp);
                    newMap.put("id", newId);
                    newMap.put("endTime", endTimeTemp);
                    // Replaces the endTime put just above: an open end becomes an empty string
                    // with upNow "1".
                    if ("至今".equals(endTimeTemp)) {
                        newMap.put("upNow", "1");
                        newMap.put("endTime", "");
                    } else {
                        newMap.put("upNow", "0");
                        newMap.put("endTime", endTimeTemp);
                    }
                    intent.putExtra("map", recordMap);
                    intent.putExtra("newMap", newMap);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show(EducationBackgroundActivity.this, responseMessage);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Only afterTextChanged does work; this hook and onTextChanged are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs for any of the six views, whichever one changed, and re-reads all six texts into the
     * fields. Lengths are then checked in order: city over 50, school over 50, major over 25. The
     * first limit exceeded toasts and disables save, so a 51-character school name blocks saving
     * even when every field is filled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        cityName = educationCityView.getText().toString();
        schoolName = schoolNameView.getText().toString();
        majorName = educationMajorView.getText().toString();
        educationNameTemp = educationDegreesView.getText().toString();
        startTimeTemp = startTimeView.getText().toString();
        endTimeTemp = endTimeView.getText().toString();
        if (cityName != null && cityName.length() > 50) {
            ToastUtils.show("就读城市长度不能超过50个字");
            saveButton.setEnabled(false);
        } else if (schoolName != null && schoolName.length() > 50) {
            ToastUtils.show("学校名称长度不能超过50个字");
            saveButton.setEnabled(false);
        } else if (majorName != null && majorName.length() > 25) {
            ToastUtils.show("所学专业长度不能超过25个字");
            saveButton.setEnabled(false);
        } else {
            // Save is enabled only when all six texts are non-empty. The degree id itself is not
            // checked, only the degree name.
            if (!TextUtils.isEmpty(cityName)
                    && !TextUtils.isEmpty(schoolName)
                    && !TextUtils.isEmpty(majorName)
                    && !TextUtils.isEmpty(educationNameTemp)
                    && !TextUtils.isEmpty(startTimeTemp)
                    && !TextUtils.isEmpty(endTimeTemp)) {
                saveButton.setEnabled(true);
                // Under isYdSite the text colour follows the enabled state, white when enabled and
                // grey when not; other sites leave the colour alone.
                if (SiteUtil.isYdSite()){
                    saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
                }

            } else {
                saveButton.setEnabled(false);
                if (SiteUtil.isYdSite()){
                    saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));
                }

            }
        }
    }

    /**
     * Request code 1 matches the area branch of onActivityResult, and the current area ids are
     * passed along.
     */
    @ClickTrack
    public void clickEducationCity() {
        ActivityNavigator
                .startSelectHospitalByArea(EducationBackgroundActivity.this, cityId, provinceId, regionId, "SelectAddress", 1);
    }

    /**
     * Request code 2 matches the school branch; the current area ids go along with a leading
     * argument of 1.
     */
    @ClickTrack
    public void clickSchoolName() {
        ActivityNavigator
                .startSelectHospitalByEducation(1, EducationBackgroundActivity.this, cityId, provinceId, regionId, "SelectSchool", 2);
    }

    @ClickTrack
    public void clickEducationMajor() {
        // Request code 3 matches the major branch of onActivityResult.
        ActivityNavigator
                .startSelectEducationMajor(EducationBackgroundActivity.this, 0, 3);
    }

    @ClickTrack
    public void clickEducationDegrees() {
        // An empty cached list starts a load instead of opening a picker, so nothing opens on this
        // tap and the user has to tap again after loading.
        if (AppCache.educationDegreeList != null && AppCache.educationDegreeList.size() == 0) {
            loadEducationDegrees();
        } else {
            OptionsPickerView pvInfo = null;
            // Any soft keyboard that is showing is hidden before the picker opens.
            KeyBoardManager manager = new KeyBoardManager(this, educationCityView);
            if (manager.isKeyBoardShown()) {
                manager.hideKeyBoard();
            }
            pvInfo = new OptionsPickerView(this);
            ArrayList<String> items = new ArrayList<String>();
            // Items keep the cache order, so a picker index maps back to the same cache entry in
            // onOptionsSelect.
            for (int i = 0; i < AppCache.educationDegreeList.size(); i++) {
                HashMap data = (HashMap) AppCache.educationDegreeList.get(i);
                items.add(MapUtils.getString(data, "educationName"));
            }

            pvInfo.setPicker(items);
            pvInfo.setCyclic(false, true, true);
            // Preselects the row whose name equals the current degree. With no match, or with no
            // current degree, index 1 (the second item) is used; for example, a current degree
            // equal to the item at index 3 preselects 3.
            if (MapUtils.isNotEmpty(educationNameTemp)) {
                boolean positionFound = false;
                int tempPosition = 1;
                for (int i = 0; i < items.size(); i++) {
                    String currentInfoName = items.get(i);
                    if (educationNameTemp.equals(currentInfoName)) {
                        tempPosition = i;
                        positionFound = true;
                        break;
                    }
                }
                if (positionFound) {
                    pvInfo.setSelectOptions(tempPosition, 1, 1);
                } else {
                    pvInfo.setSelectOptions(1, 1, 1);
                }
            } else {
                pvInfo.setSelectOptions(1, 1, 1);
            }

            pvInfo.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int pos1, int pos2, int pos3) {
                    // pos1 indexes the cache directly. Setting the view text makes
                    // afterTextChanged re-read the name, while the id is stored only here.
                    HashMap data = (HashMap) AppCache.educationDegreeList.get(pos1);
                    educationIdTemp = MapUtils.getString(data, "id");
                    educationNameTemp = MapUtils.getString(data, "educationName");
                    educationDegreesView.setText(educationNameTemp);
                }
            });
            pvInfo.show();
        }
    }

    @ClickTrack
    public void clickStartTime() {
        // The current start value and both time views go to DatePickerUtils at year-month
        // granularity; any text it sets on a view reaches the fields through afterTextChanged.
        DatePickerUtils.showStartTimePicker(EducationBackgroundActivity.this, startTimeTemp, startTimeView, endTimeView, TimePickerView.Type.YEAR_MONTH);
    }

    @ClickTrack
    public void clickEndTime() {
        // Mirrors clickStartTime but passes the current end value, which may be "至今".
        DatePickerUtils.showEndTimePicker(EducationBackgroundActivity.this, endTimeTemp, startTimeView, endTimeView, TimePickerView.Type.YEAR_MONTH);
    }

    @ClickTrack
    public void clickSave() {
        submitRecord();//提交编辑数据
    }

    /**
     * Asks for up to 1000 rows from offset 0. On a true status, the static
     * AppCache.educationDegreeList is replaced with "data_list", so later taps reuse it. A false
     * status changes nothing, and a failure toasts the no-network message.
     */
    public void loadEducationDegrees() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("firstResult", "0");
        params.put("maxResult", "1000");
        showLoadingDialog();

        // The loading dialog is shown both just above and again in onStart; either success or
        // failure dismisses it.
        model.getEducationMapList(params, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject baseResponseObject = RequestParams.parseResponse(response);
                if (baseResponseObject.getResponseStatus()) {
                    AppCache.educationDegreeList = (List) baseResponseObject.getResponseData().get("data_list");
                }
            }

            @Override
            public void onFailure(int errorCode) {
                dismissLoadingDialog();
                ToastUtils.show(R.string.no_network_base_feature);
            }
        });
    }

    @Override
    @BrowseTrack
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @BrowseTrack(triggerType = Event.BROWSE_END)
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {

        // Each id goes to its click method; taps on views without a listed id are ignored.
        if (v.getId() == R.id.rl_education_city) {
            clickEducationCity();
        } else if (v.getId() == R.id.rl_school_name) {
            clickSchoolName();
        } else if (v.getId() == R.id.rl_education_major) {
            clickEducationMajor();
        } else if (v.getId() == R.id.rl_education_degrees) {
            clickEducationDegrees();
        } else if (v.getId() == R.id.rl_start_time) {
            clickStartTime();
        } else if (v.getId() == R.id.rl_end_time) {
            clickEndTime();
        } else if (v.getId() == R.id.btn_save) {
            clickSave();
        }
    }

    // Static bodies that the hand-woven closures of this class call.
    static void showDeleteDialog(EducationBackgroundActivity target, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // Forwards straight to onForward, the delete confirmation.
        target.onForward(view);
    }
    static void aroundBody0(EducationBackgroundActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // This and the following bodies each forward to one click method, in the order onClick
        // routes them: area, school, major, degree, start time, end time, save.
        target.clickEducationCity();
    }
    static void aroundBody1(EducationBackgroundActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickSchoolName();
    }
    static void aroundBody2(EducationBackgroundActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickEducationMajor();
    }
    static void aroundBody3(EducationBackgroundActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickEducationDegrees();
    }
    static void aroundBody4(EducationBackgroundActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickStartTime();
    }
    static void aroundBody5(EducationBackgroundActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickEndTime();
    }
    static void aroundBody6(EducationBackgroundActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickSave();
    }
}
