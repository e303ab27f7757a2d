/*
 * Backs a screen for creating or editing one academic monograph record with a title, authorship,
 * publisher, year-month publication date and optional notes. The launching intent chooses the
 * mode, and in edit mode it also supplies the existing record as a map that seeds both the fields
 * and the views. Text entered in the three limited inputs reaches the activity fields through a
 * Handler. Changes to the authorship and date views reach them through the TextWatcher, and both
 * paths end in updateSaveButton, which rebuilds authorType and publicationTime and enables saving.
 * Save sends a create or update request through SelectSurgeryModel, and the title-bar action sends
 * a delete. Each successful request returns a result intent with a "state" extra and the record
 * maps, then finishes.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import android.app.Activity;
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
import com.daldaro.basefeature.common.utils.KeyBoardManager;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.TextLimitUtils;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.widget.dialog.DialogHelper;
import com.daldaro.basefeature.common.widget.dialog.listener.DialogListenerAdapter;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.daldaro.widget.ContainsEmojiEditText;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the TextWatcher for the authorship and date views and as the click listener
 * for every row layout and the save button.
 */
public class AcademicMonographActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private TextView titleLabel; //标题标签
    private TextView titleHint; //标题提示
    private ContainsEmojiEditText titleEdit; //标题输入框
    private TextView titleSurplusNum; //标题剩余数目
    private RelativeLayout titleLayout;
    private TextView publishingTitle; //出版物标签
    private TextView publishingHint; //出版提示
    private ContainsEmojiEditText publishingEdit; //出版物输入框
    private TextView publishingSurplusNum; //出版物剩余数目
    private RelativeLayout publishingLayout;
    private TextView startTimeView; //起始时间
    private RelativeLayout startTimeLayout;//起始时间布局
    private TextView messageTitle;//相关资料标签
    private TextView messageHint;//相关资料提示
    private ContainsEmojiEditText messageEdit;//相关资料输入框
    private TextView messageSurplusNum;//相关资料剩余数目
    private RelativeLayout messageLayout;
    private Button saveButton;//保存按钮
    /**
     * Shows one of the four authorship labels, and updateSaveButton reads it to derive authorType.
     */
    TextView authorshipView;//作者
    /**
     * Holds a code "1" to "4" once updateSaveButton has mapped a known label, and is sent as the
     * request's authorType.
     */
    String authorType;
    /**
     * Taken from the incoming map in edit mode and sent as "id" for update and delete, so it stays
     * null in create mode.
     */
    String monographId;//专著id
    SelectSurgeryModel surgeryModel;
    private String opusName;
    private String publisher;
    private String publicationTime;
    private String information;
    private RelativeLayout authorshipLayout;
    /**
     * Created per activity instance, and its message codes must match the last argument of the
     * three TextLimitUtils.bindLimit calls.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive, and messages that arrive after collection are dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<AcademicMonographActivity> activityRef;

        public ActivityHandler(AcademicMonographActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AcademicMonographActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.opusName = (String) msg.obj;
                        activity.updateSaveButton();
                        break;
                    case 2:
                        activity.publisher = (String) msg.obj;
                        activity.updateSaveButton();
                        break;
                    case 3:
                        activity.information = (String) msg.obj;
                        activity.updateSaveButton();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Replaced by the intent's "map" extra only in edit mode, so in create mode the result intent
     * carries this empty map.
     */
    HashMap opusMap = new HashMap();
    /**
     * 1 means create and 2 means edit, and 1 is also the default when the extra is absent; any
     * other value makes submitForm send nothing.
     */
    private int personalInfoTag = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_academic_monograp_base;
    }

    @Override
    protected void onInitView() {
        //设置修改专著的title
        setTitleText(getString(R.string.academic_monograph_base_feature));
        surgeryModel = new SelectSurgeryModel();
        titleLabel = (TextView) findViewById(R.id.tv_monograph_title_title);
        titleHint = (TextView) findViewById(R.id.tv_monograph_title_hint);
        titleEdit = (ContainsEmojiEditText) findViewById(R.id.et_monograph_title);
        titleSurplusNum = (TextView) findViewById(R.id.tv_monograph_title_surplus_num);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_monograph_title);
        authorshipView = (TextView) findViewById(R.id.tv_monograph_authorship);
        publishingTitle = (TextView) findViewById(R.id.tv_monograph_publishing_title);
        publishingHint = (TextView) findViewById(R.id.tv_monograph_publishing_hint);
        publishingEdit = (ContainsEmojiEditText) findViewById(R.id.et_monograph_publishing);
        publishingSurplusNum = (TextView) findViewById(R.id.tv_monograph_publishing_surplus_num);
        publishingLayout = (RelativeLayout) findViewById(R.id.rl_monograph_publishing);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        messageTitle = (TextView) findViewById(R.id.tv_monograph_message_title);
        messageHint = (TextView) findViewById(R.id.tv_monograph_message_hint);
        messageEdit = (ContainsEmojiEditText) findViewById(R.id.et_monograph_message);
        messageSurplusNum = (TextView) findViewById(R.id.tv_monograph_message_surplus_num);
        messageLayout = (RelativeLayout) findViewById(R.id.rl_monograph_message);
        authorshipLayout = (RelativeLayout) findViewById(R.id.rl_monograph_authorship);
        saveButton = (Button) findViewById(R.id.btn_save);
        // The YD site gets a drawable background whose text colour updateSaveButton later toggles,
        // while other sites get a flat site colour and no text-colour changes.
        if (SiteUtil.isYdSite()) {
            saveButton.setBackgroundResource(R.drawable.login_button_background);
            saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));
        } else {
            saveButton.setBackgroundColor(ContextCompat.getColor(this, SiteResources.getTextColorAlt()));
        }
        titleLayout.setOnClickListener(this);
        authorshipLayout.setOnClickListener(this);
        publishingLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        // onForward uses this helper, so the delete action works only after onInitData has run.
        dialog = new DialogHelper(this);
        personalInfoTag = getIntent().getIntExtra("personalinfotag", 1);
        if (personalInfoTag == 2) {
            opusMap = (HashMap) getIntent().getSerializableExtra("map");
            // Must run before the text watchers are added below, so filling the views here does
            // not trigger updateSaveButton during setup.
            fillFromMap();
            setRightText(R.string.delete_base_feature, R.color.color_909090, true);
        }
        authorshipView.addTextChangedListener(this);
        startTimeView.addTextChangedListener(this);
        // Binds all three limited inputs at start-up, and the row clicks call the same methods
        // again.
        clickMonographMessage();
        openPublishingInput();
        clickMonographTitle();
    }

    //删除按钮的弹出框
    @ClickTrack
    @Override
    public void onForward(View v) {
        // Captured so the nested callbacks can reach the activity's fields and methods without
        // qualified this.
        final AcademicMonographActivity activity = this;
        dialog.showTwoButtonDialog(this, true, getString(R.string.are_you_sure_delete_this_info_base_feature), 1,
                getString(R.string.common_confirm_text), getString(R.string.cancel),
                new DialogListenerAdapter() {
                    @Override
                    public void onOpen() {
                        // Deletes by monographId alone; in create mode no delete action is added
                        // to the title bar.
                        Map<String, Object> params = RequestParams.buildCommonParams();
                        params.put("id", activity.monographId);
                        // The loading dialog is shown here because the delete callback's onStart
                        // does nothing, unlike the create and update callbacks.
                        activity.showLoadingDialog();
                        activity.surgeryModel.deleteOpus(params, new SelectSurgeryModel.BaseCallBack() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String successData) {
                                activity.dismissLoadingDialog();
                                BaseResponseObject infoEntity = RequestParams.parseResponse(successData);
                                if (infoEntity.getResponseStatus()) {
                                    ToastUtils.showToast(R.string.delete_success_base_feature);
                                    Intent intent = new Intent();
                                    intent.putExtra("state", "delete");
                                    // Returns the original record map so the caller can tell which
                                    // entry to remove.
                                    intent.putExtra("map", activity.opusMap);
                                    activity.setResult(Activity.RESULT_OK, intent);
                                    activity.finish();
                                } else {
                                    ToastUtils.showToast(R.string.delete_fail_base_feature);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode) {
                                activity.dismissLoadingDialog();
                                ToastUtils.showToast(R.string.delete_fail_base_feature);
                            }
                        });
                    }
                });
    }
    DialogHelper dialog = null;

    /**
     * Copies each value from the incoming map into both its field and its view, so a record saved
     * without edits sends back what it received.
     */
    private void fillFromMap() {
        monographId = MapUtils.getString(opusMap, "id");
        opusName = MapUtils.getString(opusMap, "opusName");
        titleEdit.setText(opusName);
        authorType = MapUtils.getString(opusMap, "authorType");
        // Only codes "1" to "4" set a label, and for any other value the authorship view stays
        // empty.
        if ("1".equals(authorType)) {
            authorshipView.setText(R.string.authorship_one);
        } else if ("2".equals(authorType)) {
            authorshipView.setText(R.string.authorship_two);
        } else if ("3".equals(authorType)) {
            authorshipView.setText(R.string.authorship_three);
        } else if ("4".equals(authorType)) {
            authorshipView.setText(R.string.authorship_four);
        }
        publisher = MapUtils.getString(opusMap, "publisher");
        publishingEdit.setText(publisher);
        information = MapUtils.getString(opusMap, "information");
        messageEdit.setText(information);
        publicationTime = MapUtils.getString(opusMap, "publicationTime");
        if (MapUtils.hasValue(publicationTime)) {
            // Keeps only the first seven characters to match the year-month picker. A
            // ten-character stored value therefore shows its first seven, while the field keeps
            // the full value until updateSaveButton rereads the view.
            startTimeView.setText(publicationTime.length() > 7 ? publicationTime.substring(0, 7) : publicationTime);
        }
    }

    /**
     * Sends the cached fields rather than rereading the views, so it relies on the handler and
     * updateSaveButton having kept them current.
     */
    private void submitForm() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        // Create requests identify the owner by the current user id, and update requests identify
        // the record by its id.
        if (personalInfoTag == 1) {
            params.put("customerId", new AbstractUserControl().getUserId());
        } else if (personalInfoTag == 2) {
            params.put("id", monographId);
        }
        params.put("opusName", opusName);
        params.put("authorType", authorType);
        params.put("publisher", publisher);
        params.put("publicationTime", publicationTime);
        params.put("information", information);
        if (personalInfoTag == 1) {
            createMonograph(params);
        } else if (personalInfoTag == 2) {
            updateMonograph(params);
        }
    }

    /**
     * On a failed status it shows the server's message and stays open. On a transport failure it
     * only closes the loading dialog.
     */
    private void updateMonograph(Map map) {
        surgeryModel.updateOpus(map, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String successData) {
                dismissLoadingDialog();
                BaseResponseObject infoEntity = RequestParams.parseResponse(successData);
                String message = infoEntity.getResponseMessage();
                if (!infoEntity.getResponseStatus()) {
                    ToastUtils.showToast(AcademicMonographActivity.this, message);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("state", "update");
                // Holds the edited values with the unchanged id, while "map" keeps the original,
                // so the caller can replace the old entry with the new one.
                HashMap newMap = new HashMap();
                newMap.put("opusName", opusName);
                newMap.put("authorType", authorType);
                newMap.put("publisher", publisher);
                newMap.put("publicationTime", publicationTime);
                newMap.put("information", information);
                newMap.put("id", monographId);
                intent.putExtra("map", opusMap);
                intent.putExtra("newMap", newMap);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int errorCode) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Behaves like updateMonograph, except that the new record's id comes from the response
     * instead of monographId.
     */
    private void createMonograph(Map map) {
        surgeryModel.createOpus(map, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String successData) {
                dismissLoadingDialog();
                BaseResponseObject infoEntity = RequestParams.parseResponse(successData);
                String message = infoEntity.getResponseMessage();
                if (!infoEntity.getResponseStatus()) {
                    ToastUtils.showToast(AcademicMonographActivity.this, message);
                    return;
                }
                // The key the server returns for the new record, and it becomes "id" in newMap.
                Long id = infoEntity.getResponsePk();
                Intent intent = new Intent();
                intent.putExtra("state", "create");
                HashMap newMap = new HashMap();
                newMap.put("opusName", opusName);
                newMap.put("authorType", authorType);
                newMap.put("publisher", publisher);
                newMap.put("publicationTime", publicationTime);
                newMap.put("information", information);
                newMap.put("id", id);
                intent.putExtra("map", opusMap);
                intent.putExtra("newMap", newMap);
                setResult(Activity.RESULT_OK, intent);
                finish();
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
     * Fires for the authorship and date views, which the user changes through the pickers rather
     * than by typing.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        updateSaveButton();
    }

    /**
     * Rebuilds authorType and publicationTime from the views, then enables saving only when title,
     * publisher, date and authorship are all non-empty, so the notes are optional. The title and
     * publisher are read from the edit texts, not from the handler-fed fields.
     */
    private void updateSaveButton() {
        String titleString = titleEdit.getText().toString().trim();
        String publishingString = publishingEdit.getText().toString().trim();
        String messageString = messageEdit.getText().toString().trim();
        String authorship = authorshipView.getText().toString();
        // Maps the four fixed label strings, in picker order, to codes "1" to "4". Text matching
        // none of them leaves authorType unchanged.
        if (StringUtils.isValidString(authorship)) {
            if ("\u7b2c\u4e00\u4f5c\u8005".equals(authorship)) {
                authorType = "1";
            } else if ("\u7b2c\u4e00\u8bd1\u8005".equals(authorship)) {
                authorType = "2";
            } else if ("\u8054\u5408\u4f5c\u8005".equals(authorship)) {
                authorType = "3";
            } else if ("\u8054\u5408\u8bd1\u8005".equals(authorship)) {
                authorType = "4";
            }
        }
        // Always overwrites the cached time with the view text, which is at most the seven
        // characters fillFromMap showed or the picker's output.
        publicationTime = startTimeView.getText().toString();
        if (!TextUtils.isEmpty(titleString) && !TextUtils.isEmpty(publishingString)
                && !TextUtils.isEmpty(publicationTime) && !TextUtils.isEmpty(authorType)) {
            saveButton.setEnabled(true);
            // The text-colour toggle is limited to the YD site, matching the styling chosen in
            // onInitView.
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

    /**
     * 开启手动输入标题框
     */
    @ClickTrack
    public void clickMonographTitle() {
        // Code 1 makes the handler store the title text in opusName.
        TextLimitUtils.bindLimit(this, titleEdit, titleHint, titleSurplusNum, 100, 10, handler, 1);
    }

    /**
     * 点击署名选择器
     */
    @ClickTrack
    public void clickMonographAuthorship() {
        // Hides the soft keyboard before the picker appears, so typing and picking do not overlap
        // on screen.
        KeyBoardManager keyBoardManager = new KeyBoardManager(this, titleLabel);
        if (keyBoardManager.isKeyBoardShown()) {
            keyBoardManager.hideKeyBoard();
        }
        final OptionsPickerView qualificationPickerView = new OptionsPickerView(this);
        // Same strings and order as the mapping in updateSaveButton, so list index plus one equals
        // the authorType code.
        final ArrayList list = new ArrayList();
        list.add("\u7b2c\u4e00\u4f5c\u8005");
        list.add("\u7b2c\u4e00\u8bd1\u8005");
        list.add("\u8054\u5408\u4f5c\u8005");
        list.add("\u8054\u5408\u8bd1\u8005");
        qualificationPickerView.setPicker(list);
        qualificationPickerView.setCyclic(false, true, true);
        // A stored code selects index code minus one; for example "3" selects index 2. Unparsable
        // text falls back to 1, which gives index 0.
        if (MapUtils.hasValue(authorType)) {
            qualificationPickerView.setSelectOptions(ConvertUtils.toInt(authorType, 1) - 1, 1, 1);
        } else {
            // With no authorship yet, the picker opens on index 1, the second entry.
            qualificationPickerView.setSelectOptions(1, 1, 1);
        }
        qualificationPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Briefly stores the label itself. The setText below fires the text watcher, whose
                // updateSaveButton replaces it with the matching numeric code.
                authorType = (String) list.get(options1);
                authorshipView.setText(authorType);
            }
        });
        qualificationPickerView.show();
    }

    public void openPublishingInput() {
        // Code 2 makes the handler store the text in publisher.
        TextLimitUtils.bindLimit(this, publishingEdit, publishingHint, publishingSurplusNum, 100, 10, this.handler, 2);
    }

    /**
     * 点击日期选择器
     */
    @ClickTrack
    public void clickStartTime() {
        // Passes the current publicationTime as the starting value and writes the chosen
        // year-month into startTimeView, which then triggers updateSaveButton through the watcher.
        DatePickerUtils.showPicker(this, publicationTime, startTimeView, null, TimePickerView.Type.YEAR_MONTH);
    }

    /**
     * 开启手动输入备注
     */
    @ClickTrack
    public void clickMonographMessage() {
        // Code 3 makes the handler store the text in information.
        TextLimitUtils.bindLimit(this, messageEdit, messageHint, messageSurplusNum, 100, 10, this.handler, 3);
    }

    /**
     * 点击保存
     */
    @ClickTrack
    public void clickSave() {
        submitForm();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_monograph_publishing) {
            openPublishingInput();
        } else if (v.getId() == R.id.rl_start_time) {
            clickStartTime();
        } else if (v.getId() == R.id.rl_monograph_message) {
            clickMonographMessage();
        } else if (v.getId() == R.id.btn_save) {
            clickSave();
        } else if (v.getId() == R.id.rl_monograph_authorship) {
            clickMonographAuthorship();
        } else if (v.getId() == R.id.rl_monograph_title) {
            clickMonographTitle();
        }
    }

    @Override
    public void onBackward(View v) {
        // Uses the focused view's window token to hide the keyboard before the base class handles
        // the back action.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) titleEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackward(v);
    }
    /**
     * The annotation marks the start of a browse event on resume, and onStop marks its end.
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
    static void showDeleteDialog(AcademicMonographActivity target, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Forwards to the annotated instance method and does not use joinPoint, as do the static
        // methods below.
        target.onForward(v);
    }
    static void openMessageInput(AcademicMonographActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Rebinds the notes input the same way a click on its row does.
        target.clickMonographMessage();
    }
    static void openTitleInput(AcademicMonographActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickMonographTitle();
    }
    static void runSubmit(AcademicMonographActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Leads to submitForm, so it sends a request only when personalInfoTag is 1 or 2.
        target.clickSave();
    }
    static void showAuthorshipPicker(AcademicMonographActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Opens the authorship picker, which first hides the keyboard.
        target.clickMonographAuthorship();
    }
    static void showYearMonthPicker(AcademicMonographActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Opens the year-month date picker for the publication time.
        target.clickStartTime();
    }
}
