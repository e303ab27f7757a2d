/*
 * Connects ChangePasswordActivity's three password fields, save button, error banner and error
 * text to the activity's fields, and sends save clicks to onClickSave through a debouncing
 * listener. The constructor fails if any required id is missing or has the wrong type. unbind
 * clears the fields and the listener, and it may run only once.
 */
package com.daldaro.account.business.security;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldaro.account.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    /**
     * Stored only so unbind can detach the save button's listener.
     */
    private View viewCommitPassword;

    @UiThread
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        target.et_current_pwd = Utils.findRequiredViewAsType(source, R.id.et_current_password, "field 'et_current_pwd'", EditText.class);
        target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_pwd'", EditText.class);
        target.et_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'et_confirm_pwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_commit_password, "field 'btnSave' and method 'onClickSave'");
        target.btnSave = Utils.castView(view, R.id.btn_commit_password, "field 'btnSave'", Button.class);
        this.viewCommitPassword = view;
        // Each debounced click calls onClickSave with no arguments, so the activity reads all
        // input from its bound fields.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSave();
            }
        });
        target.llLoginFailPrompted = Utils.findRequiredViewAsType(source, R.id.ll_login_fail_prompted, "field 'llLoginFailPrompted'", LinearLayout.class);
        target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second unbind throws because the target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_current_pwd = null;
        target.et_new_pwd = null;
        target.et_confirm_pwd = null;
        target.btnSave = null;
        target.llLoginFailPrompted = null;
        target.tvErrorMessage = null;

        // Detaching the listener drops its hold on the activity captured as target.
        this.viewCommitPassword.setOnClickListener(null);
        this.viewCommitPassword = null;
    }
}
