/*
 * Launches this module's screens through static helpers. Most helpers pack their arguments into a
 * Bundle and pass it to startActivity or startActivityForResult, and both of those build the
 * Intent through createIntent. A few helpers build their own Intent, and the login and register
 * helpers defer to the target activity's own start method. An ExecuteAuthority is stored under
 * "excute_authority_v2" only when one is given, so the target then sees no entry rather than a
 * null. The privacy helpers first pick their bundle by site through SiteUtil.
 */
package com.daldaro.basefeature.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.common.pagecode.Constants;
import com.daldaro.basefeature.modules.entity.CustomerInfoEntity;
import com.daldaro.basefeature.modules.entity.DiseaseEntity;
import com.daldaro.basefeature.modules.loginregister.commenter.MobileOrMailEnterActivity;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.login.weixin.WeiXinBindActivity;
import com.daldaro.basefeature.modules.loginregister.privacyterms.PrivacyTermsActivity;
import com.daldaro.basefeature.modules.loginregister.privacyterms.PrivacyTermsH5Activity;
import com.daldaro.basefeature.modules.loginregister.register.mail.RegisterByMailActivity;
import com.daldaro.basefeature.modules.loginregister.register.mobile.RegisterByMobileActivity;
import com.daldaro.basefeature.modules.loginregister.resetpwd.ResetPasswordActivity;
import com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.EditPersonalIntroduceActivity;
import com.daldaro.basefeature.modules.personalinfo.personalcenter.PersonalHeadActivity;
import com.daldaro.basefeature.modules.personalinfo.selectsurgery.GoodAtDiseaseActivity;
import com.daldaro.basefeature.modules.personalinfo.selectsurgery.SelectEducationMajorActivity;
import com.daldaro.basefeature.modules.personalinfo.selectsurgery.SelectSurgeryActivity;
import com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity;
import com.daldaro.basefeature.modules.selectandsearch.SelectJobTitleActivity;
import com.daldaro.basefeature.modules.selectandsearch.SelectMajorActivity;

import java.util.ArrayList;

public class ActivityNavigator {

    /**
     * 跳转到手机号或者邮箱验证成功页面
     *
     * @param context
     * @param executeAuthority ExecuteAuthority
     */
    public static void startMobileOrMailEnter(@NonNull Context context, @Nullable ExecuteAuthority executeAuthority) {
        // Fixes the process type to "retrievePwdCommon", the default mode named in the
        // documentation of the typed variant.
        startMobileOrMailEnterWithType(context, executeAuthority, "retrievePwdCommon");
    }

    /**
     * 跳转到手机号或者邮箱验证成功页面
     *
     * @param context
     * @param executeAuthority ExecuteAuthority
     * @param processType      "retrievePwdCommon" : 找回密码 默认模式
     */
    public static void startMobileOrMailEnterWithType(
            @NonNull Context context,
            @Nullable ExecuteAuthority executeAuthority,
            String processType) {
        // processType must be non-null and is passed to requireNonNull before the bundle is built;
        // executeAuthority stays optional.
        CommonUtils.requireNonNull(processType, "processType == null");
        Bundle bundle = new Bundle();
        if (executeAuthority != null) {
            bundle.putParcelable("excute_authority_v2", executeAuthority);
        }
        // The extra key is the string "MobileOrMailEnterActivity", which is the target class's
        // simple name and not a named constant.
        bundle.putString("MobileOrMailEnterActivity", processType);
        startActivity(context, MobileOrMailEnterActivity.class, bundle);
    }

    /**
     * 跳转到手机验证码页面
     *
     * @param context
     * @param executeAuthority ExecuteAuthority
     * @param verifyType       验证类型
     * @param customerId       用户的发起的验证码id
     */
    public static void startVerificationCode(
            @NonNull Context context,
            @Nullable ExecuteAuthority executeAuthority,
            String verifyType,
            @NonNull String account,
            @Nullable String customerId
    ) {
        // Passes an empty string as from, so the target receives "" under "VerificationFrom"
        // instead of a missing entry.
        startVerificationCodeFull(context, executeAuthority, verifyType, account, "", customerId);
    }

    /**
     * 跳转到手机验证码页面
     *
     * @param context
     * @param executeAuthority ExecuteAuthority
     * @param verifyType       验证类型
     * @param from             入口来源
     * @param customerId       用户的发起的验证码id
     */
    public static void startVerificationCodeFull(
            @NonNull Context context,
            @Nullable ExecuteAuthority executeAuthority,
            String verifyType,
            @NonNull String account,
            @Nullable String from,
            @Nullable String customerId) {

        // verifyType and account are required here; the context is checked later in createIntent.
        CommonUtils.requireNonNull(verifyType, "verifyType == null");
        CommonUtils.requireNonNull(account, "account == null");
        Bundle bundle = new Bundle();
        if (executeAuthority != null) {
            bundle.putParcelable("excute_authority_v2", executeAuthority);
        }
        bundle.putString("verificationType", verifyType);
        bundle.putString("VerificationAccount", account);
        // customerId and from may be null, and putString still stores each key with a null value.
        bundle.putString("VerificationCustomerId", customerId);
        bundle.putString("VerificationFrom", from);
        startActivity(context, VerificationCodeActivity.class, bundle);
    }

    /**
     * 跳转到手机验证码页面并等待结果
     *
     * @param activity
     * @param executeAuthority ExecuteAuthority
     * @param verifyType       验证类型, 不能为 null
     * @param requestCode      结果码
     */
    public static void startVerificationCodeForResult(
            @NonNull Activity activity,
            @Nullable ExecuteAuthority executeAuthority,
            String verifyType,
            @NonNull String account,
            int requestCode
    ) {
        // This variant also checks the activity explicitly, before any extras are packed.
        CommonUtils.requireNonNull(activity, "activity == null");
        CommonUtils.requireNonNull(verifyType, "verifyType == null");
        CommonUtils.requireNonNull(account, "account == null");
        // Unlike the non-result variant, no customer id or from value is stored, so the target
        // sees those keys absent. The caller's requestCode comes back in onActivityResult.
        Bundle bundle = new Bundle();
        if (executeAuthority != null) {
            bundle.putParcelable("excute_authority_v2", executeAuthority);
        }
        bundle.putString("verificationType", verifyType);
        bundle.putString("VerificationAccount", account);
        startActivityForResult(activity, VerificationCodeActivity.class, bundle, requestCode);
    }

    /**
     * @param context
     * @param executeAuthority ExecuteAuthority
     * @param verifyCodeId
     * @param verifyCode
     * @param account
     */
    public static void startResetPassword(@NonNull Context context, @Nullable ExecuteAuthority executeAuthority,
                                          String verifyCodeId,
                                          String verifyCode,
                                          String account,
                                          String customerId
    ) {
        // No argument is null-checked here, and null strings are stored as null values. The
        // customer id goes under "VerificationCustomerId", the same key the verification screen
        // receives.
        Bundle bundle = new Bundle();
        if (executeAuthority != null) {
            bundle.putParcelable("excute_authority_v2", executeAuthority);
        }
        bundle.putString("verifyCodeId", verifyCodeId);
        bundle.putString("verifyCode", verifyCode);
        bundle.putString("account", account);
        bundle.putString("VerificationCustomerId", customerId);
        startActivity(context, ResetPasswordActivity.class, bundle);

    }

    /**
     * 跳转到隐私条款
     *
     * @param context
     */
    public static void startPrivacyTerms(@NonNull Context context) {
        // Every site branch builds the same bundle with "from" set to "articles". dispatchBySite
        // throws for a site id it does not recognize, and the screen is then not opened.
        Bundle bundle = SiteUtil.dispatchBySite(new SiteUtil.Matcher<Bundle>() {
            @Override
            public Bundle matchAllinSite() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "articles");
                return bundle;
            }

            @Override
            public Bundle matchMedSite() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "articles");
                return bundle;
            }

            @Override
            public Bundle matchYdSite() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "articles");
                return bundle;
            }

            @Override
            public Bundle matchTocSite() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "articles");
                return bundle;
            }
        });

        startActivity(context, PrivacyTermsActivity.class, bundle);

    }

    /**
     * 跳转到隐私条款
     *
     * @param context
     */
    public static void startPrivacyTermsH5(@NonNull Context context) {
        // Same shape as startPrivacyTerms, but every branch sets "from" to "private" and the
        // target is the H5 privacy screen.
        Bundle bundle = SiteUtil.dispatchBySite(new SiteUtil.Matcher<Bundle>() {
            @Override
            public Bundle matchAllinSite() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "private");
                return bundle;
            }

            @Override
            public Bundle matchMedSite() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "private");
                return bundle;
            }

            @Override
            public Bundle matchYdSite() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "private");
                return bundle;
            }

            @Override
            public Bundle matchTocSite() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "private");
                return bundle;
            }
        });

        startActivity(context, PrivacyTermsH5Activity.class, bundle);

    }

    /**
     * 微信绑定手机号
     *
     * @param context          上下文对象
     * @param wxAccessToken    微信    access_token
     * @param wxOpenId         微信唯一标识
     * @param executeAuthority ExecuteAuthority
     */
    public static void startWeiXinBind(@NonNull Context context,
                                       @NonNull String wxAccessToken,
                                       @NonNull String wxOpenId,
                                       @Nullable ExecuteAuthority executeAuthority
    ) {
        // The access token and the open id are both required; executeAuthority is optional.
        CommonUtils.requireNonNull(wxAccessToken, "wxAccessToken == null");
        CommonUtils.requireNonNull(wxOpenId, "wxOpenId == null");

        Bundle bundle = new Bundle();
        if (executeAuthority != null) {
            bundle.putParcelable("excute_authority_v2", executeAuthority);
        }

        bundle.putString("weixin_openid", wxOpenId);
        bundle.putString("weixin_access_token", wxAccessToken);
        startActivity(context, WeiXinBindActivity.class, bundle);
    }

    /**
     * Hospital and school selection share SelectHospitalActivity. The "fromTag" value,
     * "SelectHospital" or "SelectSchool", is the only difference between the two launches.
     */
    public static void startSelectHospital(@NonNull Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("fromTag", "SelectHospital");
        startActivityForResult(activity, SelectHospitalActivity.class, bundle, requestCode);
    }

    public static void startSelectSchool(@NonNull Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("fromTag", "SelectSchool");
        startActivityForResult(activity, SelectHospitalActivity.class, bundle, requestCode);
    }

    /**
     * medicalTitle is passed through as given and may be null.
     */
    public static void startSelectJobTitle(@NonNull Activity activity, String medicalTitle, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("medicalTitle", medicalTitle);
        startActivityForResult(activity, SelectJobTitleActivity.class, bundle, requestCode);
    }

    public static void startSelectMajor(@NonNull Activity activity, String areasExpertise, int maxSize, int requestCode) {
        Bundle bundle = new Bundle();
        // areasExpertise travels as a single String, and its format is agreed between the caller
        // and the target.
        bundle.putString("areasExpertise", areasExpertise);
        // The maximum selection count travels as an int under Constants.KEY_MAX_SELECTION.
        bundle.putInt(Constants.KEY_MAX_SELECTION, maxSize);
        startActivityForResult(activity, SelectMajorActivity.class, bundle, requestCode);

    }

    public static void startSelectSurgery(Activity activity, ArrayList<CustomerInfoEntity.DataListBean.SurgeryBean> surgeryItemList, int requestCode) {
        Bundle bundle = new Bundle();
        // putParcelableArrayList needs Parcelable elements, so the bean list reaches the target
        // screen by parceling.
        bundle.putParcelableArrayList("surgeryList", surgeryItemList);
        startActivityForResult(activity, SelectSurgeryActivity.class, bundle, requestCode);
    }

    public static void startGoodAtDisease(Activity activity, ArrayList<DiseaseEntity.DataListBean> illList, int requestCode) {
        Bundle bundle = new Bundle();
        // The disease list is parceled the same way as the surgery list, under "illList".
        bundle.putParcelableArrayList("illList", illList);
        startActivityForResult(activity, GoodAtDiseaseActivity.class, bundle, requestCode);

    }

    public static void startPersonalHead(Activity activity, String photoPath, int requestCode) {
        Bundle bundle = new Bundle();
        // No null check is made; the path is stored as given.
        bundle.putString("photoPath", photoPath);
        startActivityForResult(activity, PersonalHeadActivity.class, bundle, requestCode);
    }

    /**
     * Opens the hospital selector filtered by area; the district id is stored under the plural key
     * "districtIds".
     */
    public static void startSelectHospitalByArea(Activity activity, String cityId, String provinceId, String districtId, String fromTag, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("cityId", cityId);
        bundle.putString("provinceId", provinceId);
        bundle.putString("districtIds", districtId);
        bundle.putString("fromTag", fromTag);
        startActivityForResult(activity, SelectHospitalActivity.class, bundle, requestCode);

    }

    /**
     * Uses the same extras as startSelectHospitalByArea plus an int "education", and the caller
     * chooses fromTag instead of getting a fixed one.
     */
    public static void startSelectHospitalByEducation(int education, Activity activity, String cityId, String provinceId, String districtId, String fromTag, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("cityId", cityId);
        bundle.putString("provinceId", provinceId);
        bundle.putString("districtIds", districtId);
        bundle.putInt("education", education);
        bundle.putString("fromTag", fromTag);
        startActivityForResult(activity, SelectHospitalActivity.class, bundle, requestCode);
    }

    public static void startEditPersonalIntroduce(Activity activity, String title, String content, String contentId, int requestCode) {
        // Builds the Intent directly instead of through createIntent, so context and target are
        // not null-checked; the title travels under "fromTag".
        Intent intent = new Intent(activity, EditPersonalIntroduceActivity.class);
        intent.putExtra("contentString", content);
        intent.putExtra("contentId", contentId);
        intent.putExtra("fromTag", title);
        // activity.startActivityForResult is called directly, so the reply arrives in the calling
        // activity's onActivityResult with requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startSelectEducationMajor(Activity activity, int fromTag, int requestCode) {
        Intent intent = new Intent(activity, SelectEducationMajorActivity.class);
        // Here fromTag is an int extra, unlike the String "fromTag" in the other helpers, so the
        // receiver must read it as an int.
        intent.putExtra("fromTag", fromTag);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param context          上下文对象
     * @param executeAuthority 权限执行器
     */
    public static void startLoginMain(@NonNull Context context,
                                      @Nullable ExecuteAuthority executeAuthority,
                                      @IntRange(from = 0L, to = 1L) int accountTypeFlag,
                                      boolean removeUnresponsive) {
        // The annotation limits accountTypeFlag to 0 or 1; LoginMainActivity.start packs all
        // extras.
        LoginMainActivity.start(context, executeAuthority, accountTypeFlag, removeUnresponsive);
    }

    /**
     * 手机号注册
     *
     * @param context
     * @param executeAuthority
     * @param fromTag
     */
    public static void startRegisterByMobile(@NonNull Context context,
                                             @Nullable ExecuteAuthority executeAuthority,
                                             @Nullable String fromTag) {
        // Delegates to the activity's own start method, which decides how the extras are stored.
        RegisterByMobileActivity.start(context, executeAuthority, fromTag);
    }

    /**
     * 邮箱注册
     *
     * @param context
     * @param executeAuthority
     */
    public static void startRegisterByMail(@NonNull Context context,
                                           @Nullable ExecuteAuthority executeAuthority) {
        // Delegates the same way, passing only the optional ExecuteAuthority.
        RegisterByMailActivity.start(context, executeAuthority);
    }

    /**
     * Launches through the given context; the helpers that expect no result use it.
     */
    private static void startActivity(@NonNull Context context,
                                      @NonNull Class<? extends Activity> target,
                                      @Nullable Bundle bundle) {
        Intent intent = createIntent(context, target, bundle);
        context.startActivity(intent);
    }

    /**
     * Result-returning launches need an Activity, because only an Activity receives
     * onActivityResult for requestCode.
     */
    private static void startActivityForResult(@NonNull Activity activity,
                                               @NonNull Class<? extends Activity> target,
                                               @Nullable Bundle bundle,
                                               int requestCode) {
        Intent intent = createIntent(activity, target, bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @NonNull
    private static Intent createIntent(@NonNull Context context,
                                       @NonNull Class<? extends Activity> target,
                                       @Nullable Bundle bundle) {
        // Both checks run for every launch that goes through startActivity or
        // startActivityForResult.
        CommonUtils.requireNonNull(context, "context == null");
        CommonUtils.requireNonNull(target, "target activity == null");

        Intent intent = new Intent(context, target);
        // A null bundle yields an Intent with no extras; otherwise all bundle entries are copied
        // into the Intent's extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

}
