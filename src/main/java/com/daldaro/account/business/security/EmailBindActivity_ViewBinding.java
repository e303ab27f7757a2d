/*
 * Connects EmailBindActivity to its layout. The constructor finds each required view in source,
 * casts it into the matching field, and attaches debounced click listeners that call
 * clickPhoneClear, clickConfirm and clickCloseError. unbind reverses this by nulling the fields,
 * detaching the three listeners and dropping the target, so the activity's fields are usable only
 * between construction and unbind.
 */
package com.daldaro.account.business.security;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldaro.account.R;
import com.daldaro.widget.ContainsEmojiEditText;

public class EmailBindActivity_ViewBinding implements Unbinder {
    private EmailBindActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these views.
     */
    private View view2131493142;
    private View view2131492932;
    private View view2131492971;

    @UiThread
    public EmailBindActivity_ViewBinding(final EmailBindActivity target, View source) {
        this.target = target;

        // The findRequired calls throw if the id is absent from source, so every listed view must
        // exist in the layout.
        View view;
        target.mTvEmailBindTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_bind_title, "field 'mTvEmailBindTitle'", TextView.class);
        target.mEtPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'", ContainsEmojiEditText.class);
        target.mLlChangeEmail = Utils.findRequiredViewAsType(source, R.id.ll_change_email, "field 'mLlChangeEmail'", LinearLayout.class);
        target.mIvEmail = Utils.findRequiredViewAsType(source, R.id.iv_email, "field 'mIvEmail'", ImageView.class);
        target.mActvEmail = Utils.findRequiredViewAsType(source, R.id.actv_email, "field 'mActvEmail'", AutoCompleteTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_name_clear, "field 'mIvNameClear' and method 'clickPhoneClear'");
        target.mIvNameClear = Utils.castView(view, R.id.iv_name_clear, "field 'mIvNameClear'", ImageView.class);
        view2131493142 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs its next
        // posted task, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPhoneClear();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'clickConfirm'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        view2131492932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
        target.mTvErrormessage = Utils.findRequiredViewAsType(source, R.id.tv_errormessage, "field 'mTvErrormessage'", TextView.class);
        target.mRlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'mRlErrorMessage'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.createuser_error_close, "method 'clickCloseError'");
        view2131492971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCloseError();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EmailBindActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvEmailBindTitle = null;
        target.mEtPasswordConfirm = null;
        target.mLlChangeEmail = null;
        target.mIvEmail = null;
        target.mActvEmail = null;
        target.mIvNameClear = null;
        target.mBtnConfirm = null;
        target.mTvErrormessage = null;
        target.mRlErrorMessage = null;

        // Detaching the listeners stops later clicks from reaching an activity whose fields are
        // now null.
        view2131493142.setOnClickListener(null);
        view2131493142 = null;
        view2131492932.setOnClickListener(null);
        view2131492932 = null;
        view2131492971.setOnClickListener(null);
        view2131492971 = null;
    }
}
