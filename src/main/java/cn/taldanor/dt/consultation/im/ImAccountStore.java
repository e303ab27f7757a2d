/*
 * Keeps the IM account and token in static fields that are backed by a private SharedPreferences
 * file named "IM". Getters load from preferences only when the cached value is empty, and setters
 * update the cache and write through. init must run with a Context before any call that reaches
 * getPreferences, since that method uses appContext.
 */
package cn.taldanor.dt.consultation.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class ImAccountStore {
    private static String account;
    private static String token;

    /**
     * Filled by ImSdkOptions when it builds a fresh status-bar notification config.
     */
    private static StatusBarNotificationConfig statusBarConfig;


    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }
    public static void init(Context context) {
        // Keeps the application context rather than the given one, so the static field does not
        // hold on to an Activity.
        appContext = context.getApplicationContext();

    }
    public static String getAccount() {
        // After a process restart the cache is empty and the stored value is used. If nothing was
        // stored, null is returned, and the next call reads preferences again.
        if (TextUtils.isEmpty(account)) {
            account = loadAccount();
        }
        return account;
    }
    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = loadToken();
        }
        return token;
    }
    public static void setAccount(final String account) {
        ImAccountStore.account = account;
        // The account is also handed to NimUIKit so the UI kit works as that user.
        NimUIKit.setAccount(account);

        saveAccount(account);


    }
    public static void setToken(String token) {
        ImAccountStore.token = token;
        saveToken(token);
    }

    public static void setStatusBarConfig(StatusBarNotificationConfig config) {
        statusBarConfig = config;
    }

    private static void saveAccount(String account) {
        saveString("account", account);
    }
    private static String loadAccount() {
        return loadString("account");
    }
    private static void saveToken(String token) {
        saveString("token", token);
    }
    private static String loadToken() {
        return loadString("token");
    }
    private static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // apply() writes in the background. Readers in this process are not affected, because the
        // static field was already set before saving.
        editor.apply();
    }
    private static String loadString(String key) {
        return getPreferences().getString(key, null);
    }
    private static SharedPreferences getPreferences() {
        return appContext.getSharedPreferences("IM", Context.MODE_PRIVATE);
    }
}
