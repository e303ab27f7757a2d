// Part of the iFlytek MSC stand-in: the parameters an engine was given (setting PARAMS to null clears them).
package com.iflytek.cloud;

import java.util.HashMap;
import java.util.Map;

abstract class SpeechParams {
    private final Map<String, String> params = new HashMap<>();

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }
}
