/*
 * Maps page keys to numeric page ids, filled once by the static initializer; BaseApplicationLike
 * hands the map to AspectLibApp.addPage. Most keys are fully qualified class names. Others add a
 * "_N" suffix that equals the id, so one screen class can carry several ids, for example
 * "ApplyPracticeActivity_11" → 11 and "ApplyPracticeActivity_12" → 12. Ids are not contiguous: no
 * key maps to 26.
 */
package cn.fendano.dt.comm.region;

import java.util.HashMap;
import java.util.Map;

public class PageIdRegistry {
    /**
     * A plain HashMap, so keys are unique and a repeated put with the same key just replaces its
     * value.
     */
    private static Map<String, Integer> pageIds = new HashMap<>();

    static {
        pageIds.put("cn.fendano.dt.modules.main.home.HomePageFragment",1);
        pageIds.put("cn.taldanor.dt.consultation.business.ConsultationHomeFragment",2);
        pageIds.put("cn.taldanor.dt.myself.business.MySelfFragment",3);
        pageIds.put("cn.taldanor.dt.myself.business.outpatientsetting.OutpatientSettingActivity",4);
        pageIds.put("cn.fendano.dt.modules.main.diagnosreport.DiagnosisReportActivity",5);
        pageIds.put("cn.taldanor.dt.calendar.schedule.ScheduleActivity",6);
        pageIds.put("cn.fendano.dt.modules.main.notify.NotifyActivity",7);
        pageIds.put("com.daldaro.account.business.authentication.AuthInfoActivity",8);
        pageIds.put("cn.taldanor.dt.myself.business.income.MyAccountManagementActivity",9);
        pageIds.put("cn.taldanor.dt.myself.business.advisorysetting.AdvisorySettingActivity",10);
        // The two suffixed keys give ApplyPracticeActivity ids 11 and 12; the bare class name is
        // not a key.
        pageIds.put("cn.taldanor.dt.myself.business.practice.ApplyPracticeActivity_11",11);
        pageIds.put("cn.taldanor.dt.myself.business.practice.ApplyPracticeActivity_12",12);
        pageIds.put("cn.taldanor.dt.myself.business.practice.MorePracticeActivity",13);
        pageIds.put("cn.taldanor.dt.myself.business.practice.morepracticehosipital.MorePracticeHospitalActivity",14);
        pageIds.put("cn.taldanor.dt.myself.business.feedback.FeedbackActivity",15);
        pageIds.put("cn.taldanor.dt.myself.business.setting.SettingsActivity",16);
        pageIds.put("cn.taldanor.dt.myself.business.income.MyIncomeDetailActivity",17);
        pageIds.put("cn.taldanor.dt.myself.business.income.MyRemittanceDetailActivity",18);
        pageIds.put("cn.taldanor.dt.myself.business.income.BindBankCardActivity",19);
        pageIds.put("com.daldaro.account.business.security.AccountSecurityActivity",20);
        pageIds.put("cn.taldanor.dt.myself.business.setting.AboutTocuredtActivity",21);
        pageIds.put("cn.taldanor.dt.myself.business.outpatientsetting.ReservationConditionsActivity",22);
        pageIds.put("cn.taldanor.dt.myself.business.outpatientsetting.PatientRemarkActivity",23);
        pageIds.put("cn.taldanor.dt.myself.business.outpatientsetting,StopTreatmentActivity",24);
        pageIds.put("cn.taldanor.dt.myself.business.outpatientsetting.ReleasePatientActivity",25);
        // ScheduleDetailActivity has three suffixed keys for ids 27 to 29 and no unsuffixed key.
        pageIds.put("cn.taldanor.dt.calendar.schedule.scheduledetail.ScheduleDetailActivity_27",27);
        pageIds.put("cn.taldanor.dt.calendar.schedule.scheduledetail.ScheduleDetailActivity_28",28);
        pageIds.put("cn.taldanor.dt.calendar.schedule.scheduledetail.ScheduleDetailActivity_29",29);
        pageIds.put("cn.taldanor.dt.consultation.business.usefulexpressions.ManageUsefulExpressionActivity",30);
        pageIds.put("cn.taldanor.dt.consultation.business.usefulexpressions.AddUsefulExpressionsActivity",31);
        pageIds.put("cn.taldanor.cases.business.casedetail.activity.CaseDetailActivity",32);
        pageIds.put("cn.taldanor.cases.business.casedetail.activity.PatientInformationActivity",33);
        pageIds.put("cn.taldanor.cases.business.casedetail.activity.SelectSurgeryActivity",34);
        pageIds.put("cn.taldanor.dt.myself.business.choosehospital.SelectHospitalActivity",35);
        pageIds.put("cn.taldanor.dt.myself.business.choosehospital.SearchHospitalActivity",36);
        pageIds.put("cn.fendano.dt.comm.bigimg.ImageShowBigActivity",37);
        pageIds.put("cn.fendano.dt.modules.web.H5Activity",38);
        // Keys are not limited to this app's packages; a messaging UI activity from an outside
        // library is registered too.
        pageIds.put("com.netease.nim.uikit.api.session.activity.P2PMessageActivity",39);
        pageIds.put("cn.fendano.dt.modules.GuideActivity",40);
        pageIds.put("cn.fendano.dt.modules.SplashActivity",41);
        pageIds.put("cn.fendano.dt.modules.main.diagnosreport.DiagnosisReportDetailActivity",42);
        pageIds.put("cn.taldanor.dt.myself.business.choosedisease.SearchDiseaseActivity",43);
        pageIds.put("com.daldaro.account.business.security.PhoneBindActivity",44);
        // EmailBindActivity is listed both unsuffixed and as "_46" with the same id 46, plus "_47"
        // for id 47.
        pageIds.put("com.daldaro.account.business.security.EmailBindActivity",46);
        // This key and value were already put above, so the put replaces the entry with the same
        // value and the map does not change.
        pageIds.put("cn.taldanor.dt.myself.business.choosedisease.SearchDiseaseActivity",43);
        // PhoneBindActivity likewise has an unsuffixed key and "_44", both mapping to 44, and
        // "_45" for a second id.
        pageIds.put("com.daldaro.account.business.security.PhoneBindActivity_44",44);
        pageIds.put("com.daldaro.account.business.security.PhoneBindActivity_45",45);
        pageIds.put("com.daldaro.account.business.security.EmailBindActivity_46",46);
        pageIds.put("com.daldaro.account.business.security.EmailBindActivity_47",47);
        pageIds.put("com.daldaro.account.business.security.BindCaosActivity",48);
        pageIds.put("com.daldaro.account.business.security.ChangePasswordActivity",49);
        pageIds.put("cn.taldanor.dt.consultation.business.history.MessageHistoryActivity",50);
        // ConsultationFragment has three suffixed keys for ids 51 to 53.
        pageIds.put("cn.taldanor.dt.consultation.business.ConsultationFragment_51",51);
        pageIds.put("cn.taldanor.dt.consultation.business.ConsultationFragment_52",52);
        pageIds.put("cn.taldanor.dt.consultation.business.ConsultationFragment_53",53);
        pageIds.put("cn.taldanor.dt.consultation.business.SearchConsultationActivity",54);

    }

    /**
     * Returns the live map with a raw type, not a copy; anything a caller puts into it changes the
     * ids sent to the tracking library.
     */
    public static Map getPageIds() {
        return pageIds;
    }

}
