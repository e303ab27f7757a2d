/*
 * Activity base that swaps three plain layout tags for their AutoLayout counterparts while views
 * are inflated, and leaves every other tag to the default inflation.
 */
package com.daldaro.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Activity基类
 *
 */
public abstract class BaseAutoActivity extends  BaseAppActivity {

    /**
     * Compared with equals against the tag name, so only these exact unqualified names match, for
     * example "LinearLayout" becomes AutoLinearLayout.
     */
    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
    private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Stays null when no name matches, which selects the fallback below.
        View view = null;
        if (name.equals(LAYOUT_FRAMELAYOUT)) {
            view = new AutoFrameLayout(context, attrs);
        }

        if (name.equals(LAYOUT_LINEARLAYOUT)) {
            view = new AutoLinearLayout(context, attrs);
        }

        if (name.equals(LAYOUT_RELATIVELAYOUT)) {
            view = new AutoRelativeLayout(context, attrs);

        }


        // Any unmatched tag, such as "TextView", goes to the superclass.
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }
}
