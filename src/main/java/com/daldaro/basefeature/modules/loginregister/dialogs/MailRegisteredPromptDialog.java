/*
 * Reuses the registered prompt with the mail-registered message; the layout, click positions (0
 * login, 1 re-enter) and listener come from the parent.
 */
package com.daldaro.basefeature.modules.loginregister.dialogs;

import android.os.Bundle;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ViewUtils;

public class MailRegisteredPromptDialog extends MobileRegisteredPromptDialog {

    /**
     * Returns an instance with empty arguments, the same way the parent's factory does.
     */
    public static MailRegisteredPromptDialog newMailInstance() {
        MailRegisteredPromptDialog promptDialog = new MailRegisteredPromptDialog();
        final Bundle arguments = new Bundle();
        promptDialog.setArguments(arguments);
        return promptDialog;
    }

    @Override
    protected CharSequence getMessageText() {
        return ViewUtils.getString(getContext(), R.string.bf_mail_register_yet);
    }

}
