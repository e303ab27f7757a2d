/*
 * Shows the details of one case. onInitView reads caseId and scrollToPos from the intent and sets
 * up the loading/retry manager. onInitData then shows the loading view and asks the presenter for
 * the case. The success and failed callbacks switch that manager to content or empty; on success
 * the first entry is kept in caseDetail and bindCaseDetail fills the Butter Knife bound views.
 * Each section is shown only when its flag is non-zero, and each row only when its text passes
 * StringUtils.isValidString. The screen then scrolls to the requested section after a delay.
 * Clicks close the screen, toggle the extra patient info panel, or open the message history for
 * this case.
 */
package cn.taldanor.cases.business.casedetail.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.cases.R;
import cn.taldanor.cases.R2;
import cn.taldanor.cases.business.casedetail.adapter.TriageRemarkAdapter;
import cn.taldanor.cases.business.casedetail.contract.CasedetailContract;
import cn.taldanor.cases.business.casedetail.options.CaseDetailOptions;
import cn.taldanor.cases.business.casedetail.presenter.CaseDetailPresenter;
import cn.taldanor.cases.business.casedetail.view.CaseMultiMediaView;
import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseActivity;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.entity.CaseDetailNewEntity;
import cn.taldanor.dt.componentservice.widget.img.ItemPictureView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commlibrary.g.NoDoubleClickListener;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

/**
 * 病例详情
 */
@Route(path = "/case/CaseDetailActivity")
public class CaseDetailActivity extends AbstractMvpBaseActivity<CasedetailContract.View, CaseDetailPresenter> implements CasedetailContract.View {
    /**
     * Outer scroll container; scrollToView moves it so a chosen section's top sits at the top of
     * the screen.
     */
    @BindView(R2.id.scrollView)
    ScrollView scrollView;
    @BindView(R2.id.view_line)
    View viewLine;

    //基本信息
    @BindView(R2.id.tv_case_detail_patient_name)
    TextView mCaseDetailPatientName;
    @BindView(R2.id.tv_case_detail_patient_age)
    TextView mCaseDetailPatientAge;
    @BindView(R2.id.tv_case_detail_patient_sex)
    TextView mCaseDetailPatientSex;
    //查看聊天记录
    @BindView(R2.id.tv_record_history)
    TextView tvRecordHistory;
    //醫患情況
    @BindView(R2.id.ll_case_detail_clinic_situation)
    LinearLayout mLlCaseDetailClinicSituation;
    @BindView(R2.id.tv_case_detail_clinic_situation)
    TextView mTvCaseDetailClinicSituation;
    //一般情況
    @BindView(R2.id.ll_case_detail_info_height)
    LinearLayout mLlCaseDetailInfoHeight;
    @BindView(R2.id.tv_case_detail_info_height)
    TextView mTvCaseDetailInfoHeight;
    @BindView(R2.id.tv_case_detail_info_weight)
    TextView mTvCaseDetailInfoWeight;
    @BindView(R2.id.tv_case_detail_info_bmi)
    TextView mTvCaseDetailInfoBmi;
    @BindView(R2.id.ll_case_detail_info_address)
    LinearLayout mLlCaseDetailInfoAddress;
    @BindView(R2.id.tv_case_detail_info_address)
    TextView mtvCaseDetailInfoAddress;
    @BindView(R2.id.ll_all_case_detail_patient_case_main)
    LinearLayout mLlAllCaseDetailPatientCaseMain;
    @BindView(R2.id.tv_case_detail_patient_case_main)
    TextView mTvCaseDetailPatientCaseMain;
    @BindView(R2.id.ll_case_detail_hurt_explain)
    LinearLayout mLlCaseDetailHurtExplain;
    @BindView(R2.id.tv_case_detail_hurt_explain)
    TextView mTvCaseDetailHurtExplain;
    @BindView(R2.id.ll_case_detail_other_status)
    LinearLayout mLlCaseDetailOtherStatus;
    @BindView(R2.id.tv_case_detail_other_status)
    TextView mTvCaseDetailOtherStatus;
    //是否服用相关药物
    @BindView(R2.id.ll_case_detail_in_taking)
    LinearLayout mLlCaseDetailInTaking;
    @BindView(R2.id.tv_case_detail_in_taking)
    TextView mTvCaseDetailInTaking;
    //現病史
    @BindView(R2.id.ll_case_detail_present_history)
    LinearLayout mLlCaseDetailPresentHistory;
    //家族史
    @BindView(R2.id.ll_case_family_history)
    LinearLayout mLlCaseFamilyHistory;
    @BindView(R2.id.tv_case_family_history)
    TextView mTvCaseFamilyHistory;
    //現病史
    @BindView(R2.id.ll_case_detail_symptom_generate)
    LinearLayout mLlCaseDetailSymptomGenerate;
    @BindView(R2.id.tv_case_detail_symptom_generate)
    TextView mTvCaseDetailSymptomGenerate;
    @BindView(R2.id.ll_case_detail_symptom_aggravate)
    LinearLayout mLlCaseDetailSymptomAggravate;
    @BindView(R2.id.tv_case_detail_symptom_aggravate)
    TextView mTvCaseDetailSymptomAggravate;
    @BindView(R2.id.ll_case_detail_other_info)
    LinearLayout mLlCaseDetailOtherInfo;
    @BindView(R2.id.tv_case_detail_other_info)
    TextView mTvCaseDetailOtherInfo;
    //一般情況
    @BindView(R2.id.ll_case_detail_physical)
    LinearLayout mLlCaseDetailPhysical;
    @BindView(R2.id.ll_case_detail_physical_height)
    LinearLayout llPhysicalHeight;
    @BindView(R2.id.tv_case_detail_height)
    TextView mCaseDetailHeight;
    @BindView(R2.id.tv_case_detail_weight)
    TextView mCaseDetailWeight;
    @BindView(R2.id.tv_case_detail_BMI)
    TextView mCaseDetailBMI;
    //脉搏呼吸
    @BindView(R2.id.ll_case_detail_sphygmus)
    LinearLayout mLlCaseDetailSphygmus;
    @BindView(R2.id.tv_case_detail_sphygmus)
    TextView mTvCaseDetailSphygmus;
    @BindView(R2.id.tv_case_detail_breathe)
    TextView mTvCaseDetailBreathe;
    @BindView(R2.id.tv_case_detail_blood_pressure)
    TextView mTvCaseDetailBloodPressure;
    //體表面積&體溫
    @BindView(R2.id.tv_case_detail_body_area)
    TextView mTvCaseDetailBodyArea;
    @BindView(R2.id.ll_case_detail_body_heat)
    LinearLayout mLlCaseDetailBodyHeat;
    @BindView(R2.id.tv_case_detail_body_heat)
    TextView mTvCaseDetailBodyHeat;
    @BindView(R2.id.tv_case_detail_eucrasia)
    TextView mTvCaseDetailEucrasia;
    //既往史
    @BindView(R2.id.ll_case_detail_previous_history)
    LinearLayout mLlCaseDetailPreviousHistory;
    @BindView(R2.id.ll_case_personal_history)
    LinearLayout mLlCasePersonalHistory;
    @BindView(R2.id.tv_case_personal_history)
    TextView mTvCasePersonalHistory;
    @BindView(R2.id.ll_case_detail_illness_history)
    LinearLayout mLlCaseDetailIllnessHistory;
    @BindView(R2.id.tv_case_detail_illness_history)
    TextView mTvCaseDetailIllnessHistory;
    @BindView(R2.id.ll_case_detail_surgery_history)
    LinearLayout mLlCaseDetailSurgeryHistory;
    @BindView(R2.id.tv_case_detail_surgery_history)
    TextView mTvCaseDetailSurgeryHistory;
    @BindView(R2.id.ll_case_detail_medicine_history)
    LinearLayout mLlCaseDetailMedicineHistory;
    @BindView(R2.id.tv_case_detail_medicine_history)
    TextView mTvCaseDetailMedicineHistory;
    @BindView(R2.id.ll_case_detail_trauma_history)
    LinearLayout mLlCaseDetailTraumaHistory;
    @BindView(R2.id.tv_case_detail_trauma_history)
    TextView mTvCaseDetailTraumaHistory;
    @BindView(R2.id.ll_case_detail_allergy_history)
    LinearLayout mLlCaseDetailAllergyHistory;
    @BindView(R2.id.tv_case_detail_allergy_history)
    TextView mTvCaseDetailAllergyHistory;
    @BindView(R2.id.ll_case_detail_epidemic_contact_history)
    LinearLayout mLlCaseDetailEpidemicContactHistory;
    @BindView(R2.id.tv_case_detail_epidemic_contact_history)
    TextView mTvCaseDetailEpidemicContactHistory;
    //分诊记录
    @BindView(R2.id.ll_case_detail_triage_record)
    LinearLayout mLlCaseDetailTriageRecord;
    @BindView(R2.id.ll_case_detail_first_visit_opinion)
    LinearLayout mLlCaseDetailFirstVisitOpinion;
    @BindView(R2.id.tv_case_detail_first_visit_opinion)
    TextView mTvCaseDetailFirstVisitOpinion;
    //现场勘查
    @BindView(R2.id.ll_case_detail_patient_special)
    LinearLayout mLlCaseDetailPatientSpecial;
    @BindView(R2.id.ll_case_detail_visual_examination)
    LinearLayout mLlCaseDetailVisualExamination;
    @BindView(R2.id.tv_case_detail_visual_examination)
    TextView mTvCaseDetailVisualExamination;
    @BindView(R2.id.ll_case_detail_actionn)
    LinearLayout mLlCaseDetailActionn;
    @BindView(R2.id.tv_case_detail_actionn)
    TextView mTvCaseDetailActionn;
    @BindView(R2.id.ll_case_detail_myodynamia)
    LinearLayout mLlCaseDetailMyodynamia;
    @BindView(R2.id.tv_case_detail_myodynamia)
    TextView mTvCaseDetailMyodynamia;
    //影像资料
    @BindView(R2.id.ll_picture_all)
    LinearLayout mLlPictureAll;
    @BindView(R2.id.tv_case_detail_picture_num)
    TextView mTvPictureNum;

    @BindView(R2.id.item_picture_view)
    ItemPictureView mItemPictureView;
    @BindView(R2.id.case_multiMediaView)
    CaseMultiMediaView mCaseMultiMediaView;
    @BindView(R2.id.tv_new_patient_info_phone)
    TextView mEtNewPatientInfoPhone;//电话
    @BindView(R2.id.tv_new_patient_info_nation)
    TextView mEtNewPatientInfoNation;//民族
    @BindView(R2.id.tv_new_patient_info_native_place)
    TextView mEtNewPatientInfoNativePlace;//籍贯
    @BindView(R2.id.tv_patient_info_marital_status)
    TextView mEtPatientInfoMaritalStatus;//婚姻
    @BindView(R2.id.tv_patient_info_family_address)
    TextView mEtPatientInfoFamilyAddress;//家庭地址
    @BindView(R2.id.tv_patient_info_work_address)
    TextView mEtPatientInfoWorkAddress;//单位地址
    @BindView(R2.id.ll_open_patient_info)
    LinearLayout llOpenPatientInfo;
    @BindView(R2.id.iv_open)
    ImageView ivOpen;
    @BindView(R2.id.ll_patient_info)
    LinearLayout llPatientInfo;

    @BindView(R2.id.tv_need_help)
    TextView tvNeedHelp;
    @BindView(R2.id.ll_need_help)
    LinearLayout llNeedHelp;
    /**
     * Section index taken from the "scrollToPos" extra, with -1 when the extra is absent; only
     * values 1 to 8 make scrollToSection move.
     */
    private int scrollToPos;

    /**
     * Stays null until success receives a non-empty data list; bindCaseDetail and the helpers it
     * calls read it without a null check, while clickRecordHistory guards against null.
     */
    private CaseDetailNewEntity.DataListBean caseDetail;

    /**
     * Id from the "caseId" extra; it is sent to the presenter and to the message history screen,
     * and stays null if the intent lacks the extra.
     */
    private String caseId;
    /**
     * Created in onInitView, so it must exist before onInitData calls requestCaseDetail and before
     * either presenter callback arrives.
     */
    protected LoadingAndRetryManager loadRetryView;
    @BindView(R2.id.tv_chatting_records)
    TextView tvChattingRecords;
    @BindView(R2.id.iv_chatting_records)
    ImageView ivChattingRecords;

    /**
     * Runs only after success has stored caseDetail, and writes every section from that one entry.
     * Most rows are hidden or shown per value, but some containers are only ever set VISIBLE here,
     * so they keep their layout default when their values are missing.
     */
    public void bindCaseDetail() {
        String caseCategory = caseDetail.getCaseCategory();
        // Case categories "3" and "5" hide the chat history link; any other value, including null,
        // shows it.
        if ("3".equals(caseCategory) || "5".equals(caseCategory)) {
            tvRecordHistory.setVisibility(View.GONE);
        } else {
            tvRecordHistory.setVisibility(View.VISIBLE);
        }

        //基本信息
        if (StringUtils.isValidString(caseDetail.getPatientName())) {
            // Names longer than six characters are cut to their first six plus "..."; an
            // eight-character name shows six characters and "...". When the name fails
            // isValidString the view keeps its layout text.
            String patientName = caseDetail.getPatientName().length() > 6 ? caseDetail.getPatientName().substring(0, 6) + "..." : caseDetail.getPatientName();
            mCaseDetailPatientName.setText(patientName);
        }

        // Age is concatenated with the suffix "岁", so whatever getAge returns is printed as text
        // before it.
        mCaseDetailPatientAge.setText(caseDetail.getAge() + "岁");
        mCaseDetailPatientSex.setText(caseDetail.getSexName());

        //身高体重BMI
        if (StringUtils.isValidString(caseDetail.getHeight())
                || StringUtils.isValidString(caseDetail.getWeight())
                || StringUtils.isValidString(caseDetail.getBmi())) {
            // The height row is opened when at least one of height, weight or BMI is valid;
            // setValueWithUnit below then hides each missing value on its own.
            mLlCaseDetailInfoHeight.setVisibility(View.VISIBLE);
        }

        //一般情况
        if (caseDetail.getPhysicalFlag() != 0) {
            // showPhysicalInfo calls caseDetail.getPhysical() without a null check, so the entity
            // must carry the physical block whenever physicalFlag is non-zero.
            showPhysicalInfo();
        }
        // For example, a height of "175" becomes the height label resource followed by "175cm";
        // BMI passes an empty unit, so nothing is appended after the value.
        setValueWithUnit(mTvCaseDetailInfoHeight, caseDetail.getHeight(), R.string.cases_detail_height, "cm");
        setValueWithUnit(mTvCaseDetailInfoWeight, caseDetail.getWeight(), R.string.cases_detail_weight, "kg");
        setValueWithUnit(mTvCaseDetailInfoBmi, caseDetail.getBmi(), R.string.cases_detail_BMI, "");
        if (StringUtils.isValidString(caseDetail.getProvince()) ||
                StringUtils.isValidString(caseDetail.getCity()) ||
                StringUtils.isValidString(caseDetail.getDistrict())) {
            mLlCaseDetailInfoAddress.setVisibility(View.VISIBLE);
            // emptyIfNull keeps missing parts out of the text: province "A", city null and
            // district "B" give "AB" rather than "AnullB".
            mtvCaseDetailInfoAddress.setText(emptyIfNull(caseDetail.getProvince()) + emptyIfNull(caseDetail.getCity()) + emptyIfNull(caseDetail.getDistrict()));
        }

        // Each row's container is shown with the text when the value is valid, and the whole row
        // is hidden otherwise.
        setOptionalRow(mLlAllCaseDetailPatientCaseMain, mTvCaseDetailPatientCaseMain, caseDetail.getCaseMain());
        setOptionalRow(mLlCaseDetailHurtExplain, mTvCaseDetailHurtExplain, caseDetail.getCaseProperties());
        setOptionalRow(mLlCaseDetailOtherStatus, mTvCaseDetailOtherStatus, caseDetail.getDescriptionDisease());
        setOptionalRow(mLlCaseDetailInTaking, mTvCaseDetailInTaking, caseDetail.getTakeMedicine());
        setOptionalRow(mLlCaseDetailClinicSituation, mTvCaseDetailClinicSituation, caseDetail.getTreatmentHospital());
        setOptionalRow(mLlCaseDetailClinicSituation, mTvCaseDetailClinicSituation, caseDetail.getTreatmentHospital());

        //家族史
        setOptionalRow(mLlCaseFamilyHistory, mTvCaseFamilyHistory, caseDetail.getFamilyHistory());
        //个人史
        setOptionalRow(mLlCasePersonalHistory, mTvCasePersonalHistory, caseDetail.getPersonalHistory());
        //您希望得到什么帮助
        setOptionalRow(llNeedHelp, tvNeedHelp, caseDetail.getNeedHelp());

        //专科专病
        if (caseDetail.getSpecialtyFlag() != 0) {
            // When specialtyFlag is non-zero, getSpecialtyMap() is read without a null check, so
            // the map has to be present whenever the flag is set.
            mLlCaseDetailPatientSpecial.setVisibility(View.VISIBLE);
            setOptionalRow(mLlCaseDetailVisualExamination, mTvCaseDetailVisualExamination, caseDetail.getSpecialtyMap().getVisualInspection());
            setOptionalRow(mLlCaseDetailActionn, mTvCaseDetailActionn, caseDetail.getSpecialtyMap().getActivityState());
            setOptionalRow(mLlCaseDetailMyodynamia, mTvCaseDetailMyodynamia, caseDetail.getSpecialtyMap().getMuscleStrength());
        }

        //分诊记录
        if (caseDetail.getTriageFlag() != 0) {
            mLlCaseDetailTriageRecord.setVisibility(View.VISIBLE);
            setOptionalRow(mLlCaseDetailFirstVisitOpinion, mTvCaseDetailFirstVisitOpinion, caseDetail.getTriageMap().getIllnessName());
            // The remark list is built only when it has at least one entry; otherwise its
            // RecyclerView keeps the visibility it has in the layout.
            if (caseDetail.getTriageMap().getRemarkList() != null && caseDetail.getTriageMap().getRemarkList().size() > 0) {
                setupFendanoRecordList();
            }
        }

        //現病史
        if (caseDetail.getPresentFlag() != 0) {
            // When presentFlag is non-zero, getPresentHistory() is dereferenced directly, so that
            // object must be present under the flag.
            mLlCaseDetailPresentHistory.setVisibility(View.VISIBLE);
            setOptionalRow(mLlCaseDetailSymptomGenerate, mTvCaseDetailSymptomGenerate, caseDetail.getPresentHistory().getProduceContent());
            setOptionalRow(mLlCaseDetailSymptomAggravate, mTvCaseDetailSymptomAggravate, caseDetail.getPresentHistory().getAggravateContent());
            setOptionalRow(mLlCaseDetailOtherInfo, mTvCaseDetailOtherInfo, caseDetail.getPresentHistory().getOtherContent());
        }

        //既往史
        if (caseDetail.getCaseFlag() != 0) {
            // When caseFlag is non-zero, getCaseHistory() is read without a null check; each of
            // its six parts then shows or hides its own row.
            mLlCaseDetailPreviousHistory.setVisibility(View.VISIBLE);
            setOptionalRow(mLlCaseDetailIllnessHistory, mTvCaseDetailIllnessHistory, caseDetail.getCaseHistory().getIllness());
            setOptionalRow(mLlCaseDetailSurgeryHistory, mTvCaseDetailSurgeryHistory, caseDetail.getCaseHistory().getOperation());
            setOptionalRow(mLlCaseDetailMedicineHistory, mTvCaseDetailMedicineHistory, caseDetail.getCaseHistory().getMedicine());
            setOptionalRow(mLlCaseDetailTraumaHistory, mTvCaseDetailTraumaHistory, caseDetail.getCaseHistory().getTrauma());
            setOptionalRow(mLlCaseDetailAllergyHistory, mTvCaseDetailAllergyHistory, caseDetail.getCaseHistory().getAllergy());
            setOptionalRow(mLlCaseDetailEpidemicContactHistory, mTvCaseDetailEpidemicContactHistory, caseDetail.getCaseHistory().getEpidemic());
        }

        // Basic patient fields never hide; a value that fails isValidString shows the
        // cases_patient_info_no_edit string instead.
        setTextOrPlaceholder(mEtNewPatientInfoPhone, caseDetail.getMoblie());
        setTextOrPlaceholder(mEtNewPatientInfoNation, caseDetail.getNation());
        // Native place joins province, city and district with nulls turned into empty strings, so
        // all three missing gives an empty string before the placeholder check.
        setTextOrPlaceholder(mEtNewPatientInfoNativePlace, emptyIfNull(caseDetail.getNativeProvince()) + emptyIfNull(caseDetail.getNativeCity()) + emptyIfNull(caseDetail.getNativeDistrict()));
        // The marriage code is turned into display text by CaseDetailOptions before the
        // placeholder check.
        setTextOrPlaceholder(mEtPatientInfoMaritalStatus, CaseDetailOptions.getMaritalStatusText(caseDetail.getIsMarriage()));
        setTextOrPlaceholder(mEtPatientInfoFamilyAddress, caseDetail.getHomeAddress());
        setTextOrPlaceholder(mEtPatientInfoWorkAddress, caseDetail.getWorkplace());

        // The media section depends on the multimedia list being non-empty, but its count comes
        // from two other lists. Pictures come from caseAttList and videos or PDFs from
        // casePdfAndVideo, each null counting as 0, so 3 and 2 give "影像资料(5)".
        if (caseDetail.getCaseMultilMediaBeans() != null && caseDetail.getCaseMultilMediaBeans().size() > 0) {
            mCaseMultiMediaView.setData(caseDetail.getCaseMultilMediaBeans());
            mLlPictureAll.setVisibility(View.VISIBLE);
            int pictureNum = ConvertUtils.toInt(caseDetail.getCaseAttList() == null ? 0 : caseDetail.getCaseAttList().size(), 0);
            int vieoNum = ConvertUtils.toInt(caseDetail.getCasePdfAndVideo() == null ? 0 : caseDetail.getCasePdfAndVideo().size(), 0);
            mTvPictureNum.setText("影像资料(" + (vieoNum + pictureNum) + ")");
        } else {
            mLlPictureAll.setVisibility(View.GONE);
        }

        // Scrolling is requested last, after all sections have their final visibility, so the
        // target's position reflects the bound content.
        scrollToSection(scrollToPos);

    }

    /**
     * Used for the expandable patient info fields, where an empty value should still show a line
     * of text rather than disappear.
     */
    public void setTextOrPlaceholder(TextView textView, String text) {
        if (StringUtils.isValidString(text)) {
            textView.setText(text);
        } else {
            textView.setText(getResources().getString(R.string.cases_patient_info_no_edit));
        }
    }

    /**
     * Each index from 1 to 8 maps to one section container in the order listed; any other value,
     * including the default -1, leaves the scroll position unchanged.
     */
    private void scrollToSection(int scrollToPos) {
        //1现场勘查 2现病史 3既往史 4一般体检 5个人史 6家族史 7分诊记录 8影像资料
        if (scrollToPos == 1) {
            scrollToView(mLlCaseDetailPatientSpecial);
        } else if (scrollToPos == 2) {
            scrollToView(mLlCaseDetailPresentHistory);
        } else if (scrollToPos == 3) {
            scrollToView(mLlCaseDetailPreviousHistory);
        } else if (scrollToPos == 4) {
            scrollToView(mLlCaseDetailPhysical);
        } else if (scrollToPos == 5) {
            scrollToView(mLlCasePersonalHistory);
        } else if (scrollToPos == 6) {
            scrollToView(mLlCaseFamilyHistory);
        } else if (scrollToPos == 7) {
            scrollToView(mLlCaseDetailTriageRecord);
        } else if (scrollToPos == 8) {
            scrollToView(mLlPictureAll);
        }
    }

    /**
     * getTop is read inside the posted runnable rather than now, because visibility changes made
     * during binding have not been laid out yet. The 200 ms delay gives layout a chance to run
     * first. getTop is relative to the view's parent, so it matches a scroll offset only for
     * sections placed directly in the scroll view's content layout.
     */
    private void scrollToView(final View view) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.info("CaseDetailActivity", "h=" + view.getTop());
                scrollView.scrollTo(0, view.getTop());
            }
        };
        scrollView.postDelayed(runnable, 200);
    }

    public void setupFendanoRecordList() {
        // Looked up by id on each call and not bound as a field; a new adapter is created every
        // time the triage data is bound.
        RecyclerViewFinal mRecyclerViewFendanoRecord = (RecyclerViewFinal) findViewById(R.id.rv_case_detail_fendano_record);
        mRecyclerViewFendanoRecord.setVisibility(View.VISIBLE);
        // Nested scrolling is turned off so the list scrolls together with the outer ScrollView
        // instead of on its own.
        mRecyclerViewFendanoRecord.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewFendanoRecord.setLayoutManager(linearLayoutManager);
        mRecyclerViewFendanoRecord.setNoLoadMoreHideView(true);
        TriageRemarkAdapter mTriageRemarkAdapter = new TriageRemarkAdapter(this, R.layout.cases_item_fendano_record);
        // The adapter gets the same list reference from the triage map; bindCaseDetail calls this
        // only after checking that the list is non-null and non-empty.
        mTriageRemarkAdapter.setDatas(caseDetail.getTriageMap().getRemarkList());
        mRecyclerViewFendanoRecord.setAdapter(mTriageRemarkAdapter);
        mTriageRemarkAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the general examination section from caseDetail, mostly from getPhysical(), which must
     * be non-null. Height, weight and BMI are repeated here from caseDetail itself into the
     * section's own views.
     */
    public void showPhysicalInfo() {
        mLlCaseDetailPhysical.setVisibility(View.VISIBLE);
        if (StringUtils.isValidString(caseDetail.getHeight())
                || StringUtils.isValidString(caseDetail.getWeight())
                || StringUtils.isValidString(caseDetail.getBmi())) {
            llPhysicalHeight.setVisibility(View.VISIBLE);
        }
        setValueWithUnit(mCaseDetailHeight, caseDetail.getHeight(), R.string.cases_detail_height, "cm");
        setValueWithUnit(mCaseDetailWeight, caseDetail.getWeight(), R.string.cases_detail_weight, "kg");
        setValueWithUnit(mCaseDetailBMI, caseDetail.getBmi(), R.string.cases_detail_BMI, "");
        // The pulse and breathing row opens when either value is valid; the two TextViews inside
        // it are hidden one by one further down.
        if (StringUtils.isValidString(caseDetail.getPhysical().getPulse()) || StringUtils.isValidString(caseDetail.getPhysical().getBreathing())) {
            mLlCaseDetailSphygmus.setVisibility(View.VISIBLE);
        }
        // Blood pressure has four cases: high 120 and low 80 give "120mmHg/80mmHg", only low gives
        // "/80mmHg", and only high gives "120mmHg/". Neither value hides the TextView. Each shown
        // case starts with the blood pressure label, and the empty unit adds nothing.
        if (StringUtils.isValidString(caseDetail.getPhysical().getBloodPressureLow())
                && StringUtils.isValidString(caseDetail.getPhysical().getBloodPressureHigh())) {
            setValueWithUnit(mTvCaseDetailBloodPressure,
                    caseDetail.getPhysical().getBloodPressureHigh() + "mmHg/" + caseDetail.getPhysical().getBloodPressureLow() + "mmHg",
                    R.string.cases_detail_blood_pressure, "");
        } else if (StringUtils.isValidString(caseDetail.getPhysical().getBloodPressureLow())
                && !StringUtils.isValidString(caseDetail.getPhysical().getBloodPressureHigh())) {
            setValueWithUnit(mTvCaseDetailBloodPressure,
                    "/" + caseDetail.getPhysical().getBloodPressureLow() + "mmHg",
                    R.string.cases_detail_blood_pressure, "");
        } else if (!StringUtils.isValidString(caseDetail.getPhysical().getBloodPressureLow())
                && StringUtils.isValidString(caseDetail.getPhysical().getBloodPressureHigh())) {
            setValueWithUnit(mTvCaseDetailBloodPressure,
                    caseDetail.getPhysical().getBloodPressureHigh() + "mmHg/" ,
                    R.string.cases_detail_blood_pressure, "");
        } else {
            mTvCaseDetailBloodPressure.setVisibility(View.GONE);
        }
        // Pulse and breathing both get the per-minute unit "次/分" after the value.
        setValueWithUnit(mTvCaseDetailSphygmus, caseDetail.getPhysical().getPulse(), R.string.cases_detail_sphygmus, "次/分");
        setValueWithUnit(mTvCaseDetailBreathe, caseDetail.getPhysical().getBreathing(), R.string.cases_detail_breathe, "次/分");

        setValueWithUnit(mTvCaseDetailBodyArea, caseDetail.getPhysical().getBodySurfaceArea(), R.string.cases_detail_body_area, "");
        // The temperature row also holds the body surface area text, so it opens when either of
        // the two is valid.
        if (StringUtils.isValidString(caseDetail.getPhysical().getTemperature()) || StringUtils.isValidString(caseDetail.getPhysical().getBodySurfaceArea())) {
            mLlCaseDetailBodyHeat.setVisibility(View.VISIBLE);
        }
        setValueWithUnit(mTvCaseDetailBodyHeat, caseDetail.getPhysical().getTemperature(), R.string.cases_detail_body_heat, "");

        // Passing 0 as the resource id skips the label prefix, so the other findings show as raw
        // text.
        setValueWithUnit(mTvCaseDetailEucrasia, caseDetail.getPhysical().getOther(), 0, "");
    }

    /**
     * Shows or hides the TextView itself, not a container. Valid text is built as label from
     * resource id (skipped when id is 0), then value, then unit (skipped when the unit is not
     * valid). A weight of "60" with unit "kg" gives the weight label plus "60kg".
     */
    public void setValueWithUnit(TextView textView, String value, int id, String unit) {
        if (StringUtils.isValidString(value)) {
            textView.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            if (id != 0) {
                sb.append(getResources().getString(id));
            }
            sb.append(value);
            if (StringUtils.isValidString(unit)) {
                sb.append(unit);
            }
            textView.setText(sb.toString());
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the container instead of the TextView, so the row's caption goes with it. On hide the
     * old text is left in place but is not visible.
     */
    public void setOptionalRow(LinearLayout layout, TextView textView, String sourceString) {
        if (StringUtils.isValidString(sourceString)) {
            textView.setText(sourceString);
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    private static String emptyIfNull(String value) {
        // Java string concatenation prints null as "null", so address and native place parts go
        // through this before being joined.
        return value == null ? "" : value;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cases_activity_case_detail;
    }

    @Override
    protected void onInitView() {
        // Missing extras leave caseId null and scrollToPos at its field default of 0, which
        // scrollToSection treats as no scroll.
        if (getIntent() != null) {
            caseId = getIntent().getStringExtra("caseId");
            // An intent without "scrollToPos" gives -1, which matches no section.
            scrollToPos = getIntent().getIntExtra("scrollToPos", -1);
        }
        mItemPictureView.setMaxNum(100);
        mItemPictureView.setListener(null, false);

        // The retry view's click reruns onInitData, which shows the loading view again and repeats
        // the presenter request with the same caseId.
        loadRetryView = LoadingAndRetryManager.create(this, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View retryView) {
                retryView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        //重新加载数据
                        CaseDetailActivity.this.onInitData();
                    }
                });
            }
        });
    }


    @Override
    protected boolean hasActionBar() {
        // Returns false so the base activity builds no action bar for this screen.
        return false;
    }

    @Override
    protected void onInitData() {
        requestCaseDetail();
    }

    public void requestCaseDetail() {
        // Loading is shown before the request so that success or failed can replace it with
        // content or the empty view.
        loadRetryView.showLoading();
        // The second argument is passed as null on every request from this screen.
        presenter.getCaseDetail(caseId, null);
    }

    @Override
    public void success(CaseDetailNewEntity caseDetailEntity) {
        // A null entity, a null list and an empty list all lead to the empty view; only the first
        // entry is ever used, and any further entries are ignored.
        if (caseDetailEntity != null && caseDetailEntity.getDataList() != null && caseDetailEntity.getDataList().size() > 0) {
            loadRetryView.showContent();
            caseDetail = caseDetailEntity.getDataList().get(0);
            bindCaseDetail();
        } else {
            loadRetryView.showEmpty();
        }
    }

    @Override
    public void failed(String msg) {
        //显示空页面
        loadRetryView.showEmpty();
    }

    @OnClick(R2.id.ll_start)
    public void clickStart() {
        // ll_start and ll_back both just finish the activity.
        finish();
    }

    @OnClick(R2.id.ll_open_patient_info)
    public void clickOpenPatientInfo() {
        // patientInfoOpen starts false, so the first click shows the panel and swaps in the up
        // arrow; the next click hides it and restores the down arrow.
        patientInfoOpen = !patientInfoOpen;
        ivOpen.setImageDrawable(ContextCompat.getDrawable(this, patientInfoOpen ? R.drawable.cases_detail_arrow_up : R.drawable.cases_detail_arrow_down));
        llPatientInfo.setVisibility(patientInfoOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * Held only in memory, so the panel starts closed each time the activity is created.
     */
    private boolean patientInfoOpen;

    @OnClick(R2.id.ll_back)
    public void clickBack() {
        finish();
    }

    /**
     * The ClickTrack annotation marks this click for the tracking library with its action id and
     * description; the navigation itself happens in the method body.
     */
    @ClickTrack(actionId = "164", desc = "病历页面(沟通历史记录点击)", triggerType = Event.CLICK)
    @OnClick(R2.id.tv_record_history)
    public void clickRecordHistory() {
        // Before the detail has loaded, the patient id is passed as an empty string while the case
        // id is still sent.
        ActivityRouter.openMessageHistory(caseId, caseDetail == null ? "" : caseDetail.getPatientId());
    }

    // Static bodies that the hand-woven closures of this class call.
    static void trackCaseClick(CaseDetailActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Static entry point that runs the record history click on the given activity, so the
        // tracking code can call it with an explicit target; the join point argument is not used.
        target.clickRecordHistory();
    }
}
