/*
 * Wraps one speech SDK SpeechRecognizer. create builds the engine with an init listener that only
 * logs, and the package-private methods pass start, audio writing, stop, cancel, the listening
 * check and destroy straight to it. RecognizerConfig holds the string settings that
 * Recognizer.Builder fills in. Its validate method rejects an accent unless the language is zh_cn.
 * Its applyTo method clears the engine's parameters, writes every setting, and builds the save
 * path from savePath, requestId and audioFormat. getAudioSavePath reads that path back from the
 * engine, so it reflects the last applyTo, which Builder.build runs after validate.
 */
package com.daldaro.msc.recognition;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.daldaro.msc.MscLog;
import com.daldaro.msc.Utils2;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;

/**
 * <pre>
 *     desc   : {@link SpeechRecognizer} wrapper
 * </pre>
 */
class IflyRecognizer {
    /**
     * SpeechRecognizer instance
     */
    private SpeechRecognizer recognizer;

    /**
     * Factory used by Recognizer. The listener only logs the init code, and a nonzero code is
     * logged as an error without throwing or telling the caller, so an engine is returned either
     * way.
     */
    static IflyRecognizer create(@NonNull Context context) {
        return new IflyRecognizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
                MscLog.d("IflySpeechRecognizer", "SpeechRecognizer init, return code is %d", code);
                if (code != 0) {
                    MscLog.e("IflySpeechRecognizer", "SpeechRecognizer init error, error code is %d", code);
                }
            }
        });
    }

    /**
     * Private, so instances come only through create. The engine is made once here and kept in the
     * recognizer field for the life of this object.
     */
    private IflyRecognizer(@NonNull Context context, @Nullable InitListener initListener) {
        Utils2.requireNonNull(context, "context == null");
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    @NonNull
    String getAudioSavePath() {
        // Reads ASR_AUDIO_PATH from the engine rather than from RecognizerConfig, so the result is
        // whatever applyTo last set. Utils2.requireNotEmpty is given the message for an empty
        // value.
        return Utils2.requireNotEmpty(recognizer.getParameter(SpeechConstant.ASR_AUDIO_PATH),
                "audio save path is empty!!!");
    }

    /**
     * {@link SpeechRecognizer#startListening(RecognizerListener)}
     *
     * @return code
     */
    int start(RecognizerListener listener) {
        // Returns the engine's code unchanged. Recognizer treats 0 as started and any other value
        // as an error.
        return recognizer.startListening(listener);
    }

    /**
     * {@link SpeechRecognizer#writeAudio(byte[], int, int)}
     * call it after {@link #start(RecognizerListener)}
     * before {@link #stop()}
     *
     * @param audio  audio data
     * @param offset offset
     * @param length audio length
     * @return code
     */
    int writeAudio(byte[] audio, int offset, int length) {
        // "-1" 表示音频流输入
        if ("-1".equals(recognizer.getParameter(SpeechConstant.AUDIO_SOURCE)))
            return recognizer.writeAudio(audio, offset, length);
        else
            throw new IllegalStateException("recognize audio stream resource, must config " +
                    "AllinSpeechRecognizer.Builder#audioSource(AudioSourceOption.AUDIO_STREAM)");
    }

    /**
     * {@link SpeechRecognizer#stopListening()}
     */
    void stop() {
        // Recognizer calls this right after writing a whole stream, and through stopRecognizing to
        // end a live session.
        recognizer.stopListening();
    }

    /**
     * {@link SpeechRecognizer#cancel()}
     */
    void cancel() {
        // Used to abandon a session. Recognizer.release calls it, through cancelRecognizing,
        // before destroy.
        recognizer.cancel();
    }

    /**
     * {@link SpeechRecognizer#isListening()}
     *
     * @return boolean
     */
    boolean isListening() {
        return recognizer.isListening();
    }

    /**
     * {@link SpeechRecognizer#destroy()}
     *
     * @return false if destroy error
     */
    boolean destroy() {
        // The boolean is returned to the caller; Recognizer.release ignores it.
        return recognizer.destroy();
    }

    /**
     * Mutable settings, each null until the Builder sets it or build gives it a default. All are
     * strings because every value is handed to the engine's setParameter as text.
     */
    static class RecognizerConfig {
        final Context context;
        /**
         * 语言
         */
        String language;
        /**
         * 口音
         */
        String accent;
        /**
         * vad 静音多久认为是断句
         */
        String vadEos;
        /**
         * vad 多久不说话认为是超时
         */
        String vadBos;
        /**
         * 语音识别领域
         */
        String domain;
        /**
         * 语音输入音频的格式
         */
        String audioFormat;
        /**
         * 音频文件路径
         */
        String savePath;
        /**
         * 声音输入源
         */
        String audioSource;
        /**
         * 标记识别的音频，跟{@link #savePath}拼接成最终的文件路径
         */
        String requestId;

        /**
         * Context is the only value required at construction. Every other field is filled later by
         * Recognizer.Builder.
         */
        RecognizerConfig(@NonNull Context context) {
            this.context = (Context) Utils2.requireNonNull(context, "context == null");
        }

        /**
         * config参数检查
         */
        void validate() {
            // An accent is accepted only with language zh_cn. For example, language "en_us" with
            // any non-empty accent throws, and so does a set accent with a null language. An empty
            // accent passes for every language.
            if (!TextUtils.isEmpty(accent) && !"zh_cn".equals(language)) {
                throw new IllegalStateException(Utils2.format("config accent option (%s),"
                        + "respected language option is(%s), cur language option is(%s)", accent, "zh_cn", language));
            }
        }

        /**
         * apply to engine
         * @param engine {@link IflyRecognizer}
         */
        void applyTo(IflyRecognizer engine) {
            // 清空参数
            engine.recognizer.setParameter(SpeechConstant.PARAMS, null);
            // Runs after the PARAMS reset above, so each applyTo writes the full set of keys
            // again. Any field still null is passed to the engine as null.
            engine.recognizer.setParameter(SpeechConstant.DOMAIN, domain);
            // 设置引擎
            engine.recognizer.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
            // 设置返回结果格式
            engine.recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
            //设置语言
            engine.recognizer.setParameter(SpeechConstant.LANGUAGE, language);
            //设置语言区域
            engine.recognizer.setParameter(SpeechConstant.ACCENT, accent);
            //设置语音前端点静音超时时间，即用户多长时间不说话则当做超时处理
            engine.recognizer.setParameter(SpeechConstant.VAD_BOS, vadBos);
            //设置语音后端点：后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
            // 自动停止录音
            engine.recognizer.setParameter(SpeechConstant.VAD_EOS, vadEos);
            //设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
            engine.recognizer.setParameter(SpeechConstant.ASR_PTT, "1");
            //设置音频保存格式
            engine.recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, audioFormat);
            //设置音频保存路径
            engine.recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, getAudioFilePath());
            // 设置audio source 音频来源
            engine.recognizer.setParameter(SpeechConstant.AUDIO_SOURCE, audioSource);
        }

        /**
         * <p>音频文件路径</p>
         *
         * @return 音频文件绝对路径
         */
        private String getAudioFilePath() {
            // Joins savePath with "requestId.audioFormat". For example, savePath
            // "/sdcard/msc/_7/lat", requestId "123" and format "pcm" give
            // "/sdcard/msc/_7/lat/123.pcm". No directory is created here.
            File file = new File(savePath, Utils2.format("%s.%s", requestId, audioFormat));
            // getAbsolutePath resolves a relative savePath against the process's working
            // directory.
            return file.getAbsolutePath();
        }
    }
}
