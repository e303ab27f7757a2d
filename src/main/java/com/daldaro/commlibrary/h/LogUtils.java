/*
 * Gates android.util.Log calls behind a static level that stays off until setLogEnabled(true).
 */
package com.daldaro.commlibrary.h;

import android.text.TextUtils;
import android.util.Log;

/**
 * @Description: 日志打印工具类
 *
 */
public class LogUtils {
    /**
     * Only -1 or 6 are ever set, and every threshold lies between, so enabling turns all four
     * methods on together.
     */
    private static int level = -1;

    public static void setLogEnabled(boolean isEnabled) {
        if (isEnabled) level = 6;
        else level = -1;
    }

    public static void debug(String tag, String msg) {
        // Null or empty messages are skipped.
        if (level > 2 && !TextUtils.isEmpty(msg)) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (level > 3 && !TextUtils.isEmpty(msg)) Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (level > 4 && !TextUtils.isEmpty(msg)) Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (level > 5 && !TextUtils.isEmpty(msg)) Log.e(tag, msg);
    }

}
