// Stand-in for iFlytek MSC's SpeechSynthesizer: produces no sound or audio file; a session reports its progress and completion at once.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer extends SpeechParams {
    private boolean speaking;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return synthesizer;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        speaking = true;
        listener.onSpeakBegin();
        listener.onBufferProgress(100, 0, text.length(), null);
        listener.onSpeakProgress(100, 0, text.length());
        speaking = false;
        listener.onCompleted(null);
        return 0;
    }

    public int synthesizeToUri(String text, String uri, SynthesizerListener listener) {
        listener.onBufferProgress(100, 0, text.length(), null);
        listener.onCompleted(null);
        return 0;
    }

    public void stopSpeaking() {
        speaking = false;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
