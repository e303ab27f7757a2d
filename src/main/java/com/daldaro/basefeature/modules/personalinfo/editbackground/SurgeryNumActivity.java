/*
 * Screen for editing two counts, labelled with the current year minus one and minus two.
 * onInitView fills the two fields from integer extras and sets the year labels. onInitData then
 * creates the model and attaches change watchers, and the first edit turns on the save icon and
 * the hasChanged flag. A save tap sends both field texts through
 * SelectSurgeryModel.updateBaseInfo. On success the values go back to the caller as String extras
 * and the screen closes.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.modules.personalinfo.SelectSurgeryModel;
import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.Map;

import rx.functions.Action1;

public class SurgeryNumActivity extends BaseActivity {

    private EditText oneNumEditText;
    private EditText twoNumEditText;
    private TextView oneYearTitle;
    private TextView twoYearTitle;
    private String oneNum;
    private String twoNum;
    private SelectSurgeryModel surgeryModel;
    /**
     * False until the first user edit in either field. Once true it stays true, keeps the save
     * icon active and lets onForward submit.
     */
    private boolean hasChanged;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_surgery_num;
    }

    @Override
    protected void onInitView() {
        oneNumEditText = (EditText) findViewById(R.id.ev_edit_surgery_one_num);
        twoNumEditText = (EditText) findViewById(R.id.ev_edit_surgery_two_num);
        if (getIntent() != null) {
            // -1 is the default when the extra is absent, so a missing count leaves both the field
            // and oneNum empty. A passed value of -1 is treated the same way.
            if (getIntent().getIntExtra("ONE_NUM", -1) != -1) {
                oneNum = getIntent().getIntExtra("ONE_NUM", -1) + "";
                oneNumEditText.setText(oneNum);
            }
            if (getIntent().getIntExtra("TWO_NUM", -1) != -1) {
                twoNum = getIntent().getIntExtra("TWO_NUM", -1) + "";
                twoNumEditText.setText(twoNum);
            }
        }
        oneYearTitle = (TextView) findViewById(R.id.tv_edit_surgery_one_title);
        twoYearTitle = (TextView) findViewById(R.id.tv_edit_surgery_two_title);
        setTitleText(getString(R.string.surgery_input_title_base_feature));
        setRightButton(R.drawable.save_default_comm, null);
        // The subtraction binds before the string concatenation, so a year string Y yields the
        // label (Y-1)年. The next line brackets the same arithmetic explicitly.
        oneYearTitle.setText(ConvertUtils.toInt(DateUtils.formatNow("yyyy"), 0) - 1 + "年");
        twoYearTitle.setText((ConvertUtils.toInt(DateUtils.formatNow("yyyy"), 0) - 2) + "年");
    }

    @Override
    protected void onInitData() {
        // The model is only created here, so submitNums depends on onInitData having run first.
        surgeryModel = new SelectSurgeryModel();
        if (StringUtils.isValidString(oneNum)) {
            oneNumEditText.setText(oneNum);
        }
        if (StringUtils.isValidString(twoNum)) {
            twoNumEditText.setText(twoNum);
        }
        // Watchers are attached after the texts are restored, so the restored values never count
        // as a user edit.
        watchTextChanges(oneNumEditText);
        watchTextChanges(twoNumEditText);

    }

    public void watchTextChanges(EditText editText) {
        // The first emission is the current text, so it is skipped
        RxTextView.textChanges(editText).skip(1).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // Only the first change swaps in the active save icon. Later changes find the flag
                // already set and do nothing.
                if (!hasChanged) {
                    setRightButton(R.drawable.save_act_allin, "");
                    hasChanged = true;
                }
            }
        });


    }

    @Override
    public void onForward(View view) {
        // Without an edit the save tap is ignored, so no request is sent for unchanged values.
        if (hasChanged)
            submitNums();
    }

    private void submitNums() {
        // Values are read as raw text, so an empty field is sent as an empty string.
        oneNum = oneNumEditText.getText().toString();
        twoNum = twoNumEditText.getText().toString();
        Map<String, Object> map = RequestParams.buildCommonParams();
        map.put("customerId", new AbstractUserControl().getUserId());
        // The second field (year minus two) maps to precedingyearOperationNum, and the first field
        // (year minus one) maps to yesteryearOperationNum.
        map.put("precedingyearOperationNum", twoNum);
        map.put("yesteryearOperationNum", oneNum);
        map.put("customerId", new AbstractUserControl().getUserId());
        surgeryModel.updateBaseInfo(map, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                Intent intent = new Intent();
                // The results go back as String extras, although the incoming counts were read
                // with getIntExtra.
                intent.putExtra("ONE_NUM", oneNum);
                intent.putExtra("TWO_NUM", twoNum);
                setResult(Activity.RESULT_OK, intent);
                InputMethodManager imm = (InputMethodManager) twoNumEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  //Activity下关闭软键盘
                finish();
            }

            @Override
            public void onFailure(int failType) {
                // On failure the screen stays open with the entered values, so the user can tap
                // save again.
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.save_fail_base_feature);
            }

            @Override
            public void onStart() {
                // The loading dialog shown here is dismissed by both onSuccess and onFailure.
                showLoadingDialog();
            }
        });
    }

    @Override
    public void onBackward(View view) {
        // The soft keyboard is hidden before the base class handles the back action.
        InputMethodManager imm = (InputMethodManager) twoNumEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  //Activity下关闭软键盘
        super.onBackward(view);
    }
}
