/*
 * A popup holding a single delete entry: the constructor inflates the layout, binds its click
 * through ButterKnife, and makes the window wrap its content, focusable and outside-touchable, on
 * a transparent background. showAtView places the popup beside an anchor view, below it or, when
 * there is not enough room below, above it. Tapping the delete entry calls the listener given to
 * the constructor.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.R2;

public class UsefulExpDeletePopWindow extends PopupWindow {
    private int width;
    private View.OnClickListener clickListener;
    private View contentView;

    public UsefulExpDeletePopWindow(Context context, View.OnClickListener listener) {
        super(context);
        clickListener = listener;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.consultation_popwindow_useful_delete, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        // Measuring with unspecified specs (0, 0) gives the natural wrap size before the window is
        // shown.
        contentView.measure(0, 0);
        width = contentView.getMeasuredWidth();
    }

    private int[] calculateLocation(View rightView, View popView) {
        int[] xy = new int[2];
        int[] location = new int[2];
        rightView.getLocationOnScreen(location);
        int anchorHeight = rightView.getHeight();
        int windowHeight = com.zhy.autolayout.utils.ScreenUtils.getScreenSize(rightView.getContext(), false)[0];
        int windowWidth = com.zhy.autolayout.utils.ScreenUtils.getScreenSize(rightView.getContext(), false)[1];
        popView.measure(0, 0);
        int popHeight = popView.getMeasuredHeight();
        int popWidth = popView.getMeasuredWidth();
        // Goes above when the space from the anchor's bottom to the value taken as window height
        // is smaller than the popup; e.g. height 1920, anchor top 1700 and anchor height 150 leave
        // 70, so a 200-high popup is placed above.
        boolean isNeedShowUp = windowHeight - location[1] - anchorHeight < popHeight;
        if (isNeedShowUp) {
            // Both branches use the same x taken from the window width; only y differs, shifted by
            // a scaled offset toward the anchor.
            xy[0] = windowWidth - 100;
            xy[1] = location[1] - popHeight + com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(58);
        } else {
            xy[0] = windowWidth - 100;
            xy[1] = location[1] + anchorHeight - com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(58);
        }
        return xy;
    }


    public void showAtView(View view) {
        int[] xy = calculateLocation(view, contentView);
        // x is moved a further 20 pixels left and applied from the top-start corner of the screen.
        xy[0] = xy[0] - 20;
        showAtLocation(view, Gravity.START | Gravity.TOP, xy[0], xy[1]);
    }

    @OnClick(R2.id.tv_useful_delete)
    public void clickRefuseTime() {
        // The listener receives null, so it must not rely on the clicked view.
        clickListener.onClick(null);
    }
}
