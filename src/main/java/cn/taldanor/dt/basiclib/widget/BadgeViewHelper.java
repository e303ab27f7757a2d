/*
 * Turns a MsgView into a count badge, converting dp sizes to pixels with the screen density. Its
 * layout params are cast to RelativeLayout.LayoutParams, so the view must sit in a RelativeLayout.
 * A null view is ignored, and any other view is made visible.
 */
package cn.taldanor.dt.basiclib.widget;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;

/**
 * 提示数控制帮助类
 */

public class BadgeViewHelper {


    public static void setBadgeCount(MsgView messageView, int num) {
        if(messageView!=null){
            RelativeLayout.LayoutParams paramsOb = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
            DisplayMetrics metrics = messageView.getResources().getDisplayMetrics();
            messageView.setVisibility(View.VISIBLE);
            // Zero or negative counts become a bare 5 dp dot with no text or stroke.
            if (num <= 0) {
                messageView.setStrokeWidth(0);
                messageView.setText("");
                paramsOb.width = (int) (5f * metrics.density);
                paramsOb.height = (int) (5f * metrics.density);
                messageView.setLayoutParams(paramsOb);
            } else {
                paramsOb.height = (int) (18f * metrics.density);
                // One digit gets a fixed 18 by 18 dp circle, for example 36 by 36 px at density 2;
                // 10 to 99 wrap their text, and 100 or more show "99+".
                if (num > 0 && num < 10) {
                    paramsOb.width = (int) (18f * metrics.density);
                    messageView.setText(num + "");
                } else if (num < 100) {
                    paramsOb.width = (int) (RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // This padding stays on the view in later calls, since the other branches
                    // leave padding unchanged.
                    messageView.setPadding((int) (6f * metrics.density), 0, (int) (6f * metrics.density), 0);
                    messageView.setText(num + "");
                } else {
                    paramsOb.width = (int) (RelativeLayout.LayoutParams.WRAP_CONTENT);
                    messageView.setPadding((int) (6f * metrics.density), 0, (int) (6f * metrics.density), 0);
                    messageView.setText("99+");
                }
                messageView.setLayoutParams(paramsOb);
            }
        }

    }
}
