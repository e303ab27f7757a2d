/*
 * Delegate that runs app start-up under Tinker. onBaseContextAttached installs MultiDex, publishes
 * the Application to AppGlobals and installs Tinker before any other set-up. onCreate then starts
 * debug tools and LeakCanary, and registers a foreground listener. On the main process only, it
 * sets up logging, image defaults, crash reporting, tracking, the database, routing and the image
 * picker. The component AppLike objects' onCreate calls come last and run in every process.
 */
package cn.fendano.dt.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.support.multidex.MultiDex;

import cn.taldanor.cases.applike.CaseAppLike;
import cn.taldanor.dt.basiclib.comm.config.AspectLibConfig;
import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.basicres.base.AppGlobals;
import cn.taldanor.dt.basicres.comm.boxing.BoxingGlideLoader;
import cn.taldanor.dt.basicres.comm.boxing.BoxingUCropper;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.taldanor.dt.calendar.applike.CalendarAppLike;
import cn.taldanor.dt.componentservice.auth.AuthorityConfig;
import cn.taldanor.dt.componentservice.db.DbManager;
import cn.taldanor.dt.consultation.applike.ConsultationAppLike;
import cn.taldanor.dt.myself.applike.MyselfAppLike;
import cn.fendano.dt.R;
import cn.fendano.dt.comm.region.PageIdRegistry;

import com.daldaro.account.applike.AccountAppLike;
import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.sync.aspect.BrowseRecordTrackManager;
import com.daldaro.base.util.ForegroundCallbacks;
import com.daldaro.basefeature.common.pagecode.PageCodes;
import com.daldaro.commlibrary.ChannelUtils;
import com.daldaro.commlibrary.ContextHolder;
import com.daldaro.commlibrary.a.AppUtils;
import com.daldaro.commlibrary.e.ImageLoader2;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.tinkerlib.TinkerConfig;
import com.daldaro.tinkerlib.TinkerPatchManager;
import com.daldaro.tinkerlib.TinkerSetup;
import com.facebook.stetho.Stetho;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;

public class BaseApplicationLike extends DefaultApplicationLike {

    private static final String TAG = "BaseApplicationLike";

    public BaseApplicationLike(Application application, int tinkerFlags,
                               boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime,
                               long applicationStartMillisTime,
                               Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Runs right after super and before any other start-up code, so classes in secondary dex
        // files can be loaded by everything that follows.
        MultiDex.install(base);
        // Both fields hold the same Application object and are set before Tinker is installed, so
        // code run during installation can already read them.
        AppGlobals.application = getApplication();
        AppGlobals.context = getApplication();
        // The delegate, crash protection, retry flag and log implementation are all given to
        // Tinker before installTinker is called at the end of this method.
        TinkerSetup.setApplicationLike(this);
        TinkerSetup.initCrashProtect();
        TinkerSetup.setUpgradeRetryEnable(true);
        com.tencent.tinker.lib.util.TinkerLog.setTinkerLogImp(TinkerConfig.getLogImp());
        TinkerConfig.setLogLevel(0);
        TinkerSetup.installTinker(this);

    }

    /**
     * Held in a field so the one listener object can be passed to ForegroundCallbacks in onCreate.
     * Going to foreground does nothing; going to background asks BrowseRecordTrackManager to
     * create a log track.
     */
    private ForegroundCallbacks.Listener foregroundCallbacksListener = new ForegroundCallbacks.Listener() {
        @Override
        public void onBecameForeground() {

        }

        @Override
        public void onBecameBackground() {
            BrowseRecordTrackManager.createLogTrack();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Stetho is only started outside release builds; FendanoApiClient adds its network
        // interceptor under the same check.
        if (!FormatUtils.isReleaseBuild()) {
            Stetho.initializeWithDefaults(getApplication());
        }
        // LeakCanary and the foreground listener are set up before the main-process check, so they
        // run in every process of the app.
        initLeakCanary();
        ForegroundCallbacks.getInstance(getApplication()).addListener(foregroundCallbacksListener);
        // The set-up in this block runs only in the main process, so other processes get no Bugly,
        // tracking, database, ARouter or image picker.
        if (AppUtils.isMainProcess(getApplication())) {
            com.zhy.autolayout.config.AutoLayoutConifg.getInstance().useDeviceSize().init(getApplication());
            //日志初始化
            initLog();
            //设置全局context
            ContextHolder.setAppContext(getApplication());
            //设置图片加载默认图
            ImageLoader2.getInstance().setDefaultResources(R.drawable.common_defult_image_bg, R.drawable.common_defult_image_bg,
                    R.drawable.common_home_portrait_default, R.drawable.common_home_portrait_default);
            //Bugly初始化
            initBugly();
            //appLog初始化
            initAspectLib();
            //检测杀死状态
            checkKillStatus();
            //tinker初始化
            initTinkerPatchManager();
            //初始化数据库
            DbManager.init(getApplication());
            //初始化AROUT
            initARouter();

            initImgPicker();

        }
        // Each component AppLike is created fresh and started here in every process, after the
        // main-process set-up when that ran.
        new ConsultationAppLike().onCreate();
        new AccountAppLike().onCreate();
        new CaseAppLike().onCreate();
        new MyselfAppLike().onCreate();
        new CalendarAppLike().onCreate();
    }


    /**
     * AspectLib 初始化
     */
    private void initAspectLib() {
        // The path is appended with no separator, so the base URL from AppConfig has to end with
        // '/'.
        String url = AppConfig.getBaseUrl() + "log/tocure/doctor/track/v1/batchCreate";

        AspectLibApp.init(getApplication(), 19, AspectLibConfig.appKey, url, "retrofit");
        AspectLibApp.setIsDebug(false);//是否是测试版
        AspectLibApp.setTokenKey("e2s0m1");
        //添加页面区域映射
        AspectLibApp.addPage(PageIdRegistry.getPageIds());//页面id标识
        AspectLibApp.addPage(PageCodes.getPageCodes());//页面id注册
        //设置版本
        AspectLibApp.setLogTrackPostType("version_1");
        // Outside release builds the authority sync period is set to 0; release builds keep the
        // library's own setting.
        if (!FormatUtils.isReleaseBuild()) {
            AspectLibApp.setAuthoritySyncPeriod(0);
        }
        // Runs after AspectLibApp has been configured above.
        AuthorityConfig.initAuthority();
    }

    /**
     * 记录当前进程pid，用于检测杀死状态
     */
    private void checkKillStatus() {

        // Overwritten on each main-process start, so the stored value is the pid of the main
        // process that started last.
        PreferenceUtils.put("pid", Process.myPid());

    }

    /**
     * 日志初始化
     */
    private void initLog() {
        // Logging is turned off in every build type, debug included.
        LogUtils.setLogEnabled(false);
    }

    /**
     * 初始化内存泄漏
     */
    private void initLeakCanary() {
        // LeakCanary's own analyzer process is skipped, so the watcher is not installed inside the
        // process that analyses heap dumps.
        if (!LeakCanary.isInAnalyzerProcess(getApplication())) {
            LeakCanary.install(getApplication());
        }
    }

    /**
     * 初始化ARouter
     */
    private void initARouter() {
        // The route table is registered before ARouter.init so routes exist once ARouter starts.
        cn.taldanor.dt.componentservice.router.RouteTable.register();
        com.alibaba.android.arouter.launcher.ARouter.init(getApplication());
    }


    /**
     * 初始化Tinker热补丁管理器
     */
    private void initTinkerPatchManager() {
        // The condition compares two different literals, so the body runs in every build type.
        if (!"debug".equals("release")) {
            UserControl userControl = new UserControl();
            // Concatenating with "" turns the id into a String; a null id becomes the text "null".
            String userId = userControl.getUserId();
            TinkerPatchManager.init(getApplication(),
                    AppConfig.getPatchAppId(),
                    AppConfig.getPatchAppKey(),
                    AppConfig.getPatchAppSecret(),
                    ChannelUtils.getChannel(getApplication(), "tencent"),
                    userId + "");
        }
    }

    /**
     * 图片选择器初始化
     */
    private void initImgPicker() {
        // The Glide-based loader goes to BoxingMediaLoader and the UCrop-based cropper to
        // BoxingCrop; Boxing uses these singletons when it shows and crops images.
        BoxingGlideLoader glideLoader = new BoxingGlideLoader();
        BoxingMediaLoader.getInstance().init(glideLoader);
        BoxingCrop.getInstance().init(new BoxingUCropper());
    }

    /**
     * Bugly初始化
     */
    private void initBugly() {
        // Crash reporting is set up only for release and preboard builds; other builds send
        // nothing to Bugly.
        if (FormatUtils.isReleaseBuild() || FormatUtils.isPreboardBuild()) {
            CrashReport.setIsDevelopmentDevice(getApplication(), false);
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplication());
            strategy.setAppChannel(ChannelUtils.getChannel(getApplication(), "tencent"));  //设置渠道
            strategy.setAppVersion(AppUtils.getAppVersionName());  //App的版本
            strategy.setAppReportDelay(1000 * 30);  //30s
            CrashReport.initCrashReport(getApplication(),
                    "YOUR_BUGLY_APP_ID",
                    false,
                    strategy);  //自定义策略生效 自定义渠道标识

        }
    }

}
