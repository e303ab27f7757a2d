/*
 * Builds a themed dialog with a title, one text field and optional confirm and cancel buttons, and
 * passes the typed text to an OnClickConfirmListener. The Builder collects the title, button texts
 * and listeners through chained setters, and create() reads them once, so every setter must be
 * called before create(). A TextWatcher on the field recolours the confirm button and sets the
 * Builder's confirmEnabled flag on each change. The confirm click acts only while that flag is
 * true.
 */
package cn.taldanor.dt.myself.business.income;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.taldanor.dt.myself.R;

import com.daldaro.widget.ContainsEmojiEditText;

/**
 * The only constructor takes a theme; create() passes R.style.mystyle.
 */
public class CustomPasswordDialog extends Dialog {

    public CustomPasswordDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String confirmText;
        /**
         * 取消按钮
         */
        private String cancelText;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;
        private OnClickConfirmListener clickConfirmListener;
        /**
         * Written by the TextWatcher and read by the confirm click; it starts false, so confirm
         * does nothing until text has been typed.
         */
        private boolean confirmEnabled;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * Resolves the string resource at call time and casts it to String; the listener runs when
         * an enabled confirm button is clicked.
         */
        public Builder setConfirmButton(int confirmText, DialogInterface.OnClickListener listener) {
            this.confirmText = (String) context.getText(confirmText);
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelButton(int cancelText, DialogInterface.OnClickListener listener) {
            this.cancelText = (String) context.getText(cancelText);
            this.cancelListener = listener;
            return this;
        }

        /**
         * Receives the field's text after the confirm listener has run; create() calls it without
         * a null check, so set it together with a confirm listener.
         */
        public Builder setConfirmListener(OnClickConfirmListener listener) {
            this.clickConfirmListener = listener;
            return this;
        }

        public CustomPasswordDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomPasswordDialog dialog = new CustomPasswordDialog(context,
                    R.style.mystyle);
            // Inflated without a parent, so its layout params are supplied through addContentView.
            final View layout = inflater.inflate(R.layout.myself_customdialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            ((TextView) layout.findViewById(R.id.title)).getPaint().setFakeBoldText(true);
            // Only onTextChanged does work, and it reads the length from the field itself after
            // each edit.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Example: typing one character gives length 1, colours the button with
                    // color_5f7ac0 and enables it; deleting it gives 0, greys it with color_CCCCCC
                    // and disables it again.
                    if (((ContainsEmojiEditText) layout.findViewById(R.id.edittext)).length() > 0) {
                        ((Button) layout.findViewById(R.id.confirm_btn)).setTextColor(ContextCompat.getColor(context, R.color.color_5f7ac0));
                        confirmEnabled = true;
                    } else {
                        ((Button) layout.findViewById(R.id.confirm_btn)).setTextColor(ContextCompat.getColor(context, R.color.color_CCCCCC));
                        confirmEnabled = false;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            ((ContainsEmojiEditText) layout.findViewById(R.id.edittext)).addTextChangedListener(textWatcher);
            // 设置确认按钮
            if (confirmText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn))
                        .setText(confirmText);
                // With a text but no listener, the button is shown, yet clicks on it do nothing.
                if (confirmListener != null) {
                    layout.findViewById(R.id.confirm_btn).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicks are ignored while the field is empty. Otherwise the
                                    // confirm listener runs first with BUTTON_POSITIVE, then the
                                    // password is handed on as plain text. The dialog is not
                                    // dismissed here, so a listener must do that.
                                    if (confirmEnabled) {
                                        confirmListener.onClick(dialog,
                                                DialogInterface.BUTTON_POSITIVE);
                                        clickConfirmListener.getPassword(((ContainsEmojiEditText) layout.findViewById(R.id.edittext)).getText().toString());
                                    }
                                }
                            });
                }
            } else {
                // 如果不设置确认按钮，则不显示按钮
                layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
            }
            // 设置取消按钮
            if (cancelText != null) {
                ((Button) layout.findViewById(R.id.cancel_btn))
                        .setText(cancelText);
                if (cancelListener != null) {
                    layout.findViewById(R.id.cancel_btn).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel has no enabled check and does not dismiss the dialog
                                    // by itself either.
                                    cancelListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // 如果不设置取消键，则不显示按钮
                layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
            }

            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            dialog.setContentView(layout);
            return dialog;
        }

    }

    /**
     * Implemented by the caller to receive the typed password once confirm is pressed with a
     * non-empty field.
     */
    public interface OnClickConfirmListener {
        void getPassword(String password);
    }
}
