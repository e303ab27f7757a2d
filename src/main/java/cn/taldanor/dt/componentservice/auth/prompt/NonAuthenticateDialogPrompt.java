/*
 * First-level non-authenticated prompt, shown as a fragment dialog. build stores the context and
 * creates the dialog with its two button listeners. show attaches the dialog through the
 * activity's support fragment manager, and dismiss closes it. The submit button calls the base
 * class's authenticate(), and the temporary-skip button calls its cancel().
 */
package cn.taldanor.dt.componentservice.auth.prompt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.daldaro.aspectlibrary.authority.prompts.AbstractNonAuthenticatePrompt;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;
import com.daldaro.basefeature.modules.authenticate.dialogs.OnViewClickListener;
import com.daldaro.basefeature.modules.authenticate.dialogs.UnauthenticatedPromptDialog;

public class NonAuthenticateDialogPrompt extends AbstractNonAuthenticatePrompt {

    private Context context;
    private UnauthenticatedPromptDialog dialog;

    @Override
    protected void build(@NonNull Context context) {
        // The context is kept so show can reach the fragment manager later; build must run before
        // show or dismiss, since both use the dialog field.
        this.context = context;
        dialog = UnauthenticatedPromptDialog.newDefaultInstance();
        dialog.setSubmitListener(new OnViewClickListener<SubmitView>() {
            @Override
            public boolean onClick(SubmitView view) {
                authenticate();
                return true;
            }
        });
        dialog.setTemporaryNotAuthListener(new OnViewClickListener<View>() {
            @Override
            public boolean onClick(View view) {
                cancel();
                return true;
            }
        });
    }

    @Override
    public void show() {
        // Only an AppCompatActivity context offers a support fragment manager; for any other
        // context, show does nothing and the dialog is never displayed.
        if (context instanceof AppCompatActivity) {
            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "UnauthenticatedPromptDialog");
        }
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
