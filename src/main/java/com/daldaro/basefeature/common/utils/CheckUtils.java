package com.daldaro.basefeature.common.utils;

public final class CheckUtils {

    private CheckUtils() {
    }

    public static <T> T checkNotNull(T obj, String message) {
        return CommonUtils.requireNonNull(obj, message);
    }
}
