/*
 * Main screen that hosts the home, advisory and myself tabs in one container and switches between
 * them by hiding and showing fragments. init adds the fragments in a single transaction and reuses
 * any already registered under their tags. onInitView sets up the tab icons, EventBus and back-key
 * handling. onInitData selects the home tab and passes the launch intent to the consultation
 * service. The consultation and myself fragments come from router services that may be null; in
 * that case the tab has no fragment to show. The advisory badge is driven by IM observer callbacks
 * and by StringPair events.
 */
package cn.fendano.dt.modules.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.ResultCallBack;
import cn.taldanor.dt.basiclib.widget.MainFrameLayout;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.helper.ExitHelper;
import cn.taldanor.dt.componentservice.pair.StringPair;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.service.ConsultationService;
import cn.taldanor.dt.componentservice.service.MyselfService;
import cn.fendano.dt.R;
import cn.fendano.dt.comm.update.UpdateManager;
import cn.fendano.dt.modules.main.home.HomePageFragment;
import cn.fendano.dt.utils.StateDrawableUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.widget.IconWithTextLayout;
import com.luojilab.component.componentlib.router.Router;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity implements ResultCallBack, InteractInterface
{
    @BindView(R.id.fragment_container)
    MainFrameLayout fragmentContainer;
    @BindView(R.id.it_tab_home)
    IconWithTextLayout itTabHome;
    @BindView(R.id.iv_add_cancel)
    ImageView ivCloseAdd;
    @BindView(R.id.ll_add_schedule_container)
    LinearLayout scheduleContainer;@BindView(R.id.ll_add_case_container)
    LinearLayout caseContainer;
    @BindView(R.id.pop_publish_container)
    RelativeLayout publishContainer;
    /**
     * Assigned in init. selectTab uses it, so no tab can be selected before init has run.
     */
    private FragmentManager fragmentManager;
    private Fragment myselfFragment;
    private Fragment consultationFragment;
    @BindView(R.id.it_tab_myself)
    IconWithTextLayout itTabMyself;
    @BindView(R.id.it_tab_advisory)
    public IconWithTextLayout itTabAdvisory;

    private HomePageFragment homePageFragment;
    private ExitHelper keyEventHandler;
    /**
     * Both services stay null when the router returns no implementation, and every use below
     * checks for null first.
     */
    private ConsultationService consultationService = null;
    private MyselfService myselfService = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void setFitsSystemWindowsUI() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // One transaction adds every fragment, and none is hidden here, so the first selectTab
        // call is what leaves only one of them visible.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Looking up by tag first means fragments that the fragment manager has restored are
        // reused instead of being added a second time on top of the old ones.
        homePageFragment= (HomePageFragment)fragmentManager.findFragmentByTag(HomePageFragment.class.getName());
        if (homePageFragment == null) {
            homePageFragment = HomePageFragment.newInstance();
            ft.add(R.id.fragment_container, homePageFragment, HomePageFragment.class.getName());
        }

        Router router = Router.getInstance();

        consultationService = (ConsultationService) router.getService(ConsultationService.class.getName());
        if (consultationService != null) {
            consultationFragment = fragmentManager.findFragmentByTag("ConsultationFragment");
            if (consultationFragment == null) {
                consultationFragment = consultationService.getConsultationFragment();
                ft.add(R.id.fragment_container, consultationFragment, "ConsultationFragment");
            }
        }

        myselfService = (MyselfService) router.getService(MyselfService.class.getName());
        if (myselfService != null) {
            myselfFragment = fragmentManager.findFragmentByTag("MySelfFragment");
            if (myselfFragment == null) {
                myselfFragment = myselfService.getMyselfFragment();
                ft.add(R.id.fragment_container, myselfFragment, "MySelfFragment");
            }
        }

        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of the change being lost if the activity is later restored from that state.
        ft.commitAllowingStateLoss();
        // Paired with registerImObservers(false) in onDestroy.
        registerImObservers(true);
    }


    @Override
    protected void onInitView() {
        // This registration is undone in onDestroy. EventBus throws if the same subscriber is
        // registered twice, so this must run only once per instance.
        EventBus.getDefault().register(this);
        initTabIcons();
        keyEventHandler = new ExitHelper(this);
    }

    @Override
    protected void onInitData() {
        // Tab 0 is selected first, so parseIntent's callback can then switch to the consultation
        // tab and override it.
        main();
        LogUtils.debug("MainActivity", "MainActivity.onInitData--");
        parseIntent(getIntent());
        UpdateManager updateManager = new UpdateManager(this);
        updateManager.getNewestVersion();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerImObservers(false);
        EventBus.getDefault().unregister(this);
    }

    private void initTabIcons() {
        StateListDrawable homeSd = StateDrawableUtils.createStateDrawable(R.drawable.tab_bar_home_default,
                R.drawable.tab_bar_home_selected
        );
        itTabHome.setIcon(homeSd);
        itTabHome.setTitle(R.string.tabbar_home);

        StateListDrawable advisorySd = StateDrawableUtils.createStateDrawable(R.drawable.tab_bar_consult_default,
                R.drawable.tab_bar_consult_selected
        );
        itTabAdvisory.setIcon(advisorySd);
        itTabAdvisory.setTitle(R.string.tabbar_advisory);

        StateListDrawable myselfSd = StateDrawableUtils.createStateDrawable(R.drawable.tab_bar_personal_default,
                R.drawable.tab_bar_personal_selected
        );
        itTabMyself.setIcon(myselfSd);
        itTabMyself.setTitle(R.string.tabbar_myself);
    }

    /**
     * Hides all three fragments and shows the requested one in a single transaction. Any index
     * other than 1 or 2 falls back to home, so selectTab(7) behaves like selectTab(0). The tab
     * highlight is updated through updateTabState.
     */
    public void selectTab(int tabIndex) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideAllFragments(ft);
        switch (tabIndex) {
            case 0:
                showHomeFragment(ft);
                break;
            case 1:
                showConsultationFragment(ft);
                break;
            case 2:
                showMyselfFragment(ft);
                break;
            default:
                showHomeFragment(ft);
                break;
        }
        ft.commitAllowingStateLoss();
    }

    private void hideAllFragments(FragmentTransaction ft) {
        if (homePageFragment != null) {
            ft.hide(homePageFragment);
        }
        if (consultationFragment != null) {
            ft.hide(consultationFragment);
        }
        if (myselfFragment != null) {
            ft.hide(myselfFragment);
        }
    }

    private void showHomeFragment(FragmentTransaction ft) {
        if (homePageFragment != null) {
            ft.show(homePageFragment);
        }
        updateTabState(0);
    }

    /**
     * manualLoginIm is called every time this tab is selected, not only the first time.
     */
    private void showConsultationFragment(FragmentTransaction ft) {
        if (consultationService != null) {
            consultationService.manualLoginIm(this);
        }
        if (consultationFragment != null) {
            ft.show(consultationFragment);
        }
        updateTabState(1);
    }

    private void showMyselfFragment(FragmentTransaction ft) {
        if (myselfFragment != null) {
            ft.show(myselfFragment);
        }
        updateTabState(2);
    }

    /**
     * Clears all three tab highlights and then sets one, so only one tab looks selected. An
     * unknown index highlights home, which matches the fallback in selectTab.
     */
    private void updateTabState(int tabIndex) {
        resetTabState();
        switch (tabIndex) {
            case 0:
                itTabHome.setTabSelected(true);
                break;
            case 1:
                itTabAdvisory.setTabSelected(true);
                break;
            case 2:
                itTabMyself.setTabSelected(true);
                break;
            default:
                itTabHome.setTabSelected(true);
                break;
        }
    }

    private void resetTabState() {
        itTabHome.setTabSelected(false);
        itTabAdvisory.setTabSelected(false);
        itTabMyself.setTabSelected(false);
    }


    @ClickTrack(actionId = "14", desc = "tab-首页")
    @OnClick(R.id.it_tab_home)
    public void main() {
        selectTab(0);
    }

    @ClickTrack(actionId = "62", ao = 75, desc = "tab-问诊")
    @OnClick(R.id.it_tab_advisory)
    public void advisory() {
        // Unlike the other tabs, a tap here may not switch tabs, because the status check can open
        // the settings screen instead.
        checkAdviceStatusAndSwitch();
    }

    // -1 means the advisory settings have not been made yet
    private void checkAdviceStatusAndSwitch() {
        // For example, a stored value of -1 opens the advisory settings screen and leaves the
        // current tab showing, while any other value, such as 0 or 1, switches to tab 1.
        int adviceStatus = PreferenceUtils.getInt("advice_Status");
        LogUtils.warn("MainActivity", "advisory.adviceStatus==" + adviceStatus);
        if (adviceStatus == -1) {
            ActivityRouter.openAdvisorySetting(this);
        } else {
            selectTab(1);
        }
    }

    @ClickTrack(actionId = "101", ao = 76, desc = "tab-我的")
    @OnClick(R.id.it_tab_myself)
    public void myself() {
        selectTab(2);
    }

    @Override
    public void getResult(String... args) {
        // Any result delivered through ResultCallBack reruns the status check, so once the stored
        // status is no longer -1 the advisory tab opens. The args are not read.
        checkAdviceStatusAndSwitch();

    }

    @Override
    public Context getAuthorityContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press is passed to ExitHelper, not only the back key, and its return value
        // decides whether the event counts as handled.
        return keyEventHandler.handleBackKey(keyCode, event);
    }

    private void registerImObservers(boolean register) {
        if (consultationService != null) {
            // A new callback object is built on every call, for registering and for unregistering
            // alike. The bean passed to onSuccess is ignored; only the badge changes.
            consultationService.registerIMObservers(register, new HttpCallback<Object>() {
                @Override
                public void onSuccess(Object bean) {
                    LogUtils.debug("MainActivity", "onEvent: 收到新消息");
                    if (itTabAdvisory != null) {
                        //只显示小红点，不显示未读消息条数
                        itTabAdvisory.showCirclePointBadge();

                    }
                }

            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // 注意：onNewIntent不会自动调用setIntent函数，导致getIntent还是返回的οnCreate时赋的值。
        parseIntent(intent);
        LogUtils.debug("MainActivity", "MainActivity.onNewIntent--");
    }

    private void parseIntent(Intent intent) {
        if (consultationService != null) {
            // A successful parse switches straight to tab 1, skipping the advice status check that
            // a tab tap goes through.
            consultationService.onParseIntent(this, intent, new HttpCallback<Object>() {
                @Override
                public void onSuccess(Object bean) {
                    selectTab(1);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the consultation fragment, whatever the requestCode is.
        if (consultationFragment != null) {

            consultationFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void consultationEventBus(StringPair stringPair) {
        LogUtils.warn("MainActivity", "consultationEventBus收到消息--->isReceivedRead=" + stringPair.getFirst() + "    isReplyRead=" + stringPair.getSecond());
        // The badge is hidden only when neither value is "0". For example, ("1","1") hides it,
        // while ("1","0") or ("0","1") shows the dot.
        if (!"0".equals(stringPair.getSecond()) && !"0".equals(stringPair.getFirst())) {
            if (itTabAdvisory != null) {
                itTabAdvisory.hiddenBadge();
            }
        } else {
            if (itTabAdvisory != null) {
                itTabAdvisory.showCirclePointBadge();

            }
        }
    }

    // Static bodies that the hand-woven closures of this class call.
    static void runAdvisoryTab(MainActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Each static helper calls the matching instance tab handler on target, so the
        // click-tracking closures can run that handler's body.
        target.advisory();
    }
    static void runMyselfTab(MainActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.myself();
    }
    static void runHomeTab(MainActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.main();
    }
}
