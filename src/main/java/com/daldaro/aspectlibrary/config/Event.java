package com.daldaro.aspectlibrary.config;

/**
 * 采集的触发类型，getCode 为上报的 triggerType
 */
public enum Event {
    CLICK(1), BROWSE_START(2), BROWSE_END(3), JUMP(4), TOUCH_UP(5), TOUCH_DOWN(6), TOUCH_LEFT(7), TOUCH_RIGHT(8);

    private final int code;

    Event(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
