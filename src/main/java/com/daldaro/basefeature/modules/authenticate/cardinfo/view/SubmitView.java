/*
 * A rounded, optionally stroked button that centers one TextView over a GradientDrawable
 * background and passes clicks to an OnSubmitListener only while it is submittable. Styling comes
 * from XML attributes read once in the constructor. Afterwards each color setter rebuilds the
 * whole background through getBackgroundDraw, and setSubmittable switches both text and background
 * between their clickable and not-clickable colors. Callers must turn it on with
 * setSubmittable(true) before any press can reach the listener.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 通用的提交按钮。（可灰色不可点击）
 */
public class SubmitView extends AutoFrameLayout {
    /**
     * Kept apart from the TextView so getText returns what was last set here; it is null when
     * sv_text is absent and setText was never called.
     */
    private CharSequence text;
    private int clickableBackgroundColor;
    private int notClickableBackgroundColor;
    private int textNormalColor;
    private int textNotClickableColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private float textSize;

    private TextView textView;
    private OnSubmitListener submitListener;
    /**
     * Starts false, so a new view draws the not-clickable background and ignores presses, while
     * its text keeps textNormalColor until setSubmittable runs.
     */
    private boolean submittable;

    public SubmitView(@NonNull Context context) {
        this(context, null);
    }

    public SubmitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubmitView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SubmitView, defStyleAttr, 0);
        clickableBackgroundColor = ta.getColor(R.styleable.SubmitView_sv_backgroundColor, 0xB32899E6);
        // Defaults to the clickable color, so a layout that sets only sv_backgroundColor gets the
        // same fill in both states.
        notClickableBackgroundColor = ta.getColor(R.styleable.SubmitView_sv_NotClickableBackgroundColor, clickableBackgroundColor);
        // Stored unscaled; getBackgroundDraw multiplies it by AutoUtils.getPercentWidth1px, so the
        // default 4 becomes four times that per-pixel factor.
        cornerRadius = ta.getDimensionPixelSize(R.styleable.SubmitView_sv_cornerRadius, 4);
        textNormalColor = ta.getColor(R.styleable.SubmitView_sv_textNormalColor, 0xffffffff);
        textNotClickableColor = ta.getColor(R.styleable.SubmitView_sv_textNotClickableColor, 0x66ffffff);
        text = ta.getString(R.styleable.SubmitView_sv_text);
        // Stored as a float but rounded back to an int in initViews, where AutoUtils scales it to
        // the screen width before it is applied as pixels.
        textSize = ta.getDimensionPixelSize(R.styleable.SubmitView_sv_textSize, 36);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.SubmitView_sv_strokeWidth, 0);
        strokeColor = ta.getColor(R.styleable.SubmitView_sv_strokeColor, 0xffffffff);
        ta.recycle();
        initViews();
    }

    private void initViews() {
        textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(textNormalColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(Math.round(textSize)));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(textView, params);

        setClickable(false);
        setBackground(getBackgroundDraw());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three must hold: the view is submittable, a listener is attached, and
                // ViewUtils.isRapidClick reports no rapid repeat. The clicked view is this
                // SubmitView, so the cast holds.
                if (isSubmittable() && submitListener != null && !ViewUtils.isRapidClick()) {
                    submitListener.onSubmit((SubmitView) view);
                }
            }
        });
    }

    /**
     * Builds a new drawable from the current fields on each call, so any change to a color or to
     * the state shows only once setBackground receives a new result.
     */
    private Drawable getBackgroundDraw() {
        GradientDrawable gb = new GradientDrawable();
        gb.setCornerRadius(cornerRadius * AutoUtils.getPercentWidth1px());
        gb.setShape(GradientDrawable.RECTANGLE);
        gb.setStroke(strokeWidth, strokeColor);
        gb.setColor(submittable ? clickableBackgroundColor : notClickableBackgroundColor);
        return gb;
    }

    public void setClickableBackgroundColor(int clickableBackgroundColor) {
        this.clickableBackgroundColor = clickableBackgroundColor;
        setBackground(getBackgroundDraw());
    }

    public void setNotClickableBackgroundColor(int notClickableBackgroundColor) {
        this.notClickableBackgroundColor = notClickableBackgroundColor;
        setBackground(getBackgroundDraw());
    }

    /**
     * Resets the text color from the stored pair, which overwrites any color given earlier to
     * setTextColor; a custom text color has to be set after this call.
     */
    public void setSubmittable(boolean submittable) {
        this.submittable = submittable;
        if (this.submittable) {
            setTextColor(textNormalColor);
        } else {
            setTextColor(textNotClickableColor);
        }

        setBackground(getBackgroundDraw());
    }

    /**
     * 设置描边颜色
     */
    public void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        setBackground(getBackgroundDraw());
    }

    /**
     * Changes only the TextView and not the stored colors, so the next setSubmittable call
     * replaces it.
     */
    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    public void setText(CharSequence text) {
        this.text = text;
        textView.setText(text);
    }

    public CharSequence getText() {
        return text;
    }

    public boolean isSubmittable() {
        return submittable;
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }

    public interface OnSubmitListener {
        void onSubmit(SubmitView view);
    }

}
