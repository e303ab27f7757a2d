/*
 * A full-width, centered notice that certificate information was submitted. It shows a
 * site-specific icon, a tip that is either supplied by the caller or a default pending-review
 * text, a close icon and a single SubmitView action. newInstance stores the optional tip and the
 * two cancel flags in the arguments bundle, onCreate copies them into fields, and onDialogReady
 * fills the views from those fields. The close icon and the SubmitView each close the dialog only
 * when their listener returns true.
 */
package com.daldaro.basefeature.modules.authenticate.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
 * 资质信息提交成功弹出窗提示框
 */
@SuppressWarnings("unused")
public class CertificateInfoSubmittedSuccessDialog extends BaseDialog {
    //变量
    private boolean cancelOutSideClick;
    private boolean cancelKeyBackClick;
    private OnViewClickListener<SubmitView> submitListener;
    private OnViewClickListener<View> closeListener;
    /**
     * Null when no non-empty tip was passed in.
     */
    private String tipText;

    /**
     * 必须使用此方法来获取实例，默认不支持点击外部和返回键去除此弹窗
     */
    public static CertificateInfoSubmittedSuccessDialog newInstance() {
        // A null tip means the default pending-review text is shown.
        return newInstance(null);
    }

    /**
     * 必须使用此方法来获取实例，默认不支持点击外部和返回键去除此弹窗
     *
     * @param tipText 提示文字
     */
    public static CertificateInfoSubmittedSuccessDialog newInstance(@Nullable String tipText) {
        return newInstance(tipText, false, false);
    }

    /**
     * 必须使用此方法来获取实例
     *
     * @param tipText            提示文字
     * @param cancelOutSideClick true点击对话框之外的地方取消对话框，否则false不能取消
     * @param cancelKeyBackClick true点击返回键取消对话框，否则false不能取消
     */
    public static CertificateInfoSubmittedSuccessDialog newInstance(@Nullable String tipText,
                                                                    boolean cancelOutSideClick,
                                                                    boolean cancelKeyBackClick) {
        CertificateInfoSubmittedSuccessDialog dialog = new CertificateInfoSubmittedSuccessDialog();

        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(tipText)) {
            // Empty text never enters the bundle, so a null tip and an empty tip both end up as an
            // absent key and take the same fallback.
            bundle.putString("tipText", tipText);
        }
        bundle.putBoolean("cancelOutSideClick", cancelOutSideClick);
        bundle.putBoolean("cancelKeyBackClick", cancelKeyBackClick);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // getString yields null for an absent key, which matches the empty-tip case.
            this.tipText = args.getString("tipText");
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
        return R.layout.dialog_bf_certificate_infos_submitted_success;
    }

    @Override
    protected void onDialogReady(@NonNull Dialog dialog) {
        final ImageView closeIcon = dialog.findViewById(R.id.iv_close);
        final ImageView iconView = dialog.findViewById(R.id.iv_icon);
        final TextView tipTextView = dialog.findViewById(R.id.tv_tip);
        final SubmitView submitView = dialog.findViewById(R.id.submit);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no closeListener, or one that returns false, the close icon leaves the
                // dialog open; this dialog has no close path without a listener.
                if (closeListener != null && closeListener.onClick(view)) {
                    dismiss();
                }
            }
        });

        iconView.setImageResource(getIconResource());
        // TextUtils.isEmpty treats null and empty alike, so either one shows the default string.
        if (TextUtils.isEmpty(tipText)) {
            tipTextView.setText(ViewUtils.getString(dialog.getContext(), R.string.certificate_info_pending_review_content));
        } else {
            tipTextView.setText(tipText);
        }

        submitView.setOnSubmitListener(new SubmitView.OnSubmitListener() {
            @Override
            public void onSubmit(SubmitView view) {
                if (submitListener != null && submitListener.onClick(view)) {
                    dismiss();
                }
            }
        });
        // Must come before the color calls and before any press. Without it SubmitView ignores
        // clicks, and calling it last would reset the text color set below.
        submitView.setSubmittable(true);
        submitView.setStrokeColor(ViewUtils.getColor(dialog.getContext(), SiteResources.getTextColorAlt()));
        submitView.setTextColor(ViewUtils.getColor(dialog.getContext(), SiteResources.getTextColorAlt()));
    }

    private int getIconResource() {
        // Hands four site matchers to SiteUtil.dispatchBySite and unboxes the Integer it returns
        // into a drawable resource id.
        return SiteUtil.dispatchBySite(new SiteUtil.Matcher<Integer>() {
            @Override
            public Integer matchAllinSite() {
                return R.drawable.ic_bf_certificate_info_submitted_success_allin;
            }

            @Override
            public Integer matchMedSite() {
                return R.drawable.ic_bf_certificate_info_submitted_success_med;
            }

            @Override
            public Integer matchYdSite() {
                return R.drawable.ic_bf_certificate_info_submitted_success_yd;
            }

            @Override
            public Integer matchTocSite() {
                return R.drawable.ic_bf_certificate_info_submitted_success_toc;
            }
        });
    }

    @Override
    protected void applyWindowLayout(@NonNull Window window) {
        final WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Full width, so the dialog spans the window horizontally while its height follows its
        // content.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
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

    //------------------供外部使用方法------

    public void setSubmitListener(OnViewClickListener<SubmitView> submitListener) {
        // The handler built in onDialogReady reads this field when the click happens, so setting
        // it after the dialog is shown still takes effect.
        this.submitListener = submitListener;
    }

    public void setCloseListener(OnViewClickListener<View> closeListener) {
        // Read when the click happens, like the submit listener.
        this.closeListener = closeListener;
    }
}
