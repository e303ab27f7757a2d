package com.daldaro.basefeature.common.utils;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static Map<String, Object> parseMap(String json) {
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /** Parses the server envelope. */
    public static BaseResponseObject fromJson(String json) {
        return GSON.fromJson(json, BaseResponseObject.class);
    }
}
