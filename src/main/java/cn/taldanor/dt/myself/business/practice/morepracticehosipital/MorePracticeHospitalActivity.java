/*
 * Edits two sets of practice hospitals: internet hospitals are chosen by toggling tags in one flow
 * layout, and cooperation hospitals are added through a picker activity or deleted in another.
 * onInitData asks for the internet hospital options, which successHospital stores in hospitalList.
 * complete asks for the saved record, and success or successNoData merges it into the tags. Every
 * edit sets modified, clears saved and turns on the save button; onForward then sends both id
 * lists as comma-joined strings, choosing add or update by isAddMode. Leaving with unsaved edits
 * goes through a confirmation dialog.
 */
package cn.taldanor.dt.myself.business.practice.morepracticehosipital;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseActivity;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.R2;
import cn.taldanor.dt.myself.business.entity.HospitalEntity;
import cn.taldanor.dt.myself.business.entity.PracticeHosipitalEntity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 更多执业医院
 */
@Route(path = "/myself/MorePracticeHospitalActivity")
public class MorePracticeHospitalActivity
        extends AbstractMvpBaseActivity<MorePracticeHospitalContract.View, MorePracticeHospitalPresenter>
        implements MorePracticeHospitalContract.View {

    @BindView(R2.id.tag_in_layout)
    TagFlowLayout mTagLayoutInternet;
    @BindView(R2.id.tag_co_layout)
    TagFlowLayout mTagLayoutCooperation;
    @BindView(R2.id.cb_all_select)
    CheckBox mCbAllSelect;
    /**
     * Internet hospital options; each entry's selected flag drives both its tag highlight and what
     * getSelectedHospitalIds sends.
     */
    private List<HospitalEntity.DataListBean> hospitalList = new ArrayList<>();
    /**
     * Cooperation hospitals shown as tags, ending with a type-1 add placeholder once success or
     * successNoData has run; package-private so the delete handler can remove entries.
     */
    List<PracticeHosipitalEntity.DataListBean.CooperationHospitalListBean> cooperationHospitalList = new ArrayList<>();
    /**
     * Set only by successNoData; onForward then creates the record instead of updating it, and a
     * successful add or update clears it again.
     */
    private boolean isAddMode;
    private DialogHelper dialog;
    /**
     * modified and saved together decide whether handleBack asks before leaving; package-private
     * so the delete handler can set them.
     */
    boolean modified;
    /**
     * Set only by enableSave; until then onForward ignores taps on the grey save button.
     */
    private boolean saveEnabled = false;
    boolean saved;

    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_practice_hospital;
    }

    @Override
    protected void onInitView() {
        getIntent().getExtras();
        setActionBarTitle(R.string.myself_more_practice);
        // The save button starts grey (color_CCCCCC) until enableSave recolours it at the first
        // edit.
        showForwardView(R.string.save, R.color.color_CCCCCC, true);
        dialog = new DialogHelper(this);
        // Checking or unchecking marks every internet hospital selected or unselected and redraws
        // those tags; this also runs when success checks the box in code.
        mCbAllSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectAll();
                } else {
                    cancleAll();
                }
                showInternetTags(hospitalList);
            }
        });
        // Only a tap by the user counts as an unsaved change; setChecked from loading does not.
        mCbAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modified = true;
                saved = false;
                enableSave();
            }
        });
    }

    @ClickTrack(actionId = "132",desc = "全选选中",triggerType = Event.CLICK)
    public void selectAll(){
        if (hospitalList != null) {
            for (int i = 0; i < hospitalList.size(); i++) {
                hospitalList.get(i).setSelected(true);
            }
        }
    }

    @ClickTrack(actionId = "133",desc = "全选取消",triggerType = Event.CLICK)
    public void cancleAll(){
        if(hospitalList !=null){
            for (int i = 0; i < hospitalList.size(); i++) {
                hospitalList.get(i).setSelected(false);
            }
        }
    }

    @Override
    protected void onInitData() {
        mPresenter.getInternetHospitalList("", String.valueOf(1));
    }

    @Override
    public void success(List<PracticeHosipitalEntity.DataListBean> data) {
        // Only the first record is read. Its cooperation list replaces the field and gets the add
        // placeholder appended, and its internet list marks matching options as selected.
        if (data != null) {
            cooperationHospitalList = data.get(0).getCooperationHospitalList();
            List<PracticeHosipitalEntity.DataListBean.InternetHospitalListBean>
                    internetHospitalList = data.get(0).getInternetHospitalList();
            PracticeHosipitalEntity.DataListBean.CooperationHospitalListBean bean = new PracticeHosipitalEntity.DataListBean.CooperationHospitalListBean();
            bean.setType(1);
            bean.setHospitalName(getResources().getString(R.string.myself_add_hospital));
            cooperationHospitalList.add(bean);
            showCooperationTags(cooperationHospitalList);

            // Matching needs hospitalList to hold the options from successHospital already;
            // against the initial empty list both loops do nothing.
            if (hospitalList != null && internetHospitalList != null) {
                // Equal sizes tick the box, e.g. 4 options and 4 saved ids; setChecked(true) fires
                // the change listener, which selects every entry and redraws.
                if (hospitalList.size() == internetHospitalList.size()) {
                    mCbAllSelect.setChecked(true);
                }
                for (int i = 0; i < hospitalList.size(); i++) {
                    for (int j = 0; j < internetHospitalList.size(); j++) {
                        // Nested scan of options against saved entries; any id match marks the
                        // option selected.
                        if (hospitalList.get(i).getId().equals(internetHospitalList.get(j).getId())) {
                            hospitalList.get(i).setSelected(true);
                        }
                    }
                }
            }
            showInternetTags(hospitalList);
        }
    }

    @Override
    public void successNoData() {
        // With no saved record, the next save must create one rather than update it.
        isAddMode = true;
        //默认添加一个“添加执业医院”TAG
        PracticeHosipitalEntity.DataListBean.CooperationHospitalListBean cooperationHospitalListBean =
                new PracticeHosipitalEntity.DataListBean.CooperationHospitalListBean();
        cooperationHospitalListBean.setType(1);
        cooperationHospitalListBean.setHospitalName(getResources().getString(R.string.myself_add_hospital));
        cooperationHospitalList.add(cooperationHospitalListBean);
        showCooperationTags(cooperationHospitalList);
    }

    @Override
    public void successHospital(List<HospitalEntity.DataListBean> list) {
        // The options list is replaced outright and the tags are redrawn from the new entries.
        hospitalList = list;
        showInternetTags(hospitalList);
    }

    @Override
    public void addSuccess() {
        isAddMode = false;
        ToastUtils.showToast(getResources().getString(R.string.myself_save_success));
    }

    @Override
    public void updateSuccess() {
        isAddMode = false;
        ToastUtils.showToast(getResources().getString(R.string.myself_save_success));
    }

    @Override
    public void showWaitLoading() {
        showWaitDialog();
    }

    @Override
    public void hideWaitLoading() {
        hideWaitDialog();
    }

    @Override
    public void complete() {
        // Requests the saved practice-hospital record from the presenter.
        mPresenter.getPracticeHospital();
    }

    /**
     * 自由合作医院
     */
    private void showCooperationTags(List<PracticeHosipitalEntity.DataListBean.CooperationHospitalListBean> list) {
        // Type-1 entries get the add layout wired to the hospital picker; every other entry gets
        // the delete layout, whose icon removes it.
        mTagLayoutCooperation.setAdapter(new TagAdapter<PracticeHosipitalEntity.DataListBean.CooperationHospitalListBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, final PracticeHosipitalEntity.DataListBean.CooperationHospitalListBean mList) {
                LinearLayout tvSymptom = null;
                TextView tv_content;
                if (mList.getType() == 1) {
                    tvSymptom = (LinearLayout) getLayoutInflater().inflate(R.layout.
                                    myself_tag_add_disease_condition,
                            mTagLayoutCooperation, false);
                    tv_content = tvSymptom.findViewById(R.id.tv_content);
                    addHospital(tv_content);
                } else {
                    tvSymptom = (LinearLayout) getLayoutInflater().inflate(R.layout.
                                    myself_tag_delete_disease_condition,
                            mTagLayoutCooperation, false);
                    tv_content = tvSymptom.findViewById(R.id.tv_content);
                    ImageView iv_delete = tvSymptom.findViewById(R.id.iv_delete);
                    // position comes from this getView call and this is the adapter itself, so the
                    // delete handler removes the matching entry and can redraw.
                    deletHospotal(iv_delete,position,this);
                }
                tv_content.setTextSize(14);
                tv_content.setTextColor(ContextCompat.getColor(MorePracticeHospitalActivity.this, R.color.color_666666));
                String name = mList.getHospitalName();
                // A null name leaves the inflated text untouched. Longer names are cut to 8
                // characters, e.g. a 12-character name shows its first 8 plus "...". Newlines and
                // spaces are then stripped, and an empty name hides the text view.
                if (null != name) {
                    if (name.length() > 8) {
                        name = mList.getHospitalName().substring(0, 8) + "...";
                    }

                    if ("".equals(name) || name.length() <= 0) {
                        tv_content.setVisibility(View.GONE);
                    } else {
                        tv_content.setVisibility(View.VISIBLE);
                        tv_content.setText(name.replaceAll("\n", "").replaceAll(" ", ""));
                    }
                }
                return tvSymptom;
            }
        });
    }

    //添加医院
    @ClickTrack(actionId = "135",desc = "添加医院",triggerType = Event.CLICK)
    public void addHospital(TextView tvHotTag) {
        tvHotTag.setOnClickListener(new MorePracticeHospitalActivity$3(this));
    }
    //删除自由合作医院
    @ClickTrack(actionId = "136",desc = "删除自由合作医院",triggerType = Event.CLICK)
    public void deletHospotal(ImageView iv_delete, final int position, final TagAdapter adapter){
        iv_delete.setOnClickListener(new MorePracticeHospitalActivity$4(this, position, adapter));
    }

    /**
     * 互联网医院
     */
    private void showInternetTags(List<HospitalEntity.DataListBean> list) {
        // A new adapter is built on each call. Tapping a tag flips its entry's selected flag,
        // flags the edit and calls notifyDataChanged so getView runs again with the new state.
        mTagLayoutInternet.setAdapter(new TagAdapter<HospitalEntity.DataListBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, final HospitalEntity.DataListBean mList) {
                final TextView tv_content = (TextView) getLayoutInflater().inflate(R.layout.myself_tag_practice_hospital,
                        mTagLayoutInternet, false);
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        modified = true;
                        saved = false;

                        enableSave();

                        if (mList.isSelected()) {
                            mList.setSelected(false);
                        } else {
                            mList.setSelected(true);
                        }
                        notifyDataChanged();
                    }
                });
                tv_content.setTextSize(14);
                // Only selected entries get the highlight background; unselected ones keep the
                // background of the freshly inflated layout.
                if (mList.isSelected()) {
                    tv_content.setBackgroundResource(R.drawable.myself_bg_topic_knowledge_select);
                }
                tv_content.setTextColor(ContextCompat.getColor(MorePracticeHospitalActivity.this, R.color.color_666666));
                String name = mList.getHospitalName();
                // Same 8-character cut and whitespace stripping as the cooperation tags.
                if (name.length() > 8) {
                    name = mList.getHospitalName().substring(0, 8) + "...";
                }

                if ("".equals(name) || name.length() <= 0) {
                    tv_content.setVisibility(View.GONE);
                } else {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(name.replaceAll("\n", "").replaceAll(" ", ""));
                }
                return tv_content;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the hospital picker started from the add tag; its result carries the
        // hospitalId and hospitalName extras.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    String hospitalId = data.getStringExtra("hospitalId");
                    String hospitalName = data.getStringExtra("hospitalName");

                    // A returned id counts as an edit and enables saving.
                    if (hospitalId != null) {
                        modified = true;
                        saved = false;
                        enableSave();
                    }

                    PracticeHosipitalEntity.DataListBean.CooperationHospitalListBean hospitalListBean =
                            new PracticeHosipitalEntity.DataListBean.CooperationHospitalListBean();
                    hospitalListBean.setId(hospitalId);
                    hospitalListBean.setHospitalName(hospitalName);

                    boolean isLianse = false;
                    // Duplicate check by id; entries with a null id, such as the add placeholder,
                    // are skipped.
                    if (cooperationHospitalList != null && cooperationHospitalList.size() > 0) {
                        for (PracticeHosipitalEntity.DataListBean.CooperationHospitalListBean bean : cooperationHospitalList) {
                            if (bean.getId() != null) {
                                if (bean.getId().equals(hospitalId)) {
                                    isLianse = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!isLianse) {
                        // Inserting at size - 1 keeps the add placeholder last: [A, B, Add]
                        // becomes [A, B, New, Add].
                        cooperationHospitalList.add(cooperationHospitalList.size() - 1, hospitalListBean);
                    }
                    showCooperationTags(cooperationHospitalList);
                    break;
            }
        }
    }

    @Override
    public void failed(int flag) {
        // flag 0 reports a failed save and flag 1 a missing network; any other value shows
        // nothing.
        if (flag == 0) {
            ToastUtils.showToast(getResources().getString(R.string.myself_save_failure));
        } else if (flag == 1) {
            ToastUtils.showToast(getResources().getString(R.string.no_network));
        }
    }

    @ClickTrack(actionId = "131", desc = "保存", triggerType = Event.CLICK)
    @Override
    public void onForward(View view) {
        // super.onForward runs on every tap, even while saving is disabled.
        super.onForward(view);

        if (saveEnabled) {
            // saved is set as soon as the request is sent, so handleBack stops prompting before
            // any result arrives.
            saved = true;

            String selectedHospitalIds = getSelectedHospitalIds();
            String cooperationHospitalIds = getCooperationHospitalIds();

            // Both calls take the same arguments; isAddMode alone chooses between creating and
            // updating the record.
            if (isAddMode) {
                mPresenter.addPracticeHospital(selectedHospitalIds, cooperationHospitalIds, "1");
            } else {
                mPresenter.updatePracticeHospital(selectedHospitalIds, cooperationHospitalIds, "1");
            }
        }
    }

    /**
     * Joins the ids of selected internet hospitals with commas and drops the trailing comma, e.g.
     * selected ids 5 and 9 give "5,9"; no selection or a null list gives an empty string.
     */
    private String getSelectedHospitalIds() {
        StringBuilder builder = new StringBuilder();
        if (hospitalList != null) {
            for (HospitalEntity.DataListBean bean : hospitalList) {
                if (bean.isSelected()) {
                    builder.append(bean.getId()).append(",");
                }
            }
            if (builder.toString().length() > 0) {
                return builder.toString().substring(0, builder.toString().length() - 1);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Same joining over the cooperation hospitals, skipping the type-1 add placeholder, e.g.
     * [A(12), B(34), Add] gives "12,34".
     */
    private String getCooperationHospitalIds() {
        StringBuilder builder = new StringBuilder();
        for (PracticeHosipitalEntity.DataListBean.CooperationHospitalListBean bean : cooperationHospitalList) {
            if (bean.getType() != 1) {
                builder.append(bean.getId()).append(",");
            }
        }

        return builder.toString().length() > 0 ? builder.toString().substring(0, builder.toString().length() - 1) : "";
    }

    @Override
    public void onBackward(View view) {
        handleBack();
    }

    private void handleBack() {
        // With unsaved edits the user must confirm. The negative callback runs backNegative and
        // then finishes; the positive one only runs backPositive, so the screen stays open.
        if (modified && !saved) {
            dialog.showTwoButtonAlert
                    (getResources().getString(R.string.myself_give_up_modify),
                            getResources().getString(R.string.myself_quit_no_save),
                            getResources().getString(R.string.giveup),
                            getResources().getString(R.string.cancel), true, new DialogHelper.DialogCallback() {
                                @Override
                                public void onPositiveButton() {
                                    backPositive();
                                }

                                @Override
                                public void onNegativeButton() {
                                    backNegative();
                                    finish();
                                }
                            });
        } else {
            finish();
        }
    }

    @ClickTrack(actionId = "159",desc = "多点执业返回弹框取消取消",triggerType = Event.CLICK)
    public void backPositive(){

    }

    @ClickTrack(actionId = "158",desc = "多点执业弹框放弃",triggerType = Event.CLICK)
    public void backNegative(){

    }

    @Override
    public void onBackPressed() {
        // System back follows the same confirmation path as the toolbar back button.
        handleBack();
    }

    public void enableSave() {
        // Recolours the save button to color_5F7AC0 and lets onForward act; saveEnabled is never
        // cleared in this class, so saving stays enabled.
        showForwardView(R.string.save, R.color.color_5F7AC0, true);
        saveEnabled = true;
    }

    // Static bodies that the hand-woven closures of this class call.
    static void addHospitalAdvice(MorePracticeHospitalActivity target, TextView tvHotTag, org.aspectj.lang.JoinPoint joinPoint) {
        // Each helper passes its arguments, apart from the join point, to the instance method of
        // the same name on target.
        target.addHospital(tvHotTag);
    }
    static void onForwardAdvice(MorePracticeHospitalActivity target, View view, org.aspectj.lang.JoinPoint joinPoint) {
        target.onForward(view);
    }
    static void backNegativeAdvice(MorePracticeHospitalActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.backNegative();
    }
    static void backPositiveAdvice(MorePracticeHospitalActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.backPositive();
    }
    static void cancleAllAdvice(MorePracticeHospitalActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.cancleAll();
    }
    static void selectAllAdvice(MorePracticeHospitalActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.selectAll();
    }
    static void deletHospotalAdvice(MorePracticeHospitalActivity target, ImageView iv_delete, int position, TagAdapter adapter, org.aspectj.lang.JoinPoint joinPoint) {
        target.deletHospotal(iv_delete, position, adapter);
    }
}
