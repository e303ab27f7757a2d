/*
 * Writes module log lines through android.util.Log with a "BaseFeature." tag built from the
 * caller. WARN and higher always print, while lower priorities such as info print only while
 * debugEnabled is true.
 */
package com.daldaro.basefeature.common.utils;

import android.util.Log;

public class FeatureLog {

    /**
     * Public and mutable; setting it to true makes INFO messages visible.
     */
    public static boolean debugEnabled = false;

    public static void error(Object owner,
                             Throwable exception,
                             String message,
                             Object... parameters) {
        printLog(Log.ERROR, owner, exception, message, parameters);
    }

    /**
     * Print a normal log information.
     */
    public static void info(Object owner, String message, Object... parameters) {
        printWithoutThrowable(Log.INFO, owner, message, parameters);
    }


    private static void printWithoutThrowable(int priority,
                                              Object owner,
                                              String message,
                                              Object... parameters) {
        printLog(priority, owner, null, message, parameters);
    }

    private static void printLog(int priority,
                                 Object owner,
                                 Throwable exception,
                                 String message,
                                 Object... parameters) {
        if (priority >= Log.WARN || debugEnabled) {
            // Formatting happens only after the priority check, so filtered messages are never
            // formatted.
            String logContent = CommonUtils.format(message, parameters);
            String tag = buildTag(owner);
            Log.println(priority, tag, logContent);
            if (exception != null) {
                // The stack trace goes to standard error, not to Log under the tag.
                exception.printStackTrace();
            }
        }
    }

    private static String buildTag(Object owner) {
        String className;
        // Passing a Class names the tag after that class, which suits static callers. Any other
        // owner uses its runtime class, so an instance of LoginMainActivity gives
        // "BaseFeature.LoginMainActivity". owner must not be null.
        if (owner instanceof Class) {
            className = ((Class) owner).getSimpleName();
        } else {
            className = owner.getClass().getSimpleName();
        }
        return "BaseFeature." + className;
    }

}
