/*
 * Reads this app's version data and identifies the current process, using the shared context from
 * ContextHolder or a supplied Context. isMainProcess compares the package name with the name
 * getProcessName finds for the current pid.
 */
package com.daldaro.commlibrary.a;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.daldaro.commlibrary.ContextHolder;
import com.daldaro.commlibrary.h.LogUtils;

public class AppUtils {
    public static String getAppVersionName() {
        PackageManager pm = ContextHolder.getAppContext().getPackageManager();
        String versionName = null;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(ContextHolder.getAppContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Falls back to 0 when the app's own package cannot be found; getAppVersionName returns null
     * in the same case.
     */
    public static int getAppVersionCode() {
        PackageManager pm = ContextHolder.getAppContext().getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(ContextHolder.getAppContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * True only when the process name equals the package name, so a process declared as ":remote"
     * runs as "pkg:remote" and gives false.
     */
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String inMainProcess = getProcessName(context);

        LogUtils.info("GifHeaderParser", "packageName: " + packageName);
        LogUtils.info("GifHeaderParser", "inMainProcess: " + inMainProcess);
        return packageName.equals(inMainProcess);
    }

    /**
     * Returns only after the running-process list has the current pid with a non-empty name, so it
     * never returns null but can block the caller indefinitely.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        String processName = null;

        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }

            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }

            //获取为空时，进行睡眠重试
            try {
                // Waits 100 ms before scanning again; an interrupt is only printed and the loop
                // keeps going.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the name from PackageInfo and returns null if any exception is thrown during the
     * lookup.
     */
    public static String getPackageName2(Context context) {
        String packageName = null;
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return packageName;
    }
}
