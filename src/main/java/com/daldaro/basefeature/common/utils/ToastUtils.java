package com.daldaro.basefeature.common.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.daldaro.commlibrary.ContextHolder;

/**
 * Short toasts; without a context the application context (ContextHolder) is used.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, @StringRes int resId) {
        show(context, context.getString(resId));
    }

    public static void show(String message) {
        show(ContextHolder.getAppContext(), message);
    }

    public static void show(@StringRes int resId) {
        Context context = ContextHolder.getAppContext();
        show(context, context.getString(resId));
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(@StringRes int resId) {
        show(resId);
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showWithContext(Context context, String message) {
        show(context, message);
    }
}
