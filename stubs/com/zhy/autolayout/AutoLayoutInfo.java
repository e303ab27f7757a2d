// Stand-in for AutoLayout's (com.zhy:autolayout, not served) AutoLayoutInfo: the sizes a layout gives in px, taken as design px.
package com.zhy.autolayout;

import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class AutoLayoutInfo {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final String[] NAMES = {"layout_width", "layout_height", "layout_margin", "layout_marginLeft",
            "layout_marginTop", "layout_marginRight", "layout_marginBottom", "padding", "paddingLeft", "paddingTop",
            "paddingRight", "paddingBottom", "textSize"};
    private final Map<String, Integer> designPx = new LinkedHashMap<>();

    /** Keeps the attributes written in px; dp, sp and match/wrap values stay as Android reads them. */
    public static AutoLayoutInfo from(AttributeSet attrs) {
        AutoLayoutInfo info = new AutoLayoutInfo();
        if (attrs == null) {
            return info;
        }
        for (String name : NAMES) {
            String value = attrs.getAttributeValue(ANDROID, name);
            if (value != null && value.endsWith("px")) {
                try {
                    info.designPx.put(name, (int) Float.parseFloat(value.substring(0, value.length() - 2)));
                } catch (NumberFormatException e) {
                    // a reference such as @dimen/x is left to Android
                }
            }
        }
        return info;
    }

    /** Sets the view's sizes from the design px, so calling it again gives the same result. */
    public void fillAttrs(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
        int[] padding = {view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
        for (Map.Entry<String, Integer> e : designPx.entrySet()) {
            int w = AutoUtils.getPercentWidthSize(e.getValue());
            int h = AutoUtils.getPercentHeightSize(e.getValue());
            switch (e.getKey()) {
                case "layout_width": lp.width = w; break;
                case "layout_height": lp.height = h; break;
                case "layout_margin":
                    if (mlp != null) { mlp.leftMargin = w; mlp.rightMargin = w; mlp.topMargin = h; mlp.bottomMargin = h; }
                    break;
                case "layout_marginLeft": if (mlp != null) mlp.leftMargin = w; break;
                case "layout_marginTop": if (mlp != null) mlp.topMargin = h; break;
                case "layout_marginRight": if (mlp != null) mlp.rightMargin = w; break;
                case "layout_marginBottom": if (mlp != null) mlp.bottomMargin = h; break;
                case "padding": padding = new int[]{w, h, w, h}; break;
                case "paddingLeft": padding[0] = w; break;
                case "paddingTop": padding[1] = h; break;
                case "paddingRight": padding[2] = w; break;
                case "paddingBottom": padding[3] = h; break;
                case "textSize":
                    if (view instanceof TextView) ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, w);
                    break;
                default: break;
            }
        }
        view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }
}
