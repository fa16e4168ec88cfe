package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * OpenApiService (base URL: the OpenApiBaseUrl preference, i.e. this server's /open/).
 * basic/apis answers every module's endpoint at this server; HBOpenApiService.getHBApiInfo asks
 * the same path, so the answer carries the modules of both ApiBaseUrlBean and HBApiBaseUrlBean.
 */
public class OpenApiRoutes implements Routes {

    @Override
    public void register(Router r) {
        // getApiInfo(client_type, version[, isDev | domain_type]) and getHBApiInfo(client_type, version[, isDev])
        r.get(Modules.OPEN + "basic/apis", OpenApiRoutes::apis);
        r.get(Modules.OPEN + "misc/provinces", OpenApiRoutes::provinces);
        r.get(Modules.OPEN + "misc/provinces/{province_id}/cities", OpenApiRoutes::cities);
    }

    /**
     * {"account": {"endpoint": "http://127.0.0.1:PORT/account", "version": "v1"}, ...} for every
     * module name; the app builds each base URL as endpoint + "/" + version + "/".
     */
    static Object apis(Req req) {
        if (req.query("client_type") == null) {
            throw ApiError.validation("Missing client_type");
        }
        JsonObject o = new JsonObject();
        String base = req.server().getBaseUrl();
        for (String name : Modules.NAMES) {
            o.add(name, Json.obj("endpoint", base + name, "version", Modules.VERSION));
        }
        return o;
    }

    /** Province list (Province: province_id, province_name) from the seed's "provinces". */
    static Object provinces(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject p : req.store().all("provinces")) {
            out.add(Json.without(p, "cities"));
        }
        return out;
    }

    /** City list (City: city_id, city_name) of one province. */
    static Object cities(Req req) {
        JsonObject p = req.store().find("provinces", "province_id", req.param("province_id"));
        if (p == null) {
            throw ApiError.notFound("No province " + req.param("province_id"));
        }
        return p.has("cities") ? p.get("cities") : new JsonArray();
    }
}
