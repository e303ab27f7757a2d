/*
 * Lets the user edit the disease list and a free-text remark for outpatient reservation
 * conditions, saves them through the myself API, and hands the result back to the caller.
 * onInitView reads the list, remark and setting id from the intent and keeps a snapshot.
 * onInitData appends an "add" sentinel tag and builds the TagFlowLayout. Adding diseases (via a
 * search screen), deleting them and editing the remark all call updateSaveButton, which sets
 * canSave by comparing against the snapshot. onForward sends an update or a new save, and the
 * saved flag decides what back navigation does.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import cn.taldanor.dt.myself.business.entity.ReservationSettingEntity;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.widget.ContainsEmojiEditText;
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

@Route(path = "/myself/ReservationConditionsActivity")
public class ReservationConditionsActivity extends BaseActivity {
    @BindView(R2.id.taglayout_condition)
    TagFlowLayout mTagLayoutCondition;
    @BindView(R2.id.et_other_conditions)
    ContainsEmojiEditText mEtOtherConditions;
    @BindView(R2.id.ll_other_condition)
    LinearLayout mLlOtherCondition;
    /**
     * Snapshot of the incoming diseases, copied element by element in onInitView, so later edits
     * to illnessList leave it as received; updateSaveButton compares against it.
     */
    ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> originalIllnessList = new ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean>();
    /**
     * Working list shown in the tags; after onInitData its last entry is the sentinel with id
     * addIllnessId, and real diseases are inserted before it.
     */
    ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> illnessList;

    private DialogHelper dialogHelper;
    private String illnessIds;
    private String otherConditions;
    private String fromTag;
    /**
     * Number of diseases received, compared with countWithoutAdd to detect additions or removals.
     */
    private int originalCount;
    /**
     * Set on the first user edit of the remark and never cleared, so any typing keeps saving
     * enabled even if the text is later restored.
     */
    private boolean otherConditionsChanged;
    /**
     * Gate for onForward; only updateSaveButton sets it.
     */
    private boolean canSave;
    /**
     * True after a successful server response; back navigation then returns the edited data
     * instead of prompting.
     */
    private boolean saved;
    /**
     * When null or empty, onForward creates a new setting; saveClinicInfo fills it from the
     * response key so later saves update that setting.
     */
    private String settingId;
    /**
     * Marks the sentinel "add disease" tag; the item with this id is left out of comparisons,
     * saved ids and the returned list.
     */
    private final String addIllnessId = "00";
    /**
     * Longest name shown in a tag before it is cut and given an ellipsis.
     */
    private final int maxNameLength = 8;
    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_reservation_conditions;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.myself_disease_request);
        // The save button starts grey; updateSaveButton switches its color once something changes.
        showForwardView(R.string.save, R.color.color_CCCCCC, true);
        Intent intent = getIntent();
        dialogHelper = new DialogHelper(this);
        illnessList = intent.getParcelableArrayListExtra("illList");
        // The extra can be missing; then originalCount stays 0 and onInitData creates an empty
        // list.
        if (illnessList != null) {
            originalCount = illnessList.size();
            originalIllnessList.addAll(illnessList);
        }
        otherConditions = intent.getStringExtra("other_conditions");
        fromTag = intent.getStringExtra("fromTag");
        settingId = intent.getStringExtra("settingId");
        // When opened from the authentication flow only the disease tags are edited, so the remark
        // section is hidden.
        if (fromTag.equals("AuthenticationBaseInfoActivity")) {
            mLlOtherCondition.setVisibility(View.GONE);
        }

        // skip(2) drops the first two text emissions, the current value sent on subscribe and the
        // one from setText in onInitData, so only user typing marks the remark as changed.
        RxTextView.textChanges(mEtOtherConditions).skip(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence text) {
                        otherConditionsChanged = true;
                        updateSaveButton();
                    }
        });
    }

    @Override
    protected void onInitData() {
        mEtOtherConditions.setText(otherConditions);
        mEtOtherConditions.setSelection(mEtOtherConditions.getText().toString().length());
        // Sentinel tag rendered as an "add disease" button; it is appended last so new diseases
        // can be inserted just before it.
        final ReservationSettingEntity.DataListBean.IllnessListBean addListBean = new ReservationSettingEntity.DataListBean.IllnessListBean();
        addListBean.setIllnessName(getResources().getString(R.string.myself_add_disease));
        addListBean.setIllnessId(addIllnessId);
        if (illnessList == null) {
            illnessList = new ArrayList<>();
        }
        illnessList.add(addListBean);
        setupTagLayout(illnessList);
    }

    /**
     * The parameter shadows the field, but callers pass the field itself, so deletions through the
     * adapter change the activity's working list.
     */
    private void setupTagLayout(final ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> illnessList) {
        mTagLayoutCondition.setAdapter(new TagAdapter<ReservationSettingEntity.DataListBean.IllnessListBean>(illnessList) {
            @Override
            public View getView(FlowLayout parent, final int position, final ReservationSettingEntity.DataListBean.IllnessListBean illness) {
                final LinearLayout view;
                final TextView tvContent ;
                // The sentinel gets the add layout, whose text opens the search screen; other
                // items get the delete layout with a remove icon.
                if (addIllnessId.equals(illness.getIllnessId())) {
                    view = (LinearLayout) getLayoutInflater().inflate(R.layout.myself_tag_add_disease_condition,
                            mTagLayoutCondition, false);
                    tvContent = (TextView) view.findViewById(R.id.tv_content);
                    tvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addDisease();
                        }
                    });
                } else {
                    view = (LinearLayout) getLayoutInflater().inflate(R.layout.myself_tag_delete_disease_condition,
                            mTagLayoutCondition, false);
                    tvContent = (TextView) view.findViewById(R.id.tv_content);
                    final TagAdapter adapter = this;
                    final ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the index at the time this view was built; deleteDisease
                            // calls notifyDataChanged, which rebuilds the views so positions stay
                            // current.
                            deleteDisease(adapter, illnessList, position);
                        }
                    });
                }
                tvContent.setTextSize(14);
                tvContent.setTextColor(ContextCompat.getColor(ReservationConditionsActivity.this, R.color.color_666666));
                String illnessName = illness.getIllnessName();
                // For example, a 10-character name becomes its first 8 characters plus "...".
                if (illnessName.length() > maxNameLength) {
                    illnessName = illness.getIllnessName().substring(0, maxNameLength) + "...";
                }
                if ("".equals(illnessName) || illnessName.length() <= 0) {
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    // Newlines and spaces are stripped before display, including any inside the
                    // name.
                    String text = illnessName.replaceAll("\n", "").replaceAll(" ", "");
                    tvContent.setText(text);
                }
                return view;
            }
        });
    }

    /**
     * Asks for confirmation; only the positive button removes the item at position, refreshes the
     * tags and re-evaluates whether saving is allowed.
     */
    @ClickTrack(actionId = "20", desc = "门诊疾病要求-删除疾病", triggerType = Event.CLICK)
    public void deleteDisease(final TagAdapter adapter, final ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> illnessList, final int position) {
        dialogHelper.showAlertWithButton(getResources().getString(R.string.myself_remove_disease), getResources().getString(R.string.delete),
                getResources().getString(R.string.cancle), true, new DialogHelper.DialogCallback() {
            @Override
            public void onPositiveButton() {

                illnessList.remove(position);
                adapter.notifyDataChanged();
                updateSaveButton();
            }
        });
    }

    @ClickTrack(actionId = "19", desc = "门诊疾病要求-添加疾病", triggerType = Event.CLICK)
    public void addDisease() {
        // Request code 1 is the one matched in onActivityResult.
        ActivityRouter.openSearchDisease(ReservationConditionsActivity.this, 1, "");
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    String illnessName = data.getExtras().getString("illnessName");
                    final String illnessId = data.getExtras().getString("illId");
                    ReservationSettingEntity.DataListBean.IllnessListBean dataListBean = new ReservationSettingEntity.DataListBean.IllnessListBean();
                    dataListBean.setIllnessId(illnessId);
                    dataListBean.setIllnessName(illnessName);
                    // Duplicate check: canAdd becomes true when an item with the same id already
                    // exists, and the new disease is inserted only when none matches. It goes in
                    // at size - 1, just before the sentinel, so [A, add] with result B becomes [A,
                    // B, add].
                    if (illnessList.size() > 0) {
                        boolean canAdd = false;
                        for (ReservationSettingEntity.DataListBean.IllnessListBean listBean : illnessList) {
                            if (listBean.getIllnessId() != null && listBean.getIllnessId().equals(illnessId)) {
                                canAdd = true;
                                break;
                            }
                        }
                        if (!canAdd) {
                            illnessList.add(illnessList.size() - 1, dataListBean);
                        }
                    }
                    // The adapter is rebuilt on every result, even when the returned disease was a
                    // duplicate.
                    setupTagLayout(illnessList);
                    updateSaveButton();
                    break;
            }
        }
    }

    @Override
    public void onBackward(View view) {
        // Unsaved edits go through showGiveUpDialog, which may still return data when nothing
        // changed.
        if (saved) {
            setResultData();
            finish();
        } else {
            showGiveUpDialog();
        }
    }

    /**
     * Saving is enabled when the disease count differs from the original, or the remark was
     * edited, or the counts match but some current disease is not in the snapshot by the bean's
     * equals. Example: original [A, B] and current [A, C] give equal counts, but C is missing, so
     * the button turns blue and canSave is true.
     */
    final void updateSaveButton() {
        boolean ilnessNotChanged = true;
        ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> illnessListWithoutAdd = buildListWithoutAdd();
        int currentCount = countWithoutAdd();
        if (originalCount == currentCount && originalIllnessList != null && illnessListWithoutAdd != null) {
            for (ReservationSettingEntity.DataListBean.IllnessListBean bean : illnessListWithoutAdd) {
                if (!originalIllnessList.contains(bean)) {
                    ilnessNotChanged = false;
                }
            }
        }
        if (originalCount == currentCount && !otherConditionsChanged && ilnessNotChanged) {

            showForwardView(R.string.save, R.color.color_CCCCCC, true);
            canSave = false;
        } else {
            showForwardView(R.string.save, R.color.color_5f7ac0, true);
            canSave = true;
        }
    }

    private void setResultData() {
        Intent intent = new Intent();
        // Removes the sentinel from the working list itself before returning it, so the caller
        // gets only real diseases.
        removeAddItem();
        intent.putParcelableArrayListExtra("illList", illnessList);
        intent.putExtra("other_conditions", mEtOtherConditions.getText().toString());
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        if (saved) {
            setResultData();
            finish();
        } else {
            showGiveUpDialog();
        }
    }


    private void showGiveUpDialog() {
        // The sentinel stays in place so editing can continue; the count excludes it. canSave
        // also reflects which items are present.
        int currentCount = countWithoutAdd();
        // Leaves without a prompt, returning the unchanged data, only when the counts match, the
        // remark is untouched and saving is not enabled.
        if (originalCount == currentCount && !otherConditionsChanged && !canSave) {
            setResultData();
            finish();
        } else {
            // Hides the keyboard so it does not cover the confirmation dialog.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtOtherConditions.getWindowToken(), 0);
            dialogHelper.showAlertWithButton(getResources().getString(R.string.myself_give_up_editing), getResources().getString(R.string.giveup),
                    getResources().getString(R.string.temporarily), true, new DialogHelper.DialogCallback() {
                @Override
                public void onPositiveButton() {

                    // Giving up finishes without setResult, so the caller receives no data.
                    finish();

                }
            });
        }
    }

    private void removeAddItem() {
        int position = findAddIndex();
        if (position != -1) {
            illnessList.remove(position);
        }
    }

    /**
     * Scans the whole list and returns the last index whose id equals addIllnessId, or -1 when
     * there is none or the list is empty.
     */
    private int findAddIndex() {
        int position = -1;
        if (illnessList.size() > 0) {
            for (int i = 0; i < illnessList.size(); i++) {
                if (addIllnessId.equals(illnessList.get(i).getIllnessId())) {
                    position = i;
                }
            }
        }
        return position;
    }


    /**
     * Returns a copy, so removing the sentinel here leaves illnessList untouched.
     */
    private ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> buildListWithoutAdd() {
        int position = findAddIndex();
        ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> newList = new ArrayList<>();
        newList.addAll(illnessList);
        if (position != -1) {
            newList.remove(position);
        }
        return newList;
    }

    /**
     * Same copy-and-remove as buildListWithoutAdd, returning only the size.
     */
    private int countWithoutAdd() {
        int position = findAddIndex();
        ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> newList = new ArrayList<>();
        newList.addAll(illnessList);
        if (position != -1) {
            newList.remove(position);
        }
        return newList.size();
    }

    @Override
    @ClickTrack(actionId = "18", desc = "门诊疾病要求--保存", triggerType = Event.CLICK)
    public void onForward(View v) {
        super.onForward(v);
        if (canSave) {
            // Collects ids despite the builder's name. Ids 12 and 34 give "12,34,", and the
            // trailing comma is cut to leave "12,34"; an empty list gives "".
            StringBuilder illnessNames = new StringBuilder();
            for (ReservationSettingEntity.DataListBean.IllnessListBean listBean : buildListWithoutAdd()) {
                illnessNames.append(listBean.getIllnessId()).append(",");
            }
            if (illnessNames.toString().length() > 0) {
                illnessIds = illnessNames.toString().substring(0, illnessNames.toString().length() - 1);
            } else {
                illnessIds = "";
            }
            otherConditions = mEtOtherConditions.getText().toString();
            if (illnessIds == null) {
                illnessIds = "";
            }
            if (otherConditions == null) {
                otherConditions = "";
            }
            // A non-empty settingId means the setting already exists and is updated; otherwise a
            // new one is created.
            if ((settingId != null) && (settingId.length() > 0)) {
                updateClinicInfo(settingId, illnessIds, otherConditions);
            } else {
                saveClinicInfo(illnessIds, otherConditions);
            }
        }
    }

    /**
     * Sends the user id, the comma-joined ids, the setting id and the remark. The wait dialog
     * appears on subscribe and is hidden on response or error, and only a successful response sets
     * saved.
     */
    public void updateClinicInfo(String settingId, String illnessIds, String otherCondition) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            params.put("illnessIdList", illnessIds);
            params.put("settingId", settingId);
            params.put("clinicRemark", otherCondition);
            ApiClient.getMyselfApi().updateOutpatientClinicInfo(
                    RequestUtils.mapToRequestBody(params)).subscribeOn(Schedulers.io()).
                    doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showWaitDialog();
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber() {
                @Override
                public void onNext(Object o) {
                    onResponse((BaseResponse) o);
                }

                public void onResponse(BaseResponse response) {
                    hideWaitDialog();
                    if (response.isResponseStatus()) {
                        saved = true;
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
     * Works like updateClinicInfo but sends no setting id; on success the response key becomes
     * settingId, so the next save from this screen updates instead of creating again.
     */
    public void saveClinicInfo(String illnessIds, String otherCondition) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            params.put("illnessIdList", illnessIds);
            params.put("clinicRemark", otherCondition);
            ApiClient.getMyselfApi().saveOutpatientClinicInfo(
                    RequestUtils.mapToRequestBody(params)).subscribeOn(Schedulers.io()).
                    doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showWaitDialog();
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber() {
                @Override
                public void onNext(Object o) {
                    onResponse((BaseResponse) o);
                }

                public void onResponse(BaseResponse response) {
                    hideWaitDialog();
                    if (response.isResponseStatus()) {
                        saved = true;
                        settingId = response.getResponsePk();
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

    // Static bodies that the hand-woven closures of this class call.
    static void onConfirmClick(ReservationConditionsActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Forwards to addDisease; the join point argument is not used.
        target.addDisease();
    }
    /**
     * Forwards to onForward with the given view.
     */
    static void onViewClick(ReservationConditionsActivity target, View v, org.aspectj.lang.JoinPoint joinPoint) {
        target.onForward(v);
    }
    /**
     * Forwards to deleteDisease with the same adapter, list and position.
     */
    static void setupReservationTags(ReservationConditionsActivity target, TagAdapter adapter, ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> illnessList, int position, org.aspectj.lang.JoinPoint joinPoint) {
        target.deleteDisease(adapter, illnessList, position);
    }
}
