package com.daldaro.msc.options;

/**
 * 识别语言
 */
public enum LocaleOption {
    CHINESE("zh_cn"), ENGLISH("en_us");

    public final String value;

    LocaleOption(String value) {
        this.value = value;
    }

    /**
     * Returns value when it is one of the options, else throws IllegalArgumentException.
     */
    public static String check(String value) {
        for (LocaleOption option : values()) {
            if (option.value.equals(value)) {
                return value;
            }
        }
        throw new IllegalArgumentException("illegal LocaleOption (" + value + ")");
    }

    public static String defaultValue() {
        return CHINESE.value;
    }
}
