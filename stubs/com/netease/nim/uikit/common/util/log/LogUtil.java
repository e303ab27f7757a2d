// Stand-in for the IM UI kit's logger (com.netease.nim.uikit.common.util.log.LogUtil).
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String msg) {
        Log.d("NimUIKit", msg);
    }
}
