/*
 * Process-wide static slots for one login-and-register callback and one authority callback. The
 * setters reject null through requireNonNull, and a later set replaces the earlier one. The
 * getters return null until the matching setter has been called, so callers must check.
 */
package com.daldaro.basefeature.modules.authority;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.basefeature.common.utils.CommonUtils;

public class AuthCallbackRegistry {

    // 登录注册事件回调接口
    private static LoginAndRegisterCallback loginCallback;

    public static void setLoginCallback(@NonNull LoginAndRegisterCallback callback) {
        loginCallback = CommonUtils.requireNonNull(callback, "LoginAndRegisterCallback == null");
    }

    @Nullable
    public static LoginAndRegisterCallback getLoginCallback() {
        return loginCallback;
    }

    // 其他Authority回调接口
    private static AuthorityCallback authCallback;

    public static void setAuthCallback(@NonNull AuthorityCallback callback) {
        authCallback = CommonUtils.requireNonNull(callback, "AuthCallback");
    }

    @Nullable
    public static AuthorityCallback getAuthCallback() {
        return authCallback;
    }
}
