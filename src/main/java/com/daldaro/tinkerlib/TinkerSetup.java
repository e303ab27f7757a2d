package com.daldaro.tinkerlib;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * Installs the hot-patch layer once per process. This build applies no patches, so installing
 * records the state and logs it.
 */
public class TinkerSetup {
    private static final String TAG = "Tinker.TinkerSetup";

    private static DefaultApplicationLike applicationLike;
    private static boolean crashProtect;
    private static boolean upgradeRetryEnable;
    private static boolean installed;

    public static void setApplicationLike(DefaultApplicationLike like) {
        applicationLike = like;
    }

    public static void initCrashProtect() {
        crashProtect = true;
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        upgradeRetryEnable = enable;
    }

    public static void installTinker(DefaultApplicationLike like) {
        if (installed) {
            TinkerLog.e(TAG, "install tinker, but it is already installed");
            return;
        }
        installed = true;
        TinkerLog.i(TAG, "tinker installed for %s, crash protect %b, upgrade retry %b, no patch loaded",
                like.getApplication().getPackageName(), crashProtect, upgradeRetryEnable);
    }
}
