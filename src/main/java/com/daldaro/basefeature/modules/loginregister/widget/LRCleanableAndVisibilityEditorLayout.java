/*
 * Password field layout that extends the cleanable editor with a trailing eye icon. Tapping the
 * icon switches between plain and masked text input and swaps its image. Children are added in
 * constructor order, so the row reads editor, clear icon, then this toggle. Both icons hide
 * whenever the text is empty, driven by the base class's text watcher.
 */
package com.daldaro.basefeature.modules.loginregister.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class LRCleanableAndVisibilityEditorLayout extends LRCleanableEditorLayout {

      /**
       *功能描述 :   密码隐藏可见的按钮
       */

    private ImageView visibilityControlView;
    /**
     * Starts true, so a new field shows its text in plain form. Field initializers run after the
     * super constructor but before initVisibilityControl reads this value.
     */
    private boolean visible = true;

    public LRCleanableAndVisibilityEditorLayout(final Context context) {
        this(context, null);
    }

    public LRCleanableAndVisibilityEditorLayout(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRCleanableAndVisibilityEditorLayout(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the base constructor, so editText already exists. The input type applied here
        // replaces any type set from the lre_inputType attribute.
        initVisibilityControl();
        visibilityControlView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                toggleVisibility();
            }
        });
    }

    private void initVisibilityControl() {
        visibilityControlView = new ImageView(getContext());
        visibilityControlView.setScaleType(ImageView.ScaleType.FIT_XY);
        applyVisibility(visible);
        final LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(AutoUtils.getPercentWidthSize(44), AutoUtils.getPercentHeightSize(32));
        linearParams.leftMargin = AutoUtils.getPercentWidthSize(12);
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        addView(visibilityControlView, linearParams);
    }

    public ImageView getVisibilityControlView() {
        return visibilityControlView;
    }

    private void applyVisibility(final boolean visible) {
        if (visible) {
            visibilityControlView.setImageDrawable(ViewUtils.getDrawable(getContext(), R.drawable.ic_bf_visibility_control_visible));
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            visibilityControlView.setImageDrawable(ViewUtils.getDrawable(getContext(), R.drawable.ic_bf_visibility_control_invisible));
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        final Editable text = editText.getText();
        // 光标移到文字末尾
        Selection.setSelection(text, text.length());
    }

    void toggleVisibility() {
        // Flips the stored state before applying it, so each tap alternates between plain and
        // masked. The field and the icon stay in step because both come from this one flag.
        visible = !visible;
        applyVisibility(visible);
    }

    @Override
    void onContentChanged(final CharSequence s) {
        super.onContentChanged(s);
        // Null while the base constructor runs, since this class's own constructor has not yet
        // created the icon. Calls that early only update the clear icon through super.
        if (visibilityControlView != null) {
            visibilityControlView.setVisibility(TextUtils.isEmpty(s) ? INVISIBLE : VISIBLE);
        }
    }
}
