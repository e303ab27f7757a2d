/*
 * Editor row with a trailing clear button that empties the field when tapped and is shown only
 * while the field holds text. Its visibility follows onContentChanged, which the base layout calls
 * on every text change and on size changes.
 */
package com.daldaro.basefeature.modules.loginregister.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class LRCleanableEditorLayout extends LREditorLayout {

        /**
         *功能描述 :  清除按钮
         */
    protected ImageView clearIcon;

    public LRCleanableEditorLayout(final Context context) {
        this(context, null);
    }

    public LRCleanableEditorLayout(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRCleanableEditorLayout(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The icon is added after the editor that the base constructor created, so it sits to the
        // editor's right.
        initClearIcon();
        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                clearText();
            }
        });
    }

    private void initClearIcon() {
        clearIcon = new ImageView(getContext());
        clearIcon.setImageDrawable(ViewUtils.getDrawable(getContext(), R.drawable.ic_bf_clear));
        final LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(AutoUtils.getPercentWidthSize(38), AutoUtils.getPercentHeightSize(38));
        linearParams.leftMargin = AutoUtils.getPercentWidthSize(30);
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        addView(clearIcon, linearParams);
    }

    @NonNull
    public ImageView getClearIcon() {
        return clearIcon;
    }

    @Override
    void onContentChanged(final CharSequence s) {
        // Null while the base constructor runs, because virtual calls can reach this override
        // before the icon is created. INVISIBLE rather than GONE keeps the icon's space reserved,
        // so the editor's width does not jump.
        if (clearIcon != null) {
            clearIcon.setVisibility(TextUtils.isEmpty(s) ? INVISIBLE : VISIBLE);
        }
    }

    void clearText() {
        // A null text becomes empty text, which fires the watcher and so hides this icon.
        editText.setText(null);
    }
}
