/*
 * First-level review-rejected prompt. build creates a DialogHelper on the given context, and show
 * opens an alert saying the authentication failed review, with '去认证' and '暂不' buttons. Only the
 * positive button is handled by the callback, and it calls the base class's reAuthenticate().
 */
package cn.taldanor.dt.componentservice.auth.prompt;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.taldanor.dt.basicres.helper.DialogHelper;

import com.daldaro.aspectlibrary.authority.prompts.AbstractReviewRejectedPrompt;

public class ReviewRejectedPrompt extends AbstractReviewRejectedPrompt {

    private DialogHelper dialog;

    @Override
    protected void build(@NonNull Context context) {
        dialog = new DialogHelper(context);
    }

    @Override
    public void show() {
        dialog.showAlertWithButton(
                "认证未通过审核\n \n认证信息填写有误，请重新认证",
                "去认证", "暂不", true, new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositiveButton() {
                        reAuthenticate();
                    }
                });
    }

    @Override
    public void dismiss() {

    }
}
