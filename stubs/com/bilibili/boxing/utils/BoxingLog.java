// Stand-in for Boxing's (com.bilibili:boxing, not served) BoxingLog.
package com.bilibili.boxing.utils;

import android.util.Log;

public class BoxingLog {
    public static void d(String log) {
        Log.d("boxing", log);
    }
}
