/*
 * Shows and edits a doctor-style resume: profile photo, address, clinical start year, good-at
 * diseases and surgeries, surgery counts for the past two years, a foldable introduction, and
 * eight record lists such as work history, education and patents. onInitView binds the views and
 * creates the model, and onInitData then fires two requests through SelectSurgeryModel: one fills
 * the header fields from a CustomerInfoEntity bean, the other fills eight lists of HashMap rows.
 * Each edit opens another screen with a numeric request code, and onActivityResult routes the
 * returned Intent by that code back into customerInfo, the lists or the views. On back, the static
 * ResumeCallback receives the new logo URL only if a photo upload succeeded.
 */
package com.daldaro.basefeature.modules.personalinfo.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.DatePickerUtils;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.widget.FoldTextView;
import com.daldaro.basefeature.modules.authority.ResumeCallback;
import com.daldaro.basefeature.modules.entity.CustomerInfoEntity;
import com.daldaro.basefeature.modules.entity.DiseaseEntity;
import com.daldaro.basefeature.modules.personalinfo.SelectSurgeryModel;
import com.daldaro.basefeature.modules.personalinfo.editbackground.AcademicMonographActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.ContinueEducationActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.EducationBackgroundActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.GainHonorActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.PatentForInventionActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.ResearchFundActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.SocietyOfficeActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.SurgeryNumActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.WorkExperienceActivity;
import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.daldaro.commlibrary.e.ImageLoader2;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commonadapter.multi.DividerItemDecoration;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;
import com.bigkoo.pickerview.TimePickerView;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人信息填写页面
 */
public class EditResumeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 当前页码
     */
    private int pageIndex = 1;
    /**
     * 分页行数
     */
    private int pageSize2 = 100;

    /**
     * Text fields for the good-at rows, the surgery-count edit link and hint, and the two rows
     * that show last year's and the year before's counts; showOperationNums reveals those rows.
     */
    private TextView goodDiseaseContent;
    private TextView goodSurgeryContent;
    private TextView surgeryEdit;
    private TextView surgeryNumHint;
    private LinearLayout oneYearLayout;
    private LinearLayout twoYearLayout;

    private LinearLayout addWorkExperienceLayout;
    private LinearLayout addEducationLayout;
    private LinearLayout addEducationAgainLayout;
    private LinearLayout addGetHonorLayout;
    private LinearLayout addResearchFundLayout;
    private LinearLayout addSocialPositionLayout;
    private LinearLayout addAcademicMonographLayout;
    private LinearLayout addPatentLayout;

    /**
     * Slots are filled by index in initViews: 0 work, 1 education, 2 continuing education, 3
     * honor, 4 fund, 5 monograph, 6 social position, 7 patent. Every slot must be set before the
     * styling loops at the end of initViews run, or they hit a null element.
     */
    private TextView[] addTextViews = new TextView[8];
    private ImageView[] addImageViews = new ImageView[8];

    /**
     * Each list holds the raw rows for one resume section. loadResumeData replaces a list with the
     * server's list when that key is present. handleEditResult changes the list in place, and
     * refreshAdapters hands the current reference to the matching adapter.
     */
    List<HashMap> workExperienceData = new ArrayList<>();
    List<HashMap> educationData = new ArrayList<>();
    List<HashMap> continueEducationData = new ArrayList<>();
    List<HashMap> getHonorData = new ArrayList<>();
    List<HashMap> researchFundData = new ArrayList<>();
    List<HashMap> socialPositionData = new ArrayList<>();
    List<HashMap> academicMonographData = new ArrayList<>();
    List<HashMap> patentData = new ArrayList<>();
    /**
     * Picked diseases, rebuilt from customerInfo in fillCustomerInfo and replaced by the picker's
     * result under request code 10. It is passed back to the picker on the next clickSelectIll so
     * the current choice is shown.
     */
    public ArrayList<DiseaseEntity.DataListBean> illnessList = new ArrayList<>();


    /**
     * Fold state of the introduction: "" before any summary is shown, "0" folded, "1" expanded,
     * "-1" short enough that no fold control is needed. clickFold toggles only between "0" and
     * "1".
     */
    private String foldState = "";

    /**
     * Starts as an empty bean so getters used before the first successful load do not hit a null
     * reference; the load then replaces it, and result handlers write edits into it.
     */
    private CustomerInfoEntity.DataListBean customerInfo = new CustomerInfoEntity.DataListBean();

    /**
     * Set only after a photo upload succeeds; onBackPressed uses it to decide whether the callback
     * gets the new URL or null.
     */
    private boolean logoChanged;

    /**
     * Created on the first refreshAdapters call and reused after that, so each RecyclerView is set
     * up once.
     */
    private ResumeListAdapter workExperienceAdapter;
    private ResumeListAdapter educationAdapter;
    private ResumeListAdapter continueEducationAdapter;
    private ResumeListAdapter getHonorAdapter;
    private ResumeListAdapter researchFundAdapter;
    private ResumeListAdapter socialPositionAdapter;
    private ResumeListAdapter academicMonographAdapter;
    private ResumeListAdapter patentAdapter;

    /**
     * Holds the last launch Intent built by the clickAdd methods; each of them overwrites it.
     */
    private Intent intent;

    /**
     * Created in onInitView after initViews, so it exists before onInitData starts the requests.
     */
    private SelectSurgeryModel model;

    private TextView goodDiseaseEdit;
    private TextView goodSurgeryEdit;
    private FoldTextView introductionText;
    private TextView foldText;
    private ImageView foldIcon;
    private LinearLayout introductionLayout;
    private LinearLayout addressLayout;
    private RelativeLayout foldLayout;
    private RelativeLayout addressBaseLayout;
    private RelativeLayout goodDiseaseLayout;
    private RelativeLayout goodSurgeryLayout;
    private LinearLayout clinicalLayout;
    private LinearLayout socialPositionLayout;
    private LinearLayout workExperienceLayout;
    private LinearLayout academicMonographLayout;
    private LinearLayout patentLayout;
    private RelativeLayout surgeryNumLayout;
    private TextView oneYearNum;
    private TextView twoYearNum;
    private TextView oneYearTitle;
    private TextView twoYearTitle;

    private LinearLayout clinicalStartLayout;
    private RecyclerViewFinal workExperienceList;
    private RecyclerViewFinal educationList;
    private RecyclerViewFinal educationAgainList;
    private RecyclerViewFinal getHonorList;
    private RecyclerViewFinal researchFundList;
    private RecyclerViewFinal socialPositionList;
    private RecyclerViewFinal academicMonographList;
    private RecyclerViewFinal patentList;
    private TextView addressContent;
    private TextView clinicalStartTime;
    private TextView clinicalEndTime;
    private ImageView headImage;
    private TextView addressSelectText;
    /**
     * Year-month text of the clinical start. It is set from the loaded info, then rebuilt from the
     * view's text each time the picker opens.
     */
    private String clinicalYear;

    /**
     * Static, so one callback is shared by every instance of this screen and outlives it;
     * setCallback must be called before the screen closes for onBackPressed to report anything.
     */
    private static ResumeCallback callback;
    /**
     * May return null when no callback has been registered; onBackPressed checks for that.
     */
    @Nullable
    public static ResumeCallback getCallback() {
        return callback;
    }
    /**
     * Rejects null through CommonUtils.requireNonNull, using the given message, so the static
     * field is only ever replaced by a real callback.
     */
    public static void setCallback(@NonNull ResumeCallback resumeCallback) {
        callback = CommonUtils.requireNonNull(resumeCallback, "sEditResumeCallback == null");
    }

    /**
     * 布局资源
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_resume;
    }

    /***
     * 初始个化视图
     */
    @Override
    protected void onInitView() {
        // initViews must run before the model is used, because the model's callbacks write into
        // the views it binds.
        initViews();
        model = new SelectSurgeryModel();
        setTitleResId(R.string.resume_title_base_feature);
    }

    /**
     * Binds every view, registers this activity as click listener, swaps section visibility and
     * icons per site, and writes the two year titles. It must finish before any load callback
     * writes into these fields.
     */
    public void initViews() {
        headImage = (ImageView) findViewById(R.id.iv_head);
        clinicalStartTime = (TextView) findViewById(R.id.tv_clinical_starttime);
        clinicalStartLayout = (LinearLayout) findViewById(R.id.ll_clinical_starttime);
        clinicalEndTime = (TextView) findViewById(R.id.tv_clinical_endtime);
        addressSelectText = (TextView) findViewById(R.id.tv_select_address_content);
        workExperienceList = (RecyclerViewFinal) findViewById(R.id.rvf_work_experience);
        educationList = (RecyclerViewFinal) findViewById(R.id.rvf_education);
        educationAgainList = (RecyclerViewFinal) findViewById(R.id.rvf_education_again);
        getHonorList = (RecyclerViewFinal) findViewById(R.id.rvf_get_honor);
        researchFundList = (RecyclerViewFinal) findViewById(R.id.rvf_research_fund);
        academicMonographList = (RecyclerViewFinal) findViewById(R.id.rvf_academic_monograph);
        patentList = (RecyclerViewFinal) findViewById(R.id.rvf_patent_for_invention);
        socialPositionList = (RecyclerViewFinal) findViewById(R.id.rvf_social_position);
        // Turns off nested scrolling on all eight lists so they move with the page's outer scroll
        // instead of scrolling on their own.
        workExperienceList.setNestedScrollingEnabled(false);
        educationList.setNestedScrollingEnabled(false);
        educationAgainList.setNestedScrollingEnabled(false);
        getHonorList.setNestedScrollingEnabled(false);
        researchFundList.setNestedScrollingEnabled(false);
        academicMonographList.setNestedScrollingEnabled(false);
        patentList.setNestedScrollingEnabled(false);
        socialPositionList.setNestedScrollingEnabled(false);
        addressContent = (TextView) findViewById(R.id.tv_address_content);
        introductionText = (FoldTextView) findViewById(R.id.ftv_personal_introduction);
        introductionLayout = (LinearLayout) findViewById(R.id.ll_personal_introduction);
        addressLayout = (LinearLayout) findViewById(R.id.ll_address);
        foldText = (TextView) findViewById(R.id.tv_fold);
        foldIcon = (ImageView) findViewById(R.id.iv_fold);
        foldLayout = (RelativeLayout) findViewById(R.id.rl_fold);
        addWorkExperienceLayout = (LinearLayout) findViewById(R.id.ll_add_work_experience);
        addEducationLayout = (LinearLayout) findViewById(R.id.ll_add_education);
        addEducationAgainLayout = (LinearLayout) findViewById(R.id.ll_add_education_again);
        addGetHonorLayout = (LinearLayout) findViewById(R.id.ll_add_get_honor);
        addResearchFundLayout = (LinearLayout) findViewById(R.id.ll_add_research_fund);
        addSocialPositionLayout = (LinearLayout) findViewById(R.id.ll_add_social_position);
        addAcademicMonographLayout = (LinearLayout) findViewById(R.id.ll_add_academic_monograph);
        addPatentLayout = (LinearLayout) findViewById(R.id.ll_add_patent_for_invention);
        addressBaseLayout = (RelativeLayout) findViewById(R.id.rl_address_base);
        goodDiseaseLayout = (RelativeLayout) findViewById(R.id.rl_good_disease);
        goodSurgeryLayout = (RelativeLayout) findViewById(R.id.ll_good_surgery);
        clinicalLayout = (LinearLayout) findViewById(R.id.ll_clinical);
        socialPositionLayout = (LinearLayout) findViewById(R.id.ll_social_position);
        workExperienceLayout = (LinearLayout) findViewById(R.id.ll_work_experience);
        academicMonographLayout = (LinearLayout) findViewById(R.id.ll_academic_monograph);
        patentLayout = (LinearLayout) findViewById(R.id.ll_patent_for_invention);
        surgeryNumLayout = (RelativeLayout) findViewById(R.id.ll_surgery_num);
        oneYearNum = (TextView) findViewById(R.id.et_one_year_num);
        twoYearNum = (TextView) findViewById(R.id.et_two_year_num);
        oneYearTitle = (TextView) findViewById(R.id.tv_one_year_title);
        twoYearTitle = (TextView) findViewById(R.id.tv_two_year_title);
        // The current year is parsed to an int and 1 is subtracted before the string is joined,
        // since + is evaluated left to right. A year value of N therefore gives the title "N-1"
        // followed by 年, and the next line gives N-2.
        oneYearTitle.setText(ConvertUtils.toInt(DateUtils.formatNow("yyyy"), 0) -1 + "年");
        twoYearTitle.setText(ConvertUtils.toInt(DateUtils.formatNow("yyyy"), 0) -2 + "年");
        // Index pairs must match the ones described at the arrays; the loops below style every
        // slot the same way.
        addTextViews[0] = (TextView) findViewById(R.id.tv_add_work_experience);
        addImageViews[0] = (ImageView) findViewById(R.id.iv_add_work_experience);
        addTextViews[1] = (TextView) findViewById(R.id.tv_add_education);
        addImageViews[1] = (ImageView) findViewById(R.id.iv_add_education);
        addTextViews[2] = (TextView) findViewById(R.id.tv_add_educatio_again);
        addImageViews[2] = (ImageView) findViewById(R.id.iv_add_educatio_again);
        addTextViews[3] = (TextView) findViewById(R.id.tv_add_get_honor);
        addImageViews[3] = (ImageView) findViewById(R.id.iv_add_get_honor);
        addTextViews[4] = (TextView) findViewById(R.id.tv_add_research_fund);
        addImageViews[4] = (ImageView) findViewById(R.id.iv_add_research_fund);
        addTextViews[5] = (TextView) findViewById(R.id.tv_add_academic_monograph);
        addImageViews[5] = (ImageView) findViewById(R.id.iv_add_academic_monograph);
        addTextViews[6] = (TextView) findViewById(R.id.tv_add_social_position);
        addImageViews[6] = (ImageView) findViewById(R.id.iv_add_social_position);
        addTextViews[7] = (TextView) findViewById(R.id.tv_add_patent_for_invention);
        addImageViews[7] = (ImageView) findViewById(R.id.iv_add_patent_for_invention);
        goodDiseaseEdit = (TextView) findViewById(R.id.tv_good_disease_edit);
        goodSurgeryEdit = (TextView) findViewById(R.id.tv_good_surgery_edit);
        goodDiseaseContent = (TextView) findViewById(R.id.tv_good_disease_content);
        goodSurgeryContent = (TextView) findViewById(R.id.tv_good_surgery_content);
        surgeryEdit = (TextView) findViewById(R.id.tv_surgery_edit);
        surgeryNumHint = (TextView) findViewById(R.id.tv_surgery_num_hint);
        oneYearLayout = (LinearLayout) findViewById(R.id.ll_one_year);
        twoYearLayout = (LinearLayout) findViewById(R.id.ll_two_year);
        // Every view registered here must also have a branch in onClick, which dispatches by view
        // id.
        addWorkExperienceLayout.setOnClickListener(this);
        addEducationLayout.setOnClickListener(this);
        addGetHonorLayout.setOnClickListener(this);
        addResearchFundLayout.setOnClickListener(this);
        addAcademicMonographLayout.setOnClickListener(this);
        addPatentLayout.setOnClickListener(this);
        addEducationAgainLayout.setOnClickListener(this);
        addSocialPositionLayout.setOnClickListener(this);
        addressContent.setOnClickListener(this);
        headImage.setOnClickListener(this);
        clinicalStartTime.setOnClickListener(this);
        addressSelectText.setOnClickListener(this);
        goodDiseaseEdit.setOnClickListener(this);
        goodSurgeryEdit.setOnClickListener(this);
        introductionText.setOnClickListener(this);
        foldLayout.setOnClickListener(this);
        surgeryEdit.setOnClickListener(this);
        // dispatchBySite calls exactly one of the four match methods for the current site and
        // returns its value, cast here to a drawable resource id. The toc and yd branches also
        // change section visibility as a side effect, so this call must come after all views are
        // bound.
        Integer icon = (Integer) SiteUtil.dispatchBySite(new SiteUtil.Matcher() {
            @Override
            public Object matchAllinSite() {
                return allinIcon();
            }

            @Override
            public Object matchMedSite() {
                return medIcon();
            }

            @Override
            public Object matchTocSite() {
                return tocIcon();
            }

            @Override
            public Object matchYdSite() {
                return ydIcon();
            }

            public Integer allinIcon() {
                return R.drawable.add_attetion;
            }

            public Integer medIcon() {
                return R.drawable.comm_add_medplus;
            }

            // Hides the work, social, monograph, patent and address sections, shows the
            // introduction, surgery-count and hides the base-address row, and swaps in this site's
            // hints for the good-at fields.
            public Integer tocIcon() {
                socialPositionLayout.setVisibility(View.GONE);
                workExperienceLayout.setVisibility(View.GONE);
                academicMonographLayout.setVisibility(View.GONE);
                patentLayout.setVisibility(View.GONE);
                introductionLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.GONE);
                surgeryNumLayout.setVisibility(View.VISIBLE);
                addressBaseLayout.setVisibility(View.GONE);
                goodDiseaseContent.setHint(getResources().getString(R.string.add_good_disease_hint_base_feature_fendano));
                goodSurgeryContent.setHint(getResources().getString(R.string.add_good_surgery_hint_base_feature_fendano));
                return R.drawable.comm_add_fendano;
            }

            // Shows the base-address row and hides both good-at rows; the icon is the same one the
            // allin branch uses.
            public Integer ydIcon() {
                addressBaseLayout.setVisibility(View.VISIBLE);
                goodSurgeryLayout.setVisibility(View.GONE);
                goodDiseaseLayout.setVisibility(View.GONE);
                return R.drawable.add_attetion;
            }
        });
        // Every add button gets the site's icon. Each element is given its own drawable instance
        // from ContextCompat.
        for (ImageView item: addImageViews) {
            item.setImageDrawable(ContextCompat.getDrawable(this, icon));
        }
        // The yd site uses a fixed text color; all other sites use the alternate color that
        // SiteResources provides.
        for (TextView addTextView : addTextViews
                ) {
            if (SiteUtil.isYdSite()) {
                addTextView.setTextColor(ContextCompat.getColor(this, R.color.color_allinmd_text));
            } else {
                addTextView.setTextColor(ContextCompat.getColor(this, SiteResources.getTextColorAlt()));
            }
        }


    }

    /**
     * Start监控
     */
    @BrowseTrack
    @Override
    protected void onResume() {
        // Body only calls super; the annotation marks the start of browse tracking for this
        // screen.
        super.onResume();
    }

    /**
     * 结束监控
     */
    @BrowseTrack(triggerType = Event.BROWSE_END)
    @Override
    protected void onStop() {
        // Body only calls super; the annotation marks this as the browse-end event.
        super.onStop();
    }

    /***
     * 初始化数据
     */
    @Override
    protected void onInitData() {
        // Both requests start at once, and neither waits for the other. The header request shows
        // its loading dialog because it passes true.
        loadCustomerInfo(true);
        loadResumeData();
    }

    /**
     * 拉取简历数据
     */
    private void loadResumeData() {
        // With pageIndex 1 and pageSize2 100, firstResult is (1-1)*100 = 0 and maxResult is 100,
        // so a single page of up to 100 rows is requested.
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId", new AbstractUserControl().getUserId());
        params.put("firstResult", (pageIndex -1) * pageSize2);
        params.put("maxResult", pageSize2);
        params.put("languageFlag", "0");
        model.getPatentList(params, new SelectSurgeryModel.SelectHospitalListCallback() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.info("EditResumeActivity", "getWorkExperience:" + responseInfo);
                // On a failed status the lists stay as they were and only the dialog is dismissed,
                // because the dismiss call sits outside the status check.
                BaseResponseObject baseObj = RequestParams.parseResponse(responseInfo);
                if (baseObj.getResponseStatus()) {
                    HashMap listMap = (HashMap) baseObj.getResponseData().get("data_list");
                    // Each key is copied only when present and not null, so a missing key keeps
                    // the list already held, which starts empty. The unchecked casts assume the
                    // parser returns List values for these keys.
                    if (listMap.get("occupationList") != null) {
                        workExperienceData = (List<HashMap>) listMap.get("occupationList");
                    }
                    if (listMap.get("educationList") != null) {
                        educationData = (List<HashMap>) listMap.get("educationList");
                    }
                    if (listMap.get("continuingEducationList") != null) {
                        continueEducationData = (List<HashMap>) listMap.get("continuingEducationList");
                    }
                    if (listMap.get("honorList") != null) {
                        getHonorData = (List<HashMap>) listMap.get("honorList");
                    }
                    if (listMap.get("fundList") != null) {
                        researchFundData = (List<HashMap>) listMap.get("fundList");
                    }
                    if (listMap.get("socialList") != null) {
                        socialPositionData = (List<HashMap>) listMap.get("socialList");
                    }
                    if (listMap.get("opusList") != null) {
                        academicMonographData = (List<HashMap>) listMap.get("opusList");
                    }
                    if (listMap.get("patentList") != null) {
                        patentData = (List<HashMap>) listMap.get("patentList");
                    }
                    // Creates the adapters on the first success and pushes the new list references
                    // into them after that.
                    refreshAdapters();
                }
                dismissLoadingDialog();


            }
        });
    }

    /**
     * 拉取用户信息
     */
    private void loadCustomerInfo(final boolean showDialog) {
        // Sends the same paging parameters as loadResumeData: firstResult 0 and maxResult 100.
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId", new AbstractUserControl().getUserId());
        params.put("firstResult", (pageIndex -1) * pageSize2);
        params.put("maxResult", pageSize2);
        params.put("languageFlag", "0");
        model.getCustomerInfo(params, new SelectSurgeryModel.GetCustoerInfoCallBack() {
            @Override
            public void onStart() {
                if (showDialog) {
                    showLoadingDialog();
                }

            }

            @Override
            public void onFailure(int errorId) {
                if (showDialog) {
                    dismissLoadingDialog();
                }

            }

            @Override
            public void onSuccess(CustomerInfoEntity.DataListBean dataListBean) {
                // The bean is stored even when showDialog is false, so later reads such as
                // getSurgeryList see fresh data.
                customerInfo = dataListBean;
                // Views are refilled only on the initial load. A silent reload, as after the
                // surgery picker, updates the bean but leaves the shown text alone.
                if (showDialog) {
                    fillCustomerInfo();
                    dismissLoadingDialog();
                }

            }
        });
    }

    /**
     * Copies the loaded bean into the screen: surgery counts, introduction, disease list, clinical
     * year, good-at text, address, base name and photo.
     */
    public void fillCustomerInfo() {
        showOperationNums();
        applySummary();
        DiseaseEntity.DataListBean item;
        // Each IllBean is turned into a DiseaseEntity row and appended to illnessList, which is
        // the format the disease picker takes.
        if (customerInfo.getIllnessList() != null && customerInfo.getIllnessList().size() > 0) {
            for (CustomerInfoEntity.DataListBean.IllBean ill : customerInfo.getIllnessList()) {
                item = new DiseaseEntity.DataListBean();
                item.setIllnessId(ill.getIllnessId());
                item.setIllnessName(ill.getIllnessName());
                illnessList.add(item);
            }
        }

        // setTextIfNotEmpty keeps the view's existing text or hint when the value is not a valid
        // string.
        setTextIfNotEmpty(clinicalStartTime, customerInfo.getClinicalYear());
        clinicalYear = customerInfo.getClinicalYear();
        setTextIfNotEmpty(goodDiseaseContent, customerInfo.getIllnessNameList());
        // Commas in the operation names are shown as the Chinese list mark 、, so "A,B" is
        // displayed as "A、B".
        if (StringUtils.isValidString(customerInfo.getOperationNameList())) {
            setTextIfNotEmpty(goodSurgeryContent, customerInfo.getOperationNameList().replace(",", "、"));
        }

        setTextIfNotEmpty(addressContent, customerInfo.getAddressFull());
        setTextIfNotEmpty(addressSelectText, customerInfo.getBaseName());


        // Loads the logo URL into the head image, using upload_portrait as the placeholder
        // resource.
        ImageLoader2.getInstance().loadTransformed(this,customerInfo.getLogoUrl(),R.drawable.upload_portrait,headImage);
    }

    /**
     * Measures the summary against the introduction view with a limit of 4 and picks the fold
     * state. If the summary is not a valid string or the measure returns null, nothing is redrawn
     * and foldState keeps its old value.
     */
    public void applySummary() {
        if (StringUtils.isValidString(customerInfo.getSummary())) {
            // The "lastPercent" entry is cast to float below, so measureText must store it as a
            // Float; any other boxed type would throw ClassCastException.
            Map<String, Object> summaryMap = MapUtils.measureText(introductionText, customerInfo.getSummary(), "", "", "" , 4);
            if (summaryMap != null) {
                // A value above 4 means the text runs past the limit, so it starts folded ("0")
                // with the expand control shown. Otherwise "-1" shows it in full and hides the
                // control.
                if ((float)summaryMap.get("lastPercent") > 4) {
                    foldState = "0";
                    applyFoldState(foldState, customerInfo.getSummary());
                } else {
                    foldState = "-1";
                    applyFoldState(foldState, customerInfo.getSummary());
                }

            }

        }

    }

    /**
     * -1 means no count is stored. Each valid count fills its row, makes the row visible and hides
     * the hint. A -1 leaves the row in whatever state it already had.
     */
    public void showOperationNums() {
        if (customerInfo.getYesteryearOperationNum() != -1) {
            setTextIfNotEmpty(oneYearNum, customerInfo.getYesteryearOperationNum() + "");
            surgeryNumHint.setVisibility(View.GONE);
            oneYearLayout.setVisibility(View.VISIBLE);
        }
        // Works independently of the branch above, so one year can be shown while the other stays
        // hidden.
        if (customerInfo.getPrecedingYearOperationNum() != -1) {
            setTextIfNotEmpty(twoYearNum, customerInfo.getPrecedingYearOperationNum() + "");
            surgeryNumHint.setVisibility(View.GONE);
            twoYearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 若入参不为空，则执行给 view 展示
     *
     * @param view 目标文本框
     * @param text 待展示文本
     */
    public void setTextIfNotEmpty(TextView view, String text) {
        // Invalid text (as judged by StringUtils.isValidString) is skipped, so the view keeps its
        // previous text or hint.
        if (StringUtils.isValidString(text)) {

            view.setText(text);
        }
    }

    /**
     * 刷新简历列表adapter
     */
    private void refreshAdapters() {
        // Each section follows the same pattern: build the adapter and bind it to its RecyclerView
        // the first time, then later just pass the current list. The type string given at creation
        // must match the one used in updateData and in the onActivityResult case for that section.
        if (workExperienceAdapter == null) {
            workExperienceAdapter = new ResumeListAdapter(this, R.layout.item_personal_info_list_base, workExperienceData, "EDIT_WORKEXPERIENCE", "editResumeActivity");
            setupRecyclerView(workExperienceList, workExperienceAdapter);
        } else {
            workExperienceAdapter.updateData(workExperienceData, "EDIT_WORKEXPERIENCE");
        }
        if  (educationAdapter == null) {
            educationAdapter = new ResumeListAdapter(this, R.layout.item_personal_info_list_base, educationData, "EDIT_EDUCATIONBACKGROUND", "editResumeActivity");
            setupRecyclerView(educationList, educationAdapter);
        } else {
            educationAdapter.updateData(educationData, "EDIT_EDUCATIONBACKGROUND");
        }

        if  (continueEducationAdapter == null) {
            continueEducationAdapter = new ResumeListAdapter(this, R.layout.item_personal_info_list_base, continueEducationData, "EDIT_CONTINUEDUCATION", "editResumeActivity");
            setupRecyclerView(educationAgainList, continueEducationAdapter);
        } else {
            continueEducationAdapter.updateData(continueEducationData, "EDIT_CONTINUEDUCATION");
        }
        if  (getHonorAdapter == null) {
            getHonorAdapter = new ResumeListAdapter(this, R.layout.item_personal_info_list_base, getHonorData, "EDIT_GETHONOR", "editResumeActivity");
            setupRecyclerView(getHonorList, getHonorAdapter);
        } else {
            getHonorAdapter.updateData(getHonorData, "EDIT_GETHONOR");
        }
        if  (researchFundAdapter == null) {
            researchFundAdapter = new ResumeListAdapter(this, R.layout.item_personal_info_list_base, researchFundData, "EDIT_RESEARCHFUND", "editResumeActivity");
            setupRecyclerView(researchFundList, researchFundAdapter);
        } else {
            researchFundAdapter.updateData(researchFundData, "EDIT_RESEARCHFUND");
        }
        if  (socialPositionAdapter == null) {
            socialPositionAdapter = new ResumeListAdapter(this, R.layout.item_personal_info_list_base, socialPositionData, "EDIT_SOCICALPOSITION", "editResumeActivity");
            setupRecyclerView(socialPositionList, socialPositionAdapter);
        } else {
            socialPositionAdapter.updateData(socialPositionData, "EDIT_SOCICALPOSITION");
        }
        if  (academicMonographAdapter == null) {
            academicMonographAdapter = new ResumeListAdapter(this, R.layout.item_personal_info_list_base, academicMonographData, "EDIT_ACADEMICMONOGRAPH", "editResumeActivity");
            setupRecyclerView(academicMonographList, academicMonographAdapter);
        } else {
            academicMonographAdapter.updateData(academicMonographData, "EDIT_ACADEMICMONOGRAPH");
        }
        if  (patentAdapter == null) {
            patentAdapter = new ResumeListAdapter(this, R.layout.item_personal_info_list_base, patentData, "EDIT_PATENTFORINVENTION", "editResumeActivity");
            setupRecyclerView(patentList, patentAdapter);
        } else {
            patentAdapter.updateData(patentData, "EDIT_PATENTFORINVENTION");
        }
    }

    /**
     * setup recyclerViewFinal
     */
    private void setupRecyclerView(RecyclerViewFinal recyclerViewFinal, ResumeListAdapter adapter) {
        // Called only once per list, when its adapter is first created, so the divider decoration
        // is not added more than once.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFinal.setLayoutManager(layoutManager);
        // The argument 1 is passed to DividerItemDecoration as is.
        recyclerViewFinal.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerViewFinal.setAdapter(adapter);
    }

    /**
     * Opens the shared text editor in "address" mode with the current address and id; the result
     * comes back under request code 6.
     */
    public void openAddressEdit() {
        ActivityNavigator.startEditPersonalIntroduce(this,"address", customerInfo.getAddressFull(), customerInfo.getAddressId(), 6);
    }

    /**
     * 处理各入口返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only when they are RESULT_OK and carry an Intent; a cancelled screen
        // changes nothing. Each request code here must match the code its launcher used.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // Code 1 comes from clickHead. The picked ImageMedia is uploaded, and the header
                // image changes only after the upload succeeds.
                case 1: {
                    ImageMedia image = data.getParcelableExtra("photoPath");
                    uploadPhoto(image);
                    break;
                }
                // Code 6 comes from openAddressEdit; the edited text becomes the full address in
                // the bean and on screen.
                case 6:
                    customerInfo.setAddressFull(data.getExtras().getString("content"));
                    addressContent.setText(customerInfo.getAddressFull());
                    break;
                // Code 4 comes from the surgery-count screen. The counts come back as strings, and
                // an empty or unparsable one becomes -1, meaning no value.
                case 4:
                    customerInfo.setYesteryearOperationNum(ConvertUtils.toInt(data.getStringExtra("ONE_NUM"), -1));
                    customerInfo.setPrecedingYearOperationNum(ConvertUtils.toInt(data.getStringExtra("TWO_NUM"), -1));
                    showOperationNums();
                    break;
                // Code 5 comes from clickIntroduction; the new summary is stored first, because
                // applySummary reads it from customerInfo.
                case 5:
                    customerInfo.setSummary(data.getStringExtra("content"));
                    applySummary();
                    break;
                // Codes 11 to 18 match the request codes used by the eight clickAdd methods, one
                // per resume section.
                case 11:
                    handleEditResult(data, workExperienceData, workExperienceAdapter, "EDIT_WORKEXPERIENCE");
                    break;
                case 12:
                    handleEditResult(data, educationData, educationAdapter, "EDIT_EDUCATIONBACKGROUND");
                    break;
                case 13:
                    handleEditResult(data, continueEducationData, continueEducationAdapter, "EDIT_CONTINUEDUCATION");
                    break;
                case 14:
                    handleEditResult(data, getHonorData, getHonorAdapter, "EDIT_GETHONOR");
                    break;
                case 15:
                    handleEditResult(data, researchFundData, researchFundAdapter, "EDIT_RESEARCHFUND");
                    break;
                case 16:
                    handleEditResult(data, socialPositionData, socialPositionAdapter, "EDIT_SOCICALPOSITION");
                    break;
                case 17:
                    handleEditResult(data, academicMonographData, academicMonographAdapter, "EDIT_ACADEMICMONOGRAPH");
                    break;
                case 18:
                    handleEditResult(data, patentData, patentAdapter, "EDIT_PATENTFORINVENTION");
                    break;
                // Code 7 comes from the hospital-by-area picker opened in onClick. The base id is
                // parsed from a string with -1 as the fallback.
                case 7:
                    customerInfo.setBaseName(data.getExtras().getString("adressName"));
                    customerInfo.setBaseId(ConvertUtils.toInt(data.getExtras().getString("adressId"), -1));
                    addressSelectText.setText(customerInfo.getBaseName());
                    break;
                // Code 10 comes from clickSelectIll. The returned list replaces illnessList so
                // that the next picker launch starts from it.
                case 10:
                    String illNames = data.getStringExtra("illNames");
                    String illIds = data.getStringExtra("illIds");
                    illnessList = data.getParcelableArrayListExtra("illList");
                    goodDiseaseContent.setText(illNames);
                    break;
                // Code 8 comes from the surgery picker. Commas in the returned text are shown as
                // 、, and a silent reload follows so customerInfo.getSurgeryList reflects the new
                // choice without redrawing the other fields.
                case 8:
                    String content = data.getStringExtra("CONTENT");
                    if (MapUtils.isNotEmpty(content)) {
                        setTextIfNotEmpty(goodSurgeryContent, content.replace(",", "、"));
                    }
                    loadCustomerInfo(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 上传头像
     *
     * @param image 头像记录
     */
    public void uploadPhoto(ImageMedia image) {
        // The model drives the dialog and the result; failure shows a toast and keeps the old
        // photo.
        model.uploadPhoto(this, image, new SelectSurgeryModel.UploadPhotoCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailure(int errorId) {
                ToastUtils.showToast("上传失败");
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String path) {
                dismissLoadingDialog();
                // Setting the flag and the URL together lets onBackPressed report the new URL.
                logoChanged = true;
                customerInfo.setLogoUrl(path);
                ImageLoader2.getInstance().loadWithFallback(EditResumeActivity.this, path, headImage);
            }
        });
    }

    /**
     * 处理编辑返回的结果
     */
    private void handleEditResult(Intent data, List<HashMap> baseData, ResumeListAdapter adapter, String type) {
        // The edit screen returns a state string along with the original row under "map" and the
        // edited row under "newMap".
        String state = data.getStringExtra("state");
        HashMap oldItem = (HashMap) data.getSerializableExtra("map");
        HashMap newItem = (HashMap) data.getSerializableExtra("newMap");
        // remove uses HashMap.equals, which compares contents, so it removes the first row equal
        // to the returned original. If no row matches, nothing is removed.
        if ("delete".equals(state)) {
            baseData.remove(oldItem);
        } else if  ("update".equals(state)) {
            // An update removes the old row and appends the new one, so an edited row moves to the
            // end of the list.
            baseData.remove(oldItem);
            baseData.add(newItem);
        } else if  ("create".equals(state)) {
            // New continuing-education rows are inserted at the top; every other section appends
            // at the end. Any other state string leaves the list unchanged.
            if ("EDIT_CONTINUEDUCATION".equals(type)) {
                baseData.add(0, newItem);
            } else {
                baseData.add(newItem);
            }

        }
        refreshAdapters();
    }

    @ClickTrack
    public void clickAddWorkExperience() {
        // Every clickAdd method puts personalinfotag 1 on the Intent and uses a request code from
        // 11 to 18 that onActivityResult maps back to the same section.
        intent = new Intent(EditResumeActivity.this, WorkExperienceActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 11);
    }

    @ClickTrack
    public void clickAddEducation() {
        intent = new Intent(EditResumeActivity.this, EducationBackgroundActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 12);
    }

    @ClickTrack
    public void clickAddGetHonor() {
        intent = new Intent(EditResumeActivity.this, GainHonorActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 14);
    }

    @ClickTrack
    public void clickAddResearchFund() {
        intent = new Intent(EditResumeActivity.this, ResearchFundActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 15);
    }

    @ClickTrack
    public void clickAddSocialPosition() {
        intent = new Intent(EditResumeActivity.this, SocietyOfficeActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 16);
    }

    @ClickTrack
    public void clickAddEducationAgain() {
        intent = new Intent(EditResumeActivity.this, ContinueEducationActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 13);
    }

    @ClickTrack
    public void clickAddAcademicMonogragh() {
        intent = new Intent(EditResumeActivity.this, AcademicMonographActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 17);
    }

    @ClickTrack
    public void clickAddPatentForInvention() {
        intent = new Intent(EditResumeActivity.this, PatentForInventionActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 18);
    }

    @ClickTrack
    public void clickClinicalStarttime() {
        // The picker's start value is taken from the text shown right now. Anything longer than
        // seven characters is cut to its first seven, the year-month part.
        clinicalYear = clinicalStartTime.getText().toString();
        if (MapUtils.isNotEmpty(clinicalYear) && clinicalYear.length() > 7) {
            clinicalYear = clinicalYear.substring(0, 7);
        }
        // An empty value falls back to the fixed year-month literal below, so the picker always
        // opens on a valid date.
        if (MapUtils.isEmpty(clinicalYear)) {
            clinicalYear = "2010-10";
        }
        // The picker writes into the start and end views. The listener saves only when the clicked
        // view carries a tag, and the tag's text is the value that is sent.
        DatePickerUtils.showDatePicker(this, clinicalYear,
                clinicalStartTime, clinicalEndTime, TimePickerView.Type.YEAR_MONTH, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v != null && v.getTag() != null) {
                            saveClinicalYear(v.getTag().toString());
                        }

                    }
                });
    }

    /**
     * Sends the picked value with "-01" appended as clinicalYear. The view is updated only after
     * the server accepts it.
     */
    final void saveClinicalYear(final String year) {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId", new AbstractUserControl().getUserId());
        params.put("clinicalYear", year + "-01");
        model.updateBaseInfo(params, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailure(int errorId) {
                dismissLoadingDialog();
                ToastUtils.showToast("保存信息失败");
            }

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                // After a successful save the start row is disabled and shows the saved value
                // without the added suffix.
                clinicalStartLayout.setEnabled(false);
                clinicalStartTime.setText(year);
                ToastUtils.showToast("保存成功");
            }
        });
    }

    @ClickTrack
    public void clickIntroduction() {
        // Opens the shared text editor in introduction mode with no id; the result comes back
        // under request code 5.
        ActivityNavigator.startEditPersonalIntroduce(this, "personal_introduction", customerInfo.getSummary(), null, 5);
    }

    @ClickTrack
    public void clickHead() {
        // Opens the photo screen with the current logo URL; the picked image returns under request
        // code 1.
        ActivityNavigator.startPersonalHead(EditResumeActivity.this, customerInfo.getLogoUrl(), 1);
    }

    @Override
    public void onDestroy() {
        // Only calls super; no state of this screen is released here.
        super.onDestroy();
    }

    /**
     * Rebuilds the introduction text for a fold state. Each state appends its own marker suffix to
     * the summary that FoldTextView reads, and sets the ellipsis and the visibility and label of
     * the fold control. BEFORE and AFTER are cleared after the switch, and then the text is set.
     */
    private void applyFoldState(final String state, String summary) {
        String content;
        // "0" shows the folded form with an ellipsis and an expand label, "1" shows the full text
        // with a collapse label, and "-1" shows the full text with the control hidden. Any other
        // string takes the default suffix and also hides the control.
        switch (state) {
            case "0":
                content = summary + "§3.9§ §";
                introductionText.setELLIPSIS("...");
                foldLayout.setVisibility(View.VISIBLE);
                foldText.setText(getString(R.string.expend_base_feature));
                foldIcon.setImageResource(R.drawable.arrow_down);
                break;
            case "1":
                content = summary + "<font color=#00ffffff>aaaa</font>§1000§ §";
                introductionText.setELLIPSIS("");
                foldLayout.setVisibility(View.VISIBLE);
                foldText.setText(getString(R.string.packup_base_feature));
                foldIcon.setImageResource(R.drawable.arrow_up);
                break;
            case "-1":
                content = summary + "§1000§ §";
                introductionText.setELLIPSIS("");
                foldLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                content = summary + "§-1§§";
                foldLayout.setVisibility(View.INVISIBLE);
                break;
        }
        // BEFORE and AFTER are cleared before setText, so the text is laid out without them.
        introductionText.setBEFORE("");
        introductionText.setAFTER("");
        introductionText.setText(content);
        introductionText.setVisibility(View.VISIBLE);
    }

    @ClickTrack
    public void clickFold() {
        // Toggles between "0" and "1" and redraws from the stored summary. In the "-1" and ""
        // states the click does nothing.
        switch (foldState) {
            case "0":
                applyFoldState("1", customerInfo.getSummary());
                foldState = "1";
                break;
            case "1":
                applyFoldState("0", customerInfo.getSummary());
                foldState = "0";
                break;
            default:
                break;
        }

    }

    @ClickTrack
    public void clickSelectIll() {
        // Passes the current illnessList so the picker opens with the current choices; the result
        // returns under request code 10.
        ActivityNavigator.startGoodAtDisease(EditResumeActivity.this, illnessList, 10);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id to the matching action; ids that have no branch are ignored.
        if (v.getId() == R.id.ll_add_work_experience) {
            clickAddWorkExperience();
        } else if (v.getId() == R.id.ll_add_education) {
            clickAddEducation();
        } else if (v.getId() == R.id.ll_add_education_again) {
            clickAddEducationAgain();
        } else if (v.getId() == R.id.ll_add_get_honor) {
            clickAddGetHonor();
        } else if (v.getId() == R.id.ll_add_research_fund) {
            clickAddResearchFund();
        } else if (v.getId() == R.id.ll_add_academic_monograph) {
            clickAddAcademicMonogragh();
        } else if (v.getId() == R.id.ll_add_patent_for_invention) {
            clickAddPatentForInvention();
        } else if (v.getId() == R.id.ll_add_social_position) {
            clickAddSocialPosition();
        } else if (v.getId() == R.id.tv_address_content) {
            openAddressEdit();
        } else if (v.getId() == R.id.iv_head) {
            clickHead();
        } else if (v.getId() == R.id.tv_clinical_starttime) {
            clickClinicalStarttime();
        } else if (v.getId() == R.id.tv_select_address_content) {
            // Opens the hospital-by-area picker with empty filters in "SelectYidingAddress" mode;
            // the result returns under request code 7.
            ActivityNavigator.startSelectHospitalByArea(this, "", "", "", "SelectYidingAddress", 7);
        } else if (v.getId() == R.id.tv_good_disease_edit) {
            clickSelectIll();
        } else if (v.getId() == R.id.tv_good_surgery_edit) {
            // Passes the bean's current surgery list so the picker starts from it; the result
            // returns under request code 8.
            ActivityNavigator.startSelectSurgery(this, customerInfo.getSurgeryList(), 8);
        } else if (v.getId() == R.id.ftv_personal_introduction) {
            clickIntroduction();
        } else if (v.getId() == R.id.rl_fold) {
            clickFold();
        } else if (v.getId() == R.id.tv_surgery_edit) {
            // Sends both counts as ints. The screen returns them as strings under the same keys,
            // and case 4 parses them.
            Intent intent = new Intent(EditResumeActivity.this, SurgeryNumActivity.class);
            intent.putExtra("TWO_NUM", customerInfo.getPrecedingYearOperationNum());
            intent.putExtra("ONE_NUM", customerInfo.getYesteryearOperationNum());
            startActivityForResult(intent, 4);
        }
    }

    @Override
    public void onBackPressed() {
        // Reads the static callback; when none is registered the screen just closes.
        ResumeCallback callback = getCallback();
        if (callback != null) {
            // Reports the uploaded logo URL only if an upload succeeded during this visit;
            // otherwise it reports null.
            callback.onLogoUpdated(logoChanged ? customerInfo.getLogoUrl() : null);
        }
        // Calls finish directly instead of the default back handling.
        finish();
    }

    // Static bodies that the hand-woven closures of this class call.
    static void aroundBody0(EditResumeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Each aroundBody method forwards to one click method on the given instance and does not
        // use the join point, so the numbering 0 to 12 must stay paired with the methods it calls.
        target.clickAddWorkExperience();
    }
    static void aroundBody1(EditResumeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickAddEducation();
    }
    static void aroundBody2(EditResumeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickAddGetHonor();
    }
    static void aroundBody3(EditResumeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickAddResearchFund();
    }
    static void aroundBody4(EditResumeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickAddSocialPosition();
    }
    static void aroundBody5(EditResumeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickAddEducationAgain();
    }
    static void aroundBody6(EditResumeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickAddAcademicMonogragh();
    }
    static void aroundBody7(EditResumeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickAddPatentForInvention();
    }
    static void aroundBody8(EditResumeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickClinicalStarttime();
    }
    static void aroundBody9(EditResumeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickIntroduction();
    }
    static void aroundBody10(EditResumeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickHead();
    }
    static void aroundBody11(EditResumeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickFold();
    }
    static void aroundBody12(EditResumeActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickSelectIll();
    }
}
