/*
 * A RadioGroup that works with the AutoLayout helper. Each child's XML attributes are parsed into
 * an AutoLayoutInfo, which is held by this class's LayoutParams. Before every measure pass, except
 * in the layout editor, the helper adjusts the children, and then the normal RadioGroup measuring
 * runs.
 */
package com.daldaro.basefeature.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.utils.AutoLayoutHelper;

/**
 * 配合 AutoLayout 自动适配子控件尺寸的 RadioGroup
 */

public class AutoRadioGroup extends RadioGroup {

    private AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

    public AutoRadioGroup(Context context) {
        super(context);
    }

    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            // This runs before super.onMeasure so that any changes the helper makes to the
            // children's layout params apply in this same pass.
            autoLayoutHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Only the XML path is overridden, so children inflated from a layout file get a
        // LayoutParams that carries the AutoLayoutInfo read from their attributes.
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends RadioGroup.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {
        private AutoLayoutInfo autoLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            autoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return autoLayoutInfo;
        }
    }

}
