// Stand-in for the IM SDK's entry point (com.netease.nimlib.sdk.NIMClient); the work is done by com.netease.nimlib.LocalImClient.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.LocalImClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(AuthService.class, new AuthService());
        services.put(MsgService.class, new MsgService());
        services.put(MsgServiceObserve.class, new MsgServiceObserve());
    }

    /** Opens the local store and, with login info, logs that account in. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        LocalImClient.init(context, info, options);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) services.get(clazz);
    }

    public static StatusCode getStatus() {
        return LocalImClient.getStatus();
    }

    public static void toggleNotification(boolean on) {
        LocalImClient.toggleNotification(on);
    }

    public static String getStorageDir() {
        return LocalImClient.getStorageDir();
    }

    /** Decodes a custom attachment with the registered parser (null without one). */
    public static MsgAttachment parseAttachment(String json) {
        return LocalImClient.parse(json);
    }
}
