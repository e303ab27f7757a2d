package com.daldaro.basefeature.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * Cache folder of the picked and compressed images, and a file size helper.
 */
public final class ImageTransformerHolder {

    public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "basefeature" + File.separator + "images";
    public static String ROOT_DIR = rootDir;

    private ImageTransformerHolder() {
    }

    /** Size in KB, two decimals. */
    public static float convertFileSize(long size) {
        return Math.round(size * 100f / 1024f) / 100f;
    }
}
