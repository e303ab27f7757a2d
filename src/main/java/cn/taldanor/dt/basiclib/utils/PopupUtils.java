package cn.taldanor.dt.basiclib.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the activity's window while a popup shows over it, and brings it back afterwards.
 */
public class PopupUtils {

    static final float DIM_ALPHA = 0.5f;

    public static void onPopupShow(Activity activity) {
        setAlpha(activity, DIM_ALPHA);
    }

    public static void onPopupDismiss(Activity activity) {
        setAlpha(activity, 1f);
    }

    private static void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
