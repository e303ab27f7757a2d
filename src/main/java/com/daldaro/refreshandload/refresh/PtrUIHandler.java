package com.daldaro.refreshandload.refresh;

import com.daldaro.refreshandload.refresh.indicator.PtrIndicator;

/**
 * Follows the pull-to-refresh states of a PtrFrameLayout (e.g. to animate its header).
 */
public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
