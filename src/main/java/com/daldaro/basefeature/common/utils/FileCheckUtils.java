package com.daldaro.basefeature.common.utils;

import android.text.TextUtils;

import java.io.File;

public final class FileCheckUtils {

    private FileCheckUtils() {
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
