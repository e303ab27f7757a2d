// Stand-in for the app's backend server (not available): the account-security endpoints (e-mail
// check, WeChat bind/unbind of the signed-in account, mobile bound by a code, CAOS account binding,
// sign-out status, revise status).
package standin.server;

import com.google.gson.JsonObject;

/**
 * CAOS is a separate account system; its accounts are records of "caos/customer/baseinfo"
 * (mobile or email, passwd), made through the generic create, and refCustomerId names the app
 * account bound to one.
 */
class AccountSecurity {

    static final String CAOS = "caos/customer/baseinfo";

    private final Store store;
    private final Accounts accounts;

    AccountSecurity(Store store, Accounts accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    /** The answer for an account-security path, or null when another handler answers it. */
    JsonObject route(String path, JsonObject request) {
        JsonObject user = accounts.byId(Store.text(request.get("customerId")));
        switch (path) {
            case "customer/unite/getValidEmail": {
                JsonObject owner = accounts.byAccount(Store.text(request.get("email")));
                boolean free = owner == null || owner.get("id").getAsString().equals(Store.text(request.get("sessionCustomerId")));
                return free ? BackendServer.envelope(true, "", "", null, new JsonObject())
                        : BackendServer.envelope(false, "0B0006", "该邮箱已绑定其他账号", null, null);
            }
            case "tocure/customer/unite/v1/createWeixinUniteBind":
                // the signed-in account binds by its customerId; sign-in with a password is handled elsewhere
                if (Accounts.account(request) != null || user == null) {
                    return null;
                }
                String openid = Store.text(request.get("openid"));
                for (JsonObject record : store.list(Accounts.RESOURCE)) {
                    if (openid != null && openid.equals(Store.text(record.get("unionid")))) {
                        return BackendServer.envelope(false, "0G0003", "该微信已绑定其他账号", null, null);
                    }
                }
                user.addProperty("unionid", openid);
                return BackendServer.envelope(true, "", "", Store.text(user.get("id")), new JsonObject());
            case "tocure/customer/unite/v1/unbindWeixin":
                if (user == null || !user.has("unionid")) {
                    return BackendServer.envelope(false, "0G0001", "未绑定微信", null, null);
                }
                user.remove("unionid");
                return BackendServer.envelope(true, "", "", null, new JsonObject());
            case "caos/customer/baseinfo/login": {
                String account = Accounts.account(request);
                for (JsonObject caos : store.list(CAOS)) {
                    boolean named = account != null && (account.equals(Store.text(caos.get("mobile"))) || account.equals(Store.text(caos.get("email"))));
                    if (named && Store.text(caos.get("passwd")) != null && Store.text(caos.get("passwd")).equals(Store.text(request.get("passwd")))) {
                        JsonObject info = new JsonObject();
                        info.add("customerId", caos.get("id"));
                        info.addProperty("refCustomerId", caos.has("refCustomerId") ? Store.text(caos.get("refCustomerId")) : "0");
                        JsonObject data = new JsonObject();
                        data.add("caosCustomerBaseinfo", info);
                        return BackendServer.envelope(true, "", "", null, data);
                    }
                }
                return BackendServer.envelope(false, "0B0002", "CAOS账号或密码错误", null, null);
            }
            case "customer/unite/createUserCaosBind": {
                JsonObject key = new JsonObject();
                key.add("id", request.get("caosCustomerId"));
                JsonObject caos = store.find(CAOS, key);
                if (user == null || caos == null) {
                    return BackendServer.envelope(false, "0B0010", "账号不存在", null, null);
                }
                String bound = caos.has("refCustomerId") ? Store.text(caos.get("refCustomerId")) : "0";
                if (!"0".equals(bound) && !bound.equals(Store.text(user.get("id")))) {
                    return BackendServer.envelope(false, "0B0006", "已存在绑定信息，不能重复绑定", null, null);
                }
                caos.addProperty("refCustomerId", Store.text(user.get("id")));
                user.add("caos", caos.has("mobile") ? caos.get("mobile") : caos.get("email"));
                return BackendServer.envelope(true, "", "", null, new JsonObject());
            }
            case "fendano/customer/status/v1/update":
                // sign-out: the account's status is kept on it
                if (user == null) {
                    return BackendServer.envelope(false, "0B0010", "账号不存在", null, null);
                }
                user.add("status", request.get("status"));
                return BackendServer.envelope(true, "", "", null, new JsonObject());
            case "customer/verification/update": {
                // a mobile bound by a code (operateType 1): a right code puts the number on the
                // account that asked for the code
                if (!"1".equals(Store.text(request.get("operateType")))) {
                    return null;
                }
                JsonObject key = new JsonObject();
                key.addProperty("id", Store.text(request.get("id")));
                JsonObject code = store.find(Accounts.CODES, key);
                String result = accounts.checkCode(Store.text(request.get("id")), Store.text(request.get("validCode")));
                JsonObject owner = code == null ? null : accounts.byId(Store.text(code.get("customerId")));
                if (result.isEmpty() && owner != null) {
                    owner.add("mobile", request.get("mobile"));
                }
                return BackendServer.envelope(result.isEmpty(), result, result.isEmpty() ? "" : "验证码错误", null, new JsonObject());
            }
            case "customer/auth/revise/v1/getMapList": {
                JsonObject key = new JsonObject();
                key.add("customerId", request.get("customerId"));
                if (!store.query("customer/auth/revise", key).isEmpty()) {
                    return null;
                }
                // no request for a change yet: a failed answer with the message "NO DATA", which
                // the authentication info screen reads as "none yet" and offers 申请修改
                return BackendServer.envelope(false, "", "NO DATA", null, null);
            }
            default:
                return null;
        }
    }
}
