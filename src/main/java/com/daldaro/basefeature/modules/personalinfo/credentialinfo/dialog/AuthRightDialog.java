package com.daldaro.basefeature.modules.personalinfo.credentialinfo.dialog;

import android.content.Context;

import com.daldaro.basefeature.R;

/**
 * The help dialog of the authentication pages: the credentials that the authentication asks for,
 * the same list as AuthLevelRuleDialog under its own title.
 */
public class AuthRightDialog extends AuthLevelRuleDialog {

    public AuthRightDialog(Context context) {
        super(context, R.string.auth_right_title);
    }
}
