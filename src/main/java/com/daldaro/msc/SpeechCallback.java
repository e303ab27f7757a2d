/*
 * A base for speech recognition listeners: onResult and onError must be implemented, while the
 * begin, end, data, partial result and event hooks do nothing by default, so subclasses override
 * only what they need.
 */
package com.daldaro.msc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 对于各个api返回的信息的封装
 */
public abstract class SpeechCallback {

    public void onBegin() {

    }

    public void onEnd() {

    }

    public void onData(int dataType, byte[] data) {

    }

    /**
     * 识别过程中的中间结果
     */
    public void onPartialResult(@Nullable String result, @NonNull String session) {

    }

    /**
     * 一般情况仅使用两个回调,{@link #onResult(String, String)}和{@link #onError(MSCException)}即可
     */
    public void onEvent(@NonNull String eventCode, @NonNull String session, @NonNull String params) {

    }

    public abstract void onResult(@Nullable String result, @NonNull String sessionId);

    public abstract void onError(@NonNull MSCException error);

}
