/*
 * Lays children out in lines, wrapping to a new line when the next child would pass the available
 * length. Lines run horizontally when orientation is 0 and vertically otherwise. onMeasure does
 * all of the placement work: it measures each visible child, decides line breaks and stores each
 * child's left and top in its LayoutParams through setPosition. onLayout then only applies those
 * stored positions, so it relies on a measure pass having run first. Spacing comes from the
 * child's LayoutParams when it is set there, and from the layout's own attributes when it is not.
 * A child can also force a break with newLine.
 */
package com.daldaro.basefeature.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.daldaro.basefeature.R;
import com.zhy.autolayout.utils.AutoLayoutHelper;

//默认为水平布局 (orientation == 0)

public class FlowLayout extends ViewGroup {

    /**
     * Used in onMeasure to adjust the children before they are measured, in the same way as
     * AutoRadioGroup.
     */
    private final AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

    private int horizontalSpacing = 0; //同行子元素之间的最小间距
    private int verticalSpacing = 0;    //上下子元素之间的最小间距

    /**
     * 0 places children left to right in rows. Any other value places them top to bottom in
     * columns.
     */
    private int orientation = 0;

    /**
     * When true, drawChild draws spacing arrows and line-break ticks over each child.
     */
    private boolean debugDraw = false;
    /**
     *   This value is currently ignored.
     */
    private int line = 1;

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return createLayoutParams(p);
    }

    public FlowLayout(Context context) {
        super(context);
        // With null attrs, readAttributes falls back to the defaults: 0 spacing, horizontal
        // orientation and no debug drawing.
        readAttributes(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Set how many lines this {@link FlowLayout FlowLayout} will occupy.
     * <p>This value is currently ignored.</p>
     */
    public void setLine(int line) {
        this.line = line;
    }

    /**
     * Get the occupied lines of this {@link FlowLayout FlowLayout}.
     * <p>This value is currently ignored.</p>
     */
    public int getLine() {
        return this.line;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            autoLayoutHelper.adjustChildren();
        }
        // Sizes are the content box: the spec size minus padding on that axis.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // mode and size describe the axis that lines run along: width for rows, height for
        // columns.
        int mode = 0;
        int size = 0;
        if (orientation == 0) { // 说明是水平布局
            mode = modeWidth;
            size = sizeWidth;
        } else {
            mode = modeHeight;
            size = sizeHeight;
        }

        // "Length" is measured along a line and "thickness" across it. lineLengthWithSpacing is
        // where the next child would start on the current line, and prevLinePosition is the
        // cross-axis offset of the current line.
        int lineThicknessWithSpacing = 0;
        int lineThickness = 0;
        int lineLengthWithSpacing = 0;
        int prevLinePosition = 0;

        int maxLength = 0;
        int maxThickness = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // GONE children take no room and do not advance the line.
            if (child.getVisibility() == GONE) {
                continue;
            }

            // EXACTLY is turned into AT_MOST so a child may be smaller than the full content size
            // instead of being forced to fill it.
            child.measure(MeasureSpec.makeMeasureSpec(sizeWidth, modeWidth == MeasureSpec.EXACTLY ?
                    MeasureSpec.AT_MOST : modeWidth),
                    MeasureSpec.makeMeasureSpec(sizeHeight, modeHeight == MeasureSpec.EXACTLY ?
                    MeasureSpec.AT_MOST : modeHeight));

            // This cast holds because checkLayoutParams makes the ViewGroup convert any other
            // params type through generateLayoutParams.
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

            int childHorizontalSpacing = getHorizontalSpacing(layoutParams);
            int childVerticalSpacing = getVerticalSpacing(layoutParams);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int childThickness;
            int childLength;

            if (orientation == 0) {
                childThickness = childHeight;
                childLength = childWidth;
            } else {
                childThickness = childWidth;
                childLength = childHeight;
                // In columns the spacing along the line is the vertical one, so the two values
                // swap roles. After the swap, childHorizontalSpacing always means spacing along
                // the line.
                int tmpSpacing = childHorizontalSpacing;
                childHorizontalSpacing = childVerticalSpacing;
                childVerticalSpacing = tmpSpacing;
            }

            // 当前行长度(不含子元素后的间距)
            int lineLength = lineLengthWithSpacing + childLength;
            // Trailing spacing is left out of lineLength, so a child may end exactly at size. For
            // example, with size 100, spacing 10 and widths 40, 40, 30: the children end at 40,
            // then 90, then 130, and 130 > 100 wraps the third child.
            lineLengthWithSpacing = lineLength + childHorizontalSpacing;

            // In UNSPECIFIED mode a line never wraps on its own. A first child that is too long
            // still "breaks", but prevLinePosition only gains the current
            // lineThicknessWithSpacing, which is still 0, so that child stays on the first line.
            boolean newLine = layoutParams.newLine || (mode != MeasureSpec.UNSPECIFIED && lineLength > size);
            if (newLine) {
                prevLinePosition = prevLinePosition + lineThicknessWithSpacing;
                lineThickness = childThickness;
                lineThicknessWithSpacing = childThickness + childVerticalSpacing;
                lineLength = childLength;
                lineLengthWithSpacing = childLength + childHorizontalSpacing;
            }
            // A line is as thick as its thickest child. The spacing below the line is likewise
            // taken from the child needing the most.
            lineThicknessWithSpacing = Math.max(lineThicknessWithSpacing, childThickness + childVerticalSpacing);
            lineThickness = Math.max(lineThickness, childThickness);

            int x = 0;
            int y = 0;

            if (orientation == 0) {
                // lineLength is the child's end offset, so subtracting its length gives its start.
                // In the example above, the second child gets x = paddingLeft + 50.
                x = (getPaddingLeft() + lineLength) - childLength;
                y = getPaddingTop() + prevLinePosition;
            } else {
                x = getPaddingLeft() + prevLinePosition;
                y = (getPaddingTop() + lineLength) - childHeight;
            }

            // These positions are stored for onLayout, which does no placement of its own.
            layoutParams.setPosition(x, y);

            maxLength = Math.max(maxLength, lineLength);
            // This is overwritten on each child, so after the loop it covers every line up to the
            // bottom of the last one.
            maxThickness = prevLinePosition + lineThickness;
        }

        if (orientation == 0) {
            // resolveSize reconciles the wanted size with the parent's spec, so an EXACTLY spec
            // keeps its size and an AT_MOST spec caps the result.
            setMeasuredDimension(resolveSize(maxLength + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                    resolveSize(maxThickness + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(maxThickness + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                    resolveSize(maxLength + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        }
    }

    /**
     * A child's own layout_verticalSpacing wins when it is set, even when it is set to 0.
     * Otherwise the layout-wide value is used.
     */
    private int getVerticalSpacing(LayoutParams layoutParams) {
        return layoutParams.hasVerticalSpacing()
                ? layoutParams.verticalSpacing : verticalSpacing;
    }

    private int getHorizontalSpacing(LayoutParams layoutParams) {
        return layoutParams.hasHorizontalSpacing()
                ? layoutParams.horizontalSpacing : horizontalSpacing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // Every child is placed at the stored left and top with its measured size.
            child.layout(layoutParams.left, layoutParams.top,
                    layoutParams.left + child.getMeasuredWidth(),
                    layoutParams.top + child.getMeasuredHeight());
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        // Markers are drawn after each child, so they appear on top of it.
        drawDebugMarkers(canvas, child);
        return more;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for any other type makes addView replace the params with the result of
        // generateLayoutParams(p).
        return p instanceof LayoutParams;
    }

    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams createLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height carry over, so spacing falls back to the layout's values and
        // newLine is false.
        return new LayoutParams(p);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The TypedArray is recycled in finally so it is released even if a read throws.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            horizontalSpacing = array.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
            verticalSpacing = array.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
            orientation = array.getInteger(R.styleable.FlowLayout_orientation, 0);
            debugDraw = array.getBoolean(R.styleable.FlowLayout_debugDraw, false);
        } finally {
            array.recycle();
        }
    }

    private void drawDebugMarkers(Canvas canvas, View child) {
        if (debugDraw) {
            // New Paint objects are created on every call, one for a per-child spacing, one for a
            // layout-wide spacing and one for forced breaks.
            Paint circlePaint = createPaint(0xFFFFFF00);
            Paint spacingPaint = createPaint(0xFF00FF00);
            Paint breakPaint = createPaint(0xFFFF0000);

            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // Each arrow runs from the child's right edge for the spacing's length, with two
            // 4-pixel head strokes. A per-child spacing is drawn in preference to the layout-wide
            // one.
            if (layoutParams.horizontalSpacing > 0) {
                float x = child.getRight();
                float y = child.getTop() + (child.getHeight() / 2.0f);

                canvas.drawLine(x, y, x + layoutParams.horizontalSpacing, y, circlePaint);
                canvas.drawLine(x + layoutParams.horizontalSpacing - 4.0f, y - 4.0f,
                        x + layoutParams.horizontalSpacing, y, circlePaint);
                canvas.drawLine(x + layoutParams.horizontalSpacing - 4.0f, y + 4.0f,
                        x + layoutParams.horizontalSpacing, y, circlePaint);
            } else if (horizontalSpacing > 0) {
                float x = child.getRight();
                float y = child.getTop() + (child.getHeight() / 2.0f);

                canvas.drawLine(x, y, x + horizontalSpacing, y, spacingPaint);
                canvas.drawLine(x + horizontalSpacing - 4.0f, y - 4.0f,
                        x + horizontalSpacing, y, spacingPaint);
                canvas.drawLine(x + horizontalSpacing - 4.0f, y + 4.0f,
                        x + horizontalSpacing, y, spacingPaint);
            }

            if (layoutParams.verticalSpacing > 0) {
                float x = child.getLeft() + (child.getWidth() / 2.0f);
                float y = child.getBottom();

                canvas.drawLine(x, y, x, y + layoutParams.verticalSpacing, circlePaint);
                canvas.drawLine(x - 4.0f, y + layoutParams.verticalSpacing - 4.0f,
                        x, y + layoutParams.verticalSpacing, circlePaint);
                canvas.drawLine(x + 4.0f, y + layoutParams.verticalSpacing - 4.0f,
                        x, y + layoutParams.verticalSpacing, circlePaint);

            } else if (verticalSpacing > 0) {
                float x = child.getLeft() + (child.getWidth() / 2.0f);
                float y = child.getBottom();

                canvas.drawLine(x, y, x, y + verticalSpacing, spacingPaint);
                canvas.drawLine(x - 4.0f, y + verticalSpacing - 4.0f,
                        x, y + verticalSpacing, spacingPaint);
                canvas.drawLine(x + 4.0f, y + verticalSpacing - 4.0f,
                        x, y + verticalSpacing, spacingPaint);
            }

            // A forced break gets a 12-pixel tick across the child's leading edge: vertical for
            // rows, horizontal for columns.
            if (layoutParams.newLine) {
                if (orientation == 0) {
                    float x = child.getLeft();
                    float y = child.getTop() + (child.getHeight() / 2.0f);

                    canvas.drawLine(x, y - 6.0f, x, y + 6.0f, breakPaint);
                } else {
                    float x = child.getLeft() + (child.getWidth() / 2.0f);
                    float y = child.getTop();

                    canvas.drawLine(x - 6.0f, y, x + 6.0f, y, breakPaint);
                }
            }
        }
    }

    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2.0f);
        return paint;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        private int left;
        private int top;

        /**
         * This -1 marks a spacing as unset. The has*Spacing methods compare against it to decide
         * whether the layout-wide value applies.
         */
        private static int defaultSpacing = -1;
        /**
         * Customized horizontal spacing between child views
         */
        private int horizontalSpacing = defaultSpacing;
        /**
         * Customized vertical spacing between child views.
         */
        private int verticalSpacing = defaultSpacing;
        /**
         * 指定必须使用新行
         */
        private boolean newLine = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            readAttributes(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public boolean hasHorizontalSpacing() {
            return horizontalSpacing != defaultSpacing;
        }

        public boolean hasVerticalSpacing() {
            return verticalSpacing != defaultSpacing;
        }

        /**
         * Written by the layout's onMeasure and read back in onLayout.
         */
        public void setPosition(int left, int top) {
            this.left = left;
            this.top = top;
        }

        private void readAttributes(Context context, AttributeSet attrs) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
            try {
                // A missing attribute keeps the -1 sentinel, so the layout's own spacing is used
                // for that child.
                horizontalSpacing = array.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, defaultSpacing);
                verticalSpacing = array.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing, defaultSpacing);
                newLine = array.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
            } finally {
                array.recycle();
            }
        }
    }
}
