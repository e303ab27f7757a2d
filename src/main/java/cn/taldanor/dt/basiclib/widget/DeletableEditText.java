/*
 * EditText that refuses edits whose result holds a character outside a fixed valid set, putting
 * back the text from before the edit. A TextWatcher snapshots the text before each change and
 * checks the new text with containsInvalidChar. On failure it shows a toast and restores the
 * snapshot. The ignoreChange flag makes the watcher skip the change caused by its own setText. It
 * also replaces the editor info and input connection handed to the input method.
 */
package cn.taldanor.dt.basiclib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

/**
 * <p/>
 * 可删除输入框
 */
public class DeletableEditText extends AppCompatEditText {
    private Context context;
    private String previousText;
    private int cursorPosition;
    private boolean ignoreChange;

    public DeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initTextWatcher();
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTextWatcher();
    }

    public DeletableEditText(Context context) {
        super(context);
        this.context = context;
        initTextWatcher();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // 去除imeOptions的flagNoExtractUi属性，
        outAttrs.actionLabel = null;
        // These assignments overwrite whatever inputType and imeOptions the view was configured
        // with, for the input method's view of this field.
        outAttrs.inputType = InputType.TYPE_NULL;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_NONE;

        // A BaseInputConnection without full-editor mode, whose getTextBeforeCursor returns an
        // empty string for any length and flags.
        InputConnection conn = new BaseInputConnection(this, false) {

            @Override
            public CharSequence getTextBeforeCursor(int length, int flags) {
                return buildTextBeforeCursor(length, flags);
            }

            public String buildTextBeforeCursor(int length, int flags) {
                StringBuilder sb = new StringBuilder();
                return sb.toString();
            }
        };
        return conn;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        return super.onTextContextMenuItem(id);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

    /**
     * 设置TextWatcher
     */
    private void initTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshots are taken only for normal edits, so previousText holds the last
                // accepted text when a restore runs.
                if (!ignoreChange) {
                    cursorPosition = getSelectionEnd();
                    previousText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!ignoreChange) {
                    // 添加其它校验
                    if (containsInvalidChar(s.toString())) {
                        // Set before setText because setText fires this watcher again at once. The
                        // nested onTextChanged sees the flag and clears it instead of validating
                        // the restored text.
                        ignoreChange = true;
                        Toast.makeText(context, "仅支持“中文”、“英文”、“空格”", Toast.LENGTH_SHORT).show();
                        setText(previousText);
                        CharSequence text = getText();
                        // Puts the caret at the end of the restored text; an EditText's getText is
                        // normally Editable, and so Spannable.
                        if (text instanceof Spannable) {
                            Selection.setSelection((Spannable) text, text.length());
                        }
                    }
                } else {
                    ignoreChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 是否包含非法字符
     *
     * @param text
     */
    public static boolean containsInvalidChar(String text) {
        // Stops at the first invalid character; an empty string returns false.
        int length = text.length();
        for (int i = 0; i < length; i++) {
            if (!isValidChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isValidChar(char ch) {
        // Accepts NUL, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000 to 0xFFFD. This
        // rejects other control codes, 0xFFFE, 0xFFFF and the surrogate halves 0xD800 to 0xDFFF.
        // For example, an emoji stored as a surrogate pair fails.
        return (ch == 0x0) ||
                (ch == 0x9) ||
                (ch == 0xA) ||
                (ch == 0xD) ||
                ((ch >= 0x20) && (ch <= 0xD7FF)) ||
                ((ch >= 0xE000) && (ch <= 0xFFFD)) ||
                ((ch >= 0x10000) && (ch <= 0x10FFFF));
    }
}
