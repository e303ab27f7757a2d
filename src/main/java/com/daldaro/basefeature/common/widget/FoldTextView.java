package com.daldaro.basefeature.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The basefeature name of the folding text view of basiclib.
 */
public class FoldTextView extends cn.taldanor.dt.basiclib.widget.FoldTextView {

    public FoldTextView(Context context) {
        super(context);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
