/*
 * Lets a user create, edit or delete one social-position record: organization name, position
 * title, start time and end time. The intent extra "personalinfotag" picks the mode, and mode 2
 * pre-fills the form from a serialized map and offers deletion. Text watchers and a weak-reference
 * handler copy the inputs into the four string fields and turn the save button on only when all
 * four are non-empty. Save sends those fields through the model's create or update call, and a
 * successful create, update or delete finishes with RESULT_OK. The result intent carries a "state"
 * string, the original "map" and, for create or update, a "newMap" holding the saved values.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.daldaro.basefeature.common.utils.DatePickerUtils;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.TextLimitUtils;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.widget.dialog.DialogHelper;
import com.daldaro.basefeature.common.widget.dialog.listener.DialogListenerAdapter;
import com.daldaro.widget.ContainsEmojiEditText;
import com.bigkoo.pickerview.TimePickerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 社会职务编辑界面
 */
public class SocietyOfficeActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /** 机构名称 */
    private TextView authorityNameTitle;
    private TextView authorityNameHint;
    private ContainsEmojiEditText authorityNameEdit;
    private TextView authorityNameSurplusNum;
    private RelativeLayout authorityNameLayout;

    /** 职位名称 */
    private TextView positionNameTitle;
    private TextView positionNameHint;
    private ContainsEmojiEditText positionNameEdit;
    private TextView positionNameSurplusNum;
    private RelativeLayout positionNameLayout;

    /** 开始时间 */
    private TextView startTimeView;
    private RelativeLayout startTimeLayout;

    /** 结束时间 */
    private TextView endTimeView;
    private RelativeLayout endTimeLayout;

    /** 保存按钮 */
    private Button saveButton;

    /**
     * Receives the messages that TextLimitUtils.bindTextLimit is given with tags 1 and 2, and
     * routes the trimmed input text back into organization or socialTitle.
     */
    private WeakActivityHandler handler = new WeakActivityHandler(this);

    /** 机构名称 */
    private String organization;

    /** 职位名称 */
    private String socialTitle;

    /** 开始时间 */
    private String startTime;

    /** 结束时间 */
    private String endTime;

    /** 确认弹窗 */
    DialogHelper confirmDialog = null;

    /** 新增或编辑标识 */
    private int mode = 1;

    /** 记录信息的id */
    String recordId;

    /** 记录 */
    HashMap recordMap = new HashMap();

    /** 请求模型 */
    SelectSurgeryModel model;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_society_office_base;
    }

    @Override
    protected void onInitView() {
        this.setTitleText(getString(R.string.social_position_base_feature));

        model = new SelectSurgeryModel();

        //机构名称
        authorityNameTitle = (TextView) findViewById(R.id.tv_authority_name_title);
        authorityNameHint = (TextView) findViewById(R.id.tv_authority_name_hint);
        authorityNameEdit = (ContainsEmojiEditText) findViewById(R.id.et_authority_name);
        authorityNameSurplusNum = (TextView) findViewById(R.id.tv_authority_name_surplus_num);
        authorityNameLayout = (RelativeLayout) findViewById(R.id.rl_authority_name);

        //职位名称
        positionNameTitle = (TextView) findViewById(R.id.tv_position_name_title);
        positionNameHint = (TextView) findViewById(R.id.tv_position_name_hint);
        positionNameEdit = (ContainsEmojiEditText) findViewById(R.id.et_position_name);
        positionNameSurplusNum = (TextView) findViewById(R.id.tv_position_name_surplus_num);
        positionNameLayout = (RelativeLayout) findViewById(R.id.rl_position_name);

        //开始时间、结束时间
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);

        saveButton = (Button) findViewById(R.id.btn_save);

        authorityNameLayout.setOnClickListener(this);
        positionNameLayout.setOnClickListener(this);

        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);

        saveButton.setOnClickListener(this);

        // On the site where SiteUtil.isYdSite() is true, the button starts with a drawable
        // background and the grey disabled text color, and refreshSaveState later switches only
        // its text color; on other sites the background is a site color and the text color is
        // never changed.
        if (SiteUtil.isYdSite()) {
            saveButton.setBackgroundResource(R.drawable.login_button_background);
            saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));

        } else {
            saveButton.setBackgroundColor(ContextCompat.getColor(this, SiteResources.getTextColorAlt()));
        }
    }

    @Override
    protected void onInitData() {
        confirmDialog = new DialogHelper(this);
        // A missing extra defaults to 1, the create mode; 2 is the edit mode, and submitForm
        // neither creates nor updates for any other value.
        mode = getIntent().getIntExtra("personalinfotag", 1);
        if (mode == 2) {
            // In edit mode the serialized map is kept as recordMap and returned unchanged as "map"
            // in every result intent, so the caller can find the old entry; in create mode an
            // empty map is returned instead.
            recordMap = (HashMap) getIntent().getSerializableExtra("map");
            fillFromMap();

            setRightText(R.string.delete_base_feature,R.color.color_909090, true);
        }

        // The watchers are attached after fillFromMap, so the setText calls made while pre-filling
        // do not run refreshSaveState through this watcher.
        startTimeView.addTextChangedListener(this);
        endTimeView.addTextChangedListener(this);
    }

    /**
     * Handles the title bar's right-hand "delete" action, which onInitData shows only in edit
     * mode; nothing is sent until the user confirms.
     */
    @ClickTrack
    @Override
    public void onForward(View v) {
        confirmDialog.showTwoButtonDialog(this, true, getString(R.string.are_you_sure_delete_this_info_base_feature),
                1, getString(R.string.common_confirm_text), getString(R.string.cancel),
                new DialogListenerAdapter() {

                    // Runs on the dialog's confirm button and sends only the common parameters
                    // plus the record id that fillFromMap read.
                    @Override
                    public void onOpen() {
                        Map<String, Object> params = RequestParams.buildCommonParams();
                        params.put("id", recordId);
                        model.deleteSocial(params, new SelectSurgeryModel.BaseCallBack() {

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String response) {
                                dismissLoadingDialog();
                                BaseResponseObject responseObject = RequestParams.parseResponse(response);

                                // On success the activity finishes with state "delete" and the
                                // original map, so the caller knows which entry to remove; a
                                // rejected response or a network failure only shows the
                                // delete-failed toast.
                                if (responseObject.getResponseStatus()) {
                                    ToastUtils.showToast(R.string.delete_success_base_feature);
                                    Intent intent = new Intent();
                                    intent.putExtra("state", "delete");
                                    intent.putExtra("map", recordMap);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    ToastUtils.showToast(R.string.delete_fail_base_feature);
                                }

                            }

                            @Override
                            public void onFailure(int errorCode) {
                                dismissLoadingDialog();
                                ToastUtils.showToast(R.string.delete_fail_base_feature);
                            }
                        });

                    }
                });
    }

    /**
     * Copies the passed record into both the fields and the views; MapUtils.getString is relied on
     * to return non-null, because length() and equals() are called on its results with no null
     * check.
     */
    private void fillFromMap(){
        recordId = MapUtils.getString(recordMap, "id");
        organization = MapUtils.getString(recordMap, "organization");
        authorityNameEdit.setText(organization);
        socialTitle = MapUtils.getString(recordMap, "socialTitle");
        positionNameEdit.setText(socialTitle);
        startTime = MapUtils.getString(recordMap, "startTime");
        // Values longer than seven characters are shown cut to their first seven, matching the
        // year-and-month picker, while startTime itself keeps the full stored value.
        startTimeView.setText(startTime.length()>7?startTime.substring(0,7):startTime);
        String upNow = MapUtils.getString(recordMap, "upNow");
        // An upNow flag of "1" marks an ongoing position: the end view shows "至今" and endTime
        // stays unset until refreshSaveState reads it back from the view.
        if (upNow.equals("1")) {
            endTimeView.setText("至今");
        } else {
            endTime = MapUtils.getString(recordMap, "endTime");
            endTimeView.setText(endTime.length()>7?endTime.substring(0,7):endTime);
        }

        // Binds the length limits for both inputs at once, because in edit mode the fields already
        // hold text; in create mode the binding happens only when a row is tapped.
        clickPositionName();
        clickAuthorityName();
    }

    /**
     * 提交表单
     */
    private void submitForm() {
        Map<String, Object> params = RequestParams.buildCommonParams();

        // Create sends the current user's customerId so the server knows the owner, while update
        // sends the record id; mode 2 never sends customerId.
        if (mode == 1) {
            params.put("customerId", new AbstractUserControl().getUserId());
        }else if (mode == 2) {
            params.put("id", recordId);
        }

        params.put("organization", organization);
        params.put("socialTitle", socialTitle);
        params.put("startTime", startTime);
        // endTime holds the end view's displayed text, so "至今" becomes upNow "1" with an empty
        // endTime, and any other value is sent as is with upNow "0".
        if ("至今".equals(endTime)) {
            params.put("upNow", "1");
            params.put("endTime", "");
        } else {
            params.put("upNow", "0");
            params.put("endTime", endTime);
        }

        if (mode == 1) {
            createRecord(params);
        }else if (mode == 2) {
            updateRecord(params);
        }
    }

    /**
     * 编辑社交任职记录
     * @param params 表单
     */
    private void updateRecord(Map params){

        // The loading dialog opens in onStart and closes in both onSuccess and onFailure; a
        // failure closes it silently, while a rejected response shows the server's message and
        // keeps the form open.
        model.updateSocial(params, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject responseObject = RequestParams.parseResponse(response);
                final String responseMessage = responseObject.getResponseMessage();
                if (responseObject.getResponseStatus()) {
                    Intent intent = new Intent();
                    intent.putExtra("state", "update");
                    // newMap rebuilds the record from the submitted fields with the same upNow and
                    // endTime rule as submitForm, and keeps the existing recordId as its id.
                    HashMap newMap = new HashMap();
                    newMap.put("organization", organization);
                    newMap.put("socialTitle", socialTitle);
                    newMap.put("startTime", startTime);
                    newMap.put("id", recordId);
                    if ("至今".equals(endTime)) {
                        newMap.put("upNow", "1");
                        newMap.put("endTime", "");
                    } else {
                        newMap.put("upNow", "0");
                        newMap.put("endTime", endTime);
                    }
                    intent.putExtra("map", recordMap);
                    intent.putExtra("newMap", newMap);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showToast(SocietyOfficeActivity.this, responseMessage);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 创建社交任职记录
     * @param params 表单
     */
    private void createRecord(Map params){

        // Same flow as updateRecord, except that the new record's id comes from the response.
        model.createSocial(params, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject responseObject = RequestParams.parseResponse(response);
                final String responseMessage = responseObject.getResponseMessage();
                if (responseObject.getResponseStatus()) {
                    Long responsePk = responseObject.getResponsePk();
                    Intent intent = new Intent();
                    intent.putExtra("state", "create");
                    HashMap newMap = new HashMap();
                    newMap.put("organization", organization);
                    newMap.put("socialTitle", socialTitle);
                    newMap.put("startTime", startTime);
                    // The id here is the Long primary key parsed from the response, not a String,
                    // so readers of newMap receive a different value type than in the update
                    // result.
                    newMap.put("id", responsePk);
                    if ("至今".equals(endTime)) {
                        newMap.put("upNow", "1");
                        newMap.put("endTime", "");
                    } else {
                        newMap.put("upNow", "0");
                        newMap.put("endTime", endTime);
                    }
                    intent.putExtra("map", recordMap);
                    intent.putExtra("newMap", newMap);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showToast(SocietyOfficeActivity.this, responseMessage);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both the start and end time views report here after a picker writes to them, which keeps the
     * time fields current.
     */
    @Override
    public void afterTextChanged(Editable s) {
        refreshSaveState();
    }

    /**
     * 处理保存按钮状态
     */
    private void refreshSaveState() {
        // Both names are trimmed, so input made only of spaces counts as empty; the time texts are
        // taken from the views exactly as shown.
        organization = authorityNameEdit.getText().toString().trim();
        socialTitle = positionNameEdit.getText().toString().trim();
        startTime = startTimeView.getText().toString();
        endTime = endTimeView.getText().toString();

        // The button is enabled only when all four values are non-empty; for example, a filled
        // form whose end view is blank leaves it disabled.
        if (!TextUtils.isEmpty(organization) && !TextUtils.isEmpty(socialTitle) && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            saveButton.setEnabled(true);
            if (SiteUtil.isYdSite()) {
                saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            }
        } else {
            saveButton.setEnabled(false);
            if (SiteUtil.isYdSite()) {
                saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));
            }
        }
    }

    /** 机构名称输入 */
    @ClickTrack
    public void clickAuthorityName() {
        // Message tag 1 makes the handler store the limited text as organization; the numeric
        // limits are passed through unchanged.
        TextLimitUtils.bindTextLimit(this, authorityNameEdit, authorityNameHint,authorityNameSurplusNum,100, 10, handler ,1);

    }

    /** 职位输入 */
    @ClickTrack
    public void clickPositionName() {
        // Message tag 2 routes this field's text into socialTitle, keeping it apart from tag 1.
        TextLimitUtils.bindTextLimit(this, positionNameEdit, positionNameHint,positionNameSurplusNum, 100, 10, handler ,2);
    }

    /** 开始时间 */
    @ClickTrack
    public void clickStartTime() {
        // Both time views and the current start value go to the picker, which writes into the
        // views; the text watchers then copy the new text into the fields.
        DatePickerUtils.showStartDatePicker(this, startTime,startTimeView, endTimeView,
                TimePickerView.Type.YEAR_MONTH);
    }

    /** 结束时间 */
    @ClickTrack
    public void clickEndTime() {
        DatePickerUtils.showEndDatePicker(this, endTime,startTimeView, endTimeView,
                TimePickerView.Type.YEAR_MONTH);
    }

    /** 保存 */
    @ClickTrack
    public void clickSave() {
        // submitForm uses the fields last set by refreshSaveState, not a fresh read of the views.
        submitForm();
    }

    @Override
    public void onClick(View v) {
        //机构名称
        if (v.getId() == R.id.rl_authority_name) {
            clickAuthorityName();

            //职位名称
        } else if (v.getId() == R.id.rl_position_name) {
            clickPositionName();
            //开始时间
        } else if (v.getId() == R.id.rl_start_time) {
            clickStartTime();

            //结束时间
        } else if (v.getId() == R.id.rl_end_time) {
            clickEndTime();

            //保存按钮
        } else if (v.getId() == R.id.btn_save) {
            clickSave();
        }
    }

    /**
     * The soft keyboard is hidden only when some view has focus, because the window token comes
     * from getCurrentFocus(); the base class then handles the back action.
     */
    @Override
    public void onBackward(View v) {
        //隐藏手机输入法
        if (SocietyOfficeActivity.this.getCurrentFocus() != null) {
            ((InputMethodManager) authorityNameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(SocietyOfficeActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }

        super.onBackward(v);
    }

    /**
     * Static, so it holds no implicit reference to the activity; the weak reference lets a
     * finished activity be collected even if messages are still queued.
     */
    private static class WeakActivityHandler extends Handler {
        private WeakReference<SocietyOfficeActivity> activityRef;

        public WeakActivityHandler(SocietyOfficeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are dropped.
            SocietyOfficeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // msg.obj is cast straight to String, so senders must put the text in obj; any
                // other what value is ignored.
                case 1:
                    activity.organization = (String) msg.obj;

                    //刷新保存按钮状态
                    activity.refreshSaveState();

                    break;
                case 2:
                    activity.socialTitle = (String) msg.obj;

                    //刷新保存按钮状态
                    activity.refreshSaveState();

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The BrowseTrack annotations mark browsing of this screen, with onStop using the BROWSE_END
     * trigger type; both methods otherwise only call super.
     */
    @Override
    @BrowseTrack
    public void onResume() {
        super.onResume();
    }
    @Override
    @BrowseTrack(triggerType = Event.BROWSE_END)
    public void onStop() {
        super.onStop();
    }

    // Static bodies that the hand-woven closures of this class call.
    static void showDeleteDialog(SocietyOfficeActivity target, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Each of these static methods forwards to the instance method of the same name on target
        // and ignores the join point it is given.
        target.onForward(v);
    }
    static void bindAuthorityInput(SocietyOfficeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickAuthorityName();
    }
    static void bindPositionInput(SocietyOfficeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickPositionName();
    }
    static void performSave(SocietyOfficeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickSave();
    }
    static void pickEndTime(SocietyOfficeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickEndTime();
    }
    static void pickStartTime(SocietyOfficeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickStartTime();
    }
}
