/*
 * Public speech-recognition API. Builder fills an IflyRecognizer.RecognizerConfig with defaults
 * for unset options, validates it, and applies it to a new engine, and the returned Recognizer
 * runs sessions on that engine. Each recognizeStream or recognizeAudio call starts a session with
 * a new RecognizerCallback. That callback turns engine events into SpeechCallback calls and joins
 * partial texts in the order their sn first appeared. recognizeStream writes the whole byte array
 * and stops at once, while recognizeAudio leaves the session running until it is stopped,
 * cancelled or ended by the engine. release cancels any live session and then destroys the engine.
 */
package com.daldaro.msc.recognition;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.msc.MSCException;
import com.daldaro.msc.SpeechCallback;
import com.daldaro.msc.MscLog;
import com.daldaro.msc.Utils2;
import com.daldaro.msc.options.AccentOption;
import com.daldaro.msc.options.AudioFormatOption;
import com.daldaro.msc.options.AudioSourceOption;
import com.daldaro.msc.options.DomainOption;
import com.daldaro.msc.options.LocaleOption;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import java.io.File;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 语音识别类
 * </pre>
 */
public class Recognizer {
    /**
     * Owned by this object. RecognizerCallback reads it through its recognizer field to fetch the
     * audio save path.
     */
    private IflyRecognizer engine;

    /**
     * Package-private, so instances come from Builder.build, which configures this engine right
     * after the constructor creates it.
     */
    Recognizer(Context context) {
        engine = IflyRecognizer.create(context);
    }

    /**
     * 音频流识别
     *
     * @param audioStream 音频流数据
     * @param callback    语音监听器
     */
    public void recognizeStream(final byte[] audioStream, final SpeechCallback callback) {
        // A new callback per call gives each session its own empty results map, so text from an
        // earlier session is never joined into this one.
        int code = engine.start(new RecognizerCallback(callback, this));
        // A nonzero start code is reported through onError instead of being thrown. The callback
        // may be null, in which case the code is only logged.
        if (code != 0) {
            MscLog.e("AllinSpeechRecognizer", "audio stream recognize error, error code: %d", code);
            if (callback != null) {
                callback.onError(new MSCException(code, "audio stream recognize error"));
            }
        } else {
            MscLog.i("AllinSpeechRecognizer", "start recognize write audio stream, return code: %d", code);
            // Writes the whole array from offset 0. IflyRecognizer.writeAudio throws
            // IllegalStateException unless the configured audio source is the stream value, so the
            // Builder must have set it.
            engine.writeAudio(audioStream, 0, audioStream.length);
            // Stopping right after the single write means no more audio is taken for this session;
            // results still arrive through the callback.
            engine.stop();
        }
    }

    /**
     * 音频文件识别
     *
     * @param callback 语音监听器
     */
    public void recognizeAudio(final SpeechCallback callback) {
        // Unlike recognizeStream, this writes no audio and does not stop. The session runs until
        // stopRecognizing, cancelRecognizing or the engine ends it.
        int code = engine.start(new RecognizerCallback(callback, this));
        if (code != 0) {
            MscLog.e("AllinSpeechRecognizer", "audio recognize error, error code: %d", code);
            if (callback != null) {
                callback.onError(new MSCException(code, "audio recognize error"));
            }
        } else {
            MscLog.i("AllinSpeechRecognizer", "start recognize audio, return code: %d", code);
        }
    }

    /**
     * 停止识别（识别结果在onResult中返回）
     */
    public void stopRecognizing() {
        // The isListening guard makes a call with no active session do nothing.
        if (engine.isListening()) {
            engine.stop();
        }
    }

    /**
     * 取消识别
     */
    public void cancelRecognizing() {
        // Same guard as stopRecognizing, so repeated calls, and the call made by release, are
        // harmless when idle.
        if (engine.isListening()) {
            engine.cancel();
        }
    }

    /**
     * 释放SpeechRecognizer（重复录音需保警SpeechRecognizerListener不能释放)
     */
    public void release() {
        // Cancels any live session before destroying the engine. The boolean from destroy is not
        // used.
        cancelRecognizing();
        engine.destroy();
    }

    /**
     * Adapts the engine's listener to a SpeechCallback that may be null, so every forward checks
     * for null first. results keeps one text piece per sn so the full text can be rebuilt on each
     * result.
     */
    private static class RecognizerCallback implements RecognizerListener {
        private final SpeechCallback callback;
        private final Recognizer recognizer;
        /**
         * Keyed by sn. LinkedHashMap keeps first-insertion order, and a repeated sn replaces its
         * text in place without moving its position.
         */
        private final LinkedHashMap<String, String> results;

        private RecognizerCallback(@Nullable SpeechCallback callback, @NonNull Recognizer recognizer) {
            this.callback = callback;
            this.recognizer = recognizer;
            results = new LinkedHashMap<>();
        }

        @Override
        public void onBeginOfSpeech() {
            if (callback != null) {
                callback.onBegin();
            }
        }

        @Override
        public void onError(SpeechError e) {
            if (callback != null) {
                // Converts the engine error into an MSCException carrying its code and plain
                // description.
                callback.onError(new MSCException(e.getErrorCode(), e.getPlainDescription(true)));
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (callback != null) {
                callback.onEnd();
            }
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            // 解析语音内容
            String resultString = ResultParser.parse(result.getResultString());
            // 当前识别结果的序号
            String sn = null;
            // The raw JSON is parsed a second time just to read sn. On a parse error, sn stays
            // null and the check below skips this result.
            try {
                JSONObject jsonObject = new JSONObject(result.getResultString());
                // optString gives "" when sn is absent, which the isEmpty check treats the same as
                // a parse failure.
                sn = jsonObject.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A result without an sn triggers no callback at all, not even onResult when isLast is
            // true.
            if (!TextUtils.isEmpty(sn)) {
                results.put(sn, resultString);
                // Rebuilds the whole text on every result by joining all stored pieces in sn
                // order. For example, sn "1" → "hello" and sn "2" → " world" give "hello world"
                // after trim.
                StringBuilder builder = new StringBuilder();
                for (String key : results.keySet()) {
                    builder.append(results.get(key));
                }
                if (callback != null) {
                    // onEvent gets only this piece, while onPartialResult gets the joined, trimmed
                    // text so far. The save path is read from the engine on each call.
                    callback.onEvent(sn, resultString, recognizer.engine.getAudioSavePath());
                    callback.onPartialResult(builder.toString().trim(), recognizer.engine.getAudioSavePath());
                }
                // On the last result the same joined text also goes to onResult, so the final text
                // arrives once as partial and once as final.
                if (isLast) {
                    if (callback != null) {
                        callback.onResult(builder.toString().trim(), recognizer.engine.getAudioSavePath());
                    }
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            if (callback != null) {
                // Passes the volume level and the raw audio bytes on unchanged.
                callback.onData(volume, bytes);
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
     * Collects options into a RecognizerConfig. The string setters pass values through each option
     * class's check method, and build fills in defaults for anything still empty.
     */
    public static class Builder {
        private final IflyRecognizer.RecognizerConfig config;

        public Builder(Context context) {
            this.config = new IflyRecognizer.RecognizerConfig(context);
        }

        /**
         *
         * @param language {@link LocaleOption#CHINESE},{@link LocaleOption#ENGLISH}
         * @return this
         */
        public Builder setLocale(String language) {
            config.language = LocaleOption.check(language);
            return this;
        }

        /**
         *
         * @param accent 口音 {@link AccentOption}
         * @return this
         */
        public Builder setAccent(String accent) {
            config.accent = AccentOption.check(accent);
            return this;
        }

        /**
         *
         * @param audioSource 识别音频资源
         * @return this
         * @see AudioSourceOption#AUDIO_STREAM
         * @see AudioSourceOption#AUDIO_MIC
         * @see AudioSourceOption#AUDIO_RECORD
         */
        public Builder setAudioSource(String audioSource) {
            config.audioSource = AudioSourceOption.check(audioSource);
            return this;
        }

        /**
         * vad_bos:前端点超时时间
         * 从点击录音键开始录音之后，若一直没开始音频输入，则直接终止此次会话，单位：ms
         *
         * @param vadBos 默认5000 {@link AudioSourceOption}
         *               AUDIO_RECORD(录音)时需要，设置为自定义录音，可避免冗余音频等待，推荐2000ms,最小值为1000ms左右最大值10000
         *               AUDIO_MIC(使用麦克风)时,至少2000或者更长，否则容易返回无结果
         *               AUDIO_STREAM(音频流识别),至少5000或者更长，否则容易返回无结果
         * @return this
         * @see AudioSourceOption#AUDIO_RECORD 识别音频是录音
         * @see AudioSourceOption#AUDIO_STREAM 识别音频为音频流
         * @see AudioSourceOption#AUDIO_MIC 识别音频是麦克风
         */
        public Builder setVadBos(@IntRange(from = 1000, to = 10000) int vadBos) {
            // Clamps even when the lint range is ignored. For example, 500 becomes "1000" and
            // 12000 becomes "10000".
            config.vadBos = String.valueOf(vadBos < 1000 ? 1000 : vadBos > 10000 ? 10000 : vadBos);
            return this;
        }

        /**
         * vad_eos：后端点超无语音输入时间
         * 从点击录音键开始录音之后，若一段音频输入后一直保持停顿，则认为本次会话结束，单位：ms
         *
         * @param vadEos 默认1800 {@link AudioSourceOption}
         *               AUDIO_RECORD(录音)时,可设置小一些，如1000，减少无效等待时间
         *               AUDIO_STREAM(音频流识别),可视音频的整体长度，设置为1800以上，接口最大10000，不建议超过5000
         *               AUDIO_MIC(使用麦克风)时，可设置相对音频流小一点，但最少1800或者更长
         * @return this
         * @see AudioSourceOption#AUDIO_RECORD 识别音频是录音
         * @see AudioSourceOption#AUDIO_STREAM 识别音频为音频流
         * @see AudioSourceOption#AUDIO_MIC 识别音频是麦克风
         */
        public Builder setVadEos(@IntRange(from = 0, to = 10000) int vadEos) {
            // Clamps to 0..10000. For example, -5 becomes "0" and 20000 becomes "10000".
            config.vadEos = String.valueOf(vadEos < 0 ? 0 : vadEos > 10000 ? 10000 : vadEos);
            return this;
        }

        /**
         *
         * @param domain 领域{@link DomainOption}
         * @return this
         */
        public Builder setDomain(String domain) {
            config.domain = DomainOption.check(domain);
            return this;
        }

        /**
         * 初始化语音识别
         *
         * @return {@link Recognizer}
         */
        public Recognizer build() {
            // The engine is created before defaults and validation, so an exception from validate
            // is thrown after the SDK recognizer already exists.
            Recognizer recognizer = new Recognizer(config.context);
            // apply language
            if (TextUtils.isEmpty(config.language)) {
                // Language is defaulted first because the accent choice below depends on it.
                recognizeChinese();
            }
            // apply accent
            if (TextUtils.isEmpty(config.accent)) {
                // After the default above, language is empty only if LocaleOption.defaultValue()
                // returns an empty value, and the AssertionError covers that case.
                if (TextUtils.isEmpty(config.language)) {
                    throw new AssertionError();
                } else if ("zh_cn".equals(config.language)) {
                    recognizeMandarin();
                } else {
                    config.accent = AccentOption.check("__NULL__");
                }
            }
            // apply audio source
            if (TextUtils.isEmpty(config.audioSource)) {
                recognizeMic();
            }
            // apply domain
            if (TextUtils.isEmpty(config.domain)) {
                recognizeShortTime();
            }
            // apply vad begin of sound
            if (TextUtils.isEmpty(config.vadBos)) {
                // Stored as strings to match the clamped setter values: 5000 for the begin timeout
                // and 1800 for end silence.
                config.vadBos = "5000";
            }
            // apply vad end of sound
            if (TextUtils.isEmpty(config.vadEos)) {
                config.vadEos = "1800";
            }
            // apply audio format
            if (TextUtils.isEmpty(config.audioFormat)) {
                pcm();
            }
            // apply save path
            if (TextUtils.isEmpty(config.savePath)) {
                config.savePath = defaultSavePath();
            }
            // apply request id
            if (TextUtils.isEmpty(config.requestId)) {
                // A millisecond timestamp names the audio file, so two builds in the same
                // millisecond share one file name.
                config.requestId = String.valueOf(System.currentTimeMillis());
            }
            // Validate runs after all defaults, so it checks the final language and accent pair
            // before applyTo writes everything to the engine.
            config.validate();
            config.applyTo(recognizer.engine);
            return recognizer;
        }

        private String defaultSavePath() {
            // Builds <external storage>/msc/_<site id>/lat. For example, a site id of 7 gives
            // ".../msc/_7/lat". The directory is not created here.
            return Environment.getExternalStorageDirectory() + File.separator + "msc" + File.separator
                    + Utils2.format("_%d", AspectLibApp.getmVisitSiteId()) + File.separator + "lat";
        }

        /**
         * 普通话 Mandarin
         */
        private void recognizeMandarin() {
            config.accent = AccentOption.defaultValue();
        }

        /**
         * 麦克风
         */
        private void recognizeMic() {
            config.audioSource = AudioSourceOption.defaultValue();
        }

        /**
         * 默认识别领域
         */
        private void recognizeShortTime() {
            config.domain = DomainOption.defaultValue();
        }

        /**
         * Chinese普通话
         */
        private void recognizeChinese() {
            config.language = LocaleOption.defaultValue();
        }

        /**
         * PCM音频
         */
        private void pcm() {
            config.audioFormat = AudioFormatOption.defaultValue();
        }
    }
}
