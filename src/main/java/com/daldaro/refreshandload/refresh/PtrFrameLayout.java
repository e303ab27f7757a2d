package com.daldaro.refreshandload.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.daldaro.refreshandload.refresh.indicator.PtrIndicator;

import in.srain.cube.views.ptr.PtrHandler;

/**
 * The pull-to-refresh frame: ultra-ptr's PtrFrameLayout under this package's listener types, with
 * an optional limit on how far the header can be pulled (maxPullOffset, 0 = none).
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    protected int maxPullOffset;
    private final PtrIndicator indicator = new PtrIndicator() {
        @Override
        protected void processOnMove(float currentX, float currentY, float offsetX, float offsetY) {
            setMaxPullOffset(maxPullOffset);
            super.processOnMove(currentX, currentY, offsetX, offsetY);
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPtrIndicator(indicator);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return listener.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                listener.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    public void addPtrUIHandler(final PtrUIHandler handler) {
        addPtrUIHandler(new in.srain.cube.views.ptr.PtrUIHandler() {
            @Override
            public void onUIReset(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIReset(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshPrepare(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshPrepare(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshBegin(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshComplete(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshComplete(PtrFrameLayout.this);
            }

            @Override
            public void onUIPositionChange(in.srain.cube.views.ptr.PtrFrameLayout frame, boolean isUnderTouch,
                                           byte status, in.srain.cube.views.ptr.indicator.PtrIndicator ptrIndicator) {
                handler.onUIPositionChange(PtrFrameLayout.this, isUnderTouch, status, indicator);
            }
        });
    }
}
