/*
 * Renders a chat message that carries a visit attachment as a patient case card. bindContentView
 * reads the name, sex, age and complaint from the attachment and keeps the case id. getCase then
 * asks a CaseService, found through the component Router, for the full case. Its success callback
 * fills the detail rows, picture strip, PDF/video list, triage remark, section buttons and body
 * measurements, and hides every section whose data is empty. Taps open the case detail screen at a
 * section position through ActivityRouter. The holder is reused for many messages, so caseId,
 * buttonList and the views keep whatever the latest bind and response wrote.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.entity.CaseDetailNewEntity;
import cn.taldanor.dt.componentservice.service.CaseService;
import cn.taldanor.dt.componentservice.widget.img.ItemPictureView;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.entity.VisitButtonEntity;
import cn.taldanor.dt.consultation.business.im.VisitButtonAdapter;

import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.daldaro.commonadapter.multi.DividerItemDecoration;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;
import com.luojilab.component.componentlib.router.Router;
import com.netease.nim.uikit.taldanor.custom.VisitAttachment;
import com.netease.nim.uikit.taldanor.messagebean.VisitEntity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.ArrayList;
import java.util.List;

public class TocuredtMsgViewHolderVisit extends MsgViewHolderBase implements
        View.OnClickListener {
    private static final String TAG = "TocuredtMsgViewHolderVisit";
    public static final int REQUEST_CODE = 2001;
    private String caseUrl;
    private TextView tvName;
    private TextView tvSexAge;
    private TextView tvComplaint;
    private TextView tvCaseMediaOther;
    private TextView tvCaseDetailHurtExplain;
    private TextView tvCaseDetailOtherStatus;
    private TextView tvCaseDetailInTaking;
    private TextView tvCaseDetailClinicSituation;
    private View line2, line3, line4, linePdf;
    private RelativeLayout rlImageIngoTitle;
    private RelativeLayout rlTriageNoteTitle, rlVideoPdfAll;
    private TextView tvTriageNote;
    private TextView tvPatientRelation;
    private TextView tvPatientHeight;
    private TextView tvPatientWeight;
    private TextView tvPatientBMI;
    private TextView tvVideoPdfMore;
    private LinearLayout llPatientInfo;
    private LinearLayout llCaseDetailHurtExplain;
    private LinearLayout llCaseDetailOtherStatus;
    private LinearLayout llCaseDetailInTaking;
    private LinearLayout llCaseDetailClinicSituation;
    private RelativeLayout rlTriageNote;
    private ItemPictureView mItemPictureView;//病历图片、病历视频、指南
    private RecyclerViewFinal rvTocuredtPdfVideo;//pdf以及视频View
    private VisitButtonAdapter adapter;
    private LinearLayout llLoading;
    /**
     * Case id of the most recently bound message. The click handlers read it, and the success
     * callback compares it with the id captured at request time.
     */
    private String caseId;

    /**
     * Passed as the activity argument to every ActivityRouter call in this class.
     */
    private P2PMessageActivity activity = null;
    private RecyclerViewFinal rvButtons;
    /**
     * Backing list for the button grid. initRecylerView hands this same instance to the adapter,
     * and each successful fetch clears and refills it, so an item click position indexes straight
     * into it.
     */
    private ArrayList<VisitButtonEntity> buttonList = new ArrayList<>();
    private LinearLayout llCaseDetailWantHelp;
    private TextView tvCaseDetailWantHelp;

    /**
     * Used both to look up CaseService for the detail request and to get the adapter for the
     * PDF/video list.
     */
    private Router router = Router.getInstance();

    public TocuredtMsgViewHolderVisit(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.consultation_tocuredt_nim_message_item_visit;
    }

    /**
     * Looks up every view once per inflated item. initRecylerView runs last because it needs
     * rvButtons to be assigned already.
     */
    @Override
    protected void inflateContentView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSexAge = (TextView) findViewById(R.id.tv_sex_age);
        tvComplaint = (TextView) findViewById(R.id.tv_case_detail_patient_case_main);
        tvCaseDetailHurtExplain = (TextView) findViewById(R.id.tv_case_detail_hurt_explain);
        tvCaseDetailOtherStatus = (TextView) findViewById(R.id.tv_case_detail_other_status);
        tvCaseDetailInTaking = (TextView) findViewById(R.id.tv_case_detail_in_taking);
        tvCaseDetailClinicSituation = (TextView) findViewById(R.id.tv_case_detail_clinic_situation);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        linePdf = findViewById(R.id.line_pdf);
        line4 = findViewById(R.id.line4);

        rlImageIngoTitle = (RelativeLayout) findViewById(R.id.rl_image_info_title);
        rlImageIngoTitle.setOnClickListener(this);
        rlTriageNoteTitle = (RelativeLayout) findViewById(R.id.rl_triage_note_title);
        rlTriageNoteTitle.setOnClickListener(this);
        mItemPictureView = (ItemPictureView) findViewById(R.id.case_image_info);
        mItemPictureView.setMaxNum(8, true);
        mItemPictureView.setListener(null, false);

        rvTocuredtPdfVideo = (RecyclerViewFinal) findViewById(R.id.rl_tocuredt_pdf_video);
        tvCaseMediaOther = (TextView) findViewById(R.id.tv_case_media_other);
        tvTriageNote = (TextView) findViewById(R.id.tv_triage_note);
        rlTriageNote = (RelativeLayout) findViewById(R.id.rl_triage_note);
        rvButtons = (RecyclerViewFinal) findViewById(R.id.rv_buttons);
        llCaseDetailHurtExplain = (LinearLayout) findViewById(R.id.ll_case_detail_hurt_explain);
        llCaseDetailOtherStatus = (LinearLayout) findViewById(R.id.ll_case_detail_other_status);
        llCaseDetailInTaking = (LinearLayout) findViewById(R.id.ll_case_detail_in_taking);
        llCaseDetailClinicSituation = (LinearLayout) findViewById(R.id.ll_case_detail_clinic_situation);

        llLoading = (LinearLayout) findViewById(R.id.ll_loading);

        tvPatientRelation = (TextView) findViewById(R.id.tv_patient_relation);
        tvPatientHeight = (TextView) findViewById(R.id.tv_message_info_height);
        tvPatientWeight = (TextView) findViewById(R.id.tv_message_info_weight);
        tvPatientBMI = (TextView) findViewById(R.id.tv_message_info_bmi);
        llPatientInfo = (LinearLayout) findViewById(R.id.ll_case_detail_info_height);

        llCaseDetailWantHelp = (LinearLayout) findViewById(R.id.ll_case_detail_want_help);
        tvCaseDetailWantHelp = (TextView) findViewById(R.id.tv_case_detail_want_help);
        tvVideoPdfMore = (TextView) findViewById(R.id.tv_video_pdf_more);
        // Both "more" links share this holder's onClick, which tells them apart by view id.
        findViewById(R.id.tv_triage_more).setOnClickListener(this);
        tvVideoPdfMore.setOnClickListener(this);
        rlVideoPdfAll = (RelativeLayout) findViewById(R.id.rl_video_note_title);
        initRecylerView();
    }

    /**
     * Sets up the section-button grid once per holder view. GridLayoutManager with span 3 and
     * orientation 1 (vertical, not reversed) lays the buttons out three per row, so six buttons
     * fill two rows.
     */
    private void initRecylerView() {
        GridLayoutManager manager = new GridLayoutManager(context, 3, 1, false);
        rvButtons.setLayoutManager(manager);
        rvButtons.setNoLoadMoreHideView(true);
        adapter = new VisitButtonAdapter(getContext());
        adapter.setDatas(buttonList);
        rvButtons.setAdapter(adapter);

        rvButtons.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // The position is a direct index into buttonList, which is correct only because
                // the adapter was given that same list instance.
                LogUtils.info(TAG, buttonList.get(position).getButtonName() + "");
                // open the case detail at the section of the clicked button
                ActivityRouter.openCaseDetailAtPosition(activity, caseId, buttonList.get(position).getButtonId());
            }
        });
    }


    @Override
    protected void bindContentView() {
        // The cast throws ClassCastException if the message's attachment is any other type.
        VisitEntity visitEnity = ((VisitAttachment) message.getAttachment()).getVisitEnity();
        if (visitEnity != null) {
            if (StringUtils.isValidString(visitEnity.getPatientName())) {
                // Names longer than six characters are cut to five plus an ellipsis. For example,
                // a seven-character name "ABCDEFG" becomes "ABCDE...", while a six-character name
                // is shown whole. If the name is not valid, the text view keeps its previous
                // content.
                tvName.setText(visitEnity.getPatientName().length() > 6 ? visitEnity.getPatientName().substring(0, 5) + "..." : visitEnity.getPatientName());
            }
            tvSexAge.setText(visitEnity.getSexName() + " " + visitEnity.getAge() + "岁");
            tvComplaint.setText(visitEnity.getDiagnoseConTent());
            caseUrl = visitEnity.getCaseUrl();
            caseId = visitEnity.getCaseId();
            LogUtils.debug(TAG, "content: " + visitEnity.getDiagnoseConTent());
        }
        // Starts the detail fetch even when the attachment entity is null, using whatever caseId
        // currently holds.
        getCase();
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    /**
     * Shows the title followed by the value and unit, wrapped in spaces inside a #222222 font tag,
     * rendered through Html.fromHtml. For example, title "H", value "170" and unit "cm" give H
     * followed by a dark " 170cm ". A null unit adds nothing, and a value that fails isValidString
     * hides the view.
     */
    public void setPatientBaseInfo(TextView textView, String strValue, String strTitle, String strUnit) {
        if (StringUtils.isValidString(strValue)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(strTitle + "<font color='#222222'> " + strValue + (strUnit == null ? "" : strUnit) + " </font>"));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps relation codes to labels: 0 gives the self string, 1 the spouse string, 2 and 11 share
     * the children string, 3 and 4 share the parents string. Every other code, negatives included,
     * falls to the others string.
     */
    public void setPatientRelation(int nPaitientRelation) {
        switch (nPaitientRelation) {
            case 0:
                tvPatientRelation.setText(context.getResources().getText(R.string.patient_relation_self));
                break;
            case 1:
                tvPatientRelation.setText(context.getResources().getText(R.string.patient_relation_spouse));
                break;
            case 2:
            case 11:
                tvPatientRelation.setText(context.getResources().getText(R.string.patient_relation_children_have_certificate));
                break;
            case 3:
            case 4:
                tvPatientRelation.setText(context.getResources().getText(R.string.patient_relation_parents));
                break;
            default:
                tvPatientRelation.setText(context.getResources().getText(R.string.patient_relation_others));
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getCase() {
        // The overlay is shown before the request. Only the error, status-false and completed
        // callbacks below hide it again.
        showLoading();
        CaseService caseService = (CaseService) router.getService(CaseService.class.getName());
        if (caseService != null) {
            // Captures the id this request was made for. If the holder is rebound to a different
            // message before the response arrives, caseId has changed and the late response is
            // discarded instead of painting another case's data.
            final String requestCaseId = caseId;
            caseService.getCaseDetail(caseId, null, new HttpCallback<CaseDetailNewEntity>() {

                @Override
                public void onSuccess(CaseDetailNewEntity entity) {
                    // TextUtils.equals counts two nulls as equal, so a request made with a null id
                    // is still applied while caseId stays null.
                    if (!TextUtils.equals(requestCaseId, caseId)) {
                        return;
                    }
                    // Only the first element of the data list is used. A null or empty list leaves
                    // every section as the previous bind left it.
                    List<CaseDetailNewEntity.DataListBean> dataList = entity.getDataList();
                    if (!CollectionUtil.isEmpty(dataList)) {
                        CaseDetailNewEntity.DataListBean dataListBean = dataList.get(0);
                        if (dataListBean != null) {
                            {//获取详细信息
                                // Each of the five text sections below follows one pattern: an
                                // empty value hides the whole row container, and otherwise the
                                // container is shown and its text is set.
                                String caseProperties = dataListBean.getCaseProperties(); //病症性质
                                if (TextUtils.isEmpty(caseProperties)) {
                                    llCaseDetailHurtExplain.setVisibility(View.GONE);
                                } else {
                                    llCaseDetailHurtExplain.setVisibility(View.VISIBLE);
                                    tvCaseDetailHurtExplain.setText(caseProperties);
                                }

                                String descriptionDisease = dataListBean.getDescriptionDisease();//其他病情描述
                                if (TextUtils.isEmpty(descriptionDisease)) {
                                    llCaseDetailOtherStatus.setVisibility(View.GONE);
                                } else {
                                    llCaseDetailOtherStatus.setVisibility(View.VISIBLE);
                                    tvCaseDetailOtherStatus.setText(descriptionDisease);
                                }

                                String takeMedicine = dataListBean.getTakeMedicine();//在用药
                                if (TextUtils.isEmpty(takeMedicine)) {
                                    llCaseDetailInTaking.setVisibility(View.GONE);
                                } else {
                                    llCaseDetailInTaking.setVisibility(View.VISIBLE);
                                    tvCaseDetailInTaking.setText(takeMedicine);
                                }

                                String treatmentHospital = dataListBean.getTreatmentHospital();//诊治情况
                                if (TextUtils.isEmpty(treatmentHospital)) {
                                    llCaseDetailClinicSituation.setVisibility(View.GONE);
                                } else {
                                    llCaseDetailClinicSituation.setVisibility(View.VISIBLE);
                                    tvCaseDetailClinicSituation.setText(treatmentHospital);
                                }

                                String needHelp = dataListBean.getNeedHelp(); //需要帮助
                                // Unlike the sections above, which use TextUtils.isEmpty, this row
                                // is decided by StringUtils.isValidString.
                                if (StringUtils.isValidString(needHelp)) {
                                    llCaseDetailWantHelp.setVisibility(View.VISIBLE);
                                    tvCaseDetailWantHelp.setText(needHelp);
                                } else {
                                    llCaseDetailWantHelp.setVisibility(View.GONE);
                                }
                            }

                            {
                                // Visibility of the picture section depends on the attachment
                                // list, while the images themselves come from the picture list.
                                if (!CollectionUtil.isEmpty(dataListBean.getCaseAttList())) {
                                    mItemPictureView.setImages(dataListBean.getPictureList());
                                    line2.setVisibility(View.VISIBLE);
                                    rlImageIngoTitle.setVisibility(View.VISIBLE);
                                    mItemPictureView.setVisibility(View.VISIBLE);
                                    // The listener is set again on every successful fetch. It
                                    // reads caseId when clicked, not when it is set.
                                    findViewById(R.id.tv_image_more).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityRouter.openCaseDetailAtPosition(activity, caseId, 8);
                                        }
                                    });
                                } else {
                                    line2.setVisibility(View.GONE);
                                    rlImageIngoTitle.setVisibility(View.GONE);
                                    mItemPictureView.setVisibility(View.GONE);
                                }
                            }

                            {
                                // The list is shown when there is at least one item. The "more"
                                // link appears only above three items: five items show the link
                                // plus the first three rows, while exactly three items show no
                                // link.
                                if (dataListBean.getCasePdfAndVideo() != null && dataListBean.getCasePdfAndVideo().size() > 0) {
                                    rvTocuredtPdfVideo.setVisibility(View.VISIBLE);
                                    linePdf.setVisibility(View.VISIBLE);
                                    rlVideoPdfAll.setVisibility(View.VISIBLE);
                                    if (dataListBean.getCasePdfAndVideo().size() > 3) {
                                        tvVideoPdfMore.setVisibility(View.VISIBLE);
                                    } else {
                                        tvVideoPdfMore.setVisibility(View.GONE);
                                    }
                                    setPdfAndVideoData(dataListBean.getCasePdfAndVideo());
                                } else {
                                    rvTocuredtPdfVideo.setVisibility(View.GONE);
                                    rlVideoPdfAll.setVisibility(View.GONE);
                                    linePdf.setVisibility(View.GONE);
                                }
                            }

                            {
                                CaseDetailNewEntity.DataListBean.TriageMapBean triageMap = dataListBean.getTriageMap();
                                // The triage rows change only when the flag is non-zero and the
                                // remark list has at least one entry. Otherwise they are hidden.
                                // Only the first remark is shown, prefixed with
                                // three spaces.
                                rlTriageNoteTitle.setVisibility(View.GONE);
                                // Each triage view is hidden first, so a remark shown for an
                                // earlier message on this reused holder does not stay visible when
                                // the new case has none.
                                line3.setVisibility(View.GONE);
                                rlTriageNote.setVisibility(View.GONE);
                                if (dataListBean.getTriageFlag() != 0) {
                                    List<CaseDetailNewEntity.DataListBean.TriageMapBean.RemarkListBean> remarkList = triageMap.getRemarkList();
                                    if (null != remarkList && remarkList.size() > 0) {
                                        // Only the first remark's content is checked. A non-empty
                                        // remark list whose first entry is empty keeps all three
                                        // views hidden.
                                        String remarkContent = remarkList.get(0).getRemarkContent();
                                        if (TextUtils.isEmpty(remarkContent)) {
                                            rlTriageNoteTitle.setVisibility(View.GONE);
                                            line3.setVisibility(View.GONE);
                                            rlTriageNote.setVisibility(View.GONE);
                                        } else {
                                            rlTriageNoteTitle.setVisibility(View.VISIBLE);
                                            line3.setVisibility(View.VISIBLE);
                                            rlTriageNote.setVisibility(View.VISIBLE);
                                            tvTriageNote.setText("   " + remarkContent);
                                        }
                                    }
                                }
                            }

                            {
                                // Cleared first because the list is reused across binds. The order
                                // of the checks below fixes the grid order, and each button's id
                                // (1 to 6) is the section position passed to
                                // openCaseDetailAtPosition. For example, a case with only the
                                // specialty flag and a family history yields two buttons with ids
                                // 1 and 6.
                                buttonList.clear();
                                if (0 != dataListBean.getSpecialtyFlag())
                                    buttonList.add(new VisitButtonEntity("\u4e13\u79d1\u68c0\u67e5", 1));
                                if (0 != dataListBean.getPresentFlag())
                                    buttonList.add(new VisitButtonEntity("\u73b0\u75c5\u53f2", 2));
                                if (0 != dataListBean.getCaseFlag())
                                    buttonList.add(new VisitButtonEntity("\u65e2\u5f80\u53f2", 3));
                                if (0 != dataListBean.getPhysicalFlag())
                                    buttonList.add(new VisitButtonEntity("\u4f53\u683c\u68c0\u67e5", 4));
                                if (!TextUtils.isEmpty(dataListBean.getPersonalHistory()))
                                    buttonList.add(new VisitButtonEntity("\u4e2a\u4eba\u53f2", 5));
                                if (!TextUtils.isEmpty(dataListBean.getFamilyHistory()))
                                    buttonList.add(new VisitButtonEntity("\u5bb6\u65cf\u53f2", 6));
                                // With no buttons, the grid and its divider are hidden and the
                                // adapter keeps the now-empty list.
                                if (buttonList.size() > 0) {
                                    line4.setVisibility(View.VISIBLE);
                                    rvButtons.setVisibility(View.VISIBLE);
                                    adapter.setDatas(buttonList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    line4.setVisibility(View.GONE);
                                    rvButtons.setVisibility(View.GONE);
                                }
                            }
                            {
                                setPatientRelation(dataListBean.getPatientRelationId());
                                // The row is hidden only when height, weight and BMI are all
                                // invalid. Otherwise setPatientBaseInfo shows or hides each value
                                // on its own, so a case with only a weight shows just the weight
                                // line.
                                if (!StringUtils.isValidString(dataListBean.getHeight()) && !StringUtils.isValidString(dataListBean.getWeight()) && !StringUtils.isValidString(dataListBean.getBmi())) {
                                    llPatientInfo.setVisibility(View.GONE);
                                } else {
                                    llPatientInfo.setVisibility(View.VISIBLE);
                                    // Height is suffixed with cm, weight with kg, and BMI gets no
                                    // unit.
                                    setPatientBaseInfo(tvPatientHeight, dataListBean.getHeight(), context.getResources().getString(R.string.case_detail_height), "cm");
                                    setPatientBaseInfo(tvPatientWeight, dataListBean.getWeight(), context.getResources().getString(R.string.case_detail_weight), "kg");
                                    setPatientBaseInfo(tvPatientBMI, dataListBean.getBmi(), context.getResources().getString(R.string.case_detail_BMI), "");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The error path and the status-false path below each hide the loading overlay
                    // themselves after the superclass handling. onCompleted hides it again.
                    super.onError(e);
                    hideLoading();
                }

                @Override
                public void onStatusFalse(String message) {
                    super.onStatusFalse(message);
                    hideLoading();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    hideLoading();
                }
            });

        }
    }

    /**
     * 设置Pdf和视频的信息
     *
     * @param casePdfAndVideo 数据
     */
    public void setPdfAndVideoData(ArrayList<CaseDetailNewEntity.DataListBean.CaseMultilMediaBean.CaseVideoAndPdf> casePdfAndVideo) {
        // A new vertical layout manager is installed on every call.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTocuredtPdfVideo.setLayoutManager(linearLayoutManager);
        // A tag keyed by the list's own view id marks that the divider is already attached.
        // Without it, each rebind of the reused holder would add another divider decoration,
        // stacking the lines.
        if (rvTocuredtPdfVideo.getTag(R.id.rl_tocuredt_pdf_video) == null) {
            rvTocuredtPdfVideo.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
            rvTocuredtPdfVideo.setTag(R.id.rl_tocuredt_pdf_video, Boolean.TRUE);
        }
        CaseService caseService = (CaseService) router.getService(CaseService.class.getName());
        if (caseService != null) {
            // A fresh adapter from CaseService replaces the old one on every call. When the
            // service is missing, the list keeps its previous adapter and data.
            CommonAdapter adapter = caseService.getCaseMultiVideoAdapter(context);
            // At most three items are handed to the adapter. subList(0, 3) is a view of the first
            // three entries of the caller's list, matching the three-item limit that decides the
            // "more" link in getCase.
            adapter.setDatas(casePdfAndVideo.size() > 3 ? casePdfAndVideo.subList(0, 3) : casePdfAndVideo);
            rvTocuredtPdfVideo.setAdapter(adapter);
        }
    }


    /**
     * Public so callers outside the holder can show the overlay. hideLoading stays private to the
     * callbacks.
     */
    public void showLoading() {
        llLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        llLoading.setVisibility(View.GONE);
    }

    /**
     * Dispatches by view id. Only the triage "more" link (position 7) and the video/PDF "more"
     * link (position 8) lead anywhere; any other view registered with this listener matches
     * neither branch and does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_triage_more) {
            ActivityRouter.openCaseDetailAtPosition(activity, caseId, 7);
        } else if (id == R.id.tv_video_pdf_more) {
            ActivityRouter.openCaseDetailAtPosition(activity, caseId, 8);
        }
    }
}
