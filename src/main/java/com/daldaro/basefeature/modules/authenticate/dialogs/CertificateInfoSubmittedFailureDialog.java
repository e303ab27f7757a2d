/*
 * A full-width, centered notice that submitting certificate information failed, with a close icon
 * and a single SubmitView action. The cancel flags travel in the arguments bundle from newInstance
 * to onCreate and are returned through the BaseDialog cancel hooks. onDialogReady wires the close
 * icon to dismiss directly and the SubmitView to the optional submitListener, which closes the
 * dialog by returning true.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.BaseDialog;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;

/**
 * 资质信息提交失败弹出窗提示框
 */
@SuppressWarnings("unused")
public class CertificateInfoSubmittedFailureDialog extends BaseDialog {
    //变量
    private boolean cancelOutSideClick;
    private boolean cancelKeyBackClick;
    /**
     * Optional. When it is null or returns false, pressing the SubmitView leaves the dialog
     * showing.
     */
    private OnViewClickListener<SubmitView> submitListener;

    /**
     * 必须使用此方法来获取实例，默认不支持点击外部和返回键去除此弹窗
     */
    public static CertificateInfoSubmittedFailureDialog newInstance() {
        return newInstance(false, false);
    }

    /**
     * 必须使用此方法来获取实例
     *
     * @param cancelOutSideClick true点击对话框之外的地方取消对话框，否则false不能取消
     * @param cancelKeyBackClick true点击返回键取消对话框，否则false不能取消
     */
    public static CertificateInfoSubmittedFailureDialog newInstance(boolean cancelOutSideClick, boolean cancelKeyBackClick) {
        CertificateInfoSubmittedFailureDialog dialog = new CertificateInfoSubmittedFailureDialog();

        Bundle bundle = new Bundle();
        bundle.putBoolean("cancelOutSideClick", cancelOutSideClick);
        bundle.putBoolean("cancelKeyBackClick", cancelKeyBackClick);
        // The arguments are the only route for the flags, and onCreate reads these same keys back.
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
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
        return R.layout.dialog_bf_certificate_infos_submitted_failure;
    }

    @Override
    protected void onDialogReady(@NonNull Dialog dialog) {
        final ImageView closeIcon = dialog.findViewById(R.id.iv_close);
        final TextView tipTextView = dialog.findViewById(R.id.tv_tip);
        final SubmitView submitView = dialog.findViewById(R.id.submit);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without condition, unlike the submit action, which needs the listener to
                // return true.
                dismiss();
            }
        });

        tipTextView.setText(getTipText(dialog.getContext()));

        submitView.setOnSubmitListener(new SubmitView.OnSubmitListener() {
            @Override
            public void onSubmit(SubmitView view) {
                if (submitListener != null && submitListener.onClick(view)) {
                    dismiss();
                }
            }
        });
        // Needed before any press can reach onSubmit, because SubmitView drops clicks while it is
        // not submittable. It also resets the text to its normal color.
        submitView.setSubmittable(true);
        // Only the stroke is recolored; the fill stays the SubmitView's clickable background
        // color.
        submitView.setStrokeColor(ViewUtils.getColor(dialog.getContext(), SiteResources.getTextColorAlt()));
        // Runs after setSubmittable so that the site color is not overwritten by the text color
        // setSubmittable applies.
        submitView.setTextColor(ViewUtils.getColor(dialog.getContext(), SiteResources.getTextColorAlt()));
    }

    @Override
    protected void applyWindowLayout(@NonNull Window window) {
        final WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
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

    protected CharSequence getTipText(@NonNull Context context) {
        // Protected hook that returns one fixed string resource, so a subclass can show a more
        // specific failure reason.
        return ViewUtils.getString(context, R.string.reason_submit_failure);
    }

    //------------------供外部使用方法------

    public void setSubmitListener(OnViewClickListener<SubmitView> submitListener) {
        this.submitListener = submitListener;
    }
}
