// Stand-in for the app's backend server (not available): the generic record store behind it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Records per resource ("customer/clinic/setting", "comm/data/hospital" ...), kept in memory.
 * A record holds the fields the client sent, plus "id" and, unless the client sent a value under that
 * name, "&lt;name&gt;Id" (name = last path segment of the resource) for its key. Dates of "...Time"
 * fields are kept as the app reads them: "yyyy-MM-dd HH:mm:ss.0".
 */
class Store {

    /** The common request parameters; they describe the request, not the record. */
    static final Set<String> COMMON = new HashSet<>(Arrays.asList("visitSiteId", "opIp", "opAdvice",
            "appVersion", "currentDate", "token", "sessionId", "firstResult", "maxResult", "pageIndex", "pageSize"));

    private final Map<String, List<JsonObject>> records = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1000);

    /** Loads reference data: a JSON object mapping resource names to arrays of records. */
    void load(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(reader).getAsJsonObject().entrySet()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    list(e.getKey()).add(item.getAsJsonObject());
                }
            }
        }
    }

    long newId() {
        return nextId.incrementAndGet();
    }

    synchronized List<JsonObject> list(String resource) {
        List<JsonObject> list = records.get(resource);
        if (list == null) {
            list = new ArrayList<>();
            records.put(resource, list);
        }
        return list;
    }

    static String keyName(String resource) {
        return resource.substring(resource.lastIndexOf('/') + 1) + "Id";
    }

    /** Stores the fields sent, under a new id; returns the record. */
    synchronized JsonObject create(String resource, JsonObject body) {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!COMMON.contains(e.getKey())) {
                record.add(e.getKey(), time(e.getKey(), e.getValue()));
            }
        }
        long id = newId();
        record.addProperty("id", String.valueOf(id));
        String sent = text(record.get(keyName(resource)));
        if (sent == null || sent.isEmpty()) {
            record.addProperty(keyName(resource), String.valueOf(id));
        }
        if (!record.has("isValid")) {
            record.addProperty("isValid", "1");
        }
        list(resource).add(record);
        return record;
    }

    /** The record named by the request's "id" or "&lt;name&gt;Id", or null. */
    synchronized JsonObject find(String resource, JsonObject request) {
        String id = text(request.has("id") ? request.get("id") : request.get(keyName(resource)));
        if (id == null) {
            return null;
        }
        for (JsonObject record : list(resource)) {
            if (id.equals(text(record.get("id")))) {
                return record;
            }
        }
        return null;
    }

    /** Copies the fields sent onto the record; returns it, or null when there is none. */
    synchronized JsonObject update(String resource, JsonObject body) {
        JsonObject record = find(resource, body);
        if (record != null) {
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!COMMON.contains(e.getKey()) && !e.getKey().equals("id")) {
                    record.add(e.getKey(), time(e.getKey(), e.getValue()));
                }
            }
        }
        return record;
    }

    /** A date sent in a "...Time" field ("yyyy-MM-dd", with or without hh:mm[:ss]) as "yyyy-MM-dd HH:mm:ss.0". */
    private static JsonElement time(String key, JsonElement value) {
        String text = key.endsWith("Time") ? text(value) : null;
        if (text == null || !text.matches("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}(:\\d{2})?)?")) {
            return value;
        }
        return new JsonPrimitive(text + " 00:00:00".substring(text.length() - 10) + ".0");
    }

    synchronized boolean delete(String resource, JsonObject body) {
        return list(resource).remove(find(resource, body));
    }

    /**
     * The records that match every plain request field they hold: names ("...Name", "...Title")
     * match by part, other fields by equal text; an empty value matches any, but for an id of the
     * resource's subject.
     */
    synchronized List<JsonObject> query(String resource, JsonObject request) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject record : list(resource)) {
            if (matches(resource, record, request)) {
                result.add(record);
            }
        }
        return result;
    }

    private static boolean matches(String resource, JsonObject record, JsonObject request) {
        List<String> subjects = Arrays.asList(resource.split("/"));
        for (Map.Entry<String, JsonElement> e : request.entrySet()) {
            String key = e.getKey();
            String wanted = text(e.getValue());
            // an empty id of what the resource is about ("id", or a segment of its name + "Id", as
            // patientId of patient/baseinfo) names no record; other empty values ask for any
            boolean subject = key.equals("id") || key.endsWith("Id") && subjects.contains(key.substring(0, key.length() - 2));
            if (COMMON.contains(key) || wanted == null || wanted.isEmpty() && !subject || !record.has(key)) {
                continue;
            }
            String value = text(record.get(key));
            boolean byPart = key.endsWith("Name") || key.endsWith("name") || key.endsWith("Title");
            if (value == null || (byPart ? !value.contains(wanted) : !value.equals(wanted))) {
                return false;
            }
        }
        return true;
    }

    /** Text of a plain value, null for objects, arrays and null. */
    static String text(JsonElement e) {
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    /** The page the request asks for: firstResult/maxResult, else pageIndex (from 1)/pageSize. */
    static List<JsonObject> page(List<JsonObject> all, JsonObject request) {
        int first = number(request, "firstResult", -1);
        int max = number(request, "maxResult", -1);
        if (first < 0 && request.has("pageIndex")) {
            max = number(request, "pageSize", 20);
            first = (number(request, "pageIndex", 1) - 1) * max;
        }
        if (first < 0) {
            return all;
        }
        int from = Math.min(first, all.size());
        int to = max < 0 ? all.size() : Math.min(all.size(), from + max);
        return all.subList(from, to);
    }

    private static int number(JsonObject request, String key, int fallback) {
        try {
            return Integer.parseInt(text(request.get(key)));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record);
        }
        return array;
    }
}
