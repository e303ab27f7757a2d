/*
 * V2 pending-review prompt. It has the same shape as PendingReviewPrompt, but the review period in
 * the message is fixed at 7-15 working days instead of depending on the user. Its only button
 * calls quit().
 */
package cn.taldanor.dt.componentservice.auth.prompt;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.taldanor.dt.basicres.helper.DialogHelper;

import com.daldaro.aspectlibrary.authority.prompts.AbstractPendingReviewPrompt;

public class V2PendingReviewPrompt extends AbstractPendingReviewPrompt {

    private DialogHelper dialog;

    @Override
    protected void build(@NonNull Context context) {
        this.dialog = new DialogHelper(context);
    }

    @Override
    public void show() {
        dialog.showConfirmWithTitle(
                "尚未通过认证",
                "我们会在7-15个工作日内审核,请耐心等候",
                "知道了", true, new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositiveButton() {
                        quit();
                    }
                });
    }

    @Override
    public void dismiss() {

    }
}
