package com.daldaro.msc.options;

/**
 * 合成模式: 1 合成到文件, 2 合成到喇叭播放
 */
public enum SynthesizeModeOption {
    SYNTHESIZE_TO_FILE(1), SPEAKER(2);

    public final int value;

    SynthesizeModeOption(int value) {
        this.value = value;
    }

    /**
     * Returns value when it is one of the modes, else throws IllegalArgumentException.
     */
    public static int check(int value) {
        for (SynthesizeModeOption option : values()) {
            if (option.value == value) {
                return value;
            }
        }
        throw new IllegalArgumentException("illegal SynthesizeModeOption (" + value + ")");
    }

    public static int defaultValue() {
        return SPEAKER.value;
    }
}
