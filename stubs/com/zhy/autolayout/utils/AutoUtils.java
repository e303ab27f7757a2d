// Stand-in for AutoLayout's (com.zhy:autolayout, not served) AutoUtils: scales design px to the device.
package com.zhy.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.config.AutoLayoutConifg;

public class AutoUtils {
    public static int getPercentWidthSize(int designPx) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        if (config.getDesignWidth() == 0) {
            return designPx;
        }
        return (int) (designPx * 1.0f * config.getScreenWidth() / config.getDesignWidth());
    }

    public static int getPercentHeightSize(int designPx) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        if (config.getDesignHeight() == 0) {
            return designPx;
        }
        return (int) (designPx * 1.0f * config.getScreenHeight() / config.getDesignHeight());
    }

    public static float getPercentWidth1px() {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        if (config.getDesignWidth() == 0) {
            return 1f;
        }
        return 1.0f * config.getScreenWidth() / config.getDesignWidth();
    }

    /** Scales the view's size, margins, padding and text size, once per view (by auto or autoSize). */
    public static void auto(View view) {
        if (!markScaled(view)) {
            return;
        }
        scaleSize(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.leftMargin = getPercentWidthSize(mlp.leftMargin);
            mlp.rightMargin = getPercentWidthSize(mlp.rightMargin);
            mlp.topMargin = getPercentHeightSize(mlp.topMargin);
            mlp.bottomMargin = getPercentHeightSize(mlp.bottomMargin);
        }
        view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentHeightSize(view.getPaddingTop()),
                getPercentWidthSize(view.getPaddingRight()), getPercentHeightSize(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPercentWidthSize((int) textView.getTextSize()));
        }
    }

    /** Scales the width and height of the view's layout params, once per view (by auto or autoSize). */
    public static void autoSize(View view) {
        if (markScaled(view)) {
            scaleSize(view);
        }
    }

    private static void scaleSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (lp.width > 0) {
            lp.width = getPercentWidthSize(lp.width);
        }
        if (lp.height > 0) {
            lp.height = getPercentHeightSize(lp.height);
        }
        view.setLayoutParams(lp);
    }

    private static final java.util.Set<View> SCALED = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<View, Boolean>());

    /** A view is scaled only once, so a second call leaves it as it is. */
    private static boolean markScaled(View view) {
        return SCALED.add(view);
    }
}
