/*
 * Application class for running this component on its own. attachBaseContext installs MultiDex and
 * publishes the application through AppGlobals before anything else runs. onCreate registers
 * foreground tracking in every process. Only the main process then sets up the rest: screen
 * scaling, the context holder, default placeholder images, the aspect/authority library, ARouter,
 * and the Boxing picker with its Glide loader and uCrop cropper. initAspectLib ends by calling
 * AuthorityConfig.initAuthority, which registers the auth package's permission table, prompt
 * dialogs and jump pages.
 */
package cn.taldanor.dt.componentservice;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.basicres.base.AppGlobals;
import cn.taldanor.dt.basicres.comm.boxing.BoxingGlideLoader;
import cn.taldanor.dt.basicres.comm.boxing.BoxingUCropper;
import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.taldanor.dt.basiclib.comm.config.AspectLibConfig;
import cn.taldanor.dt.componentservice.auth.AuthorityConfig;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.base.util.ForegroundCallbacks;
import com.daldaro.commlibrary.ContextHolder;
import com.daldaro.commlibrary.e.ImageLoader2;
import com.daldaro.commlibrary.a.AppUtils;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class CommRunaloneApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
        // be loaded by everything initialised later.
        MultiDex.install(this);
        // The globals are filled in before onCreate so that code running during initialisation can
        // already reach the application through AppGlobals.
        AppGlobals.application = this;
        AppGlobals.context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundCallbacks.getInstance(this);
        // Everything below runs only in the main process; any other process started for this app
        // gets just the foreground callbacks above.
        if (AppUtils.isMainProcess(getApplicationContext())) {
            AutoLayoutConifg.getInstance().useDeviceSize().init(getApplicationContext());
            ContextHolder.setAppContext(getApplicationContext());
            // The placeholder drawables are registered here, before any screen can issue an image
            // request.
            ImageLoader2.getInstance().setDefaultResources(R.drawable.common_defult_image_bg,
                    R.drawable.common_defult_image_bg,
                    R.drawable.common_home_portrait_default,
                    R.drawable.common_home_portrait_default);
            initAspectLib();
            initARouter();
            initImgPicker();
        }
    }

    private void initARouter() {
        ARouter.init(this);
    }

    private void initAspectLib() {
        AspectLibApp.init(this, 19, AspectLibConfig.config, AppConfig.getEnvironment(), "retrofit", null);
        // Debug mode is forced off whatever the build type; only the sync period below differs
        // between builds.
        AspectLibApp.setIsDebug(false);
        AspectLibApp.setTokenKey("e2s0m1");

        // Non-release builds override the authority sync period with 0, while release builds keep
        // the library's default.
        if (!FormatUtils.isReleaseBuild()) {
            AspectLibApp.setAuthoritySyncPeriod(0);
        }
        // This is called last so the permission table is registered against the library configured
        // above.
        AuthorityConfig.initAuthority();
    }

    private void initImgPicker() {
        BoxingGlideLoader imageLoader = new BoxingGlideLoader();
        // The media loader and cropper are process-wide singletons and must be set before any
        // Boxing picker screen opens.
        BoxingMediaLoader.getInstance().init(imageLoader);
        BoxingCrop.getInstance().init(new BoxingUCropper());
    }
}
