// Stand-in for iFlytek MSC's SpeechRecognizer: analyses no speech; when listening stops it hands its listener, in the service's JSON result format, the text of the system property iflytek.recognizer.text.
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer extends SpeechParams {
    public static final String TEXT_PROPERTY = "iflytek.recognizer.text";
    /** The service's code for a session in which nobody spoke. */
    public static final int ERROR_NO_SPEECH = 10118;

    private RecognizerListener listener;
    private boolean listening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return recognizer;
    }

    public int startListening(RecognizerListener recognizerListener) {
        listener = recognizerListener;
        listening = true;
        listener.onBeginOfSpeech();
        return 0;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        return listening ? 0 : 1;
    }

    public void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        listener.onEndOfSpeech();
        String text = System.getProperty(TEXT_PROPERTY);
        if (text == null || text.isEmpty()) {
            listener.onError(new SpeechError(ERROR_NO_SPEECH, "no speech"));
            return;
        }
        try {
            JSONObject word = new JSONObject().put("w", text);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
            JSONObject result = new JSONObject().put("sn", 1).put("ls", true)
                    .put("ws", new JSONArray().put(ws));
            listener.onResult(new RecognizerResult(result.toString()), true);
        } catch (JSONException e) {
            listener.onError(new SpeechError(1, e.getMessage()));
        }
    }

    public void cancel() {
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
