/*
 * Reuses the parent's not-registered prompt and swaps only its message text for the account
 * wording.
 */
package com.daldaro.basefeature.modules.loginregister.dialogs;

import android.os.Bundle;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ViewUtils;

public class AccountNotRegisterPromptDialog extends MobileNotRegisterPromptDialog {

    /**
     * The arguments bundle is empty, so the parent's onCreate leaves the mail-login flag false and
     * the mail option row stays hidden.
     */
    public static AccountNotRegisterPromptDialog newInstance() {
        AccountNotRegisterPromptDialog promptDialog = new AccountNotRegisterPromptDialog();
        final Bundle arguments = new Bundle();
        promptDialog.setArguments(arguments);
        return promptDialog;
    }

    @Override
    protected CharSequence getMessageText() {
        return ViewUtils.getString(getContext(), R.string.bf_account_not_register_yet);
    }
}
