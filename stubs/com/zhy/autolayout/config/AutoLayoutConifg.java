// Stand-in for AutoLayout's (com.zhy:autolayout, not served) AutoLayoutConifg: design size from the manifest, screen size from the device.
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zhy.autolayout.utils.ScreenUtils;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();
    private boolean useDeviceSize;
    private int screenWidth;
    private int screenHeight;
    private int designWidth;
    private int designHeight;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }

    /** Reads the design size from the manifest meta-data design_width / design_height. */
    public void init(Context context) {
        int[] size = ScreenUtils.getScreenSize(context, useDeviceSize);
        screenHeight = size[0];
        screenWidth = size[1];
        designWidth = screenWidth;
        designHeight = screenHeight;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidth = meta.getInt("design_width", screenWidth);
                designHeight = meta.getInt("design_height", screenHeight);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the own package is always found
        }
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }
}
