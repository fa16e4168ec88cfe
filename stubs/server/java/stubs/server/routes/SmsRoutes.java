package stubs.server.routes;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.Routes;
import stubs.server.Store;

/**
 * SmSService (base URL: the open API module "sms", /sms/v1/).
 * <ul>
 * <li>POST codes (SendSMSParams: mobile, mobile_country_code, type, sign) issues a new 6-digit code
 * for the mobile and answers {} (SendSMS). There is no SMS: the code is logged on stdout and tests
 * read it with StubServer.lastCode(mobile). The sign, MD5(KEY + mobile + KEY) with a key the app
 * holds as a placeholder, is taken as given.</li>
 * <li>POST verify_code (SMSCodeParams: mobile, mobile_country_code, code, type, sign) answers
 * {"result": "pass"} (CheckSMSCode) for the code sent last to the mobile, once; a wrong, unknown or
 * already checked code is refused with 400 InvalidSMSCode.</li>
 * </ul>
 * The action that follows a check sends the same code again (login_by_mobile, register,
 * reset_password, activate_account, bind_mobile); it is accepted there once more and then used up
 * (see useCode).
 */
public class SmsRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.post(Modules.SMS + "codes", req -> {
            String mobile = req.required("mobile");
            req.required("sign");
            Store.SmsCode c = req.store().issueCode(mobile, req.str("type"));
            System.out.println("[stub-server] SMS code for " + mobile + " (" + c.type + "): " + c.code);
            return Json.obj();
        });
        r.post(Modules.SMS + "verify_code", req -> {
            String mobile = req.required("mobile");
            Store.SmsCode c = req.store().code(mobile);
            if (c == null || c.verified || !c.code.equals(req.str("code"))) {
                throw invalidCode();
            }
            c.verified = true;
            return Json.obj("result", "pass");
        });
    }

    /**
     * For the account actions: the code must be the one sent last to the mobile (checked by
     * verify_code or not); it is then used up. 400 InvalidSMSCode otherwise.
     */
    public static void useCode(Req req, String mobile, String code) {
        Store.SmsCode c = req.store().code(mobile);
        if (c == null || code == null || !c.code.equals(code)) {
            throw invalidCode();
        }
        req.store().consumeCode(mobile);
    }

    static ApiError invalidCode() {
        return ApiError.bad("InvalidSMSCode", "验证码错误");
    }
}
