package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Router;

/**
 * CollegeApiService posters (registered from CollegeRoutes; base URL /college/v1/):
 * <ul>
 * <li>GET poster (auth) -> PosterResponse {images}: one picture URL of this server per record of
 * the seed's "college_posters" table (name, in position order), made for the user ("name-u{user_id}"
 * at 750x1334, drawn by LibrayRoutes "/img/{name}"), so each promoter shares their own poster.</li>
 * </ul>
 */
public final class CollegePosterRoutes {
    private CollegePosterRoutes() {
    }

    static void register(Router r) {
        r.get(Modules.COLLEGE + "poster", req -> {
            String userId = req.userId();
            java.util.List<JsonObject> rows = req.store().all("college_posters");
            rows.sort(java.util.Comparator.comparingInt((JsonObject p) -> Json.integer(p, "position", 0)));
            JsonArray images = new JsonArray();
            for (JsonObject p : rows) {
                images.add(req.url("img/" + Json.str(p, "name") + "-u" + userId + "-750x1334.png"));
            }
            return Json.obj("images", images);
        });
    }
}
