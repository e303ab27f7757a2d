/*
 * First-level pending-review prompt. build wraps the context in a DialogHelper, and show opens a
 * titled confirm dialog whose single button calls the base class's quit().
 */
package cn.taldanor.dt.componentservice.auth.prompt;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.DialogHelper;

import com.daldaro.aspectlibrary.authority.prompts.AbstractPendingReviewPrompt;

import java.util.Locale;

public class PendingReviewPrompt extends AbstractPendingReviewPrompt {

    private DialogHelper dialog;

    @Override
    protected void build(@NonNull Context context) {
        dialog = new DialogHelper(context);
    }

    @Override
    public void show() {
        // The message gives the review period as '7-15' working days if the current user has
        // extended review, else '1'. %S upper-cases its argument, which leaves these digit strings
        // unchanged.
        dialog.showConfirmWithTitle(
                "尚未通过认证",
                String.format(Locale.CHINA,
                        "我们会在%S个工作日内审核,请耐心等候",
                        (new UserControl())
                                .currentUser().isExtendedReview() ? "7-15" : "1"),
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
