/*
 * Builds a centered, fade-animated prompt that tells the user the mobile number is not registered,
 * with register-now and re-enter buttons and an optional login-by-mail row. newInstance stores the
 * mail-row flag in the fragment arguments, onCreate reads it back, and onDialogReady uses it to
 * show the row and attach its click handler. Every button passes its view and a fixed position to
 * the listener, and the dialog closes only when the listener returns true. Subclasses change the
 * wording by overriding getMessageText.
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
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.BaseDialog;

public class MobileNotRegisterPromptDialog extends BaseDialog {

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String SHOW_LOGIN_BY_MAIL_OPTION = "SHOW_LOGIN_BY_MAIL_OPTION";

    private OnItemClickListener<View, Integer> itemClickListener;

    private boolean showLoginByMailOption;

    public static MobileNotRegisterPromptDialog newInstance(boolean showLoginByMailOption) {
        MobileNotRegisterPromptDialog promptDialog = new MobileNotRegisterPromptDialog();
        final Bundle arguments = new Bundle();
        arguments.putBoolean(SHOW_LOGIN_BY_MAIL_OPTION, showLoginByMailOption);
        promptDialog.setArguments(arguments);
        return promptDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Defaults to false, so instances built with empty arguments, such as those from
            // subclass factories, hide the mail row.
            showLoginByMailOption = arguments.getBoolean(SHOW_LOGIN_BY_MAIL_OPTION, false);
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
        return R.layout.dialog_bf_mobile_not_register_yet;
    }

    @Override
    protected void onDialogReady(@NonNull Dialog dialog) {
        TextView registerNowTitle = dialog.findViewById(R.id.tv_not_register_title);
        // Reading the title through getMessageText means a subclass override changes only the
        // wording.
        registerNowTitle.setText(getMessageText());
        // 邮箱登录选项
        dialog.findViewById(R.id.ll_option_login_by_mail).setVisibility(
            showLoginByMailOption ? View.VISIBLE : View.GONE);
        // The mail click handler is attached only when the row is shown, so a hidden row never
        // reports position 1.
        if (showLoginByMailOption) {
            // 邮箱登录
            dialog.findViewById(R.id.tv_login_by_mail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && itemClickListener.onItemClick(v, 1)) {
                        dismiss();
                    }
                }
            });
        }
        // 立即注册
        View registerImmediately = dialog.findViewById(R.id.tv_register_immediately);
        // 重新输入
        View resetEnter = dialog.findViewById(R.id.tv_reset_enter);
        registerImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions are 0 for register now, 1 for login by mail and 2 for re-enter; a null
                // listener or a false return keeps the dialog open.
                if (itemClickListener != null && itemClickListener.onItemClick(v, 0)) {
                    dismiss();
                }
            }
        });
        resetEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && itemClickListener.onItemClick(v, 2)) {
                    dismiss();
                }
            }
        });
    }

    protected CharSequence getMessageText() {
        return ViewUtils.getString(getContext(), R.string.bf_mobile_not_register_yet);
    }

    @Override
    protected void applyWindowLayout(@NonNull Window window) {
        // A transparent background and wrap-content size leave only the inflated layout visible in
        // the center of the screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Both an outside tap and the back key dismiss this dialog, unlike the find-password prompt,
     * which takes this behavior from its arguments.
     */
    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected boolean isDismissOnBack() {
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener<View, Integer> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
