package cn.taldanor.dt.consultation.business.im;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that forwards scroll and size changes to at most one listener of each kind. Setting a
 * listener replaces the previous one, and null stops forwarding.
 */
public class RefuseScrollView extends ScrollView {
    private OnScrollChangeListener scrollListener;
    private OnResizeListener resizeListener;

    public RefuseScrollView(Context context) {
        super(context);
    }

    public RefuseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollChangeListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // On the first measure oldw and oldh are 0; listeners must allow for that.
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            resizeListener.OnResize(w, h, oldw, oldh);
        }
    }


    public void setOnResizeListener(OnResizeListener l) {
        resizeListener = l;
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(RefuseScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }
}
