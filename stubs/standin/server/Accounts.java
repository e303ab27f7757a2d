// Stand-in for the app's backend server (not available): accounts, passwords and verification codes.
package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

/**
 * Accounts are records of the resource "customer/unite" (key customerId) whose password is kept
 * as a SHA-256 digest. A verification code is made per request; SMS and mail can't be sent, so
 * the server log shows it and GET /standin/codes?account=... returns the latest one.
 */
class Accounts {

    static final String RESOURCE = "customer/unite";
    static final String CODES = "customer/verification";
    /** A code is good for ten minutes and once. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    Accounts(Store store) {
        this.store = store;
    }

    /** The account whose mobile or email is the given value, or null. */
    JsonObject byAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (JsonObject record : store.list(RESOURCE)) {
            if (account.equals(Store.text(record.get("mobile"))) || account.equals(Store.text(record.get("email")))) {
                return record;
            }
        }
        return null;
    }

    JsonObject byId(String customerId) {
        JsonObject key = new JsonObject();
        key.addProperty("id", customerId);
        return customerId == null ? null : store.find(RESOURCE, key);
    }

    static String account(JsonObject request) {
        for (String key : new String[]{"account", "mobile", "email"}) {
            String value = Store.text(request.get(key));
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    static String digest(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new account from mobile or email and passwd; null when the account is taken. */
    synchronized JsonObject create(JsonObject request) {
        if (byAccount(account(request)) != null) {
            return null;
        }
        JsonObject body = new JsonObject();
        for (String key : new String[]{"mobile", "email"}) {
            if (request.has(key)) {
                body.add(key, request.get(key));
            }
        }
        body.addProperty("passwd", digest(Store.text(request.get("passwd"))));
        // "1": the mobile was verified by a code (sent with a mobile registration)
        body.addProperty("isCheckMobile", request.has("isCheckMobile") ? Store.text(request.get("isCheckMobile")) : "0");
        body.addProperty("customerRole", "1");
        JsonObject record = store.create(RESOURCE, body);
        record.addProperty("customerId", Store.text(record.get("id")));
        return record;
    }

    /**
     * The account as the app reads it: without the password digest, and with a flag per sign-in
     * method, "1" when one is bound (mobile, e-mail, WeChat's unionid, a CAOS account), else "0".
     */
    static JsonObject answer(JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.remove("passwd");
        String[][] flags = {{"uniteFlagMobile", "mobile"}, {"uniteFlagEmail", "email"}, {"uniteFlagWeixin", "unionid"}, {"uniteFlagCaos", "caos"}};
        for (String[] flag : flags) {
            String bound = Store.text(record.get(flag[1]));
            copy.addProperty(flag[0], bound == null || bound.isEmpty() ? "0" : "1");
        }
        return copy;
    }

    boolean passwordMatches(JsonObject record, String password) {
        return record != null && password != null && digest(password).equals(Store.text(record.get("passwd")));
    }

    void setPassword(JsonObject record, String password) {
        record.addProperty("passwd", digest(password));
    }

    /** Makes a code of codeLength digits for the request's account; returns the code record. */
    synchronized JsonObject newCode(JsonObject request) {
        int length = 4;
        try {
            length = Integer.parseInt(Store.text(request.get("codeLength")));
        } catch (RuntimeException ignored) {
            // default length
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        String account = account(request);
        JsonObject body = new JsonObject();
        body.addProperty("account", account);
        body.addProperty("validCode", code.toString());
        if (request.has("customerId")) {
            body.add("customerId", request.get("customerId"));
        }
        body.addProperty("createTime", System.currentTimeMillis());
        JsonObject record = store.create(CODES, body);
        record.addProperty("codeNum", countCodes(account));
        System.out.println("[standin] verification code for " + account + ": " + code + " (id " + Store.text(record.get("id")) + ")");
        return record;
    }

    private int countCodes(String account) {
        int n = 0;
        for (JsonObject record : store.list(CODES)) {
            if (account != null && account.equals(Store.text(record.get("account")))) {
                n++;
            }
        }
        return n;
    }

    /** The latest code made for an account, or null. */
    String latestCode(String account) {
        List<JsonObject> codes = store.list(CODES);
        for (int i = codes.size() - 1; i >= 0; i--) {
            if (account != null && account.equals(Store.text(codes.get(i).get("account")))) {
                return Store.text(codes.get(i).get("validCode"));
            }
        }
        return null;
    }

    /**
     * Checks the code with the given id: "" when right (it is then used up), "1A0002" when wrong,
     * "1A0001" when expired, used or unknown.
     */
    synchronized String checkCode(String id, String validCode) {
        return checkCode(id, validCode, true);
    }

    /** As checkCode, leaving a right code usable when useUp is false. */
    synchronized String checkCode(String id, String validCode, boolean useUp) {
        JsonObject record = code(id);
        if (record == null || record.has("used")
                || System.currentTimeMillis() - record.get("createTime").getAsLong() > CODE_LIFETIME_MS) {
            return "1A0001";
        }
        if (!record.get("validCode").getAsString().equals(validCode)) {
            return "1A0002";
        }
        if (useUp) {
            record.addProperty("used", true);
        }
        return "";
    }

    /** Uses up the code with the given id, if there is one. */
    synchronized void invalidate(String id) {
        JsonObject record = code(id);
        if (record != null) {
            record.addProperty("used", true);
        }
    }

    private JsonObject code(String id) {
        JsonObject key = new JsonObject();
        key.addProperty("id", id);
        return id == null ? null : store.find(CODES, key);
    }
}
