// Stand-in for the IM SDK's login service (com.netease.nimlib.sdk.auth.AuthService), backed by com.netease.nimlib.LocalImClient.
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.LocalImClient;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class AuthService {
    /** Code given to onFailed when the account and token do not match. */
    public static final int CODE_WRONG_TOKEN = 302;

    /** Logs in and answers the callback on the main thread. */
    public AbortableFuture<LoginInfo> login(final LoginInfo info, final RequestCallback<LoginInfo> callback) {
        final boolean[] aborted = new boolean[1];
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (aborted[0]) {
                    return;
                }
                try {
                    if (LocalImClient.login(info)) {
                        callback.onSuccess(info);
                    } else {
                        callback.onFailed(CODE_WRONG_TOKEN);
                    }
                } catch (RuntimeException e) {
                    callback.onException(e);
                }
            }
        });
        return new AbortableFuture<LoginInfo>() {
            @Override
            public boolean abort() {
                aborted[0] = true;
                return true;
            }
        };
    }

    public void logout() {
        LocalImClient.logout();
    }
}
