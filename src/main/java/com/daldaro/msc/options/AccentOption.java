package com.daldaro.msc.options;

/**
 * 口音 (only with language zh_cn). "__NULL__" stands for no accent and checks to null.
 */
public enum AccentOption {
    MANDARIN("mandarin"), CANTONESE("cantonese"), HENANESE("henanese"), NONE("__NULL__");

    public final String value;

    AccentOption(String value) {
        this.value = value;
    }

    /**
     * Returns value when it is one of the options (null for NONE), else throws IllegalArgumentException.
     */
    public static String check(String value) {
        if (NONE.value.equals(value)) {
            return null;
        }
        for (AccentOption option : values()) {
            if (option.value.equals(value)) {
                return value;
            }
        }
        throw new IllegalArgumentException("illegal AccentOption (" + value + ")");
    }

    public static String defaultValue() {
        return MANDARIN.value;
    }
}
