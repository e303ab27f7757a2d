/*
 * A centered, content-sized prompt that shows a site-specific tip and two choices, abandon or
 * continue the update. newInstance packs the two cancel flags into the arguments bundle, onCreate
 * reads them back, and the BaseDialog hooks isCancelableOnTouchOutside and isDismissOnBack return
 * them. onDialogReady fills the tip from getTipText and wires each choice to its
 * OnViewClickListener. The listener's boolean result decides whether the dialog closes.
 */
package com.daldaro.basefeature.modules.authenticate.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.BaseDialog;

/**
 * 选择更新历史证照的提示框
 */
@SuppressWarnings("unused")
public class BeforeApplyUpdatePromptDialog extends BaseDialog {
    //变量
    private boolean cancelOutSideClick;
    /**
     * Both flags are set only from the arguments in onCreate; without arguments they stay false.
     */
    private boolean cancelKeyBackClick;
    /**
     * Either listener may be null. A null listener leaves its choice inert and the dialog open.
     */
    private OnViewClickListener<View> abandonClickListener;
    private OnViewClickListener<View> continueClickListener;

    /**
     * 必须使用此方法来获取实例，默认不支持点击外部和返回键去除此弹窗
     */
    public static BeforeApplyUpdatePromptDialog newInstance() {
        // Both flags false, so neither a touch outside the dialog nor the back key closes it.
        return newInstance(false, false);
    }

    /**
     * 必须使用此方法来获取实例
     *
     * @param cancelOutSideClick true点击对话框之外的地方取消对话框，否则false不能取消
     * @param cancelKeyBackClick true点击返回键取消对话框，否则false不能取消
     */
    public static BeforeApplyUpdatePromptDialog newInstance(boolean cancelOutSideClick, boolean cancelKeyBackClick) {
        BeforeApplyUpdatePromptDialog dialog = new BeforeApplyUpdatePromptDialog();

        Bundle bundle = new Bundle();
        // These keys must match the ones read in onCreate; with a mismatch, getBoolean falls back
        // to false.
        bundle.putBoolean("cancelOutSideClick", cancelOutSideClick);
        bundle.putBoolean("cancelKeyBackClick", cancelKeyBackClick);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Null only when the instance was built without newInstance, and then both flags keep
        // their false defaults.
        if (args != null) {
            this.cancelOutSideClick = args.getBoolean("cancelOutSideClick");
            this.cancelKeyBackClick = args.getBoolean("cancelKeyBackClick");
        }
    }

    @Override
    protected int getStyle() {
        return STYLE_NORMAL;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.dialogFadeAnim;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_bf_before_apply_update;
    }

    @Override
    protected void onDialogReady(@NonNull Dialog dialog) {
        final TextView tipTextView = dialog.findViewById(R.id.tv_tip_content);
        final FrameLayout abandonLayout = dialog.findViewById(R.id.flayout_abandon_apply_update);
        final FrameLayout continueLayout = dialog.findViewById(R.id.flayout_continue_apply_update);

        tipTextView.setText(getTipText(dialog.getContext()));

        abandonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only when the listener returns true, so the listener decides whether
                // the prompt stays up.
                if (abandonClickListener != null && abandonClickListener.onClick(view)) {
                    dismiss();
                }
            }
        });

        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (continueClickListener != null && continueClickListener.onClick(view)) {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void applyWindowLayout(@NonNull Window window) {
        final WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Wrap-content width sizes the prompt to its layout, while the two submission dialogs use
        // the full width.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return cancelOutSideClick;
    }

    @Override
    protected boolean isDismissOnBack() {
        return cancelKeyBackClick;
    }

    /**
     * Protected, so a subclass can supply other text. It hands four site matchers to
     * SiteUtil.dispatchBySite and returns what that yields; each matcher loads one string resource
     * through ViewUtils.getString.
     */
    protected CharSequence getTipText(@NonNull final Context context) {
        return SiteUtil.dispatchBySite(new SiteUtil.Matcher<CharSequence>() {
            @Override
            public CharSequence matchAllinSite() {
                return ViewUtils.getString(context, R.string.tip_before_apply_update_content_allin);
            }

            @Override
            public CharSequence matchMedSite() {
                return ViewUtils.getString(context, R.string.tip_before_apply_update_content_med);
            }

            @Override
            public CharSequence matchYdSite() {
                return ViewUtils.getString(context, R.string.tip_before_apply_update_content_yd);
            }

            @Override
            public CharSequence matchTocSite() {
                return ViewUtils.getString(context, R.string.tip_before_apply_update_content_toc);
            }
        });
    }

    //------------------供外部使用方法------

    public void setAbandonClickListener(OnViewClickListener<View> abandonClickListener) {
        // Can be set before or after the dialog is shown, because the click handler reads this
        // field when the click happens rather than when it is wired up.
        this.abandonClickListener = abandonClickListener;
    }

    public void setContinueClickListener(OnViewClickListener<View> continueClickListener) {
        this.continueClickListener = continueClickListener;
    }
}
