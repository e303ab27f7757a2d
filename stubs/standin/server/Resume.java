// Stand-in for the app's backend server (not available): the doctor's authentication and resume.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.LocalImStore;

import java.io.File;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

/**
 * One "customer/auth" record per doctor (customerId) holds the authentication base info and the
 * resume's own fields; the resume sections are the generic store's "customer/occupation",
 * "customer/education" ... records, read together by "customer/patent/v3/getMapList".
 * Submitted credentials become "customer/auth/attachment" records, and the doctor's IM account
 * gets its token here.
 */
class Resume {
    private static final String AUTH = "customer/auth";
    private static final String ATTACHMENTS = "customer/auth/attachment";
    /** The state of an authentication waiting for review (V2_PENDING_REVIEW of the app's site). */
    private static final String PENDING_REVIEW = "4";
    private static final String[][] SECTIONS = {{"occupationList", "customer/occupation"},
            {"educationList", "customer/education"}, {"continuingEducationList", "customer/continuingEducation"},
            {"honorList", "customer/honor"}, {"fundList", "customer/fund"}, {"socialList", "customer/social"},
            {"opusList", "customer/opus"}, {"patentList", "customer/patent"}};
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    Resume(Store store) {
        this.store = store;
    }

    JsonObject route(String path, JsonObject request) {
        switch (path) {
            case "customer/auth/v2/createAuth":
            case "customer/auth/v1/updateBaseinfo": {
                JsonObject auth = auth(request, true);
                for (Map.Entry<String, JsonElement> e : request.entrySet()) {
                    if (!Store.COMMON.contains(e.getKey()) && !e.getKey().equals("authAttList") && !e.getKey().equals("delAttIdList")) {
                        auth.add(e.getKey(), e.getValue());
                    }
                }
                if (request.has("authAttList")) {
                    attachments(request);
                    auth.addProperty("state", PENDING_REVIEW);
                }
                return BackendServer.envelope(true, "", "", Store.text(auth.get("id")), auth.deepCopy());
            }
            case "customer/auth/v1/getCustomerAuth": {
                JsonObject auth = auth(request, false);
                JsonObject data = new JsonObject();
                data.add("data_list", auth == null ? new JsonObject() : withSurgeries(auth.deepCopy()));
                return BackendServer.envelope(true, "", "", null, data);
            }
            case "tocure/customer/auth/major/v1/getOperationCount": {
                // whether the doctor has named the surgeries of a specialty
                JsonObject auth = auth(request, false);
                JsonObject data = new JsonObject();
                data.addProperty("flag", auth != null && !withSurgeries(auth.deepCopy()).get("operationNameList").getAsString().isEmpty());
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

    /**
     * The credentials sent as one JSON text in authAttList become attachment records of the
     * doctor (one sent with the id of a stored one replaces it); those named in delAttIdList go.
     */
    private void attachments(JsonObject request) {
        String deleted = Store.text(request.get("delAttIdList"));
        for (String id : deleted == null ? new String[0] : deleted.split(",")) {
            JsonObject key = new JsonObject();
            key.addProperty("id", id.trim());
            store.delete(ATTACHMENTS, key);
        }
        JsonElement sent = request.get("authAttList");
        sent = sent.isJsonPrimitive() ? new JsonParser().parse(sent.getAsString()) : sent;
        for (JsonElement item : sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
            JsonObject credential = item.getAsJsonObject();
            credential.add("customerId", request.get("customerId"));
            if (store.update(ATTACHMENTS, credential) == null) {
                credential.remove("id");
                store.create(ATTACHMENTS, credential);
            }
        }
    }

    /**
     * The stored specialtyList ([{id, specialtyId, operationIdList, operationNameList}], as JSON
     * text) read back as the resume reads it: surgeryList and all the names, comma-joined.
     */
    private static JsonObject withSurgeries(JsonObject auth) {
        JsonElement stored = auth.get("specialtyList");
        stored = stored != null && stored.isJsonPrimitive() ? new JsonParser().parse(stored.getAsString()) : stored;
        JsonArray surgeries = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (JsonElement item : stored != null && stored.isJsonArray() ? stored.getAsJsonArray() : new JsonArray()) {
            JsonObject specialty = item.getAsJsonObject();
            JsonObject surgery = new JsonObject();
            for (String key : new String[]{"id", "specialtyId", "operationIdList"}) {
                surgery.add(key, specialty.get(key));
            }
            surgeries.add(surgery);
            String name = Store.text(specialty.get("operationNameList"));
            names.append(names.length() > 0 && name != null ? "," : "").append(name == null ? "" : name);
        }
        auth.add("surgeryList", surgeries);
        auth.addProperty("operationNameList", names.toString());
        return auth;
    }

    /**
     * The doctor's IM account is "2_" and the customerId, as the app names it; its token is made
     * once, and the IM cloud's store (setting nim.store, when given) learns it.
     */
    JsonObject imAccount(JsonObject auth) {
        if (!auth.has("imToken")) {
            auth.addProperty("imToken", new BigInteger(130, random).toString(32));
        }
        String cloud = System.getProperty("nim.store");
        if (cloud != null) {
            new LocalImStore(new File(cloud)).register("2_" + Store.text(auth.get("customerId")), Store.text(auth.get("imToken")));
        }
        return auth;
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
