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
 * StoreSetInfo fields), which also overrides the three above; 404 without a store.</li>
 * </ul>
 */
public class StoreSetRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.get(Modules.U + "user/store", StoreSetRoutes::getStoreSetInfo);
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
        return o;
    }
}
