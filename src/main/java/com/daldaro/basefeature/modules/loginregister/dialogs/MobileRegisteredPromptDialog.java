/*
 * Builds a centered, fade-animated prompt saying the mobile number is already registered, with
 * login-now and re-enter buttons. onDialogReady sets the title from getMessageText, which the mail
 * subclass overrides for other wording, and connects both buttons to the listener set by
 * setOnItemClickListener. A click dismisses the dialog only if the listener returns true, and
 * outside taps and the back key always dismiss it.
 */
package com.daldaro.basefeature.modules.loginregister.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.BaseDialog;

/**
 * 手机号已注册弹窗
 *
 */
public class MobileRegisteredPromptDialog extends BaseDialog {

    private OnItemClickListener<View, Integer> itemClickListener;

    public static MobileRegisteredPromptDialog newInstance() {
        MobileRegisteredPromptDialog promptDialog = new MobileRegisteredPromptDialog();
        final Bundle arguments = new Bundle();
        promptDialog.setArguments(arguments);
        // No options are passed: the arguments bundle is set but holds nothing, and this class
        // never reads it.
        return promptDialog;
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
        return R.layout.dialog_bf_mobile_registered_yet;
    }

    @Override
    protected void onDialogReady(@NonNull Dialog dialog) {
        TextView registerNowTitle = dialog.findViewById(R.id.tv_registered_title);
        // The title is fetched through getMessageText, which the mail variant overrides to change
        // the wording.
        registerNowTitle.setText(getMessageText());
        // 立即登录
        View loginImmediately = dialog.findViewById(R.id.tv_login_immediately);
        // 重新输入
        View resetEnter = dialog.findViewById(R.id.tv_reset_enter);
        loginImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 means login now and 1 means re-enter; without a listener, clicks are
                // ignored and the dialog remains open.
                if (itemClickListener != null && itemClickListener.onItemClick(v, 0)) {
                    dismiss();
                }
            }
        });
        resetEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && itemClickListener.onItemClick(v, 1)) {
                    dismiss();
                }
            }
        });
    }

    protected CharSequence getMessageText() {
        return ViewUtils.getString(getContext(), R.string.bf_mobile_register_yet);
    }

    @Override
    protected void applyWindowLayout(@NonNull Window window) {
        // Uses the same centered wrap-content window with a transparent background as the other
        // prompts, so the layout itself is all that shows.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected boolean isDismissOnBack() {
        return true;
    }

    /**
     * The click handlers read this field each time they fire, so a listener set after the dialog
     * is shown still receives later clicks.
     */
    public void setOnItemClickListener(OnItemClickListener<View, Integer> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
