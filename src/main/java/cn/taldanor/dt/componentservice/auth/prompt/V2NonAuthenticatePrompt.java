/*
 * V2 non-authenticated prompt. Unlike NonAuthenticateDialogPrompt, it uses a DialogHelper alert
 * asking the user to complete the four starred credentials. The positive button calls the base
 * class's authenticate(). build must run before show, since it creates the helper.
 */
package cn.taldanor.dt.componentservice.auth.prompt;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.taldanor.dt.basicres.helper.DialogHelper;

import com.daldaro.aspectlibrary.authority.prompts.AbstractNonAuthenticatePrompt;

public class V2NonAuthenticatePrompt extends AbstractNonAuthenticatePrompt {

    private DialogHelper dialog;

    @Override
    protected void build(@NonNull Context context) {
        this.dialog = new DialogHelper(context);
    }

    @Override
    public void show() {
        dialog.showAlertWithButton(
                "请补全“4项标星”证件\n \n补全4项标星证件，认证成功立即开诊。",
                "立即补全", "暂不", true, new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositiveButton() {
                        authenticate();
                    }
                });
    }

    @Override
    public void dismiss() {

    }
}
