// Stand-in for ShareSDK's PlatformDb: the identity a platform's sign-in stored.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getToken() {
        return values.get("token");
    }

    void put(String key, String value) {
        values.put(key, value);
    }

    Map<String, String> values() {
        return values;
    }
}
