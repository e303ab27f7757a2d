/*
 * Caps a ScrollView's height at one fifth of the screen height and sets the shared
 * ImageBrowser.saveEnabled flag while it is being touched. The flag is raised on every touch event
 * and cleared on up or cancel, so it stays true only during a gesture. The cap is applied only
 * when the view's context is an Activity.
 */
package com.daldaro.imagebigshow.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.daldaro.imagebigshow.browser.ImageBrowser;

//高度限制为屏幕高度1/5的ScrollView
public class MyScrollView extends ScrollView {

    /**
     * Kept only so onMeasure can cast it to Activity and reach its WindowManager.
     */
    private Context context;

    public MyScrollView(Context context) {
        super(context);
        setContext(context);
    }

    public MyScrollView(Context context,
                        AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public MyScrollView(Context context,
                        AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }


    private void setContext(Context context) {
        this.context = context;
    }


    /**
     * 触摸期间置位ImageBrowser.saveEnabled,抬起或取消时复位,事件直接交给onTouchEvent处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ImageBrowser.saveEnabled = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                ImageBrowser.saveEnabled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                ImageBrowser.saveEnabled = false;
                break;
        }

        // Calling onTouchEvent directly skips the ScrollView's own dispatch, so touches are not
        // passed down to child views through this method.
        return onTouchEvent(event);
    }


    /**
     * 重设MeasureSpec为手机屏幕高度的1/5,达到固定ScrollView大小的目的
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            //获取屏幕高度
            WindowManager wm = ((Activity) context).getWindowManager();
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetric = new DisplayMetrics();
            display.getMetrics(outMetric);
            // A 1920-pixel-high screen gives an AT_MOST limit of 384 pixels, so content shorter
            // than that still measures smaller.
            int height = outMetric.heightPixels;
            //重设MeasureSpec
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height / 5, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            // If the context is not an Activity the cast throws here, and the caller's original
            // height spec is used unchanged.
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
