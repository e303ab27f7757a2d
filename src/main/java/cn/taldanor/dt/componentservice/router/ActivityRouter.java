/*
 * Gathers the app's screen navigation into static helpers, so callers can open screens without
 * referring to their classes. Most methods build an ARouter route path, attach extras under the
 * key names the target screen reads, and then navigate in one of three ways: with no context, from
 * a given Activity, or for a result with a request code. Web pages go through openWebPage, which
 * puts the configured web base URL in front of a relative path. Image viewing goes through an
 * ImageBrowser builder, and a few screens are started through their own start methods or a plain
 * Intent. The only mutable state is the static last click time behind isFastClick, which every
 * caller in the process shares.
 */
package cn.taldanor.dt.componentservice.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.taldanor.dt.componentservice.R;
import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.authenticate.baseinfo.util.UserTypeUtils;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredentialVisibilityOptions;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.CredentialInfoActivity;
import com.daldaro.basefeature.modules.personalinfo.personalcenter.EditResumeActivity;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.imagebigshow.browser.ImageBrowser;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.List;

/*
 * 请保持ARouter路由表时刻更新，严避不更新
 */
public class ActivityRouter {

    /**
     * Time in milliseconds of the last call that was accepted as a normal click. It starts at 0,
     * so the first call sees a huge gap and passes. It is shared by every caller, so a tap on one
     * button can make a tap on another button within 800 ms count as fast.
     */
    private static long lastClickTime;

    /**
     * 两次调用间隔小于800毫秒时视为快速点击
     */
    public static boolean isFastClick() {

        long time = System.currentTimeMillis();

        // Gap since the last accepted click; it is negative if the wall clock has been set back
        // since then.
        long timeD = time - lastClickTime;

        // Only a strictly positive gap under 800 ms counts as fast. A zero gap (same millisecond)
        // or a negative gap falls through and is accepted. Example: last accepted at 10000, now
        // 10500 gives 500, so true; now 10900 gives 900, so false.
        if (0 < timeD && timeD < 800) {
            return true;

        }
        // Updated only on accepted clicks, so rejected taps do not restart the window. Example:
        // accepted at 1000, taps at 1500 and 1700 give gaps of 500 and 700 and are rejected, while
        // a tap at 1850 gives 850 and is accepted.
        lastClickTime = time;

        return false;

    }


    /**
     * 在线时跳转到主页，否则跳转到登录并关闭当前界面
     */
    public static void openMainOrOffline(Context c, NavigationCallback callback) {
        // A fresh UserControl is created on each call, and the online state is read from it at
        // that moment.
        boolean isOnline = new UserControl().isOnline();
        if (isOnline) {
            openMain(c, callback);
        } else {
            // After the login flow is started, c is cast to Activity and finished, so back from
            // login does not return here. Any Context that is not an Activity makes the cast throw
            // ClassCastException.
            showOfflineDialog(c, callback);
            ((Activity) c).finish();
        }
    }


    public static void openMain(Context c, NavigationCallback callback) {
        // The callback receives ARouter's navigation events for this route, such as the route
        // being found, lost or arrived.
        ARouter.getInstance().build("/main/MainActivity").navigation(c, callback);
    }


    /**
     * 跳转到引导页
     */
    public static void openGuide(Context c, NavigationCallback callback) {
        ARouter.getInstance().build("/main/GuideActivity").navigation(c, callback);
    }

    public static void showOfflineDialog(Context c, NavigationCallback callback) {
        // Goes straight to the login entry screen through ActivityNavigator, passing null, 0 and
        // false as its remaining arguments.
        ActivityNavigator.startLoginMain(c, null, 0, false);
    }


    /**
     * 日程主页
     */
    public static void openSchedule() {
        ARouter.getInstance().build("/schedule/ScheduleActivity").navigation();
    }

    /**
     * 日程详情
     */
    public static void openScheduleDetail(String scheduleId, int operateType) {
        // operateType and scheduleId are sent under these exact keys, so the schedule detail
        // screen must read the same names.
        ARouter.getInstance().build("/schedule/ScheduleDetailActivity")
                .withInt("operateType", operateType)
                .withString("scheduleId", scheduleId)
                .navigation();
    }

    /**
     * 咨询搜索界面
     */
    public static void openSearchConsultation(Activity activity) {
        // Navigating with the Activity as the context starts the new screen from that Activity
        // rather than from a default context.
        ARouter.getInstance().build("/consultation/SearchConsultationActivity").navigation(activity);
    }

    /**
     * 我的账户管理
     */
    public static void openMyAccountManagement(Activity activity) {
        ARouter.getInstance().build("/myself/MyAccountManagementActivity").navigation(activity);
    }

    /**
     * 我的收益明细
     */
    public static void openMyIncomeDetail(Activity activity, String settlementType) {
        // settlementType is passed through unchanged as a string extra.
        ARouter.getInstance().build("/myself/MyIncomeDetailActivity")
                .withString("settlementType", settlementType)
                .navigation(activity);
    }

    /**
     * 我的汇款明细
     */
    public static void openMyRemittanceDetail(Activity activity) {
        ARouter.getInstance().build("/myself/MyRemittanceDetailActivity").navigation(activity);
    }

    /**
     * 绑定银行卡界面
     */
    public static void openBindBankCard(Activity activity, int requestCode, Bundle bundle) {
        // The bundle's entries become extras. The screen is started for a result, so its result
        // returns to the activity's onActivityResult under requestCode.
        ARouter.getInstance().build("/myself/BindBankCardActivity")
                .with(bundle)
                .navigation(activity, requestCode);
    }

    /**
     * 意见反馈界面
     */
    public static void openFeedback(Activity activity) {
        ARouter.getInstance().build("/myself/FeedbackActivity").navigation(activity);
    }

    /**
     * 设置界面
     */
    public static void openSettings(Activity activity) {
        ARouter.getInstance().build("/myself/SettingsActivity").navigation(activity);
    }

    /**
     * 接诊设置界面
     */
    public static void openAdvisorySetting(Activity activity) {
        ARouter.getInstance().build("/myself/AdvisorySettingActivity").navigation(activity);
    }

    /**
     * 账号安全界面
     */
    public static void openAccountSecurity(Activity activity) {
        ARouter.getInstance().build("/account/AccountSecurityActivity").navigation(activity);
    }

    /**
     * 关于APP界面
     */
    public static void openAbout(Activity activity) {
        ARouter.getInstance().build("/myself/AboutTocuredtActivity").navigation(activity);
    }

    /**
     * 常用语管理界面
     */
    public static void openManageUsefulExpressions(Activity activity, Bundle bundle, int requestCode) {
        // The caller-supplied bundle is forwarded whole, and the result comes back to the activity
        // under requestCode.
        ARouter.getInstance().build("/consultation/ManageUsefulExpressionActivity")
                .with(bundle)
                .navigation(activity, requestCode);
    }

    /**
     * 添加常用语界面
     */
    public static void openAddUsefulExpressions(Activity activity, Bundle bundle, int requestCode) {
        ARouter.getInstance().build("/consultation/AddUsefulExpressionsActivity")
                .with(bundle)
                .navigation(activity, requestCode);
    }

    /**
     * 跳转到消息通知界面
     */
    public static void openNotify() {
        ARouter.getInstance().build("/main/NotifyActivity").navigation();
    }

    /**
     * 跳转到申建患者信息界面
     */
    public static void openPatientInformation(Activity activity, String caseId,
                                              String patientId, boolean canModify, int startCode,
                                              String initNumberType, String initNumber) {
        // Started for a result with startCode as the request code. caseId, patientId, initNumber
        // and initNumberType travel as string extras.
        ARouter.getInstance().build("/case/PatientInformationActivity")
                .withString("caseId", caseId).withString("initNumber", initNumber).withString("initNumberType", initNumberType)
                .withString("patientId", patientId).navigation(activity, startCode);
    }


    /**
     * 跳转到病例详情界面
     */
    public static void openCaseDetail(Activity activity, String caseId, String clinicId,
                                      boolean isRefresh, boolean isFormMessageHistory) {
        // isFormMessageHistory is stored under the key "isFromMessage", and the target reads it by
        // that key, not by the parameter name.
        ARouter.getInstance().build("/case/CaseDetailActivity")
                .withBoolean("isRefresh", isRefresh).withString("caseId", caseId)
                .withString("clinicId", clinicId).withBoolean("isFromMessage", isFormMessageHistory)
                .navigation(activity);
    }

    /**
     * 跳转到病例详情界面
     */
    public static void openCaseDetailAtPosition(Activity activity, String caseId, int scrollToPos) {
        // Same route as openCaseDetail but carries only caseId and scrollToPos. The other extras
        // are absent, so the target falls back to whatever defaults it reads.
        ARouter.getInstance().build("/case/CaseDetailActivity")
                .withString("caseId", caseId).withInt("scrollToPos", scrollToPos)
                .navigation(activity);
    }

    /**
     * 门诊设置
     */
    public static void openOutpatientSetting(Activity activity) {
        ARouter.getInstance().build("/myself/OutpatientSettingActivity").navigation(activity);
    }


    /**
     * 更多执业地
     */
    public static void openMorePractice(Activity activity) {
        ARouter.getInstance().build("/myself/MorePracticeActivity").navigation(activity);
    }

    /**
     * 跳转到申请执业地页面
     */
    public static void openApplyPractice(boolean isApplyUrl) {
        // The isApplyUrl flag is sent under the key "apply_status".
        ARouter.getInstance().build("/myself/ApplyPracticeActivity").withBoolean("apply_status", isApplyUrl).navigation();
    }

    /**
     * 跳转到申请更多执业地页面
     */
    public static void openMorePracticeHospital(Activity activity, String fromType) {
        // Uses the fixed request code 100, so the caller's onActivityResult must match 100 to
        // receive this screen's result.
        ARouter.getInstance().build("/myself/MorePracticeHospitalActivity")
                .withString("fromType", fromType).navigation(activity, 100);
    }

    /**
     * 跳转到问诊报告列表
     */
    public static void openDiagnosisReport() {
        ARouter.getInstance().build("/main/DiagnosisReportActivity").navigation();
    }

    /**
     * 跳转到问诊报告详情
     */
    public static void openDiagnosisReportDetail(String doctorCustomerId, String caseId, String fromWhere) {
        // doctorCustomerId is sent under the key "doctorId", while caseId and fromWhere keep their
        // own names.
        ARouter.getInstance().build("/main/DiagnosisReportDetailActivity")
                .withString("doctorId", doctorCustomerId)
                .withString("caseId", caseId)
                .withString("fromWhere", fromWhere).navigation();
    }

    /**
     * 跳转到H5页面
     */
    public static void openWebPage(String url, String title, String param) {
        // The url is relative, and AppConfig.getWebUrl() is put in front of it by plain string
        // concatenation. For example, "pages/app_native/contact_us.html" becomes the base URL
        // followed by that path. title and param are passed as given.
        ARouter.getInstance().build("/web/H5Activity").withString("url", AppConfig.getWebUrl() + url).withString("title", title).withString("param", param).navigation();
    }


    /**
     * 搜索医院
     */
    public static void openSearchHospital(Activity activity, int requestCode, int selectType) {
        // selectType is sent as an int extra, and the chosen hospital comes back under
        // requestCode.
        ARouter.getInstance().build("/myself/SearchHospitalActivity").withInt("selectType", selectType)
                .navigation(activity, requestCode);
    }


    /**
     * 停止问诊
     */
    public static void openStopTreatment(Activity activity, int requestCode, int position) {
        // position is sent so the result can be matched to the list entry that opened the screen.
        ARouter.getInstance().build("/myself/StopTreatmentActivity")
                .withInt("position", position)
                .navigation(activity, requestCode);
    }

    /**
     * 患者备注
     */
    public static void openPatientRemark(Activity activity, int requestCode, int position, String remark, String settingId, String hospitalId, String hospitalName) {
        // All five values go in as extras, and the edited result returns under requestCode.
        ARouter.getInstance().build("/myself/PatientRemarkActivity")
                .withInt("position", position)
                .withString("remark", remark)
                .withString("settingId", settingId)
                .withString("hospitalId", hospitalId)
                .withString("hospitalName", hospitalName)
                .navigation(activity, requestCode);
    }

    /**
     * 释放患者
     */
    public static void openReleasePatient() {
        ARouter.getInstance().build("/myself/ReleasePatientActivity").navigation();
    }


    /**
     * 问诊条件。
     */
    public static void openReservationConditions(Activity activity, Bundle bundle, int requestCode) {
        // The bundle is forwarded as extras, and the result returns to the activity under
        // requestCode.
        ARouter.getInstance().build("/myself/ReservationConditionsActivity").with(bundle).navigation(activity, requestCode);
    }

    /**
     * 认证信息界面
     */
    public static void openAuthInfo() {
        ARouter.getInstance().build("/account/AuthInfoActivity").navigation();
    }

    /**
     * 问诊介绍
     */
    public static void openConsultIntroduction() {
        // Each of these fixed pages passes "" as param and resolves through openWebPage. Example:
        // "pages/app_native/consult_introduction.html" becomes the base URL plus that path.
        openWebPage("pages/app_native/consult_introduction.html", "问诊介绍", "");
    }

    /**
     * 服务介绍
     */
    public static void openServiceIntroduction() {
        openWebPage("pages/app_native/service_introduction.html", "服务介绍", "");
    }

    /**
     * 服务条款
     */
    public static void openServiceTerms() {
        openWebPage("pages/app_native/service_terms.html", "服务条款", "");
    }

    /**
     * 免责申明
     */
    public static void openFreeDeclaration() {
        openWebPage("pages/app_native/free_declaration.html", "免责申明", "");
    }

    /**
     * 多点执业服务开通协议
     */
    public static void openMedicalAgreement() {
        openWebPage("pages/app_native/medical_agreement.html", "多点执业服务开通协议", "");
    }

    /**
     * 联系我们
     */
    public static void openContactUs() {
        openWebPage("pages/app_native/contact_us.html", "联系我们", "");
    }


    /**
     * 医生主页
     */
    public static void openDoctorHome(String caseId, String patientId, String patientCustomerId) {
        // TextUtils.isEmpty treats null and "" alike, so both take the shorter query without the
        // patient fields.
        if (TextUtils.isEmpty(patientId)) {
            // Example: with user id "u1" and caseId "c9", the relative URL is
            // "dist/doctorHome.html?doctorCustomerId=u1&caseId=c9". A null caseId concatenates as
            // "null".
            openWebPage("dist/doctorHome.html?doctorCustomerId=" + new UserControl().getUserId() + "&caseId=" + caseId, "医生主页", null);
        } else {
            // patientId and patientCustomerId are appended only in this branch.
            openWebPage("dist/doctorHome.html?doctorCustomerId=" + new UserControl().getUserId() + "&caseId=" + caseId + "&patientId=" + patientId + "&patientCustomerId=" + patientCustomerId, "医生主页", null);
        }

    }

    /**
     * 问诊单
     */
    public static void openMedicalReport(String caseId, String patientId, String patientCustomerId) {
        // All three ids are always appended, and null ones become the text "null". The part after
        // '#' is a fragment kept at the end of the URL.
        openWebPage("/dist/imScene.html?caseId=" + caseId + "&patientId=" + patientId + "&patientCustomerId=" + patientCustomerId + "&hybrid=1#/MedicalReportDetail", "问诊单", null);
    }


    /**
     * 搜索疾病
     */
    public static void openSearchDisease(Activity activity, int requestCode, String clinicId) {
        // clinicId is sent under the key "caseId", which is the name the disease search screen
        // reads.
        ARouter.getInstance().build("/myself/SearchDiseaseActivity")
                .withString("caseId", clinicId).navigation(activity, requestCode);
    }

    public static void openSelectSurgery(Activity activity, int requestCode, String caseId) {
        // caseId is sent, and the chosen surgery returns under requestCode.
        ARouter.getInstance().build("/case/SelectSurgeryActivity")
                .withString("caseId", caseId).navigation(activity, requestCode);
    }

    /**
     * 图片查看
     */
    public static void showPhotoWall(Activity context, int position, List<? extends PhotoWallModel> suggestWallModel) {
        // One ImageMedia is built per model, in the same order, so position indexes the same image
        // in the new list.
        List<ImageMedia> imageMedias = new ArrayList<>();
        for (PhotoWallModel model : suggestWallModel) {
            ImageMedia imageMedia = new ImageMedia();
            String photoNetUrl = model.getPhotoNetUrl();
            // An invalid URL becomes "" instead of being dropped, which keeps the list the same
            // length as the input so position still points at the right image. Valid URLs pass
            // through FormatUtils.stripImageSize.
            imageMedia.setImageUrl(StringUtils.isValidString(photoNetUrl) ? FormatUtils.stripImageSize(photoNetUrl) : "");
            imageMedias.add(imageMedia);
        }
        // The browser shows both bars and a save button. Its save location uses the photo
        // directory, turned into a String by the + "", as the root and the app name as the
        // subfolder. The chain ends in build().
        new ImageBrowser.Builder(context)
                .setPosition(position)
                .setShowTopBar(true)
                .setShowBottomBar(true)
                .setImages(imageMedias)
                .setRootDir(AppConfig.getPhotoDir() + "")
                .setSubDir(context.getResources().getString(R.string.app_name))
                .setSaveButton(true)
                .build();
    }


    /**
     * 图片查看
     */
    public static void showMediaWall(Activity context, int position, List<ImageMedia> imageMedias) {
        // Same browser setup as showPhotoWall, but the ImageMedia list is used as given, with no
        // URL filtering or stripping.
        new ImageBrowser.Builder(context)
                .setPosition(position)
                .setShowTopBar(true)
                .setShowBottomBar(true)
                .setImages(imageMedias)
                .setRootDir(AppConfig.getPhotoDir() + "")
                .setSubDir(context.getResources().getString(R.string.app_name))
                .setSaveButton(true)
                .build();
    }


    public static void openAuthBaseInfo(@NonNull Context context) {
        // The AuthBaseInfo openers differ only in the int they pass (1 here, 2 and 0 below), and
        // all of them pass null as the last argument.
        AuthBaseInfoActivity.start(context, 1, null);
    }

    public static void openCredentialInfo(@NonNull Context context) {
        // The current user's type decides visibility. isSigningUser flips both entries together,
        // so exactly one of keys 11 and 12 is VISIBLE and the other is INVISIBLE.
        String userType = new UserControl().currentUser().getUserType();
        // The final flag is read from the "is_Apply_Updating" preference on each call, so it
        // reflects the stored value at launch time.
        CredentialInfoActivity.start(context,
                AllinCredentialVisibilityOptions.fromPairs(
                        Pair.create(11, UserTypeUtils.isSigningUser(userType) ? AllinCredentialVisibilityOptions.Visibility.INVISIBLE : AllinCredentialVisibilityOptions.Visibility.VISIBLE),
                        Pair.create(12, UserTypeUtils.isSigningUser(userType) ? AllinCredentialVisibilityOptions.Visibility.VISIBLE : AllinCredentialVisibilityOptions.Visibility.INVISIBLE)),
                3,
                PreferenceUtils.getBoolean("is_Apply_Updating").booleanValue());
    }

    public static void openCredentialInfoForUpdate(@NonNull Context context) {
        String userType = new UserControl().currentUser().getUserType();
        // Identical to openCredentialInfo except that it passes 4 where that method passes 3.
        CredentialInfoActivity.start(context,

                AllinCredentialVisibilityOptions.fromPairs(
                        Pair.create(11, UserTypeUtils.isSigningUser(userType) ? AllinCredentialVisibilityOptions.Visibility.INVISIBLE : AllinCredentialVisibilityOptions.Visibility.VISIBLE),
                        Pair.create(12, UserTypeUtils.isSigningUser(userType) ? AllinCredentialVisibilityOptions.Visibility.VISIBLE : AllinCredentialVisibilityOptions.Visibility.INVISIBLE)),
                4,
                PreferenceUtils.getBoolean("is_Apply_Updating").booleanValue());
    }

    public static void openAuthBaseInfoAlt(@NonNull Context context) {
        AuthBaseInfoActivity.start(context, 2, null);
    }

    public static void openAuthBaseInfoDefault(@NonNull Context context) {
        AuthBaseInfoActivity.start(context, 0, null);
    }

    public static void openEditResume(Context context) {
        // Uses a plain Intent instead of the router. If context is not an Activity, Android
        // expects FLAG_ACTIVITY_NEW_TASK, which is not set here.
        context.startActivity(new Intent(context, EditResumeActivity.class));
    }

    public static void openMessageHistory(String caseId, String patientId) {
        // The case and patient ids go under the EXTRA_DATA_ keys that the history screen reads.
        ARouter.getInstance().build("/consultation/history/MessageHistoryHomeActivity")
                .withString("EXTRA_DATA_CASE_ID", caseId)
                .withString("EXTRA_DATA_PATIENT_ID", patientId)
                .navigation();
    }


    public static void playVideo(Activity context, String videoUrl, String videoTitle, long duration, long fileSize, String videoName) {
        // duration and fileSize are sent as long extras, and the others as strings.
        ARouter.getInstance().build("/consultation/PlayVideoActivity")
                .withString("videoUrl", videoUrl)
                .withString("videoTitle", videoTitle)
                .withLong("duration", duration)
                .withLong("fileSize", fileSize)
                .withString("videoName", videoName)
                .navigation(context);
    }

    public static void openPdf(String pdfUrl, String fileName) {
        // Navigates without a context, so the caller's screen is not passed to the router.
        ARouter.getInstance().build("/comm/MUPDFActivity")
                .withString("pdfUrl", pdfUrl)
                .withString("fileName", fileName).navigation();
    }


}
