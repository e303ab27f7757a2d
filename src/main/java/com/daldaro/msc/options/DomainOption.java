package com.daldaro.msc.options;

import android.util.Pair;

import com.iflytek.cloud.SpeechConstant;

/**
 * 识别/合成领域. pair is the (domain, value) parameter given to SpeechUtility at init.
 */
public enum DomainOption {
    DOMAIN_COMMON("iat"), DOMAIN_MEDICAL("medical");

    public static final DomainOption DEFAULT = DOMAIN_COMMON;

    public final String value;
    public final Pair<String, String> pair;

    DomainOption(String value) {
        this.value = value;
        this.pair = new Pair<>(SpeechConstant.DOMAIN, value);
    }

    /**
     * Returns value when it is one of the options, else throws IllegalArgumentException.
     */
    public static String check(String value) {
        for (DomainOption option : values()) {
            if (option.value.equals(value)) {
                return value;
            }
        }
        throw new IllegalArgumentException("illegal DomainOption (" + value + ")");
    }

    public static String defaultValue() {
        return DEFAULT.value;
    }
}
