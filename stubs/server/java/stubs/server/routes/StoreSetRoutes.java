package stubs.server.routes;

import com.google.gson.JsonObject;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * StoreSetService (base URL: the open API module "u", /u/v1/, shared with LibrayService, GroupBuyService, OrderService and RewardService).
 * Each endpoint is registered as r.get/post/put/delete(Modules.U + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 * <p>
 * <ul>
 * <li>GET user/store (auth) -> StoreSetInfo of the user's own store: store_id, store_name, logo and
 * store_desc from its "stores" record (name, logo, notice), the rest (domain, address, phone,
 * contact_*, is_app_*push, show_*, geo ...) from its "store_settings" record (store_id plus
 * StoreSetInfo fields), which also overrides the three above; 404 without a store. contact_way
 * and prepare_connect_way are "0" (none) when not set; lat / lng are answered as geo.</li>
 * <li>PUT user/store (StoreSetParams; auth) -> StoreSetInfo after the change: the fields sent
 * (non-null) replace the stored ones: store_name, store_desc and logo in the "stores" record (name,
 * notice, logo), contact_wechat_name as wechat_name, the others in "store_settings". A store_name
 * another store has is refused with 400 StoreNameExist.</li>
 * <li>PUT validation/store_name (StoreNameParams; auth) -> 204 when the name is free (or the own
 * store's); 422 ValidationError when empty, 400 StoreNameExist when another store has it (compared
 * trimmed, ignoring case).</li>
 * <li>GET open/misc/qrcode/wechat?username -> QrBean: qrcode, a picture URL of this server for the
 * WeChat account, and qrcode_text, the account's WeChat link; 422 without username.</li>
 * </ul>
 */
public class StoreSetRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.get(Modules.U + "user/store", StoreSetRoutes::getStoreSetInfo);
        r.put(Modules.U + "user/store", StoreSetRoutes::modifyStoreSetInfo);
        r.put(Modules.U + "validation/store_name", req -> {
            JsonObject own = ownStore(req);
            checkName(req, own, req.required("store_name"));
            return Router.NO_CONTENT;
        });
        r.get(Modules.U + "open/misc/qrcode/wechat", req -> {
            String name = req.query("username");
            if (name == null || name.trim().isEmpty()) {
                throw ApiError.validation("Missing username");
            }
            String text = "https://weixin.qq.com/r/" + name.trim();
            return Json.obj("qrcode", StoreSideViews.qrcode(req, text), "qrcode_text", text);
        });
    }

    /** The user's own store; 404 without one. */
    static JsonObject ownStore(Req req) {
        JsonObject own = LibrayRoutes.ownStore(req, req.user());
        if (own == null) {
            throw ApiError.notFound("No store");
        }
        return own;
    }

    /** 400 StoreNameExist when a store other than own has the name (trimmed, ignoring case). */
    static void checkName(Req req, JsonObject own, String name) {
        String n = name.trim();
        for (JsonObject st : req.store().all("stores")) {
            if (st != own && Json.str(st, "name").trim().equalsIgnoreCase(n)) {
                throw ApiError.bad("StoreNameExist", "该店铺名称已被使用");
            }
        }
    }

    static Object modifyStoreSetInfo(Req req) {
        JsonObject own = ownStore(req);
        String id = Json.str(own, "store_id");
        JsonObject set = req.store().find("store_settings", "store_id", id);
        if (set == null) {
            set = req.store().insert("store_settings", null, Json.obj("store_id", Integer.parseInt(id)));
        }
        JsonObject body = req.json();
        for (String k : body.keySet()) {
            if (body.get(k).isJsonNull()) {
                continue;
            }
            String v = Json.str(body, k);
            switch (k) {
                case "store_name":
                    if (v.trim().isEmpty()) {
                        throw ApiError.validation("Empty store_name");
                    }
                    checkName(req, own, v);
                    own.addProperty("name", v.trim());
                    set.remove("store_name");
                    break;
                case "store_desc":
                    own.addProperty("notice", v);
                    set.remove("store_desc");
                    break;
                case "logo":
                    own.addProperty("logo", v);
                    set.remove("logo");
                    break;
                case "contact_wechat_name":
                    set.addProperty("wechat_name", v);
                    break;
                case "G":
                case "J":
                    // Longitude / latitude again (AddressPresenter); kept as lng / lat.
                    break;
                default:
                    if (k.startsWith("is_app_")) {
                        // StoreSetInfo reads the push switches as booleans; the app sends "1" / "0".
                        set.addProperty(k, "1".equals(v) || "true".equals(v));
                    } else {
                        set.addProperty(k, v);
                    }
            }
        }
        return getStoreSetInfo(req);
    }

    static Object getStoreSetInfo(Req req) {
        JsonObject own = LibrayRoutes.ownStore(req, req.user());
        if (own == null) {
            throw ApiError.notFound("No store");
        }
        String id = Json.str(own, "store_id");
        JsonObject o = Json.obj("store_id", id, "store_name", Json.str(own, "name"), "logo", Json.str(own, "logo"),
                "store_desc", Json.str(own, "notice"), "domain", req.url("web/store/" + id));
        JsonObject set = req.store().find("store_settings", "store_id", id);
        if (set != null) {
            for (String k : set.keySet()) {
                o.add(k, set.get(k).deepCopy());
            }
        }
        o.addProperty("logo", LibrayRoutes.abs(req, Json.str(o, "logo")));
        o.addProperty("store_image", LibrayRoutes.abs(req, Json.str(o, "store_image")));
        for (String k : new String[]{"contact_way", "prepare_connect_way"}) {
            if (Json.str(o, k).isEmpty()) {
                o.addProperty(k, "0");
            }
        }
        if (o.has("lat") || o.has("lng")) {
            o.add("geo", Json.obj("lat", Json.str(o, "lat"), "lng", Json.str(o, "lng")));
            o.remove("lat");
            o.remove("lng");
        }
        return o;
    }
}
