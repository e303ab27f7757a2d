package com.daldaro.basefeature.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Limits an EditText to max characters. The hint view shows while the field is empty; the
 * surplus view shows the characters left once warnAt or fewer remain. Each change posts the
 * text to handler as message what.
 */
public final class TextLimitUtils {

    private TextLimitUtils() {
    }

    public static void bindLimit(final Activity activity, final EditText edit, final TextView hint, final TextView surplusNum,
                                 final int max, final int warnAt, final Handler handler, final int what) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > max) {
                    s.delete(max, s.length());
                    return;
                }
                int left = max - s.length();
                if (hint != null) {
                    hint.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
                }
                if (surplusNum != null) {
                    surplusNum.setText(String.valueOf(left));
                    surplusNum.setVisibility(left <= warnAt ? View.VISIBLE : View.GONE);
                }
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, what, s.toString()));
                }
            }
        });
    }

    public static void bindLimitInput(Activity activity, EditText edit, TextView hint, TextView surplusNum,
                                      int max, int warnAt, Handler handler, int what) {
        bindLimit(activity, edit, hint, surplusNum, max, warnAt, handler, what);
    }

    public static void bindLimitedInput(Activity activity, EditText edit, TextView hint, TextView surplusNum,
                                        int max, int warnAt, Handler handler, int what) {
        bindLimit(activity, edit, hint, surplusNum, max, warnAt, handler, what);
    }

    public static void bindTextLimit(Activity activity, EditText edit, TextView hint, TextView surplusNum,
                                     int max, int warnAt, Handler handler, int what) {
        bindLimit(activity, edit, hint, surplusNum, max, warnAt, handler, what);
    }

    public static void limitInput(Activity activity, EditText edit, TextView hint, TextView surplusNum,
                                  int max, int warnAt, Handler handler, int what) {
        bindLimit(activity, edit, hint, surplusNum, max, warnAt, handler, what);
    }
}
