/*
 * Hosts the login screen: a two-tab area with the mobile fragment at index 0 and the account
 * fragment at index 1, plus WeChat login, registration, forgot-password, help and guest entry.
 * start packs the authority, tab index and optional CustomIntent into extras.
 * onBeforeSetContentLayout reads them before any view exists, onInitView builds the tabs and
 * buttons, and onInitData attaches the WeChat presenter and applies any prefill after the first
 * layout. Presenter results come back through the LoginContract.View methods, which show toasts,
 * drive the loading dialog and report success to the registered login callback. Touches pass
 * through an AppEditorDelegate that asks the current fragment which inputs and views affect
 * keyboard hiding.
 */
package com.daldaro.basefeature.modules.loginregister.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.AppEditorDelegate;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.KeyBoardManager;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.CenteredImageSpan;
import com.daldaro.basefeature.common.widget.StretchScrollView;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;
import com.daldaro.basefeature.modules.authenticate.dialogs.HelpDialog;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.login.account.LoginByAccountFragment;
import com.daldaro.basefeature.modules.loginregister.login.mobile.LoginByMobileFragment;
import com.daldaro.basefeature.modules.loginregister.widget.TwoTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 登录主页，包括手机号登录和账号登录
 *
 */
public class LoginMainActivity extends BaseActivity implements View.OnClickListener, AppEditorDelegate.AppEditorCallback, SubmitView.OnSubmitListener, LoginContract.View, LoginByAccountFragment.OnFragmentInteractionListener, LoginByMobileFragment.OnFragmentInteractionListener {
    private SubmitView entryButton;
    private SubmitView wechatButton;
    private TwoTabLayout tabLayout;
    /**
     * Null when the caller passed none; passed unchanged to every navigation call and to the login
     * callback.
     */
    private ExecuteAuthority authority;
    /**
     * Starting tab from the extras, defaulting to 0 when absent.
     */
    private int tabIndex;
    /**
     * Optional prefill request; only its MobileIntent and MailIntent subtypes are acted on.
     */
    private CustomIntent customIntent;
    private WeChatLoginPresenter2 presenter;
    private StretchScrollView scrollView;
    /**
     * Created on first use by getHelpDialog, so the permission forwarding and the help link share
     * one instance.
     */
    private HelpDialog helpDialog;

    /**
     * @param context 上下文
     * @param authority 未登录权限
     * @param tabIndex 切换到哪个tab的索引，0为手机号登录，1为账号登录
     * @param isStartActivity 是否新启动一个activity
     */
    public static void start(@NonNull Context context, @Nullable ExecuteAuthority authority, @IntRange(from = 0, to = 1) int tabIndex, boolean isStartActivity) {
        // Same as the five-argument overload with no prefill request.
        start(context, authority, tabIndex, isStartActivity, null);
    }

    public static void start(@NonNull Context context, @Nullable ExecuteAuthority authority, @IntRange(from = 0, to = 1) int tabIndex, boolean isStartActivity, @Nullable CustomIntent customIntent) {
        CommonUtils.requireNonNull(context, "context == null");
        Intent intent = new Intent(context, LoginMainActivity.class);
        Bundle bundle = new Bundle();
        if (authority != null)
            bundle.putParcelable("excute_authority_v2", authority);
        // Checked before startActivity, so an index other than 0 or 1 throws and nothing is
        // launched.
        if (tabIndex < 0 || tabIndex > 1)
            throw new IndexOutOfBoundsException("argument tabIndex value must be one of 0 or 1");
        bundle.putInt("tabIndex", tabIndex);

        if (customIntent != null)
            bundle.putSerializable("customIntent", customIntent);

        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such
        // as the application context, which Android otherwise rejects.
        if (isStartActivity)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Runs before the layout is set, so authority, tabIndex and customIntent are ready when
        // onInitView and onInitData read them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            authority = bundle.getParcelable("excute_authority_v2");
            // Registers this activity class with the authority; onNewIntent does the same when new
            // extras arrive.
            if (authority != null)
                authority.addActivity(getClass());
            tabIndex = bundle.getInt("tabIndex", 0);

            // A missing key yields null here, and the prefill branches then do nothing.
            customIntent = (CustomIntent)bundle.getSerializable("customIntent");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bf_login_main_v4;
    }

    @Override
    protected void onInitView() {
        scrollView = (StretchScrollView) findViewById(R.id.scroll_view);

        TextView btnRegister = (TextView) findViewById(R.id.tv_register);
        btnRegister.setOnClickListener(this);

        final TextView tvForget = (TextView) findViewById(R.id.tv_forget_pwd);
        tvForget.setOnClickListener(this);

        TextView tvEncounterProblem = (TextView) findViewById(R.id.tv_encounter_problem);
        tvEncounterProblem.setOnClickListener(this);

        TextView tvLookCasual = (TextView) findViewById(R.id.tv_look_casual);
        tvLookCasual.setOnClickListener(this);
        // The guest entry is hidden on the TOC site, leaving enterAsGuest unreachable there.
        if (SiteUtil.isTocSite()) {
            tvLookCasual.setVisibility(View.GONE);
        }

        tabLayout = (TwoTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabSpaceEqual(true);
        tabLayout.setIndicatorEnable(true);
        // Sizes from AutoUtils are percentages of the screen, so the indicator and padding scale
        // with the device.
        tabLayout.setDividerWidth(72);
        tabLayout.setDividerColor(0xFFFF00);
        tabLayout.setTabPadding(0, com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(40), 0, 0);
        tabLayout.setIndicatorGravity(Gravity.BOTTOM);
        tabLayout.setIndicatorCornerRadius(100);
        tabLayout.setIndicatorWidth(com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(98));
        tabLayout.setIndicatorHeight(com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(10));
        tabLayout.setTextBold(true);

        ArrayList<TwoTabLayout.TabEntity> tabEntities = new ArrayList<>();
        // Tab titles and fragments must stay in the same order: index 0 is mobile login and index
        // 1 is account login, matching the tabIndex contract of start and the indexes used in
        // prefill.
        Collections.addAll(tabEntities, new TwoTabLayout.TabEntity(ViewUtils.getString(this, R.string.bf_login_by_mobile)), new TwoTabLayout.TabEntity(ViewUtils.getString(this, R.string.bf_login_by_account)));

        ArrayList<Fragment> fragments = new ArrayList<>();
        Collections.addAll(fragments, LoginByMobileFragment.newInstance(), LoginByAccountFragment.newInstance());
        // Fragments are placed into the R.id.frame container as tabs are selected.
        tabLayout.setTabData(tabEntities, this, R.id.frame, fragments);

        TwoTabLayout.OnTabSelectListener listener = new TwoTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The forgot-password link shows only on the account tab and is hidden on the
                // mobile tab.
                if (position == 0) {
                    if (tvForget.getVisibility() != View.GONE) {
                        tvForget.setVisibility(View.GONE);
                    }
                } else if (position == 1) {
                    if (tvForget.getVisibility() != View.VISIBLE) {
                        tvForget.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        };
        tabLayout.setOnTabSelectListener(listener);
        tabLayout.setCurrentTab(tabIndex);
        // Invoked directly so the forgot-password link matches the starting tab without waiting
        // for a selection event.
        listener.onTabSelect(tabIndex);

        entryButton = (SubmitView) findViewById(R.id.submit_entry_immediately);
        // Both buttons are made submittable up front, so a tap always reaches onSubmit; input
        // checks are left to the fragments.
        entryButton.setSubmittable(true);
        entryButton.setOnSubmitListener(this);

        wechatButton = (SubmitView) findViewById(R.id.submit_wechat);
        wechatButton.setSubmittable(true);
        wechatButton.setOnSubmitListener(this);

        // the first character is replaced by the WeChat icon
        SpannableString ss = new SpannableString("图 微信登录");
        Drawable drawable = ViewUtils.getDrawable(this, R.drawable.ic_bf_wechat);
        // The icon bounds are scaled percentage sizes, so the icon that replaces the first
        // character keeps its proportions across screens.
        drawable.setBounds(0, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(50), com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(41));
        CenteredImageSpan span = new CenteredImageSpan(drawable);
        ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(32), ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_01BA0C)), null);
        // Styling starts at index 2, skipping the icon at 0 and the space at 1, so only the label
        // text gets the 32-unit size and the green color resource.
        ss.setSpan(textAppearanceSpan, 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wechatButton.setText(ss);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            authority = bundle.getParcelable("excute_authority_v2");
            if (authority != null)
                authority.addActivity(getClass());
            tabIndex = bundle.getInt("tabIndex", 0);
            customIntent = (CustomIntent)bundle.getSerializable("customIntent");

            if (customIntent instanceof MobileIntent) {
                MobileIntent mobileIntent = (MobileIntent) customIntent;
                // The prefill only happens when prefill is true and account is non-empty. It selects
                // tab 0, and when proceed is set it also calls applyValidCodeState.
                if (mobileIntent.prefill && !TextUtils.isEmpty(mobileIntent.account)) {
                    tabLayout.setCurrentTab(0);
                    Fragment fragment = tabLayout.getCurrentFragment();
                    // The instanceof check means nothing is filled in if the current tab's
                    // fragment is not the expected type.
                    if (fragment instanceof LoginByMobileFragment) {
                        ((LoginByMobileFragment) fragment).setMobile(mobileIntent.account);
                        if (mobileIntent.proceed) {
                            ((LoginByMobileFragment) fragment).applyValidCodeState();
                        }
                    }
                }
            } else if (customIntent instanceof MailIntent) {
                MailIntent mailIntent = (MailIntent) customIntent;
                // The mail case mirrors the mobile case on tab 1; when proceed is set, focus moves to
                // the password input.
                if (mailIntent.prefill && !TextUtils.isEmpty(mailIntent.account)) {
                    tabLayout.setCurrentTab(1);
                    Fragment fragment = tabLayout.getCurrentFragment();
                    if (fragment instanceof LoginByAccountFragment) {
                        ((LoginByAccountFragment) fragment).setAccount(mailIntent.account);
                        if (mailIntent.proceed) {
                            ((LoginByAccountFragment) fragment).focusPasswordInput();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onInitData() {
        /// 微信登录
        presenter = new WeChatLoginPresenter2();
        // The presenter reports back through the LoginContract.View methods below.
        presenter.attachView(this);

        // Prefill waits for the first global layout so the tab fragments have their views before
        // setMobile or setAccount touches them.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the prefill run once; otherwise each relayout
                // would switch tabs again and overwrite what the user typed.
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (customIntent instanceof MobileIntent) {
                    MobileIntent mobileIntent = (MobileIntent) customIntent;
                    if (mobileIntent.prefill && !TextUtils.isEmpty(mobileIntent.account)) {
                        tabLayout.setCurrentTab(0);
                        Fragment fragment = tabLayout.getCurrentFragment();
                        if (fragment instanceof LoginByMobileFragment) {
                            ((LoginByMobileFragment) fragment).setMobile(mobileIntent.account);
                            if (mobileIntent.proceed) {
                                ((LoginByMobileFragment) fragment).applyValidCodeState();
                            }
                        }
                    }
                } else if (customIntent instanceof MailIntent) {
                    MailIntent mailIntent = (MailIntent) customIntent;
                    if (mailIntent.prefill && !TextUtils.isEmpty(mailIntent.account)) {
                        tabLayout.setCurrentTab(1);
                        Fragment fragment = tabLayout.getCurrentFragment();
                        if (fragment instanceof LoginByAccountFragment) {
                            ((LoginByAccountFragment) fragment).setAccount(mailIntent.account);
                            if (mailIntent.proceed) {
                                ((LoginByAccountFragment) fragment).focusPasswordInput();
                            }
                        }
                    }
                }

            }
        });

        KeyBoardManager keyBoardManager = new KeyBoardManager(this, scrollView);
        keyBoardManager.setStateListener(new KeyBoardManager.KeyBordStateListener() {
            @Override
            public void showKeyBoard() {
                int tabLayoutY = ViewUtils.getViewWindowY(tabLayout);
                int scrollViewY = ViewUtils.getViewWindowY(scrollView);
                // Scrolls the content child by the window distance between the tab layout and the
                // scroll view, e.g. a tab at y=600 and a scroll view at y=100 gives scrollTo(0,
                // 500), bringing the tabs to the top while the keyboard is up.
                scrollView.getChildAt(0).scrollTo(0, tabLayoutY - scrollViewY);
            }

            @Override
            public void hiddenKeyBoard() {
                int tabLayoutY = ViewUtils.getViewWindowY(tabLayout);
                int scrollViewY = ViewUtils.getViewWindowY(scrollView);
                // Uses the opposite difference, scrollViewY - tabLayoutY; when both tops sit at
                // 100 this is scrollTo(0, 0).
                scrollView.getChildAt(0).scrollTo(0, scrollViewY - tabLayoutY);
            }
        });
    }

    private void gotoRegisterPage() {
        // Passing null opens registration with no prefilled mobile number.
        ActivityNavigator.startRegisterByMobile(this, authority, null);
    }

    private void onForgotPasswordClick() {
        gotoFindPasswordPage();
    }

    @NonNull
    private HelpDialog getHelpDialog() {
        // Lazy creation, so a permission result can reach the dialog even before it has been
        // shown.
        if (helpDialog == null)
            helpDialog = new HelpDialog(this);
        return helpDialog;
    }

    private void showHelpDialog() {
        if (!getHelpDialog().isShowing())
            getHelpDialog().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The help dialog is given every permission result, whatever its request code.
        getHelpDialog().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void enterAsGuest() {
        // With no registered callback the guest link does nothing.
        LoginAndRegisterCallback callback = AuthCallbackRegistry.getLoginCallback();
        if (callback != null) {
            callback.onLogoutAuthority(this, authority);
        }
    }

    private void performMobileLogin() {
        // Login for both tabs is delegated to whichever fragment is current; a fragment that does
        // not implement OnLoginMainPageActionListener makes the button do nothing.
        Fragment currentFragment = tabLayout.getCurrentFragment();
        if (currentFragment instanceof OnLoginMainPageActionListener) {
            ((OnLoginMainPageActionListener) currentFragment).onLoginAction();
        }
    }

    private void performWeChatLogin() {
        final LoginAndRegisterCallback callback = AuthCallbackRegistry.getLoginCallback();
        // Without a callback, or when the callback reports that login is required, WeChat login
        // starts at once; otherwise it is queued through runAfterLogin.
        if (callback == null) {
            presenter.loginWithWeChat();
        } else {
            if (callback.isLoginRequired()) {
                presenter.loginWithWeChat();
            } else {
                callback.runAfterLogin(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loginWithWeChat();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids other than these four are ignored.
        int id = v.getId();
        if (id == R.id.tv_register) {
            gotoRegisterPage();
        } else if (id == R.id.tv_forget_pwd) {
            onForgotPasswordClick();
        } else if (id == R.id.tv_encounter_problem) {
            showHelpDialog();
        } else if (id == R.id.tv_look_casual) {
            enterAsGuest();
        }
    }

    @Override
    public void onSubmit(SubmitView submitView) {
        // Same id dispatch for the two SubmitViews registered in onInitView.
        int id = submitView.getId();
        if (id == R.id.submit_entry_immediately) {
            performMobileLogin();
        } else if (id == R.id.submit_wechat) {
            performWeChatLogin();
        }
    }

    @Override
    public void showLoading(final String msg) {
        // Wrapped in runOnUiThread so the presenter may call these loading methods from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(msg);
            }
        });
    }

    @Override
    public void updateLoadingMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateLoadingMessage(msg);
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void showLoginSuccessTip() {
        // Shows the success toast, then hands the original authority to the login callback if one
        // is registered.
        ToastUtils.show(ViewUtils.getString(LoginMainActivity.this, R.string.bf_login_success));

        LoginAndRegisterCallback callback = AuthCallbackRegistry.getLoginCallback();
        if (callback != null) {
            callback.onLoginAuthority(this, authority);
        }
    }

    @Override
    public void switchToLoginByAccountTab() {
        // Index 1 is the account tab; onTabSelect shows the forgot-password link for it.
        tabLayout.setCurrentTab(1);
    }

    @Override
    public void showInputForce(@Nullable EditText et) {
        // A null input is ignored rather than passed to the delegate.
        if (et != null)
            getEditorDelegate().showSoftInput(et);
    }

    @Override
    public void gotoRegisterByMobilePage(@Nullable String mobile) {
        // Unlike the register link, this forwards the mobile number so the registration screen can
        // be prefilled.
        ActivityNavigator.startRegisterByMobile(this, authority, mobile);
    }

    @Override
    public void gotoFindPasswordPage() {
        // The forgot-password link and this presenter call both lead to the same mobile-or-mail
        // entry screen.
        ActivityNavigator.startMobileOrMailEnter(this, authority);
    }

    @Override
    public void showWeChatAuthorizationCancelTip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginMainActivity.this, ViewUtils.getString(LoginMainActivity.this, R.string.auth_cancel), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showWeChatClientNotInstalledTip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginMainActivity.this, ViewUtils.getString(LoginMainActivity.this, R.string.weixin_client_not_exist), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showWeChatClientVersionTooLowTip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginMainActivity.this, ViewUtils.getString(LoginMainActivity.this, R.string.weixin_client_not_exist), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showWeChatAuthorizationErrorPrompt() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginMainActivity.this, ViewUtils.getString(LoginMainActivity.this, R.string.auth_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showWeChatLoginSuccessTip() {
        // Same flow as showLoginSuccessTip with the WeChat success text.
        ToastUtils.show(ViewUtils.getString(LoginMainActivity.this, R.string.wx_login_success));
        LoginAndRegisterCallback callback = AuthCallbackRegistry.getLoginCallback();
        if (callback != null) {
            callback.onLoginAuthority(this, authority);
        }
    }

    @Override
    public void bindAllinAccountWithWeChat(@NonNull String accessToken, @NonNull String openId) {
        // Passes the WeChat token and openId from the verify branch to the binding screen along
        // with the authority.
        ActivityNavigator.startWeiXinBind(this, accessToken, openId, authority);
    }

    private AppEditorDelegate editorDelegate;

    /**
     * Lazily created; this activity serves as both the host and the AppEditorCallback.
     */
    protected AppEditorDelegate getEditorDelegate() {
        if (editorDelegate == null)
            editorDelegate = new AppEditorDelegate(this, this);
        return editorDelegate;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the delegate first; it needs superDispatchTouchEvent to reach normal
        // dispatch, because calling dispatchTouchEvent would loop back here.
        return getEditorDelegate().dispatchTouchEvent(ev);
    }

    @Override
    public boolean superDispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Integer[] hideSoftByEditViewIds() {
        // No ids are given; the inputs come from hideSoftByEditViews instead.
        return new Integer[0];
    }

    @Override
    public EditText[] hideSoftByEditViews() {
        // The current fragment is asked on every call, so switching tabs changes which inputs
        // count.
        Fragment currentFragment = tabLayout.getCurrentFragment();
        if (currentFragment instanceof OnLoginMainPageActionListener) {
            return ((OnLoginMainPageActionListener)currentFragment).hideSoftByEditViews();
        }
        return new EditText[0];
    }

    @Override
    public View[] filterViewByIds() {
        List<View> views = new ArrayList<>();
        // Both submit buttons are always in the list, followed by any views the current fragment
        // adds.
        Collections.addAll(views, entryButton, wechatButton);
        Fragment currentFragment = tabLayout.getCurrentFragment();
        if (currentFragment instanceof OnLoginMainPageActionListener) {
            Collections.addAll(views, ((OnLoginMainPageActionListener)currentFragment).filterViewByIds());
        }
        return views.toArray(new View[views.size()]);
    }
}
