package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.Routes;
import stubs.server.Store;

/**
 * AccountService (base URL: the open API module "account", /account/v1/; MimeService shares it,
 * see MimeRoutes).
 * <p>
 * Users live in the seed's "users" table in the shape of User (user_id, user_name, mobile_phone,
 * is_promoter ...) plus the private fields "password" ("" for an account made by a social log-in
 * that has none yet) and "seed_role" (a note), which are never answered. Social bindings live in
 * "sns_accounts" (sns_user_id, type "qq"/"wechat"/"weibo", user_id).
 * <p>
 * Open: is_sns_account, login, login_by_mobile, oauth_account (GET, POST), account_exist, register,
 * reset_password, activate_account, app/versions, app/versions/update. The rest need
 * "Authorization: HBAPI &lt;token&gt;" (401 InvalidToken otherwise). Error codes are the ones the
 * presenters test: ValidationError, AccountNotExist, EmptyPassword, InvalidPassword,
 * AccountHasExist, InvalidSMSCode.
 */
public class AccountRoutes implements Routes {
    /** Fields of a user record that are never answered. */
    public static final String[] PRIVATE_USER_FIELDS = {"password", "seed_role"};

    @Override
    public void register(Router r) {
        String A = Modules.ACCOUNT;
        r.get(A + "is_sns_account", AccountRoutes::checkSnsUsername);
        r.post(A + "login", AccountRoutes::login);
        r.post(A + "login_by_mobile", AccountRoutes::phoneLogin);
        r.get(A + "oauth_account", AccountRoutes::checkThirdAccount);
        r.post(A + "oauth_account", AccountRoutes::bindThirdAccount);
        r.get(A + "account_exist", AccountRoutes::checkMobile);
        r.post(A + "register", AccountRoutes::register);
        r.post(A + "reset_password", req -> setPassword(req, false));
        r.post(A + "activate_account", req -> setPassword(req, true));
        r.post(A + "user/feedback/images", AccountRoutes::uploadFeedBackImage);
        r.put(A + "user", AccountRoutes::modifyUserInfo);
        r.get(A + "user", req -> userAnswer(req.user()));
        r.get(A + "app/versions", req -> req.store().object("app").get("latest_version"));
        r.post(A + "users/imageupload", AccountRoutes::uploadAvatar);
        r.post(A + "users/avatars", AccountRoutes::uploadAvatar);
        r.get(A + "user/urls", AccountRoutes::getUserUrls);
        r.post(A + "app/versions/log", req -> log(req, "update_logs"));
        r.post(A + "bind_mobile", AccountRoutes::bindMobile);
        r.post(A + "statistics/clientlog", req -> log(req, "client_logs"));
        r.post(A + "statistics/buglog", req -> log(req, "bug_logs"));
        r.get(A + "app/versions/update", req -> req.store().object("app").get("hot_update"));
        r.get(A + "aliyunstss/ossv", AccountRoutes::accessAuthentication);
        r.get(A + "aliyunstss/oss", AccountRoutes::accessAuthentication);
    }

    // ---- helpers shared with other routes -----------------------------------------------------

    /** The user as answered (User): the record without its private fields. */
    public static JsonObject userAnswer(JsonObject user) {
        return Json.without(user, PRIVATE_USER_FIELDS);
    }

    /** The user whose user_name, mobile_phone or email is account, or null. */
    public static JsonObject findAccount(Store store, String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (JsonObject u : store.all("users")) {
            if (Json.matches(u, "user_name", account) || Json.matches(u, "mobile_phone", account)
                    || Json.matches(u, "email", account)) {
                return u;
            }
        }
        return null;
    }

    /** 400 EmptyPassword / InvalidPassword unless password is the user's. */
    static void checkPassword(JsonObject user, String password) {
        String stored = Json.str(user, "password");
        if (stored.isEmpty()) {
            throw ApiError.bad("EmptyPassword", "账号未设置密码，请先激活");
        }
        if (!stored.equals(password)) {
            throw ApiError.bad("InvalidPassword", "密码错误");
        }
    }

    /** A new user record with every User field, stored under the next user_id. */
    static JsonObject createUser(Store store, String userName, String mobile, String countryCode, String password) {
        JsonObject u = Json.obj(
                "user_name", userName, "avatar", "", "avatar_thumb", "",
                "mobile_phone", mobile, "country_code", countryCode,
                "is_promoter", 0, "is_headmaster", 0, "is_consultant", 0, "college_apply_status", 0,
                "is_bind_wechat", 0, "relation", 0, "wechat", "", "we_nick_name", "", "wechat_qr_code", "",
                "personal_introduction", "", "promoter_desc", "", "signature", "", "role", "0",
                "sns_user_id", "", "password", password == null ? "" : password);
        return store.insert("users", "user_id", u);
    }

    /** {"user_id": ..., "token": ...}: LoginResponse, Login and UserEntity all read these two. */
    static JsonObject credentials(Req req, JsonObject user) {
        String id = Json.str(user, "user_id");
        return Json.obj("user_id", user.get("user_id"), "token", req.store().issueToken(id));
    }

    /** Keeps an uploaded file and returns its URL on this server. */
    public static String keepUpload(Req req, Req.Part part) {
        String id = req.store().putFile(part.fileName, part.contentType, part.data);
        return req.url("files/" + id);
    }

    // ---- endpoints ----------------------------------------------------------------------------

    /** GET is_sns_account?mobile: is_sns 1 when the account came from a social log-in and has no password yet. */
    static Object checkSnsUsername(Req req) {
        JsonObject u = findAccount(req.store(), req.query("mobile"));
        int sns = u != null && Json.str(u, "password").isEmpty() ? 1 : 0;
        return Json.obj("is_sns", sns);
    }

    /** POST login (LoginParams: account, password) -> LoginResponse. */
    static Object login(Req req) {
        String account = req.required("account");
        JsonObject u = findAccount(req.store(), account);
        if (u == null) {
            throw ApiError.bad("AccountNotExist", "账号不存在");
        }
        checkPassword(u, req.str("password"));
        return credentials(req, u);
    }

    /** POST login_by_mobile (PhoneLoginParams: mobile, code, mobile_country_code) -> UserEntity. */
    static Object phoneLogin(Req req) {
        String mobile = req.required("mobile");
        String code = req.required("code");
        JsonObject u = req.store().find("users", "mobile_phone", mobile);
        if (u == null) {
            throw ApiError.bad("AccountNotExist", "账号不存在");
        }
        SmsRoutes.useCode(req, mobile, code);
        return credentials(req, u);
    }

    /** GET oauth_account?sns_user_id&type -> CheckThirdAccount: binded "yes" with user_id and token, or "no". */
    static Object checkThirdAccount(Req req) {
        String sns = req.query("sns_user_id");
        String type = req.query("type");
        if (sns == null || sns.isEmpty()) {
            throw ApiError.validation("Missing sns_user_id");
        }
        for (JsonObject b : req.store().findAll("sns_accounts", "sns_user_id", sns)) {
            if (type == null || Json.matches(b, "type", type)) {
                JsonObject u = req.store().find("users", "user_id", Json.str(b, "user_id"));
                if (u != null) {
                    JsonObject o = credentials(req, u);
                    o.addProperty("binded", "yes");
                    return o;
                }
            }
        }
        return Json.obj("binded", "no");
    }

    /**
     * POST oauth_account (BindUserParams) -> UserEntity. bind_type "create_and_bind" makes a new
     * account (account is its mobile or user name, per account_type) and binds the social account to
     * it; "bindonly" binds it to an existing account after checking its password. A social account
     * already bound to another user, or a user already bound to another account of that type, is
     * refused with AccountHasExist unless force_bind is 1, which moves the binding.
     */
    static Object bindThirdAccount(Req req) {
        String bindType = req.required("bind_type");
        String sns = req.required("sns_user_id");
        String type = req.required("type");
        String account = req.required("account");
        String accountType = req.str("account_type");
        Store store = req.store();
        JsonObject user;
        if ("create_and_bind".equals(bindType)) {
            if (findAccount(store, account) != null) {
                throw ApiError.bad("AccountHasExist", "账号已存在");
            }
            boolean byMobile = !"user_name".equals(accountType);
            String name = req.str("user_name").isEmpty() ? account : req.str("user_name");
            user = createUser(store, name, byMobile ? account : "", byMobile ? "86" : "", req.str("password"));
            if (!req.str("avatar").isEmpty()) {
                user.addProperty("avatar", req.str("avatar"));
                user.addProperty("avatar_thumb", req.str("avatar"));
            }
            if (!req.str("signature").isEmpty()) {
                user.addProperty("signature", req.str("signature"));
            }
        } else {
            user = findAccount(store, account);
            if (user == null) {
                throw ApiError.bad("AccountNotExist", "账号不存在");
            }
            checkPassword(user, req.str("password"));
        }
        boolean force = req.integer("force_bind", 0) == 1;
        String userId = Json.str(user, "user_id");
        JsonArray bindings = store.table("sns_accounts");
        for (int i = bindings.size() - 1; i >= 0; i--) {
            JsonObject b = bindings.get(i).getAsJsonObject();
            boolean sameSns = Json.matches(b, "sns_user_id", sns) && Json.matches(b, "type", type);
            boolean sameUserType = Json.matches(b, "user_id", userId) && Json.matches(b, "type", type);
            if (sameSns && sameUserType) {
                bindings.remove(i);
            } else if (sameSns || sameUserType) {
                if (!force) {
                    throw ApiError.bad("AccountHasExist", "该第三方账号已绑定其他账号");
                }
                bindings.remove(i);
                if (sameSns && "wechat".equals(type)) {
                    JsonObject other = store.find("users", "user_id", Json.str(b, "user_id"));
                    if (other != null) {
                        other.addProperty("is_bind_wechat", 0);
                    }
                }
            }
        }
        store.insert("sns_accounts", null, Json.obj("sns_user_id", sns, "type", type, "user_id", user.get("user_id")));
        user.addProperty("sns_user_id", sns);
        if ("wechat".equals(type)) {
            user.addProperty("is_bind_wechat", 1);
            if (!req.str("wechatNickname").isEmpty()) {
                user.addProperty("we_nick_name", req.str("wechatNickname"));
            }
        }
        return credentials(req, user);
    }

    /** GET account_exist?account&mobile_country_code -> CheckMobile: exist "yes" / "no". */
    static Object checkMobile(Req req) {
        return Json.obj("exist", findAccount(req.store(), req.query("account")) != null ? "yes" : "no");
    }

    /**
     * POST register (RegisterParams: mobile, mobile_country_code, code, password, user_name, type)
     * -> Login. Stores a new user (user_name defaults to the mobile) after using up the SMS code.
     */
    static Object register(Req req) {
        String mobile = req.required("mobile");
        String code = req.required("code");
        String password = req.str("password");
        if (password.isEmpty()) {
            throw ApiError.bad("EmptyPassword", "请设置密码");
        }
        Store store = req.store();
        if (findAccount(store, mobile) != null) {
            throw ApiError.bad("AccountHasExist", "手机号已注册");
        }
        String name = req.str("user_name");
        if (!name.isEmpty() && findAccount(store, name) != null) {
            throw ApiError.bad("AccountHasExist", "用户名已存在");
        }
        SmsRoutes.useCode(req, mobile, code);
        JsonObject u = createUser(store, name.isEmpty() ? mobile : name, mobile,
                String.valueOf(req.integer("mobile_country_code", 86)), password);
        return credentials(req, u);
    }

    /**
     * POST reset_password / activate_account (ResetPwdParams: mobile, mobile_country_code, code,
     * password) -> CommonMessage {"message": "success"}. Sets the password of the mobile's account
     * after using up the SMS code.
     */
    static Object setPassword(Req req, boolean activate) {
        String mobile = req.required("mobile");
        String code = req.required("code");
        String password = req.required("password");
        JsonObject u = req.store().find("users", "mobile_phone", mobile);
        if (u == null) {
            throw ApiError.bad("AccountNotExist", "账号不存在");
        }
        SmsRoutes.useCode(req, mobile, code);
        u.addProperty("password", password);
        return Json.obj("message", "success");
    }

    /** POST user/feedback/images (multipart, auth) -> the URLs of the uploaded images. */
    static Object uploadFeedBackImage(Req req) {
        req.userId();
        JsonArray urls = new JsonArray();
        for (Req.Part p : req.parts()) {
            if (p.fileName != null) {
                urls.add(keepUpload(req, p));
            }
        }
        return urls;
    }

    /**
     * PUT user (ModifyUserInfoParams, auth) -> User. Every field sent is stored on the user; the
     * id, the roles and the password are not changed here.
     */
    static Object modifyUserInfo(Req req) {
        JsonObject u = req.user();
        String name = req.str("user_name");
        if (!name.isEmpty()) {
            JsonObject other = findAccount(req.store(), name);
            if (other != null && other != u) {
                throw ApiError.bad("AccountHasExist", "用户名已存在");
            }
        }
        for (Map.Entry<String, JsonElement> e : req.json().entrySet()) {
            String k = e.getKey();
            if (k.equals("user_id") || k.equals("password") || k.startsWith("is_") || k.equals("college_apply_status")
                    || e.getValue().isJsonNull()) {
                continue;
            }
            u.add(k, e.getValue());
            if (k.equals("avatar")) {
                u.add("avatar_thumb", e.getValue());
            }
        }
        return userAnswer(u);
    }

    /** POST users/avatars and users/imageupload (multipart, auth) -> UploadAvatar {"avatar": url}. */
    static Object uploadAvatar(Req req) {
        req.userId();
        Req.Part p = req.filePart();
        if (p == null) {
            throw ApiError.validation("No file");
        }
        return Json.obj("avatar", keepUpload(req, p));
    }

    /**
     * GET user/urls (auth) -> StoreUrlResponse: the web page of the user's store (a promoter's own,
     * a parent's bound one: the user's store_id), store_id -1 and a plain page when none.
     */
    static Object getUserUrls(Req req) {
        JsonObject u = req.user();
        JsonObject store = req.store().find("stores", "store_id", Json.str(u, "store_id"));
        if (store == null) {
            store = req.store().find("stores", "user_id", Json.str(u, "user_id"));
        }
        if (store == null) {
            return Json.obj("store_id", -1, "store_name", "", "store_url", req.url("web/store/0"),
                    "manage_store_url", req.url("web/store/0"));
        }
        String id = Json.str(store, "store_id");
        return Json.obj("store_id", store.get("store_id"), "store_name", Json.str(store, "name"),
                "store_url", req.url("web/store/" + id), "manage_store_url", req.url("web/store/" + id));
    }

    /**
     * POST bind_mobile (bindMobileParams: mobile, mobile_country_code, code; auth) -> BindMobile {}.
     * Sets the user's mobile after using up the SMS code; a mobile of another account is refused
     * with AccountHasExist.
     */
    static Object bindMobile(Req req) {
        JsonObject u = req.user();
        String mobile = req.required("mobile");
        String code = req.required("code");
        JsonObject other = req.store().find("users", "mobile_phone", mobile);
        if (other != null && other != u) {
            throw ApiError.bad("AccountHasExist", "该手机号已绑定其他账号");
        }
        SmsRoutes.useCode(req, mobile, code);
        u.addProperty("mobile_phone", mobile);
        u.addProperty("country_code", String.valueOf(req.integer("mobile_country_code", 86)));
        return Json.obj();
    }

    /**
     * GET aliyunstss/ossv and aliyunstss/oss (auth) -> OssInfo: new temporary credentials for the
     * OSS stand-in (OssRoutes, which keeps them for ttl seconds), its bucket, and its address as
     * endpoint and domain.
     */
    static Object accessAuthentication(Req req) {
        JsonObject credentials = OssRoutes.issueCredentials(req, req.userId());
        String url = OssRoutes.url(req);
        return Json.obj("bucket", OssRoutes.BUCKET, "ttl", OssRoutes.TTL_SECONDS, "Credentials", credentials,
                "domain", url, "endpoint", url);
    }

    /** The log uploads (Observable&lt;Void&gt;): kept in a table, answered 204. */
    static Object log(Req req, String table) {
        JsonObject row = req.json().deepCopy();
        String uid = req.store().userIdForToken(req.token());
        if (uid != null) {
            row.addProperty("_user_id", uid);
        }
        req.store().insert(table, null, row);
        return Router.NO_CONTENT;
    }
}
