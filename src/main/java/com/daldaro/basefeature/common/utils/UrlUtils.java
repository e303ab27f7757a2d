package com.daldaro.basefeature.common.utils;

public final class UrlUtils {

    private UrlUtils() {
    }

    /** "//host/a.jpg" and "host/a.jpg" become http URLs; URLs and local paths stay. */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.isEmpty() || trimmed.contains("://") || trimmed.startsWith("/") && !trimmed.startsWith("//")) {
            return trimmed;
        }
        return trimmed.startsWith("//") ? "http:" + trimmed : "http://" + trimmed;
    }
}
