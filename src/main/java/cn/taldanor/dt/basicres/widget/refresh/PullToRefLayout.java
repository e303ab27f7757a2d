/*
 * Pull-to-refresh container that installs a PullToRefHeader from each constructor and applies
 * fixed default settings; the header is registered both as the header view and as a UI handler so
 * it receives the refresh callbacks that animate it.
 */
package cn.taldanor.dt.basicres.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.daldaro.refreshandload.refresh.FixPrtFrameLayout;

/**
 * @des 下拉刷新 view
 */
public class PullToRefLayout extends FixPrtFrameLayout {

    public PullToRefLayout(Context context) {
        super(context);
        initConfig();
    }

    public PullToRefLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig();
    }

    /**
     * 下拉刷新默认配置
     */
    private void initConfig() {
        PullToRefHeader ptrHeader = new PullToRefHeader(getContext());
        setHeaderView(ptrHeader);
        addPtrUIHandler(ptrHeader);

        setKeepHeaderWhenRefresh(true);// 刷新时保持头部
        setPullToRefresh(false);
        setDurationToCloseHeader(1000);// 头部动画时长
        setDurationToClose(200);
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.01f);
        setOffsetToKeepHeaderWhileLoading(155);
        setMaxPullOffset(335);

        setLoadingMinTime(2000);// 设置的越大，刷新完成的动画越明显，否则闪现一下
    }

    /**
     * 改变最大下拉高度
     *
     * @param maxPullOffset 下拉高度
     */
    public void setMaxPullOffset(int maxPullOffset) {
        // Only stores the value in the inherited field; initConfig calls it with 335, so later
        // calls replace that default.
        this.maxPullOffset = maxPullOffset;
    }
}
