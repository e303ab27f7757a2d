package com.daldaro.widget;

import android.text.InputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Emoji never get into the text, also after a screen sets its own filters. */
@RunWith(RobolectricTestRunner.class)
public class ContainsEmojiEditTextTest {

    @Test
    public void emojiAreDropped() {
        ContainsEmojiEditText edit = new ContainsEmojiEditText(RuntimeEnvironment.getApplication());
        edit.setText("王\uD83D\uDE00医生\u2764");
        assertEquals("王医生", edit.getText().toString());
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        edit.setText("\uD83D\uDE00abcd");
        assertEquals("abc", edit.getText().toString());
    }
}
