/*
 * Holds the state of one on-screen message: host activity, view, duration, in and out animations,
 * priority, layout params and an optional container. MsgManager reads this state to attach,
 * animate, time and remove the view. The removeOnDismiss flag controls two things: whether a
 * dismissed view is detached or only set GONE, and how isShowing decides whether the message is
 * visible. Each style pairs a display duration in milliseconds with a color resource.
 */
package com.daldaro.basefeature.common.widget.appmsg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.daldaro.basefeature.R;

public class AppMsg {

    /**
     * Preset styles: alert lasts 5000 ms, while info and confirm last 3000 ms each.
     */
    public static final AppMsgStyle STYLE_ALERT = new AppMsgStyle(5000, R.color.color_CC0000);
    public static final AppMsgStyle STYLE_INFO = new AppMsgStyle(3000, R.color.color_FF8800);
    public static final AppMsgStyle STYLE_CONFIRM = new AppMsgStyle(3000, R.color.color_669900);

    private Activity activity;
    private View view;
    private int duration;
    private boolean removeOnDismiss;

    Animation inAnimation;
    Animation outAnimation;
    int priority;

    private ViewGroup.LayoutParams layoutParams;

    private ViewGroup container;

    /**
     * When views are detached on dismiss, the message counts as showing only while its view has a
     * parent; otherwise the view stays attached and must be VISIBLE. A null view always reports
     * false.
     */
    public boolean isShowing() {
        boolean isDisplaying;
        if (removeOnDismiss) {
            isDisplaying = view != null && view.getParent() != null;
        } else {
            isDisplaying = view != null && view.getVisibility() == View.VISIBLE;
        }

        return isDisplaying;
    }


    public Activity getActivity() {
        return activity;
    }

    public View getView() {
        return view;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Created lazily on first call as full-width, content-height params; the same instance is
     * returned on every later call.
     */
    public ViewGroup.LayoutParams getLayoutParams() {

        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return layoutParams;
    }

    public boolean getRemoveOnDismiss() {
        return removeOnDismiss;
    }

    public ViewGroup getContainer() {
        return container;
    }



    public static class AppMsgStyle {

        private final int duration;
        private final int colorRes;

        public AppMsgStyle(int duration, int colorRes) {
            this.duration = duration;
            this.colorRes = colorRes;
        }

        /**
         * Two styles are equal only when both duration and color resource match; null or any other
         * type gives false.
         */
        @Override
        public boolean equals(Object o) {

            boolean result = false;

            if (o instanceof AppMsgStyle) {
                AppMsgStyle style = (AppMsgStyle) o;
                result = style.duration == duration
                        && style.colorRes == colorRes;
            }

            return result;
        }

    }
}
