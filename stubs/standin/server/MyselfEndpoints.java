// Stand-in for the app's backend server (not available): the "me" tab's endpoints that the generic
// store can't answer (settings kept one per doctor, read-back shapes, sums, password check, QR tickets).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;

class MyselfEndpoints {

    private static final String ADVICE = "customer/advice/setting";
    private static final String CLINIC = "customer/clinic/setting";
    private static final String PRACTICE = "customer/multipoint/practice";

    private final Store store;
    private final Accounts accounts;
    private final Map<String, byte[]> files;

    MyselfEndpoints(Store store, Accounts accounts, Map<String, byte[]> files) {
        this.store = store;
        this.accounts = accounts;
        this.files = files;
    }

    /** The answer for a "me" tab path, or null when the generic handling answers it. */
    JsonObject route(String path, JsonObject request, String host) {
        switch (path) {
            case "fendano/customer/advice/setting/v1/update":
            case "fendano/customer/auth/v1/update":
            case "fendano/customer/multipoint/practice/v1/update": {
                // kept one per doctor: the doctor's record is named by customerId
                String resource = path.substring("fendano/".length(), path.indexOf("/v1/"));
                JsonObject own = own(resource, request);
                if (!request.has("id") && own != null) {
                    request.add("id", own.get("id"));
                }
                return null;
            }
            case "tocure/customer/advice/setting/v1/getMapById": {
                JsonObject own = own(ADVICE, request);
                if (own != null) {
                    own = own.deepCopy();
                    own.add("adviceSettingId", own.get("id"));
                    own.add("illnessList", named("comm/data/illness", Store.text(own.get("illnessIdList")), "illnessId", "illnessName"));
                }
                return one(own);
            }
            case "fendano/customer/clinic/setting/v1/create":
            case "fendano/customer/clinic/setting/v1/update": {
                // one per doctor: a create for a doctor who has one goes onto it; a hospital's
                // remark sent alone (a row without dateType) goes onto that hospital's stored
                // rows, which keep their week
                JsonObject own = own(CLINIC, request);
                String sent = Store.text(request.get("hospitalList"));
                String kept = own == null ? null : Store.text(own.get("hospitalList"));
                if (sent != null && sent.startsWith("[{") && !sent.contains("\"dateType\"") && kept != null && !kept.isEmpty()) {
                    JsonArray rows = new JsonParser().parse(kept).getAsJsonArray();
                    for (JsonElement e : new JsonParser().parse(sent).getAsJsonArray()) {
                        boolean placed = false;
                        for (JsonElement row : rows) {
                            if (Objects.equals(Store.text(row.getAsJsonObject().get("hospitalId")), Store.text(e.getAsJsonObject().get("hospitalId")))) {
                                row.getAsJsonObject().add("remark", e.getAsJsonObject().get("remark"));
                                placed = true;
                            }
                        }
                        if (!placed) {
                            rows.add(e);
                        }
                    }
                    request.addProperty("hospitalList", rows.toString());
                }
                if (own == null || path.endsWith("update")) {
                    return null;
                }
                request.add("id", own.get("id"));
                return BackendServer.envelope(true, "", "", Store.text(own.get("id")), store.update(CLINIC, request));
            }
            case "tocure/customer/advice/setting/v1/getStatusByCustomerId": {
                JsonObject advice = own(ADVICE, request);
                JsonObject status = new JsonObject();
                status.addProperty("adviceStatus", advice == null ? -1 : "1".equals(Store.text(advice.get("state"))) ? 1 : 0);
                status.addProperty("clinicStatus", own(CLINIC, request) == null ? 0 : 1);
                return answer(status);
            }
            case "tocure/customer/clinic/setting/v1/getMapById":
                return one(clinicSetting(own(CLINIC, request)));
            case "tocure/customer/multipoint/practice/v1/getMapById":
                return one(practice(own(PRACTICE, request)));
            case "tocure/customer/bank/card/v1/getMapList":
            case "tocure/customer/clinic/close/v1/getMapList":
                // removed ones (isValid 0) are not listed
                if (!request.has("isValid")) {
                    request.addProperty("isValid", "1");
                }
                return null;
            case "tocure/cms/pay/order/v2/getAmountByCustomerId": {
                double sum = 0;
                for (JsonObject order : store.query("cms/pay/order", request)) {
                    if (!"1".equals(Store.text(order.get("liquidationStatus")))) {
                        sum += order.get("amount").getAsDouble();
                    }
                }
                JsonObject amount = new JsonObject();
                amount.addProperty("unliquidatedAmout", sum);
                return answer(amount);
            }
            case "tocure/customer/liquidation/v1/getMapList": {
                // the settled remittances, one page, with the total of all of them
                List<JsonObject> all = store.query("customer/liquidation", request);
                double total = 0;
                JsonArray page = new JsonArray();
                for (JsonObject record : all) {
                    total += record.get("settlementAmount").getAsDouble();
                }
                for (JsonObject record : Store.page(all, request)) {
                    page.add(record);
                }
                JsonObject data = new JsonObject();
                data.addProperty("totalAmount", String.valueOf(total));
                data.add("dataList", page);
                JsonObject wrapper = new JsonObject();
                wrapper.add("data", data);
                return BackendServer.envelope(true, page.size() == 0 ? "fail" : "", "", null, wrapper);
            }
            case "tocure/customer/unite/v1/checkPasswd": {
                JsonObject user = accounts.byId(Store.text(request.get("customerId")));
                boolean right = accounts.passwordMatches(user, Store.text(request.get("passwd")));
                return BackendServer.envelope(right, right ? "0B0011" : "0A0005", right ? "" : "密码错误", null, new JsonObject());
            }
            case "tocure/weixin/interact/v1/createQrCodeTicket": {
                JsonObject ticket = store.create("weixin/interact", request);
                String name = "files/qrcode-" + Store.text(ticket.get("id")) + ".png";
                files.put(name, image(Store.text(request.get("customerId")) + ":" + Store.text(request.get("qrCodeType"))));
                JsonObject data = new JsonObject();
                data.addProperty("qrCodeUrl", "http://" + host + "/services/" + name);
                return answer(data);
            }
            default:
                return null;
        }
    }

    /** The doctor's one record of a resource, by customerId. */
    private JsonObject own(String resource, JsonObject request) {
        String customerId = Store.text(request.get("customerId"));
        for (JsonObject record : store.list(resource)) {
            if (customerId != null && customerId.equals(Store.text(record.get("customerId")))) {
                return record;
            }
        }
        return null;
    }

    /**
     * The outpatient setting as it is read: the rows sent (one per hospital and half-day, in the
     * JSON text "hospitalList") grouped by hospital, each with its clinicTime cells and its fee per
     * clinic type ("1" general, "2" expert, "3" special); illnessList named from illnessIdList.
     */
    private JsonObject clinicSetting(JsonObject record) {
        if (record == null) {
            return null;
        }
        JsonObject copy = record.deepCopy();
        JsonObject hospitals = new JsonObject();
        String rows = Store.text(record.get("hospitalList"));
        for (JsonElement e : rows == null || rows.isEmpty() ? new JsonArray() : new JsonParser().parse(rows).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            String hospitalId = Store.text(row.get("hospitalId"));
            JsonObject hospital = hospitals.getAsJsonObject(hospitalId);
            if (hospital == null) {
                hospital = new JsonObject();
                for (String key : new String[]{"hospitalId", "hospital", "bookNum", "remark"}) {
                    hospital.add(key, row.get(key));
                }
                hospital.add("costStandard", new JsonObject());
                hospital.add("clinicTime", new JsonArray());
                hospitals.add(hospitalId, hospital);
            }
            if (!row.has("clinicType")) {
                continue; // a remark without a clinic time
            }
            JsonObject cell = new JsonObject();
            cell.addProperty("id", row.has("id") && !row.get("id").isJsonNull() ? Store.text(row.get("id")) : String.valueOf(store.newId()));
            for (String key : new String[]{"clinicType", "dateType", "timeType"}) {
                cell.add(key, row.get(key));
            }
            hospital.getAsJsonArray("clinicTime").add(cell);
            hospital.getAsJsonObject("costStandard").add(Store.text(row.get("clinicType")), row.get("costStandard"));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : hospitals.entrySet()) {
            list.add(e.getValue());
        }
        copy.add("hospitalList", list);
        copy.add("illnessList", named("comm/data/illness", Store.text(record.get("illnessIdList")), "illnessId", "illnessName"));
        return copy;
    }

    /** The practice hospitals as they are read: the id lists sent, as hospital records. */
    private JsonObject practice(JsonObject record) {
        if (record == null) {
            return null;
        }
        JsonObject copy = record.deepCopy();
        copy.add("cooperationHospitalList", named("comm/data/hospital", Store.text(record.get("cooperationHospitalIdList")), "id", "hospitalName"));
        copy.add("internetHospitalList", named("comm/data/hospital", Store.text(record.get("internetHospitalIdList")), "id", "hospitalName"));
        return copy;
    }

    /** The records of a resource named by the ids in "1,2", each as {idKey, nameKey}. */
    private JsonArray named(String resource, String ids, String idKey, String nameKey) {
        JsonArray result = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JsonObject key = new JsonObject();
            key.addProperty("id", id.trim());
            JsonObject found = id.trim().isEmpty() ? null : store.find(resource, key);
            if (found != null) {
                JsonObject item = new JsonObject();
                item.addProperty(idKey, id.trim());
                item.add(nameKey, found.get(nameKey));
                result.add(item);
            }
        }
        return result;
    }

    private static JsonObject one(JsonObject record) {
        JsonArray items = new JsonArray();
        if (record != null) {
            items.add(record);
        }
        JsonObject data = new JsonObject();
        data.add("dataList", items);
        return BackendServer.envelope(true, record == null ? "fail" : "", "", null, data);
    }

    /** dataList as one object. */
    private static JsonObject answer(JsonObject item) {
        JsonObject data = new JsonObject();
        data.add("dataList", item);
        return BackendServer.envelope(true, "", "", null, data);
    }

    /** A QR-like picture of the text: 21 x 21 cells taken from the bits of its bytes. */
    private static byte[] image(String text) {
        byte[] bits = text.getBytes(StandardCharsets.UTF_8);
        BufferedImage picture = new BufferedImage(210, 210, BufferedImage.TYPE_INT_RGB);
        for (int cell = 0; cell < 21 * 21; cell++) {
            boolean dark = (bits[(cell / 8) % bits.length] >> (cell % 8) & 1) == 1;
            for (int p = 0; p < 100; p++) {
                picture.setRGB(cell % 21 * 10 + p % 10, cell / 21 * 10 + p / 10, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
