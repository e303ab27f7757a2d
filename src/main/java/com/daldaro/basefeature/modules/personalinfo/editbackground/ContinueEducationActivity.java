/*
 * Creates or edits one continuing-education record. The intent extra "personalinfotag" picks
 * create mode (1, the default) or edit mode (2); in edit mode the record map passed as "map"
 * prefills three text inputs and two year-month labels. Every text change ends in
 * updateSaveButton, which copies the on-screen values into the organization, description,
 * certificate, startTime and endTime fields and enables saving only when all but certificate are
 * non-empty. Saving sends those fields through SelectSurgeryModel as a create or update, and edit
 * mode also offers a confirmed delete. Each successful server call returns RESULT_OK with a
 * "state" extra and finishes.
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
import android.view.Window;
import android.view.WindowManager;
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
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.widget.ContainsEmojiEditText;
import com.bigkoo.pickerview.TimePickerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 继续教育(base)
 */
public class ContinueEducationActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    /**
     * 用于消息传递
     */
    private final static int MSG_ADDRESSEE = 1;
    /**
     * Like MSG_ADDRESSEE, these are message codes given to TextLimitUtils and handled in
     * ActivityHandler: MSG_ADDRESSEE stores the organization text, AUDIT the training description,
     * IDENTITY_CARD the certificate text.
     */
    private final static int AUDIT = 2;
    private final static int IDENTITY_CARD = 3;
    /**
     * Built at field initialisation so it already exists when onInitView and populateFields bind
     * the limited inputs; it holds the activity only weakly.
     */
    private ActivityHandler uiHandler = new ActivityHandler(this);
    //当前页面edit模式
    private int editMode = 1;
    //编辑状态数据初始化数据
    HashMap originalMap = new HashMap();
    private TextView academicInstitutionTitle;
    private TextView academicInstitutionHint;
    private ContainsEmojiEditText academicInstitutionInput;
    private TextView academicInstitutionSurplusNum;
    private RelativeLayout academicInstitutionLayout;
    private TextView trainingContentTitle;
    private TextView trainingContentHint;
    private ContainsEmojiEditText trainingContentInput;
    private TextView trainingContentSurplusNum;
    private RelativeLayout trainingContentLayout;
    private TextView startTimeText;
    private RelativeLayout startTimeLayout;
    private TextView endTimeText;
    private RelativeLayout endTimeLayout;
    private TextView certificateTitle;
    private TextView certificateHint;
    private ContainsEmojiEditText certificateInput;
    private TextView certificateSurplusNum;
    private RelativeLayout certificateLayout;
    private Button saveButton;
    /**
     * Set only by populateFields, so it stays null in create mode; update and delete send it as
     * "id".
     */
    String recordId;
    /**
     * These five fields hold the latest form values; updateSaveButton refreshes them from the
     * views, and submitForm plus the result maps read them, so they are only current after a text
     * change has run updateSaveButton.
     */
    private String organization;
    private String description;
    private String startTime;
    private String endTime;
    SelectSurgeryModel model;
    /**
     * Assigned in onInitData; onForward uses the static DialogHelper call instead of this
     * instance.
     */
    DialogHelper dialog = null;
    /**
     * Starts as an empty string rather than null, so an untouched optional certificate is sent as
     * "" in create mode.
     */
    private String certificate = "";
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_continue_education_base;
    }
    @Override
    protected void onInitView() {
        // Only finds views, styles the save button and wires clicks; mode-dependent data is filled
        // later in onInitData.
        setTitleText(getString(R.string.no_education_base_feature));
        model = new SelectSurgeryModel();
        academicInstitutionTitle = (TextView) findViewById(R.id.tv_academic_institution_title);
        academicInstitutionHint = (TextView) findViewById(R.id.tv_academic_institution_hint);
        academicInstitutionInput = (ContainsEmojiEditText) findViewById(R.id.et_academic_institution);
        academicInstitutionSurplusNum = (TextView) findViewById(R.id.tv_academic_institution_surplus_num);
        academicInstitutionLayout = (RelativeLayout) findViewById(R.id.rl_academic_institution);
        trainingContentTitle = (TextView) findViewById(R.id.tv_training_content_title);
        trainingContentHint = (TextView) findViewById(R.id.tv_training_content_hint);
        trainingContentInput = (ContainsEmojiEditText) findViewById(R.id.et_training_content);
        trainingContentSurplusNum = (TextView) findViewById(R.id.tv_training_content_surplus_num);
        trainingContentLayout = (RelativeLayout) findViewById(R.id.rl_training_content);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);
        certificateTitle = (TextView) findViewById(R.id.tv_certificate_title);
        certificateHint = (TextView) findViewById(R.id.tv_certificate_hint);
        certificateInput = (ContainsEmojiEditText) findViewById(R.id.et_certificate);
        certificateSurplusNum = (TextView) findViewById(R.id.tv_certificate_surplus_num);
        certificateLayout = (RelativeLayout) findViewById(R.id.rl_certificate);
        saveButton = (Button) findViewById(R.id.btn_save);

        // On the Yd site the button starts with the grey d5dae4 text colour, and updateSaveButton
        // switches it between white and grey; other sites get only a background colour and no
        // text-colour changes.
        if (SiteUtil.isYdSite()){
            saveButton.setBackgroundResource(R.drawable.login_button_background);

            saveButton.setTextColor(ContextCompat.getColor(ContinueEducationActivity.this,R.color.color_d5dae4));


        }else{

            saveButton.setBackgroundColor(ContextCompat.getColor(ContinueEducationActivity.this,SiteResources.getTextColorAlt()));
        }
        // All five rows and the save button share this activity as listener, so onClick must
        // branch on view id.
        academicInstitutionLayout.setOnClickListener(this);
        trainingContentLayout.setOnClickListener(this);
        certificateLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        dialog = new DialogHelper(this);
        // Falls back to 1 (create) when the extra is absent; a value other than 1 or 2 makes
        // submitForm send neither customerId nor id and post nothing.
        editMode = getIntent().getIntExtra("personalinfotag", 1);
        if (editMode == 2) {
            // The extra must be a serialized HashMap, or the cast throws.
            originalMap = (HashMap) getIntent().getSerializableExtra("map");

            // Runs before the date watchers are added below, so the setText calls on the two date
            // labels in populateFields do not reach updateSaveButton through these watchers.
            populateFields();


            // The delete action is shown only in edit mode, since deletion needs the recordId that
            // populateFields reads.
            setRightText(R.string.delete_base_feature, R.color.color_909090,true);
        }
        startTimeText.addTextChangedListener(this);
        endTimeText.addTextChangedListener(this);
    }

    @Override
    @ClickTrack
    public void onForward(View view) {
        final BaseActivity activity = ContinueEducationActivity.this;
        // The deletion request runs from the listener's onOpen callback; the activity is captured
        // as a final local so the nested callbacks can set the result and finish it.
        DialogHelper.showTwoButtonDialog(activity, true,
                getString(R.string.are_you_sure_delete_this_info_base_feature), 1,
                getString(R.string.common_confirm_text), getString(R.string.cancel),
                new DialogListenerAdapter() {
                    @Override
                    public void onOpen() {
                        Map<String, Object> commonParams = RequestParams.buildCommonParams();
                        // recordId comes from populateFields; in create mode it would be null.
                        commonParams.put("id", recordId);
                        model.deleteContinuingEducation(commonParams, new SelectSurgeryModel.BaseCallBack() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String res) {
                                dismissLoadingDialog();
                                Intent intent;
                                // parseResponse turns the raw string into status, message and key;
                                // only the status decides between closing and showing the failure
                                // toast.
                                BaseResponseObject baseResponseObject = RequestParams.parseResponse(res);
                                String responseMessage = baseResponseObject.getResponseMessage();
                                boolean responseStatus = baseResponseObject.getResponseStatus();
                                if (responseStatus) {
                                    ToastUtils.show(R.string.delete_success_base_feature);
                                    //删除成功后直接退出activity
                                    intent = new Intent();
                                    intent.putExtra("state", "delete");
                                    // The original map goes back unchanged so the caller can find
                                    // and drop the deleted entry.
                                    intent.putExtra("map", originalMap);
                                    // The caller tells the outcome apart by the "state" extra:
                                    // "delete", "update" or "create".
                                    activity.setResult(RESULT_OK, intent);
                                    activity.finish();
                                } else {
                                    ToastUtils.show(R.string.delete_fail_base_feature);
                                }

                            }

                            @Override
                            public void onFailure(int error) {
                                dismissLoadingDialog();
                                ToastUtils.show(R.string.delete_fail_base_feature);
                            }
                        });
                    }
                });
    }


    private void populateFields() {
        // Reads the keys id, organization, cmeDesc, certificate, startTime, upNow and endTime; the
        // result maps in createRecord and updateRecord write back the same keys.
        recordId = MapUtils.getString(originalMap, "id");
        organization = MapUtils.getString(originalMap, "organization");
        academicInstitutionInput.setText(organization);

        description = MapUtils.getString(originalMap, "cmeDesc");
        trainingContentInput.setText(description);

        certificate = MapUtils.getString(originalMap, "certificate");

        certificateInput.setText(certificate);

        startTime = MapUtils.getString(originalMap, "startTime");
        // Keeps only the first seven characters to match the YEAR_MONTH picker, e.g. "yyyy-MM-dd"
        // shows as "yyyy-MM"; the startTime field keeps the full value until updateSaveButton
        // rereads the label.
        startTimeText.setText(startTime.length() > 7 ? startTime.substring(0, 7) : startTime);
        // When upNow is "1" the end label shows "至今" and the endTime field is left unset; later,
        // updateSaveButton copies that label text into endTime, which is how submitForm recognises
        // an ongoing record.
        if (MapUtils.getString(originalMap,"upNow").equals("1")){
            endTimeText.setText("至今");
        }else{
            endTime = MapUtils.getString(originalMap, "endTime");
            endTimeText.setText(endTime.length() > 7 ? endTime.substring(0, 7) : endTime);
        }
        // Binds the length-limited behaviour to the three prefilled inputs, as clicking their rows
        // would.
        clickTrainingContent();
        clickCertificate();
        clickAcademicInstitution();
    }
    private void submitForm() {
        Map<String, Object> commonParams = RequestParams.buildCommonParams();
        // Create needs the owner, taken from the logged-in user id; edit needs the record id.
        // Every other parameter is the same in both modes.
        if (editMode == 1) {
            commonParams.put("customerId", new AbstractUserControl().getUserId());
        } else if (editMode == 2) {
            commonParams.put("id", recordId);
        }

        commonParams.put("organization", organization);
        commonParams.put("cmeDesc", description);
        commonParams.put("certificate", certificate);
        commonParams.put("startTime", startTime);
        // "至今" in endTime marks an ongoing record: the server gets upNow "1" with today's date
        // from DatePickerUtils as endTime, while a fixed end sends upNow "0" and the label value.
        if ("至今".equals(endTime)){
            commonParams.put("upNow", "1");
            commonParams.put("endTime", DatePickerUtils.getCurrentDate());

        }else{
            commonParams.put("upNow", "0");
            commonParams.put("endTime", endTime);
        }

        if (editMode == 1) {
            //新增记录（添加）
            createRecord(commonParams);
            // Logs the create parameters after the request is handed to the model.
            LogUtils.info("ContinueEducationActivity",commonParams.toString());
        } else if (editMode == 2) {
            //更新记录（编辑）
            updateRecord(commonParams);
        }
    }


    private void updateRecord(Map commonParams) {
        model.updateContinuingEducation(commonParams, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String res) {
                dismissLoadingDialog();
                BaseResponseObject baseResponseObject = RequestParams.parseResponse(res);
                String responseMessage = baseResponseObject.getResponseMessage();
                boolean responseStatus = baseResponseObject.getResponseStatus();
                if (responseStatus) {
                    Intent intent = new Intent();
                    intent.putExtra("state", "update");

                    // The new map copies the keys populateFields reads, so the caller can show it
                    // or reopen it for editing; an ongoing record stores an empty endTime here,
                    // not the current date the server received.
                    HashMap newMap = new HashMap();
                    newMap.put("organization", organization);
                    newMap.put("cmeDesc", description);
                    newMap.put("certificate", certificate);

                    newMap.put("startTime", startTime);
                    newMap.put("id", recordId);
                    if ("至今".equals(endTime)){
                        newMap.put("upNow", "1");
                        newMap.put("endTime", "");

                    }else{
                        newMap.put("upNow", "0");
                        newMap.put("endTime", endTime);
                    }
                    // Both maps are returned so the caller can replace the old entry with the new
                    // one.
                    intent.putExtra("map", originalMap);
                    intent.putExtra("newMap", newMap);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // On a refused update the server's own message is shown and the activity stays
                    // open.
                    ToastUtils.showMessage(ContinueEducationActivity.this, responseMessage);
                }

            }

            @Override
            public void onFailure(int error) {
                // A transport failure only hides the loading dialog, with no toast; the form stays
                // filled so the user can retry.
                dismissLoadingDialog();
            }
        });
    }


    private void createRecord(Map commonParams) {
        model.createContinuingEducation(commonParams, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String res) {
                dismissLoadingDialog();
                BaseResponseObject baseResponseObject = RequestParams.parseResponse(res);
                String responseMessage = baseResponseObject.getResponseMessage();
                boolean responseStatus = baseResponseObject.getResponseStatus();
                LogUtils.info("ContinueEducationActivity","res======"+res);
                if (responseStatus) {
                    // The server's new primary key becomes the id; it is stored as a Long, while
                    // updateRecord stores the String recordId.
                    Long responsePk = baseResponseObject.getResponsePk();
                    Intent intent = new Intent();
                    intent.putExtra("state", "create");

                    HashMap newMap = new HashMap();
                    newMap.put("organization", organization);
                    newMap.put("cmeDesc", description);
                    newMap.put("certificate", certificate);

                    newMap.put("startTime", startTime);
                    newMap.put("id", responsePk);
                    if ("至今".equals(endTime)){
                        newMap.put("upNow", "1");
                        newMap.put("endTime", "");

                    }else{
                        newMap.put("upNow", "0");
                        newMap.put("endTime", endTime);
                    }
                    // In create mode originalMap is the empty map the field was given at
                    // initialisation.
                    intent.putExtra("map", originalMap);
                    intent.putExtra("newMap", newMap);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showMessage(ContinueEducationActivity.this, responseMessage);
                }

            }

            @Override
            public void onFailure(int error) {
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

    @Override
    public void afterTextChanged(Editable s) {
        // Attached only to the two date labels; the text inputs reach updateSaveButton through
        // ActivityHandler messages.
        updateSaveButton();

    }
    private void updateSaveButton() {
        // Text inputs are trimmed, so input made only of spaces counts as empty; the date labels
        // are read as shown.
        organization = academicInstitutionInput.getText().toString().trim();
        description = trainingContentInput.getText().toString().trim();
        certificate = certificateInput.getText().toString().trim();
        startTime = startTimeText.getText().toString();
        endTime = endTimeText.getText().toString();

        // Certificate is optional: organization, description and both dates decide the enabled
        // state, e.g. an empty certificate with all four set still enables saving.
        if (!TextUtils.isEmpty(organization)
                && !TextUtils.isEmpty(description)
                && !TextUtils.isEmpty(startTime)
                && !TextUtils.isEmpty(endTime)){

            saveButton.setEnabled(true);
            if (SiteUtil.isYdSite()){
                saveButton.setTextColor(ContextCompat.getColor(ContinueEducationActivity.this,R.color.color_FFFFFF));

            }
        }else{
            saveButton.setEnabled(false);
            if (SiteUtil.isYdSite()){
            saveButton.setTextColor(ContextCompat.getColor(ContinueEducationActivity.this,R.color.color_d5dae4));
             }
        }

    }
    @ClickTrack
    public void clickAcademicInstitution(){
        // Ties the organization input to its hint and remaining-count views with the limits 50 and
        // 10; updates come back as MSG_ADDRESSEE messages.
        TextLimitUtils.bindLimitedInput(ContinueEducationActivity.this, academicInstitutionInput, academicInstitutionHint, academicInstitutionSurplusNum, 50, 10, uiHandler, MSG_ADDRESSEE);
    }

    @ClickTrack
    public void clickTrainingContent(){
        // Same binding for the training description with limits 500 and 50, reporting through
        // AUDIT.
        TextLimitUtils.bindLimitedInput(ContinueEducationActivity.this, trainingContentInput, trainingContentHint, trainingContentSurplusNum, 500, 50, uiHandler, AUDIT);
    }

    @ClickTrack
    public void clickCertificate(){
        // Same binding for the optional certificate with limits 50 and 10, reporting through
        // IDENTITY_CARD.
        TextLimitUtils.bindLimitedInput(ContinueEducationActivity.this, certificateInput, certificateHint, certificateSurplusNum, 50, 10, uiHandler, IDENTITY_CARD);
    }
    /**
     * Both labels go to the picker; whatever it writes into a label reaches startTime and endTime
     * only through the text watcher, which calls updateSaveButton.
     */
    @ClickTrack
    public void clickStartTime(){
        /**
         *  日期选取
         */
        DatePickerUtils.showStartTimePicker(ContinueEducationActivity.this, startTime,startTimeText, endTimeText, TimePickerView.Type.YEAR_MONTH);
    }
    /**
     * Mirrors clickStartTime, but starts from the current endTime value.
     */
    @ClickTrack
    public void clickEndTime(){
        /**
         *  日期选取
         */
        DatePickerUtils.showEndTimePicker(ContinueEducationActivity.this, endTime, startTimeText, endTimeText, TimePickerView.Type.YEAR_MONTH);
    }
    @Override
    public void onClick(View v) {
        // Each branch maps one row id to its tracked click method, keeping the @ClickTrack
        // annotation on the real handler.
        if (v.getId()==R.id.rl_academic_institution){
            clickAcademicInstitution();
        }else if (v.getId()==R.id.rl_training_content){
            clickTrainingContent();
        }else if (v.getId()==R.id.rl_certificate){
            clickCertificate();
        }else if (v.getId()==R.id.rl_start_time){
            clickStartTime();
        }else if (v.getId()==R.id.rl_end_time){
            clickEndTime();
        }else if (v.getId()==R.id.btn_save){
            clickSave();
        }
    }

    /**
     * Does not check the fields again; it relies on updateSaveButton having disabled the button
     * while required values are empty.
     */
    @ClickTrack
    public void clickSave(){

        /**
         * 点击保存数据
         */
        submitForm();



    }

    @Override
    public void onBackward(View view) {
        InputMethodManager imm;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Hides the soft keyboard first, but only when a view has focus, since the window token is
        // read from the focused view.
        if (getCurrentFocus() != null) {
            //将Android系统键盘拉下
            imm = (InputMethodManager) academicInstitutionInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackward(view);
    }

    @BrowseTrack
    @Override
    public void onResume() {
        super.onResume();
    }

    @BrowseTrack(triggerType = Event.BROWSE_END)
    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Static and holding a WeakReference, so a queued message neither keeps a finished activity
     * alive nor touches it after it is collected.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<ContinueEducationActivity> activityRef;

        public ActivityHandler(ContinueEducationActivity activity) {
            this.activityRef = new WeakReference<ContinueEducationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ContinueEducationActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case MSG_ADDRESSEE:

                    // msg.obj must be a String or the cast throws; updateSaveButton then rereads
                    // all fields from the views, so the stored value is replaced by the input's
                    // trimmed text.
                    activity.organization = (String) msg.obj;
                    activity.updateSaveButton();
                    break;
                case AUDIT:
                    activity.description = (String) msg.obj;
                    activity.updateSaveButton();
                    break;
                case IDENTITY_CARD:
                    activity.certificate = (String) msg.obj;
                    activity.updateSaveButton();
                    break;
                default:
                    break;
            }
        }
    }

    // Static bodies that the hand-woven closures of this class call.
    static void showDeleteConfirm(ContinueEducationActivity target, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // Each static helper takes its target activity and forwards to the matching instance
        // method, ignoring the join point argument.
        target.onForward(view);
    }
    static void pickEndTime(ContinueEducationActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickEndTime();
    }
    static void pickStartTime(ContinueEducationActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickStartTime();
    }
    static void setupAcademicInput(ContinueEducationActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickAcademicInstitution();
    }
    static void setupCertificateInput(ContinueEducationActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickCertificate();
    }
    static void setupTrainingInput(ContinueEducationActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickTrainingContent();
    }
    static void submitAdvice(ContinueEducationActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickSave();
    }
}
