/*
 * V2 review-rejected prompt. It shows the same rejection message and buttons as the first-level
 * ReviewRejectedPrompt, and its positive button calls reAuthenticate(). AuthorityConfig registers
 * it as the V2 review-rejected page.
 */
package cn.taldanor.dt.componentservice.auth.prompt;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.taldanor.dt.basicres.helper.DialogHelper;

import com.daldaro.aspectlibrary.authority.prompts.AbstractReviewRejectedPrompt;

public class V2ReviewRejectedPrompt extends AbstractReviewRejectedPrompt {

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
