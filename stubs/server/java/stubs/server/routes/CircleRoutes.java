package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * CircleService, the reading clubs (base URL "readerclub/v1/" on the host of the "u" module, see
 * CircleApiWrapper: /readerclub/v1/ here).
 * <p>
 * Tables: "clubs" (club_id, user_id = owner, club_name, club_desc, club_cover, club_avatar,
 * created_at), "club_covers" (cover), "club_members" (club_id, user_id, days_ago | time),
 * "club_classes" (class_id, club_id, name, class_desc, cover, master_id, channel_id, channel_name,
 * booklist_id, is_open), "class_members" (class_id, user_id), "club_courses" (course_id, club_id:
 * 0 = an official course, title, course_desc, cover, channel_id, channel_name, live_type,
 * live_time | live_in_days, live_end_time | live_end_in_days, lecturer_id, goods_id,
 * courseware_format, video_url, video_cover), "class_courses" (class_id, course_id),
 * "club_activities" (activity_id, club_id: 0 = an official activity, title, content, cover, is_open,
 * is_online, start_time | start_in_days, end_time | end_in_days, latest_time | latest_in_days,
 * goods_id, province, city, district, address, address_detail), "activity_signups" (activity_id,
 * user_id, apply_desc, days_ago | time), "activity_contents" (activity_id, user_id, content,
 * content_type, images, days_ago | time). Goods (book search, an activity's or course's book) are
 * the "store_goods" records. Times are Unix seconds; the *_in_days / days_ago forms are counted
 * from now, so the seed's activities keep their state (running, not started, ended).
 * <p>
 * A club id that names no club (the app sends 0 when it knows none) means the caller's own club.
 * Changes need the club owner's log-in (401 InvalidToken, 403 Forbidden); names and titles are
 * required (422 ValidationError). Lists page as BasePageResponse; the check-in contents page by
 * offset (BaseOffsetResponse: next = the next offset, -1 after the last).
 * <ul>
 * <li>Clubs: GET clubs/covers, POST clubs, POST clubs/image, GET clubs/{club_id}/profile,
 * PUT clubs/{club_id}, GET clubs/{club_id}/statistics/brief.</li>
 * <li>Classes: POST/GET clubs/{club_id}/classes (param "all_club" or a name filter),
 * GET/PUT/DELETE clubs/{club_id}/classes/{class_id}, GET/POST .../courses, DELETE
 * .../courses/{course_id}, GET .../users?q, PUT/DELETE .../users/{user_id} {user_ids},
 * GET clubs/{club_id}/users?class_id&amp;q (is_joined: in that class).</li>
 * <li>Courses: GET clubs/{club_id}/courses?class_id (is_joined: in that class), GET
 * zalverio/courses?class_id, POST courses, GET/PUT courses/{course_id}, PUT/DELETE
 * courses/{course_id}/classes {class_ids}, GET search/goods?q.</li>
 * <li>Activities: POST activities/cover, GET clubs/{club_id}/activities, GET user/activities (signed
 * up), GET zalverio/activities (official, published), POST activities, GET/PUT/DELETE
 * activities/{activity_id}, GET activities/{activity_id}/statistics/brief (users: sign-ups,
 * contents: check-ins; today and total), GET activities/{activity_id}/contents?start_date&amp;
 * end_date&amp;offset&amp;limit, GET activities/{activity_id}/users?start_date&amp;end_date&amp;page
 * &amp;per_page (dates yyyy-MM-dd, both ends included).</li>
 * </ul>
 */
public class CircleRoutes implements Routes {
    public static final String R = "/readerclub/v1/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.US);

    @Override
    public void register(Router r) {
        registerClubs(r);
        registerClasses(r);
        registerCourses(r);
        registerActivities(r);
        r.get("/web/circle/{kind}/{id}", CircleRoutes::webPage);
    }

    /** The page a share or book link opens: a plain page with the record's title and text. */
    static Object webPage(Req req) {
        // kind -> table, id field, title field, text field
        String[][] kinds = {
                {"clubs", "clubs", "club_id", "club_name", "club_desc"},
                {"courses", "club_courses", "course_id", "title", "course_desc"},
                {"activities", "club_activities", "activity_id", "title", "content"},
                {"goods", "store_goods", "goods_id", "goods_name", "goods_brief"}};
        for (String[] k : kinds) {
            JsonObject o = k[0].equals(req.param("kind")) ? req.store().find(k[1], k[2], req.param("id")) : null;
            if (o != null) {
                return Router.Raw.html("<html><head><meta charset=\"utf-8\"><title>" + Json.str(o, k[3])
                        + "</title></head><body><h1>" + Json.str(o, k[3]) + "</h1><p>" + Json.str(o, k[4]) + "</p></body></html>");
            }
        }
        throw ApiError.notFound("No " + req.param("kind") + " " + req.param("id"));
    }

    // ---- clubs --------------------------------------------------------------------------------

    static void registerClubs(Router r) {
        r.get(R + "clubs/covers", req -> {
            JsonArray covers = new JsonArray();
            for (JsonObject c : req.store().all("club_covers")) {
                covers.add(LibrayRoutes.abs(req, Json.str(c, "cover")));
            }
            JsonObject o = new JsonObject();
            o.add("covers", covers);
            return o;
        });
        r.post(R + "clubs", req -> {
            String userId = req.userId();
            if (req.store().find("clubs", "user_id", userId) != null) {
                throw ApiError.bad("ClubExists", "The user has a club already");
            }
            JsonObject club = Json.obj("user_id", Integer.parseInt(userId), "club_name", req.required("club_name"),
                    "club_desc", req.str("club_desc"), "club_cover", req.str("club_cover"),
                    "club_avatar", req.str("club_avatar"), "created_at", StoreSideData.nowSeconds());
            req.store().insert("clubs", "club_id", club);
            req.store().insert("club_members", null, Json.obj("club_id", club.get("club_id"), "user_id", club.get("user_id"),
                    "time", StoreSideData.nowSeconds()));
            return postClubsResponse(req, club);
        });
        r.post(R + "clubs/image", CircleRoutes::upload);
        r.get(R + "clubs/{club_id}/profile", req -> clubHome(req, club(req)));
        r.put(R + "clubs/{club_id}", req -> {
            JsonObject club = ownClub(req);
            for (String f : new String[]{"club_name", "club_desc", "club_cover", "club_avatar"}) {
                if (req.json().has(f) && !req.json().get(f).isJsonNull()) {
                    club.addProperty(f, req.str(f));
                }
            }
            if (Json.str(club, "club_name").isEmpty()) {
                throw ApiError.validation("Missing field club_name");
            }
            return postClubsResponse(req, club);
        });
        r.get(R + "clubs/{club_id}/statistics/brief", req -> {
            JsonObject club = club(req);
            List<JsonObject> contents = new ArrayList<JsonObject>();
            for (JsonObject a : req.store().findAll("club_activities", "club_id", Json.str(club, "club_id"))) {
                contents.addAll(req.store().findAll("activity_contents", "activity_id", Json.str(a, "activity_id")));
            }
            return statistics(req.store().findAll("club_members", "club_id", Json.str(club, "club_id")), contents);
        });
    }

    /** POST clubs/image, activities/cover (multipart): keeps the picture, answers UploadCoverResponse. */
    static Object upload(Req req) {
        Req.Part part = req.filePart();
        if (part == null) {
            throw ApiError.validation("No file");
        }
        return Json.obj("cover", AccountRoutes.keepUpload(req, part));
    }

    /** The club the path names; an id naming no club means the caller's own club (404 without). */
    static JsonObject club(Req req) {
        JsonObject club = req.store().find("clubs", "club_id", req.param("club_id"));
        if (club == null) {
            String userId = req.store().userIdForToken(req.token());
            club = userId == null ? null : req.store().find("clubs", "user_id", userId);
        }
        if (club == null) {
            throw ApiError.notFound("No club " + req.param("club_id"));
        }
        return club;
    }

    /** The club of the path, which the caller must own. */
    static JsonObject ownClub(Req req) {
        String userId = req.userId();
        JsonObject club = club(req);
        if (!Json.matches(club, "user_id", userId)) {
            throw new ApiError(403, "Forbidden", "Not the owner of club " + Json.str(club, "club_id"));
        }
        return club;
    }

    /** The club the caller owns (403 without one). */
    static JsonObject callerClub(Req req) {
        JsonObject club = req.store().find("clubs", "user_id", req.userId());
        if (club == null) {
            throw new ApiError(403, "Forbidden", "The user has no club");
        }
        return club;
    }

    static JsonObject postClubsResponse(Req req, JsonObject club) {
        return Json.obj("club_id", club.get("club_id"), "club_name", Json.str(club, "club_name"),
                "club_cover", LibrayRoutes.abs(req, Json.str(club, "club_cover")),
                "club_avatar", LibrayRoutes.abs(req, Json.str(club, "club_avatar")), "club_desc", Json.str(club, "club_desc"));
    }

    static JsonObject clubHome(Req req, JsonObject club) {
        JsonObject owner = req.store().find("users", "user_id", Json.str(club, "user_id"));
        String caller = req.store().userIdForToken(req.token());
        List<JsonObject> members = req.store().findAll("club_members", "club_id", Json.str(club, "club_id"));
        boolean joined = false;
        JsonArray memberList = new JsonArray();
        for (JsonObject m : members) {
            joined |= caller != null && Json.matches(m, "user_id", caller);
            JsonObject u = req.store().find("users", "user_id", Json.str(m, "user_id"));
            if (u != null) {
                memberList.add(Json.obj("user_id", u.get("user_id"), "user_name", Json.str(u, "user_name"),
                        "avatar", LibrayRoutes.abs(req, Json.str(u, "avatar"))));
            }
        }
        JsonObject o = postClubsResponse(req, club);
        o.addProperty("user_id", Json.str(club, "user_id"));
        o.addProperty("user_name", Json.str(owner, "user_name"));
        o.addProperty("user_avatar", LibrayRoutes.abs(req, Json.str(owner, "avatar")));
        o.addProperty("signature", Json.str(owner, "signature"));
        o.addProperty("created_at", day(Json.integer(club, "created_at", 0)));
        o.addProperty("is_joined", joined ? 1 : 0);
        o.addProperty("members_count", members.size());
        o.add("members", memberList);
        o.add("share", share(Json.str(club, "club_name"), Json.str(club, "club_desc"),
                req.url("web/circle/clubs/" + Json.str(club, "club_id")), LibrayRoutes.abs(req, Json.str(club, "club_cover"))));
        return o;
    }

    // ---- classes ------------------------------------------------------------------------------

    static void registerClasses(Router r) {
        String C = R + "clubs/{club_id}/classes";
        r.post(C, req -> {
            JsonObject club = ownClub(req);
            JsonObject row = Json.obj("club_id", club.get("club_id"), "name", req.required("name"),
                    "class_desc", req.str("class_desc"), "cover", req.str("cover"),
                    "master_id", req.json().has("master_id") ? req.json().get("master_id") : club.get("user_id"),
                    "channel_name", req.str("channel_name"), "is_open", 1);
            copyInt(req.json(), row, "channel_id");
            copyInt(req.json(), row, "booklist_id");
            req.store().insert("club_classes", "class_id", row);
            return classResponse(req, row);
        });
        r.get(C, req -> {
            JsonObject club = club(req);
            String param = req.query("param");
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject c : classesOf(req, club)) {
                if (param == null || param.isEmpty() || "all_club".equals(param) || Json.str(c, "name").contains(param)) {
                    out.add(classBean(req, c));
                }
            }
            return Json.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
        });
        r.get(C + "/{class_id}", req -> {
            JsonObject c = classOf(req, club(req));
            JsonObject o = classBean(req, c);
            o.addProperty("class_desc", Json.str(c, "class_desc"));
            o.add("channel_id", c.has("channel_id") ? c.get("channel_id") : Json.of(null));
            o.add("booklist_id", c.has("booklist_id") ? c.get("booklist_id") : Json.of(null));
            JsonObject b = req.store().find("store_booklists", "id", Json.str(c, "booklist_id"));
            if (b != null) {
                String bid = Json.str(b, "id");
                o.add("booklist", Json.obj("id", bid, "name", Json.str(b, "name"), "pic", StoreSideViews.image(req, "booklist-" + bid)));
            }
            return o;
        });
        r.put(C + "/{class_id}", req -> {
            JsonObject c = classOf(req, ownClub(req));
            JsonObject body = req.json();
            for (String f : new String[]{"name", "class_desc", "cover", "channel_name"}) {
                if (body.has(f) && !body.get(f).isJsonNull()) {
                    c.addProperty(f, req.str(f));
                }
            }
            copyInt(body, c, "channel_id");
            copyInt(body, c, "booklist_id");
            copyInt(body, c, "is_open");
            if (Json.str(c, "name").isEmpty()) {
                throw ApiError.validation("Missing field name");
            }
            return classResponse(req, c);
        });
        r.delete(C + "/{class_id}", req -> {
            JsonObject c = classOf(req, ownClub(req));
            String id = Json.str(c, "class_id");
            req.store().delete("club_classes", "class_id", id);
            req.store().delete("class_members", "class_id", id);
            req.store().delete("class_courses", "class_id", id);
            return Router.NO_CONTENT;
        });
        r.get(C + "/{class_id}/courses", req -> {
            JsonObject c = classOf(req, club(req));
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject cc : req.store().findAll("class_courses", "class_id", Json.str(c, "class_id"))) {
                JsonObject course = req.store().find("club_courses", "course_id", Json.str(cc, "course_id"));
                if (course != null) {
                    out.add(courseBean(req, course, Json.str(c, "class_id")));
                }
            }
            return Json.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
        });
        r.post(C + "/{class_id}/courses", req -> {
            JsonObject c = classOf(req, ownClub(req));
            JsonElement ids = req.json().get("course_ids");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                throw ApiError.validation("Missing field course_ids");
            }
            for (JsonElement id : ids.getAsJsonArray()) {
                courseOf(req, id.getAsString());
                addCourseToClass(req, id.getAsString(), Json.str(c, "class_id"));
            }
            return Router.NO_CONTENT;
        });
        r.delete(C + "/{class_id}/courses/{course_id}", req -> {
            JsonObject c = classOf(req, ownClub(req));
            removeCourseFromClass(req, req.param("course_id"), Json.str(c, "class_id"));
            return Router.NO_CONTENT;
        });
        r.get(C + "/{class_id}/users", req -> {
            JsonObject c = classOf(req, club(req));
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject m : req.store().findAll("class_members", "class_id", Json.str(c, "class_id"))) {
                JsonObject u = req.store().find("users", "user_id", Json.str(m, "user_id"));
                if (u != null && nameMatches(u, req.query("q"))) {
                    out.add(userBean(req, u, true));
                }
            }
            return Json.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
        });
        r.put(C + "/{class_id}/users/{user_id}", req -> {
            JsonObject club = ownClub(req);
            JsonObject c = classOf(req, club);
            for (String userId : userIds(req)) {
                if (req.store().find("users", "user_id", userId) == null) {
                    throw ApiError.notFound("No user " + userId);
                }
                if (!isClassMember(req, Json.str(c, "class_id"), userId)) {
                    req.store().insert("class_members", null, Json.obj("class_id", c.get("class_id"), "user_id", Integer.parseInt(userId)));
                }
                if (!isClubMember(req, Json.str(club, "club_id"), userId)) {
                    req.store().insert("club_members", null, Json.obj("club_id", club.get("club_id"),
                            "user_id", Integer.parseInt(userId), "time", StoreSideData.nowSeconds()));
                }
            }
            return Router.NO_CONTENT;
        });
        r.delete(C + "/{class_id}/users/{user_id}", req -> {
            JsonObject c = classOf(req, ownClub(req));
            JsonArray members = req.store().table("class_members");
            Set<String> ids = userIds(req);
            for (int i = members.size() - 1; i >= 0; i--) {
                JsonObject m = members.get(i).getAsJsonObject();
                if (Json.matches(m, "class_id", Json.str(c, "class_id")) && ids.contains(Json.str(m, "user_id"))) {
                    members.remove(i);
                }
            }
            return Router.NO_CONTENT;
        });
        r.get(R + "clubs/{club_id}/users", req -> {
            JsonObject club = club(req);
            String classId = req.query("class_id");
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject m : req.store().findAll("club_members", "club_id", Json.str(club, "club_id"))) {
                JsonObject u = req.store().find("users", "user_id", Json.str(m, "user_id"));
                if (u != null && nameMatches(u, req.query("q"))) {
                    out.add(userBean(req, u, classId != null && isClassMember(req, classId, Json.str(u, "user_id"))));
                }
            }
            return Json.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
        });
    }

    static List<JsonObject> classesOf(Req req, JsonObject club) {
        List<JsonObject> rows = req.store().findAll("club_classes", "club_id", Json.str(club, "club_id"));
        rows.sort(Comparator.comparingInt((JsonObject c) -> Json.integer(c, "class_id", 0)).reversed());
        return rows;
    }

    /** The class of the path within the club (404 otherwise). */
    static JsonObject classOf(Req req, JsonObject club) {
        for (JsonObject c : req.store().findAll("club_classes", "class_id", req.param("class_id"))) {
            if (Json.matches(c, "club_id", Json.str(club, "club_id"))) {
                return c;
            }
        }
        throw ApiError.notFound("No class " + req.param("class_id"));
    }

    /** A class in the shape of ClassBean. */
    static JsonObject classBean(Req req, JsonObject c) {
        String id = Json.str(c, "class_id");
        return Json.obj("class_id", c.get("class_id"), "name", Json.str(c, "name"),
                "cover", LibrayRoutes.abs(req, Json.str(c, "cover")), "master_id", c.get("master_id"),
                "channel_name", Json.str(c, "channel_name"),
                "members_count", req.store().findAll("class_members", "class_id", id).size(),
                "courses_count", String.valueOf(req.store().findAll("class_courses", "class_id", id).size()),
                "is_open", Json.integer(c, "is_open", 1));
    }

    /** CreateClassResponse / EditClassResponse. */
    static JsonObject classResponse(Req req, JsonObject c) {
        JsonObject o = Json.obj("club_id", c.get("club_id"), "class_id", c.get("class_id"), "name", Json.str(c, "name"),
                "cover", LibrayRoutes.abs(req, Json.str(c, "cover")), "class_desc", Json.str(c, "class_desc"),
                "master_id", c.get("master_id"));
        o.add("booklist_id", c.has("booklist_id") ? c.get("booklist_id") : Json.of(null));
        o.add("channel_id", c.has("channel_id") ? c.get("channel_id") : Json.of(null));
        return o;
    }

    static JsonObject userBean(Req req, JsonObject u, boolean joined) {
        return Json.obj("user_id", u.get("user_id"), "user_name", Json.str(u, "user_name"),
                "avatar", LibrayRoutes.abs(req, Json.str(u, "avatar")), "is_joined", joined ? 1 : 0);
    }

    static boolean nameMatches(JsonObject u, String q) {
        return q == null || q.isEmpty() || Json.str(u, "user_name").contains(q);
    }

    static boolean isClassMember(Req req, String classId, String userId) {
        for (JsonObject m : req.store().findAll("class_members", "class_id", classId)) {
            if (Json.matches(m, "user_id", userId)) {
                return true;
            }
        }
        return false;
    }

    static boolean isClubMember(Req req, String clubId, String userId) {
        for (JsonObject m : req.store().findAll("club_members", "club_id", clubId)) {
            if (Json.matches(m, "user_id", userId)) {
                return true;
            }
        }
        return false;
    }

    /** The body's user_ids (JoinClassParam), else the user of the path. */
    static Set<String> userIds(Req req) {
        Set<String> ids = new LinkedHashSet<String>();
        JsonElement e = req.json().get("user_ids");
        if (e != null && e.isJsonArray() && e.getAsJsonArray().size() > 0) {
            for (JsonElement id : e.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        } else {
            ids.add(req.param("user_id"));
        }
        return ids;
    }

    static void copyInt(JsonObject from, JsonObject to, String field) {
        if (from.has(field) && !from.get(field).isJsonNull()) {
            to.addProperty(field, Json.integer(from, field, 0));
        }
    }

    // ---- courses ------------------------------------------------------------------------------

    static void registerCourses(Router r) {
        r.get(R + "clubs/{club_id}/courses", req -> {
            JsonObject club = club(req);
            return coursePage(req, req.store().findAll("club_courses", "club_id", Json.str(club, "club_id")));
        });
        r.get(R + "zalverio/courses", req -> coursePage(req, req.store().findAll("club_courses", "club_id", 0)));
        r.post(R + "courses", req -> {
            JsonObject club = callerClub(req);
            JsonObject row = Json.obj("club_id", club.get("club_id"), "title", req.required("title"),
                    "course_desc", req.str("course_desc"), "cover", req.str("cover"), "channel_name", req.str("channel_name"),
                    "courseware_format", req.str("courseware_format"));
            for (String f : new String[]{"channel_id", "live_type", "live_time", "live_end_time", "lecturer_id", "goods_id"}) {
                copyInt(req.json(), row, f);
            }
            if (!row.has("lecturer_id")) {
                row.addProperty("lecturer_id", Integer.parseInt(req.userId()));
            }
            req.store().insert("club_courses", "course_id", row);
            return courseBean(req, row, null);
        });
        r.get(R + "courses/{course_id}", req -> courseBean(req, courseOf(req, req.param("course_id")), null));
        r.put(R + "courses/{course_id}", req -> {
            JsonObject course = ownCourse(req);
            JsonObject body = req.json();
            for (String f : new String[]{"title", "course_desc", "cover", "channel_name", "courseware_format"}) {
                if (body.has(f) && !body.get(f).isJsonNull()) {
                    course.addProperty(f, req.str(f));
                }
            }
            for (String f : new String[]{"channel_id", "live_time", "live_end_time", "goods_id"}) {
                copyInt(body, course, f);
            }
            if (Json.str(course, "title").isEmpty()) {
                throw ApiError.validation("Missing field title");
            }
            return courseBean(req, course, null);
        });
        r.put(R + "courses/{course_id}/classes", req -> {
            JsonObject course = courseOf(req, req.param("course_id"));
            JsonObject club = callerClub(req);
            for (String classId : classIds(req)) {
                checkClassOfClub(req, club, classId);
                addCourseToClass(req, Json.str(course, "course_id"), classId);
            }
            return Router.NO_CONTENT;
        });
        r.delete(R + "courses/{course_id}/classes", req -> {
            JsonObject course = courseOf(req, req.param("course_id"));
            JsonObject club = callerClub(req);
            for (String classId : classIds(req)) {
                checkClassOfClub(req, club, classId);
                removeCourseFromClass(req, Json.str(course, "course_id"), classId);
            }
            return Router.NO_CONTENT;
        });
        r.get(R + "search/goods", req -> {
            String q = req.query("q");
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject g : req.store().all("store_goods")) {
                if (q == null || q.isEmpty() || Json.str(g, "goods_name").contains(q)) {
                    out.add(bookBean(req, g));
                }
            }
            return Json.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
        });
    }

    static Object coursePage(Req req, List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject c) -> time(c, "live_time", "live_in_days")).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : rows) {
            out.add(courseBean(req, c, req.query("class_id")));
        }
        return Json.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
    }

    static JsonObject courseOf(Req req, String courseId) {
        JsonObject c = req.store().find("club_courses", "course_id", courseId);
        if (c == null) {
            throw ApiError.notFound("No course " + courseId);
        }
        return c;
    }

    /** The course of the path, which must belong to the caller's club. */
    static JsonObject ownCourse(Req req) {
        JsonObject course = courseOf(req, req.param("course_id"));
        if (!Json.matches(course, "club_id", Json.str(callerClub(req), "club_id"))) {
            throw new ApiError(403, "Forbidden", "Not a course of the user's club");
        }
        return course;
    }

    static Set<String> classIds(Req req) {
        Set<String> ids = new LinkedHashSet<String>();
        JsonElement e = req.json().get("class_ids");
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) {
            throw ApiError.validation("Missing field class_ids");
        }
        for (JsonElement id : e.getAsJsonArray()) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    static void checkClassOfClub(Req req, JsonObject club, String classId) {
        JsonObject c = req.store().find("club_classes", "class_id", classId);
        if (c == null || !Json.matches(c, "club_id", Json.str(club, "club_id"))) {
            throw ApiError.notFound("No class " + classId);
        }
    }

    static void addCourseToClass(Req req, String courseId, String classId) {
        for (JsonObject cc : req.store().findAll("class_courses", "class_id", classId)) {
            if (Json.matches(cc, "course_id", courseId)) {
                return;
            }
        }
        req.store().insert("class_courses", null, Json.obj("class_id", Integer.parseInt(classId), "course_id", Integer.parseInt(courseId)));
    }

    static void removeCourseFromClass(Req req, String courseId, String classId) {
        JsonArray a = req.store().table("class_courses");
        for (int i = a.size() - 1; i >= 0; i--) {
            JsonObject cc = a.get(i).getAsJsonObject();
            if (Json.matches(cc, "class_id", classId) && Json.matches(cc, "course_id", courseId)) {
                a.remove(i);
            }
        }
    }

    /**
     * A course in the shape of CoursesBean: times and their text, live status (as the course lists
     * read it: 3 not started, 1 live, 4 ended), the lecturer, the book, the classes it is in,
     * is_joined (in classId), learned_desc (the number of families, members of those classes,
     * that the rows show as booked, learning or learned).
     */
    static JsonObject courseBean(Req req, JsonObject c, String classId) {
        String id = Json.str(c, "course_id");
        long start = time(c, "live_time", "live_in_days");
        long end = time(c, "live_end_time", "live_end_in_days");
        long now = StoreSideData.nowSeconds();
        JsonObject lecturer = req.store().find("users", "user_id", Json.str(c, "lecturer_id"));
        JsonArray classes = new JsonArray();
        Set<String> families = new LinkedHashSet<String>();
        boolean joined = false;
        for (JsonObject cc : req.store().findAll("class_courses", "course_id", id)) {
            JsonObject k = req.store().find("club_classes", "class_id", Json.str(cc, "class_id"));
            if (k != null) {
                classes.add(Json.obj("class_id", k.get("class_id"), "name", Json.str(k, "name")));
                joined |= classId != null && Json.matches(k, "class_id", classId);
                for (JsonObject m : req.store().findAll("class_members", "class_id", Json.str(k, "class_id"))) {
                    families.add(Json.str(m, "user_id"));
                }
            }
        }
        JsonObject o = Json.obj("course_id", c.get("course_id"), "title", Json.str(c, "title"),
                "course_desc", Json.str(c, "course_desc"), "cover", LibrayRoutes.abs(req, Json.str(c, "cover")),
                "channel_name", Json.str(c, "channel_name"), "live_type", Json.integer(c, "live_type", 1),
                "live_time", start, "live_end_time", end, "live_time_format", minute(start),
                "live_status", now < start ? 3 : now <= end ? 1 : 4,
                "video_url", LibrayRoutes.abs(req, Json.str(c, "video_url")),
                "video_cover", LibrayRoutes.abs(req, Json.str(c, "video_cover")),
                "lecturer_id", c.has("lecturer_id") ? c.get("lecturer_id") : Json.of(null),
                "lecturer_name", Json.str(lecturer, "user_name"),
                "lecturer_avatar", LibrayRoutes.abs(req, Json.str(lecturer, "avatar")),
                "lecturer_desc", Json.str(lecturer, "promoter_desc"),
                "courseware_format", Json.str(c, "courseware_format"),
                "is_zalverio", Json.integer(c, "club_id", 0) == 0 ? "1" : "0",
                "is_joined", joined ? 1 : 0, "classes", classes, "learned_desc", String.valueOf(families.size()));
        if (c.has("channel_id")) {
            o.add("channel_id", c.get("channel_id"));
        }
        JsonObject goods = req.store().find("store_goods", "goods_id", Json.str(c, "goods_id"));
        if (goods != null) {
            o.add("goods_id", goods.get("goods_id"));
            o.addProperty("goods_name", Json.str(goods, "goods_name"));
            o.addProperty("goods_brief", Json.str(goods, "goods_brief"));
            o.addProperty("goods_thumb", goodsThumb(req, goods));
            o.addProperty("goods_shop_url", req.url("web/circle/goods/" + Json.str(goods, "goods_id")));
        }
        o.add("share", share(Json.str(c, "title"), Json.str(c, "course_desc"), req.url("web/circle/courses/" + id),
                LibrayRoutes.abs(req, Json.str(c, "cover"))));
        return o;
    }

    /** A goods record in the shape of BookBean. */
    static JsonObject bookBean(Req req, JsonObject g) {
        return Json.obj("goods_id", g.get("goods_id"), "goods_name", Json.str(g, "goods_name"),
                "goods_brief", Json.str(g, "goods_brief"), "goods_thumb", goodsThumb(req, g),
                "goods_shop_url", req.url("web/circle/goods/" + Json.str(g, "goods_id")));
    }

    static String goodsThumb(Req req, JsonObject g) {
        String thumb = Json.str(g, "goods_thumb");
        return thumb.isEmpty() ? req.url("img/goods_" + Json.str(g, "goods_id") + "_300x300.png") : LibrayRoutes.abs(req, thumb);
    }

    // ---- activities ---------------------------------------------------------------------------

    static void registerActivities(Router r) {
        r.post(R + "activities/cover", CircleRoutes::upload);
        r.get(R + "clubs/{club_id}/activities", req -> {
            JsonObject club = club(req);
            return activityPage(req, req.store().findAll("club_activities", "club_id", Json.str(club, "club_id")));
        });
        r.get(R + "user/activities", req -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject s : req.store().findAll("activity_signups", "user_id", req.userId())) {
                JsonObject a = req.store().find("club_activities", "activity_id", Json.str(s, "activity_id"));
                if (a != null && !rows.contains(a)) {
                    rows.add(a);
                }
            }
            return activityPage(req, rows);
        });
        r.get(R + "zalverio/activities", req -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject a : req.store().findAll("club_activities", "club_id", 0)) {
                if (Json.integer(a, "is_open", 1) == 1) {
                    rows.add(a);
                }
            }
            return activityPage(req, rows);
        });
        r.post(R + "activities", req -> {
            JsonObject club = callerClub(req);
            JsonObject row = Json.obj("club_id", club.get("club_id"), "title", req.required("title"),
                    "content", req.str("content"), "cover", req.str("cover"), "is_open", 1);
            setActivityFields(req.json(), row);
            if (!row.has("start_time") || !row.has("end_time")) {
                throw ApiError.validation("Missing field start_time / end_time");
            }
            req.store().insert("club_activities", "activity_id", row);
            return activityBean(req, row);
        });
        r.get(R + "activities/{activity_id}", req -> activityBean(req, activityOf(req)));
        r.put(R + "activities/{activity_id}", req -> {
            JsonObject a = ownActivity(req);
            for (String f : new String[]{"title", "content", "cover"}) {
                if (req.json().has(f) && !req.json().get(f).isJsonNull()) {
                    a.addProperty(f, req.str(f));
                }
            }
            copyInt(req.json(), a, "is_open");
            setActivityFields(req.json(), a);
            if (Json.str(a, "title").isEmpty()) {
                throw ApiError.validation("Missing field title");
            }
            return activityBean(req, a);
        });
        r.delete(R + "activities/{activity_id}", req -> {
            String id = Json.str(ownActivity(req), "activity_id");
            req.store().delete("club_activities", "activity_id", id);
            req.store().delete("activity_signups", "activity_id", id);
            req.store().delete("activity_contents", "activity_id", id);
            return Router.NO_CONTENT;
        });
        r.get(R + "activities/{activity_id}/statistics/brief", req -> {
            String id = Json.str(activityOf(req), "activity_id");
            return statistics(req.store().findAll("activity_signups", "activity_id", id),
                    req.store().findAll("activity_contents", "activity_id", id));
        });
        r.get(R + "activities/{activity_id}/contents", req -> {
            String id = Json.str(activityOf(req), "activity_id");
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject c : inDates(req, req.store().findAll("activity_contents", "activity_id", id))) {
                out.add(clickInBean(req, c));
            }
            int offset = Math.max(0, req.queryInt("offset", 0));
            int limit = req.queryInt("limit", 10) > 0 ? req.queryInt("limit", 10) : 10;
            JsonObject o = new JsonObject();
            o.add("items", Json.array(out.subList(Math.min(offset, out.size()), Math.min(offset + limit, out.size()))));
            o.addProperty("next", offset + limit < out.size() ? offset + limit : -1);
            return o;
        });
        r.get(R + "activities/{activity_id}/users", req -> {
            String id = Json.str(activityOf(req), "activity_id");
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject s : inDates(req, req.store().findAll("activity_signups", "activity_id", id))) {
                out.add(signUpUser(req, s));
            }
            return Json.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
        });
    }

    static Object activityPage(Req req, List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject a) -> time(a, "start_time", "start_in_days")).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : rows) {
            out.add(activityBean(req, a));
        }
        return Json.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
    }

    static JsonObject activityOf(Req req) {
        JsonObject a = req.store().find("club_activities", "activity_id", req.param("activity_id"));
        if (a == null) {
            throw ApiError.notFound("No activity " + req.param("activity_id"));
        }
        return a;
    }

    /** The activity of the path, which must belong to the caller's club. */
    static JsonObject ownActivity(Req req) {
        JsonObject a = activityOf(req);
        if (!Json.matches(a, "club_id", Json.str(callerClub(req), "club_id"))) {
            throw new ApiError(403, "Forbidden", "Not an activity of the user's club");
        }
        return a;
    }

    /** The fields PostActivitiesRequestParam and EditActivitiesRequestParam share. */
    static void setActivityFields(JsonObject body, JsonObject a) {
        for (String f : new String[]{"is_online", "start_time", "end_time", "latest_time", "goods_id"}) {
            if (body.has(f) && !body.get(f).isJsonNull()) {
                a.addProperty(f, Json.str(body, f).contains(".") ? (long) Double.parseDouble(Json.str(body, f)) : Long.parseLong(Json.str(body, f)));
            }
        }
        for (String f : new String[]{"province", "city", "address", "address_detail"}) {
            if (body.has(f) && !body.get(f).isJsonNull()) {
                a.addProperty(f, Json.str(body, f));
            }
        }
        for (String f : new String[]{"longitude", "latitude"}) {
            if (body.has(f) && !body.get(f).isJsonNull()) {
                a.addProperty(f, Double.parseDouble(Json.str(body, f)));
            }
        }
    }

    /**
     * An activity in the shape of ActivitiesResponse: status 0 not started, 1 running, 2 ended;
     * is_joined: the caller signed up; contents_count / user_contents_count: check-ins in all / the
     * caller's.
     */
    static JsonObject activityBean(Req req, JsonObject a) {
        String id = Json.str(a, "activity_id");
        long start = time(a, "start_time", "start_in_days");
        long end = time(a, "end_time", "end_in_days");
        long latest = a.has("latest_time") || a.has("latest_in_days") ? time(a, "latest_time", "latest_in_days") : 0;
        long now = StoreSideData.nowSeconds();
        String caller = req.store().userIdForToken(req.token());
        boolean joined = false;
        for (JsonObject s : req.store().findAll("activity_signups", "activity_id", id)) {
            joined |= caller != null && Json.matches(s, "user_id", caller);
        }
        int userContents = 0;
        List<JsonObject> contents = req.store().findAll("activity_contents", "activity_id", id);
        for (JsonObject c : contents) {
            if (caller != null && Json.matches(c, "user_id", caller)) {
                userContents++;
            }
        }
        JsonObject o = Json.obj("activity_id", a.get("activity_id"), "club_id", a.get("club_id"),
                "title", Json.str(a, "title"), "content", Json.str(a, "content"),
                "cover", LibrayRoutes.abs(req, Json.str(a, "cover")), "is_open", Json.integer(a, "is_open", 1),
                "is_online", Json.integer(a, "is_online", 0), "start_time", start, "end_time", end, "latest_time", latest,
                "status", now < start ? 0 : now <= end ? 1 : 2, "is_joined", joined ? 1 : 0,
                "contents_count", contents.size(), "user_contents_count", userContents,
                "location", Json.obj("province", Json.str(a, "province"), "city", Json.str(a, "city"),
                        "district", Json.str(a, "district"), "address", Json.str(a, "address"),
                        "address_detail", Json.str(a, "address_detail")),
                "share", share(Json.str(a, "title"), Json.str(a, "content"), req.url("web/circle/activities/" + id),
                        LibrayRoutes.abs(req, Json.str(a, "cover"))));
        JsonObject goods = req.store().find("store_goods", "goods_id", Json.str(a, "goods_id"));
        if (goods != null) {
            o.add("goods_id", goods.get("goods_id"));
            o.addProperty("goods_name", Json.str(goods, "goods_name"));
            o.addProperty("goods_thumb", goodsThumb(req, goods));
            o.addProperty("goods_shop_url", req.url("web/circle/goods/" + Json.str(goods, "goods_id")));
            o.addProperty("price", Double.parseDouble(Json.str(goods, "shop_price").isEmpty() ? "0" : Json.str(goods, "shop_price")));
        }
        return o;
    }

    /** A check-in in the shape of ClickInBean: its activity as the topic, its author and the author's (first) baby. */
    static JsonObject clickInBean(Req req, JsonObject c) {
        JsonObject u = req.store().find("users", "user_id", Json.str(c, "user_id"));
        JsonObject o = Json.obj("user", Json.obj("user_id", Json.str(c, "user_id"), "user_name", Json.str(u, "user_name"),
                        "avatar", LibrayRoutes.abs(req, Json.str(u, "avatar")), "is_promoter", Json.str(u, "is_promoter")),
                "summary", Json.str(c, "content"), "content", Json.str(c, "content"),
                "content_type", Json.integer(c, "content_type", 1), "create_at_format", minute(time(c, "time", "days_ago")),
                "like_count", Json.str(c, "like_count").isEmpty() ? "0" : Json.str(c, "like_count"),
                "comments_count", Json.str(c, "comments_count").isEmpty() ? "0" : Json.str(c, "comments_count"),
                "like_status", 0);
        JsonArray images = new JsonArray();
        if (c.has("images") && c.get("images").isJsonArray()) {
            for (JsonElement img : c.getAsJsonArray("images")) {
                String url = LibrayRoutes.abs(req, img.getAsString());
                images.add(Json.obj("url", url, "thumb_url", url));
            }
        }
        o.add("images", images);
        JsonObject activity = req.store().find("club_activities", "activity_id", Json.str(c, "activity_id"));
        if (activity != null) {
            // a check-in belongs to its activity, shown as the "#topic#" before the text
            o.add("topic", Json.obj("topic_id", Json.str(activity, "activity_id"), "content", Json.str(activity, "title")));
        }
        for (JsonObject b : req.store().findAll("babies", "user_id", Json.str(c, "user_id"))) {
            o.add("baby", Json.obj("sex", Json.str(b, "sex"), "age_desc", ageDesc(Json.str(b, "birthday"))));
            break;
        }
        if (!o.has("baby")) {
            // the list reads the baby of every check-in; an author without one has an empty baby
            o.add("baby", Json.obj("sex", "", "age_desc", ""));
        }
        return o;
    }

    static JsonObject signUpUser(Req req, JsonObject s) {
        JsonObject u = req.store().find("users", "user_id", Json.str(s, "user_id"));
        String babyAge = "";
        for (JsonObject b : req.store().findAll("babies", "user_id", Json.str(s, "user_id"))) {
            babyAge = ageDesc(Json.str(b, "birthday"));
            break;
        }
        int contents = 0;
        for (JsonObject c : req.store().findAll("activity_contents", "activity_id", Json.str(s, "activity_id"))) {
            if (Json.matches(c, "user_id", Json.str(s, "user_id"))) {
                contents++;
            }
        }
        return Json.obj("user_id", s.get("user_id"), "user_name", Json.str(u, "user_name"),
                "avatar", LibrayRoutes.abs(req, Json.str(u, "avatar")), "baby_age_desc", babyAge,
                "apply_desc", minute(time(s, "time", "days_ago")) + " 报名",
                "content_desc", "打卡" + contents + "次");
    }

    /** The records whose day lies within the start_date / end_date query (yyyy-MM-dd, inclusive), newest first. */
    static List<JsonObject> inDates(Req req, List<JsonObject> rows) {
        LocalDate from = parseDay(req.query("start_date"));
        LocalDate to = parseDay(req.query("end_date"));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : rows) {
            LocalDate d = Instant.ofEpochSecond(time(row, "time", "days_ago")).atZone(StoreSideData.ZONE).toLocalDate();
            if ((from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to))) {
                out.add(row);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject row) -> time(row, "time", "days_ago")).reversed());
        return out;
    }

    /** StatisticsResponse: users / contents, each today and total. */
    static JsonObject statistics(List<JsonObject> users, List<JsonObject> contents) {
        return Json.obj("users", counts(users), "contents", counts(contents));
    }

    static JsonObject counts(List<JsonObject> rows) {
        LocalDate today = StoreSideData.today();
        int n = 0;
        for (JsonObject row : rows) {
            if (Instant.ofEpochSecond(time(row, "time", "days_ago")).atZone(StoreSideData.ZONE).toLocalDate().equals(today)) {
                n++;
            }
        }
        return Json.obj("today", n, "total", rows.size());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /**
     * A time in Unix seconds: the field itself, else now plus the days of daysField ("days_ago"
     * counts back, "*_in_days" forward); 0 without either.
     */
    static long time(JsonObject o, String field, String daysField) {
        String v = Json.str(o, field);
        if (!v.isEmpty()) {
            return (long) Double.parseDouble(v);
        }
        String d = Json.str(o, daysField);
        if (d.isEmpty()) {
            return 0;
        }
        double days = Double.parseDouble(d);
        return StoreSideData.nowSeconds() + (long) ((daysField.equals("days_ago") ? -days : days) * 86400);
    }

    static LocalDate parseDay(String s) {
        return s == null || s.isEmpty() ? null : LocalDate.parse(s, DAY);
    }

    /** A date the app only shows (the club's created_at): in China time, as the backend writes its texts. */
    static String day(long seconds) {
        return DAY.format(Instant.ofEpochSecond(seconds).atZone(StoreSideData.CHINA));
    }

    /** A time as the app shows times it picks and reads (TimeUtil.getGMT8TimeFormat): in GMT+8. */
    static String minute(long seconds) {
        return MINUTE.format(Instant.ofEpochSecond(seconds).atZone(StoreSideData.CHINA));
    }

    /** "3岁2个月" from a yyyy-MM-dd birthday ("" without one). */
    static String ageDesc(String birthday) {
        if (birthday.isEmpty()) {
            return "";
        }
        java.time.Period p = java.time.Period.between(LocalDate.parse(birthday, DAY), StoreSideData.today());
        return p.getYears() + "岁" + (p.getMonths() > 0 ? p.getMonths() + "个月" : "");
    }

    static JsonObject share(String title, String content, String url, String image) {
        return Json.obj("title", title, "content", content, "url", url, "image", image);
    }
}
