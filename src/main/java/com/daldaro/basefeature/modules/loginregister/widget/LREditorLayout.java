/*
 * Abstract horizontal row that builds one text editor from XML attributes and forwards its text
 * changes to the overridable onContentChanged hook. The constructor reads the hint, the input type
 * and a mail-completion flag, styles the row, then installs either a plain EditText or the nested
 * mail autocomplete view through addEditor. addEditor styles the editor, gives it all leftover
 * width and attaches the watcher. Once the text has an @ after at least one character, the nested
 * autocomplete view suggests common mail domains, showing and inserting the part before the @
 * joined with the chosen suffix.
 */
package com.daldaro.basefeature.modules.loginregister.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

public abstract class LREditorLayout extends LinearLayout {
    protected EditText editText;

    /**
     * Read in the constructor before the editor is built, because styleEditText applies it while
     * the editor is being added.
     */
    private String hint;

    public LREditorLayout(final Context context) {
        this(context, null);
    }

    public LREditorLayout(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LREditorLayout(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.LREditorLayout, defStyleAttr, 0);
        hint = t.getString(R.styleable.LREditorLayout_lre_hint);
        final boolean enableMailAutoComplete = t.getBoolean(R.styleable.LREditorLayout_lre_enable_mail_auto_complete, false);
        // Falls back to plain text when the attribute is absent. Subclasses may overwrite this
        // type later in their own constructors.
        final int inputType = t.getInt(R.styleable.LREditorLayout_lre_inputType, InputType.TYPE_CLASS_TEXT);
        t.recycle();

        applyBaseStyle();
        if (enableMailAutoComplete) {
            setupMailAutoComplete();
        } else {
            setupPlainEditText();
        }
        if (editText != null) {
            editText.setInputType(inputType);
        }
    }

    void applyBaseStyle() {
        setBackground(ViewUtils.getDrawable(getContext(), R.drawable.bg_bf_editor));
        setOrientation(HORIZONTAL);
        setPadding(AutoUtils.getPercentWidthSize(30), 0, AutoUtils.getPercentWidthSize(30), 0);
    }

    private void setupMailAutoComplete() {
        MailBoxAutoCompleteTextView mailBoxAutoCompleteTextView = new MailBoxAutoCompleteTextView(getContext());
        addEditor(mailBoxAutoCompleteTextView);
        // The drop-down is anchored to this whole row by the id it has at construction, so the
        // list lines up with the row rather than with the narrower editor.
        mailBoxAutoCompleteTextView.setDropDownAnchor(getId());
    }

    private void setupPlainEditText() {
        addEditor(new EditText(getContext()));
    }

    private <T extends EditText> void addEditor(@NonNull T editText) {
        CommonUtils.requireNonNull(editText, "editText == null");

        // Stored before styleEditText runs, since that method styles this field rather than taking
        // a parameter.
        this.editText = editText;

        styleEditText();

        // Zero width with weight 1 lets the editor take all the width not used by icons that
        // subclasses add later.
        final LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        addView(editText, linearParams);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Called on every edit, including programmatic setText, so subclass icons track
                // whether the text is empty.
                onContentChanged(s);
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
    }

    @NonNull
    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(final CharSequence text) {
        editText.setText(text);
    }

    public void addTextWatcher(final TextWatcher textWatcher) {
        if (textWatcher != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    void styleEditText() {
        editText.setBackground(null);
        editText.setCursorVisible(true);
        editText.setSingleLine(true);
        ViewUtils.setCursorDrawable(R.drawable.bg_bf_cursor_blue, editText);
        editText.setTextColor(ViewUtils.getColor(getContext(), R.color.color_000000));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(34));
        editText.setHintTextColor(ViewUtils.getColor(getContext(), R.color.color_AAAAAA));

        // Without a hint attribute the editor keeps its own default hint.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The hook otherwise fires only on text edits. Running it here with the current text on
        // the first layout pass brings subclass icons in line with any text present before that.
        onContentChanged(getText());
    }

    /**
     * Does nothing by default. Overrides may be reached here during super construction, before
     * their own fields exist.
     */
    void onContentChanged(final CharSequence s) {
    }

    public static class MailBoxAutoCompleteTextView extends AppCompatAutoCompleteTextView {

        /**
         *功能描述：自动添加邮箱后缀
         */

        private String[] domainSuffixes = {
                "@163.com", "@qq.com", "@126.com", "@sina.com", "@yahoo.com", "@sohu.com", "@hotmail.com", "@gmail.com", "@tom.com", "@139.com"
        };

        public MailBoxAutoCompleteTextView(final Context context) {
            super(context);
            setupAdapter(context);
        }

        public MailBoxAutoCompleteTextView(final Context context, final AttributeSet attrs) {
            super(context, attrs);
            setupAdapter(context);
        }

        public MailBoxAutoCompleteTextView(final Context context, final AttributeSet attrs, final int defStyle) {
            super(context, attrs, defStyle);
            setupAdapter(context);
        }

        private void setupAdapter(final Context context) {
            final MailBoxAdapter mailBoxAdapter = new MailBoxAdapter(context, android.R.layout.simple_list_item_1, domainSuffixes);
            setAdapter(mailBoxAdapter);
            setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    // On gaining focus with existing text, filtering is triggered directly so
                    // suggestions reappear without a new keystroke. For example, focusing a field
                    // holding bob lists all ten suffixes.
                    if (v instanceof MailBoxAutoCompleteTextView) {
                        final MailBoxAutoCompleteTextView textView = ((MailBoxAutoCompleteTextView) v);
                        if (hasFocus) {
                            final String str = ViewUtils.getTrimmedText(textView);
                            if (!TextUtils.isEmpty(str)) {
                                performFiltering(str, 0);
                            }
                        }
                    }
                }
            });
        }

        @Override
        protected void replaceText(final CharSequence text) {
            final String name = ViewUtils.getTrimmedText(this);
            final int atSignIndex = name.indexOf("@");
            // 只保留 @ 之前的部分再拼接选中的后缀
            super.replaceText((atSignIndex != -1 ? name.substring(0, atSignIndex) : name) + text);
        }

        @Override
        public boolean enoughToFilter() {
            final String trimmedText = ViewUtils.getTrimmedText(this);
            // Automatic filtering starts only once an @ follows at least one character, so @q or
            // bob alone do not open the list.
            return trimmedText.contains("@") && trimmedText.indexOf("@") > 0;
        }

        @Override
        protected void performFiltering(final CharSequence text, final int keyCode) {
            String realText = text.toString();
            final int atIndex = realText.indexOf("@");

            // Without an @, a name of only letters, digits and underscores is filtered with @ to
            // show every suffix. Any other text closes the list.
            if (atIndex == -1) {
                if (text.toString().matches("^[a-zA-Z0-9_]+$")) {
                    super.performFiltering("@", keyCode);
                } else {
                    dismissDropDown();
                }
            } else {
                // With an @, only the part from the @ onward is used as the prefix, so bob@q
                // filters to @qq.com.
                super.performFiltering(realText.substring(atIndex), keyCode);
            }
        }

        private class MailBoxAdapter extends ArrayAdapter<String> {

            private MailBoxAdapter(final Context context, final int resource, final String[] objects) {
                super(context, resource, objects);
            }

            @NonNull
            @Override
            public View getView(final int position, View convertView, @NonNull final ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                }

                final TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
                final String name = ViewUtils.getTrimmedText(MailBoxAutoCompleteTextView.this);
                final int atSignIndex = name.indexOf("@");
                textView.setText(CommonUtils.format("%s%s", new Object[]{atSignIndex != -1 ? name.substring(0, atSignIndex) : name, getItem(position)}));
                return convertView;
            }

        }
    }
}
