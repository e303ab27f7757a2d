package com.daldaro.msc.recognition;

import static org.junit.Assert.fail;

import android.app.Application;

import com.daldaro.msc.synthesis.Synthesizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The option rules of the speech builders: unknown options are refused, an accent needs Chinese,
 * and English gets no accent by default.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognizerBuilderTest {

    @Test
    public void optionsAreChecked() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            new Recognizer.Builder(app).setLocale("fr_fr");
            fail("unknown locale accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            new Recognizer.Builder(app).setLocale("en_us").setAccent("mandarin").build();
            fail("accent accepted with English");
        } catch (IllegalStateException expected) {
        }
        try {
            new Synthesizer.Builder(app, 3);
            fail("unknown synthesize mode accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void englishBuildsWithoutAccent() {
        // The accent default for a non-Chinese locale is "no accent", which validate accepts.
        new Recognizer.Builder(RuntimeEnvironment.getApplication()).setLocale("en_us").build().release();
    }
}
