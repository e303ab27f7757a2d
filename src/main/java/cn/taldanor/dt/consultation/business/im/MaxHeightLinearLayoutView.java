/*
 * Caps a LinearLayout's measured height at the dimension given by the consultation_mhv_HeightDimen
 * attribute. readAttributes stores it in pixels, and onMeasure lowers the height size passed in
 * before delegating to the normal measurement.
 */
package cn.taldanor.dt.consultation.business.im;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.taldanor.dt.consultation.R;

/**
 * 只带有maxHeight属性的LinearLayout, 添加该属性后当xml中的Height大于该值时,实际获取到的Height为该值的高度
 */

public class MaxHeightLinearLayoutView extends LinearLayout {

    /**
     * Zero, the default and the value when the attribute is absent or the view is built in code,
     * turns the cap off.
     */
    private float maxHeight = 0F;

    public MaxHeightLinearLayoutView(Context context) {
        super(context);
    }

    public MaxHeightLinearLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightLinearLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.consultation_MaxHeightView);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.consultation_MaxHeightView_consultation_mhv_HeightDimen) {
                maxHeight = a.getDimension(attr, 0f);
            }
        }
        a.recycle();
    }

    /**
     * Every mode is clamped the same way and kept, so the limit only narrows what the parent
     * allows: with maxHeight 300 px, AT_MOST 800 becomes AT_MOST 300 and EXACTLY 200 stays 200.
     * The float cap is truncated, so 300.7 px allows 300. An UNSPECIFIED spec with size 0 is below
     * the cap and passes unchanged, leaving the height unbounded.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (maxHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (mode == MeasureSpec.EXACTLY) {
            if (size > maxHeight) {
                size = (int) maxHeight;
            }
        }
        if (mode == MeasureSpec.UNSPECIFIED) {
            if (size > maxHeight) {
                size = (int) maxHeight;
            }
        }
        if (mode == MeasureSpec.AT_MOST) {
            if (size > maxHeight) {
                size = (int) maxHeight;
            }
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, mode));
    }


}
