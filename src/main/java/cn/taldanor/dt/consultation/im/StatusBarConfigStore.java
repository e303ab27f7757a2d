package cn.taldanor.dt.consultation.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the IM notification settings as JSON in the "IM" SharedPreferences file, next to the
 * account that ImAccountStore keeps. The entrance activity is not kept: ImSdkOptions sets it
 * again on every start.
 */
class StatusBarConfigStore {
    private static final String KEY = "status_bar_config";

    /**
     * The saved settings, or null when none were saved or they can't be read.
     */
    static StatusBarNotificationConfig getConfig() {
        String json = getPreferences().getString(KEY, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            config.notificationSmallIconId = object.getInt("notificationSmallIconId");
            config.notificationSound = object.optString("notificationSound", null);
            config.notificationFolded = object.getBoolean("notificationFolded");
            config.notificationColor = object.getInt("notificationColor");
            config.ledARGB = object.getInt("ledARGB");
            config.ledOnMs = object.getInt("ledOnMs");
            config.ledOffMs = object.getInt("ledOffMs");
            config.showBadge = object.getBoolean("showBadge");
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    static void saveConfig(StatusBarNotificationConfig config) {
        try {
            JSONObject object = new JSONObject();
            object.put("notificationSmallIconId", config.notificationSmallIconId);
            object.put("notificationSound", config.notificationSound);
            object.put("notificationFolded", config.notificationFolded);
            object.put("notificationColor", config.notificationColor);
            object.put("ledARGB", config.ledARGB);
            object.put("ledOnMs", config.ledOnMs);
            object.put("ledOffMs", config.ledOffMs);
            object.put("showBadge", config.showBadge);
            getPreferences().edit().putString(KEY, object.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static SharedPreferences getPreferences() {
        return ImAccountStore.getAppContext().getSharedPreferences("IM", Context.MODE_PRIVATE);
    }
}
