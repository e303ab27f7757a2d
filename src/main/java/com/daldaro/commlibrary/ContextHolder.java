/*
 * Holds the application Context in a static field, set once at startup, for code that has no
 * Context of its own.
 */
package com.daldaro.commlibrary;

import android.content.Context;

public class ContextHolder {

    private static Context appContext;

    public static synchronized void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        // Fails loudly when read before setAppContext has run.
        if (appContext == null) {
            throw new ExceptionInInitializerError("Please first initialize in Application");
        }
        return appContext;
    }

}
