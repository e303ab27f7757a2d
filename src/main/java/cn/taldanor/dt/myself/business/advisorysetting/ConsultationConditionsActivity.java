/*
 * Edits the illness tags and the free-text description of a consultation setting. It saves or
 * updates them directly through ApiClient and returns the edited values to the caller as an
 * activity result. The incoming illList gets a sentinel entry with id "00" appended at its end,
 * which is drawn as the add button that opens disease search. New picks are inserted just before
 * that entry, and it is stripped again when the result is built. The edited flag tracks unsaved
 * changes and decides whether leaving asks for confirmation. A null settingId makes the forward
 * action save; otherwise it updates.
 */
package cn.taldanor.dt.myself.business.advisorysetting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.R2;
import cn.taldanor.dt.myself.business.entity.ConsultationSettingEntity;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description : 症询设置->擅长疾病适应症
 */
@Route(path = "/myself/ConsultationConditionsActivity")
public class ConsultationConditionsActivity extends BaseActivity {
    @BindView(R2.id.taglayout_condition)
    TagFlowLayout mTagLayoutCondition;
    @BindView(R2.id.et_other_conditions)
    EditText mEtOtherConditions;
    private DialogHelper dialog;
    /**
     * Tags in display order. From onInitData until buildResultIntent, its last element is the "00"
     * add entry, and both insertion and buildResultIntent rely on that.
     */
    ArrayList<ConsultationSettingEntity.DataListBean.IllnessListBean> illnessList;//接收的list,要处理有没有为00全部的情况
    /**
     * onForward sets this and illnessNames to comma-joined values without a trailing comma.
     */
    private String illnessIds;//疾病的编号
    private String illnessNames;//疾病的名称
    /**
     * Initial description read from the intent; the text field is the value actually sent and
     * returned.
     */
    private String illnessDesc;//其他症状的描述
    /**
     * Null means no setting exists yet, so onForward saves. saveConditions fills it from the
     * response key, so later forward presses update instead.
     */
    private String settingId;//设置的id
    /**
     * Set when the description holds non-empty text or when a tag is added or removed. Only a
     * successful save or update clears it.
     */
    private boolean edited;

    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_consultation_conditions;
    }

    @Override
    protected void onInitView() {
        // Reads illList, settingId and illnessDesc from the launching intent. Any of them may be
        // null.
        setActionBarTitle(R.string.myself_consultation_conditions);
        showForwardView(R.string.save, R.color.color_5f7ac0, true);
        dialog = new DialogHelper(this);
        Intent intent = getIntent();
        illnessList = intent.getParcelableArrayListExtra("illList");
        settingId = intent.getStringExtra("settingId");
        illnessDesc = intent.getStringExtra("illnessDesc");
        // Any non-empty text, including text put there by setText, marks the screen edited.
        // Clearing the field never resets the flag.
        RxTextView.textChanges(mEtOtherConditions)
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        if (charSequence.length() > 0) {
                            edited = true;
                        }
                    }
                });
    }


    @Override
    protected void onInitData() {
        // Restores the description and moves the cursor to its end.
        mEtOtherConditions.setText(illnessDesc);
        mEtOtherConditions.setSelection(mEtOtherConditions.getText().toString().length());
        ConsultationSettingEntity.DataListBean.IllnessListBean bean = new ConsultationSettingEntity.DataListBean.IllnessListBean();
        bean.setIllnessName(getResources().getString(R.string.myself_add_disease));
        bean.setIllnessId("00");
        // A missing illList becomes an empty list, so the add button is still shown.
        if (illnessList == null) {
            illnessList = new ArrayList<>();
        }
        illnessList.add(bean);
        showIllnessTags(illnessList);
    }

    /**
     * Sets a new adapter on every call, so each add or removal redraws all tags from the current
     * list.
     */
    private void showIllnessTags(final ArrayList<ConsultationSettingEntity.DataListBean.IllnessListBean> illnessList) {
        mTagLayoutCondition.setAdapter(new TagAdapter<ConsultationSettingEntity.DataListBean.IllnessListBean>(illnessList) {
            @Override
            public View getView(FlowLayout parent, final int position, ConsultationSettingEntity.DataListBean.IllnessListBean bean) {
                LinearLayout item;
                TextView textView;
                // The "00" entry gets the add layout. Every other tag gets the layout with a
                // delete icon.
                if ("00".equals(bean.getIllnessId())) {
                    item = (LinearLayout) getLayoutInflater()
                            .inflate(R.layout.myself_tag_add_disease_condition, mTagLayoutCondition, false);
                    textView = (TextView) item.findViewById(R.id.tv_content);
                    //添加的按钮，跳转到搜索自动诊断的添加疾病
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Request code 10001 is the one matched in onActivityResult.
                            ActivityRouter.openSearchDisease(ConsultationConditionsActivity.this, 10001, "");
                        }
                    });
                } else {
                    item = (LinearLayout) getLayoutInflater()
                            .inflate(R.layout.myself_tag_delete_disease_condition, mTagLayoutCondition, false);
                    textView = (TextView) item.findViewById(R.id.tv_content);
                    //删除的按钮
                    ImageView deleteView = (ImageView) item.findViewById(R.id.iv_delete);
                    deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.showAlertWithButton(getResources().getString(R.string.myself_remove_disease),
                                    getResources().getString(R.string.delete),
                                    getResources().getString(R.string.cancel), true, new DialogHelper.DialogCallback() {
                                        @Override
                                        public void onPositiveButton() {
                                            edited = true;
                                            // position was captured when this tag view was built.
                                            // It stays valid because every removal rebuilds the
                                            // adapter at once.
                                            illnessList.remove(position);
                                            showIllnessTags(illnessList);
                                        }
                                    });
                        }
                    });
                }
                textView.setTextSize(14);
                textView.setTextColor(ContextCompat.getColor(ConsultationConditionsActivity.this, R.color.color_666666));
                String illnessName = bean.getIllnessName();
                // Names longer than 8 characters are cut to the first 8 plus "...", so a
                // 10-character name shows as 11 characters. Newlines and spaces are stripped after
                // the cut, which can shorten the text further.
                if (illnessName.length() > 8) {
                    illnessName = bean.getIllnessName().substring(0, 8) + "...";
                }
                // An empty name hides the text view, leaving the tag with no visible label.
                if (!"".equals(illnessName) && illnessName.length() > 0) {
                    textView.setVisibility(View.VISIBLE);
                    String s = illnessName.replaceAll("\n", "");
                    String result = s.replaceAll(" ", "");
                    textView.setText(result);
                } else {
                    textView.setVisibility(View.GONE);
                }
                return item;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries data is handled; any other result leaves the list
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    //搜索疾病回调
                    case 10001:
                        //添加标签
                        edited = true;
                        String illnessName = data.getExtras().getString("illnessName");
                        String illId = data.getExtras().getString("illId");
                        ConsultationSettingEntity.DataListBean.IllnessListBean bean = new ConsultationSettingEntity.DataListBean.IllnessListBean();
                        bean.setIllnessId(illId);
                        bean.setIllnessName(illnessName);
                        // Inserting at size - 1 keeps the add entry last: [A, add] becomes [A,
                        // new, add]. Duplicates are not checked, so picking the same illness twice
                        // adds two tags.
                        illnessList.add(illnessList.size() - 1, bean);
                        showIllnessTags(illnessList);
                        break;
                }
            }
        }
    }

    /**
     * Joins the ids and names of every tag except the "00" entry with commas and drops the
     * trailing comma. For example, ids 12 and 34 build "12,34," and become "12,34"; with no tags,
     * both strings stay empty.
     */
    @Override
    public void onForward(View v) {
        super.onForward(v);
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (ConsultationSettingEntity.DataListBean.IllnessListBean bean : illnessList) {
            if (!"00".equals(bean.getIllnessId())) {
                ids.append(bean.getIllnessId()).append(",");
                names.append(bean.getIllnessName()).append(",");
            }
        }
        illnessIds = "";
        illnessNames = "";
        if (ids.toString().length() > 0) {
            illnessIds = ids.toString().substring(0, ids.toString().length() - 1);
        }
        if (names.toString().length() > 0) {
            illnessNames = names.toString().substring(0, names.toString().length() - 1);
        }
        // settingId is null only until a save succeeds on this screen, unless the intent already
        // supplied it.
        if (settingId == null) {
            saveConditions(illnessIds, illnessNames);
        } else {
            updateConditions(illnessIds, illnessNames);
        }
    }

    @Override
    public void onBackward(View v) {
        handleBackPressed();
    }

    /**
     * Hides the soft keyboard, then asks before discarding when edited is set. Both paths return
     * the current list and description as the result, whether or not they were saved.
     */
    private void handleBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtOtherConditions.getWindowToken(), 0);
        if (edited) {
            dialog.showAlertWithButton(getResources().getString(R.string.myself_give_up_editing),
                    getResources().getString(R.string.giveup),
                    getResources().getString(R.string.cancel), true, new DialogHelper.DialogCallback() {
                        @Override
                        public void onPositiveButton() {
                            buildResultIntent();
                            ConsultationConditionsActivity.this.finish();
                        }
                    });
        } else {
            buildResultIntent();
            ConsultationConditionsActivity.this.finish();
        }
    }

    /**
     * Removes the last element, the "00" add entry, so the caller receives only real illnesses.
     * This mutates illnessList, so it must run only once, just before finish.
     */
    private void buildResultIntent() {
        Intent intent = new Intent();
        //有"添加疾病"的一个TAG,所以要剔除
        if (illnessList.size() > 0) {
            illnessList.remove(illnessList.size() - 1);
        }
        intent.putParcelableArrayListExtra("illList", illnessList);
        intent.putExtra("illnessDesc", mEtOtherConditions.getText().toString());
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }


    /**
     * Sends only customerId, the illness fields, the description and isValid. A successful save
     * stores the returned key as settingId, so the next forward press updates instead of saving
     * again.
     */
    public void saveConditions(String ids, String names) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            params.put("illnessIdList", ids);
            params.put("illnessNameList", names);
            params.put("illnessDesc", mEtOtherConditions.getText().toString());

            params.put("isValid", "1");
            ApiClient.getMyselfApi()
                    .saveConsultationSettingInfo(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showWaitDialog();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse) response);
                        }

                        public void handleResponse(BaseResponse response) {
                            hideWaitDialog();
                            if (response.isResponseStatus()) {
                                settingId = response.getResponsePk();
                                showSaveSuccess();
                            } else {
                                // A false status shows the save-failure toast and leaves edited
                                // unchanged.
                                ToastUtils.showLongToast(getResources().getString(R.string.myself_save_failure));
                            }
                        }

                        // Any request error is reported with the no-network toast.
                        @Override
                        protected void onError() {
                            super.onError();
                            hideWaitDialog();
                            ToastUtils.showLongToast(getResources().getString(R.string.no_network));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the same parameters as saveConditions. settingId itself is not put into the map; only
     * customerId is sent to identify the user.
     */
    public void updateConditions(String ids, String names) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            params.put("illnessIdList", ids);
            params.put("illnessNameList", names);
            params.put("illnessDesc", mEtOtherConditions.getText().toString());
            params.put("isValid", "1");
            ApiClient.getMyselfApi()
                    .updateConsultationSettingInfo(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showWaitDialog();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse) response);
                        }

                        public void handleResponse(BaseResponse response) {
                            hideWaitDialog();
                            if (response.isResponseStatus()) {
                                showSaveSuccess();
                            } else {
                                ToastUtils.showLongToast(getResources().getString(R.string.myself_save_failure));
                            }
                        }

                        @Override
                        protected void onError() {
                            super.onError();
                            hideWaitDialog();
                            ToastUtils.showLongToast(getResources().getString(R.string.no_network));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears edited, so leaving after a save returns without the give-up prompt. Later typing or
     * tag changes set it again.
     */
    private void showSaveSuccess() {
        edited = false;
        ToastUtils.showLongToast(getResources().getString(R.string.myself_save_success));

    }
}
