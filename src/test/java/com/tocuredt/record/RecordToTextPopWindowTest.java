package com.tocuredt.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice input: a tap starts dictation on the iFlytek replacement, a second tap stops it and the
 * recognised text reaches the listener; a session with no speech gives no text.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordToTextPopWindowTest {

    private final List<String> texts = new ArrayList<>();

    @After
    public void clearSpeech() {
        System.clearProperty(SpeechRecognizer.TEXT_PROPERTY);
    }

    private RecordToTextPopWindow preparedWindow() {
        RecordToTextPopWindow window = new RecordToTextPopWindow(RuntimeEnvironment.getApplication());
        window.setAutoStart(false);
        window.prepare();
        window.setRecordToTextListener(new RecordToTextPopWindow.RecordToTextCallBack() {
            @Override
            public void recordTotextSucceed(String text) {
                texts.add(text);
            }
        });
        return window;
    }

    @Test
    public void dictatedTextReachesTheListener() {
        RecordToTextPopWindow window = preparedWindow();
        System.setProperty(SpeechRecognizer.TEXT_PROPERTY, "请按时服药");
        window.getChildAt(1).performClick();
        window.getChildAt(1).performClick();
        assertEquals(1, texts.size());
        assertEquals("请按时服药", texts.get(0));
    }

    @Test
    public void silenceGivesNoTextAndAsksAgain() {
        RecordToTextPopWindow window = preparedWindow();
        window.getChildAt(1).performClick();
        window.stopRecord();
        assertTrue(texts.isEmpty());
        assertEquals("没有听清，请再说一遍", ((TextView) ((ViewGroup) window).getChildAt(0)).getText().toString());
    }
}
