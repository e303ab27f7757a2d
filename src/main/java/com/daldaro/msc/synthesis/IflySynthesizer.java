/*
 * Wraps one speech SDK SpeechSynthesizer and keeps a synthesis mode that Synthesizer.speak uses to
 * choose between writing a file and playing aloud. create builds the engine with an init listener
 * that only logs, and the mode starts as SynthesizeModeOption's default. SynthesizerConfig holds
 * the string settings that Synthesizer.Builder fills in. Its validateEngine method rejects every
 * engine type except "cloud". Its applyTo method clears the engine's parameters, writes the
 * settings and copies the mode across. getSavePath reads the audio path back from the engine, so
 * it reflects the last applyTo.
 */
package com.daldaro.msc.synthesis;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.msc.MscLog;
import com.daldaro.msc.Utils2;
import com.daldaro.msc.options.SynthesizeModeOption;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.io.File;

class IflySynthesizer {

    /**
     * SpeechSynthesizer instance
     */
    private final SpeechSynthesizer synthesizer;

    /**
     * 合成模式 {@link SynthesizeModeOption#SYNTHESIZE_TO_FILE},{@link SynthesizeModeOption#SPEAKER}
     */
    private int mode;

    /**
     * The default listener logs the init code and reports a nonzero one only as an error log,
     * never to the caller.
     */
    static IflySynthesizer create(@NonNull Context context) {
        return create(context, new InitListener() {
            @Override
            public void onInit(int code) {
                MscLog.d("IflySpeechSynthesizer", "SpeechSynthesizer init, return code is %d", code);
                if (code != 0) {
                    MscLog.e("IflySpeechSynthesizer", "SpeechSynthesizer init error, error code is %d", code);
                }
            }
        });
    }

    /**
     * Overload that lets the caller supply its own init listener, which may be null.
     */
    static IflySynthesizer create(@NonNull Context context, @Nullable InitListener initListener) {
        return new IflySynthesizer(context, initListener);
    }

    private IflySynthesizer(@NonNull Context context, @Nullable InitListener initListener) {
        Utils2.requireNonNull(context, "context == null");
        synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
        // Holds until SynthesizerConfig.applyTo replaces it with the config's checked mode.
        this.mode = SynthesizeModeOption.defaultValue();
    }

    /**
     * Synthesizer.speak switches on this value and accepts only 1 or 2.
     */
    int getMode() {
        return mode;
    }

    @NonNull
    String getSavePath() {
        // Comes from the engine's TTS_AUDIO_PATH as set by applyTo, not from the config. The same
        // path is the target of synthesizeToUri and the path reported to callbacks.
        return Utils2.requireNotEmpty(synthesizer.getParameter(SpeechConstant.TTS_AUDIO_PATH), "audio save path is empty!!!");
    }

    /**
     * @param text     合成文本
     * @param uri      合成到的文件名称, URI不能是null.
     * @param listener 合成进度监听器
     * @return 成功返回0，否则返回错误码
     */
    int synthesizeToUri(String text, String uri, SynthesizerListener listener) {
        // Returns the engine code unchanged. Synthesizer treats 0 as started and reports any other
        // value through onCompleted.
        return synthesizer.synthesizeToUri(text, uri, listener);
    }

    /**
     * 开始合成喇叭播放
     *
     * @param text     合成文本
     * @param listener 合成进度监听器
     * @return 成功返回0，否则返回错误码
     */
    int startSpeaking(String text, SynthesizerListener listener) {
        return synthesizer.startSpeaking(text, listener);
    }

    /**
     * {@link SpeechSynthesizer#stopSpeaking()}
     */
    void stop() {
        synthesizer.stopSpeaking();
    }

    /**
     * {@link SpeechSynthesizer#isSpeaking()}
     *
     * @return boolean
     */
    boolean isSpeaking() {
        return synthesizer.isSpeaking();
    }

    /**
     * {@link SpeechSynthesizer#destroy()}
     *
     * @return boolean
     */
    boolean destroy() {
        return synthesizer.destroy();
    }

    /**
     * Fields other than context and mode stay null until the Builder sets them or build gives them
     * defaults. Synthesizer.Builder has no setter for engineType, domain, savePath or requestId,
     * so build always fills these from defaults.
     */
    static class SynthesizerConfig {
        final Context context;
        /**
         * 合成引擎类型{@link EngineOption#CLOUD},{@link EngineOption#LOCAL}
         */
        String engineType;
        /**
         * 合成音量 (0到100) 默认50
         */
        String volume;
        /**
         * 发音人 {@link SpeakerOption},保证在线合成模式、音频流模式、本地引擎完备后使用该参数。
         */
        String voiceName;
        /**
         * 合成音频格式,建议使用{@link AudioFormatOption#AUDIO_FORMAT_PCM}
         */
        String audioFormat;
        /**
         * 合成领域默认{@link DomainOption#DOMAIN_COMMON}
         */
        String domain;
        /**
         * 合成文件路径 例如:"./sdcard/iflytek.pcm"
         * 保存在sd卡需要在AndroidManifest.xml添加写sd卡权限
         * 保存在非sd卡需要adb命令提权
         */
        String  savePath;
        /**
         * 音频文件名称
         */
        String  requestId;
        /**
         * 合成模式 {@link SynthesizeModeOption#SYNTHESIZE_TO_FILE},{@link SynthesizeModeOption#SPEAKER}
         */
        final int mode;

        /**
         * The mode is fixed here after SynthesizeModeOption.check and later copied to the engine
         * by applyTo.
         */
        SynthesizerConfig(@NonNull Context context, int mode) {
            this.context = (Context) Utils2.requireNonNull(context, "context == null");
            this.mode = SynthesizeModeOption.check(mode);
        }

        /**
         * validate engine
         */
        void validateEngine() {
            // Only "cloud" passes, so a null engineType also throws. build calls this after
            // applying defaults and before applyTo.
            if (!"cloud".equals(engineType)) {
                throw new IllegalStateException(Utils2.format("not support engine type(%s)", engineType));
            }
        }

        /**
         * 保存音频路径
         *
         * @return 音频文件路径
         */
        private String getAudioFilePath() {
            // For example, savePath ".../msc/_7/tts", requestId "123" and format "pcm" give
            // ".../msc/_7/tts/123.pcm". No directory is created here.
            File file = new File(savePath, Utils2.format("%s.%s", requestId, audioFormat));
            return file.getAbsolutePath();
        }

        /**
         * apply params to IfLy engine
         *
         * @param engine {@link IflySynthesizer}
         */
        void applyTo(IflySynthesizer engine) {
            // 清空参数
            engine.synthesizer.setParameter(SpeechConstant.PARAMS, null);
            // 设置合成领域
            engine.synthesizer.setParameter(SpeechConstant.DOMAIN, domain);
            // Calls equals on engineType, so engineType must be non-null, which validateEngine
            // ensures when called first. In this branch, speed and pitch are fixed at "50", and
            // only the voice name and volume come from the config.
            if (engineType.equals("cloud")) {
                // 设置使用合成引擎 cloud{在线合成},local{离线合成}
                engine.synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
                //设置发音人
                engine.synthesizer.setParameter(SpeechConstant.VOICE_NAME, voiceName);
                //设置合成语速
                engine.synthesizer.setParameter(SpeechConstant.SPEED, "50");
                //设置合成音调
                engine.synthesizer.setParameter(SpeechConstant.PITCH, "50");
                //设置合成音量
                engine.synthesizer.setParameter(SpeechConstant.VOLUME, volume);
            } else {
                engine.synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, "local");
                //清空发音人
                engine.synthesizer.setParameter(SpeechConstant.VOICE_NAME, "");
            }
            //设置播放器音频流类型
            engine.synthesizer.setParameter(SpeechConstant.STREAM_TYPE, String.valueOf(AudioManager.STREAM_MUSIC));
            // 设置播放合成音频打断音乐播放
            engine.synthesizer.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
            //设置音频保存格式
            engine.synthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, audioFormat);
            //设置音频保存路径
            engine.synthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH, getAudioFilePath());

            // apply mode{speaker,tofile}
            engine.mode = mode;
        }
    }
}
