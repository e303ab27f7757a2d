/*
 * A base for synthesis and playback listeners: onPlayProgress and onCompleted must be implemented,
 * while begin, buffer progress, pause and resume have empty bodies by default. Both progress
 * callbacks report a percentage annotated to lie between 0 and 100.
 */
package com.daldaro.msc;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 与播放音频文件相关的callback
 */
public abstract class SynthesizeCallback {

    public void onBegin() {

    }

    /**
     * 进行播放的进度回调
     */
    public abstract void onPlayProgress(@IntRange(from = 0, to = 100) int percent,
                                        int beginPos,
                                        int endPos);

    /**
     * 音频文件合成下载的进度回调
     */
    public void onBufferProgress(@IntRange(from = 0, to = 100) int percent, int beginPos, int endPos) {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * 播放和下载完成后回调
     */
    public abstract void onCompleted(@Nullable MSCException error, @NonNull String utteranceId);

}
