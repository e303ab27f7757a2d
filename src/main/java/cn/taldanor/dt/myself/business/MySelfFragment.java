/*
 * Renders the signed-in user's profile page: avatar, name, title, hospital, consultation and
 * clinic switch labels, and a certification area whose prompt, button, badge and entry row depend
 * on the user's auth state. Data comes first from the locally cached current user, then from three
 * async calls: a user-info reload, an auth-revise check, and an operation-count request. Their
 * callbacks re-render through refreshUserInfo or updateAuthView. The field v2Flag is written by
 * fetchOperationCount and read by updateAuthStatus and goAuthStatePage, so the banner and its
 * click target depend on when that request returns. Click handlers open other screens, and most
 * carry tracking annotations.
 */
package cn.taldanor.dt.myself.business;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseFragment;
import cn.taldanor.dt.basicres.comm.entity.LoginUserEntity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.service.AccountService;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.R2;
import cn.taldanor.dt.myself.business.http.ApiClient;
import cn.taldanor.dt.myself.service.MyselfServiceImpl;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.e.ImageLoader2;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.luojilab.component.componentlib.router.Router;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 我的
 */

public class MySelfFragment extends BaseFragment implements InteractInterface {

    /**
     * Injected from the layout by the view-binding annotations; like every bound view, it is null
     * until binding has run, so nothing that touches views may be called earlier.
     */
    @BindView(R2.id.mIvHead)
    ImageView mIvHead;
    @BindView(R2.id.mTvDoctorName)
    TextView mTvDoctorName;
    @BindView(R2.id.mTvDoctorTitle)
    TextView mTvDoctorTitle;
    @BindView(R2.id.mTvHospital)
    TextView mTvHospital;
    @BindView(R2.id.mTvDepartment)
    TextView mTvDepartment;
    @BindView(R2.id.mTvCertification)
    TextView mTvCertification;
    @BindView(R2.id.mRlCertification)
    RelativeLayout mRlCertification;
    @BindView(R2.id.mTvAdviceStatus)
    TextView mTvAdviceStatus;
    @BindView(R2.id.mTvClinicStatus)
    TextView mTvClinicStatus;
    @BindView(R2.id.mRlAuth)
    RelativeLayout mRlAuth;
    @BindView(R2.id.mBtnAuth)
    Button mBtnAuth;
    @BindView(R2.id.mAuthPrompt)
    TextView mAuthPrompt;
    @BindView(R2.id.ivHeadV)
    ImageView ivHeadV;
    /**
     * Cached from the current user by refreshUserInfo and sent with fetchUserInfo, checkAuthRevise
     * and the QR code request; it stays null until the first refreshUserInfo.
     */
    private String userId;
    private UserInfo userInfo;
    /**
     * Filled on every resume from the current user's getSex() value; goMorePractice branches on it
     * as one of "0" to "3".
     */
    private String userType;
    /**
     * Starts true, so until fetchOperationCount answers, a V2-passed user takes the last branch of
     * updateAuthStatus: badge shown, auth bar hidden. A failed request sets it false, which
     * switches to the fill-in bar.
     */
    private boolean v2Flag = true;

    /**
     * checkAuthRevise uses this field directly, while fetchUserInfo fetches the router again
     * before the lookup.
     */
    private Router router = Router.getInstance();

    public MySelfFragment() {
    }

    public static MySelfFragment newInstance() {
        // The Bundle is empty, so getArguments() is non-null but carries no keys.
        Bundle args = new Bundle();
        MySelfFragment fragment = new MySelfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.myself_fragment_myself;
    }

    @Override
    protected void initView(View layout) {
        super.initView(layout);
        // First render comes only from the cached user, before any network response arrives.
        refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is reloaded on each resume, with the user name passed to the loader as its
        // source.
        ImageLoader2.getInstance().loadWithFallback(mActivity, new UserControl().currentUser().getUserName(), mIvHead);
        userType = new UserControl().currentUser().getSex();
        // Switch labels come from preferences only, so they reflect whatever another screen last
        // stored.
        refreshStatusCounts();
        // The two checks are complementary, so each resume sends one of the two requests: a
        // user-info reload when V2 auth has not passed, or the operation-count query that sets
        // v2Flag when it has.
        if (!CertificationUtils.isV2AuthPassed()) {
            fetchUserInfo();
        }
        if (CertificationUtils.isV2AuthPassed()) {
            fetchOperationCount();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again through show/hide rather than resumed. Unlike
        // onResume, it also re-renders the profile synchronously from the cached user.
        if (!hidden) {
            refreshStatusCounts();
            if (!CertificationUtils.isV2AuthPassed()) {
                fetchUserInfo();
            }
            if (CertificationUtils.isV2AuthPassed()) {
                fetchOperationCount();
            }
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
        // The user is read again on every call, so changes made by the async callbacks through
        // UserControl show up here.
        userInfo = new UserControl().currentUser();
        userId = userInfo.getUserId();
        mTvDoctorName.setText(userInfo.getNickName());

        // Falls back to a display name derived from the mobile number. If both the title and the
        // mobile are invalid, the title view keeps its earlier text.
        String title = userInfo.getTitle();
        if (StringUtils.isValidString(title)) {
            mTvDoctorTitle.setText(title);
        } else {
            String mMobile = userInfo.getMobile();
            if (StringUtils.isValidString(mMobile)) {
                mTvDoctorTitle.setText(MapUtils.getDisplayName(mMobile));
            }
        }

        mTvHospital.setText(userInfo.getHospital());
        // Hidden first so that while checkAuthRevise is still waiting, no stale entry row shows;
        // its callback may show the row again.
        mRlCertification.setVisibility(View.GONE);
        // An auth state of 2 needs a server round trip before the banner is drawn. Every other
        // state is settled locally and at once.
        if (userInfo.getAuthState() == 2) {
            checkAuthRevise();
        } else {
            updateAuthStatus();
        }

    }

    /**
     * The first matching branch wins, so order matters. For example, state -1 always gives the
     * not-certified prompt whatever CertificationUtils reports, and state 1 with isPendingReview
     * true gives the review prompt with no entry row. The last two branches differ only through
     * v2Flag: false gives badge plus fill-in bar, true gives badge only.
     */
    public void updateAuthStatus() {
        if (userInfo.getAuthState() == 0) {
            updateAuthView(false, true, R.string.myself_review_prompt_v1, R.string.myself_reviewing, R.drawable.myself_shape_backgound_review, R.color.color_FD7E15, false);
        } else if (-1 == userInfo.getAuthState()) {
            updateAuthView(false, true, R.string.myself_auth_prompt, R.string.myself_not_certification, R.drawable.myself_shape_backgound_auth, R.color.color_ffffff, false);
        } else if (CertificationUtils.isPendingReview()) {
            updateAuthView(false, true, R.string.myself_review_prompt, R.string.myself_reviewing, R.drawable.myself_shape_backgound_review, R.color.color_FD7E15, false);
        } else if (CertificationUtils.isV2PendingReview()) {
            updateAuthView(false, true, R.string.myself_review_prompt, R.string.myself_reviewing, R.drawable.myself_shape_backgound_review, R.color.color_FD7E15, true);
        } else if (CertificationUtils.isReviewRejected()) {
            updateAuthView(false, true, R.string.myself_auth_refuse_prompt, R.string.myself_not_certification, R.drawable.myself_shape_backgound_auth, R.color.color_ffffff, false);
        } else if (CertificationUtils.isV2ReviewRejected()) {
            updateAuthView(false, true, R.string.myself_auth_refuse_prompt, R.string.myself_not_certification, R.drawable.myself_shape_backgound_auth, R.color.color_ffffff, true);
        } else if (CertificationUtils.isAuthPassed()) {
            updateAuthView(false, true, R.string.myself_auth_prompt, R.string.myself_auth_completion, R.drawable.myself_shape_backgound_auth, R.color.color_ffffff, true);
        } else if (CertificationUtils.isV2AuthPassed() && !v2Flag) {
            updateAuthView(true, true, R.string.myself_complete_prompt, R.string.myself_fill_in, R.drawable.myself_shape_backgound_auth, R.color.color_ffffff, true);
        } else {
            updateAuthView(true, false, R.string.myself_complete_prompt, R.string.myself_fill_in, R.drawable.myself_shape_backgound_auth, R.color.color_ffffff, true);
        }
    }

    /**
     * 更新展示
     *
     * @param isHeadV 是否显示头像上的认证标识
     * @param isAuth  是否显示认证栏
     * @param prompt  显示文案
     * @param button  显示的按钮名称
     * @param bg      按钮的背景
     * @param color   按钮文字色值
     * @param flag    是否显示认证信息入口
     */
    private void updateAuthView(boolean isHeadV, boolean isAuth, @StringRes int prompt, @StringRes int button, @DrawableRes int bg, @ColorRes int color, boolean flag) {
        // The badge, the auth bar and the entry row are set independently, so each call must state
        // all three.
        if (isHeadV) {
            ivHeadV.setVisibility(View.VISIBLE);
        } else {
            ivHeadV.setVisibility(View.GONE);
        }
        if (isAuth) {
            // Texts, background and color are only written when the bar is shown; a hidden bar
            // keeps its previous contents.
            mRlAuth.setVisibility(View.VISIBLE);
            mBtnAuth.setBackgroundResource(bg);
            mAuthPrompt.setText(getResources().getString(prompt));
            mBtnAuth.setText(getResources().getString(button));
            // The color is resolved against getActivity(), so this must only run while the
            // fragment is attached.
            mBtnAuth.setTextColor(ContextCompat.getColor(getActivity(), color));
        } else {
            mRlAuth.setVisibility(View.GONE);
        }
        if (flag) {
            mRlCertification.setVisibility(View.VISIBLE);
        } else {
            mRlCertification.setVisibility(View.GONE);
        }
    }

    /**
     * 从后台获取用户信息，并刷新界面
     */
    private void fetchUserInfo() {
        router = Router.getInstance();
        // The service is looked up by class name. If no implementation is registered, nothing is
        // requested and the page keeps the cached data.
        AccountService accountService = (AccountService) router.getService(AccountService.class.getName());
        if (accountService != null) {
            // The callback only logs the returned entity and then re-renders from UserControl's
            // current user, not from the entity itself. If the auth state is 2, that re-render
            // starts checkAuthRevise again.
            accountService.getUserInfo(null, userId, true, new HttpCallback<LoginUserEntity>() {
                public void handleUserInfo(final LoginUserEntity data) {
                    LogUtils.info("MySelfFragment", "更新用户信息=" + data.toString());
                    refreshUserInfo();
                }

                @Override
                public void onSuccess(LoginUserEntity obj) {
                    handleUserInfo(obj);
                }
            });
        }
    }


    /**
     * 检查认证信息是否有修改，并据此更新认证展示
     */
    private void checkAuthRevise() {
        AccountService accountService = (AccountService) router.getService(AccountService.class.getName());
        if (accountService != null) {
            // Only onSuccess is overridden, so on failure the banner stays as refreshUserInfo left
            // it: bar and entry row hidden.
            accountService.getAuthRevise(userId
                    , new HttpCallback<Integer>() {
                        public void handleAuthRevise(final Integer data) {
                            // A non-zero result shows the auth-completion bar and entry row and
                            // stores false under "is_Apply_Updating". Zero stores true and shows
                            // either the badge alone (certified user) or the orange review bar,
                            // both with the entry row.
                            if (data != 0) {
                                updateAuthView(false, true, R.string.myself_auth_prompt, R.string.myself_auth_completion, R.drawable.myself_shape_backgound_auth, R.color.color_ffffff, true);
                                PreferenceUtils.put("is_Apply_Updating", false);
                            } else {
                                if (new UserControl().currentUser().isCertified()) {
                                    // With isAuth false the prompt, button, background and color
                                    // arguments are not used.
                                    updateAuthView(true, false, R.string.myself_review_prompt, R.string.myself_reviewing, R.drawable.myself_shape_backgound_auth, R.color.color_ffffff, true);
                                } else {
                                    updateAuthView(false, true, R.string.myself_review_prompt_v1, R.string.myself_reviewing, R.drawable.myself_shape_backgound_review, R.color.color_FD7E15, true);
                                }
                                PreferenceUtils.put("is_Apply_Updating", true);
                            }
                        }

                        @Override
                        public void onSuccess(final Integer data) {
                            handleAuthRevise(data);
                        }
                    });
        }
    }

    @OnClick({R2.id.mIvQrCode, R2.id.mTvQrCode})
    @ClickTrack(triggerType = Event.CLICK, actionId = "103", desc = "\u6211\u7684--\u4e8c\u7ef4\u7801", ao = 74)
    void clickQrScan() {
        // The wait dialog is dismissed only from onCompleted; onSuccess does nothing, so any
        // result handling lives in the service call.
        showWaitDialog();
        new MyselfServiceImpl().showQrCodeFragment(mActivity, userId, new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                hideWaitDialog();
            }
        });
    }

    @OnClick(R2.id.mRlCertification)
    @ClickTrack(triggerType = Event.CLICK, actionId = "102", desc = "\u6211\u7684--\u8ba4\u8bc1\u4fe1\u606f")
    public void goCertificationH5() {
        ActivityRouter.openAuthInfo();
    }

    @OnClick(R2.id.mBtnAuth)
    void goAuthStatePage() {

        // Mirrors part of updateAuthStatus. State -1 goes to base auth, either rejected state
        // reopens the default base-info page, v1 passed goes to credentials, and V2 passed with
        // v2Flag false goes to the resume editor. State 0, both pending states and the final
        // fall-through leave the click without effect, even though the button is visible in most
        // of them.
        if (-1 == userInfo.getAuthState()) {
            goAuthBase();
        } else if (CertificationUtils.isReviewRejected() || CertificationUtils.isV2ReviewRejected()) {
            openLoginPage();
        } else if (CertificationUtils.isAuthPassed()) {
            goV2Auth();
        } else if (CertificationUtils.isV2AuthPassed() && !v2Flag) {
            goEditResume();
        }
    }


    @ClickTrack(triggerType = Event.CLICK, actionId = "106", desc = "\u8ba4\u8bc1--\u53bb\u8ba4\u8bc1")
    public void goAuthBase() {

        // Reached only through goAuthStatePage, so tracking covers just the button path for the
        // not-certified state.
        ActivityRouter.openAuthBaseInfo(mActivity);
    }

    @ClickTrack(triggerType = Event.CLICK, actionId = "105", desc = "\u8ba4\u8bc1--\u8865\u5168\u8ba4\u8bc1")
    public void goV2Auth() {
        ActivityRouter.openCredentialInfo(mActivity);
    }

    public void openLoginPage() {
        ActivityRouter.openAuthBaseInfoDefault(mActivity);
    }

    @ClickTrack(triggerType = Event.CLICK, actionId = "104", desc = "\u8ba4\u8bc1--\u53bb\u586b\u5199")
    public void goEditResume() {
        ActivityRouter.openEditResume(mActivity);
    }

    @OnClick({R2.id.mRlUserInfo})
    @ClickTrack(ao = 66)
    void showPersonInfo() {
        // Opens the same editor as goEditResume but from the user-info row, under its own tracking
        // annotation.
        ActivityRouter.openEditResume(mActivity);
    }


    @OnClick(R2.id.mRlAccountManagement)
    @ClickTrack(ao = 67)
    public void goAccountManagementActivity() {
        ActivityRouter.openMyAccountManagement(getActivity());
    }

    @OnClick(R2.id.mRlFeedback)
    @ClickTrack(ao = 71)
    public void goFeedbackActivity() {
        ActivityRouter.openFeedback(getActivity());
    }

    @OnClick(R2.id.mRlSetting)
    @ClickTrack(ao = 72)
    public void goSettingActivity() {
        ActivityRouter.openSettings(getActivity());
    }

    @OnClick(R2.id.mRlConsultationSettings)
    @ClickTrack(ao = 68)
    public void goConsultationSettingsActivity() {
        ActivityRouter.openAdvisorySetting(getActivity());
    }


    @OnClick(R2.id.mRlMorePractice)
    @ClickTrack(ao = 70)
    public void goMorePractice() {
        // Each of "0" to "3" opens a different page, with "1" and "3" calling the same route with
        // true and false. Any other value makes the click do nothing.
        if (userType.equals("0")) {
            ActivityRouter.openMorePractice(getActivity());
        } else if (userType.equals("1")) {
            ActivityRouter.openApplyPractice(true);
        } else if (userType.equals("2")) {
            ActivityRouter.openMorePracticeHospital(getActivity(), "MySelf");
        } else if (userType.equals("3")) {
            ActivityRouter.openApplyPractice(false);
        }

    }

    @OnClick(R2.id.mRlContactUs)
    @ClickTrack(ao = 73)
    public void goContactUs() {
        ActivityRouter.openContactUs();
    }

    /**
     * 刷新咨询与门诊的开关状态
     */
    private void refreshStatusCounts() {
        int advice = PreferenceUtils.getInt("advice_Status");
        int clinic = PreferenceUtils.getInt("clinic_Status");
        // Only 0 and 1 are mapped; any other stored value leaves the label as it was.
        if (advice == 0) {
            mTvAdviceStatus.setText(getResources().getString(R.string.myself_open_off));
        } else if (advice == 1) {
            mTvAdviceStatus.setText(getResources().getString(R.string.myself_open_on));
        }
        if (clinic == 0) {
            mTvClinicStatus.setText(getResources().getString(R.string.myself_open_off));
        } else if (clinic == 1) {
            mTvClinicStatus.setText(getResources().getString(R.string.myself_open_on));
        }
    }


    @Override
    public Context getAuthorityContext() {
        // Hands the host activity to the authority interface as its context.
        return mActivity;
    }

    private void fetchOperationCount() {

        try {
            // Builds the common request parameters and adds the current user's id as customerId
            // before they are encoded. If encoding throws UnsupportedEncodingException, no request
            // is sent and v2Flag keeps its value.
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            // The request runs on the io scheduler and results are delivered on the Android main
            // thread, which lets the handlers touch views and v2Flag without extra
            // synchronization.
            ApiClient.getMyselfApi().getOperationCount(RequestUtils.encodeMapParams(params)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<BaseResponse<LinkedTreeMap>>() {
                @Override
                public void onNext(BaseResponse<LinkedTreeMap> response) {
                    handleResponse(response);
                }

                public void handleResponse(BaseResponse<LinkedTreeMap> linkedTreeMapBaseResponse) {
                    LogUtils.info("MySelfFragment", "" + linkedTreeMapBaseResponse.toString());
                    // A response without a success status leaves v2Flag unchanged.
                    if (linkedTreeMapBaseResponse.isResponseStatus()) {
                        LinkedTreeMap treeMap = linkedTreeMapBaseResponse.getResponseData();
                        // The "flag" entry of the response map is cast to Boolean. Only true
                        // triggers a re-render; false is just stored and shows on the next
                        // refreshUserInfo.
                        v2Flag = (Boolean) treeMap.get("flag");
                        if (v2Flag) {
                            refreshUserInfo();
                        }
                    }
                }


                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    LogUtils.error("MySelfFragment", "error=" + t.toString());
                    // Failure sets the flag false without re-rendering, so the fill-in bar only
                    // appears after the next refresh.
                    v2Flag = false;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // Static bodies that the hand-woven closures of this class call.
    static void aroundBody1(MySelfFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        // The join point argument is ignored; each of these bodies is just the plain call to the
        // matching instance handler.
        target.clickQrScan();
    }
    static void aroundBody2(MySelfFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.goCertificationH5();
    }
    static void aroundBody3(MySelfFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.goAuthBase();
    }
    static void aroundBody4(MySelfFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.goV2Auth();
    }
    static void aroundBody5(MySelfFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.goEditResume();
    }
    static void aroundBody6(MySelfFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.showPersonInfo();
    }
    static void aroundBody7(MySelfFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.goAccountManagementActivity();
    }
    static void aroundBody8(MySelfFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.goFeedbackActivity();
    }
    static void aroundBody9(MySelfFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.goSettingActivity();
    }
    static void aroundBody10(MySelfFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.goConsultationSettingsActivity();
    }
    static void aroundBody11(MySelfFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.goMorePractice();
    }
    static void aroundBody12(MySelfFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.goContactUs();
    }
}
