/*
 * Extends RecyclerViewFinal so that, whichever constructor is used, the load-more view's
 * background is set to the color_ffffff color resource resolved for the given context.
 */
package cn.taldanor.dt.basicres.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import cn.taldanor.dt.basicres.R;

import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

/**
 * 自定义RecyclerView
 * 修改加载更多视图的背景色
 */
public class RecyclerViewWidget extends RecyclerViewFinal {


    public RecyclerViewWidget(Context context) {
        super(context);
        initLoadView(context);
    }

    public RecyclerViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadView(context);
    }

    /**
     * Both constructors call this after super, so either creation path ends up with the same
     * load-more background.
     */
    private void initLoadView(Context context) {
        setLoadViewBackColor(ContextCompat.getColor(context, R.color.color_ffffff));
    }

}
