package com.daldaro.commlibrary.display;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.daldaro.commlibrary.screen.NavigationBarUtils;

/**
 * Density and screen-offset helpers.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * True when the activity's content is laid out under a translucent or see-through status bar.
     */
    public static boolean isStatusBarImmersive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        android.view.Window window = ((Activity) context).getWindow();
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    /** The window y-offset that places a dialog below the status bar. */
    public static int getVerticalOffset(Context context) {
        return getStatusBarHeight(context);
    }

    /** The window y-offset that places a bottom dialog above a shown navigation bar. */
    public static int getBottomOffset(Context context) {
        if (context instanceof Activity && NavigationBarUtils.hasNavigationBar((Activity) context)) {
            return NavigationBarUtils.getNavigationBarHeight((Activity) context);
        }
        return 0;
    }
}
