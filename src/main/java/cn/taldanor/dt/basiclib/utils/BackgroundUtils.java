package cn.taldanor.dt.basiclib.utils;

import android.app.Activity;

/**
 * The same window dimming as PopupUtils, under the names the popups of the schedule call.
 */
public class BackgroundUtils {

    public static void dim(Activity activity) {
        PopupUtils.onPopupShow(activity);
    }

    public static void restore(Activity activity) {
        PopupUtils.onPopupDismiss(activity);
    }
}
