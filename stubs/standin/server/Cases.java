// Stand-in for the app's backend server (not available): the patient-case endpoints (a doctor's
// case list and a case's detail).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Cases are records of "patient/case" as the app sends them (create: mainNarrate, presentHistory,
 * pastHistory, allergicHistory, patientAge, patientSex, the check pictures' attachment ids
 * inspectionAttId/specialAttId/physiqueAttId ...; update: operationList). The list and the detail
 * answer them in the shapes that the app reads; a field already stored in that shape is kept.
 */
class Cases {

    static final String RESOURCE = "patient/case";

    private final Store store;

    Cases(Store store) {
        this.store = store;
    }

    /** The answer for a case path, or null when another handler answers it. */
    JsonObject route(String path, JsonObject request) {
        List<JsonObject> shown = new ArrayList<>();
        switch (path) {
            case "tocure/patient/case/v1/getMapListForCustomer":
                for (JsonObject record : store.query(RESOURCE, request)) {
                    JsonObject item = common(record);
                    JsonObject main = new JsonObject();
                    main.add("caseMain", record.get("mainNarrate"));
                    item.add("caseMain", main);
                    shown.add(item);
                }
                return BackendServer.list(true, shown, request);
            case "tocure/patient/case/v3/getMapById": {
                JsonObject record = store.find(RESOURCE, request);
                if (record != null) {
                    shown.add(detail(record));
                }
                return BackendServer.list(true, shown, request);
            }
            default:
                return null;
        }
    }

    /** Age, sex and time as both views read them: numbers, and "yyyy-MM-dd HH:mm:ss.0". */
    private static JsonObject common(JsonObject record) {
        JsonObject item = record.deepCopy();
        item.addProperty("patientAge", number(record.get("patientAge"), -1));
        if (record.has("patientSex")) {
            item.addProperty("sexId", number(record.get("patientSex"), 0));
        }
        if (number(record.get("patientId"), -1) < 0) {
            item.remove("patientId");
        }
        String time = Store.text(record.get("caseTime"));
        if (time != null && time.length() == 19) {
            item.addProperty("caseTime", time + ".0");
        }
        return item;
    }

    private JsonObject detail(JsonObject record) {
        JsonObject item = common(record);
        item.add("age", item.get("patientAge"));
        int sex = number(item.get("sexId"), 0);
        item.addProperty("sexName", sex == 1 ? "男" : sex == 2 ? "女" : "");
        item.add("caseMain", record.get("mainNarrate"));
        for (Map.Entry<String, JsonElement> e : patient(item.get("patientId")).entrySet()) {
            if (!item.has(e.getKey())) {
                item.add(e.getKey(), e.getValue());
            }
        }
        if (!item.has("isMarriage")) {
            item.addProperty("isMarriage", "");
        }
        String present = Store.text(record.get("presentHistory"));
        if (present != null) {
            JsonObject history = new JsonObject();
            history.addProperty("otherContent", present);
            item.add("presentHistory", history);
            item.addProperty("presentFlag", blank(present) ? 0 : 1);
        }
        String past = Store.text(record.get("pastHistory"));
        String allergy = Store.text(record.get("allergicHistory"));
        if (past != null || allergy != null) {
            JsonObject history = new JsonObject();
            history.addProperty("illness", past);
            history.addProperty("allergy", allergy);
            item.add("caseHistory", history);
            item.addProperty("caseFlag", blank(past) && blank(allergy) ? 0 : 1);
        }
        JsonArray pictures = new JsonArray();
        for (String key : new String[]{"inspectionAttId", "specialAttId", "physiqueAttId"}) {
            String ids = Store.text(record.get(key));
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                JsonObject query = new JsonObject();
                query.addProperty("id", id);
                JsonObject attachment = id.isEmpty() ? null : store.find(RESOURCE + "/attachment", query);
                if (attachment != null) {
                    JsonObject picture = new JsonObject();
                    picture.addProperty("id", number(attachment.get("id"), 0));
                    picture.add("caseAttUrl", attachment.get("url"));
                    pictures.add(picture);
                }
            }
        }
        if (pictures.size() > 0) {
            item.add("caseAttList", pictures);
        }
        return item;
    }

    /** The patient's base information (phone, nation, native place, marriage, addresses), or {}. */
    private JsonObject patient(JsonElement patientId) {
        JsonObject key = new JsonObject();
        key.add("patientId", patientId);
        List<JsonObject> found = patientId == null ? new ArrayList<>() : store.query("patient/baseinfo", key);
        return found.isEmpty() ? new JsonObject() : found.get(0);
    }

    private static boolean blank(String text) {
        return text == null || text.isEmpty();
    }

    private static int number(JsonElement value, int fallback) {
        try {
            return Integer.parseInt(Store.text(value));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
