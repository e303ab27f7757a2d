package com.daldaro.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab or menu item: an icon above a title, with a badge at the icon's top right that is hidden,
 * a red dot, or a short red text. Selecting the item selects its icon and title, so state-list
 * drawables and colors follow it.
 */
public class IconWithTextLayout extends LinearLayout {

    private static final int BADGE_RED = 0xFFF23C3C;
    private final ImageView icon;
    private final TextView title;
    private final TextView badge;

    public IconWithTextLayout(Context context) {
        this(context, null);
    }

    public IconWithTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        FrameLayout iconFrame = new FrameLayout(context);
        icon = new ImageView(context);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setVisibility(GONE);
        iconFrame.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        iconFrame.setPadding(dp(8), 0, dp(8), 0);
        addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setIcon(@DrawableRes int resId) {
        icon.setImageResource(resId);
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public void setTitle(@StringRes int resId) {
        title.setText(resId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTabSelected(boolean selected) {
        setSelected(selected);
        icon.setSelected(selected);
        title.setSelected(selected);
    }

    /** A small red dot without text. */
    public void showCirclePointBadge() {
        showBadge("", dp(8), dp(8));
    }

    /** A red rounded label with the text, e.g. a count. */
    public void showTextBadge(String text) {
        showBadge(text, LayoutParams.WRAP_CONTENT, dp(16));
    }

    private void showBadge(String text, int width, int height) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(BADGE_RED);
        background.setCornerRadius(dp(8));
        badge.setBackground(background);
        badge.setText(text);
        badge.setPadding(text.isEmpty() ? 0 : dp(4), 0, text.isEmpty() ? 0 : dp(4), 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badge.getLayoutParams();
        params.width = width;
        params.height = height;
        badge.setLayoutParams(params);
        badge.setVisibility(VISIBLE);
    }

    public void hiddenBadge() {
        badge.setVisibility(GONE);
    }

    public boolean isBadgeShown() {
        return badge.getVisibility() == VISIBLE;
    }
}
