package com.daldaro.msc.options;

/**
 * 识别音频来源: 麦克风, 音频流 (writeAudio), 音频文件
 */
public enum AudioSourceOption {
    AUDIO_MIC("1"), AUDIO_STREAM("-1"), AUDIO_RECORD("-2");

    public final String value;

    AudioSourceOption(String value) {
        this.value = value;
    }

    /**
     * Returns value when it is one of the options, else throws IllegalArgumentException.
     */
    public static String check(String value) {
        for (AudioSourceOption option : values()) {
            if (option.value.equals(value)) {
                return value;
            }
        }
        throw new IllegalArgumentException("illegal AudioSourceOption (" + value + ")");
    }

    public static String defaultValue() {
        return AUDIO_MIC.value;
    }
}
