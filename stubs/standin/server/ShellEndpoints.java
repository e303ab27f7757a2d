// Stand-in for the app's backend server (not available): the app shell's endpoints (home badges,
// newest app version) that the generic store does not answer alone.
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Appointments are booked by patients elsewhere; they are records of "customer/clinic/reservation"
 * and "customer/operation/reservation" (customerId, isRead), made through the generic create.
 */
class ShellEndpoints {

    private final Store store;

    ShellEndpoints(Store store) {
        this.store = store;
    }

    /** The answer for a shell path, or null when the generic store answers it. */
    JsonObject route(String path, JsonObject request) {
        switch (path) {
            case "tocure/patient/case/chat/v1/getMapCount": {
                JsonObject data = new JsonObject();
                data.addProperty("messageCount", String.valueOf(unread("customer/message", request)));
                data.addProperty("chatCount", String.valueOf(unread(Consultations.CONSULTATION, request)));
                data.addProperty("clinicCount", String.valueOf(unread("customer/clinic/reservation", request)));
                data.addProperty("operationCount", String.valueOf(unread("customer/operation/reservation", request)));
                return BackendServer.envelope(true, "", "", null, dataList(data));
            }
            case "tocure/system/version/v2/getMapList": {
                // the newest version first: the app reads the first one
                List<JsonObject> versions = new ArrayList<>(store.query("system/version", request));
                versions.sort(Comparator.comparingInt((JsonObject v) -> Integer.parseInt(Store.text(v.get("versionNo")))).reversed());
                return BackendServer.list(true, versions, request);
            }
            default:
                return null;
        }
    }

    private List<JsonObject> own(String resource, JsonObject request) {
        JsonObject key = new JsonObject();
        key.addProperty("customerId", String.valueOf(Store.text(request.get("customerId"))));
        return store.query(resource, key);
    }

    private int unread(String resource, JsonObject request) {
        int count = 0;
        for (JsonObject record : own(resource, request)) {
            count += "0".equals(Store.text(record.get("isRead"))) ? 1 : 0;
        }
        return count;
    }

    private static JsonObject dataList(JsonObject item) {
        JsonObject data = new JsonObject();
        data.add("dataList", item);
        return data;
    }
}
