// Stand-in for the IM SDK's login status (com.netease.nimlib.sdk.StatusCode).
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED, PWD_ERROR;

    /** True when the SDK will not log in by itself, so the app has to log in. */
    public boolean wontAutoLogin() {
        return this != LOGINED;
    }
}
