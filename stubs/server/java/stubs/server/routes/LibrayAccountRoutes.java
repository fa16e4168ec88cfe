package stubs.server.routes;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.Store;

/**
 * LibrayService, the promoter's payout account, its SMS codes and the push settings (registered
 * from LibrayRoutes; base URL /u/v1/):
 * <ul>
 * <li>POST user/smscode (AccountSMSParams: type; auth) -> AccountSMS {}: issues a new 6-digit code
 * of that type (cash_apply for a withdrawal, update_payment_account for changing the Alipay
 * account) for the user's mobile, logged as SmsRoutes does (tests read StubServer.lastCode). At
 * most MAX_SMS_A_DAY codes a user a day, then 400 TimesExceeded.</li>
 * <li>GET user/payment_account (auth) -> PaymentAccount {account, account_name}: the user's
 * "payment_accounts" row (user_id, account, account_name), "" for both when none is bound.</li>
 * <li>PUT user/payment_account (PayAccountParams: account, account_name, smscode; auth) ->
 * PaymentAccount: both fields required (422 ValidationError). Binding the first account needs no
 * code; changing a bound one needs the update_payment_account code sent last to the user's mobile
 * (400 InvalidSMSCode), which it uses up.</li>
 * <li>GET user/store_push (auth) -> NoticeSetInfo (app_push, app_paid_push, app_shipments_push,
 * app_receipt_push, 1 on / 0 off) from the user's "notice_settings" row (all on when none).</li>
 * <li>PUT user/store_push (NoticeSetParams; auth) -> NoticeSetInfo: the app_* fields sent ("1" / "0")
 * replace the stored ones, the others stay.</li>
 * </ul>
 */
public final class LibrayAccountRoutes {
    static final int MAX_SMS_A_DAY = 10;
    static final String[] PUSH_FIELDS = {"app_push", "app_paid_push", "app_shipments_push", "app_receipt_push"};

    private LibrayAccountRoutes() {
    }

    static void register(Router r) {
        String U = Modules.U;
        r.post(U + "user/smscode", LibrayAccountRoutes::sendAccountSMS);
        r.get(U + "user/payment_account", req -> account(req, req.userId()));
        r.put(U + "user/payment_account", LibrayAccountRoutes::modifyPaymentAccount);
        r.get(U + "user/store_push", req -> pushSettings(req, req.userId()));
        r.put(U + "user/store_push", LibrayAccountRoutes::modifyPush);
    }

    static Object sendAccountSMS(Req req) {
        JsonObject user = req.user();
        String mobile = Json.str(user, "mobile_phone");
        if (mobile.isEmpty()) {
            throw ApiError.bad("NoMobile", "请先绑定手机号");
        }
        // Codes sent today, counted per user in the "account_sms_counts" settings object.
        JsonObject counts = req.store().object("account_sms_counts");
        String key = Json.str(user, "user_id") + "@" + LocalDate.now();
        int sent = Json.integer(counts, key, 0);
        if (sent >= MAX_SMS_A_DAY) {
            throw ApiError.bad("TimesExceeded", "短信发送次数达到上限");
        }
        counts.addProperty(key, sent + 1);
        Store.SmsCode c = req.store().issueCode(mobile, req.required("type"));
        System.out.println("[stub-server] SMS code for " + mobile + " (" + c.type + "): " + c.code);
        return Json.obj();
    }

    static JsonObject account(Req req, String userId) {
        JsonObject a = req.store().find("payment_accounts", "user_id", userId);
        return Json.obj("account", a == null ? "" : Json.str(a, "account"), "account_name", a == null ? "" : Json.str(a, "account_name"));
    }

    static Object modifyPaymentAccount(Req req) {
        JsonObject user = req.user();
        String userId = Json.str(user, "user_id");
        String account = req.required("account");
        String name = req.required("account_name");
        JsonObject a = req.store().find("payment_accounts", "user_id", userId);
        if (a != null && !Json.str(a, "account").isEmpty()) {
            String mobile = Json.str(user, "mobile_phone");
            Store.SmsCode c = req.store().code(mobile);
            if (c == null || !"update_payment_account".equals(c.type)) {
                throw SmsRoutes.invalidCode();
            }
            SmsRoutes.useCode(req, mobile, req.str("smscode"));
        }
        if (a == null) {
            a = req.store().insert("payment_accounts", null, Json.obj("user_id", Integer.parseInt(userId)));
        }
        a.addProperty("account", account);
        a.addProperty("account_name", name);
        return account(req, userId);
    }

    static JsonObject pushSettings(Req req, String userId) {
        JsonObject s = req.store().find("notice_settings", "user_id", userId);
        JsonObject o = new JsonObject();
        for (String f : PUSH_FIELDS) {
            o.addProperty(f, s == null || !s.has(f) ? 1 : Json.integer(s, f, 1));
        }
        return o;
    }

    static Object modifyPush(Req req) {
        String userId = req.userId();
        JsonObject s = req.store().find("notice_settings", "user_id", userId);
        if (s == null) {
            s = req.store().insert("notice_settings", null, Json.obj("user_id", Integer.parseInt(userId)));
        }
        for (String f : PUSH_FIELDS) {
            String v = req.str(f);
            if ("1".equals(v) || "0".equals(v)) {
                s.addProperty(f, Integer.parseInt(v));
            }
        }
        return pushSettings(req, userId);
    }
}
