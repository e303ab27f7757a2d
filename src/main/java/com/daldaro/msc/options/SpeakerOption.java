package com.daldaro.msc.options;

/**
 * 发音人
 */
public enum SpeakerOption {
    XIAOYAN("xiaoyan"), XIAOYU("xiaoyu"), VILS("vils");

    public final String value;

    SpeakerOption(String value) {
        this.value = value;
    }

    /**
     * Returns value when it is one of the options, else throws IllegalArgumentException.
     */
    public static String check(String value) {
        for (SpeakerOption option : values()) {
            if (option.value.equals(value)) {
                return value;
            }
        }
        throw new IllegalArgumentException("illegal SpeakerOption (" + value + ")");
    }

    public static String defaultValue() {
        return XIAOYAN.value;
    }
}
