/*
 * Collects a new medical case in a form and submits it to the presenter as one flat parameter map.
 * Patient fields may arrive prefilled in an intent map. Surgery, diagnosis and patient details
 * return from other screens through onActivityResult, and pictures are added through three photo
 * walls that report back to this activity. Every text change goes through watchInput, which keeps
 * patientName and mainComplaint current, sets formValid through updateSaveButton and drives the
 * remaining-character counters. formValid then decides whether saving proceeds and whether leaving
 * asks for confirmation, and the presenter answers through succeed or failed.
 */
package cn.taldanor.cases.business.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.cases.R;
import cn.taldanor.cases.R2;
import cn.taldanor.cases.business.casedetail.options.CaseDetailOptions;
import cn.taldanor.cases.business.entity.OptionItemSelectEntity;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.utils.GsonUtils;
import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseActivity;
import cn.taldanor.dt.basicres.comm.dialog.CommDialogItem;
import cn.taldanor.dt.basicres.comm.dialog.DialogCommView;
import cn.taldanor.dt.basicres.comm.dialog.DialogListener;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.taldanor.dt.basicres.helper.ImagePicker;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.widget.img.ItemPictureView;
import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;
import cn.taldanor.dt.componentservice.widget.img.listener.AddMorePictureListener;
import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.daldaro.pickerview.AllinOptionsPickerView;
import com.daldaro.pickerview.AllinTimePickerView;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 新增病例
 */
@Route(path = "/case/PublishCaseActivity")
public class PublishCaseActivity extends AbstractMvpBaseActivity<PublishCaseContract.View, PublishCasePresenter> implements
        PublishCaseContract.View, DialogListener, AddMorePictureListener {
    @BindView(R2.id.tv_case_publish_name)
    EditText tvCasePublishName;
    @BindView(R2.id.tv_case_publish_time)
    TextView tvCasePublishTime;
    @BindView(R2.id.tv_case_publish_status)
    TextView tvStatus;
    /**
     * Tapping anywhere in this block opens the sex dialog, while tvSex only shows the chosen
     * label.
     */
    @BindView(R2.id.tv_case_publish_sex)
    LinearLayout tvCasePublishSex;//整个病历性别选择部分
    @BindView(R2.id.tv_sex)
    TextView tvSex;
    @BindView(R2.id.et_case_publish_age)
    EditText etCasePublishAge;
    @BindView(R2.id.tv_case_publish_select_diagnose)
    TextView tvCasePublishSelectDiagnose;//诊断
    /**
     * Filled only from the surgery result (request 101), and also index 9 of inputFields, so its
     * length gets a counter like the typed fields.
     */
    @BindView(R2.id.tv_case_publish_surgery)
    TextView mTvCasePublishSurgery;
    /**
     * Its text switches between two titles depending on the status id picked in showOptionPicker.
     */
    @BindView(R2.id.tv_case_sUrgery_title)
    TextView tvCasePublishSUrgeryTitle;//手术计划title
    @BindView(R2.id.et_case_publish_complaint)
    EditText etCasePublishComplaint;//主诉
    @BindView(R2.id.et_case_publish_present_history)
    EditText etCasePublishPresentHistory;//现病史
    @BindView(R2.id.et_case_publish_previous_history)
    EditText etCasePublishPreviousHistory;//既往史
    @BindView(R2.id.et_case_publish_personal_history)
    EditText mEtCasePublishPersonalHistory;//个人史
    @BindView(R2.id.et_case_publish_family_history)
    EditText mEtCasePublishFamilyHistory;//家族史
    @BindView(R2.id.et_case_publish_allergy_history)
    EditText mEtCasePublishAllergyHistory;//过敏史
    @BindView(R2.id.et_case_publish_physique_check)
    EditText etCasePublishPhysiqueCheck;//体格检查
    @BindView(R2.id.et_case_publish_speciality_check)
    EditText etCasePublishSpecialityCheck;//专科检查
    @BindView(R2.id.et_case_publish_assay_check)
    EditText etCasePublishAssayCheck;//辅助检查
    @BindView(R2.id.layout_select_status)
    LinearLayout llSelectStatus;
    @BindView(R2.id.iv_publish_case_open)
    ImageView ivOpen;
    @BindView(R2.id.tv_publish_case_open)
    TextView tvOpen;
    @BindView(R2.id.rl_case_publish_open)
    RelativeLayout rlCasePublishOpen;
    @BindView(R2.id.ll_open_info)
    LinearLayout llOpenInfo;
    /**
     * Each photo wall is capped at nine pictures, and onForward saves only when all three report
     * every picture uploaded.
     */
    @BindView(R2.id.photo_wall_assay_check)
    ItemPictureView viewAssayCheckPicture;
    @BindView(R2.id.photo_wall_physique_check)
    ItemPictureView viewPhysiqueCheckPicture;
    @BindView(R2.id.photo_wall_speciality_check)
    ItemPictureView viewSpecialityCheckPicture;
    @BindView(R2.id.layout_patient_info)
    RelativeLayout llPatientInfo;//选择患者
    @BindView(R2.id.scroll_view)
    ScrollView mScrollView;
    // 各输入框剩余字数提示
    @BindView(2131493658)
    TextView mTvCasePublishAllergyHistoryLength;
    @BindView(2131493659)
    TextView mTvCasePublishAssayCheckLength;
    @BindView(2131493660)
    TextView mTvCasePublishComplaintLength;
    @BindView(2131493661)
    TextView mTvCasePublishFamilyHistoryLength;
    @BindView(2131493664)
    TextView mTvCasePublishPersonalHistoryLength;
    @BindView(2131493665)
    TextView mTvCasePublishPhysiqueCheckLength;
    @BindView(2131493666)
    TextView mTvCasePublishPresentHistoryLength;
    @BindView(2131493667)
    TextView mTvCasePublishPreviousHistoryLength;
    @BindView(2131493670)
    TextView mTvCasePublishSpecialityCheckLength;
    @BindView(2131493671)
    TextView mTvCasePublishSurgeryLength;
    /**
     * Built once in onInitView, and the id of the picked entry becomes caseType.
     */
    private ArrayList<OptionItemSelectEntity> statusOptions;
    private String patientName;
    /**
     * Keeps the full name while the name field may be showing a shortened form; it is restored
     * when the field regains focus and is sent on save.
     */
    private String savedPatientName;
    private String patientId;
    private String mainComplaint;
    private String allergicHistory;
    private String personalHistory;
    private String familyHistory;
    private boolean opened;
    /**
     * Stays null until share receives a nonzero code, and is sent as patientSex.
     */
    private String sexCode;
    private String operationName;
    private String operationId;
    private String majorName;
    private String majorId;
    /**
     * True only when the latest text changes left both patientName and mainComplaint valid; it
     * starts false, matching the grey save text set in onInitView.
     */
    private boolean formValid;
    /**
     * Set only from the disease search result (request 120) and sent unchanged on save.
     */
    public String illnessId;//诊断ID
    public String illnessName;//诊断Name
    private BGATitleBar titleBar;
    private String supplementId;//患者补充编号

    /**
     * The two arrays are parallel: lengthCounters[i] shows the remaining count for inputFields[i],
     * and index 0 must stay the complaint field because watchInput treats index 0 as
     * mainComplaint.
     */
    private TextView[] lengthCounters = new TextView[10];
    private TextView[] inputFields = new TextView[10];
    /**
     * Sent as "3" if the status picker is never used; otherwise it is replaced by the picked
     * option's id.
     */
    private String caseType = "3";
    /**
     * Remembers which wall asked for pictures, so the picker result (request 1024) is added to
     * that wall; it must be set before the picker is launched.
     */
    private ItemPictureView photoWall;//当前操作的哪个添加图片区域
    /**
     * Reused between picks and cleared only when a non-empty picker result arrives.
     */
    private ArrayList<PhotoWallModel> photoList = new ArrayList<>();//选择了的图片列表
    /**
     * These start as empty strings, so the patient-info route receives "" rather than null before
     * any result comes back.
     */
    private String patientNumbers = "";//病历编号
    private String patientNumberType = "";//病历编号类型

    @Override
    protected boolean hasActionBar() {
        // The title bar comes from the layout, so the activity asks for no action bar.
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cases_activity_public_case;
    }

    @Override
    protected void onInitView() {
        // The title bar is looked up directly rather than bound, and it must be set before any
        // text watcher runs, because updateSaveButton recolours its right text.
        titleBar = (BGATitleBar) findViewById(R.id.title_bar);

        lengthCounters[0] = mTvCasePublishComplaintLength;
        lengthCounters[1] = mTvCasePublishPresentHistoryLength;
        lengthCounters[2] = mTvCasePublishPreviousHistoryLength;
        lengthCounters[3] = mTvCasePublishSpecialityCheckLength;
        lengthCounters[4] = mTvCasePublishAssayCheckLength;
        lengthCounters[5] = mTvCasePublishPhysiqueCheckLength;
        lengthCounters[6] = mTvCasePublishPersonalHistoryLength;
        lengthCounters[7] = mTvCasePublishFamilyHistoryLength;
        lengthCounters[8] = mTvCasePublishAllergyHistoryLength;
        lengthCounters[9] = mTvCasePublishSurgeryLength;

        inputFields[0] = etCasePublishComplaint;
        inputFields[1] = etCasePublishPresentHistory;
        inputFields[2] = etCasePublishPreviousHistory;
        inputFields[3] = etCasePublishSpecialityCheck;
        inputFields[4] = etCasePublishAssayCheck;
        inputFields[5] = etCasePublishPhysiqueCheck;
        inputFields[6] = mEtCasePublishPersonalHistory;
        inputFields[7] = mEtCasePublishFamilyHistory;
        inputFields[8] = mEtCasePublishAllergyHistory;
        inputFields[9] = mTvCasePublishSurgery;

        // The date field starts at today in the same pattern that the time picker writes and
        // onForward parses back, so all three patterns must change together.
        tvCasePublishTime.setText(DateUtils.formatNow("yyyy年MM月dd日"));
        titleBar.setTitleText(R.string.cases_publish_add_case);
        titleBar.setRightText(R.string.save);
        // Save starts grey because formValid starts false, and updateSaveButton recolours only
        // when validity flips, so this colour must match that state.
        titleBar.getRightCtv().setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_CCCCCC, null));
        titleBar.setLeftText(getResources().getString(R.string.cancel));
        // The left and right title actions are routed to onBackward and onForward, so cancel
        // behaves like the back key and the save text submits.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                onBackward(titleBar);
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                onForward(titleBar);
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
        // The extra is an optional map of patient fields; without it the form starts empty except
        // for the date.
        if (getIntent() != null && getIntent().getSerializableExtra("FROMCPATIENTMODEL") != null) {
            HashMap<String, Object> toObtainMap = (HashMap<String, Object>) getIntent().getSerializableExtra("FROMCPATIENTMODEL");
            patientName = (String) toObtainMap.get("name");
            savedPatientName = patientName;
            tvCasePublishName.setText(patientName);
            // Converted with 1 as the fallback argument, and share ignores a code of 0.
            int sex = ConvertUtils.toInt(toObtainMap.get("sex"), 1);
            share(sex);
            // An age of "-1" shows an empty field; any other value is cast to String, so the map
            // must hold age as a String.
            etCasePublishAge.setText("-1".equals(toObtainMap.get("age")) ? "" : (String) toObtainMap.get("age"));
            patientId = (String) toObtainMap.get("patientCustomerId");
            allergicHistory = (String) toObtainMap.get("allergicHistory");
            personalHistory = (String) toObtainMap.get("personHistory");
            familyHistory = (String) toObtainMap.get("familyHistory");
        }
        viewAssayCheckPicture.setListener(this);
        viewPhysiqueCheckPicture.setListener(this);
        viewSpecialityCheckPicture.setListener(this);
        // Each wall is limited to nine pictures and given an add slot; addOrDeletePicture treats a
        // null model as a request to add.
        viewAssayCheckPicture.setMaxNum(9);
        viewPhysiqueCheckPicture.setMaxNum(9);
        viewSpecialityCheckPicture.setMaxNum(9);
        viewAssayCheckPicture.addAddPlaceholder();
        viewPhysiqueCheckPicture.addAddPlaceholder();
        viewSpecialityCheckPicture.addAddPlaceholder();
        statusOptions = CaseDetailOptions.buildSelectStateList(this);
        // The history texts are set before the watchers are attached, but RxTextView.textChanges
        // emits the current text on subscribe, so counters still reflect the prefilled text.
        mEtCasePublishFamilyHistory.setText(familyHistory);
        mEtCasePublishPersonalHistory.setText(personalHistory);
        mEtCasePublishAllergyHistory.setText(allergicHistory);
        // Index 0 (complaint) updates mainComplaint and validity; every index gets its paired
        // counter.
        for (int i = 0; i < inputFields.length; i++) {
            watchInput(inputFields[i], i, lengthCounters[i]);
        }
        // The name field gets -1 and no counter, so it only updates patientName and validity.
        watchInput(tvCasePublishName, -1, null);
        // When focus leaves with a valid name, the full name is kept in savedPatientName and the
        // display is shortened. With maxNameLength 6, "ABCDEFG" becomes "ABCDE...", and a
        // six-character name is shortened too because the test is >=.
        tvCasePublishName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && StringUtils.isValidString(patientName)) {
                    savedPatientName = patientName;
                    if (patientName.length() >= maxNameLength) {
                        tvCasePublishName.setText(patientName.substring(0, maxNameLength - 1) + "...");
                    } else {
                        tvCasePublishName.setText(patientName);
                    }
                } else {
                    // Reached both on gaining focus and on leaving with an empty name, so clearing
                    // the field and leaving it brings the previous full name back; setText fires
                    // the watcher, which updates patientName again.
                    patientName = savedPatientName;
                    tvCasePublishName.setText(patientName);
                }
            }
        });
    }

    /**
     * Names of six or more characters are shortened on blur; text fields are measured against 500
     * characters, and a counter appears once 50 or fewer remain.
     */
    private int maxNameLength = 6;
    private int maxInputLength = 500;
    private int warningThreshold = 50;

    /**
     * Subscribes to every text change of input. fieldIndex -1 means the name field, 0 the
     * complaint field, and any other index only drives its counter; counter may be null only when
     * fieldIndex is -1.
     */
    public void watchInput(TextView input, final int fieldIndex, final TextView counter) {
        RxTextView.textChanges(input).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                onTextChanged(charSequence);
            }

            public void onTextChanged(CharSequence text) {
                if (fieldIndex == -1) {
                    patientName = text.toString();
                    // Both values must be valid for save; the other value is whatever the other
                    // field's last change stored, so the same check is repeated in both branches.
                    if (StringUtils.isValidString(patientName) && StringUtils.isValidString(mainComplaint)) {
                        updateSaveButton(true);
                    } else {
                        updateSaveButton(false);
                    }
                } else if (fieldIndex == 0) {
                    mainComplaint = text.toString();
                    if (StringUtils.isValidString(patientName) && StringUtils.isValidString(mainComplaint)) {
                        updateSaveButton(true);
                    } else {
                        updateSaveButton(false);
                    }
                }
                if (fieldIndex != -1) {
                    // Example: 470 characters leave 30, which is at most 50, so the counter is
                    // shown with "30"; 400 characters leave 100, so it is hidden.
                    long curLength = text.toString().length();
                    long remain = maxInputLength - curLength;
                    if (remain <= warningThreshold) {
                        counter.setVisibility(View.VISIBLE);
                        counter.setText(remain + "");
                    } else {
                        counter.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Acts only when validity actually changes: blue save text when valid, grey otherwise, with
     * formValid updated to match.
     */
    public void updateSaveButton(boolean valid) {
        if (formValid != valid) {
            if (valid) {
                titleBar.getRightCtv().setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_5f7ac0, null));
            } else {
                titleBar.getRightCtv().setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_CCCCCC, null));
            }
            formValid = valid;
        }
    }

    @Override
    protected void onInitData() {

    }

    @OnClick(R2.id.tv_case_publish_time)
    public void clickPublishTime() {
        showTimePicker();
    }

    @OnClick(R2.id.tv_case_publish_surgery)
    public void clickSurgery() {
        ActivityRouter.openSelectSurgery(this, 101, "");
    }

    @OnClick(R2.id.layout_patient_info)
    public void clickPatientInfo() {
        // Both calls are the same apart from sending patientId or an empty string when none is
        // known yet.
        if (StringUtils.isValidString(patientId)) {
            ActivityRouter.openPatientInformation(this, "", patientId, true, 110, patientNumberType, patientNumbers);
        } else {
            ActivityRouter.openPatientInformation(this, "", "", true, 110, patientNumberType, patientNumbers);
        }

    }

    @OnClick(R2.id.layout_select_status)
    public void clickSelectstatus() {
        // Picker type 1 marks the status picker, the only type that updates tvStatus and caseType.
        showOptionPicker(statusOptions, 1);
    }

    @OnClick(R2.id.tv_case_publish_sex)
    public void clickSex() {
        // The two items carry ids 1 and 2, the same codes that share stores as sexCode.
        DialogCommView dialog = new DialogCommView(this, R.style.Dialog);
        dialog.setListener(this);
        ArrayList<CommDialogItem> list = new ArrayList<>();
        CommDialogItem itemMale = new CommDialogItem();
        itemMale.setItemId(1);
        itemMale.setText("男");
        itemMale.setListener(this);
        list.add(itemMale);
        CommDialogItem itemFeMale = new CommDialogItem();
        itemFeMale.setListener(this);
        itemFeMale.setText("女");
        itemFeMale.setItemId(2);
        itemFeMale.setHideLine(false);
        list.add(itemFeMale);
        dialog.addItems(list);
        dialog.show();
    }

    @OnClick(R2.id.tv_case_publish_select_diagnose)
    public void clickSelectDiagnose() {
        ActivityRouter.openSearchDisease(this, 120, "");
    }

    /**
     * options1 indexes into options. For type 1 the status text and caseType are updated, and the
     * surgery title switch runs for every type: ids "4", "5" and "6" give the to-perform title,
     * and any other id, such as "3", gives the plain surgery title.
     */
    public void showOptionPicker(final ArrayList<OptionItemSelectEntity> options, final int pickerType) {
        AllinOptionsPickerView pickerView = new AllinOptionsPickerView.Builder(this, new AllinOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (pickerType == 1) {
                    tvStatus.setText(options.get(options1).getPickerViewText());
                    caseType = options.get(options1).getId();
                }
                switch (options.get(options1).getId()) {
                    case "4":
                    case "5":
                    case "6":
                        tvCasePublishSUrgeryTitle.setText(getResources().getString(R.string.cases_detail_to_perform_the_operation));
                        break;
                    default:
                        tvCasePublishSUrgeryTitle.setText(getResources().getString(R.string.cases_detail_surgery));
                        break;

                }
            }
        }).setSubCalSize(15).setTitleColor(Color.parseColor("#555555")).setTitleSize(20).setContentTextSize(16).setSubmitText("完成").setSubmitColor(Color.parseColor("#5F7AC0")).setCancelColor(Color.parseColor("#909090")).setTitleBgColor(Color.parseColor("#ffffff"))
                .setTextColorCenter(Color.parseColor("#333333")).setDividerColor(Color.parseColor("#E8E8E8"))
                .build();
        pickerView.setPicker((ArrayList) options);
        // The first entry is preselected each time, not the entry matching the current caseType.
        pickerView.setSelectOptions(0);
        pickerView.show();
    }


    private void previewPhotos(ArrayList<PhotoWallModel> pictureList) {
        // The picker receives the calling wall's current add list, and its result returns under
        // request 1024.
        ImagePicker picker = new ImagePicker(this, pictureList);
        picker.startPicker(true, false);
    }

    @OnClick(R2.id.rl_case_publish_open)
    public void open() {
        // opened starts false, so the first tap shows the extra section and switches the label to
        // the close text.
        opened = !opened;
        if (opened) {
            llOpenInfo.setVisibility(View.VISIBLE);
            tvOpen.setText(getResources().getString(R.string.cases_publish_close));
        } else {
            llOpenInfo.setVisibility(View.GONE);
            tvOpen.setText(getResources().getString(R.string.cases_publish_open));
        }
    }

    @Override
    public void addOrDeletePicture(PhotoWallModel model, ItemPictureView itemPictureView) {
        // A null model means the wall wants more pictures, so the wall is remembered for the
        // result; a non-null model is removed from the wall that reported it.
        if (model == null) {
            photoWall = itemPictureView;
            previewPhotos(photoWall.getPictureModelAdd());
        } else {
            itemPictureView.removeImage(model);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the presence of data is checked, not resultCode, so a screen that returns without
        // data leaves the form unchanged.
        if (data != null) {
            switch (requestCode) {
                // Each request code matches the one passed to the router call that opened the
                // screen: 101 for surgery, 110 for patient info and 120 for the disease.
                case 101:
                    operationName = data.getStringExtra("operationName");
                    operationId = data.getStringExtra("operationId");
                    majorId = data.getStringExtra("majorId");
                    majorName = data.getStringExtra("majorName");
                    mTvCasePublishSurgery.setText(operationName);
                    break;
                case 120:
                    illnessName = data.getStringExtra("illnessName");
                    illnessId = data.getStringExtra("illId");
                    tvCasePublishSelectDiagnose.setText(illnessName);
                    break;
                case 110:
                    patientId = data.getStringExtra("patientId");
                    supplementId = data.getStringExtra("supplementId");
                    patientNumbers = data.getStringExtra("numbers");
                    patientNumberType = data.getStringExtra("numberType");
                    break;
                case 1024:
                    // Only ImageMedia entries are kept, each path wrapped in a PhotoWallModel and
                    // handed to the wall stored by addOrDeletePicture.
                    ArrayList<BaseMedia> mResult = Boxing.getResult(data);
                    if (mResult != null && mResult.size() > 0) {
                        photoList.clear();
                        for (int i = 0; i < mResult.size(); i++) {
                            if (mResult.get(i) instanceof ImageMedia) {
                                PhotoWallModel photoWallModel = new PhotoWallModel();
                                photoWallModel.setPhotoUrl(((BaseMedia) mResult.get(i)).getPath());
                                photoList.add(photoWallModel);
                            }
                        }
                    }
                    if (photoList != null) {
                        photoWall.addImages(photoList);
                    }
                    break;
                default:
                    break;
            }

        }
        // The superclass still receives every result after the cases here are handled.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onForward(View v) {
        super.onForward(v);

        // Nothing is sent unless name and complaint are valid, and then only once all three photo
        // walls report every picture uploaded.
        if (formValid) {
            if (viewSpecialityCheckPicture.allUploaded() && viewPhysiqueCheckPicture.allUploaded() && viewAssayCheckPicture.allUploaded()) {
                HashMap<String, Object> toSaveMap = RequestParams.buildParams();
                toSaveMap.put("patientId", patientId);
                toSaveMap.put("customerId", new UserControl().getUserId());
                toSaveMap.put("caseType", caseType);
                // The displayed date is converted from the field's pattern to "yyyy-MM-dd
                // HH:mm:ss" for the request.
                toSaveMap.put("caseTime", DateUtils.convertDateFormat(tvCasePublishTime.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd HH:mm:ss"));
                toSaveMap.put("sourceType", "1");
                toSaveMap.put("operatorType", 1);
                toSaveMap.put("mainNarrate", etCasePublishComplaint.getText().toString().trim());
                toSaveMap.put("presentHistory", etCasePublishPresentHistory.getText().toString().trim());
                toSaveMap.put("pastHistory", etCasePublishPreviousHistory.getText().toString().trim());
                toSaveMap.put("personalHistory", mEtCasePublishPersonalHistory.getText().toString().trim());
                toSaveMap.put("familyHistory", mEtCasePublishFamilyHistory.getText().toString().trim());
                toSaveMap.put("allergicHistory", mEtCasePublishAllergyHistory.getText().toString().trim());
                // savedPatientName is sent unless the field still has focus because, after focus
                // leaves the field, patientName can hold the shortened "..." text.
                toSaveMap.put("patientName", tvCasePublishName.hasFocus() ? patientName : savedPatientName);
                toSaveMap.put("patientAge", etCasePublishAge.getText().toString().trim());
                toSaveMap.put("patientSex", sexCode);
                toSaveMap.put("inspection", etCasePublishSpecialityCheck.getText().toString().trim());
                toSaveMap.put("special", etCasePublishAssayCheck.getText().toString().trim());
                toSaveMap.put("physique", etCasePublishPhysiqueCheck.getText().toString().trim());
                // Each wall supplies its own uploaded attachment ids for the matching text
                // section.
                toSaveMap.put("inspectionAttId", viewSpecialityCheckPicture.getUploadId().trim());
                toSaveMap.put("specialAttId", viewAssayCheckPicture.getUploadId().trim());
                toSaveMap.put("physiqueAttId", viewPhysiqueCheckPicture.getUploadId().trim());
                toSaveMap.put("supplementId", supplementId);
                // operationList is always a JSON array with exactly one object built from the
                // surgery fields; its values are null when no surgery was picked.
                List operationLists = new ArrayList();
                HashMap<String, Object> operationCodeObj = new HashMap<String, Object>(16);
                operationCodeObj.put("operationId", operationId);
                operationCodeObj.put("operationName", operationName);
                operationCodeObj.put("majorId", majorId);
                operationCodeObj.put("majorName", majorName);
                operationLists.add(operationCodeObj);
                toSaveMap.put("operationList", GsonUtils.toJson(operationLists));
                //诊断名称
                toSaveMap.put("illnessName", illnessName);
                //诊断编号
                toSaveMap.put("illnessId", illnessId);
                toSaveMap.put("operatorType", 1);
                mPresenter.createCase(toSaveMap);
            } else {
                ToastUtils.showToast("还有图片没上传成功");
            }
        } else {
            // The toast names what is missing: both name and complaint, only the name, or only the
            // complaint.
            if (!StringUtils.isValidString(patientName) && !StringUtils.isValidString(mainComplaint)) {
                ToastUtils.showToast(getResources().getString(R.string.cases_publish_no_name_complaint));
            } else if (!StringUtils.isValidString(patientName)) {
                ToastUtils.showToast(getResources().getString(R.string.cases_publish_no_name));
            } else if (!StringUtils.isValidString(mainComplaint)) {
                ToastUtils.showToast(getResources().getString(R.string.cases_publish_no_complaint));
            }
        }

    }

    @Override
    public void share(int objects) {
        //1表示男性，2表示女性
        if (objects != 0) {
            sexCode = objects + "";
            tvSex.setText(FormatUtils.getSexLabelByCode(sexCode));
            tvSex.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        }
    }

    @Override
    public void failed(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void succeed(String message) {
        // The presenter's message string is passed to the case-detail route, and this form closes
        // so back does not return to it.
        ActivityRouter.openCaseDetail(this, message, "", true, false);
        finish();
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        // The picker opens at the current date, not at the date shown in the field, and selection
        // is limited to the start and end set below; Calendar months are zero-based, so 0 and 11
        // are the first and last months.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1917, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2117, 11, 28);
        //时间选择器
        new AllinTimePickerView.Builder(this, new AllinTimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Written in the same pattern that onForward converts when saving.
                String time = DateUtils.formatDate(date, "yyyy年MM月dd日");
                tvCasePublishTime.setText(time);
            }
        }).setType(AllinTimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年  ", "月  ", "日  ", "", "", "")
                .setTextColorOut(Color.parseColor("#DFDFDF")).setTitleSize(20)
                .setContentSize(16).setDate(selectedDate)
                .setRangeDate(startDate, endDate).setSubmitText("完成")
                .setSubmitColor(Color.parseColor("#5F7AC0"))
                .setCancelColor(Color.parseColor("#909090"))
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setDividerColor(Color.parseColor("#E8E8E8"))
                .build()
                .show();
    }

    @Override
    public void onBackward(View v) {
        // Confirmation is asked only when name and complaint are filled; otherwise the screen
        // closes at once.
        if (formValid) {
            confirmCancel();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same rule as the cancel text in the title bar.
        if (formValid) {
            confirmCancel();
        } else {
            finish();
        }
    }

    public void confirmCancel() {
        // The keyboard is hidden through one field's window token, which covers the whole window,
        // before the dialog appears.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etCasePublishAssayCheck.getWindowToken(), 0);
        DialogHelper helper = new DialogHelper(this);
        helper.showTwoButtonAlertWithStyle(getString(R.string.cases_detail_cancel_hint_title), getString(R.string.cases_detail_cancel_hint_title2), getString(R.string.giveup), getString(R.string.cancel), false, 3, new DialogHelper.DialogCallback() {
            // The positive callback only dismisses and keeps the form; the negative callback
            // dismisses and closes the screen.
            @Override
            public void onPositiveButton() {
                onDialogDismiss();
            }

            @Override
            public void onNegativeButton() {
                onDialogDismiss();
                finish();
            }
        });

    }
}
