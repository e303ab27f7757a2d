package com.daldaro.basefeature.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The real-name input of the authentication form.
 */
public class EditTextMaxCh extends AppCompatEditText {

    public EditTextMaxCh(Context context) {
        super(context);
    }

    public EditTextMaxCh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextMaxCh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
