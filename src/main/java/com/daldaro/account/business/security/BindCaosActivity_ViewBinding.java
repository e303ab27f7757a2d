/*
 * Connects views from a BindCaosActivity layout to that activity's fields and sends their clicks
 * to its handler methods, then undoes all of it in unbind. The constructor runs on the UI thread
 * and looks up each view by id inside source, casts it to the type the field expects, and assigns
 * it straight into the activity's fields. Four clickable views get debouncing listeners. Three of
 * them call the shared target.onClick(View), the bind button calls onclickBind() and the error
 * close view calls clickCloseError(). A binding is meant to be unbound once; a second unbind
 * throws.
 */
package com.daldaro.account.business.security;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldaro.account.R;

public class BindCaosActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null, so a null value also marks the
     * binding as already cleared.
     */
    private BindCaosActivity target;

    /**
     * These clickable views are stored only so unbind can detach their listeners later.
     */
    private View viewBind;
    private View viewNameClear;
    private View viewPasswordClear;
    private View viewPasswordShow;
    /**
     * The error close view is bound only for its click and has no matching field on the activity.
     */
    private View viewErrorClose;

    @UiThread
    public BindCaosActivity_ViewBinding(final BindCaosActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails right here if the id is missing from source or the view has
        // another type, and the quoted text names the field in that failure.
        target.iv_caoslogin_user = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'iv_caoslogin_user'", ImageView.class);
        target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", AutoCompleteTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_name_clear, "field 'iv_name_clear' and method 'onClick'");
        target.iv_name_clear = Utils.castView(view, R.id.iv_name_clear, "field 'iv_name_clear'", ImageView.class);
        this.viewNameClear = view;
        // The name-clear, password-show and password-clear icons all call the same target.onClick,
        // so the activity tells them apart through the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_caoslogin_pw = Utils.findRequiredViewAsType(source, R.id.iv_passward_logo, "field 'iv_caoslogin_pw'", ImageView.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_passward_show, "field 'iv_isshow_pw' and method 'onClick'");
        target.iv_isshow_pw = Utils.castView(view, R.id.iv_passward_show, "field 'iv_isshow_pw'", ImageView.class);
        this.viewPasswordShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_passward_clear, "field 'iv_pwd_clear' and method 'onClick'");
        target.iv_pwd_clear = Utils.castView(view, R.id.iv_passward_clear, "field 'iv_pwd_clear'", ImageView.class);
        this.viewPasswordClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The bind button is both stored as btnBind and wired to onclickBind, which takes no view
        // argument.
        view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onclickBind'");
        target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
        this.viewBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclickBind();
            }
        });
        target.mTvErrormessage = Utils.findRequiredViewAsType(source, R.id.tv_errormessage, "field 'mTvErrormessage'", TextView.class);
        target.mRlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'mRlErrorMessage'", RelativeLayout.class);
        // Lookup for click wiring only, with nothing assigned on the activity.
        view = Utils.findRequiredView(source, R.id.createuser_error_close, "method 'clickCloseError'");
        this.viewErrorClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCloseError();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and then set to null before anything is cleared, so a repeated call
        // fails the null check instead of clearing twice.
        BindCaosActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view fields means any later use of them inside the activity hits
        // null.
        target.iv_caoslogin_user = null;
        target.et_username = null;
        target.iv_name_clear = null;
        target.iv_caoslogin_pw = null;
        target.et_pwd = null;
        target.iv_isshow_pw = null;
        target.iv_pwd_clear = null;
        target.btnBind = null;
        target.mTvErrormessage = null;
        target.mRlErrorMessage = null;

        // Removing each listener drops the anonymous listener that holds target, so the views no
        // longer point back to the activity.
        this.viewNameClear.setOnClickListener(null);
        this.viewNameClear = null;
        this.viewPasswordShow.setOnClickListener(null);
        this.viewPasswordShow = null;
        this.viewPasswordClear.setOnClickListener(null);
        this.viewPasswordClear = null;
        this.viewBind.setOnClickListener(null);
        this.viewBind = null;
        this.viewErrorClose.setOnClickListener(null);
        this.viewErrorClose = null;
    }
}
