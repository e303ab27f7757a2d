package cn.taldanor.dt.basicres.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.taldanor.dt.basicres.R;

/**
 * Dialog 统一管理
 */
public class DialogHelper {

    private final Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * The wait dialog is returned unshown; its layout holds the message in R.id.tv_message.
     */
    public static Dialog createWaitDialog(Context context, String message) {
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_wait, null);
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        return dialog;
    }

    public Dialog showAlertWithButton(String message, String positive, String negative, boolean cancelable,
                                      DialogCallback callback) {
        return show(null, message, positive, negative, cancelable, callback);
    }

    public Dialog showConfirmDialog(String message, String positive, String negative, boolean cancelable,
                                    DialogCallback callback) {
        return show(null, message, positive, negative, cancelable, callback);
    }

    public Dialog showTwoButtonAlert(String title, String message, String negative, String positive,
                                     boolean cancelable, DialogCallback callback) {
        return show(title, message, positive, negative, cancelable, callback);
    }

    /**
     * style is the caller's look of the buttons; this dialog keeps the platform look for every style.
     */
    public Dialog showTwoButtonAlertWithStyle(String title, String message, String positive, String negative,
                                              boolean cancelable, int style, DialogCallback callback) {
        return show(title, message, positive, negative, cancelable, callback);
    }

    public Dialog showConfirmWithTitle(String title, String message, String positive, boolean cancelable,
                                       DialogCallback callback) {
        return show(title, message, positive, null, cancelable, callback);
    }

    public Dialog showConfirm(String message, String positive, boolean cancelable, DialogCallback callback) {
        return show(null, message, positive, null, cancelable, callback);
    }

    private Dialog show(String title, String message, String positive, String negative, boolean cancelable,
                        final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPositiveButton();
                        }
                    }
                });
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onNegativeButton();
                    }
                }
            });
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) {
                    callback.dismiss();
                }
            }
        });
        if (callback != null) {
            callback.dialog = dialog;
        }
        dialog.show();
        return dialog;
    }

    /**
     * Only onPositiveButton must be implemented; the negative and dismiss hooks do nothing unless
     * overridden.
     */
    public abstract static class DialogCallback {

        private Dialog dialog;

        public abstract void onPositiveButton();

        public void onNegativeButton() {
        }

        public void dismiss() {
        }

        /**
         * Closes the dialog this callback belongs to.
         */
        public void onDialogDismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
