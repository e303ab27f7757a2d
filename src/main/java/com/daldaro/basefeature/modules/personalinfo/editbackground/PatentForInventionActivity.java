/*
 * Lets the user create, edit or delete one patent entry (name, number, year-month and country) and
 * reports the outcome to the calling screen as an activity result. The integer extra
 * "personalinfotag" picks the mode: 1 creates, and 2 prefills the views from a serialized "map"
 * extra and adds a delete action. Name and number edits reach the activity as Handler messages
 * from TextLimitUtils, while the time and country labels report through this class's TextWatcher.
 * Both routes end in refreshSaveButton, which decides whether saving is allowed. Create, update
 * and delete run through SelectSurgeryModel callbacks, which on a successful response set a result
 * carrying a "state" extra and finish.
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
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.DatePickerUtils;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.TextLimitUtils;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.widget.dialog.DialogHelper;
import com.daldaro.basefeature.common.widget.dialog.listener.DialogListenerAdapter;
import com.daldaro.commlibrary.AccountTypeChecker;
import com.daldaro.widget.ContainsEmojiEditText;
import com.bigkoo.pickerview.TimePickerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 专利Activity
 */

public class PatentForInventionActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    /**
     * Passed to both limitInput calls with message codes 1 and 2, which ActivityHandler turns into
     * updates of patentName and patentCode.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    private RelativeLayout patentNameLayout;
    private TextView patentNameTitle;
    private TextView patentNameHint;
    private ContainsEmojiEditText patentNameEdit;
    private TextView patentNameSurplusNum;
    private RelativeLayout patentNumberLayout;
    private TextView patentNumberTitle;
    private TextView patentNumberHint;
    private ContainsEmojiEditText patentNumberEdit;
    private TextView patentNumberSurplusNum;
    private RelativeLayout startTimeLayout;
    private TextView startTimeText;
    private RelativeLayout registerCountryLayout;
    private TextView registerCountryText;
    private Button saveButton;

    /**
     * Created in onInitData; every create, update and delete request below goes through this
     * model.
     */
    SelectSurgeryModel surgeryModel;
    /**
     * Working copies of the form values sent on save; refreshSaveButton reloads all four from the
     * views on each change, trimming the two edit texts.
     */
    private String patentName;
    private String patentCode;
    private String patentTime;
    private String country;
    /**
     * Set only in edit mode from the map's "id" entry; sent as "id" by both update and delete.
     */
    String patentId;
    /**
     * Stays empty in create mode; edit mode replaces it with the incoming map. Delete, update and
     * create each return it unchanged under "map".
     */
    HashMap initialMap = new HashMap();
    /**
     * 1 means create and is also the default when the extra is absent; 2 means edit. Any other
     * value makes submit call neither createPatent nor updatePatent.
     */
    private int personalInfoTag = 1;
    DialogHelper deleteDialog = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_patent_for_invention_base;
    }

    @Override
    protected void onInitView() {
        setTitleText(getString(R.string.patent_for_invention_base_feature));
    }

    @Override
    protected void onInitData() {
        surgeryModel = new SelectSurgeryModel();
        deleteDialog = new DialogHelper(this);

        Intent intent = getIntent();
        personalInfoTag = intent.getIntExtra("personalinfotag", 1);

        // Views must be bound before fillFromInitialMap writes into them and before the listeners
        // below attach.
        bindViews();
        if (personalInfoTag == 2) {
            HashMap map = (HashMap) getIntent().getSerializableExtra("map");
            initialMap = map;
            fillFromInitialMap();
            // Edit mode only: the title bar's right action becomes delete, handled in onForward.
            setRightText(R.string.delete_base_feature, R.color.color_909090, true);
        }

        // Attached after the prefill, so its setText calls do not reach afterTextChanged here.
        // Later picker and country results do reach it.
        startTimeText.addTextChangedListener(this);
        registerCountryText.addTextChangedListener(this);
        // Called at startup so input limiting is active before any tap; onClick calls the same
        // methods again when a row is tapped.
        clickPatentNumber();
        clickPatentName();
    }

//-----绑定控件
    /**
     * 绑定控件
     */

    public void bindViews() {
        patentNameTitle = (TextView) findViewById(R.id.tv_patent_name_title);
        patentNameHint = (TextView) findViewById(R.id.tv_patent_name_hint);
        patentNameEdit = (ContainsEmojiEditText) findViewById(R.id.et_patent_name);
        patentNameSurplusNum = (TextView) findViewById(R.id.tv_patent_name_surplus_num);
        patentNameLayout = (RelativeLayout) findViewById(R.id.rl_patent_name);
        patentNumberTitle = (TextView) findViewById(R.id.tv_patent_number_title);
        patentNumberHint = (TextView) findViewById(R.id.tv_patent_number_hint);
        patentNumberEdit = (ContainsEmojiEditText) findViewById(R.id.et_patent_number);
        patentNumberSurplusNum = (TextView) findViewById(R.id.tv_patent_number_surplus_num);
        patentNumberLayout = (RelativeLayout) findViewById(R.id.rl_patent_number);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        registerCountryText = (TextView) findViewById(R.id.tv_register_country);
        registerCountryLayout = (RelativeLayout) findViewById(R.id.rl_register_country);
        saveButton = (Button) findViewById(R.id.btn_save);
        patentNameLayout.setOnClickListener(this);
        patentNumberLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        registerCountryLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // On that site the button starts with the greyed text colour, which refreshSaveButton
        // swaps to white once all fields are filled.
        if (SiteUtil.isYdSite()) {
            saveButton.setBackgroundResource(R.drawable.login_button_background);
            saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));
        } else {
            saveButton.setBackgroundColor(ContextCompat.getColor(this, SiteResources.getTextColorAlt()));
        }
    }
//-----设置或返回的响应事件
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Cancelled results or results without data leave the form untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            // Request code 1 carries "countryName". Setting the label fires afterTextChanged, so
            // the save button state is recomputed.
            case 1 :
            {
                country = data.getExtras().getString("countryName");
                registerCountryText.setText(country);
                break;
            }

            default:
                break;
        }


    }
//--------删除信息
    /**
     * 删除信息
     */
    @Override
    @ClickTrack
    public void onForward(View v) {
        // Asks for confirmation first. The adapter's onOpen callback is the only place the delete
        // request is sent.
        deleteDialog.showTwoButtonDialog(
                this,
                true,
                getString(R.string.are_you_sure_delete_this_info_base_feature),
                1,
                getString(R.string.common_confirm_text),
                getString(R.string.cancel),
                new DialogListenerAdapter() {
                    @Override
                    public  void onOpen() {
                        Map<String, Object> map = RequestParams.buildCommonParams();
                        // Delete is keyed only by patentId, so it relies on edit mode having
                        // filled it.
                        map.put("id", patentId);
                        surgeryModel.deletePatent(map, new SelectSurgeryModel.BaseCallBack() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String response) {
                                dismissLoadingDialog();
                                // A successful status returns state "delete" with the original map
                                // and closes the screen. A failed status or a network failure only
                                // shows a toast, and the screen stays open.
                                BaseResponseObject baseResponseObject = RequestParams.parseResponse(response);
                                if (baseResponseObject.getResponseStatus()) {
                                    com.daldaro.basefeature.common.utils.ToastUtils.show(R.string.delete_success_base_feature);
                                    Intent intent = new Intent();
                                    intent.putExtra("state", "delete");
                                    intent.putExtra("map", initialMap);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    ToastUtils.show(R.string.delete_fail_base_feature);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode) {
                                dismissLoadingDialog();
                                com.daldaro.basefeature.common.utils.ToastUtils.show(R.string.delete_fail_base_feature);
                            }
                        });
                    }
                });
    }
//--------填充数据到控件
    /**
     *
     * @Description:填充数据到控件
     */
    private void fillFromInitialMap() {
        // Each value is read by key through MapUtils.getString and copied into both the field and
        // its view.
        patentId = MapUtils.getString(initialMap, "id");
        patentName = MapUtils.getString(initialMap, "patentName");
        patentNameEdit.setText(patentName);
        patentCode = MapUtils.getString(initialMap, "patentCode");
        patentNumberEdit.setText(patentCode);
        patentTime = MapUtils.getString(initialMap, "patentTime");
        // The time label shows at most 7 characters. A 10-character value keeps its first 7, and a
        // 7-character or shorter value is shown whole; the full value stays in patentTime until
        // the next refresh.
        startTimeText.setText(patentTime.length() > 7 ? patentTime.substring(0, 7) : patentTime);
        country = MapUtils.getString(initialMap, "country");
        registerCountryText.setText(country);
    }
//--------专利保存
    /**
     * 专利保存
     */
    private void submit() {
        // A code containing Chinese characters blocks the request and disables the button. Only a
        // later refreshSaveButton with all four fields non-empty enables it again.
        if (AccountTypeChecker.containsChinese(patentCode)) {
            com.daldaro.basefeature.common.utils.ToastUtils.show(getString(R.string.patent_code_cannot_contain_chinese));
            saveButton.setEnabled(false);
        } else {
            Map<String, Object> map = RequestParams.buildCommonParams();
            // Create sends the owner as "customerId" from AbstractUserControl, while edit sends
            // the record "id". The four form fields are added in both cases.
            if (personalInfoTag == 1) {
                AbstractUserControl abstractUserControl = new AbstractUserControl();
                map.put("customerId", abstractUserControl.getUserId());
            } else if (personalInfoTag == 2) {
                map.put("id", patentId);
            }
            map.put("patentName", patentName);
            map.put("patentCode", patentCode);
            map.put("patentTime", patentTime);
            map.put("country", country);
            if (personalInfoTag == 1) {
                createPatent(map);
            } else if (personalInfoTag == 2) {
                updatePatent(map);
            }
        }
    }

//-----更新专利
    /**
     * 更新专利
     */
    private void updatePatent(Map map) {
        // On success the result carries the untouched original under "map" and the edited values
        // plus patentId under "newMap". On a failed status the server's message is shown and the
        // screen stays open.
        surgeryModel.updatePatent(map, new SelectSurgeryModel.BaseCallBack() {

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject baseResponseObject = RequestParams.parseResponse(response);
                String message = baseResponseObject.getResponseMessage();
                boolean isSuccess = baseResponseObject.getResponseStatus();
                if (isSuccess) {
                    Intent intent = new Intent();
                    intent.putExtra("state", "update");
                    HashMap newMap = new HashMap();
                    newMap.put("patentName", patentName);
                    newMap.put("patentCode", patentCode);
                    newMap.put("patentTime", patentTime);
                    newMap.put("country", country);
                    newMap.put("id", patentId);
                    intent.putExtra("map", initialMap);
                    intent.putExtra("newMap", newMap);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    com.daldaro.basefeature.common.utils.ToastUtils.show(PatentForInventionActivity.this, message);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                // Only the loading dialog is closed; no message is shown and the form keeps its
                // values.
                dismissLoadingDialog();
            }
        });
    }
//--------创建专利
    /**
     * 创建专利
     */
    private void createPatent(Map map) {
        // Like updatePatent, except newMap's "id" is the Long key returned by the server, not the
        // String patentId. Its "map" is the empty initialMap.
        surgeryModel.createPatent(map, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject baseResponseObject = RequestParams.parseResponse(response);
                String message = baseResponseObject.getResponseMessage();
                boolean isSuccess = baseResponseObject.getResponseStatus();
                if (isSuccess) {
                    Long pk = baseResponseObject.getResponsePk();
                    Intent intent = new Intent();
                    intent.putExtra("state", "create");
                    HashMap newMap = new HashMap();
                    newMap.put("patentName", patentName);
                    newMap.put("patentCode", patentCode);
                    newMap.put("patentTime", patentTime);
                    newMap.put("country", country);
                    newMap.put("id", pk);
                    intent.putExtra("map", initialMap);
                    intent.putExtra("newMap", newMap);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    com.daldaro.basefeature.common.utils.ToastUtils.show(PatentForInventionActivity.this, message);
                }
            }

            @Override
            public void onFailure(int statusCode) {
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
        // Called for changes to the time and country labels, the two views this watcher is
        // attached to.
        refreshSaveButton();
    }

    /**
     * Enables saving only when all four values are non-empty after reading the views. For example,
     * a filled name, time and country with a number of only spaces trims to "" and keeps the
     * button disabled.
     */
    private void refreshSaveButton() {
        patentName = patentNameEdit.getText().toString().trim();
        patentCode = patentNumberEdit.getText().toString().trim();
        patentTime = startTimeText.getText().toString();
        country = registerCountryText.getText().toString();
        if (!TextUtils.isEmpty(patentName) && !TextUtils.isEmpty(patentCode)
                && !TextUtils.isEmpty(patentTime) && !TextUtils.isEmpty(country)) {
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

    //----拦截专利名称的输入字符限制
    /**
     *
     * @Description:拦截专利名称的输入字符限制
     */

    @ClickTrack
    public void clickPatentName() {
        // Message code 1 here matches the handler case that stores patentName.
        TextLimitUtils.limitInput(this, patentNameEdit, patentNameHint, patentNameSurplusNum, 100, 10, handler, 1);
    }
    //---拦截专利号的输入字符限制
    /**
     * 拦截专利号的输入字符限制
     */

    @ClickTrack
    public void clickPatentNumber() {
        // Message code 2 here matches the handler case that stores patentCode.
        TextLimitUtils.limitInput(this, patentNumberEdit, patentNumberHint, patentNumberSurplusNum, 100, 10, handler, 2);
    }
//---更新发明专利申请时间
    /**
     * 更新发明专利申请时间
     */
    @ClickTrack
    public void clickStartTime() {
        // The picker is seeded with the current patentTime, limited to year and month, and writes
        // into startTimeText. That write reaches afterTextChanged.
        DatePickerUtils.showTimePicker(this, patentTime, startTimeText, null, TimePickerView.Type.YEAR_MONTH);
    }
//--------发明专利选择国家
    /**
     * 发明专利选择国家
     */
    @ClickTrack
    public void clickRegisterCountry() {
        // The chosen country comes back through onActivityResult under request code 1.
        ActivityNavigator.startSelectEducationMajor(this, 1, 1);
    }
    /**
     * 避免Handler内存泄露
     */
    private static class ActivityHandler extends Handler {
        /**
         * Holds the activity weakly so pending messages do not keep a finished activity alive.
         */
        private WeakReference<PatentForInventionActivity> activityRef;

        public ActivityHandler(PatentForInventionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PatentForInventionActivity activity = activityRef.get();
            // Once the activity has been collected, messages are dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1: {
                    // The stored value is provisional: refreshSaveButton immediately re-reads and
                    // trims both edit texts into these fields.
                    activity.patentName = (String) msg.obj;
                    activity.refreshSaveButton();
                    break;
                }
                case 2: {
                    activity.patentCode = (String) msg.obj;
                    activity.refreshSaveButton();
                    break;
                }
                default:
                    break;
            }
        }
    }
    /**
     * 点击返回则隐藏键盘
     */
    @Override
    public void onBackward(View v) {
        // Hides the soft keyboard only when some view has focus, then falls through to the base
        // back handling.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) patentNumberEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackward(v);
    }

    @ClickTrack
    public void clickSave() {
        submit();
    }

    @Override
    public void onClick(View v) {
        // Rows and the save button share this listener; it dispatches on view id to the matching
        // annotated click method.
        if (v.getId() == R.id.rl_patent_name) {
            clickPatentName();
        } else if (v.getId() == R.id.rl_patent_number) {
            clickPatentNumber();
        } else if (v.getId() == R.id.rl_start_time) {
            clickStartTime();
        } else if (v.getId() == R.id.rl_register_country) {
            clickRegisterCountry();
        } else if (v.getId() == R.id.btn_save) {
            clickSave();
        }
    }
    /**
     * The browse-tracking annotation on onResume and the BROWSE_END trigger on onStop mark the
     * start and end of viewing this screen.
     */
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

    // Static bodies that the hand-woven closures of this class call.
    static void viewAroundBody(PatentForInventionActivity target, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Each static method here forwards to one instance method on target, and none of them
        // reads the JoinPoint argument.
        target.onForward(v);
    }
    static void openMessageInput(PatentForInventionActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickRegisterCountry();
    }
    static void runSubmit(PatentForInventionActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickSave();
    }
    static void showAuthorshipPicker(PatentForInventionActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickPatentNumber();
    }
    static void showYearMonthPicker(PatentForInventionActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickStartTime();
    }
    static void openTitleInput(PatentForInventionActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickPatentName();
    }
}
