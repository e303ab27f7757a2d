package com.daldaro.basefeature.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.CheckResult;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 本工具类提供对 {@link View} 及其子类的常用操作
 */
public final class ViewUtils {

    /**
     * Trim the text of a TextView
     *
     * @param tv the TextView
     * @return the trimmed String
     */
    @CheckResult
    public static <TV extends TextView> String getTrimmedText(@NonNull TV tv) {
        // Throws NullPointerException for a null view. trim() strips only characters up to U+0020,
        // so full-width spaces stay.
        CommonUtils.requireNonNull(tv, "tv == null");
        return tv.getText().toString().trim();
    }

    /**
     * Get string with predefined string reference id.
     *
     * @param context   the Context to get string from
     * @param stringRes A resource identifier for the desired string
     * @return String result
     */
    public static String getString(@NonNull Context context, @StringRes int stringRes) {
        CommonUtils.requireNonNull(context, "context == null");
        return context.getString(stringRes);
    }

    /**
     * 获取 Color
     *
     * @param context  the Context to get color from
     * @param colorRes A resource identifier for the desired color
     * @return int result: enum Color
     */
    public static int getColor(@NonNull Context context, @ColorRes int colorRes) {
        CommonUtils.requireNonNull(context, "context == null");
        // Below API 23 the Context method is not available, so the compat helper resolves the
        // color instead.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? context.getColor(colorRes)
                : ContextCompat.getColor(context, colorRes);
    }

    /**
     * 获取 Drawable 对象
     *
     * @param context the Context to get drawable from
     * @param drawableRes A resource identifier for the desired drawable
     * @return Drawable object
     */
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableRes) {
        CommonUtils.requireNonNull(context, "context == null");
        // Same split at API 21 for drawables.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? context.getDrawable(drawableRes)
                : ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Set RadioButton icon
     *
     * @param radioButton RadioButton
     * @param drawable    Drawable
     */
    public static void setRadioButtonIcon(RadioButton radioButton, Drawable drawable, int width, int high) {
        CommonUtils.requireNonNull(radioButton, "RadioButton == null");
        CommonUtils.requireNonNull(drawable, "drawable == null");
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, width, high);
        // setCompoundDrawables draws with the drawable's current bounds, so width and high, in
        // pixels, decide the icon size.
        radioButton.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Set CheckBox icon
     *
     * @param checkBox CheckBox
     * @param drawable Drawable
     */
    public static void setCheckBoxIcon(CheckBox checkBox, Drawable drawable, int width, int high) {
        CommonUtils.requireNonNull(checkBox, "checkBox == null");
        CommonUtils.requireNonNull(drawable, "drawable == null");
        // A drawable's bounds start empty, so skipping setBounds leaves the icon invisible.
        drawable.setBounds(0, 0, width, high);
        checkBox.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Shared by every caller in the process, so a click on one view can mark a click on another
     * view as rapid.
     */
    private static long lastClickTime;

    /**
     * 是否是快速点击
     *
     * @return boolean 布尔值
     */
    public static boolean isRapidClick() {
        // Clicks within 800 ms of the last accepted click are rapid. The time is updated only on
        // an accepted click, so clicks at 0, 500 and 1000 ms give false, true, false.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // A zero or negative gap, such as a clock set back, counts as not rapid and resets the
        // reference time.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 获取 View 距离整个 Window 顶部的距离
     *
     * @param view View
     * @return 距离高度, 单位像素
     */
    public static int getViewWindowY(View view) {
        int[] location = new int[2];
        // -1 signals a null view; a view at the window's top edge gives 0.
        int y = -1;
        if (view != null) {
            // 控件在窗体中的位置
            view.getLocationInWindow(location);
            y = location[1];
        }
        return y;
    }

    /**
     * 设置 {@link android.widget.EditText EditText} 光标的颜色
     *
     * @param drawableRes 光标Drawable资源
     * @param editText EditText
     */
    public static void setCursorDrawable(@DrawableRes int drawableRes, EditText editText) {
        if (editText != null) {
            try {
                // mCursorDrawableRes is a private TextView field reached by reflection. When it is
                // absent or inaccessible, only a stack trace is printed and the cursor keeps its
                // look.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.setInt(editText, drawableRes);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断 context 或 context 的父环境是否被销毁
     *
     * @param context 上下文
     * @return true if the {@code context} || the {@code context}'s parent context is destroyed.
     */
    public static boolean isActivityDestroyed(Context context) {

        CommonUtils.requireNonNull(context, "context == null");

        // FragmentActivity is an Activity, so both branches ask the same isDestroyed.
        if (context instanceof FragmentActivity) {

            return ((FragmentActivity) context).isDestroyed();

        } else if (context instanceof Activity) {

            return ((Activity) context).isDestroyed();

        } else if (context instanceof ContextWrapper) {

            // Wrappers are unwrapped until an Activity or a non-wrapper base context is reached. A
            // context with no Activity underneath yields false.
            return isActivityDestroyed(((ContextWrapper) context).getBaseContext());

        } else return false;
    }

}
