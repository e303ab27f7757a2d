/*
 * Runs the consultation home screen: a title bar with search and settings actions above a
 * three-page pager of ConsultationFragment lists (indices 0, 1 and 2). Every page reports its
 * counts through the single receiveResultListener, which rewrites all three tab titles, toggles
 * the unread dots and posts the read flags on EventBus. While the fragment is shown it subscribes
 * to NIM incoming messages. A qualifying message shows a delayed banner, plays an alert if the
 * screen is in the foreground and reloads the current tab. A 30-second timer throttles this, so
 * messages inside that window cause at most one extra reload when it ends. Hiding, showing,
 * pausing and resuming switch NIM's chatting-account setting and the isForeground flag that gates
 * the alert.
 */
package cn.taldanor.dt.consultation.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basicres.base.BaseFragment;
import cn.taldanor.dt.basicres.widget.tab.AutoSlidingTabLayout;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.pair.StringPair;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.entity.ItemConsultationEntity;
import cn.bingoogolapple.titlebar.BGATitleBar;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.h.LogUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConsultationHomeFragment extends BaseFragment {


    /**
     * Set by onActivityResult and by becoming visible, and cleared by onPause and by hiding; the
     * delayed alert runnable reads it when it fires, not when the message arrives.
     */
    private boolean isForeground = false;
    private boolean isNewMsgDelaying = false;   // 是否有新消息提醒
    private boolean hasPendingRefresh = false;  // 是否有新消息出现,但是警报倒计时,尚未刷新
    @BindView(R.id.sl_order)
    AutoSlidingTabLayout mTabLayout;
    @BindView(R.id.vp_container)
    ViewPager mVpContainer;
    /**
     * Index order matches the page order in fragments; receiveResultListener overwrites all three
     * entries with the server counts.
     */
    private String[] tabTitles = new String[]{"待接诊\n(0)", "待回复\n(0)", "全部\n(0)"};
    /**
     * List position equals tab position, so getCurrentTab() and the select callbacks index
     * straight into it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.ll_new_msg)
    LinearLayout llNewMsg;
    /**
     * Session of the most recent qualifying or non-qualifying message; it stays null until the
     * first message arrives, and the banner click opens it.
     */
    private String sessionId;

    public static ConsultationHomeFragment newInstance() {

        Bundle args = new Bundle();

        ConsultationHomeFragment fragment = new ConsultationHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consultation_fragment_home_consultation;
    }

    /**
     * Sets up the title bar so the left action opens search and the right action opens settings,
     * then builds the tabs.
     */
    @Override
    protected void initView(View view) {
        BGATitleBar bgaTitleBar = (BGATitleBar) view.findViewById(R.id.consultation_titlebar);
        bgaTitleBar.setTitleText(R.string.consultation_title);
        bgaTitleBar.setRightText(R.string.setting);
        bgaTitleBar.getTitleCtv().setTextColor(getResources().getColor(R.color.color_ffffff));
        bgaTitleBar.getRightCtv().setTextColor(getResources().getColor(R.color.color_ffffff));

        bgaTitleBar.setLeftDrawable(R.drawable.consultation_search);
        bgaTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                //搜索
                clickSearch();

            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                //咨询设置
                clickSetting();

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
        initTabs();
    }

    /**
     * Each call appends three more pages to fragments, so it must run only once per view.
     */
    private void initTabs() {
        final ConsultationFragment fragment0 = ConsultationFragment.newInstance(0);
        ConsultationFragment fragment1 = ConsultationFragment.newInstance(1);
        ConsultationFragment fragment2 = ConsultationFragment.newInstance(2);
        // All pages share one listener, so whichever page loads last decides the counts shown on
        // every tab.
        fragment0.setReceiveResultListener(receiveResultListener);
        fragment1.setReceiveResultListener(receiveResultListener);
        fragment2.setReceiveResultListener(receiveResultListener);
        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);
        mTabLayout.setViewPager(mVpContainer, tabTitles, getActivity(), fragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selection only reaches the click-tracked hooks; the data reload for a newly
                // shown page happens in onPageSelected.
                switch (position) {
                    case 0:
                        clickReceivedTab();
                        break;
                    case 1:
                        clickReplyTab();
                        break;
                    case 2:
                        clickAllTab();
                        break;
                }
            }

            // Tapping the tab that is already selected reloads that page.
            @Override
            public void onTabReselect(int position) {
                Fragment fragment = fragments.get(position);
                if (fragment instanceof ConsultationFragment) {
                    ((ConsultationFragment)fragment).loadData();
                }
                Log.i("ConsultationHome", "onTabReselect: " + position);
            }
        });
        // Swiping or tapping to another page reloads it, so a page refreshes each time it becomes
        // visible.
        mTabLayout.setOnPageSelectListener(new AutoSlidingTabLayout.OnPageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment fragment = fragments.get(position);
                if (fragment instanceof ConsultationFragment) {
                    ((ConsultationFragment)fragment).loadData();
                }
                Log.i("ConsultationHome", "onPageSelected: " + position);

            }

        });
    }

    @OnClick(R.id.ll_new_msg)
    public void clickNewMsg() {
        // Uses sessionId from the latest received message.
        NimUIKit.startP2PSession(getActivity(), sessionId);
    }


    IReceiveResult receiveResultListener = new IReceiveResult() {
        @Override
        public void result(int position, ItemConsultationEntity entity) {
            Log.i("ConsultationHome", "result: position" + position);
            String allCount = entity.getAllCount();
            String receiveCount = entity.getReceiveCount();
            String replyCount = entity.getReplyCount();
            tabTitles[0] = "待接诊\n(" + receiveCount + ")";
            tabTitles[1] = "待回复\n(" + replyCount + ")";
            tabTitles[2] = "全部\n(" + allCount + ")";
            mTabLayout.getTitleView(0).setText(tabTitles[0]);
            mTabLayout.getTitleView(1).setText(tabTitles[1]);
            mTabLayout.getTitleView(2).setText(tabTitles[2]);
            String isReceiveRead = entity.getIsReceiveRead();
            String isReplyRead = entity.getIsReplyRead();
            // The dot shows only when the flag is exactly "0"; any other value, including null,
            // hides it.
            if ("0".equals(isReceiveRead)) {
                mTabLayout.showDot(0);
            } else {
                mTabLayout.hideDot(0);
            }

            if ("0".equals(isReplyRead)) {
                mTabLayout.showDot(1);
            } else {
                mTabLayout.hideDot(1);
            }
            // Receive flag first and reply flag second, for any subscriber of the default bus.
            EventBus.getDefault().post(new StringPair(isReceiveRead, isReplyRead));
        }
    };

    public interface IReceiveResult {
        void result(int position, ItemConsultationEntity entity);
    }

    @ClickTrack(actionId = "165", desc = "问诊页面-待接诊按钮点击", triggerType = Event.CLICK)
    private void clickReceivedTab() {

    }

    @ClickTrack(actionId = "166", desc = "问诊页面-待回复按钮点击", triggerType = Event.CLICK)
    private void clickReplyTab() {

    }


    @ClickTrack(actionId = "167", desc = "问诊页面-全部按钮点击", triggerType = Event.CLICK)
    private void clickAllTab() {

    }

    @ClickTrack(actionId = "168", desc = "问诊页面-搜索按钮点击", triggerType = Event.CLICK)
    private void clickSearch() {
        ActivityRouter.openSearchConsultation(getActivity());
    }

    @ClickTrack(actionId = "63", desc = "问诊设置", triggerType = Event.CLICK)
    private void clickSetting() {

        // Casts the context, so this assumes the fragment is attached to an Activity.
        ActivityRouter.openAdvisorySetting((Activity) getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Marks the screen as foreground so that the following onResume turns NIM notifications
        // off again.
        super.onActivityResult(requestCode, resultCode, data);
        isForeground = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only suppresses notifications when isForeground was set first; onPause has already
        // cleared it, so a plain pause and resume leaves them on.
        if (isForeground) {
            LogUtils.debug("ConsultationHome", "消息提醒关闭ConsulationFragment onResume..................");

            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);   //关闭消息提醒
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        LogUtils.debug("ConsultationHome", "消息提醒打开ConsulationFragment onPause..................");

        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);  //打开消息提醒
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isForeground = true;
            observeMessages(true);
            LogUtils.info("ConsultationHome", "消息提醒关闭ConsulationFragment !hidden..................");

            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);   //关闭消息提醒
        } else {
            isForeground = false;
            observeMessages(false);
            LogUtils.info("ConsultationHome", "消息提醒打开ConsulationFragment hidden..................");

            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);  //打开消息提醒
        }
    }

    private void observeMessages(boolean enable) {
        // Registers or unregisters the same messageObserver instance, which keeps the on and off
        // calls paired.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, enable);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so no message callback reaches a destroyed
        // fragment.
        observeMessages(false);
        super.onDestroy();
    }

    Observer<List<IMMessage>> messageObserver = new Observer() {
        @Override
        public void onEvent(Object messages) {
            //处理收到的新消息
            this.handleNewMessages((List) messages);
        }

        public void handleNewMessages(List<IMMessage> list) {
            LogUtils.info("ConsultationHome", "onEvent: 收到新消息");
            // Only the first message of a batch is checked and used for sessionId.
            IMMessage imMessage = list.get(0);
            sessionId = imMessage.getSessionId();
            //仅在发送方账号不含"2_"时提醒并刷新
            if (!imMessage.getFromAccount().contains("2_")) {
                // For example, message A at 0s starts the 30s window and shows the banner and
                // refresh at 3s; message B at 10s only sets hasPendingRefresh, and the reload
                // happens at 30s when the timer finishes.
                if (!isNewMsgDelaying) {
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.info("ConsultationHome", "onEvent: 延迟了3S显示横幅、刷新列表");
                            // Each view is null-checked because the views may have been unbound
                            // during the 3-second delay.
                            if (isForeground) {
                                LogUtils.info("ConsultationHome", "铃声并震动");
                                playNewMessageAlert();  //铃声并震动
                            }
                            if (llNewMsg != null) {
                                llNewMsg.setVisibility(View.VISIBLE);   //新消息横幅提醒
                            }
                            if (mTabLayout != null) {
                                ((ConsultationFragment) fragments.get(mTabLayout.getCurrentTab())).loadData();
                            }
                        }
                    }, 3000);  //横幅倒计时3秒
                    // Started together with the flag, so later messages in the next 30 seconds
                    // take the else branch.
                    newMsgTimer.start();  //倒计时30S
                    isNewMsgDelaying = true;
                } else {
                    hasPendingRefresh = true;
                }

                //横幅6秒倒计时
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (llNewMsg != null) {
                            llNewMsg.setVisibility(View.GONE);
                        }
                    }
                }, 6000);


            }
        }
    };

    //新消息提醒倒计时30S,期间只刷新一次
    CountDownTimer newMsgTimer = new CountDownTimer(30000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Reopens the window for the next message and performs at most one deferred reload of
            // the current tab.
            isNewMsgDelaying = false;
            if (hasPendingRefresh && mTabLayout != null) {
                ((ConsultationFragment) fragments.get(mTabLayout.getCurrentTab())).loadData();
                hasPendingRefresh = false;
            }
        }
    };

    //消息提醒(响铃、震动)
    private void playNewMessageAlert() {
        //响铃
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        RingtoneManager.getRingtone(mContext.getApplicationContext(), notification).play();
        //震动
        Vibrator vibrator = ((Vibrator) mContext.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE));
        long[] pattern = {100, 400, 100, 400};
        if (vibrator != null) {
            vibrator.vibrate(pattern, -1);
        }
    }

    // Static bodies that the hand-woven closures of this class call.
    static void allTabClickAdvice(ConsultationHomeFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        // Each static method forwards to the matching private member of the given instance; the
        // JoinPoint argument is ignored.
        target.clickAllTab();
    }
    static void receivedTabClickAdvice(ConsultationHomeFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickReceivedTab();
    }
    static void initTabsAdvice(ConsultationHomeFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.initTabs();
    }
    static void observeMessagesAdvice(ConsultationHomeFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        // Always enables the subscription; disabling goes through observeMessages(false) directly.
        target.observeMessages(true);
    }
    static void playNewMessageAlertAdvice(ConsultationHomeFragment target, org.aspectj.lang.JoinPoint joinPoint) {
        target.playNewMessageAlert();
    }
}
