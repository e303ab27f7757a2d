/*
 * Shows a centered, full-width prompt telling the user they are not authenticated, with a
 * site-specific icon, a tip text, a submit button and a second text action below it. The factory
 * methods store two cancel flags in the arguments bundle. onCreate reads them back, and the base
 * class's cancel hooks return them. Clicks on the submit button and the text action go to
 * caller-set listeners, and each listener's boolean result decides whether the dialog dismisses
 * itself.
 */
package com.daldaro.basefeature.modules.authenticate.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.BaseDialog;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;

/**
 * 未认证提示对话框
 */
public class UnauthenticatedPromptDialog extends BaseDialog {

    /**
     * Handlers set by the caller. If one is left null, its click does nothing and the dialog stays
     * open. A true return from onClick dismisses the dialog.
     */
    private OnViewClickListener<SubmitView> submitListener;
    private OnViewClickListener<View> temporaryNotAuthListener;

    protected boolean cancelOutsideClick; // 是否点击外面取消
    protected boolean cancelKeyBackClick; // 是否按返回键取消

    /**
     * With both flags false, neither a touch outside the dialog nor the back key cancels it.
     */
    public static UnauthenticatedPromptDialog newDefaultInstance() {
        return newInstance(false, false);
    }

    public static UnauthenticatedPromptDialog newInstance(boolean cancelOutSideClick, boolean cancelKeyBackClick) {
        UnauthenticatedPromptDialog dialog = new UnauthenticatedPromptDialog();
        // The flags go through the arguments bundle so that onCreate can restore them. The keys
        // written here must match the ones read in onCreate.
        Bundle args = new Bundle();
        args.putBoolean("cancelOutSideClick", cancelOutSideClick);
        args.putBoolean("cancelKeyBackClick", cancelKeyBackClick);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, for example when the dialog is built with the constructor instead of
        // newInstance, both flags keep their default of false.
        if (args != null) {
            cancelOutsideClick = args.getBoolean("cancelOutSideClick");
            cancelKeyBackClick = args.getBoolean("cancelKeyBackClick");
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
        return R.layout.dialog_bf_unauthenticate_prompt;
    }

    @Override
    protected void onDialogReady(@NonNull Dialog dialog) {
        ImageView dismiss = dialog.findViewById(R.id.iv_close);
        ImageView icon = dialog.findViewById(R.id.iv_icon);
        TextView tip = dialog.findViewById(R.id.tv_unauthenticated_tip);
        SubmitView submit = dialog.findViewById(R.id.submit);
        TextView temporaryNotAuth = dialog.findViewById(R.id.tv_temporarily_not_auth);

        // The close icon dismisses without consulting any listener.
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        icon.setImageResource(getSiteIconRes());

        tip.setText(getTipText(dialog.getContext()));

        submit.setOnSubmitListener(new SubmitView.OnSubmitListener() {
            @Override
            public void onSubmit(SubmitView view) {
                if (submitListener != null) {
                    // The dialog dismisses only when the listener returns true, so the listener
                    // can keep it open.
                    if (submitListener.onClick(view)) {
                        UnauthenticatedPromptDialog.this.dismiss();
                    }
                }
            }
        });

        // The button is made submittable, and its clickable and non-clickable backgrounds get the
        // same site text color, so both states share one background.
        submit.setSubmittable(true);
        submit.setClickableBackgroundColor(ViewUtils.getColor(dialog.getContext(), SiteResources.getTextColor()));
        submit.setNotClickableBackgroundColor(ViewUtils.getColor(dialog.getContext(), SiteResources.getTextColor()));

        temporaryNotAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule as for submit applies here: no listener means no action, and
                // dismissal happens only on a true result.
                if (temporaryNotAuthListener != null) {
                    if (temporaryNotAuthListener.onClick(v)) {
                        UnauthenticatedPromptDialog.this.dismiss();
                    }
                }
            }
        });
    }

    /**
     * SiteUtil.dispatchBySite calls one of the four matcher methods for the current site, and each
     * one returns that site's drawable.
     */
    private int getSiteIconRes() {
        return SiteUtil.dispatchBySite(new SiteUtil.Matcher<Integer>() {
            @Override
            public Integer matchAllinSite() {
                return R.drawable.ic_bf_unauthenticated_allin;
            }

            @Override
            public Integer matchMedSite() {
                return R.drawable.ic_bf_unauthenticated_med;
            }

            @Override
            public Integer matchTocSite() {
                return R.drawable.ic_bf_unauthenticated_toc;
            }

            @Override
            public Integer matchYdSite() {
                return R.drawable.ic_bf_unauthenticated_yd;
            }
        });
    }

    /**
     * A hook for subclasses, which the video prompt overrides with site-specific text. The base
     * version returns one shared string for every site.
     */
    protected CharSequence getTipText(@NonNull Context context) {
        return ViewUtils.getString(context, R.string.tip_unauthenticated);
    }

    @Override
    protected void applyWindowLayout(@NonNull Window window) {
        // The window's current attributes are changed and then written back, which keeps the other
        // attributes. The setAttributes call is what applies the change.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * These two hooks pass the flags read in onCreate to the base class.
     */
    @Override
    protected boolean isCancelableOnTouchOutside() {
        return cancelOutsideClick;
    }

    @Override
    protected boolean isDismissOnBack() {
        return cancelKeyBackClick;
    }

    /**
     * The listener fields are read at click time, so a listener set after the dialog is shown
     * still takes effect.
     */
    public void setSubmitListener(OnViewClickListener<SubmitView> submitListener) {
        this.submitListener = submitListener;
    }

    public void setTemporaryNotAuthListener(OnViewClickListener<View> temporaryNotAuthListener) {
        this.temporaryNotAuthListener = temporaryNotAuthListener;
    }
}
