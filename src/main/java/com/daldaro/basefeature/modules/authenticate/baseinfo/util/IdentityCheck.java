package com.daldaro.basefeature.modules.authenticate.baseinfo.util;

/**
 * The identity of the current user is its user type (UserInfo.getIdentity), so the match is the
 * same rule that UserTypeUtils applies to it.
 */
public final class IdentityCheck {

    private IdentityCheck() {
    }

    public static boolean isMatch(String identity) {
        return UserTypeUtils.isSigningUser(identity);
    }
}
