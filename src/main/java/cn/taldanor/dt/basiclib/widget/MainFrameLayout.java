/*
 * FrameLayout that can take whole touch gestures away from its children. When interceptEnabled is
 * true, it claims each gesture at ACTION_DOWN and handles it itself. The other touch overrides
 * only delegate to the superclass.
 */
package cn.taldanor.dt.basiclib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MainFrameLayout extends FrameLayout {

    private boolean interceptEnabled;


    public MainFrameLayout(Context context) {
        this(context, null);
    }

    public MainFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Checking only ACTION_DOWN is enough: once this returns true, the rest of the gesture
        // goes straight to onTouchEvent without passing here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && interceptEnabled) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

}
