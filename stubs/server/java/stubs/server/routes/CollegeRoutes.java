package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * CollegeApiService (base URL: the open API module "college", /college/v1/).
 * Each endpoint is registered as r.get/post/put/delete(Modules.COLLEGE + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 * <p>
 * Store main / task-centre home (see registerStoreMain):
 * <ul>
 * <li>GET user/level (auth) -> UserLevelResponse: the user's "promoter_levels" record (level,
 * pay_points, scores, expire_time(_format), base_credits, base_scholarships), credits and
 * scholarships being the base plus the user's "credit_records" (user_id, time or days_ago, credit,
 * scholarship); level 1 and zeros without a record.</li>
 * <li>GET banner?location (BannerResponse): the "banners" record of place "popup" at that location
 * whose window (start_time..end_time, Unix seconds) holds now; 204 when there is none.</li>
 * <li>GET index/banner -> List&lt;AdPicBean&gt;: the "banners" of place "index".</li>
 * <li>GET tasks/everyday (auth) -> List&lt;AllocationShareTask&gt;: today's "everyday_tasks" (days_ago /
 * time as in LibrayRoutes.dayOf) up to the user's level; the status as CollegeTaskRoutes.shareStatus
 * computes it from the user's "task_shares" (1 to share, 3 shared and rewarded).</li>
 * <li>GET award/today (auth) -> GetRewardResponse: today's credit and scholarship from the user's
 * "credit_records".</li>
 * <li>GET guess/like -> List&lt;LikeResponse&gt;: the five "articles" with most recommendations.</li>
 * </ul>
 * <p>
 * Store statistics (college/{type}, college/total/sales): see CollegeStoreSideRoutes, registered
 * from here. Posters (poster): see CollegePosterRoutes, registered from here. Share tasks, task
 * history, records, quick check-in, the older allocation centre and the scholarship store: see
 * CollegeTaskRoutes; the college (assessment, day tasks, signing, task pages, knowledge classes,
 * course order and pay): see CollegeAcademyRoutes; both registered from here.
 * Parent client, consultant and headmaster (course home, check-in, themes, games and books, class,
 * reading report, shared courses, college orders, commission and withdrawal): see
 * CollegeClientRoutes, registered from here.
 */
public class CollegeRoutes implements Routes {

    @Override
    public void register(Router r) {
        CollegeStoreSideRoutes.register(r);
        CollegePosterRoutes.register(r);
        // parent client, consultant and headmaster (course home, check-in, class, orders, commission)
        CollegeClientRoutes.register(r);
        // promoter task system and scholarship store; the college (academy)
        CollegeTaskRoutes.register(r);
        CollegeAcademyRoutes.register(r);
        // study: a day's course, tests and surveys, follow-read recordings, children's songs
        CollegeStudyRoutes.register(r);
        registerStoreMain(r);
    }

    // ---- store main / task-centre home ---------------------------------------------------------

    static void registerStoreMain(Router r) {
        String C = Modules.COLLEGE;
        r.get(C + "user/level", CollegeRoutes::getUserLevel);
        r.get(C + "banner", req -> {
            String location = req.query("location");
            long now = System.currentTimeMillis() / 1000;
            for (JsonObject b : LibrayRoutes.banners(req, "popup")) {
                JsonObject src = req.store().find("banners", "id", Json.str(b, "id"));
                long start = Long.parseLong(Json.str(b, "start_time").isEmpty() ? "0" : Json.str(b, "start_time"));
                long end = Long.parseLong(Json.str(b, "end_time").isEmpty() ? "0" : Json.str(b, "end_time"));
                if (src != null && Json.matches(src, "location", location) && start <= now && now <= end) {
                    return Json.obj("img_path", b.get("img_path"), "position", Json.integer(b, "position", 0),
                            "start_time", String.valueOf(start), "end_time", String.valueOf(end), "link", b.get("link"));
                }
            }
            return Router.NO_CONTENT;
        });
        r.get(C + "index/banner", req -> Json.array(LibrayRoutes.banners(req, "index")));
        r.get(C + "tasks/everyday", CollegeRoutes::getLevelEveryday);
        r.get(C + "award/today", req -> {
            int credit = 0, scholarship = 0;
            LocalDate today = LocalDate.now();
            for (JsonObject c : req.store().findAll("credit_records", "user_id", req.userId())) {
                if (LibrayRoutes.dayOf(c).equals(today)) {
                    credit += Json.integer(c, "credit", 0);
                    scholarship += Json.integer(c, "scholarship", 0);
                }
            }
            return Json.obj("credit", credit, "scholarship", scholarship);
        });
        r.get(C + "guess/like", req -> {
            List<JsonObject> rows = req.store().all("articles");
            rows.sort(Comparator.comparingInt((JsonObject a) -> Json.integer(a, "zan_amount", 0)).reversed());
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject a : rows.subList(0, Math.min(5, rows.size()))) {
                out.add(ArticleRoutes.articleBean(req, a));
            }
            return Json.array(out);
        });
    }

    /** The user's level record with credits and scholarships summed from the credit records. */
    static Object getUserLevel(Req req) {
        String userId = req.userId();
        JsonObject rec = req.store().find("promoter_levels", "user_id", userId);
        int credits = rec == null ? 0 : Json.integer(rec, "base_credits", 0);
        int scholarships = rec == null ? 0 : Json.integer(rec, "base_scholarships", 0);
        for (JsonObject c : req.store().findAll("credit_records", "user_id", userId)) {
            credits += Json.integer(c, "credit", 0);
            scholarships += Json.integer(c, "scholarship", 0);
        }
        return Json.obj("level", rec == null ? 1 : Json.integer(rec, "level", 1),
                "credits", String.valueOf(credits),
                "scholarships", scholarships,
                "expire_time_format", rec == null ? "" : Json.str(rec, "expire_time_format"),
                "expire_time", rec == null ? "" : Json.str(rec, "expire_time"),
                "pay_points", rec == null ? 0 : Json.integer(rec, "pay_points", 0),
                "sales_score", rec == null ? 0 : Json.integer(rec, "sales_score", 0),
                "task_score", rec == null ? 0 : Json.integer(rec, "task_score", 0),
                "reader_score", rec == null ? "0" : Json.str(rec, "reader_score"));
    }

    /** The user's level (1 without a record). */
    static int level(Req req) {
        JsonObject rec = req.store().find("promoter_levels", "user_id", req.userId());
        return rec == null ? 1 : Json.integer(rec, "level", 1);
    }

    static Object getLevelEveryday(Req req) {
        String userId = req.userId();
        int level = level(req);
        LocalDate today = LocalDate.now();
        JsonArray out = new JsonArray();
        for (JsonObject t : req.store().all("everyday_tasks")) {
            if (!LibrayRoutes.dayOf(t).equals(today) || Json.integer(t, "level", 1) > level) {
                continue;
            }
            JsonObject o = Json.without(t, "days_ago", "time");
            // 1 to share, 3 shared (rewarded), 4 / 5 past its end time (see CollegeTaskRoutes)
            o.addProperty("status", CollegeTaskRoutes.shareStatus(req, userId, t));
            absolutize(req, o);
            out.add(o);
        }
        return out;
    }

    /** Makes every picture / link path of a task absolute (covers, posters, article, video, long image). */
    static void absolutize(Req req, JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement x = a.get(i);
                if (x.isJsonPrimitive() && x.getAsJsonPrimitive().isString()) {
                    String v = x.getAsString();
                    if (v.startsWith("img/") || v.startsWith("web/")) {
                        a.set(i, Json.of(LibrayRoutes.abs(req, v)));
                    }
                } else {
                    absolutize(req, x);
                }
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<String>(o.keySet())) {
                JsonElement x = o.get(k);
                if (x.isJsonPrimitive() && x.getAsJsonPrimitive().isString()) {
                    String v = x.getAsString();
                    if (v.startsWith("img/") || v.startsWith("web/")) {
                        o.addProperty(k, LibrayRoutes.abs(req, v));
                    }
                } else {
                    absolutize(req, x);
                }
            }
        }
    }
}
