/*
 * Public speech-synthesis API. Builder fills an IflySynthesizer.SynthesizerConfig with defaults,
 * checks the engine type and applies the config to a new engine, and the returned Synthesizer
 * speaks text on it. speak picks file output or speaker playback from the mode fixed when the
 * Builder was created. It starts the engine with a new SynthesizerCallback that forwards progress
 * and completion to a SynthesizeCallback. Start failures and finished syntheses both reach the
 * caller through onCompleted, with an MSCException only on failure, together with the engine's
 * save path. release stops any speech and destroys the engine.
 */
package com.daldaro.msc.synthesis;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.msc.MSCException;
import com.daldaro.msc.SynthesizeCallback;
import com.daldaro.msc.Utils2;
import com.daldaro.msc.options.AudioFormatOption;
import com.daldaro.msc.options.DomainOption;
import com.daldaro.msc.options.EngineOption;
import com.daldaro.msc.options.SpeakerOption;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import java.io.File;

/**
 * <pre>
 *     desc   : 语音合成{@link SpeechSynthesizer} wrapper
 * </pre>
 */
public class Synthesizer {

    /**
     * Owned by this object. SynthesizerCallback reads it to fetch the save path on completion.
     */
    private IflySynthesizer engine;

    /**
     * Package-private, so instances come from Builder.build, which configures this engine after
     * the constructor creates it.
     */
    Synthesizer(Context context) {
        engine = IflySynthesizer.create(context);
    }

    /**
     * 开始合成
     *
     * @param text     合成文本
     * @param callback 合成监听器
     */
    public void speak(String text, SynthesizeCallback callback) {
        // The mode was copied from the Builder by applyTo. Any value other than 1 or 2 throws
        // here, when speak is called, rather than at build time.
        switch (engine.getMode()) {
            // 合成到文件
            case 1:
                synthesizeToFile(text, callback);
                break;
            // 合成到喇叭播放
            case 2:
                speakToSpeaker(text, callback);
                break;
            default:
                throw new IllegalStateException(Utils2.format("illegal synthesize model (%d)", engine.getMode()));
        }
    }

    /**
     * 合成到文件
     *
     * @param text     合成文本
     * @param callback 合成监听器
     */
    private void synthesizeToFile(String text, SynthesizeCallback callback) {
        // The target URI is the engine's configured save path, the same path later reported in
        // onCompleted.
        int code = engine.synthesizeToUri(text, engine.getSavePath(), new SynthesizerCallback(callback, this));
        // A nonzero start code is reported through onCompleted with an MSCException; there is no
        // separate error callback.
        if (code != 0) {
            if (callback != null) {
                callback.onCompleted(new MSCException(code, "synthesize error, error code:" + code), engine.getSavePath());
            }
        }
    }

    /**
     * 开始合成到喇叭播放
     *
     * @param text     合成文本
     * @param callback 合成监听器
     */
    private void speakToSpeaker(String text, SynthesizeCallback callback) {
        int code = engine.startSpeaking(text, new SynthesizerCallback(callback, this));
        if (code != 0) {
            if (callback != null) {
                // The failure is reported the same way as in synthesizeToFile, including the
                // engine's save path.
                callback.onCompleted(new MSCException(code, "synthesize error, error code:" + code), engine.getSavePath());
            }
        }
    }

    /**
     * 停止发声
     */
    public void stop() {
        // The isSpeaking guard makes a call with no active speech do nothing.
        if (engine.isSpeaking()) {
            engine.stop();
        }
    }

    /**
     * <p>释放SpeechSynthesizer(释放之后需要进行语音合成需要全新初始化)</p>
     */
    public void release() {
        // Stops any active speech before destroying the engine. The boolean from destroy is not
        // used.
        stop();
        engine.destroy();
    }

    /**
     * Forwards engine listener events to a SynthesizeCallback that may be null. The synthesizer
     * reference is kept only to read the save path when synthesis completes.
     */
    private static class SynthesizerCallback implements SynthesizerListener {
        private final SynthesizeCallback callback;
        private final Synthesizer synthesizer;

        private SynthesizerCallback(@Nullable SynthesizeCallback callback, @NonNull Synthesizer synthesizer) {
            this.callback = callback;
            this.synthesizer = synthesizer;
        }

        /**
         * 开始播放
         */
        @Override
        public void onSpeakBegin() {
            if (callback != null) {
                callback.onBegin();
            }
        }

        /**
         * 缓冲进度
         *
         * @param percent  percent, 0 - 100
         * @param beginPos beginPos, 0
         * @param endPos   endPos, 0 - length of text
         *                 /人工智能/,beginPos0 endPos0;
         *                 <人工智能>,beginPos1 endPos4;
         */
        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            if (callback != null) {
                // The engine's info string is not passed on.
                callback.onBufferProgress(percent, beginPos, endPos);
            }
        }

        /**
         * 暂停播放
         */
        @Override
        public void onSpeakPaused() {
            if (callback != null) {
                callback.onPause();
            }
        }

        /**
         * 继续合成（或者播放）
         */
        @Override
        public void onSpeakResumed() {
            if (callback != null) {
                callback.onResume();
            }
        }

        /**
         * 播放进度
         *
         * @param percent  percent, 0 - 100
         * @param beginPos beginPos, 0
         * @param endPos   endPos, 0 - length of text
         *                 <人工智能>,beginPos1 endPos4;
         *                 /人工智能/,beginPos0 endPos0;
         */
        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            if (callback != null) {
                callback.onPlayProgress(percent, beginPos, endPos);
            }
        }

        /**
         * 合成结束,播放未结束
         *
         * @param speechError 合成结果
         */
        @Override
        public void onCompleted(SpeechError speechError) {
            if (callback != null) {
                // A null SpeechError means success, so onCompleted receives a null exception
                // together with the save path.
                if (speechError == null) {
                    callback.onCompleted(null, synthesizer.engine.getSavePath());
                } else {
                    callback.onCompleted(new MSCException(speechError.getErrorCode(),
                            speechError.getPlainDescription(true)), synthesizer.engine.getSavePath());
                }
            }
        }

        /**
         * Engine events are not forwarded.
         */
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

        }
    }

    /**
     * The mode is given to the constructor and cannot change afterwards. The setters cover only
     * audio format, volume and speaker.
     */
    public static class Builder {
        private final IflySynthesizer.SynthesizerConfig config;

        public Builder(Context context, int mode) {
            this.config = new IflySynthesizer.SynthesizerConfig(context, mode);
        }

        /**
         * 合成需要的音频格式
         *
         * @param audioFormat 音频格式 {@link AudioFormatOption#AUDIO_FORMAT_PCM},{@link AudioFormatOption#AUDIO_FORMAT_MP3}
         * @return Builder
         */
        public Builder setAudioFormat(String audioFormat) {
            config.audioFormat = AudioFormatOption.check(audioFormat);
            return this;
        }


        /**
         * @param volume 合成音量 (0到100) 默认50
         * @return Builder
         */
        public Builder setVolume(@IntRange(from = 0, to = 100) int volume) {
            // Clamps even when the lint range is ignored. For example, -5 becomes "0" and 150
            // becomes "100".
            config.volume = String.valueOf(volume < 0 ? 0 : volume > 100 ? 100 : volume);
            return this;
        }

        /**
         * @param name 发音人 {@link SpeakerOption},保证在线合成模式、音频流模式、本地引擎完备后使用该参数。
         * @return Builder
         */
        public Builder setSpeaker(String name) {
            config.voiceName = SpeakerOption.check(name);
            return this;
        }

        /**
         * @return {@link Synthesizer}
         */
        public Synthesizer build() {
            // The engine is created before defaults and validateEngine, so a rejected engine type
            // throws after the SDK synthesizer already exists.
            Synthesizer synthesizer = new Synthesizer(config.context);
            if (TextUtils.isEmpty(config.engineType)) {
                config.engineType = EngineOption.defaultValue();
            }
            if (TextUtils.isEmpty(config.voiceName)) {
                config.voiceName = SpeakerOption.defaultValue();
            }
            if (TextUtils.isEmpty(config.volume)) {
                config.volume = "50";
            }
            if (TextUtils.isEmpty(config.domain)) {
                config.domain = DomainOption.defaultValue();
            }
            if (TextUtils.isEmpty(config.requestId)) {
                config.requestId = String.valueOf(System.currentTimeMillis());
            }
            if (TextUtils.isEmpty(config.audioFormat)) {
                config.audioFormat = AudioFormatOption.defaultValue();
            }
            if (TextUtils.isEmpty(config.savePath)) {
                config.savePath = defaultSavePath();
            }
            // Runs after the defaults above, so the engine type it checks is EngineOption's
            // default value.
            config.validateEngine();
            config.applyTo(synthesizer.engine);
            return synthesizer;
        }

        private String defaultSavePath() {
            // Builds <external storage>/msc/_<site id>/tts. For example, a site id of 7 gives
            // ".../msc/_7/tts". The directory is not created here.
            return Environment.getExternalStorageDirectory() + File.separator + "msc" + File.separator
                    + Utils2.format("_%d", AspectLibApp.getmVisitSiteId()) + File.separator + "tts";
        }
    }
}
