package com.daldaro.msc.options;

/**
 * 音频格式
 */
public enum AudioFormatOption {
    AUDIO_FORMAT_PCM("pcm"), AUDIO_FORMAT_WAV("wav"), AUDIO_FORMAT_MP3("mp3");

    public final String value;

    AudioFormatOption(String value) {
        this.value = value;
    }

    /**
     * Returns value when it is one of the options, else throws IllegalArgumentException.
     */
    public static String check(String value) {
        for (AudioFormatOption option : values()) {
            if (option.value.equals(value)) {
                return value;
            }
        }
        throw new IllegalArgumentException("illegal AudioFormatOption (" + value + ")");
    }

    public static String defaultValue() {
        return AUDIO_FORMAT_PCM.value;
    }
}
