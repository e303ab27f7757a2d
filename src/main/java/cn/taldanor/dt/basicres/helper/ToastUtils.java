package cn.taldanor.dt.basicres.helper;

import android.support.annotation.StringRes;
import android.widget.Toast;

import cn.taldanor.dt.basicres.base.AppGlobals;

/**
 * 全局Toast，使用应用Context
 */
public class ToastUtils {

    public static void showToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(@StringRes int messageId) {
        showToast(AppGlobals.context.getString(messageId));
    }

    public static void showLongToast(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showLongToast(@StringRes int messageId) {
        showLongToast(AppGlobals.context.getString(messageId));
    }

    private static void show(String message, int duration) {
        Toast.makeText(AppGlobals.context, message, duration).show();
    }
}
