package cn.taldanor.dt.componentservice.router;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import java.util.HashMap;
import java.util.Map;

/**
 * The route table of the screens' @Route paths. ARouter's own start finds its tables by scanning
 * the APK's dex files; the app registers them here instead, before ARouter.init, so that
 * ARouter.getInstance().build(path) finds each screen wherever the app runs.
 */
public class RouteTable {

    /**
     * Path and screen class of every @Route in the app.
     */
    private static final String[][] ROUTES = {
            {"/account/AccountSecurityActivity", "com.daldaro.account.business.security.AccountSecurityActivity"},
            {"/account/AuthInfoActivity", "com.daldaro.account.business.authentication.AuthInfoActivity"},
            {"/case/CaseDetailActivity", "cn.taldanor.cases.business.casedetail.activity.CaseDetailActivity"},
            {"/case/PatientInformationActivity", "cn.taldanor.cases.business.casedetail.activity.PatientInformationActivity"},
            {"/case/PublishCaseActivity", "cn.taldanor.cases.business.publish.PublishCaseActivity"},
            {"/case/SelectSurgeryActivity", "cn.taldanor.cases.business.casedetail.activity.SelectSurgeryActivity"},
            {"/comm/MUPDFActivity", "cn.taldanor.dt.consultation.business.pdf.MUPDFActivity"},
            {"/consultation/AddUsefulExpressionsActivity", "cn.taldanor.dt.consultation.business.usefulexpressions.AddUsefulExpressionsActivity"},
            {"/consultation/ManageUsefulExpressionActivity", "cn.taldanor.dt.consultation.business.usefulexpressions.ManageUsefulExpressionActivity"},
            {"/consultation/PlayVideoActivity", "cn.taldanor.dt.consultation.business.history.PlayVideoActivity"},
            {"/consultation/SearchConsultationActivity", "cn.taldanor.dt.consultation.business.SearchConsultationActivity"},
            {"/consultation/history/DoctorMessageHistoryActivity", "cn.taldanor.dt.consultation.business.history.DoctorMessageHistoryActivity"},
            {"/consultation/history/MessageHistoryHomeActivity", "cn.taldanor.dt.consultation.business.history.MessageHistoryHomeActivity"},
            {"/main/DiagnosisReportActivity", "cn.fendano.dt.modules.main.diagnosreport.DiagnosisReportActivity"},
            {"/main/DiagnosisReportDetailActivity", "cn.fendano.dt.modules.main.diagnosreport.DiagnosisReportDetailActivity"},
            {"/main/GuideActivity", "cn.fendano.dt.modules.GuideActivity"},
            {"/main/MainActivity", "cn.fendano.dt.modules.main.MainActivity"},
            {"/main/NotifyActivity", "cn.fendano.dt.modules.main.notify.NotifyActivity"},
            {"/myself/AboutTocuredtActivity", "cn.taldanor.dt.myself.business.setting.AboutTocuredtActivity"},
            {"/myself/AdvisorySettingActivity", "cn.taldanor.dt.myself.business.advisorysetting.AdvisorySettingActivity"},
            {"/myself/ApplyPracticeActivity", "cn.taldanor.dt.myself.business.practice.ApplyPracticeActivity"},
            {"/myself/BindBankCardActivity", "cn.taldanor.dt.myself.business.income.BindBankCardActivity"},
            {"/myself/ConsultationConditionsActivity", "cn.taldanor.dt.myself.business.advisorysetting.ConsultationConditionsActivity"},
            {"/myself/FeedbackActivity", "cn.taldanor.dt.myself.business.feedback.FeedbackActivity"},
            {"/myself/MorePracticeActivity", "cn.taldanor.dt.myself.business.practice.MorePracticeActivity"},
            {"/myself/MorePracticeHospitalActivity", "cn.taldanor.dt.myself.business.practice.morepracticehosipital.MorePracticeHospitalActivity"},
            {"/myself/MyAccountManagementActivity", "cn.taldanor.dt.myself.business.income.MyAccountManagementActivity"},
            {"/myself/MyIncomeDetailActivity", "cn.taldanor.dt.myself.business.income.MyIncomeDetailActivity"},
            {"/myself/MyRemittanceDetailActivity", "cn.taldanor.dt.myself.business.income.MyRemittanceDetailActivity"},
            {"/myself/OutpatientSettingActivity", "cn.taldanor.dt.myself.business.outpatientsetting.OutpatientSettingActivity"},
            {"/myself/PatientRemarkActivity", "cn.taldanor.dt.myself.business.outpatientsetting.PatientRemarkActivity"},
            {"/myself/ReleasePatientActivity", "cn.taldanor.dt.myself.business.outpatientsetting.ReleasePatientActivity"},
            {"/myself/ReservationConditionsActivity", "cn.taldanor.dt.myself.business.outpatientsetting.ReservationConditionsActivity"},
            {"/myself/SearchDiseaseActivity", "cn.taldanor.dt.myself.business.choosedisease.SearchDiseaseActivity"},
            {"/myself/SearchHospitalActivity", "cn.taldanor.dt.myself.business.choosehospital.SearchHospitalActivity"},
            {"/myself/SelectHospitalActivity", "cn.taldanor.dt.myself.business.choosehospital.SelectHospitalActivity"},
            {"/myself/SettingsActivity", "cn.taldanor.dt.myself.business.setting.SettingsActivity"},
            {"/myself/StopTreatmentActivity", "cn.taldanor.dt.myself.business.outpatientsetting.StopTreatmentActivity"},
            {"/myself/UnbindBankCardActivity", "cn.taldanor.dt.myself.business.income.UnbindBankCardActivity"},
            {"/schedule/ScheduleActivity", "cn.taldanor.dt.calendar.schedule.ScheduleActivity"},
            {"/schedule/ScheduleDetailActivity", "cn.taldanor.dt.calendar.schedule.scheduledetail.ScheduleDetailActivity"},
            {"/web/H5Activity", "cn.fendano.dt.modules.web.H5Activity"}
    };

    /**
     * Registers ARouter's own services and one route group per first path segment. A screen whose
     * class is not in this build is left out.
     */
    public static void register() {
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            final Map<String, Map<String, RouteMeta>> groups = new HashMap<>();
            for (String[] route : ROUTES) {
                Class<?> screen;
                try {
                    screen = Class.forName(route[1]);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                String group = route[0].substring(1, route[0].indexOf('/', 1));
                if (!groups.containsKey(group)) {
                    groups.put(group, new HashMap<String, RouteMeta>());
                }
                groups.get(group).put(route[0],
                        RouteMeta.build(RouteType.ACTIVITY, screen, route[0], group, null, -1, Integer.MIN_VALUE));
            }
            for (final Map.Entry<String, Map<String, RouteMeta>> entry : groups.entrySet()) {
                LogisticsCenter.addRouteGroupDynamic(entry.getKey(), new IRouteGroup() {
                    @Override
                    public void loadInto(Map<String, RouteMeta> atlas) {
                        atlas.putAll(entry.getValue());
                    }
                });
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot register the routes", e);
        }
    }
}
