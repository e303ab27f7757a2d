/*
 * Edits one research-fund record, creating a new one or updating or deleting an existing one, and
 * passes the outcome back to the calling screen as an activity result. The launch intent's
 * "personalinfotag" picks the mode: 1 means create, and 2 means edit with the record's fields in a
 * serializable "map" extra. Field edits come back through ActivityHandler messages, and year
 * changes come back through the TextWatcher callbacks. Both paths run updateSubmitState, which
 * copies the trimmed values into fundName, fundCode and approvalTime and enables saving only when
 * all three are non-empty. SelectSurgeryModel sends the create, update or delete request, and a
 * successful response finishes the activity with RESULT_OK.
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

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * ResearchFundActivity describe：科研经费
 */
public class ResearchFundActivity extends BaseActivity implements TextWatcher, View.OnClickListener {


    private TextView projectNameTitle;
    private TextView projectNameHint;
    private ContainsEmojiEditText projectNameEdit;
    private TextView projectNameSurplus;
    private RelativeLayout projectNameLayout;
    private TextView projectNumberTitle;
    private TextView projectNumberHint;
    private ContainsEmojiEditText projectNumberEdit;
    private TextView projectNumberSurplus;
    private RelativeLayout projectNumberLayout;
    private TextView startTimeView;
    private RelativeLayout startTimeLayout;
    private Button saveButton;

    /**
     * Holds this activity only weakly, so a message that arrives after the activity is gone is
     * dropped.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    /**
     * Server id of the record being edited, read from dataMap in fillForm; it stays null in create
     * mode.
     */
    String recordId;
    /**
     * The next three fields hold the last values read from the form, and submitFundData sends them
     * as they are.
     */
    private String fundName;
    private String fundCode;
    private String approvalTime;

    /**
     * Stays as this empty map in create mode and is replaced by the launch extra in edit mode; it
     * is returned as "map" in every success result.
     */
    HashMap dataMap = new HashMap<>();
    /**
     * 1 creates a record and 2 edits one; any other value from the intent makes submitFundData
     * send no request.
     */
    private int operationType = 1;

    DialogHelper confirmDialog = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_research_fund_base_feature;
    }

    SelectSurgeryModel surgeryModel;

    @Override
    protected void onInitView() {
        setTitleText(getString(R.string.research_fund_base_feature));

        surgeryModel = new SelectSurgeryModel();

        projectNameTitle = (TextView) findViewById(R.id.tv_project_name_title);

        projectNameHint = (TextView) findViewById(R.id.tv_project_name_hint);

        projectNameEdit = (ContainsEmojiEditText) findViewById(R.id.et_project_name);

        projectNameSurplus = (TextView) findViewById(R.id.tv_project_name_surplus_num);

        projectNameLayout = (RelativeLayout) findViewById(R.id.rl_project_name);

        projectNumberTitle = (TextView) findViewById(R.id.tv_project_number_title);

        projectNumberHint = (TextView) findViewById(R.id.tv_project_number_hint);

        projectNumberEdit = (ContainsEmojiEditText) findViewById(R.id.et_project_number);

        projectNumberSurplus = (TextView) findViewById(R.id.tv_project_number_surplus_num);

        projectNumberLayout = (RelativeLayout) findViewById(R.id.rl_project_number);

        startTimeView = (TextView) findViewById(R.id.tv_start_time);

        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);

        saveButton = (Button) findViewById(R.id.btn_save);

        projectNameLayout.setOnClickListener(this);
        projectNumberLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);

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
        // When the extra is absent the mode falls back to 1, so a plain launch opens an empty
        // create form.
        operationType = getIntent().getIntExtra("personalinfotag", 1);
        if (operationType == 2) {
            dataMap = (HashMap) getIntent().getSerializableExtra("map");
            fillForm();
            // The delete action in the title bar is shown only when editing an existing record, so
            // onForward is reachable only in that mode.
            setRightText(R.string.delete_base_feature, R.color.color_909090, true);
        }

        // The listener is attached after fillForm, so setting the prefilled year does not run
        // updateSubmitState; the save state changes only on later edits or handler messages.
        startTimeView.addTextChangedListener(this);
    }



    @Override
    public void onBackward(View view) {
        // Hides the soft keyboard before leaving, but only if some view has focus, because the
        // window token is taken from that view.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) projectNameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackward(view);

    }

    @ClickTrack
    @Override
    public void onForward(View v) {
        // The deletion runs only when the confirm button fires onOpen; cancelling leaves the
        // record untouched.
        confirmDialog.showTwoButtonDialog(this, true, getString(R.string.are_you_sure_delete_this_info_base_feature), 1, getString(R.string.common_confirm_text), getString(R.string.cancel),
                new DialogListenerAdapter() {
                    @Override
                    public void onOpen() {
                        Map<String, Object> map = RequestParams.buildCommonParams();
                        // The server identifies the record to delete only by recordId, which
                        // fillForm set from the launch map.
                        map.put("id", recordId);
                        showLoadingDialog();
                        surgeryModel.deleteFund(map, new SelectSurgeryModel.BaseCallBack() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String response) {
                                dismissLoadingDialog();
                                BaseResponseObject responseObject = RequestParams.parseResponse(response);
                                if (responseObject.getResponseStatus()) {
                                    ToastUtils.show(R.string.delete_success_base_feature);
                                    Intent intent = new Intent();
                                    intent.putExtra("state", "delete");
                                    // Returns the original map so the caller can find the entry to
                                    // remove from its list.
                                    intent.putExtra("map", dataMap);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    ToastUtils.show(R.string.delete_fail_base_feature);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode) {
                                dismissLoadingDialog();
                                // A transport failure and a rejected response both show the same
                                // delete-failed toast and keep the screen open.
                                ToastUtils.show(R.string.delete_fail_base_feature);
                            }
                        });
                    }
                });
    }


    private void fillForm() {
        // Pulls id, fundName, fundCode and approvalTime out of the launch map by key, mirroring
        // the keys that create and update send back in "newMap".
        recordId = MapUtils.getString(dataMap, "id");
        fundName = MapUtils.getString(dataMap, "fundName");
        projectNameEdit.setText(fundName);
        fundCode = MapUtils.getString(dataMap, "fundCode");
        projectNumberEdit.setText(fundCode);
        approvalTime = MapUtils.getString(dataMap, "approvalTime");
        // Only the first four characters of the stored approvalTime are shown, so the field
        // displays the approval year rather than the full stored value.
        startTimeView.setText(approvalTime.substring(0, 4));
        // Binds the limited-input behaviour to both edit fields right away, so editing starts with
        // the same handler wiring that tapping their rows would set up.
        clickProjectNumber();
        clickProjectName();
    }


    /**
     * 提交 更改科研经费 提交
     */
    private void submitFundData() {
        Map<String, Object> fundDataMap = RequestParams.buildCommonParams();
        // A new record is tied to the current user through customerId, while an update is tied to
        // the existing record through its id, and never both.
        if (operationType == 1) {
            fundDataMap.put("customerId", new AbstractUserControl().getUserId());
        } else if (operationType == 2) {
            fundDataMap.put("id", recordId);
        }
        fundDataMap.put("fundName", fundName);
        fundDataMap.put("fundCode", fundCode);
        fundDataMap.put("approvalTime", approvalTime);
        if (operationType == 1) {
            createFund(fundDataMap);
        } else if (operationType == 2) {
            updateFund(fundDataMap);
        }
    }

    private void updateFund(Map map) {
        showLoadingDialog();
        surgeryModel.updateFund(map, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject responseObject = RequestParams.parseResponse(response);
                String responseMessage = responseObject.getResponseMessage();
                if (responseObject.getResponseStatus()) {
                    Intent intent = new Intent();
                    intent.putExtra("state", "update");
                    // This local map shadows the method parameter; it carries the saved values
                    // back as "newMap", while "map" keeps the values from before the edit.
                    HashMap map = new HashMap();
                    map.put("fundName", fundName);
                    map.put("fundCode", fundCode);
                    map.put("approvalTime", approvalTime);
                    // In update mode the id is the recordId String that came in, so the caller can
                    // match the old and new entries.
                    map.put("id", recordId);

                    intent.putExtra("map", dataMap);
                    intent.putExtra("newMap", map);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // On a rejected response the server's message is shown and the form stays open
                    // for another try.
                    ToastUtils.show(ResearchFundActivity.this, responseMessage);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                // A transport failure only closes the loading dialog, with no toast, so the user
                // can simply press save again.
                dismissLoadingDialog();
            }
        });
    }

    private void createFund(Map map) {
        showLoadingDialog();
        surgeryModel.createFund(map, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject responseObject = RequestParams.parseResponse(response);
                String responseMessage = responseObject.getResponseMessage();
                //获取生成后的id更新该条数据
                if (responseObject.getResponseStatus()) {
                    // The server returns the new record's key as a Long, and it becomes the id in
                    // "newMap"; "map" is still the empty create-mode dataMap.
                    Long responsePk = responseObject.getResponsePk();
                    Intent intent = new Intent();
                    intent.putExtra("state", "create");
                    HashMap map = new HashMap();
                    map.put("fundName", fundName);
                    map.put("fundCode", fundCode);
                    map.put("approvalTime", approvalTime);
                    map.put("id", responsePk);

                    intent.putExtra("map", dataMap);
                    intent.putExtra("newMap", map);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show(ResearchFundActivity.this, responseMessage);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                dismissLoadingDialog();
            }
        });
    }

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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Registered only on startTimeView, so this runs when the date picker writes a new value
        // into that view.
        updateSubmitState();
    }

    private void updateSubmitState() {
        // Trimming means whitespace-only input counts as empty; for example, "  A1  " is stored as
        // "A1" and "   " disables saving.
        fundName = projectNameEdit.getText().toString().trim();
        fundCode = projectNumberEdit.getText().toString().trim();
        approvalTime = startTimeView.getText().toString();

        // On Yd sites the text colour also changes to show the state, because the background there
        // is a drawable set in onInitView rather than a plain colour.
        if (TextUtils.isEmpty(fundName) || TextUtils.isEmpty(fundCode) || TextUtils.isEmpty(approvalTime)) {
            saveButton.setEnabled(false);
            if (SiteUtil.isYdSite()){
                saveButton.setTextColor(ContextCompat.getColor(this,R.color.color_d5dae4));
            }
        } else {
            saveButton.setEnabled(true);
            if (SiteUtil.isYdSite()){
                saveButton.setTextColor(ContextCompat.getColor(this,R.color.color_FFFFFF));
            }
        }
    }

    @ClickTrack
    public void clickProjectName() {
        // The final argument, 1, is the message code that ActivityHandler maps to fundName; the
        // number field below uses 2 for fundCode.
        TextLimitUtils.bindLimitInput(this, projectNameEdit, projectNameHint, projectNameSurplus, 100, 10, handler, 1);
    }

    @ClickTrack
    public void clickProjectNumber() {
        TextLimitUtils.bindLimitInput(this, projectNumberEdit, projectNumberHint, projectNumberSurplus, 100, 10, handler, 2);
    }

    @ClickTrack
    public void clickStartTime() {
        // The picker opens on the current approvalTime and writes its result into startTimeView,
        // which triggers afterTextChanged.
        DatePickerUtils.showDatePicker(this, approvalTime, startTimeView, null);

    }


    @ClickTrack
    public void clickSave() {
        // Saving reads the fields cached by updateSubmitState rather than reading the views again.
        submitFundData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_project_name) {
            clickProjectName();
        } else if (view.getId() == R.id.rl_project_number) {
            clickProjectNumber();
        } else if (view.getId() == R.id.rl_start_time) {
            clickStartTime();
        } else if (view.getId() == R.id.btn_save) {
            clickSave();
        }
    }

    private static class ActivityHandler extends Handler {
        private WeakReference<ResearchFundActivity> activityRef;

        public ActivityHandler(ResearchFundActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ResearchFundActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // msg.obj is expected to hold a String with the field's current text; a
                        // message with any other what value is ignored.
                        activity.fundName = (String) msg.obj;
                        activity.updateSubmitState();
                        break;
                    case 2:
                        activity.fundCode = (String) msg.obj;
                        activity.updateSubmitState();
                        break;
                }
            }
        }
    }

    // Static bodies that the hand-woven closures of this class call.
    static void showDeleteDialog(ResearchFundActivity target, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Each static helper below passes straight through to the instance method for the same
        // action and does nothing with its JoinPoint argument.
        target.onForward(v);
    }
    static void performSubmit(ResearchFundActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Goes through clickSave, so a save started from here follows the same create-or-update
        // choice set by operationType.
        target.clickSave();
    }
    static void showProjectNameInput(ResearchFundActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Sets up the same limited-input binding as tapping the project-name row, reporting
        // through handler code 1.
        target.clickProjectName();
    }
    static void showProjectNumberInput(ResearchFundActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Sets up the same limited-input binding as tapping the project-number row, reporting
        // through handler code 2.
        target.clickProjectNumber();
    }
    static void showStartTimePicker(ResearchFundActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Opens the same year picker as tapping the start-time row, seeded with the cached
        // approvalTime.
        target.clickStartTime();
    }
}
