package com.daldaro.refreshandload.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PtrFrameLayout that leaves horizontal drags to its content (e.g. a pager or a horizontal list
 * inside it) instead of starting a pull.
 */
public class FixPrtFrameLayout extends PtrFrameLayout {

    public FixPrtFrameLayout(Context context) {
        this(context, null);
    }

    public FixPrtFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableWhenHorizontalMove(true);
    }
}
