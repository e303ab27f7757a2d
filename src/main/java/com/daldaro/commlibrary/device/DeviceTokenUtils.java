package com.daldaro.commlibrary.device;

import com.daldaro.commlibrary.preference.PreferenceUtils;

import java.util.UUID;

public class DeviceTokenUtils {

    private static final String KEY = "device_token";

    /** A random id made on first use and kept in the preferences, so it stays the same afterwards. */
    public static synchronized String getDeviceToken() {
        String token = PreferenceUtils.getString(KEY);
        if (token == null) {
            token = UUID.randomUUID().toString();
            PreferenceUtils.putString(KEY, token);
        }
        return token;
    }
}
