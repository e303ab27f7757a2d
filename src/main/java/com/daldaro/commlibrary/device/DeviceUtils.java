package com.daldaro.commlibrary.device;

import android.os.Build;

public class DeviceUtils {

    /** The device model and its Android version, e.g. "Pixel 5 Android 13". */
    public static String getDeviceVersion() {
        return Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
