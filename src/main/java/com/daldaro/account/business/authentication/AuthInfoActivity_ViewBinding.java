/*
 * Wires AuthInfoActivity's annotated fields and click handlers to views in a layout. The
 * constructor looks up each id in source, failing if a required view is missing, assigns it to the
 * target's field, and attaches debounced click listeners that call updateApplication and authInfo;
 * it keeps the two clicked views so unbind can detach their listeners. unbind may run only once
 * and clears every field the constructor set.
 */
package com.daldaro.account.business.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldaro.account.R;
import com.zhy.view.flowlayout.FlowLayout;

public class AuthInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is what makes a second unbind fail.
     */
    private AuthInfoActivity target;

    private View requestChangesView;
    private View authInfoView;

    @UiThread
    public AuthInfoActivity_ViewBinding(final AuthInfoActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the id is
        // absent from source.
        view = Utils.findRequiredView(source, R.id.iv_request_changes, "field 'mEequestChanges' and method 'updateApplication'");
        target.mEequestChanges = Utils.castView(view, R.id.iv_request_changes, "field 'mEequestChanges'", ImageView.class);
        requestChangesView = view;
        // The debouncing listener drops further clicks until a runnable posted by the first click
        // has run, so a quick double tap calls updateApplication once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateApplication();
            }
        });
        target.tvAuthState = Utils.findRequiredViewAsType(source, R.id.tv_authstate, "field 'tvAuthState'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
        target.mflLable = Utils.findRequiredViewAsType(source, R.id.fl_lable, "field 'mflLable'", FlowLayout.class);
        target.mPersonalInfo = Utils.findRequiredViewAsType(source, R.id.ll_item_personal_info, "field 'mPersonalInfo'", LinearLayout.class);
        target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
        target.mErrorHint = Utils.findRequiredViewAsType(source, R.id.ll_error_hint, "field 'mErrorHint'", LinearLayout.class);
        // rl_auth_info has no field, only a click handler, so the view is kept solely so unbind
        // can detach its listener.
        view = Utils.findRequiredView(source, R.id.rl_auth_info, "method 'authInfo'");
        authInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.authInfo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above trips on any later call.
        this.target = null;

        target.mEequestChanges = null;
        target.tvAuthState = null;
        target.tvName = null;
        target.tvHospital = null;
        target.tvJob = null;
        target.mflLable = null;
        target.mPersonalInfo = null;
        target.ll_info = null;
        target.mErrorHint = null;

        // Detaching the anonymous listeners stops the views from keeping the activity reachable
        // through them.
        requestChangesView.setOnClickListener(null);
        requestChangesView = null;
        authInfoView.setOnClickListener(null);
        authInfoView = null;
    }
}
