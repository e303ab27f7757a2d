/*
 * Collects a free-typed name for an entry the caller could not find and hands it back as the
 * "name" extra with RESULT_OK. onInitView reads the "fromTag" and "searchKey" extras, pre-fills
 * the field, picks a title and hint for each known tag, and wires the text watcher and the commit
 * button. The watcher keeps the button enabled only while the text holds something besides spaces
 * and newlines. Pressing the button finishes the screen with the typed text.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.commlibrary.g.NoDoubleClickListener;

/**
 * 描述：添加单位/地点/科室/学校等
 */

public class AddOtherInfoActivity extends BaseActivity {
    private EditText nameInput;
    private String fromTag;
    private Button commitButton;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_hospital_base_feature;
    }

    @Override
    protected void onInitView() {
        nameInput=(EditText) findViewById(R.id.et_name);
        commitButton=(Button) findViewById(R.id.btn_commit_base_feature);
        commitButton.setBackgroundColor(ViewUtils.getColor(this, SiteResources.getTextColor()));
        // The watcher is attached before the field is pre-filled, so setText(searchKey) below
        // already runs afterTextChanged and sets the button's enabled state for the passed
        // keyword.
        nameInput.addTextChangedListener(textWatcher);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            fromTag = bundle.getString("fromTag");
            String searchKey = bundle.getString("searchKey");

            if (MapUtils.hasValue(searchKey)) {
                nameInput.setText(searchKey);
                // Puts the cursor after the pre-filled keyword so typing continues at the end.
                nameInput.setSelection(searchKey.length());
            }
            if (MapUtils.hasValue(fromTag)) {
                switch (fromTag) {
                    case "SelectHospital":
                        setTitleText("添加单位");
                        nameInput.setHint("请输入您任职的单位");
                        break;
                    case "SelectSchool":
                        setTitleText("添加学校");
                        nameInput.setHint("请输入您所在的学校");
                        break;
                    case "SelectDepartment":
                        setTitleText("添加科室");
                        nameInput.setHint("请输入您任职的科室");
                        break;
                    case "SelectAddress":
                        setTitleText("添加地点");
                        nameInput.setHint("请输入您任职的地点");
                        break;
                    case "SelectYidingAddress":
                        setTitleText("添加培训基地");
                        nameInput.setHint("请输入您所在的培训基地");
                        break;
                }
            }
        }
        bindCommitClick();
    }

    @Override
    protected void onInitData() {
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only newlines and plain spaces are stripped for this check: " \n " becomes "" and
            // disables the button, while " ab " becomes "ab" and enables it; tabs and other
            // whitespace still count as content.
            String editWord = nameInput.getText().toString().replace("\n", "");
            editWord = editWord.replace(" ", "");
            if (TextUtils.isEmpty(editWord)) {
                commitButton.setEnabled(false);
            } else {
                commitButton.setEnabled(true);
            }
        }
    };

    private void bindCommitClick(){
        commitButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitName();
            }
        });
    }

    /**
     * Sends the raw field text, with its spaces and newlines kept, because the stripping in the
     * watcher only decides the button state.
     */
    public void submitName() {
        String name = nameInput.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("name", name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the hospital and school tags set a classpath: the plain class name, or the class
        // name with "_p1" appended; every other tag leaves it unset.
        switch (fromTag) {
            case "SelectHospital":
                setClasspath(getClass().getName());
                break;
            case "SelectSchool":
                setClasspath(getClass().getName()+ "_p1");
                break;
        }
    }
}
