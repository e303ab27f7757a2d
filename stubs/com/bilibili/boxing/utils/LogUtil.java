// Stand-in for the log helper of the app's modified Boxing (not served).
package com.bilibili.boxing.utils;

import android.util.Log;

public class LogUtil {
    public static void log(String log) {
        Log.d("boxing", log);
    }
}
