package com.daldaro.tinkerlib;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Log settings of the hot-patch layer: Tinker writes through the implementation returned here,
 * which passes a message on to the Android log when its level is at least the level set.
 */
public class TinkerConfig {
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_ERROR = 4;

    private static int logLevel = LEVEL_INFO;

    private static final TinkerLog.TinkerLogImp LOG_IMP = new TinkerLog.TinkerLogImp() {
        @Override
        public void i(String tag, String format, Object... values) {
            if (logLevel <= LEVEL_INFO) {
                Log.i(tag, String.format(format, values));
            }
        }

        @Override
        public void e(String tag, String format, Object... values) {
            if (logLevel <= LEVEL_ERROR) {
                Log.e(tag, String.format(format, values));
            }
        }
    };

    public static TinkerLog.TinkerLogImp getLogImp() {
        return LOG_IMP;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
