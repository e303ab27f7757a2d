// Stand-in for AutoLayout's (com.zhy:autolayout, not served) AutoLayoutHelper: applies each child's design-px attributes.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;

public class AutoLayoutHelper {
    private final ViewGroup host;

    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    public void adjustChildren() {
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof AutoLayoutParams && ((AutoLayoutParams) lp).getAutoLayoutInfo() != null) {
                ((AutoLayoutParams) lp).getAutoLayoutInfo().fillAttrs(child);
            }
        }
    }

    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        return AutoLayoutInfo.from(attrs);
    }
}
