package com.daldaro.basefeature.common.utils;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON of the server's answers. Objects become HashMaps and arrays ArrayLists at every depth, as
 * the callers cast them (numbers stay doubles, as Gson reads them).
 */
public final class JsonUtil {

    private static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() {
    }.getType();

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(MAP_TYPE, new JsonDeserializer<Map<String, Object>>() {
                @Override
                @SuppressWarnings("unchecked")
                public Map<String, Object> deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                    return (Map<String, Object>) toPlain(json);
                }
            })
            .create();

    private JsonUtil() {
    }

    private static Object toPlain(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
                map.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : json.getAsJsonArray()) {
                list.add(toPlain(item));
            }
            return list;
        }
        if (json.getAsJsonPrimitive().isBoolean()) {
            return json.getAsBoolean();
        }
        return json.getAsJsonPrimitive().isNumber() ? (Object) json.getAsDouble() : json.getAsString();
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static Map<String, Object> parseMap(String json) {
        return GSON.fromJson(json, MAP_TYPE);
    }

    /** Parses the server envelope. */
    public static BaseResponseObject fromJson(String json) {
        return GSON.fromJson(json, BaseResponseObject.class);
    }
}
