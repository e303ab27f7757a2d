package com.daldaro.basefeature.modules.authenticate.baseinfo.util;

/**
 * The user type is the multipoint practice status that UserInfo keeps (0 not applied, 1 in review,
 * 2 signed, 3 rejected; see MySelfFragment).
 */
public final class UserTypeUtils {

    public static final String SIGNED = "2";

    private UserTypeUtils() {
    }

    /** A signing user has a signed practice status. */
    public static boolean isSigningUser(String userType) {
        return SIGNED.equals(userType == null ? null : userType.trim());
    }
}
