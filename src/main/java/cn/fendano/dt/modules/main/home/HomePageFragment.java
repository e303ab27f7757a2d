package cn.fendano.dt.modules.main.home;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.ResultCallBack;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basiclib.utils.DateUtils;
import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseFragment;
import cn.taldanor.dt.basicres.comm.entity.LoginUserEntity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.basicres.helper.PermissionHelper;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.service.AccountService;
import cn.taldanor.dt.componentservice.service.MyselfService;
import cn.fendano.dt.R;
import cn.fendano.dt.modules.entity.AdvisorySettingStateEntity;
import cn.fendano.dt.modules.entity.NotifyCountEntity;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.daldaro.commlibrary.e.ImageLoader2;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.widget.IconWithTextLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.luojilab.component.componentlib.router.Router;

public class HomePageFragment extends AbstractMvpBaseFragment<HomeContract.View, HomePresenter>
        implements HomeContract.View ,InteractInterface{

    public static HomePageFragment newInstance() {
        // The fragment takes no arguments. The empty Bundle is set only so that getArguments is
        // not null.
        Bundle args = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_selected)
    ImageView ivSelected;
    @BindView(R.id.switch_off)
    SwitchButton switchOff;

    @BindView(R.id.it_menu_reservation)
    IconWithTextLayout itMenuReservation;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_curr_time)
    TextView tvCurrTime;
    @BindView(R.id.sl_layout)
    ScrollView scrollView;
    @BindView(R.id.it_menu_schedule)
    IconWithTextLayout itMenuSchedule;
    @BindView(R.id.it_menu_advisory)
    IconWithTextLayout itMenuAdvisory;
    @BindView(R.id.it_menu_template)
    IconWithTextLayout itMenuTemplate;
    @BindView(R.id.it_menu_sys_msg)
    IconWithTextLayout itMenuSysMsg;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrCode;
    @BindView(R.id.iv_head_v)
    ImageView ivHeadV;
    private ResultCallBack resultCallBack;

    private boolean admissionEnabled;
    /**
     * This stays -1 until the first successful setAdvisorySettingState. While it is -1, the switch
     * is held off and toggling opens resume editing instead.
     */
    private int adviceStatus = -1;
    private int clinicStatus = -1;
    private String userId;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        UserControl userControl = new UserControl();
        // userId is read once here and reused by every later request from this fragment.
        userId = userControl.getUserId();
        presenter.getAdvisorySettingState(userId);
        presenter.getNotifyCount(userId);
        tvCurrTime.setText(DateUtils.appendCurrentTime("MM·dd"));
        itMenuAdvisory.setIcon(R.drawable.home_workstation_consult);
        itMenuAdvisory.setTitle(R.string.tabbar_advisory);
        itMenuReservation.setIcon(R.drawable.home_workstation_order);
        itMenuReservation.setTitle(R.string.outpatient_appointment_settings);
        itMenuSchedule.setIcon(R.drawable.home_assistant_schedule);
        itMenuSchedule.setTitle(R.string.home_assistant_schedule_text);
        itMenuTemplate.setIcon(R.drawable.home_assistant_register);
        itMenuTemplate.setTitle(R.string.home_assistant_register_text);
        itMenuSysMsg.setIcon(R.drawable.home_assistant_message);
        itMenuSysMsg.setTitle(R.string.home_assistant_message_text);
        // The hosting activity must implement ResultCallBack, or this cast throws a
        // ClassCastException.
        resultCallBack = (ResultCallBack) activity;
        refreshHeaderView();
    }

    private void refreshHeaderView() {
        UserInfo userInfo = new UserControl().currentUser();
        String nickName = userInfo.getNickName();
        if (StringUtils.isValidString(nickName)) {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(nickName);
            ((RelativeLayout.LayoutParams) ivSelected.getLayoutParams()).removeRule(RelativeLayout.RIGHT_OF);
        } else {
            tvName.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) ivSelected.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF);
        }
        ImageLoader2.getInstance().loadWithFallback(getContext(), userInfo.getUserName(), ivHead);

        int state = userInfo.getAuthState();
        // Auth state 2 asks AccountService for the icon state. Every other state sets the icon
        // locally through updateAuthIcon.
        if (2 == state) {
            loadAuthRevise();
        } else {
            updateAuthIcon();
        }

        //开关按钮监听
        switchOff.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean checked = isChecked;
                // The switch is forced off when neither certification check passes, or when
                // adviceStatus is still -1 because no state has been fetched yet. The original
                // isChecked is then ignored.
                if(!CertificationUtils.isV2AuthPassed() && !CertificationUtils.isAuthPassed() || adviceStatus== -1){
                    buttonView.setChecked(false);
                    checked=false;
                }
                if(checked){
                    clickAdmissions();
                }else{
                    clickStopAdmissions();
                }
                // toggleAdmissions runs on every change, whether or not the switch was forced off
                // above. It decides from admissionEnabled, not from the switch position.
                toggleAdmissions();
            }
        });
    }

    private Router router = Router.getInstance();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.getAdvisorySettingState(userId);
            presenter.getNotifyCount(userId);
            // On becoming visible, user info is refetched unless the first auth has passed.
            // onResume tests the V2 check instead.
            if (!CertificationUtils.isAuthPassed()){
                presenter.getUserInfo(userId);
            }
            refreshHeaderView();
        }
    }

    @Override
    public Context getAuthorityContext() {
        return activity;
    }
    @Override
    public void onResume() {
        super.onResume();
        presenter.getAdvisorySettingState(userId);
        presenter.getNotifyCount(userId);
        // The header is redrawn on every resume, so the switch listener is set again each time.
        if (!CertificationUtils.isV2AuthPassed()){
            presenter.getUserInfo(userId);
        }
        refreshHeaderView();
    }
    @OnClick(R.id.iv_selected)
    void clickSelected() {
        int authState = new UserControl().getAuthState();
        // States -1 and 3 open the auth form, a rejection opens the default form, and a passed
        // first auth opens the credential page. Any other state does nothing.
        if (-1 == authState || 3 == authState) {
            goAuthPage();
        } else if (CertificationUtils.isReviewRejected() || CertificationUtils.isV2ReviewRejected() ) {
            ActivityRouter.openAuthBaseInfoDefault(activity);
        } else if (CertificationUtils.isAuthPassed()) {
            goV2AuthPage();
        }
    }

    @ClickTrack(actionId = "8", desc = "\u9996\u9875-\u53bb\u8ba4\u8bc1")
    private void goAuthPage() {
        ActivityRouter.openAuthBaseInfo(activity);
    }
    @ClickTrack(actionId = "9", desc = "\u9996\u9875-\u8865\u5168\u8ba4\u8bc1")
    private void goV2AuthPage() {
        ActivityRouter.openCredentialInfo(activity);
    }

    @ClickTrack(actionId = "6", ao = 63, desc = "\u9996\u9875-\u65e5\u7a0b")
    @OnClick(R.id.it_menu_schedule)
    public void gotoSchedule() {
        new PermissionHelper().requestPermissions(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void hasPermission() {
                super.hasPermission();
                ActivityRouter.openSchedule();
            }
        }, false, "\u6b64\u529f\u80fd\u5fc5\u987b\u8981\u4f7f\u7528[\u65e5\u5386]\u6743\u9650\uff0c\u8bf7\u5728\u8bbe\u7f6e\u754c\u9762\u5f00\u542f\u8be5\u6743\u9650",
                new String[]{Manifest.permission.WRITE_CALENDAR});
    }

    @ClickTrack(actionId = "4", ao = 69, desc = "\u9996\u9875-\u51fa\u8bca\u4fe1\u606f")
    @OnClick({R.id.it_menu_reservation})
    void gotoReservation() {
        ActivityRouter.openOutpatientSetting(getActivity());
    }

    @ClickTrack(actionId = "5", ao = 64, desc = "\u9996\u9875-\u8bca\u540e\u62a5\u5230")
    @OnClick({R.id.it_menu_template})
    void gotoDiagnosisReport() {
        ActivityRouter.openDiagnosisReport();
    }

    @ClickTrack(actionId = "1", ao = 74, desc = "\u9996\u9875-\u4e8c\u7ef4\u7801")
    @OnClick({R.id.iv_qrcode, R.id.iv_head})
    void clickQrScan() {
        // The loading dialog shown here is hidden only in onCompleted of the QR request.
        showWaitLoading();
        MyselfService service = (MyselfService) router.getService(MyselfService.class.getName());
        if (null != service) {
            service.showQrCodeFragment(activity, userId, new HttpCallback<Object>() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    hideWaitDialog();
                }
            });
        }
    }

    @ClickTrack(actionId = "3", ao = 61, desc = "\u9996\u9875-\u95ee\u8bca")
    @OnClick({R.id.it_menu_advisory})
    public void gotoAdvisory() {
        // The host activity receives adviceStatus as text, which is "-1" until the state has
        // loaded.
        resultCallBack.getResult(adviceStatus + "");
    }

    @ClickTrack(actionId = "7", ao = 65, desc = "\u9996\u9875-\u901a\u77e5")
    @OnClick(R.id.it_menu_sys_msg)
    void gotoNotifyActivity() {
        ActivityRouter.openNotify();
    }

    @Override
    public void setUserInfo(LoginUserEntity.DataListBean data) {
        refreshHeaderView();
    }

    /**
     * 接收问诊开关
     */
    public void toggleAdmissions() {
        if (!CertificationUtils.isV2AuthPassed() && !CertificationUtils.isAuthPassed()) {// 未认证
            admissionEnabled = false;
            switchOff.setChecked(admissionEnabled);
        } else if (adviceStatus == -1) {
            ActivityRouter.openEditResume(activity);
        } else {
            // This requests the opposite of the last server-confirmed state. For example, if
            // admissionEnabled is true, 0 is sent. The switch has already moved visually, but
            // admissionEnabled changes only when the update succeeds.
            int enable = admissionEnabled ? 0 : 1;
            presenter.updateAdvisorySettingState(userId, enable);
        }
    }

    @ClickTrack(actionId = "2", ao = 60, desc = "\u9996\u9875-\u63a5\u6536\u95ee\u8bca\u6309\u94ae")
    public void clickAdmissions() {
    }

    @ClickTrack(actionId = "12", ao = 60, desc = "\u9996\u9875-\u5173\u95ed\u63a5\u6536\u95ee\u8bca")
    public void clickStopAdmissions() {
    }

    @Override
    public void setAdvisorySettingState(BaseResponse<AdvisorySettingStateEntity> baseResponse) {
        if (baseResponse.isResponseStatus()) {
            AdvisorySettingStateEntity.DataListBean dataListBean = baseResponse.getResponseData().getDataList();
            clinicStatus = dataListBean.getClinicStatus();
            adviceStatus = dataListBean.getAdviceStatus();
            // Both statuses are stored on every successful fetch, overwriting earlier values.
            PreferenceUtils.put("advice_Status", adviceStatus);
            PreferenceUtils.put("clinic_Status", clinicStatus);
            // Only adviceStatus 1 turns the switch on. Every other value, including -1, leaves it
            // off.
            admissionEnabled = (adviceStatus == 1);
            // The no-event setter keeps a server refresh from calling the listener and sending an
            // update back.
            switchOff.setCheckedNoEvent(admissionEnabled);
        }
    }

    @Override
    public void updateAdvisorySettingState(BaseResponse baseResponse) {
        if (baseResponse.isResponseStatus()) {
            // This flips only on a successful response, so admissionEnabled keeps tracking the
            // server state. setCheckedNoEvent does not invoke the listener, so no second update is
            // sent.
            admissionEnabled = !admissionEnabled;
            switchOff.setCheckedNoEvent(admissionEnabled);
        } else {
            switchOff.setCheckedNoEvent(admissionEnabled);
        }
    }

    @Override
    public void updateNotifyCount(BaseResponse<NotifyCountEntity> baseResponse) {
        if (baseResponse.isResponseStatus()) {
            NotifyCountEntity.DataListBean entity = baseResponse.getResponseData().getDataList();

            // Missing or non-numeric counts become 0. For example, clinic 60 plus operation 50
            // gives 110, which is shown as "99+".
            int reservationCount = ConvertUtils.toInt(entity.getClinicCount(), 0) + ConvertUtils.toInt(entity.getOperationCount(), 0);
            if (reservationCount > 0) {
                itMenuReservation.showTextBadge(String.valueOf(reservationCount > 99 ? "99+" : reservationCount));
            } else {
                itMenuReservation.hiddenBadge();
            }

            int messageCount = ConvertUtils.toInt(entity.getMessageCount(), 0);
            if (messageCount > 0) {
                itMenuSysMsg.showTextBadge(ConvertUtils.toStringOrEmpty(messageCount > 99 ? "99+" : messageCount));
            } else {
                itMenuSysMsg.hiddenBadge();
            }

            int advisoryCount = ConvertUtils.toInt(entity.getChatCount(), 0);
            if (advisoryCount > 0) {
                // Counts up to 99 get a suffix appended. Larger counts show "99+" without it.
                itMenuAdvisory.showTextBadge(ConvertUtils.toStringOrEmpty(advisoryCount > 99 ? "99+" : advisoryCount + "人"));
            } else {
                itMenuAdvisory.hiddenBadge();
            }
        }
    }

    private void loadAuthRevise() {
        AccountService service = (AccountService) router.getService(AccountService.class.getName());
        if (null != service) {
            service.getAuthRevise(userId, new HttpCallback<Integer>(){
               @Override
               public void onSuccess(Integer o) {
                   updateAuthIconState(o);
               }
               public void updateAuthIconState(Integer status) {
                   // A nonzero status shows the completion icon and stores false under
                   // "is_Apply_Updating". A status of 0 shows the label icon and stores true.
                   if (0 != status) {
                               ivSelected.setImageResource(R.drawable.auth_completion_button);
                               PreferenceUtils.put("is_Apply_Updating",false);
                           } else {
                               ivSelected.setImageResource(R.drawable.home_label);PreferenceUtils.put("is_Apply_Updating",true);
                           }
               }
            });
        }
    }

    public void updateAuthIcon() {
        // This branch catches both -1 and a rejected first review before the later checks. As a
        // result, the rejected branch further down only changes the outcome through the V2
        // rejection.
        if (new UserControl().getAuthState() == -1 || CertificationUtils.isReviewRejected()) {
            ivSelected.setImageResource(R.drawable.home_certification_button);
        }  else if (CertificationUtils.isV2PendingReview() || CertificationUtils.isPendingReview()) {//待审核
            ivSelected.setImageResource(R.drawable.home_label);
        } else if (CertificationUtils.isAuthPassed()) {
            ivSelected.setImageResource(R.drawable.auth_completion_button);
        } else if (CertificationUtils.isReviewRejected() || CertificationUtils.isV2ReviewRejected()) {//审核未通过
            ivSelected.setImageResource(R.drawable.home_certification_button);
        } else {
            ivSelected.setImageResource(R.drawable.home_identity_certificate);
            // ivHeadV is made visible only in this fallback branch and is never hidden in this
            // class.
            ivHeadV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWaitLoading() {
        super.showWaitLoading();
        showWaitDialog();
    }

    @Override
    public void hideWaitLoading() {
        super.hideWaitLoading();
        hideWaitDialog();
    }

    // Static bodies that the hand-woven closures of this class call.
    static void onClickStopAdmissionsTracked(HomePageFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickStopAdmissions();
    }
    static void openDiagnosisInfo(HomePageFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.gotoReservation();
    }
    static void openDiagnosisReport(HomePageFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.gotoDiagnosisReport();
    }
    static void openNotifyCenter(HomePageFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.gotoNotifyActivity();
    }
    static void openV2AuthActivity(HomePageFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.goV2AuthPage();
    }
    static void showQrCode(HomePageFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickQrScan();
    }
    static void notifyAdvisoryResult(HomePageFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.gotoAdvisory();
    }
    static void onClickAdmissionsTracked(HomePageFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickAdmissions();
    }
    static void openAuthActivity(HomePageFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.goAuthPage();
    }
    static void showCalendarPermission(HomePageFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.gotoSchedule();
    }
}
