// Stand-in for FlycoTabLayout's (not served) MsgView: a badge, a text on a round red shape with a white stroke.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {
    private final GradientDrawable shape = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        shape.setColor(Color.RED);
        shape.setCornerRadius(1000f);
        setBackground(shape);
    }

    public void setStrokeWidth(int strokeWidth) {
        shape.setStroke(strokeWidth, Color.WHITE);
    }
}
