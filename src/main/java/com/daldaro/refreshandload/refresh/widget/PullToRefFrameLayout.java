package com.daldaro.refreshandload.refresh.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daldaro.refreshandload.R;
import com.daldaro.refreshandload.refresh.FixPrtFrameLayout;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.daldaro.refreshandload.refresh.PtrUIHandler;
import com.daldaro.refreshandload.refresh.indicator.PtrIndicator;

/**
 * A pull-to-refresh frame with its header built in: an icon that runs the refreshing frames
 * while the content refreshes.
 */
public class PullToRefFrameLayout extends FixPrtFrameLayout {

    private static final int[] FRAMES = {R.drawable.refreshing_01, R.drawable.refreshing_02,
            R.drawable.refreshing_03, R.drawable.refreshing_04, R.drawable.refreshing_05,
            R.drawable.refreshing_06, R.drawable.refreshing_07, R.drawable.refreshing_08,
            R.drawable.refreshing_09};
    private static final int FRAME_MS = 80;

    public PullToRefFrameLayout(Context context) {
        this(context, null);
    }

    public PullToRefFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View header = LayoutInflater.from(context).inflate(R.layout.ptr_pull_to_refresh_header, this, false);
        final ImageView arrow = (ImageView) header.findViewById(R.id.arrow);
        final AnimationDrawable animation = new AnimationDrawable();
        for (int frame : FRAMES) {
            animation.addFrame(context.getResources().getDrawable(frame), FRAME_MS);
        }
        animation.setOneShot(false);
        setHeaderView(header);
        addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                animation.stop();
                arrow.setImageResource(FRAMES[0]);
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                arrow.setImageDrawable(animation);
                animation.start();
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                animation.stop();
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            }
        });
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
        setDurationToCloseHeader(1000);
        setRatioOfHeaderHeightToRefresh(1.2f);
    }
}
