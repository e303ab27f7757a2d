package com.daldaro.msc.options;

/**
 * 合成引擎: cloud 在线, local 离线
 */
public enum EngineOption {
    CLOUD("cloud"), LOCAL("local");

    public final String value;

    EngineOption(String value) {
        this.value = value;
    }

    /**
     * Returns value when it is one of the options, else throws IllegalArgumentException.
     */
    public static String check(String value) {
        for (EngineOption option : values()) {
            if (option.value.equals(value)) {
                return value;
            }
        }
        throw new IllegalArgumentException("illegal EngineOption (" + value + ")");
    }

    public static String defaultValue() {
        return CLOUD.value;
    }
}
