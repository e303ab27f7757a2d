// Stand-in for Boxing's (com.bilibili:boxing, not served) BoxingFileHelper.
package com.bilibili.boxing.utils;

import android.content.Context;

import java.io.File;

public class BoxingFileHelper {
    /** The folder for cropped pictures, inside the picker's cache; null when it cannot be made. */
    public static String getCacheDir(Context context) {
        String cache = CacheUtil.getCacheDir(context);
        if (cache == null) {
            return null;
        }
        File dir = new File(cache, "boxing");
        return dir.exists() || dir.mkdirs() ? dir.getAbsolutePath() : null;
    }
}
