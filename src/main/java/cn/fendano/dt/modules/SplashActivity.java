/*
 * Acts as the launch screen: it goes full screen, starts analytics with the install channel, loads
 * role privileges and user info, starts InitCommonDataService, then runs a chain of permission
 * requests before routing onward. Storage is asked first, then phone state, then location, and
 * every outcome of the location step leads to navigateOnLaunch. A refusal of storage or phone
 * state sets delayElapsed after a short delay, and the next onResume restarts the chain from
 * storage. Routing goes to MainActivity for a notification intent, otherwise to the guide on first
 * install or to the main/offline route, and the splash closes itself once the target is reached.
 */
package cn.fendano.dt.modules;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.basicres.base.AppGlobals;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.entity.LoginUserEntity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.PermissionHelper;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.service.AccountService;
import cn.taldanor.dt.componentservice.service.ConsultationService;
import cn.fendano.dt.modules.main.MainActivity;
import cn.fendano.dt.utils.PublicIpFetcher;
import cn.fendano.dt.utils.service.InitCommonDataService;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.daldaro.aspectlibrary.authority.init.PrivManagerTocuredt;
import com.daldaro.aspectlibrary.config.CommonData;
import com.daldaro.commlibrary.ChannelUtils;
import com.daldaro.commlibrary.location.LocationHelper;
import com.daldaro.commlibrary.location.LocationUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.tinkerlib.TinkerPatchManager;
import com.luojilab.component.componentlib.router.Router;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎界面
 */

public class SplashActivity extends BaseActivity {
    /**
     * Singleton from LocationUtils.getInstance, kept in a field so onDestroy can stop the location
     * updates started in the permission chain.
     */
    private LocationUtils locationHelper;
    /**
     * Fallback passed to ChannelUtils.getChannel; onInitView replaces it with the result, which
     * also tags the analytics session.
     */
    private String channel = "tencent";
    /**
     * Set 300 ms after the storage or phone-state permission is refused; onResume consumes it to
     * ask again, e.g. after the user returns from system settings. A resume within those 300 ms
     * finds it still false and does not ask again.
     */
    private boolean delayElapsed;
    Router router = Router.getInstance();

    /**
     * Looked up in onInitView; null if the router has no ConsultationService, in which case
     * initUserAndAuthority skips it.
     */
    private ConsultationService consultationService = null;


    @Override
    protected void onBeforeSetContentLayout() {

        super.onBeforeSetContentLayout();
        // Android requires requestWindowFeature before any content is added to the window, so the
        // no-title and full-screen setup sits in this hook that runs before the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PreferenceUtils.remove("_amChannel");
    }

    @Override

    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }


    @Override
    protected void onInitView() {
        consultationService = (ConsultationService) router.getService(ConsultationService.class.getName());
        channel = ChannelUtils.getChannel(SplashActivity.this, channel);
        LogUtils.info("SplashActivity", "app渠道号为==" + channel);
        MobclickAgent.UMAnalyticsConfig uMengStartConfig =
                new MobclickAgent.UMAnalyticsConfig(this, AppConfig.getAnalyticsKey(), channel);
        MobclickAgent.startWithConfigure(uMengStartConfig);
        MobclickAgent.setCatchUncaughtExceptions(false);
        locationHelper = LocationUtils.getInstance(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 权限被拒后回到页面时重新申请
        if (delayElapsed) {
            requestPermissions();
            delayElapsed = false;
        }
    }

    @Override
    protected void onInitData() {
        // Navigation is driven by the permission chain started here; this method does not wait for
        // the user-info callback.
        initUserAndAuthority();
        startService(new Intent(getApplication(), InitCommonDataService.class));
        requestPermissions();
        PublicIpFetcher.fetchPublicIp();
    }

    /**
     * Each step's grant callback starts the next request, so the order storage, phone state,
     * location is fixed; the location step uses requestPermissionsWithRetry on a fresh helper.
     */
    private void requestPermissions() {
        final PermissionHelper permissionHelper = new PermissionHelper();
        permissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void selectNoRemindPermission() {
                super.selectNoRemindPermission();
                scheduleSplashDelay();
            }

            @Override
            public void hasPermission() {
                super.hasPermission();
                // Phone state is requested only after storage is granted; refusing it takes the
                // same delayed-retry path as refusing storage.
                permissionHelper.requestPermissions(SplashActivity.this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void noPermission() {
                        super.noPermission();
                        scheduleSplashDelay();
                    }

                    @Override
                    public void selectNoRemindPermission() {
                        super.selectNoRemindPermission();
                        scheduleSplashDelay();
                    }

                    @Override
                    public void hasPermission() {
                        super.hasPermission();
                        // Fine and coarse location are requested together; unlike the earlier
                        // steps, refusing them does not hold up startup, and the app moves on
                        // without a position.
                        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                        PermissionHelper permissionHelper1 = new PermissionHelper();
                        permissionHelper1.requestPermissionsWithRetry(SplashActivity.this, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void selectNoRemindPermission() {
                                super.selectNoRemindPermission();
                                LogUtils.info("SplashActivity", "selectNoRemindPermission");
                                navigateOnLaunch();
                            }

                            @Override
                            public void noPermission() {
                                super.noPermission();
                                LogUtils.info("SplashActivity", "noPermission");
                                navigateOnLaunch();
                            }

                            @Override
                            public void hasPermission() {
                                super.hasPermission();
                                // Location results arrive later through these callbacks;
                                // navigateOnLaunch below runs without waiting for a fix, so
                                // CommonData may not yet hold this launch's coordinates when the
                                // next screen opens.
                                locationHelper.startLocation(new LocationHelper() {
                                    @Override
                                    public void updateLocation(Location location ) {
                                        LogUtils.info("SplashActivity", "UpdateLocation.经度=" + location.getLatitude());
                                        LogUtils.info("SplashActivity", "UpdateLocation.纬度=" + location.getLongitude());
                                        String address = LocationUtils.getAddress(AppGlobals.context,location.getLatitude(),location.getLongitude());
                                        LogUtils.info("SplashActivity", "UpdateLocation.位置=" + address);
                                        // Latitude, longitude and the geocoded address go into
                                        // static CommonData fields, where other code can read
                                        // them.
                                        CommonData.LATITUDE = location.getLatitude();
                                        CommonData.LONGITUDE = location.getLongitude();
                                        CommonData.ADDRESS = address;
                                    }

                                    @Override
                                    public void updateStatus(String status, int resIcon, Bundle extras) {

                                    }

                                    @Override
                                    public void updateLastLocation(Location location) {
                                        LogUtils.info("SplashActivity", "UpdateLastLocation.经度=" + location.getLatitude());
                                        LogUtils.info("SplashActivity", "UpdateLastLocation.纬度=" + location.getLongitude());
                                        String address = LocationUtils.getAddress(AppGlobals.context,location.getLatitude(),location.getLongitude());
                                        LogUtils.info("SplashActivity", "UpdateLocation.位置=" + address);
                                        CommonData.LATITUDE = location.getLatitude();
                                        CommonData.LONGITUDE = location.getLongitude();
                                        CommonData.ADDRESS = address;
                                    }
                                });
                                navigateOnLaunch();
                            }
                        }, false, "为了给您提供更好的体验,需要获取您的位置信息,请点击[去设置],在权限中开启【您的位置】权限", false, permissions);
                    }
                }, true, "该功能必须使用设备信息,请在设置中勾选电话权限", new String[]{Manifest.permission.READ_PHONE_STATE});
            }

            @Override
            public void noPermission() {
                super.noPermission();
                scheduleSplashDelay();
            }
        }, true, "此功能必须要读写内存空间权限，请在设置界面勾选", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});


    }

    private void scheduleSplashDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                delayElapsed = true;
            }
        }, 300);
    }


    /**
     * Loads role privileges, then, if the router provides an AccountService, fetches the current
     * user's info and only logs the returned entity; the instant-messaging action authority is
     * requested last when that service exists.
     */
    private void initUserAndAuthority() {
        PrivManagerTocuredt manager = new PrivManagerTocuredt();

        manager.loadRolePriv();

        AccountService accountService = (AccountService) router.getService(AccountService.class.getName());
        if (accountService != null) {
            accountService.getUserInfo(null, new UserControl().getUserId(), true, new HttpCallback() {
                @Override
                public void onSuccess(Object data) {

                    logUserInfo((LoginUserEntity) data);

                }

                public void logUserInfo(LoginUserEntity loginUserEntity) {
                    LogUtils.info("SplashActivity", "更新用户信息=" + loginUserEntity.toString());
                }

            });
        }
        if (consultationService != null) {
            consultationService.getImActionAuthority();
        }
    }

    private void navigateOnLaunch() {
        // Asks the patch manager to check for a patch before any routing decision.
        if (!"debug".equals("release")) {
            TinkerPatchManager.checkForPatch();
        }
        final Intent intent = getIntent();
        // A launch that carries the notification-content extra is forwarded to MainActivity; any
        // other launch goes through the first-install check.
        if (intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            handleNotifyIntent(intent);
        } else {
            enterFirstScreen();
        }
    }

    private void enterFirstScreen() {
        // Defaults to true, so a fresh install with no stored flag sees the guide; GuideActivity
        // writes false when the user leaves it.
        boolean isFirstInstall = PreferenceUtils.getBoolean("is_first_install", true);
        if (isFirstInstall) {
            // finish runs only in onArrival, so the splash stays open if the route is never
            // reached.
            ActivityRouter.openGuide(SplashActivity.this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        } else {
            ActivityRouter.openMainOrOffline(SplashActivity.this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onInitView never ran; otherwise this stops location updates that may still be
        // running after navigation has finished this screen.
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        super.onDestroy();
    }

    private void handleNotifyIntent(Intent intent) {
        LogUtils.debug("SplashActivity", "SplashActivity.onIntent-----");
        if (intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            // Reuses the incoming intent with its extras and only retargets it to MainActivity, so
            // the notification payload reaches the main screen.
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the one in navigateOnLaunch, see this
        // newer intent instead of the launch intent.
        setIntent(intent);
        handleNotifyIntent(intent);
        LogUtils.debug("SplashActivity", "SplashActivity.onNewIntent-----");
    }

}
