/*
 * Shows one diagnosis report in detail. onInitView fills in the routed doctorId and caseId and
 * sets up the loading/retry wrapper around the content area. onInitData then requests the report
 * on an IO thread and, back on the main thread, passes the first returned item to
 * showReportDetail. That method relabels a fixed set of key/value rows to suit the report state
 * and hides the rows a state does not use. The private helpers turn server codes into display
 * text.
 */
package cn.fendano.dt.modules.main.diagnosreport;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.fendano.dt.R;
import cn.fendano.dt.comm.FendanoApiClient;
import cn.fendano.dt.modules.entity.DiagnosisReportDetailEntity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

@Route(path = "/main/DiagnosisReportDetailActivity")
public class DiagnosisReportDetailActivity extends BaseActivity {

    @BindView(R.id.ll_report_content)
    LinearLayout llReportContent;
    @BindView(R.id.tv_report_name)
    TextView tvReportName;
    @BindView(R.id.ll_report_name)
    LinearLayout llReportName;
    @BindView(R.id.tv_report_type)
    TextView tvReportType;
    @BindView(R.id.ll_report_type)
    LinearLayout llReportType;
    @BindView(R.id.tv_key_mode)
    TextView tvReportModeKey;
    @BindView(R.id.tv_report_mode)
    TextView tvReportMode;
    @BindView(R.id.ll_report_mode)
    LinearLayout llReportMode;

    @BindView(R.id.tv_key_operation)
    TextView tvOperationKey;
    @BindView(R.id.tv_operation_name)
    TextView tvOperationName;
    @BindView(R.id.ll_operation_name)
    LinearLayout llOperationName;

    @BindView(R.id.tv_key_referral)
    TextView tvReferralKey;
    @BindView(R.id.tv_referral)
    TextView tvReferral;
    @BindView(R.id.ll_referral)
    LinearLayout llReferral;


    @BindView(R.id.tv_key_hospitalization)
    TextView tvHospitalizationKey;
    @BindView(R.id.tv_hospitalization_time)
    TextView tvHospitalizationTime;
    @BindView(R.id.ll_hospitalization_time)
    LinearLayout llHospitalizationTime;

    @BindView(R.id.tv_order_name_key)
    TextView tvOrderNameKey;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.ll_order_name)
    LinearLayout llOrderName;

    @BindView(R.id.btn_start_communication)
    Button btnStartComm;


    /**
     * Switches llReportContent between the loading, retry and content views. It is created in
     * onInitView and then used by the request callbacks in onInitData.
     */
    protected LoadingAndRetryManager loadRetryHelper;
    /**
     * These fields are filled by ARouter injection in onInitView. doctorId and caseId become the
     * request parameters in onInitData.
     */
    @Autowired
    public String doctorId;
    @Autowired
    public String caseId;
    @Autowired
    public String fromWhere;
    /**
     * Set together with patientId from the first report item, right after that item is shown.
     */
    private String customerId; //后台返回的客户id
    private String patientId;   //后台返回的患者id

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void onInitView() {
        // Must run before onInitData builds its request, because doctorId and caseId are only
        // filled in here.
        ARouter.getInstance().inject(this);
        setActionBarTitle(R.string.report_detail_title);
        // Wraps the report content area so the request can show loading, retry or content in its
        // place.
        loadRetryHelper = LoadingAndRetryManager.create(llReportContent, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });
        // The start-communication button is hidden, and nothing in this class shows it again.
        btnStartComm.setVisibility(View.GONE);
    }

    @Override
    protected void onInitData() {
        try {
            // The base parameters from RequestParams get the report keys added. The whole map is
            // then encoded by RequestUtils.encodeMapParams, which can throw the
            // UnsupportedEncodingException caught below.
            HashMap<String, Object> map = RequestParams.buildParams();
            map.put("doctorId", doctorId);
            map.put("caseId", caseId);
            LogUtils.info("DiagnosisReportDetail", "doctorId==" + doctorId + "     " + "caseId==" + caseId);
            // doOnSubscribe comes after subscribeOn, so showLoading runs on the thread that
            // subscribes rather than on the IO thread. Results are delivered on the main thread so
            // the views can be updated.
            FendanoApiClient.getApi().getDiagnosisReportDetail(RequestUtils.encodeMapParams(map)).subscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            loadRetryHelper.showLoading();
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<BaseResponse<DiagnosisReportDetailEntity>>() {


                        @Override
                        public void onNext(BaseResponse<DiagnosisReportDetailEntity> data) {
                            handleResponse(data);
                        }

                        public void handleResponse(BaseResponse<DiagnosisReportDetailEntity> response) {
                            // Nothing changes when isResponseStatus is false or the code matches
                            // neither case, so the loading view stays up.
                            if (response.isResponseStatus()) {
                                switch (response.getResponseCode()) {
                                    case "": {
                                        // Only the first item of dataList is used. A null data
                                        // object or an empty list throws here, before showContent
                                        // is reached.
                                        DiagnosisReportDetailEntity.DataListBean report = response.getResponseData().getDataList().get(0);
                                        loadRetryHelper.showContent();
                                        showReportDetail(report);
                                        customerId = report.getCustomerId();
                                        patientId = report.getPatientId();
                                    }
                                    break;
                                    case "fail":
                                        // A fail code replaces the loading view with the retry
                                        // view.
                                        loadRetryHelper.showRetry();
                                        break;
                                }

                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // When encoding fails, no request is sent and the loading view is never shown.
            e.printStackTrace();
        }
    }

    /**
     * All states share the value views tvReportMode, tvOperationName, tvReferral and
     * tvHospitalizationTime; each case sets their key labels and values. This method only ever
     * sets visibility to GONE.
     */
    private void showReportDetail(DiagnosisReportDetailEntity.DataListBean report) {  //根据类型显示报告里的数据
        tvReportName.setText(report.getIllnessName());
        switch (report.getState()) {
            case "1":   //复诊
                tvReportType.setText(getString(R.string.diagnosis_result_1));
                tvReportModeKey.setText(getString(R.string.treatment_time_title));
                // Dates arrive as yyyy-MM-dd HH:mm:ss.0 and are shown as year, month and day with
                // Chinese unit characters.
                tvReportMode.setText(DateUtils.convertDateFormat(report.getVisitTime(), "yyyy-MM-dd HH:mm:ss.0",
                        "yyyy年MM月dd日"));
                tvOperationKey.setText(getString(R.string.doctor_advises_title));
                tvOperationName.setText(getDoctorSuggestText(report.getDoctorSuggest()));
                // Revisit reports use only the mode and operation rows, so the referral,
                // hospitalization and order rows are hidden.
                llReferral.setVisibility(View.GONE);
                llHospitalizationTime.setVisibility(View.GONE);
                llOrderName.setVisibility(View.GONE);

                break;
            case "2":  //住院
                tvReportType.setText(getString(R.string.diagnosis_result_2));
                tvReportModeKey.setText(getString(R.string.report_detail_hospitalization_time));
                tvReportMode.setText(DateUtils.convertDateFormat(report.getEnterTime(), "yyyy-MM-dd HH:mm:ss.0",
                        "yyyy年MM月dd日"));
                tvOperationKey.setText(getString(R.string.report_detail_mode));
                // treatMethod must be 1 or 2. Any other value makes parseTreatMethods return null,
                // and indexing that throws NullPointerException. For example, 2 gives two
                // elements, so the operation-name row is filled; 1 gives one element, so that row
                // is hidden.
                String[] treatMethods = parseTreatMethods(report.getTreatMethod());
                LogUtils.info("DiagnosisReportDetail", "---->" + Arrays.toString(treatMethods));
                tvOperationName.setText(treatMethods[0]);
                if (treatMethods.length > 1) {
                    tvOrderNameKey.setText(getString(R.string.report_detail_operation_name));
                    tvOrderName.setText(report.getOperationName());
                } else {
                    llOrderName.setVisibility(View.GONE);
                }

                llReferral.setVisibility(View.GONE);
                llHospitalizationTime.setVisibility(View.GONE);
                break;
            case "3":  //出院
                tvReportType.setText(getString(R.string.diagnosis_result_3));
                tvReportModeKey.setText(getString(R.string.report_detail_hospitalization_time));
                tvReportMode.setText(DateUtils.convertDateFormat(report.getEnterTime(), "yyyy-MM-dd HH:mm:ss.0",
                        "yyyy年MM月dd日"));
                tvOperationKey.setText(getString(R.string.report_detail_discharge_time));
                tvOperationName.setText(DateUtils.convertDateFormat(report.getLeaveTime(), "yyyy-MM-dd HH:mm:ss.0",
                        "yyyy年MM月dd日"));
                tvReferralKey.setText(getString(R.string.report_detail_referral));
                // The revisit suggestion ids are joined into one text, one suggestion per line.
                tvReferral.setText(buildRevisitSuggest(report.getRevisitSuggestId(), report.getRevisitSuggestDesc()));
                tvHospitalizationKey.setText(getString(R.string.report_detail_mode));

                // Follows the same treat-method rule as state 2, but the treatment goes in the
                // hospitalization row because the operation row holds the discharge date here.
                String[] treatMethods1 = parseTreatMethods(report.getTreatMethod());
                LogUtils.info("DiagnosisReportDetail", "---->" + Arrays.toString(treatMethods1));
                tvHospitalizationTime.setText(treatMethods1[0]);
                if (treatMethods1.length > 1) {
                    tvOrderNameKey.setText(getString(R.string.report_detail_operation_name));
                    tvOrderName.setText(report.getOperationName());
                } else {
                    llOrderName.setVisibility(View.GONE);
                }
                break;
            case "4": //手术
                tvReportType.setText(getString(R.string.diagnosis_result_4));
                // Surgery reports put the operation name in the mode row and the operation date in
                // the operation row. The referral and hospitalization rows hold the revisit type
                // and the revisit date.
                tvReportModeKey.setText(getString(R.string.report_detail_operation_name));
                tvReportMode.setText(report.getOperationName());
                tvOperationKey.setText(getString(R.string.report_detail_operation_time));
                tvOperationName.setText(DateUtils.convertDateFormat(report.getOperationTime(), "yyyy-MM-dd HH:mm:ss.0",
                        "yyyy年MM月dd日"));
                tvReferralKey.setText(getString(R.string.report_detail_referral_type));
                tvReferral.setText(getRevisitTypeText(report.getRevisitType()));
                tvHospitalizationKey.setText(getString(R.string.report_detail_referral_time));
                tvHospitalizationTime.setText(DateUtils.convertDateFormat(report.getRevisitTime(), "yyyy-MM-dd HH:mm:ss.0",
                        "yyyy年MM月dd日"));
                llOrderName.setVisibility(View.GONE);
                break;

            // An unknown state only sets the type label, reusing the revisit text. All other rows
            // keep whatever the layout defines.
            default:
                tvReportType.setText(getString(R.string.diagnosis_result_1));
                break;
        }
    }


    /**
     * Callers use only the first element as display text. The second element is never displayed;
     * its presence (length above 1) marks surgery. Codes other than 1 and 2 return null, and a
     * null code throws NullPointerException on the switch.
     */
    private String[] parseTreatMethods(String pickedResult) {   //治疗方式 1 药物 ， 2 手术
        String[] results = null;
        switch (pickedResult) {
            case "1":
                results = new String[]{"药物治疗"};
                break;
            case "2":
                results = new String[]{"手术治疗", "手术名称"};
                break;
        }
        return results;
    }


    /**
     * Maps the revisit count code to text. Any unrecognized code falls back to the first-revisit
     * text, and a null code throws on the switch.
     */
    private String getRevisitTypeText(String revisitType) {
        String res = "";
        switch (revisitType) {
            case "1":
                res = "首次复诊";
                break;
            case "2":
                res = "第二次复诊";
                break;
            case "3":
                res = "第三次复诊";
                break;
            case "4":
                res = "三次以上";
                break;
            default:
                res = "首次复诊";
                break;
        }

        return res;
    }

    private String buildRevisitSuggest(String revisitSuggestIds, String desc) {
        //1 三天复查,2 一周复查,3 两周复查,4 一月复查,5 三月复查,6 半年复查,7 一年复查,8 其他（具体描述）,9 无需复诊
        StringBuilder builder = new StringBuilder();
        // revisitSuggestIds must not be null. It is a comma-separated list such as 5,7.
        String[] revisitIds = revisitSuggestIds.split(",");
        // Every id, known or not, adds a newline, so an unrecognized id leaves a blank line. Code
        // 8 inserts the free-text desc instead of fixed text.
        for (String id : revisitIds) {
            switch (id) {
                case "1":
                    builder.append("出院后三天复查");
                    break;
                case "2":
                    builder.append("出院后一周复查");
                    break;
                case "3":
                    builder.append("出院后两周复查");
                    break;
                case "4":
                    builder.append("出院后一月复查");
                    break;
                case "5":
                    builder.append("出院后三月复查");
                    break;
                case "6":
                    builder.append("出院后半年复查");
                    break;
                case "7":
                    builder.append("出院后一年复查");
                    break;
                case "8":
                    builder.append(desc);
                    break;
                case "9":
                    builder.append("无需复诊");
                    break;
            }
            builder.append("\n");
        }
        String result = builder.toString();

        // Strips at most one leading newline, which appears when the first id is unrecognized.
        // Example: 0,4 builds a newline, the one-month text and a newline; this step and the
        // trailing step leave only the one-month text.
        if (result.startsWith("\n")) {
            result = result.substring(1, result.length());
        }

        // drop the trailing line break, if one is left
        return result.endsWith("\n") ? result.substring(0, result.length() - 1) : result;
    }

    /**
     * Maps the doctor's suggestion code, including the surgery sub-codes 5_1 and 5_2, to text.
     * Unknown codes give empty text, and a null code throws on the switch.
     */
    private String getDoctorSuggestText(String pickedResult) {  //医生建议
        String suggestText = "";
        switch (pickedResult) {
            case "1":
                suggestText = "拍片检查";
                break;
            case "2":
                suggestText = "药物治疗";
                break;
            case "3":
                suggestText = "门诊小手术";
                break;
            case "4":
                suggestText = "住院治疗";
                break;
            case "5_1":
                suggestText = "手术治疗 患者正在等待通知入院";
                break;
            case "5_2":
                suggestText = "手术治疗 患者正在犹豫是否手术";
                break;
        }
        return suggestText;
    }

}
