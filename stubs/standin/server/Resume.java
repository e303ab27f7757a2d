// Stand-in for the app's backend server (not available): the doctor's authentication and resume.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * One "customer/auth" record per doctor (customerId) holds the authentication base info and the
 * resume's own fields; the resume sections are the generic store's "customer/occupation",
 * "customer/education" ... records, read together by "customer/patent/v3/getMapList".
 */
class Resume {
    private static final String AUTH = "customer/auth";
    private static final String[][] SECTIONS = {{"occupationList", "customer/occupation"},
            {"educationList", "customer/education"}, {"continuingEducationList", "customer/continuingEducation"},
            {"honorList", "customer/honor"}, {"fundList", "customer/fund"}, {"socialList", "customer/social"},
            {"opusList", "customer/opus"}, {"patentList", "customer/patent"}};
    private final Store store;

    Resume(Store store) {
        this.store = store;
    }

    JsonObject route(String path, JsonObject request) {
        switch (path) {
            case "customer/auth/v2/createAuth":
            case "customer/auth/v1/updateBaseinfo": {
                JsonObject auth = auth(request, true);
                for (Map.Entry<String, JsonElement> e : request.entrySet()) {
                    if (!Store.COMMON.contains(e.getKey())) {
                        auth.add(e.getKey(), e.getValue());
                    }
                }
                return BackendServer.envelope(true, "", "", Store.text(auth.get("id")), auth.deepCopy());
            }
            case "customer/auth/v1/getCustomerAuth": {
                JsonObject auth = auth(request, false);
                JsonObject data = new JsonObject();
                data.add("data_list", auth == null ? new JsonObject() : auth.deepCopy());
                return BackendServer.envelope(true, "", "", null, data);
            }
            case "customer/auth/v2/getMapById":
                return BackendServer.envelope(true, "", "", null, baseInfo(auth(request, false)));
            case "customer/patent/v3/getMapList": {
                JsonObject owner = new JsonObject();
                owner.add("customerId", request.get("customerId"));
                JsonObject lists = new JsonObject();
                for (String[] section : SECTIONS) {
                    lists.add(section[0], Store.array(store.query(section[1], owner)));
                }
                JsonObject data = new JsonObject();
                data.add("data_list", lists);
                return BackendServer.envelope(true, "", "", null, data);
            }
            default:
                return null;
        }
    }

    /** The doctor's record, made on first write. */
    private JsonObject auth(JsonObject request, boolean create) {
        JsonObject owner = new JsonObject();
        owner.add("customerId", request.get("customerId"));
        List<JsonObject> found = request.has("customerId") ? store.query(AUTH, owner) : java.util.Collections.emptyList();
        return !found.isEmpty() ? found.get(0) : create ? store.create(AUTH, owner) : null;
    }

    /** The names of codes written "id_name,id_name": "name、name". */
    private static String names(String codes) {
        StringBuilder names = new StringBuilder();
        for (String code : codes == null ? new String[0] : codes.split(",")) {
            names.append(names.length() > 0 ? "、" : "").append(code.substring(code.indexOf('_') + 1));
        }
        return names.toString();
    }

    /** The base info as the authentication form reads it: customerBaseinfo and customerAuth. */
    private static JsonObject baseInfo(JsonObject auth) {
        JsonArray items = new JsonArray();
        if (auth != null && auth.has("fullName")) {
            JsonObject base = new JsonObject();
            for (String key : new String[]{"sexId", "sex", "birthday"}) {
                base.add(key, auth.get(key));
            }
            boolean hospital = auth.has("company");
            JsonObject customerAuth = new JsonObject();
            customerAuth.add("lastName", auth.get("fullName"));
            customerAuth.addProperty("firstName", "");
            customerAuth.add("workplace", auth.get(hospital ? "company" : "schoolName"));
            customerAuth.add("workplaceId", auth.get(hospital ? "companyId" : "schoolId"));
            customerAuth.addProperty("workplaceType", hospital ? 1 : 2);
            customerAuth.add("platformId", auth.get("platformId"));
            for (String key : new String[]{"medicalTitle", "areasExpertise"}) {
                customerAuth.add(key, auth.get(key));
                customerAuth.addProperty(key + "Show", names(Store.text(auth.get(key))));
            }
            JsonObject item = new JsonObject();
            item.add("customerBaseinfo", base);
            item.add("customerAuth", customerAuth);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("data_list", items);
        return data;
    }
}
