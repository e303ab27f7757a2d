// Stand-in for DynamicLoadApk's DLPluginManager: loads a plugin APK's package information, runs no plugin code, and records each plugin activity it is asked to start.
package com.ryg.dynamicload.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.ryg.utils.DLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DLPluginManager {
    public static final int START_RESULT_SUCCESS = 0;
    public static final int START_RESULT_NO_PKG = 1;

    private static DLPluginManager instance;

    private final Context context;
    private final Map<String, PackageInfo> packages = new HashMap<>();
    private final List<DLIntent> startedActivities = new ArrayList<>();

    private DLPluginManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DLPluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLPluginManager(context);
        }
        return instance;
    }

    /**
     * @return the package information of the APK, or null when the file is no readable APK
     */
    public PackageInfo loadApk(String dexPath, boolean hasSoLib) {
        PackageInfo info = DLUtils.getPackageInfo(context, dexPath);
        if (info != null) {
            packages.put(info.packageName, info);
        }
        return info;
    }

    /**
     * Starts nothing: records the request when the plugin's package was loaded.
     */
    public int startPluginActivityForResult(Activity activity, DLIntent intent, int requestCode) {
        if (!packages.containsKey(intent.getPluginPackage())) {
            return START_RESULT_NO_PKG;
        }
        startedActivities.add(intent);
        return START_RESULT_SUCCESS;
    }

    public List<DLIntent> getStartedActivities() {
        return startedActivities;
    }
}
