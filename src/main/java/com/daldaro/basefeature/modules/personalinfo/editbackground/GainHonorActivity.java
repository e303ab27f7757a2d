/*
 * Creates, edits or deletes one honor entry made of a name, an issuing authority and a year. The
 * "personalinfotag" extra sets mode: 1 creates, and 2 edits the entry passed as the serializable
 * "map". Mode 2 prefills the fields and shows a delete action in the title bar. The three values
 * live in honorName, awardDepartment and awardYear. refreshSaveButton re-reads them from the views
 * whenever the year text changes or ResultHandler gets code 1 or 2, and enables save only when all
 * three are non-empty. Save calls createHonor or updateHonor by mode, and onForward deletes after
 * a confirmation dialog. Each success returns RESULT_OK with a "state" of "create", "update" or
 * "delete" and the old "map"; create and update also return "newMap". The screen then finishes.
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
 * @description 获得荣誉
 */
public class GainHonorActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private RelativeLayout honorNameLayout;
    private TextView honorNameTitle;
    private TextView honorNameHint;
    private ContainsEmojiEditText honorNameInput;
    private TextView honorNameSurplusNum;
    private RelativeLayout issuingAuthorityLayout;
    private TextView issuingAuthorityTitle;
    private TextView issuingAuthorityHint;
    private ContainsEmojiEditText issuingAuthorityInput;
    private TextView issuingAuthoritySurplusNum;
    private RelativeLayout startTimeLayout;
    private TextView startTimeView;
    private Button saveButton;
    /**
     * Shared with TextLimitUtils.bindLimit for both text inputs. handleMessage uses the what code,
     * 1 for the name and 2 for the authority, to decide which field to update.
     */
    private ResultHandler handler = new ResultHandler(this);
    SelectSurgeryModel model;
    /**
     * In mode 2 this is the original entry from the intent. In mode 1 it stays an empty map and is
     * still returned as "map".
     */
    HashMap honorMap = new HashMap();
    /**
     * 1 means create and 2 means edit. With any other value, submitHonor builds params but sends
     * no request.
     */
    private int mode = 1;
    DialogHelper confirmDialog = null;
    String honorId;
    private String honorName;
    private String awardDepartment;
    private String awardYear;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gain_honor_base;
    }

    @Override
    protected void onInitView() {
        setTitleText(getString(R.string.get_honor_base_feature));
        model = new SelectSurgeryModel();
        honorNameTitle = (TextView) findViewById(R.id.tv_honor_name_title);
        honorNameHint = (TextView) findViewById(R.id.tv_honor_name_hint);
        honorNameInput = (ContainsEmojiEditText) findViewById(R.id.et_honor_name);
        honorNameSurplusNum = (TextView) findViewById(R.id.tv_honor_name_surplus_num);
        honorNameLayout = (RelativeLayout) findViewById(R.id.rl_honor_name);
        issuingAuthorityTitle = (TextView) findViewById(R.id.tv_issuing_authority_title);
        issuingAuthorityHint = (TextView) findViewById(R.id.tv_issuing_authority_hint);
        issuingAuthorityInput = (ContainsEmojiEditText) findViewById(R.id.et_issuing_authority);
        issuingAuthoritySurplusNum = (TextView) findViewById(R.id.tv_issuing_authority_surplus_num);
        issuingAuthorityLayout = (RelativeLayout) findViewById(R.id.rl_issuing_authority);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        saveButton = (Button) findViewById(R.id.btn_save);
        honorNameLayout.setOnClickListener(this);
        issuingAuthorityLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // 设置主题色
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

        // The listener on startTimeView is added only after loadHonor has set the year text, so
        // prefilling does not trigger a refresh.
        mode = getIntent().getIntExtra("personalinfotag", 1);
        if (mode == 2) {
            honorMap = (HashMap) getIntent().getSerializableExtra("map");
            loadHonor();
            setRightText(R.string.delete_base_feature, R.color.color_909090, true);
        }
        startTimeView.addTextChangedListener(this);
    }


    @Override
    @ClickTrack
    public void onForward(View v) {

        final String msg = getString(R.string.are_you_sure_delete_this_info_base_feature);
        // On confirm, the onOpen callback sends deleteHonor with the honorId taken from the map in
        // loadHonor.
        confirmDialog.showTwoButtonDialog(this, true, msg, 1
                , getString(R.string.common_confirm_text),
                getString(R.string.cancel),
                new DialogListenerAdapter() {
                    @Override
                    public void onOpen() {
                        Map<String, Object> param = RequestParams.buildCommonParams();
                        param.put("id", honorId);
                        model.deleteHonor(param, new SelectSurgeryModel.BaseCallBack() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String obj) {
                                dismissLoadingDialog();
                                BaseResponseObject baseResponseObject = RequestParams.parseResponse(obj);
                                // A response that arrives but reports a false status only shows
                                // the failure toast, and the screen stays open.
                                if (baseResponseObject.getResponseStatus()) {
                                    ToastUtils.show(R.string.delete_success_base_feature);

                                    Intent intent = new Intent();
                                    intent.putExtra("state", "delete");
                                    // 旧参数
                                    intent.putExtra("map", honorMap);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    ToastUtils.show(R.string.delete_fail_base_feature);
                                }
                            }

                            @Override
                            public void onFailure(int code) {
                                dismissLoadingDialog();
                                ToastUtils.show(R.string.delete_fail_base_feature);
                            }
                        });
                    }
                });
    }

    private void loadHonor() {

        // In mode 2 the id comes from the passed map and is later sent as "id" on update and
        // delete.
        honorId = MapUtils.getValue(honorMap, "id");

        honorName = MapUtils.getValue(honorMap, "honorName");
        honorNameInput.setText(honorName);

        awardDepartment = MapUtils.getValue(honorMap, "awardDepartment");
        issuingAuthorityInput.setText(awardDepartment);

        awardYear = MapUtils.getValue(honorMap, "awardYear");
        // Only the first four characters of awardYear are shown. The awardYear field keeps the
        // full value until the next refreshSaveButton replaces it with the four-character view
        // text.
        startTimeView.setText(awardYear.substring(0, 4));
        // Called directly rather than on click, so both inputs are bound to the limit helper with
        // their prefilled text.
        clickIssuingAuthority();
        showHonorNameInput();
    }

    /**
     * 提交荣誉
     */
    private void submitHonor() {

        Map<String, Object> param = RequestParams.buildCommonParams();
        // Create sends the current user as customerId, and update sends the existing honorId. The
        // three field values come from the last refreshSaveButton.
        if (mode == 1) {
            param.put("customerId", new AbstractUserControl().getUserId());
        } else if (mode == 2) {
            param.put("id", honorId);
        }
        param.put("honorName", honorName);
        param.put("awardDepartment", awardDepartment);
        param.put("awardYear", awardYear);

        if (mode == 1) {
            createHonor(param);
        } else if (mode == 2) {
            updateHonor(param);
        }
    }

    /**
     * 更新荣誉
     */
    private void updateHonor(Map param) {

        model.updateHonor(param, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String obj) {
                dismissLoadingDialog();
                // A false status shows the server message and keeps the screen open.
                BaseResponseObject baseResponseObject = RequestParams.parseResponse(obj);
                String msg = baseResponseObject.getResponseMessage();
                if (baseResponseObject.getResponseStatus()) {

                    Intent intent = new Intent();
                    intent.putExtra("state", "update");
                    // 改变的新数据
                    HashMap newMap = new HashMap();
                    newMap.put("honorName", honorName);
                    newMap.put("awardDepartment", awardDepartment);
                    newMap.put("awardYear", awardYear);
                    newMap.put("id", honorId);

                    // 旧参数
                    intent.putExtra("map", honorMap);
                    // 新参数
                    intent.putExtra("newMap", newMap);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show(GainHonorActivity.this, msg);
                }
            }

            // On a request failure only the loading dialog is dismissed, with no toast; the user
            // stays on the screen with the inputs intact.
            @Override
            public void onFailure(int code) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 创建荣誉
     */
    private void createHonor(Map param) {

        model.createHonor(param, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String obj) {

                dismissLoadingDialog();
                BaseResponseObject baseResponseObject = RequestParams.parseResponse(obj);
                String msg = baseResponseObject.getResponseMessage();
                if (baseResponseObject.getResponseStatus()) {

                    // The new entry's id comes from the response primary key, not from honorId,
                    // which is unset in create mode.
                    Long id = baseResponseObject.getResponsePk();

                    Intent intent = new Intent();
                    intent.putExtra("state", "create");
                    // 改变的新数据
                    HashMap newMap = new HashMap();
                    newMap.put("honorName", honorName);
                    newMap.put("awardDepartment", awardDepartment);
                    newMap.put("awardYear", awardYear);
                    newMap.put("id", id);

                    // 旧参数
                    intent.putExtra("map", honorMap);
                    // 新参数
                    intent.putExtra("newMap", newMap);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show(GainHonorActivity.this, msg);
                }
            }

            @Override
            public void onFailure(int code) {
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

        refreshSaveButton();
    }

    private void refreshSaveButton() {

        // The values are always re-read from the views, so the string a handler message just
        // stored is overwritten by the view text.
        honorName = honorNameInput.getText().toString().trim();
        awardDepartment = issuingAuthorityInput.getText().toString().trim();
        awardYear = startTimeView.getText().toString();

        if (!TextUtils.isEmpty(honorName) && !TextUtils.isEmpty(awardDepartment) && !TextUtils.isEmpty(awardYear)) {
            saveButton.setEnabled(true);
            // On the Yd site the text color also follows the state: white when enabled and grey
            // when disabled. Other sites change only the enabled flag.
            if(SiteUtil.isYdSite()){
                saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            }
        } else {
            saveButton.setEnabled(false);
            if(SiteUtil.isYdSite()){
                saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));
            }
        }
    }

    public void showHonorNameInput() {
        // Binds the name input, its hint and its counter to the limit helper with the shared
        // handler and code 1, which handleMessage maps to honorName.
        TextLimitUtils.bindLimit(this, honorNameInput, honorNameHint, honorNameSurplusNum, 100, 10, handler, 1);
    }

    @ClickTrack
    public void clickIssuingAuthority() {

        // Same binding for the issuing authority, with code 2, which handleMessage maps to
        // awardDepartment.
        TextLimitUtils.bindLimit(this, issuingAuthorityInput, issuingAuthorityHint, issuingAuthoritySurplusNum, 100, 10, handler,2);

    }

    @ClickTrack
    public void clickStartTime() {
        // Seeds the picker with the current awardYear and passes startTimeView as its target. A
        // change to that text reaches afterTextChanged through the listener added in onInitData.
        DatePickerUtils.showDatePicker(this, awardYear, startTimeView, null);
    }

    @ClickTrack
    public void clickSave() {
        submitHonor();
    }

    private static class ResultHandler extends Handler {

        private WeakReference<GainHonorActivity> activity;

        public ResultHandler(GainHonorActivity activity) {
            this.activity = new WeakReference<GainHonorActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            // The activity is held weakly, so a message that arrives after the activity is
            // collected is ignored.
            final GainHonorActivity act = activity.get();

            if (act != null) {
                switch (msg.what) {

                    case 1:
                        act.honorName = (String) msg.obj;
                        act.refreshSaveButton();

                        break;

                    case 2:
                        act.awardDepartment = (String) msg.obj;
                        act.refreshSaveButton();

                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Routes taps on the three field rows and the save button, all registered in onInitView,
        // to their handlers.
        if(view.getId()==R.id.rl_honor_name){
            showHonorNameInput();
        }else if(view.getId()==R.id.rl_issuing_authority){
            clickIssuingAuthority();
        }else if(view.getId()==R.id.rl_start_time){
            clickStartTime();
        }else if(view.getId()==R.id.btn_save){
            clickSave();
        }
    }

    @Override
    public void onBackward(View view) {
        if (getCurrentFocus() != null) {
            // Hides the soft keyboard from the focused window before the base back handling runs.
            InputMethodManager imm = (InputMethodManager) honorNameInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackward(view);
    }

    @Override
    @BrowseTrack
    public void onResume() {
        // Overridden only to carry the browse-tracking annotation.
        super.onResume();
    }

    @Override
    @BrowseTrack(triggerType = Event.BROWSE_END)
    public void onStop() {
        // Carries the browse annotation with Event.BROWSE_END, marking where the browse period
        // ends.
        super.onStop();
    }

    // Static bodies that the hand-woven closures of this class call.
    static void viewAroundBody(GainHonorActivity target, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Each of these helpers forwards straight to the matching instance method on target and
        // does not read the join point.
        target.onForward(v);
    }
    static void aroundBody0(GainHonorActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickIssuingAuthority();
    }
    static void aroundBody1(GainHonorActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickStartTime();
    }
    static void aroundBody2(GainHonorActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickSave();
    }
}
