package com.daldaro.refreshandload.refresh.indicator;

/**
 * The pull position of a frame (ultra-ptr's indicator), which stops a pull at the frame's
 * maxPullOffset when one is set.
 */
public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {

    private int maxPullOffset;

    public void setMaxPullOffset(int maxPullOffset) {
        this.maxPullOffset = maxPullOffset;
    }

    @Override
    protected void processOnMove(float currentX, float currentY, float offsetX, float offsetY) {
        super.processOnMove(currentX, currentY, offsetX, offsetY);
        if (maxPullOffset > 0 && getOffsetY() > 0 && getCurrentPosY() + getOffsetY() > maxPullOffset) {
            setOffset(getOffsetX(), Math.max(0, maxPullOffset - getCurrentPosY()));
        }
    }
}
