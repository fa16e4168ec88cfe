package stubs.server.routes;

import com.google.gson.JsonObject;

import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * HBOpenApiService (base URL: the HBOpenApiBase preference, this server's /open/ too).
 * getHBApiInfo shares GET basic/apis with OpenApiService (see OpenApiRoutes, whose answer holds
 * every module of HBApiBaseUrlBean as well). GetBasicAppsZalverioInitiation answers the urls the
 * app keeps (urls.weChatPayRefer, stored as "wechat_pay_refer") from the seed's "app" settings.
 */
public class HBOpenApiRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.get(Modules.OPEN + "basic/apps/zalverio/initialization", req -> {
            JsonObject app = req.store().object("app");
            return Json.obj("urls", Json.obj("weChatPayRefer", Json.str(app, "wechat_pay_refer")));
        });
    }
}
