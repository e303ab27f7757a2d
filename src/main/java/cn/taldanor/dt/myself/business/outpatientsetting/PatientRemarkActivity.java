/*
 * Edits the patient remark for one hospital's visit-guidance entry and saves it directly through
 * the myself API. The launching screen passes the row position, the existing remark, settingId,
 * hospitalId and hospitalName as intent extras. User edits enable Save, which serialises the entry
 * as a one-element JSON array and then creates or updates the setting depending on whether
 * settingId is known. Leaving returns the current text and position as RESULT_OK, except when
 * unsaved edits exist, where a dialog lets the user discard them and exit without a result.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.R2;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.widget.ContainsEmojiEditText;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;
import rx.functions.Action1;

@Route(path = "/myself/PatientRemarkActivity")
public class PatientRemarkActivity extends BaseActivity {

    /**
     * PatientRemarkActivity_ViewBinding assigns this field from R.id.et_remark, and it stays null
     * until that binding has run.
     */
    @BindView(R2.id.et_remark)
    ContainsEmojiEditText mEtRemark;

    /**
     * The row index is handed back in the result so the caller can match the entry, and it is -1
     * when the launch intent carried no position.
     */
    private int position;
    private String remark;
    private String hospitalName;
    private String hospitalId;
    /**
     * A null or empty value means nothing is stored yet, so Save creates a setting, and saveRemark
     * then fills this from the response primary key so later saves update that setting.
     */
    private String settingId;
    private DialogHelper dialogHelper;
    /**
     * remarkChanged becomes true on the first counted edit and is never cleared, saved reflects
     * only the latest reply, and canSave follows remarkChanged through refreshSaveButton and gates
     * onForward.
     */
    private boolean remarkChanged;
    private boolean saved;
    private boolean canSave;

    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_patient_remark;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.myself_patient_remarks);
        // Save starts in the color_CCCCCC style while canSave is false, so tapping it does nothing
        // until the text is edited.
        showForwardView(R.string.save, R.color.color_CCCCCC, true);
        dialogHelper = new DialogHelper(this);

        Intent intent = getIntent();
        position = intent.getIntExtra("position", -1);
        remark = intent.getStringExtra("remark");
        settingId = intent.getStringExtra("settingId");
        hospitalId = intent.getStringExtra("hospitalId");
        hospitalName = intent.getStringExtra("hospitalName");

        // textChanges emits the current text as soon as it is subscribed, so skip(2) drops that
        // emission and the next text change; when the next change is the setText in onInitData,
        // loading the stored remark does not count as an edit.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtRemark)
                .skip(2)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        onTextChanged(charSequence);
                    }

                    public void onTextChanged(CharSequence s) {
                        remarkChanged = true;
                        refreshSaveButton();
                    }
                });
    }

    @Override
    protected void onInitData() {
        // setText accepts null and leaves the box empty, so only the caret move needs the null
        // check, which places the cursor after the last character.
        mEtRemark.setText(remark);

        if (null != remark) {
            mEtRemark.setSelection(remark.length());
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtRemark.getWindowToken(), 0);
    }

    private void putResultIntent() {
        Intent intent = new Intent();
        // The result carries the text currently in the box, which can differ from the last saved
        // remark if the user typed again after saving.
        intent.putExtra("remark", mEtRemark.getText().toString());
        intent.putExtra("position", position);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // After a successful save, back exits with a result at once, even if the text was edited
        // again afterwards, and otherwise confirmExit decides.
        if (saved) {
            putResultIntent();
            finish();
        } else {
            confirmExit();
        }
    }

    @Override
    public void onBackward(View view) {
        // The toolbar back button follows the same rule as the hardware back key.
        if (saved) {
            putResultIntent();
            finish();
        } else {
            confirmExit();
        }
    }

    private void confirmExit() {
        // With edits pending, the keyboard is hidden and a give-up dialog appears, and its
        // positive button finishes without setResult, so the caller receives RESULT_CANCELED; with
        // no edits, the unchanged text is returned as RESULT_OK.
        if (remarkChanged) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtRemark.getWindowToken(), 0);
            dialogHelper.showAlertWithButton(getResources().getString(R.string.myself_give_up_editing), getResources().getString(R.string.giveup), getResources().getString(R.string.temporarily), true, new DialogHelper.DialogCallback() {
                @Override
                public void onPositiveButton() {
                    finish();
                }
            });
        } else {
            putResultIntent();
            finish();
        }
    }

    @ClickTrack(actionId = "23", desc = "患者来院指引-保存", triggerType = Event.CLICK)
    @Override
    public void onForward(View view) {
        super.onForward(view);
        // canSave stays false until the first counted edit, so tapping Save on an untouched remark
        // sends nothing.
        if (canSave) {
            hideSoftKeyboard();

            // The field is refreshed from the box before sending so that it holds the text
            // actually submitted.
            remark = mEtRemark.getText().toString();
            String hospitalList = buildHospitalJson(remark, hospitalId, hospitalName);

            // For example, a screen opened with a null settingId calls saveRemark on the first
            // Save, and if that succeeds settingId takes the response primary key, so a second
            // Save calls updateRemark for the same setting.
            if (null == settingId || settingId.length() <= 0) {
                saveRemark(hospitalList);
            } else {
                updateRemark(settingId, hospitalList);
            }
        }
    }

    /**
     * The single entry is wrapped in an array: hospitalId "12", hospitalName "A" and remark "Bring
     * ID" give [{"hospitalId":"12","hospital":"A","remark":"Bring ID"}]. JSONObject.put removes a
     * key whose value is null, so a missing id or name is left out rather than sent as null.
     */
    private String buildHospitalJson(String remark, String hospitalId, String hospitalName) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hospitalId", hospitalId);
            jsonObject.put("hospital", hospitalName);
            jsonObject.put("remark", remark);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray.toString();
    }

    /**
     * This sends the same fields as the presenter's update call but reports through the activity's
     * wait dialog and toasts instead of a view contract.
     */
    public void updateRemark(String settingId, String hospitalList) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            params.put("settingId", settingId);
            params.put("hospitalList", hospitalList);
            ApiClient.getMyselfApi().updateOutpatientClinicInfo(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showWaitDialog();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }

                        public void handleResponse(BaseResponse r) {
                            hideWaitDialog();
                            // saved is set from each reply, so a failed update after an earlier
                            // success makes back ask again, because remarkChanged is already true.
                            if (r.isResponseStatus()) {
                                saved = true;
                                ToastUtils.showToast(getResources().getString(R.string.myself_save_success));
                            } else {
                                saved = false;
                                ToastUtils.showToast(getResources().getString(R.string.myself_save_failure));
                            }
                        }

                        @Override
                        protected void onError() {
                            // A network error leaves saved unchanged, so an earlier successful
                            // save still lets back exit with a result.
                            super.onError();
                            hideWaitDialog();
                            ToastUtils.showToast(getResources().getString(R.string.network_fill));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveRemark(String hospitalList) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            params.put("hospitalList", hospitalList);
            ApiClient.getMyselfApi().saveOutpatientClinicInfo(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showWaitDialog();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }

                        public void handleResponse(BaseResponse r) {
                            hideWaitDialog();
                            if (r.isResponseStatus()) {
                                saved = true;
                                // Keeping the primary key turns the next Save into an update of
                                // this setting instead of a second create.
                                settingId = r.getResponsePk();
                                ToastUtils.showToast(getResources().getString(R.string.myself_save_success));
                            } else {
                                saved = false;
                                ToastUtils.showToast(getResources().getString(R.string.myself_save_failure));
                            }
                        }

                        @Override
                        protected void onError() {
                            super.onError();
                            hideWaitDialog();
                            ToastUtils.showToast(getResources().getString(R.string.network_fill));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This keeps canSave equal to remarkChanged and styles Save to match, using color_5f7ac0 when
     * enabled and color_CCCCCC when not. Its one caller sets remarkChanged just before, so each
     * call enables saving.
     */
    private void refreshSaveButton() {
        if (remarkChanged) {
            showForwardView(R.string.save, R.color.color_5f7ac0, true);
            canSave = true;
        } else {
            showForwardView(R.string.save, R.color.color_CCCCCC, true);
            canSave = false;
        }
    }

    // Static bodies that the hand-woven closures of this class call.
    static void onForwardBody(PatientRemarkActivity target, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // Runs the Save handler on the given activity with the same view, including its canSave
        // check and the call to super.onForward.
        target.onForward(view);
    }
}
