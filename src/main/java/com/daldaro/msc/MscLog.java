/*
 * Formats messages with Locale.ENGLISH and writes them to the Android log under a tag built from
 * the caller's class. Error messages always print, while info and debug print only when
 * loggingEnabled is true.
 */
package com.daldaro.msc;

import android.util.Log;

import java.util.Locale;

/**
 * 日志打印相关
 */
public class MscLog {

    /**
     * Global switch for messages below WARN; it is read on each call, so flipping it at runtime
     * takes effect at once.
     */
    public static boolean loggingEnabled = false;

    public static void e(Object tagSign, String format, Object... args) {
        log(Log.ERROR, tagSign, format, args);
    }

    public static void i(Object tagSign, String format, Object... args) {
        log(Log.INFO, tagSign, format, args);
    }

    public static void d(Object tagSign, String format, Object... args) {
        log(Log.DEBUG, tagSign, format, args);
    }

    private static void log(int priority, Object tagObj, String format, Object... args) {
        logWithTrace(priority, tagObj, null, format, args);
    }

    private static void logWithTrace(int priority,
                                     Object tagObj,
                                     Throwable e,
                                     String format,
                                     Object... args) {
        //warn及以上级别的信息或者已经开启日志时，进行log的打印
        if (priority >= Log.WARN || loggingEnabled) {
            // The format and args go through String.format, so a mismatch between them throws
            // here.
            Log.println(priority, tagOf(tagObj), String.format(Locale.ENGLISH, format, args));//输出log信息

            if (e != null) {
                e.printStackTrace();
            }
        }
    }

    private static String tagOf(Object obj) {
        // A Class argument supplies its own simple name, any other object its runtime class's; a
        // null argument throws from getClass().
        return "AcmeTool." + (obj instanceof Class ? ((Class) obj).getSimpleName() : obj.getClass().getSimpleName());
    }
}
