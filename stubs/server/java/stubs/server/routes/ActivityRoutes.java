package stubs.server.routes;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * ActivityService (base URL: the open API module "activity", /activity/v1/).
 * Each endpoint is registered as r.get/post/put/delete(Modules.ACTIVITY + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 * <p>
 * Activities live in the "activities" table (id, activity_name, banner, link, start_at, end_at in
 * Unix seconds); who joined which is the "activity_members" table (activity_id, user_id).
 * <ul>
 * <li>GET activities?page&amp;per_page -> ActivityResponse, latest start first: status computed
 * from now (0 not started, 1 in progress, 2 ended), start_time / end_time as yyyy.MM.dd, is_joined
 * "1" when the caller (if logged in) is a member.</li>
 * <li>GET user/activities?page&amp;per_page (auth) -> ActivityResponse of the activities the caller
 * joined, in the same order and shape.</li>
 * </ul>
 */
public class ActivityRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.get(Modules.ACTIVITY + "activities", req -> {
            List<JsonObject> rows = req.store().all("activities");
            rows.sort(Comparator.comparingLong((JsonObject a) -> Long.parseLong(orZero(Json.str(a, "start_at")))).reversed());
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject a : rows) {
                out.add(activityBean(req, a));
            }
            return Json.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
        });
        r.get(Modules.ACTIVITY + "user/activities", req -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject m : req.store().findAll("activity_members", "user_id", req.userId())) {
                JsonObject a = req.store().find("activities", "id", Json.str(m, "activity_id"));
                if (a != null && !rows.contains(a)) {
                    rows.add(a);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject a) -> Long.parseLong(orZero(Json.str(a, "start_at")))).reversed());
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject a : rows) {
                out.add(activityBean(req, a));
            }
            return Json.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
        });
    }

    /** An activity in the shape of ActivityBean, its status and joined flag computed. */
    static JsonObject activityBean(Req req, JsonObject a) {
        long now = System.currentTimeMillis() / 1000;
        long start = Long.parseLong(orZero(Json.str(a, "start_at")));
        long end = Long.parseLong(orZero(Json.str(a, "end_at")));
        String userId = req.store().userIdForToken(req.token());
        boolean joined = false;
        if (userId != null) {
            for (JsonObject m : req.store().findAll("activity_members", "activity_id", Json.str(a, "id"))) {
                if (Json.matches(m, "user_id", userId)) {
                    joined = true;
                }
            }
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
        f.setTimeZone(java.util.TimeZone.getTimeZone(StoreSideData.CHINA));
        JsonObject o = Json.copy(a);
        o.addProperty("banner", LibrayRoutes.abs(req, Json.str(a, "banner")));
        o.addProperty("link", LibrayRoutes.abs(req, Json.str(a, "link")));
        o.addProperty("status", now < start ? 0 : now <= end ? 1 : 2);
        o.addProperty("start_time", f.format(new Date(start * 1000)));
        o.addProperty("end_time", f.format(new Date(end * 1000)));
        o.addProperty("is_joined", joined ? "1" : "0");
        return o;
    }

    static String orZero(String s) {
        return s.isEmpty() ? "0" : s;
    }
}
