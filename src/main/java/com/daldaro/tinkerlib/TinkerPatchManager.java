package com.daldaro.tinkerlib;

import android.app.Application;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Client of the patch server. This build applies no patches: a check always answers that there
 * is no patch.
 */
public class TinkerPatchManager {
    private static final String TAG = "Tinker.PatchManager";

    private static Application application;
    private static String appId;
    private static String channel;
    private static String userId;

    public static void init(Application app, String patchAppId, String appKey, String appSecret,
                            String appChannel, String appUserId) {
        application = app;
        appId = patchAppId;
        channel = appChannel;
        userId = appUserId;
    }

    /**
     * @return whether a patch was found; always false
     */
    public static boolean checkForPatch() {
        if (application == null) {
            TinkerLog.e(TAG, "check for patch before init");
            return false;
        }
        TinkerLog.i(TAG, "no patch for app %s, channel %s, user %s", appId, channel, userId);
        return false;
    }
}
