/*
 * Demonstrates the speech wrappers: one handler recognizes a WAV file from assets, one records
 * speech with voice-activity timeouts, and one synthesizes and plays a fixed sentence. Each
 * recognition run stamps startTime before starting and endTime in its callback, then shows the
 * elapsed time. Results appear in black and errors in red in the same text view. onDestroy
 * releases the recognizer and synthesizer kept in fields.
 */
package com.daldaro.msc;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaro.msc.recognition.Recognizer;
import com.daldaro.msc.synthesis.Synthesizer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 讯飞语音平台的各个api的使用demo
 */
public class MscTestActivity extends AppCompatActivity {

    private TextView showView;
    private TextView costTimeView;
    /**
     * Wall-clock milliseconds, shared by all handlers, so overlapping runs overwrite each other's
     * timing.
     */
    private long startTime;
    private long endTime;

    private Recognizer recognizer;
    private Synthesizer synthesizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msc_test);

        showView = ((TextView) findViewById(R.id.tv_show));
        costTimeView = ((TextView) findViewById(R.id.tv_cost_time));


    }

    private void showResult(CharSequence result) {
        showView.setTextColor(Color.BLACK);

        showView.setText(result);
    }

    private void showError(CharSequence errorMsg) {
        showView.setTextColor(Color.RED);
        showView.setText(errorMsg);
    }

    /**
     * Shows both stamps and their difference in milliseconds; startTime 1000 and endTime 1350 give
     * a cost of 350.
     */
    private void showCostTime() {
        String start = formatTime(startTime);
        String end = formatTime(endTime);

        costTimeView.setText(
                Utils2.format("startTime:%s, \nendTime:%s, \ncostTime(ms):%s",
                        start,
                        end,
                        endTime - startTime)
        );

    }

    private String formatTime(long time) {
        // The pattern has a 12-hour hour field without an AM/PM marker and at least two
        // millisecond digits, so 7 ms prints as 07.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss:SS", Locale.CHINA);
        return format.format(new Date(time));
    }

    /**
     * Clears both text views; the View parameter is not used.
     */
    public void clearShowingText(View view) {
        showView.setText(null);
        costTimeView.setText(null);
    }

    public void readAudioStream(View view) {
        // readAsset returns null when the asset cannot be read, in which case nothing starts and
        // no time is recorded.
        byte[] audios = Utils2.readAsset(this, "iattest.wav");
        if (audios != null) {
            // Taken after the file is read, so the measured cost covers only recognition, not
            // asset loading.
            startTime = System.currentTimeMillis();
            //识别一段音频流
            new Recognizer.Builder(this)
                    .setLocale("zh_cn")
                    .setAccent("mandarin")
                    .setAudioSource("-1")
                    .build()
                    .recognizeStream(audios, new SpeechCallback() {
                @Override
                public void onResult(@Nullable String result, @NonNull String sessionId) {
                    endTime = System.currentTimeMillis();
                    showCostTime();

                    showResult(result);
                }

                @Override
                public void onError(@NonNull MSCException exception) {
                    endTime = System.currentTimeMillis();
                    showCostTime();

                    showError(exception.getMessage());
                }

            });
            // This recognizer is not stored and is never released in onDestroy.
        }

    }

    /**
     * Builds a fresh recognizer on each call and keeps it in the field so onDestroy can release
     * it.
     */
    public void speechRecognize(View view) {
        //启动语音听写识别
        recognizer = new Recognizer.Builder(this)
                .setVadBos(5000)
                .setVadEos(4000)
                .setLocale("zh_cn")
                .setAccent("mandarin")
                .setAudioSource("1")
                .setDomain("medical")
                .build();

        startTime = System.currentTimeMillis();
        // Partial results replace the displayed text as they arrive, while the final result only
        // updates the timing, so the last partial result stays on screen.
        recognizer.recognizeAudio(new SpeechCallback() {
            @Override
            public void onResult(@Nullable String result, @NonNull String sessionId) {
                endTime = System.currentTimeMillis();
                showCostTime();


            }

            @Override
            public void onError(@NonNull MSCException exception) {
                endTime = System.currentTimeMillis();
                showCostTime();

                showError(exception.getMessage());
            }

            @Override
            public void onPartialResult(@Nullable String result, @NonNull String sessionId) {
                super.onPartialResult(result, sessionId);
                showResult(result);
            }

            @Override
            public void onBegin() {
                super.onBegin();
                Toast.makeText(MscTestActivity.this, "开始说话", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                Toast.makeText(MscTestActivity.this, "说话结束", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Each call builds a new synthesizer and stores it for onDestroy, then speaks a fixed Chinese
     * sentence.
     */
    public void synthesizeAudio(View v) {
        //输入文字合成语音并播放
        synthesizer = new Synthesizer
                .Builder(this, 2)
                .setAudioFormat("wav")
                .setSpeaker("vils")
                .build();

        synthesizer.speak("今天天气真好", new SynthesizeCallback() {
            // Both progress values live in the callback so either event can redraw the full line,
            // for example buffer 60 and play 20 shown together; %% prints a literal percent sign.
            private int bufferProgress = 0;
            private int playProgress = 0;

            @Override
            public void onBufferProgress(int progress, int beginPos, int endPos) {
                this.bufferProgress = progress;
                showResult(Utils2.format("缓冲进度为%d%%，播放进度为%d%%", bufferProgress, playProgress));
            }

            @Override
            public void onPlayProgress(int progress, int beginPos, int endPos) {
                this.playProgress = progress;
                showResult(Utils2.format("缓冲进度为%d%%，播放进度为%d%%", bufferProgress, playProgress));
            }

            @Override
            public void onCompleted(@Nullable MSCException error, @NonNull String utteranceId) {
                // A null error means playback finished normally; otherwise the error's message is
                // toasted.
                if (error == null) {
                    Toast.makeText(MscTestActivity.this, "播放完成", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(MscTestActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

        });
    }

    public void testLat(View view) {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the fields set by speechRecognize and synthesizeAudio are released; each is null
        // until its handler has run.
        if (synthesizer != null) {
            synthesizer.release();
        }

        if (recognizer != null) {
            recognizer.release();
        }
    }

}
