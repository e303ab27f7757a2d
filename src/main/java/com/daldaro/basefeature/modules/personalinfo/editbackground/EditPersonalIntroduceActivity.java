/*
 * Edits one free-text profile field and saves it to the server. The "fromTag" extra picks the
 * field: "address" (capped at 100 characters) or "personal_introduction" (capped at 1000).
 * onInitData sets the title, hint and length filter, prefills any "contentString" text, and
 * attaches a watcher. The watcher keeps the trimmed text in `content`, enables save only when that
 * text is valid, and shows a remaining-character counter. Save puts `content` under the server key
 * for that field and calls updateBaseInfo; success hands `content` back to the caller and closes,
 * failure shows a toast and stays open.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.modules.personalinfo.SelectSurgeryModel;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.daldaro.widget.ContainsEmojiEditText;

import java.util.Map;

/**
 * @description 编辑个人简介
 */
public class EditPersonalIntroduceActivity extends BaseActivity implements View.OnClickListener {

    private ContainsEmojiEditText contentInput;
    private TextView remainingNumView;
    /**
     * Holds "address" or "personal_introduction"; onInitData replaces the "" default with the
     * intent extra, which is null when the extra is absent, and every branch then compares by
     * literal equals.
     */
    private String fromTag = "";
    private Button saveButton;
    private String content;
    /**
     * The two caps feed both the InputFilter set in onInitData and the remaining-count math in the
     * watcher, so changing one without the other makes the counter disagree with the real limit.
     */
    private int maxLength = 1000;
    private int addressMaxLength = 100;
    private SelectSurgeryModel model;
    /**
     * Id of the address being edited; it is read only when saving an address.
     */
    String contentId;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_personal_introduce_base;
    }

    @Override
    protected void onInitView() {
        contentInput = (ContainsEmojiEditText) findViewById(R.id.et_personal_introduce);
        remainingNumView = (TextView) findViewById(R.id.tv_remaining_num);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        // 设置主题色
        saveButton.setBackgroundColor(ContextCompat.getColor(this,SiteResources.getTextColorAlt()));
    }

    @Override
    protected void onInitData() {
        fromTag = getIntent().getStringExtra("fromTag");
        String contentString = getIntent().getStringExtra("contentString");
        contentId = getIntent().getStringExtra("contentId");
        model = new SelectSurgeryModel();
        // With any other tag, this code sets no title, hint or length filter, and the watcher
        // falls back to maxLength.
        if ("address".equals(fromTag)) {
            setTitleText(getString(R.string.personal_address_base_feature));
            contentInput.setHint(getString(R.string.hint_address_base_feature));
            contentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(addressMaxLength)});
        } else if ("personal_introduction".equals(fromTag)) {
            setTitleText(getString(R.string.personal_introduction_base_feature));
            contentInput.setHint(getString(R.string.personal_introduction_input_base_feature));
            contentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // The prefill runs before the watcher is attached, so it does not set `content` or the
        // save button state; those change only after the first edit.
        if (StringUtils.isValidString(contentString)) {
            contentInput.setText(contentString);
        }
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enable test uses the trimmed text, so a field of only spaces keeps save
                // disabled.
                content = s.toString().trim();
                if (StringUtils.isValidString(content)) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
                int cutMax = maxLength;
               if("address".equals(fromTag)){
                    cutMax = addressMaxLength;
               }
                // The count uses the untrimmed length. For an address of 60 characters, len is 100
                // - 60 = 40, which is below 50, so "40" is shown; at 40 characters len is 60 and
                // the counter is hidden.
                int len = cutMax - s.toString().length();
                if (len < 50) {
                    remainingNumView.setText(String.valueOf(len));
                    remainingNumView.setVisibility(View.VISIBLE);
                } else {
                    remainingNumView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void  save() {
             submitContent();
    }

    private void submitContent(){
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId", new AbstractUserControl().getUserId());
        if ("address".equals(fromTag)) {
            params.put("addressFull", content);
            // addressId is sent only when contentId converts to a non-zero int, with 0 as the
            // fallback, so an empty or zero id saves without an address id.
            if (StringUtils.isValidString(contentId)&&ConvertUtils.toInt(contentId,0)!=0) {
                params.put("addressId", contentId);
            }
        } else if ("personal_introduction".equals(fromTag)) {
            params.put("summary", content);
        }

        model.updateBaseInfo(params, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                // The caller reads the saved text from the "content" extra of the RESULT_OK
                // intent.
                Intent intent = new Intent();
                intent.putExtra("content", content);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int code) {
                dismissLoadingDialog();
                ToastUtils.show(R.string.save_fail_base_feature);
            }
        });

    }

    @Override
    public void onBackward(View view) {
        // Hides the soft keyboard from the focused window before the base back handling closes the
        // screen.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) contentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackward(view);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.btn_save){
            save();
        }
    }
}
