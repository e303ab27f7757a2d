package com.daldaro.basefeature.common.utils;

/**
 * Avatar paths: a URL stays as it is, a local path becomes a file URI.
 */
public final class PhotoPathUtils {

    private PhotoPathUtils() {
    }

    public static String convertPhotoPath(String path) {
        if (path == null || path.contains("://")) {
            return path;
        }
        if (path.startsWith("//")) {
            return "http:" + path;
        }
        return path.startsWith("/") ? "file://" + path : path;
    }
}
