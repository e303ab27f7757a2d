/*
 * Wraps Gson to convert between JSON text and objects, string maps and typed lists. Each method
 * builds its own default Gson instance, so no settings or state are shared between calls.
 */
package cn.taldanor.dt.basiclib.utils;

import com.daldaro.commlibrary.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {
    /**
     * The target type is Map<String, String>, so nested objects or arrays as values make Gson
     * throw.
     */
    public static Map<String, String> fromJsonToMap(String json) {
        Gson gson = new GsonBuilder()
                .create();
        TypeToken<Map<String, String>> type = new TypeToken<Map<String, String>>() {
        };
        return gson.fromJson(json, type.getType());
    }


    /**
     * JSONbean转化成json
     */
    public static String toJson(Object object) {
        Gson gson = new GsonBuilder()
                .create();
        return gson.toJson(object);
    }


    public static Gson getGson() {
        return new GsonBuilder()
                .create();
    }

    /**
     * Returns null both when parsing throws, after printing the stack trace, and when Gson yields
     * null, so callers cannot tell the two apart.
     */
    public static <T> T fromJson(String json, TypeToken<T> type) {

        T list = null;
        try {
            Gson gson = new GsonBuilder()
                    .create();

            list = gson.fromJson(json, type.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Converts each array element into clazz separately; input failing isValidString gives an
     * empty list, while text that is not a JSON array throws.
     */
    public static <T> List<T> fromJsonToList(String json, Class<T> clazz) {
        Gson gson = new Gson();

        List<T> list = new ArrayList<>();
        if (StringUtils.isValidString(json)) {
            JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                list.add(gson.fromJson(jsonElement, clazz));
            }
        }
        return list;
    }

}
