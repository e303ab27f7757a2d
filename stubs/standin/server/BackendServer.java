// Stand-in for the app's backend server (not available): a small HTTP server on 127.0.0.1.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Speaks the app's protocol: GET sends the fields as one URL-encoded JSON parameter "queryJson",
 * POST and PUT send a JSON body, and every answer is the envelope {responseStatus, responseCode,
 * responseMessage, responsePk, responseData}. Paths "[site/]resource/vN/action" go to one
 * generic store (create, update, delete, getMapList..., getMapBy...); accounts, codes and
 * uploads have their own logic. Paths may start with "services/", as the app's base URLs end in it.
 * Start: java -cp target/classes:gson.jar standin.server.BackendServer [port] [reference-data.json]
 */
public class BackendServer {

    private static final Pattern VERSIONED = Pattern.compile("(.+?)/v\\d+/(.+)");
    private static final String[] SITES = {"tocure/", "fendano/", "med/", "yiding/"};

    private final Store store = new Store();
    private final Accounts accounts = new Accounts(store);
    private final AccountSecurity accountSecurity = new AccountSecurity(store, accounts);
    private final ShellEndpoints shell = new ShellEndpoints(store);
    private final Cases cases = new Cases(store);
    private final Resume resume = new Resume(store);
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final MyselfEndpoints myself = new MyselfEndpoints(store, accounts, files);
    private HttpServer server;
    private final Consultations consultations = new Consultations(store);

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 1 ? args[1] : "stubs/standin/server/reference-data.json");
        System.out.println("[standin] backend on http://127.0.0.1:" + backend.port() + "/services/");
    }

    /** Listens on 127.0.0.1 (port 0 picks a free one) with the reference data loaded. */
    public void start(int port, String referenceData) throws IOException {
        store.load(Paths.get(referenceData));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("services/")) {
                path = path.substring("services/".length());
            }
            JsonObject request = readRequest(exchange);
            if (path.startsWith("files/") && files.containsKey(path)) {
                send(exchange, 200, files.get(path), "application/octet-stream");
            } else if (path.equals("standin/codes")) {
                // local call: GET /standin/codes?queryJson={"account":"..."}
                String code = accounts.latestCode(Accounts.account(request));
                send(exchange, code == null ? 404 : 200, String.valueOf(code).getBytes(StandardCharsets.UTF_8), "text/plain");
            } else if (exchange.getRequestURI().getRawQuery() != null && request.has("passwd")) {
                // a password travels in a body, never in the address that logs and caches keep
                send(exchange, 400, envelope(false, "400", "密码不能放在请求地址中", null, null).toString().getBytes(StandardCharsets.UTF_8),
                        "application/json;charset=utf-8");
            } else if (path.endsWith("ip.aspx")) {
                send(exchange, 200, exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8), "text/plain");
            } else {
                JsonObject answer = route(path, request, exchange);
                int status = answer == null ? 404 : 200;
                if (answer == null) {
                    answer = envelope(false, "404", "接口不存在: " + path, null, null);
                }
                send(exchange, status, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, envelope(false, "500", String.valueOf(e), null, null).toString().getBytes(StandardCharsets.UTF_8),
                    "application/json;charset=utf-8");
        }
    }

    /** The fields of the request: the queryJson parameter of a GET, else the JSON body. */
    private static JsonObject readRequest(HttpExchange exchange) throws IOException {
        String text = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                if (name.equals("queryJson")) {
                    text = URLDecoder.decode(value, "UTF-8");
                    // a value the client had encoded once more
                    if (!text.trim().startsWith("{")) {
                        text = URLDecoder.decode(text, "UTF-8");
                    }
                }
            }
        }
        if (text == null) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            text = body.toString("UTF-8");
        }
        JsonElement parsed = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text);
        if (parsed.isJsonArray()) {
            JsonObject wrapper = new JsonObject();
            wrapper.add("list", parsed);
            return wrapper;
        }
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    private JsonObject route(String path, JsonObject request, HttpExchange exchange) {
        JsonObject consultation = consultations.route(path, request);
        if (consultation != null) {
            return consultation;
        }
        JsonObject answer = shell.route(path, request);
        answer = answer != null ? answer : accountSecurity.route(path, request);
        answer = answer != null ? answer : accountRoute(path, request);
        answer = answer != null ? answer : cases.route(path, request);
        answer = answer != null ? answer : resume.route(path, request);
        answer = answer != null ? answer : myself.route(path, request, exchange.getRequestHeaders().getFirst("Host"));
        if (answer != null) {
            return answer;
        }
        String resource;
        String action;
        Matcher m = VERSIONED.matcher(path);
        if (m.matches()) {
            resource = m.group(1);
            action = m.group(2);
        } else if (path.lastIndexOf('/') > 0) {
            resource = path.substring(0, path.lastIndexOf('/'));
            action = path.substring(path.lastIndexOf('/') + 1);
        } else {
            return null;
        }
        for (String site : SITES) {
            if (resource.startsWith(site)) {
                resource = resource.substring(site.length());
            }
        }
        boolean camel = path.startsWith("tocure/") || path.startsWith("fendano/") || path.startsWith("log/");
        if (action.startsWith("batchCreate")) {
            JsonArray items = request.has("list") ? request.getAsJsonArray("list") : null;
            for (Map.Entry<String, JsonElement> e : request.entrySet()) {
                if (items == null && e.getValue().isJsonArray()) {
                    items = e.getValue().getAsJsonArray();
                }
            }
            int count = 0;
            for (JsonElement item : items == null ? new JsonArray() : items) {
                if (item.isJsonObject()) {
                    store.create(resource, item.getAsJsonObject());
                    count++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            return envelope(true, "", "", null, data);
        }
        if (action.startsWith("upload")) {
            // a file sent ahead of the record that names it: kept, and its address answered
            saveUpload(request, exchange);
            JsonObject data = new JsonObject();
            data.add("attPath", request.get("attPath"));
            return envelope(true, "", "", null, data);
        }
        if (action.startsWith("create")) {
            saveUpload(request, exchange);
            JsonObject record = store.create(resource, request);
            return envelope(true, "", "", Store.text(record.get("id")), visible(record));
        }
        if (action.startsWith("update")) {
            JsonObject record = store.update(resource, request);
            return record == null ? envelope(false, "fail", "记录不存在", null, null)
                    : envelope(true, "", "", Store.text(record.get("id")), visible(record));
        }
        if (action.startsWith("delete")) {
            boolean deleted = store.delete(resource, request);
            return envelope(deleted, deleted ? "" : "fail", deleted ? "" : "记录不存在", null, null);
        }
        if (action.startsWith("getMap") || action.startsWith("getById") || action.startsWith("getList")) {
            List<JsonObject> all;
            JsonObject one = action.contains("List") ? null : store.find(resource, request);
            all = one != null ? java.util.Collections.singletonList(one) : store.query(resource, request);
            if (!action.contains("List") && all.size() > 1) {
                all = all.subList(0, 1);
            }
            if (resource.equals("cms/schedule")) {
                all = schedules(all, request);
            }
            return list(camel, all, request);
        }
        return null;
    }

    /**
     * Schedules of the day "paramDate" (yyyy-MM-dd) when it is sent, ordered by time, each with
     * "pictureList": its attachments named by the ids in "attList" ("1,2" or "[1, 2]").
     */
    private List<JsonObject> schedules(List<JsonObject> all, JsonObject request) {
        String day = Store.text(request.get("paramDate"));
        List<JsonObject> result = new java.util.ArrayList<>();
        for (JsonObject record : all) {
            String time = Store.text(record.get("scheduleTime"));
            if (day != null && (time == null || !time.startsWith(day))) {
                continue;
            }
            JsonObject copy = record.deepCopy();
            JsonArray pictures = new JsonArray();
            String ids = Store.text(record.get("attList"));
            for (String id : ids == null ? new String[0] : ids.replaceAll("[\\[\\] ]", "").split(",")) {
                JsonObject query = new JsonObject();
                query.addProperty("id", id);
                JsonObject attachment = id.isEmpty() ? null : store.find("cms/schedule/attachment", query);
                if (attachment != null) {
                    JsonObject picture = attachment.deepCopy();
                    picture.add("scheduleAttUrl", attachment.get("url"));
                    pictures.add(picture);
                }
            }
            copy.add("pictureList", pictures);
            result.add(copy);
        }
        result.sort(java.util.Comparator.comparing((JsonObject r) -> String.valueOf(Store.text(r.get("scheduleTime")))));
        return result;
    }

    /** An envelope with one page of records: dataList/totalCount, or data_list/total_count. */
    static JsonObject list(boolean camel, List<JsonObject> all, JsonObject request) {
        List<JsonObject> page = Store.page(all, request);
        JsonArray items = new JsonArray();
        for (JsonObject record : page) {
            items.add(visible(record));
        }
        JsonObject data = new JsonObject();
        data.add(camel ? "dataList" : "data_list", items);
        data.addProperty(camel ? "totalCount" : "total_count", all.size());
        if (request.has("pageIndex")) {
            data.add("pageNo", request.get("pageIndex"));
            data.add("pageSize", request.get("pageSize"));
        }
        return envelope(true, page.isEmpty() ? "fail" : "", "", null, data);
    }

    /** A fileContent (base64) sent with extName is kept and replaced by its address. */
    private void saveUpload(JsonObject request, HttpExchange exchange) {
        String content = Store.text(request.get("fileContent"));
        if (content == null) {
            return;
        }
        String name = "files/" + store.newId() + "." + (request.has("extName") ? Store.text(request.get("extName")) : "bin");
        files.put(name, Base64.getMimeDecoder().decode(content));
        request.remove("fileContent");
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/services/" + name;
        request.addProperty("attPath", url);
        request.addProperty("url", url);
        request.addProperty("logoUrl", url);
    }

    private JsonObject accountRoute(String path, JsonObject request) {
        String account = Accounts.account(request);
        JsonObject user = accounts.byAccount(account);
        switch (path) {
            case "customer/unite/exist":
                if (user == null) {
                    boolean mail = account != null && account.contains("@");
                    return envelope(false, mail ? "0B0009" : "0B0010", "该账号不存在", null, null);
                }
                return envelope(true, "", "", null, uniteData(user));
            case "customer/unite/login":
                return accounts.passwordMatches(user, Store.text(request.get("passwd")))
                        ? envelope(true, "", "", Store.text(user.get("id")), uniteData(user))
                        : envelope(false, "0B0002", "账号或密码错误", null, null);
            case "customer/unite/create": {
                JsonObject created = accounts.create(request);
                return created == null ? envelope(false, "0B0011", "该账号已存在", null, null)
                        : envelope(true, "", "", Store.text(created.get("id")), uniteData(created));
            }
            case "customer/unite/getByParam": {
                JsonObject data = new JsonObject();
                data.add("customerUnite", user == null ? JsonNull.INSTANCE : Accounts.answer(user));
                return envelope(true, "", "", null, data);
            }
            case "customer/resetpassword/create":
                if (user == null) {
                    return envelope(false, account != null && account.contains("@") ? "0B0009" : "0B0010", "该账号不存在", null, null);
                }
                // fall through: a reset code is made like any other
            case "customer/verification/create": {
                JsonObject code = accounts.newCode(request);
                JsonObject data = new JsonObject();
                data.add("codeNum", code.get("codeNum"));
                return envelope(true, "", "", Store.text(code.get("id")), data);
            }
            case "customer/verification/update": {
                String result = accounts.checkCode(Store.text(request.get("id")), Store.text(request.get("validCode")));
                return envelope(result.isEmpty(), result, result.isEmpty() ? "" : "验证码错误", null, new JsonObject());
            }
            case "customer/resetpassword/update": {
                // isValid 0 withdraws the code once the password is reset; otherwise the code is
                // checked and stays usable for customer/unite/update. This endpoint answers with
                // status true and puts the verdict in the code.
                if ("0".equals(Store.text(request.get("isValid")))) {
                    accounts.invalidate(Store.text(request.get("id")));
                    return envelope(true, "", "", null, new JsonObject());
                }
                String result = accounts.checkCode(Store.text(request.get("id")), Store.text(request.get("validCode")), false);
                return envelope(true, result, "", null, new JsonObject());
            }
            case "customer/unite/update":
            case "customer/unite/v2/update":
                return updateAccount(request);
            case "customer/unite/v2/getMapById":
            case "tocure/customer/unite/v1/getMapByCustomerId":
                return profile(path.startsWith("tocure/"), request);
            case "customer/unite/v2/isMobileBind":
                return user != null && Store.text(user.get("mobile")) != null
                        ? envelope(true, "", "", null, Accounts.answer(user))
                        : envelope(false, "fail", "未绑定手机号", null, null);
            case "customer/unite/v2/weixinLogin":
            case "med/customer/unite/v2/updateWinxinLogin":
            case "yiding/customer/unite/weixinLogin":
            case "tocure/customer/unite/v1/weixinLogin":
                return weixinLogin(path.startsWith("med/"), Store.text(request.get("unionid")));
            case "customer/unite/info/v2/createWxUnionIdBind":
            case "med/customer/unite/info/v2/createWxUnionIdBind":
            case "yiding/customer/unite/createWeixinUniteBind":
            case "tocure/customer/unite/v1/createWeixinUniteBind":
                return weixinBind(path.startsWith("med/"), user, request);
            default:
                return null;
        }
    }

    /*
     * WeChat sign-in: WeChat itself can't be asked for the unionid behind an openid, so an openid
     * bound here is taken as the unionid too (the ShareSDK stand-in is given the same value for
     * both).
     */
    private JsonObject weixinLogin(boolean med, String unionid) {
        for (JsonObject record : store.list(Accounts.RESOURCE)) {
            if (unionid != null && unionid.equals(Store.text(record.get("unionid")))) {
                return envelope(true, "", "", Store.text(record.get("id")), weixinData(med, record));
            }
        }
        return envelope(false, "0G0001", "未绑定微信", null, null);
    }

    /** Binds the request's openid to the account whose password is given. */
    private JsonObject weixinBind(boolean med, JsonObject user, JsonObject request) {
        String openid = Store.text(request.get(med ? "openId" : "openid"));
        if (user == null) {
            return envelope(false, "9X0004", "该账号不存在", null, null);
        }
        if (!accounts.passwordMatches(user, Store.text(request.get("password")))) {
            return envelope(false, "0A0003", "密码错误", null, null);
        }
        for (JsonObject record : store.list(Accounts.RESOURCE)) {
            boolean other = record != user && openid != null && openid.equals(Store.text(record.get("unionid")));
            if (other || record == user && record.has("unionid") && !Store.text(record.get("unionid")).equals(openid)) {
                return envelope(false, "0G0003", "该微信已绑定其他账号", null, null);
            }
        }
        user.addProperty("unionid", openid);
        return envelope(true, "", "", Store.text(user.get("id")), weixinData(med, user));
    }

    private static JsonObject weixinData(boolean med, JsonObject user) {
        JsonObject data = new JsonObject();
        data.add(med ? "medCustomerUnite" : "data_list", Accounts.answer(user));
        return data;
    }

    private JsonObject updateAccount(JsonObject request) {
        JsonObject user = accounts.byId(Store.text(request.get("customerId")));
        if (user == null) {
            return envelope(false, "0B0010", "该账号不存在", null, null);
        }
        String password = Store.text(request.get("passwd"));
        if (request.has("validCodeId")) {
            String result = accounts.checkCode(Store.text(request.get("validCodeId")), Store.text(request.get("validCode")));
            if (!result.isEmpty()) {
                return envelope(false, result, "验证码错误", null, null);
            }
        } else if (password != null && !accounts.passwordMatches(user, Store.text(request.get("oldPasswd")))) {
            return envelope(false, "0B0002", "密码错误", null, null);
        }
        for (String key : new String[]{"mobile", "email"}) {
            if (request.has(key)) {
                JsonObject other = accounts.byAccount(Store.text(request.get(key)));
                if (other != null && other != user) {
                    return envelope(false, "0B0006", key.equals("mobile") ? "该手机号已绑定其他账号" : "该邮箱已绑定其他账号", null, null);
                }
                user.add(key, request.get(key));
                if (key.equals("mobile")) {
                    user.addProperty("isCheckMobile", "1");
                }
            }
        }
        if (password != null) {
            accounts.setPassword(user, password);
        }
        return envelope(true, "", "", Store.text(user.get("id")), new JsonObject());
    }

    /** The account with its profile (resource customer/auth) as the two sites read it. */
    private JsonObject profile(boolean camel, JsonObject request) {
        JsonObject user = accounts.byId(Store.text(request.get("customerId")));
        JsonArray items = new JsonArray();
        if (user != null) {
            JsonObject key = new JsonObject();
            key.add("customerId", user.get("customerId"));
            List<JsonObject> auth = store.query("customer/auth", key);
            JsonObject item = new JsonObject();
            item.add(camel ? "uniteMap" : "customer_unite", Accounts.answer(user));
            item.add(camel ? "authMap" : "customer_auth", auth.isEmpty() ? new JsonObject() : visible(resume.imAccount(auth.get(0))));
            // certified once the authentication has passed (state 2)
            item.addProperty("authFlag", !auth.isEmpty() && "2".equals(Store.text(auth.get(0).get("state"))) ? "1" : "0");
            if (camel) {
                // the account part reads the avatar from logoMap
                JsonObject logo = new JsonObject();
                logo.add("logoUrl", user.get("logoUrl"));
                item.add("logoMap", logo);
            }
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add(camel ? "dataList" : "data_list", items);
        return envelope(user != null, user != null ? "" : "fail", user != null ? "" : "该账号不存在", null, data);
    }

    private static JsonObject uniteData(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("customerId", user.get("customerId"));
        data.add("customerUnite", Accounts.answer(user));
        return data;
    }

    /** A copy without the password digest. */
    private static JsonObject visible(JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.remove("passwd");
        return copy;
    }

    static JsonObject envelope(boolean status, String code, String message, String pk, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("responseStatus", status);
        envelope.addProperty("responseCode", code);
        envelope.addProperty("responseMessage", message);
        if (pk != null) {
            envelope.addProperty("responsePk", Long.parseLong(pk));
        }
        envelope.add("responseData", data == null ? JsonNull.INSTANCE : data);
        return envelope;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
