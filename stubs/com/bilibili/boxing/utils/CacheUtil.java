// Stand-in for the cache helper of the app's modified Boxing (not served): the folder for the picker's files.
package com.bilibili.boxing.utils;

import android.content.Context;

import java.io.File;

public class CacheUtil {
    /** The app's external cache folder, else its internal one; null when neither can be made. */
    public static String getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null || !(dir.exists() || dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        return dir == null ? null : dir.getAbsolutePath();
    }
}
