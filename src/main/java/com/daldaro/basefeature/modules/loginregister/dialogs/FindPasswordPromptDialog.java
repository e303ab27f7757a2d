/*
 * Builds a centered, fade-animated prompt with two choices, retry and find password, and forwards
 * their clicks to a listener set through setOnItemClickListener. The two cancel flags travel
 * through the fragment arguments: newInstance writes them, onCreate reads them back into fields,
 * and the base dialog asks for them through isCancelableOnTouchOutside and isDismissOnBack. A
 * click closes the dialog only when the listener returns true.
 */
package com.daldaro.basefeature.modules.loginregister.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.widget.BaseDialog;

/**
 * 找回密码弹窗
 *
 */
public class FindPasswordPromptDialog extends BaseDialog {

    private boolean cancelOnKeyBack;

    private boolean cancelOnOutsideClick;

    private OnItemClickListener<View, Integer> itemClickListener;

    public static FindPasswordPromptDialog newInstance() {
        return newInstance(false, false);
    }

    /**
     * The keys written here must match the ones read in onCreate; if they differ, both flags
     * silently stay false.
     */
    public static FindPasswordPromptDialog newInstance(boolean cancelOutSideClick, boolean cancelKeyBackClick) {
        FindPasswordPromptDialog promptDialog = new FindPasswordPromptDialog();
        final Bundle arguments = new Bundle();
        arguments.putBoolean("cancelOutSideClick", cancelOutSideClick);
        arguments.putBoolean("cancelKeyBackClick", cancelKeyBackClick);
        promptDialog.setArguments(arguments);
        return promptDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or with a key missing, both flags keep their default of false, so
        // outside taps and back presses do not cancel the dialog.
        Bundle arguments = getArguments();
        if (arguments != null) {
            cancelOnOutsideClick = arguments.getBoolean("cancelOutSideClick");
            cancelOnKeyBack = arguments.getBoolean("cancelKeyBackClick");
        }
    }

    @Override
    protected int getStyle() {
        return 0;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.dialogFadeAnim;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_bf_find_password;
    }

    @Override
    protected void onDialogReady(@NonNull Dialog dialog) {
        View tryAgain = dialog.findViewById(R.id.fl_try_again);
        View findAgain = dialog.findViewById(R.id.fl_find_pwd);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the retry button and 1 is the find-password button; with no
                // listener set, a click does nothing and the dialog stays open.
                if (itemClickListener != null && itemClickListener.onItemClick(v, 0)) {
                    dismiss();
                }
            }
        });
        findAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && itemClickListener.onItemClick(v, 1)) {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void applyWindowLayout(@NonNull Window window) {
        // Wrap-content size and a transparent window background leave only the inflated layout's
        // drawn area visible, centered on screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return cancelOnOutsideClick;
    }

    @Override
    protected boolean isDismissOnBack() {
        return cancelOnKeyBack;
    }

    public void setOnItemClickListener(OnItemClickListener<View, Integer> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
