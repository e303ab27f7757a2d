package com.tocuredt.record;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.msc.MSCException;
import com.daldaro.msc.SpeechCallback;
import com.daldaro.msc.recognition.Recognizer;

/**
 * Voice-to-text panel placed in a layout: a tap on its button starts dictation through
 * com.daldaro.msc, a second tap stops it, and each final result goes to the RecordToTextCallBack.
 */
public class RecordToTextPopWindow extends LinearLayout implements View.OnClickListener {

    public interface RecordToTextCallBack {
        void recordTotextSucceed(String text);
    }

    private final TextView hintView;
    private final TextView recordButton;
    private Recognizer recognizer;
    private RecordToTextCallBack callBack;
    private boolean autoStart = true;
    private boolean recording;

    public RecordToTextPopWindow(Context context) {
        this(context, null);
    }

    public RecordToTextPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        hintView = new TextView(context);
        hintView.setText("点击开始说话");
        addView(hintView);
        recordButton = new TextView(context);
        recordButton.setText("说话");
        recordButton.setGravity(Gravity.CENTER);
        recordButton.setOnClickListener(this);
        addView(recordButton);
    }

    /**
     * Whether prepare() starts dictation at once.
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setup(boolean autoStart) {
        setAutoStart(autoStart);
    }

    public void setRecordToTextListener(RecordToTextCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Creates the recognizer once; with auto start, dictation begins.
     */
    public void prepare() {
        if (recognizer == null) {
            recognizer = new Recognizer.Builder(getContext()).build();
        }
        if (autoStart) {
            startRecord();
        }
    }

    @Override
    public void onClick(View v) {
        if (recording) {
            stopRecord();
        } else {
            prepare();
            startRecord();
        }
    }

    private void startRecord() {
        if (recording) {
            return;
        }
        recording = true;
        hintView.setText("正在听，点击结束");
        recognizer.recognizeAudio(new SpeechCallback() {
            @Override
            public void onResult(@Nullable String result, @NonNull String sessionId) {
                recordEnded("点击开始说话");
                if (callBack != null && result != null && result.length() > 0) {
                    callBack.recordTotextSucceed(result);
                }
            }

            @Override
            public void onError(@NonNull MSCException error) {
                recordEnded("没有听清，请再说一遍");
            }
        });
    }

    private void recordEnded(String hint) {
        recording = false;
        hintView.setText(hint);
    }

    public void stopRecord() {
        if (recognizer != null && recording) {
            recognizer.stopRecognizing();
        }
        // A result or error delivered while stopping has already set its own hint.
        if (recording) {
            recordEnded("点击开始说话");
        }
    }

    public void release() {
        if (recognizer != null) {
            recognizer.release();
            recognizer = null;
        }
        recording = false;
    }
}
