/*
 * Builds and shows the app's common dialogs from one Context. Three instance methods wrap
 * AlertView alerts, and one inflates a two-button AlertDialog. Two static helpers either show a
 * TwoButtonDialog through its builder or return an unshown, non-cancelable progress dialog. Clicks
 * and dismissals are reported through ButtonCallback, whose only required method is
 * onPositiveButton. The helper keeps the last AlertView and the last general dialog in fields, so
 * each new call replaces the previous reference.
 */
package com.daldaro.basefeature.common.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.widget.dialog.listener.DialogListenerAdapter;
import com.daldaro.commlibrary.StringUtils;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;

/**
 * Dialog 统一管理
 */

public class DialogHelper {
    private Context context = null;
    /**
     * Last dialog made by showGeneralDialog. Its button listeners read this field at click time,
     * so they dismiss whichever dialog this helper created most recently.
     */
    private Dialog dialog = null;
    private int defaultIndex = -1;
    private LayoutInflater inflater;
    /**
     * Replaced by each showAlert, showMessageAlert and showOptionAlert call.
     */
    private AlertView alertView;

    /**
     * The inflater is created once from this context and reused by showGeneralDialog.
     */
    public DialogHelper(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Shows an alert whose only button is passed in AlertView's cancel-button slot. A click at
     * CANCELPOSITION is reported as onPositiveButton, and any dismissal the AlertView reports
     * calls onDismiss. With a null callback, both are silently ignored.
     */
    public void showAlert(String title,
                          String message,
                          String negativeButtonText,
                          boolean cancelTouch,
                          final ButtonCallback callback) {
        alertView = new AlertView(title,
                message, negativeButtonText, null, null,
                context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if(null != callback){
                    if (position==AlertView.CANCELPOSITION){
                        callback.onPositiveButton();
                    }
                }
            }
        }).setCancelable(cancelTouch).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if(null != callback){
                    callback.onDismiss();
                }
            }
        });
        alertView.show();
    }


    /**
     * 显示带标题和两个按钮的弹框
     */

    public Dialog showGeneralDialog(String title,
                                  String subTitle,
                                  String positiveButtonText,
                                  String negativeButtonText,
                                  boolean cancelTouch,
                                  final ButtonCallback callback) {
        // The callback must not be null, because both click listeners call it without a check.
        // Each listener calls the callback first and dismisses afterwards, so a callback that
        // throws leaves the dialog open.
        View view = inflater.inflate(R.layout.dialog_general_blue, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tvSubTitle = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView tvPositiveBtn = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvNegativeBtn = (TextView) view.findViewById(R.id.tv_cenler);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(view);
        tvTitle.setText(title);
        tvSubTitle.setText(subTitle);
        tvPositiveBtn.setText(positiveButtonText);
        tvNegativeBtn.setText(negativeButtonText);
        // cancelTouch goes to the builder, so it takes effect only because it is set before
        // create().
        dialogBuilder.setCancelable(cancelTouch);
        tvPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPositiveButton();
                dialog.dismiss();
            }
        });
        tvNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onNegativeButton();
                dialog.dismiss();
            }
        });
        // The field is assigned before show(), so it is already set by the time either listener
        // can fire.
        dialog = dialogBuilder.create();
        dialog.show();
        return dialog;
    }




    /**
     * Static, so it needs no helper instance. The dialog is configured and shown in one chain and
     * no reference is kept, so only the listener can react to it afterwards. buttonMode chooses
     * which buttons stay visible, as decided in TwoButtonDialog.setButtonMode.
     */
    public static void showTwoButtonDialog(Context context,
                                           boolean cancelTouch,
                                           String title,
                                           int buttonMode,
                                           String leftText,
                                           String rightText,
                                           final DialogListenerAdapter listener){
        TwoButtonDialog.TwoButtonDialogBuilder builder =new TwoButtonDialog.TwoButtonDialogBuilder(context) ;
        builder.setTitle(title).setButtonMode(buttonMode).setCancelable(cancelTouch).setLeftText(leftText).setRightText(rightText).setListener(listener).
                show();
    }



    /**
     * Works like showAlert but without a title. The single button's click is reported as
     * onPositiveButton and dismissals as onDismiss.
     */
    public void showMessageAlert(
            String message,
            String negativeButtonText,
            boolean cancelTouch,
            final ButtonCallback callback) {
        alertView = new AlertView(null,
                message, negativeButtonText, null, null,
                context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if(null != callback){
                    if (position==AlertView.CANCELPOSITION){
                        callback.onPositiveButton();
                    }
                }
            }
        }).setCancelable(cancelTouch).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if(null != callback){
                    callback.onDismiss();
                }
            }
        });
        alertView.show();
    }


    /**
     * 有两个按钮的提示框
     */
    public void showOptionAlert(
            String message,
            String otherText,
            String negativeButtonText,
            boolean cancelTouch,
            final ButtonCallback callback){
        // otherText is the only entry of the others array, so it appears at position 0.
        // negativeButtonText goes in the slot the other two alerts treat as the cancel button.
        alertView = new AlertView(null,
                message, negativeButtonText, new String[]{otherText}, null,
                context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if(null != callback){
                    // Position 0 goes to onPositiveButton and -1 to onNegativeButton. Any other
                    // position is ignored, while onDismiss still fires from the dismiss listener.
                    switch (position){
                        case 0:
                            callback.onPositiveButton();
                            break;
                        case -1:
                            callback.onNegativeButton();
                            break;
                    }

                }
            }
        }).setCancelable(cancelTouch).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if(null != callback){
                    callback.onDismiss();
                }
            }
        });
        alertView.show();
        }

    /**
     * Callers must implement onPositiveButton. onNegativeButton and onDismiss default to doing
     * nothing, so overriding them is optional.
     */
    public abstract static class ButtonCallback {
        public abstract void onPositiveButton();
        public void onNegativeButton(){

        }
        public void onDismiss(){

        }


    }



    /**
     * Returns the dialog without showing it, so the caller must show and later dismiss it. The
     * message replaces the layout's text only when StringUtils.isValidString accepts it; otherwise
     * the layout's own text stays.
     */
    public static Dialog createProgressDialog(Context context, String message) {
        Dialog progressDialog = new Dialog(context, R.style.basefeature_progress_dialog);

        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_basefeature, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_message);
        if (StringUtils.isValidString(message)) {
            tvMsg.setText(message);
        }
        // AutoUtils.auto rescales the inflated view's sizes to the screen before the view becomes
        // the content.
        com.zhy.autolayout.utils.AutoUtils.auto(view);
        progressDialog.setContentView(view);
        // Not cancelable, so the back key does not close it and only an explicit dismiss does.
        progressDialog.setCancelable(false);

        return progressDialog;
    }

}
