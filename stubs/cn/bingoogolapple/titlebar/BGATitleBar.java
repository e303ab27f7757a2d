// Stand-in for BGATitleBar (cn.bingoogolapple:bga-titlebar, not served): a bar with left, title, right and second right items whose taps reach a Delegate.
package cn.bingoogolapple.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

public class BGATitleBar extends RelativeLayout implements View.OnClickListener {
    private final AppCompatCheckedTextView leftCtv;
    private final AppCompatCheckedTextView titleCtv;
    private final AppCompatCheckedTextView rightCtv;
    private final AppCompatCheckedTextView rightSecondaryCtv;
    private Delegate delegate;

    public interface Delegate {
        void onClickLeftCtv();

        void onClickTitleCtv();

        void onClickRightCtv();

        void onClickRightSecondaryCtv();
    }

    public static class SimpleDelegate implements Delegate {
        @Override
        public void onClickLeftCtv() {
        }

        @Override
        public void onClickTitleCtv() {
        }

        @Override
        public void onClickRightCtv() {
        }

        @Override
        public void onClickRightSecondaryCtv() {
        }
    }

    public BGATitleBar(Context context) {
        this(context, null);
    }

    public BGATitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the title first: a wide title lies under the side items, which keep their taps
        titleCtv = item(context, CENTER_IN_PARENT, 0);
        titleCtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleCtv.setSingleLine();
        titleCtv.setEllipsize(TextUtils.TruncateAt.END);
        leftCtv = item(context, ALIGN_PARENT_LEFT, 0);
        rightCtv = item(context, ALIGN_PARENT_RIGHT, 0);
        rightCtv.setId(View.generateViewId());
        rightSecondaryCtv = item(context, LEFT_OF, rightCtv.getId());
        rightSecondaryCtv.setVisibility(GONE);
        // the left item's picture, as the layout gives it (app:bgatitlebar_leftDrawable)
        int leftDrawable = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "bgatitlebar_leftDrawable", 0);
        if (leftDrawable != 0) {
            setLeftDrawable(leftDrawable);
        }
    }

    private AppCompatCheckedTextView item(Context context, int rule, int anchor) {
        AppCompatCheckedTextView ctv = new AppCompatCheckedTextView(context);
        ctv.setGravity(Gravity.CENTER);
        ctv.setTextColor(Color.BLACK);
        ctv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        ctv.setPadding(padding, 0, padding, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (anchor == 0) {
            lp.addRule(rule);
        } else {
            lp.addRule(rule, anchor);
        }
        lp.addRule(CENTER_VERTICAL);
        addView(ctv, lp);
        ctv.setOnClickListener(this);
        return ctv;
    }

    /** The bar keeps its own height (48dp) unless its layout gives it an exact one. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (48 * getResources().getDisplayMetrics().density), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (delegate == null) {
            return;
        }
        if (v == leftCtv) {
            delegate.onClickLeftCtv();
        } else if (v == titleCtv) {
            delegate.onClickTitleCtv();
        } else if (v == rightCtv) {
            delegate.onClickRightCtv();
        } else if (v == rightSecondaryCtv) {
            delegate.onClickRightSecondaryCtv();
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public AppCompatCheckedTextView getLeftCtv() {
        return leftCtv;
    }

    public AppCompatCheckedTextView getTitleCtv() {
        return titleCtv;
    }

    public AppCompatCheckedTextView getRightCtv() {
        return rightCtv;
    }

    public void setLeftText(String text) {
        leftCtv.setText(text);
        leftCtv.setVisibility(VISIBLE);
    }

    public void setLeftDrawable(int resId) {
        setLeftDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setLeftDrawable(Drawable drawable) {
        leftCtv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        leftCtv.setVisibility(VISIBLE);
    }

    public void hiddenLeftCtv() {
        leftCtv.setVisibility(GONE);
    }

    public void setTitleText(int resId) {
        setTitleText(getContext().getString(resId));
    }

    public void setTitleText(String text) {
        titleCtv.setText(text);
        titleCtv.setVisibility(VISIBLE);
    }

    public void setTitleWidth(int width) {
        titleCtv.getLayoutParams().width = width;
        titleCtv.requestLayout();
    }

    public void setTitleMaxWidth(int maxWidth) {
        titleCtv.setMaxWidth(maxWidth);
    }

    public void setRightText(int resId) {
        setRightText(getContext().getString(resId));
    }

    public void setRightText(String text) {
        rightCtv.setText(text);
        rightCtv.setVisibility(VISIBLE);
    }

    public void setRightDrawable(int resId) {
        setRightDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setRightDrawable(Drawable drawable) {
        rightCtv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        rightCtv.setVisibility(VISIBLE);
    }

    public void setRightSecondaryText(String text) {
        rightSecondaryCtv.setText(text);
        rightSecondaryCtv.setVisibility(VISIBLE);
    }
}
