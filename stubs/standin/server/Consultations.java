// Stand-in for the app's backend server (not available): the consultation endpoints (a doctor's
// consultations by state with the tab counts, replies given to a case, the unread badges, quick
// replies in the doctor's order, a case's chat history and the doctors who chatted in it; the chat's
// refusal, reply state and outpatient invites).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Consultations are records of "customer/case/consultation" (customerId of the doctor, patientName,
 * consultationState -1 to receive, 0 to reply, isRead ...); quick replies of "customer/comm/reply"
 * carry a sortId that orders them; chat messages of "patient/case/chat" are flat (caseId,
 * consultationType, customerId, msgType, messageType, body, fromNick, createTime ...).
 */
class Consultations {

    static final String CONSULTATION = "customer/case/consultation";
    static final String REPLY = "customer/comm/reply";
    static final String CHAT = "patient/case/chat";
    static final String INVITE = "customer/clinic/invite";

    private final Store store;

    Consultations(Store store) {
        this.store = store;
    }

    /** The answer for a consultation path, or null when the generic store answers it. */
    JsonObject route(String path, JsonObject request) {
        switch (path) {
            case "tocure/customer/case/consultation/v2/getMapListByCustomerId":
                return consultations(request);
            case "fendano/customer/comm/reply/v1/create": {
                JsonObject record = store.create(REPLY, request);
                record.add("sortId", record.get("id"));
                return BackendServer.envelope(true, "", "", Store.text(record.get("id")), record);
            }
            case "fendano/customer/comm/reply/v1/update":
                return request.has("updateSortId") ? reorder(request) : null;
            case "tocure/customer/comm/reply/v1/getMapList":
                return page(sorted(store.query(REPLY, request), "sortId"), request, new JsonObject());
            case "tocure/patient/case/chat/v2/getMapList":
                return chats(request);
            case "tocure/patient/case/chat/v1/getMapListCustomerChatList":
                return doctors(request);
            case "tocure/customer/case/consultation/v1/updateFrequency":
                return addReplies(request);
            case "tocure/customer/case/consultation/v1/updateRefuseAdvice":
                return refuse(request);
            case "tocure/customer/case/consultation/v1/redis/getIsReplyByConsultationId":
                return isReply(request);
            case "tocure/customer/case/consultation/v1/redis/updateIsReply":
                return setReply(request);
            case "tocure/customer/clinic/invite/v1/getCountByCustomerId":
                return inviteCount(request);
            case "fendano/customer/clinic/invite/v1/create":
                return invite(request);
            default:
                return null;
        }
    }

    /** The doctor's consultations of one state (all with isAll), by patient name when searched. */
    private JsonObject consultations(JsonObject request) {
        JsonObject mine = new JsonObject();
        mine.add("customerId", request.get("customerId"));
        String state = "1".equals(Store.text(request.get("isAll"))) ? null : Store.text(request.get("conState"));
        String name = Store.text(request.get("searchQueryName"));
        List<JsonObject> all = store.query(CONSULTATION, mine);
        List<JsonObject> shown = new ArrayList<>();
        int[] counts = new int[2];
        boolean[] unread = new boolean[2];
        for (JsonObject record : all) {
            String recordState = Store.text(record.get("consultationState"));
            int tab = "-1".equals(recordState) ? 0 : "0".equals(recordState) ? 1 : -1;
            if (tab >= 0) {
                counts[tab]++;
                unread[tab] |= "0".equals(Store.text(record.get("isRead")));
            }
            String patient = String.valueOf(Store.text(record.get("patientName")));
            if ((state == null || state.equals(recordState)) && (name == null || patient.contains(name))) {
                shown.add(record);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("allCount", String.valueOf(all.size()));
        data.addProperty("receiveCount", String.valueOf(counts[0]));
        data.addProperty("replyCount", String.valueOf(counts[1]));
        data.addProperty("isReceiveRead", unread[0] ? "0" : "1");
        data.addProperty("isReplyRead", unread[1] ? "0" : "1");
        JsonObject answer = page(shown, request, data);
        if (shown.isEmpty()) {
            data.remove("dataList"); // none: no list at all, as the search reads it
        }
        return answer;
    }

    /**
     * A dragged reply (sortId beforeSortId) takes the place of the one it was dropped beside
     * (updateSortId); the replies between move one place towards where it was.
     */
    private JsonObject reorder(JsonObject request) {
        JsonObject moved = store.find(REPLY, request);
        if (moved == null) {
            return BackendServer.envelope(false, "fail", "记录不存在", null, null);
        }
        long from = Long.parseLong(Store.text(request.get("beforeSortId")));
        long to = Long.parseLong(Store.text(request.get("updateSortId")));
        JsonObject mine = new JsonObject();
        mine.add("customerId", moved.get("customerId"));
        List<JsonObject> span = new ArrayList<>();
        List<String> sortIds = new ArrayList<>();
        for (JsonObject record : sorted(store.query(REPLY, mine), "sortId")) {
            long sortId = Long.parseLong(Store.text(record.get("sortId")));
            if (sortId >= Math.min(from, to) && sortId <= Math.max(from, to)) {
                span.add(record);
                sortIds.add(Store.text(record.get("sortId")));
            }
        }
        Collections.rotate(span, from < to ? -1 : 1);
        for (int i = 0; i < span.size(); i++) {
            span.get(i).addProperty("sortId", sortIds.get(i));
        }
        return BackendServer.envelope(true, "", "", Store.text(moved.get("id")), moved);
    }

    /** Replies granted to the patient of a case (a gift): added to its consultationFrequency. */
    private JsonObject addReplies(JsonObject request) {
        JsonObject key = new JsonObject();
        key.add("caseId", request.get("caseId"));
        List<JsonObject> found = request.has("caseId") ? store.query(CONSULTATION, key) : new ArrayList<JsonObject>();
        if (found.isEmpty()) {
            return BackendServer.envelope(false, "fail", "问诊不存在", null, null);
        }
        JsonObject record = found.get(0);
        for (String field : request.keySet()) {
            if (!field.equals("consultationFrequency")) {
                record.add(field, request.get(field));
            }
        }
        int granted = Integer.parseInt(Store.text(request.get("consultationFrequency")));
        String had = Store.text(record.get("consultationFrequency"));
        record.addProperty("consultationFrequency", (had == null ? 0 : Integer.parseInt(had)) + granted);
        return BackendServer.envelope(true, "", "", Store.text(record.get("id")), record);
    }

    /** The doctor's consultation of the chat's case (caseId, customerId), or null. */
    private JsonObject consultationOf(JsonObject request) {
        JsonObject key = new JsonObject();
        key.add("caseId", request.get("caseId"));
        key.add("customerId", request.get("customerId"));
        List<JsonObject> found = request.has("caseId") ? store.query(CONSULTATION, key) : new ArrayList<JsonObject>();
        return found.isEmpty() ? null : found.get(0);
    }

    /** A waiting consultation (-1) refused with its reason: it ends (state 1) and leaves the waiting list. */
    private JsonObject refuse(JsonObject request) {
        JsonObject record = consultationOf(request);
        if (record == null || !"-1".equals(Store.text(record.get("consultationState")))) {
            return BackendServer.envelope(false, "fail", "该问诊不在待接诊状态", null, null);
        }
        for (String field : new String[]{"refuseReasonType", "refuseReason", "refuseAdvice"}) {
            record.add(field, request.get(field));
        }
        record.addProperty("refuseType", "1");
        record.addProperty("consultationState", "1");
        return BackendServer.envelope(true, "", "", Store.text(record.get("id")), record);
    }

    /** The reply state kept per consultation: only one waiting for a reply (state 0) can be unreplied. */
    private JsonObject isReply(JsonObject request) {
        JsonObject record = consultationOf(request);
        JsonObject data = new JsonObject();
        boolean waits = record != null && "0".equals(Store.text(record.get("consultationState")));
        data.addProperty("isReply", waits && !"1".equals(Store.text(record.get("isReply"))) ? "0" : "1");
        return BackendServer.envelope(true, "", "", null, data);
    }

    private JsonObject setReply(JsonObject request) {
        JsonObject record = consultationOf(request);
        if (record == null) {
            return BackendServer.envelope(false, "fail", "问诊不存在", null, null);
        }
        record.add("isReply", request.get("isReply"));
        return BackendServer.envelope(true, "", "", Store.text(record.get("id")), record);
    }

    private JsonObject inviteCount(JsonObject request) {
        JsonObject mine = new JsonObject();
        mine.add("customerId", request.get("customerId"));
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(store.query(INVITE, mine).size()));
        return BackendServer.envelope(true, "", "", null, data);
    }

    /**
     * An outpatient invite for the patient of a consultation, valid for 7 days from today; answered
     * as the card's data (the patient's name, sex, age and the valid period).
     */
    private JsonObject invite(JsonObject request) {
        JsonObject consultation = consultationOf(request);
        if (consultation == null) {
            return BackendServer.envelope(false, "fail", "问诊不存在", null, null);
        }
        JsonObject record = store.create(INVITE, request);
        for (String field : new String[]{"patientId", "patientName", "patientSex", "patientAge", "patientCustomerId"}) {
            record.add(field, consultation.get(field));
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        record.addProperty("validPeriod", today + "至" + today.plusDays(7));
        return BackendServer.envelope(true, "", "", Store.text(record.get("id")), record);
    }

    /** A case's messages of the listed types, oldest first, each as {caseChatInfo, fromName}. */
    private JsonObject chats(JsonObject request) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject record : messages(request)) {
            JsonObject item = new JsonObject();
            item.add("caseChatInfo", record);
            item.add("fromName", record.get("fromNick"));
            item.add("customerLogoUrl", record.get("customerLogoUrl"));
            items.add(item);
        }
        return page(items, request, new JsonObject());
    }

    /** The doctors who wrote in a case, each with the count and time of their last message. */
    private JsonObject doctors(JsonObject request) {
        Map<String, JsonObject> byDoctor = new LinkedHashMap<>();
        for (JsonObject record : messages(request)) {
            String doctor = Store.text(record.get("customerId"));
            JsonObject row = byDoctor.get(doctor);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("customerId", doctor);
                row.add("fullName", record.get("fromNick"));
                row.add("logoUrl", record.get("customerLogoUrl"));
                row.addProperty("chatCount", 0);
                byDoctor.put(doctor, row);
            }
            row.addProperty("chatCount", row.get("chatCount").getAsInt() + 1);
            row.add("lastUpdateTime", record.get("createTime"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("customerCount", String.valueOf(byDoctor.size()));
        return page(new ArrayList<>(byDoctor.values()), request, data);
    }

    private List<JsonObject> messages(JsonObject request) {
        String types = Store.text(request.get("messageTypeList"));
        List<String> wanted = types == null ? null : Arrays.asList(types.split(","));
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject record : sorted(store.query(CHAT, request), "createTime")) {
            if (wanted == null || wanted.contains(Store.text(record.get("messageType")))) {
                result.add(record);
            }
        }
        return result;
    }

    private static List<JsonObject> sorted(List<JsonObject> records, final String key) {
        List<JsonObject> copy = new ArrayList<>(records);
        copy.sort(Comparator.comparing((JsonObject r) -> {
            String value = String.valueOf(Store.text(r.get(key)));
            return key.equals("sortId") ? String.format("%20s", value) : value;
        }));
        return copy;
    }

    /** One page of the records in data.dataList; code "fail" when the page is empty. */
    private static JsonObject page(List<JsonObject> records, JsonObject request, JsonObject data) {
        List<JsonObject> page = Store.page(records, request);
        JsonArray items = Store.array(page);
        data.add("dataList", items);
        data.addProperty("totalCount", records.size());
        return BackendServer.envelope(true, page.isEmpty() ? "fail" : "", "", null, data);
    }
}
