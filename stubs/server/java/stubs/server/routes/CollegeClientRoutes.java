package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;

/**
 * The parent / client side of CollegeApiService (module "college", /college/v1/), registered from
 * CollegeRoutes.register: the parent's course home (trial and official courses, themes, weeks and
 * days), the daily check-in calendar, games and picture books, the class tab, the reading report,
 * the shared courses, the college orders (list, detail, pay, close, shipments), the consultant's and
 * the headmaster's homes (courses, statistics, students, classes, posters) and the commission with
 * its withdrawal. The pages the answers link to (course purchase and introduction) are served at
 * "/web/college/{kind}/{id}".
 * <p>
 * Records (seed.json, keys "rfc_*"; times relative to the server start, so the calendar always
 * has a "today"):
 * <ul>
 * <li>rfc_courses: one course periodical (periodical_id, course_id, course_name, course_type 1
 * official / 2 trial, course_category 1 official / 2 trial, age_group, periodical, prices, the
 * shelf window on_shelf_days_ago .. off_shelf_in_days, commission per role ...).</li>
 * <li>rfc_themes (periodical_id, sort) and rfc_weeks (theme_id, sort) with their "days": the
 * course hours. Hour ids are week_id * 10 + day (day 1..5 of the week).</li>
 * <li>rfc_enrolments: a baby in a periodical (class_id, start_days_ago = the date of day 1,
 * consultant_id, paid 1 once paid). The parent's current baby is the baby with is_selected 1.</li>
 * <li>rfc_learn_records (baby_id, days_ago or date, learn_progress 0..100, learn_seconds) and
 * rfc_cards (baby_id, days_ago or date): what a baby learned and its check-ins.</li>
 * <li>rfc_classes, rfc_families (other families of the classes and of the consultant: user and
 * baby), rfc_cases, rfc_games, rfc_books, rfc_orders (with goods, address and child shipments),
 * rfc_commissions, rfc_withdraws, rfc_accounts and the settings object rfc_settings.</li>
 * </ul>
 * The study screens' own endpoints (course/attend/feedback ...) belong to the study area; a
 * progress they store in rfc_learn_records shows here.
 */
public final class CollegeClientRoutes {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** Seconds a new order may stay unpaid. */
    static final long PAY_WINDOW_SECONDS = 30 * 60;
    /** Course days per week; the rest of the week has no course. */
    static final int DAYS_PER_WEEK = 5;

    private CollegeClientRoutes() {
    }

    static void register(Router r) {
        String C = Modules.COLLEGE;
        // course home
        r.get(C + "course/user/courses", CollegeClientRoutes::userCourses);
        r.get(C + "courses/user/themes", CollegeClientRoutes::officialCourse);
        r.get(C + "theme/week/course", CollegeClientRoutes::monthDetail);
        r.get(C + "day/course/progress", req -> dayDetail(req, hourOf(req, req.queryInt("hour_id", 0)), currentBabyRequired(req)));
        r.get(C + "course/learn/progress", CollegeClientRoutes::learnProgress);
        r.get(C + "course/courses", req -> v3Detail(req, requireEnrolment(req), parseDay(req.query("day"))));
        r.get(C + "course/courses/filter", CollegeClientRoutes::monthCourse);
        r.post(C + "course/time", CollegeClientRoutes::submitStudyTime);
        // check-in
        r.get(C + "course/card/lists", req -> cardList(req, currentBabyRequired(req), req.query("year"), req.query("month")));
        r.post(C + "course/add/card", CollegeClientRoutes::addCard);
        // themes and weeks
        r.get(C + "course/topics", CollegeClientRoutes::topics);
        r.get(C + "theme/detail", CollegeClientRoutes::themeDetail);
        r.get(C + "week/course/arrangement", CollegeClientRoutes::weekDetail);
        // games and picture books
        r.get(C + "course/games", req -> resources(req, "rfc_games"));
        r.get(C + "course/paint/books", req -> resources(req, "rfc_books"));
        // class
        r.get(C + "course/classinfo", CollegeClientRoutes::classInfo);
        r.get(C + "course/class/{class_id}", CollegeClientRoutes::classContact);
        // reading report, shared courses
        r.get(C + "course/paternity/info", CollegeClientRoutes::paternityInfo);
        r.get(C + "course/obtain", CollegeClientRoutes::shareCourses);
        // orders
        r.get(C + "orders", CollegeClientRoutes::orders);
        r.get(C + "orders/{order_id}", req -> orderAnswer(req, ownOrder(req)));
        r.put(C + "orders/{order_id}/status/closed", CollegeClientRoutes::closeOrder);
        r.get(C + "orders/{order_id}/wxpay/app", req -> payInfo(req, "wechat"));
        r.get(C + "orders/{order_id}/alipay/app", req -> payInfo(req, "alipay"));
        r.get(C + "orders/{order_id}/children", CollegeClientRoutes::orderChildren);
        // consultant and headmaster
        r.get(C + "courses", CollegeClientRoutes::promoterCourses);
        r.get(C + "courses/{periodical_id}/normal/detail", req -> courseDetail(req, 1));
        r.get(C + "courses/{periodical_id}/trial/detail", req -> courseDetail(req, 2));
        r.get(C + "statistics/profile", CollegeClientRoutes::statisticsProfile);
        r.get(C + "statistics/courses", CollegeClientRoutes::statisticsCourses);
        r.get(C + "students", CollegeClientRoutes::students);
        r.get(C + "class", CollegeClientRoutes::headmasterClasses);
        r.get(C + "class/{class_id}", CollegeClientRoutes::headmasterClass);
        r.get(C + "student/{baby_id}", CollegeClientRoutes::studentCard);
        r.get(C + "headmaster/course/users", CollegeClientRoutes::recruitUsers);
        r.get(C + "courses/{periodical_id}/posters", CollegeClientRoutes::posters);
        r.get(C + "courses/periodical/{periodical_id}/qrcode/consultant", req -> {
            req.userId();
            JsonObject course = courseRequired(req, req.paramInt("periodical_id"));
            return Json.obj("wechat_qr_code", LibrayRoutes.abs(req, Json.str(course, "consultant_qrcode")));
        });
        r.post(C + "course/image/upload", req -> {
            req.userId();
            Req.Part p = req.filePart();
            if (p == null) {
                throw ApiError.validation("No file");
            }
            return Json.obj("url", AccountRoutes.keepUpload(req, p));
        });
        // commission and withdrawal
        r.get(C + "commission/profile", req -> commissionProfile(req, req.userId(), req.queryInt("role", 3)));
        r.get(C + "commission/rules", req -> {
            req.userId();
            return Json.obj("content", req.url("web/college/rules/" + req.queryInt("role", 3)));
        });
        r.get(C + "commission", CollegeClientRoutes::commissionList);
        r.get(C + "commission/withdraw", CollegeClientRoutes::withdrawList);
        r.post(C + "commission/withdraw", CollegeClientRoutes::withdraw);
        r.get(C + "commission/account", req -> {
            JsonObject a = req.store().find("rfc_accounts", "user_id", req.userId());
            if (a == null) {
                throw ApiError.notFound("No withdrawal account");
            }
            return accountAnswer(req, a);
        });
        r.post(C + "commission/account", req -> saveAccount(req, true));
        r.put(C + "commission/account", req -> saveAccount(req, false));
        // the pages the answers link to
        r.get("/web/college/{kind}/{id}", CollegeClientRoutes::webPage);
    }

    // ---- common helpers -----------------------------------------------------------------------

    static LocalDate today() {
        return LocalDate.now();
    }

    /** The date of a record: its "date" (yyyy-MM-dd) when set, else today minus "days_ago". */
    static LocalDate dateOf(JsonObject rec) {
        String d = Json.str(rec, "date");
        if (!d.isEmpty()) {
            return LocalDate.parse(d, DAY);
        }
        return today().minusDays(Json.integer(rec, "days_ago", 0));
    }

    static LocalDate parseDay(String s) {
        try {
            return LocalDate.parse(s, DAY);
        } catch (RuntimeException e) {
            throw ApiError.validation("Bad date " + s);
        }
    }

    /** Unix seconds of a moment given as seconds before now ("*_seconds_ago") or days ago ("*_days_ago"). */
    static long timeOf(JsonObject rec, String prefix) {
        long now = System.currentTimeMillis() / 1000;
        String s = Json.str(rec, prefix + "_seconds_ago");
        if (!s.isEmpty()) {
            return now - Long.parseLong(s);
        }
        String d = Json.str(rec, prefix + "_days_ago");
        if (!d.isEmpty()) {
            return now - Long.parseLong(d) * 86400L;
        }
        String t = Json.str(rec, prefix + "_time");
        return t.isEmpty() ? 0 : Long.parseLong(t);
    }

    /** A time the app shows as it is (delivery, order, renewal, commission and withdrawal times): in China time. */
    static String dateTime(long seconds) {
        return java.time.Instant.ofEpochSecond(seconds).atZone(StoreSideData.CHINA)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static double num(JsonObject o, String field) {
        return LibrayRoutes.num(o, field);
    }

    static int percent(int part, int whole) {
        return whole <= 0 ? 0 : Math.round(part * 100f / whole);
    }

    /** "2岁3个月" from a yyyy-MM-dd birthday. */
    static String age(String birthday) {
        try {
            Period p = Period.between(LocalDate.parse(birthday, DAY), today());
            return p.getYears() + "岁" + p.getMonths() + "个月";
        } catch (RuntimeException e) {
            return "";
        }
    }

    static String settings(Req req, String field) {
        return Json.str(req.store().object("rfc_settings"), field);
    }

    /** A copy of a seed array with every picture / page / media path made absolute. */
    static JsonArray absArray(Req req, JsonElement e) {
        JsonArray a = e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray().deepCopy();
        absolutize(req, a);
        return a;
    }

    static void absolutize(Req req, JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isPath(a.get(i))) {
                    a.set(i, Json.of(LibrayRoutes.abs(req, a.get(i).getAsString())));
                } else {
                    absolutize(req, a.get(i));
                }
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<String>(o.keySet())) {
                if (isPath(o.get(k))) {
                    o.addProperty(k, LibrayRoutes.abs(req, o.get(k).getAsString()));
                } else {
                    absolutize(req, o.get(k));
                }
            }
        }
    }

    static boolean isPath(JsonElement x) {
        if (!x.isJsonPrimitive() || !x.getAsJsonPrimitive().isString()) {
            return false;
        }
        String v = x.getAsString();
        return v.startsWith("img/") || v.startsWith("web/") || v.startsWith("media/");
    }

    // ---- babies, courses and the course calendar ----------------------------------------------

    /** The current baby of the request's user (is_selected 1, else the first), or null. */
    static JsonObject currentBaby(Req req) {
        List<JsonObject> babies = req.store().findAll("babies", "user_id", req.userId());
        for (JsonObject b : babies) {
            if (Json.integer(b, "is_selected", 0) == 1) {
                return b;
            }
        }
        return babies.isEmpty() ? null : babies.get(0);
    }

    static JsonObject currentBabyRequired(Req req) {
        JsonObject b = currentBaby(req);
        if (b == null) {
            throw ApiError.notFound("No baby");
        }
        return b;
    }

    static JsonObject course(Req req, Object periodicalId) {
        return req.store().find("rfc_courses", "periodical_id", periodicalId);
    }

    static JsonObject courseRequired(Req req, int periodicalId) {
        JsonObject c = course(req, periodicalId);
        if (c == null) {
            throw ApiError.notFound("No course " + periodicalId);
        }
        return c;
    }

    static boolean isOfficial(JsonObject course) {
        return Json.integer(course, "course_type", 1) == 1;
    }

    /** The baby's enrolment in an official (true) or trial (false) course, or null. */
    static JsonObject enrolment(Req req, Object babyId, boolean official) {
        for (JsonObject e : req.store().findAll("rfc_enrolments", "baby_id", babyId)) {
            JsonObject c = course(req, Json.str(e, "periodical_id"));
            if (c != null && isOfficial(c) == official) {
                return e;
            }
        }
        return null;
    }

    /** The current baby's official enrolment; 404 when it has none. */
    static JsonObject requireEnrolment(Req req) {
        JsonObject e = enrolment(req, Json.str(currentBabyRequired(req), "baby_id"), true);
        if (e == null) {
            throw ApiError.notFound("No official course");
        }
        return e;
    }

    static LocalDate startOf(JsonObject enrolment) {
        return today().minusDays(Json.integer(enrolment, "start_days_ago", 0));
    }

    /** One course hour: a day of a week of a theme of a periodical. */
    static class Hour {
        int hourId;
        int day;
        /** Index of the week in the whole periodical (0 = the first week). */
        int weekIndex;
        JsonObject theme;
        JsonObject week;
        JsonObject rec;

        LocalDate date(JsonObject enrolment) {
            return startOf(enrolment).plusDays(weekIndex * 7L + day - 1);
        }
    }

    static List<JsonObject> sorted(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparingInt(o -> Json.integer(o, field, 0)));
        return rows;
    }

    static List<JsonObject> themes(Req req, Object periodicalId) {
        return sorted(req.store().findAll("rfc_themes", "periodical_id", periodicalId), "sort");
    }

    static List<JsonObject> weeks(Req req, Object themeId) {
        return sorted(req.store().findAll("rfc_weeks", "theme_id", themeId), "sort");
    }

    /** Every hour of a periodical in course order. */
    static List<Hour> hours(Req req, Object periodicalId) {
        List<Hour> out = new ArrayList<Hour>();
        int weekIndex = 0;
        for (JsonObject theme : themes(req, periodicalId)) {
            for (JsonObject week : weeks(req, Json.str(theme, "theme_id"))) {
                JsonArray days = week.getAsJsonArray("days");
                for (int i = 0; days != null && i < days.size(); i++) {
                    Hour h = new Hour();
                    h.day = i + 1;
                    h.weekIndex = weekIndex;
                    h.theme = theme;
                    h.week = week;
                    h.rec = days.get(i).getAsJsonObject();
                    h.hourId = Json.integer(week, "week_id", 0) * 10 + h.day;
                    out.add(h);
                }
                weekIndex++;
            }
        }
        return out;
    }

    static Hour hourOf(Req req, int hourId) {
        for (JsonObject week : req.store().all("rfc_weeks")) {
            int weekId = Json.integer(week, "week_id", 0);
            if (weekId == hourId / 10) {
                JsonObject theme = req.store().find("rfc_themes", "theme_id", Json.str(week, "theme_id"));
                if (theme != null) {
                    for (Hour h : hours(req, Json.str(theme, "periodical_id"))) {
                        if (h.hourId == hourId) {
                            return h;
                        }
                    }
                }
            }
        }
        throw ApiError.notFound("No course hour " + hourId);
    }

    static Hour hourOn(List<Hour> hours, JsonObject enrolment, LocalDate date) {
        for (Hour h : hours) {
            if (h.date(enrolment).equals(date)) {
                return h;
            }
        }
        return null;
    }

    /** The baby's learn record of a date, or null. */
    static JsonObject learnRecord(Req req, Object babyId, LocalDate date) {
        for (JsonObject l : req.store().findAll("rfc_learn_records", "baby_id", babyId)) {
            if (dateOf(l).equals(date)) {
                return l;
            }
        }
        return null;
    }

    static int progress(Req req, Object babyId, LocalDate date) {
        JsonObject l = learnRecord(req, babyId, date);
        return l == null ? 0 : Json.integer(l, "learn_progress", 0);
    }

    static boolean learned(Req req, Object babyId, LocalDate date) {
        return progress(req, babyId, date) > 0;
    }

    static boolean carded(Req req, Object babyId, LocalDate date) {
        for (JsonObject c : req.store().findAll("rfc_cards", "baby_id", babyId)) {
            if (dateOf(c).equals(date)) {
                return true;
            }
        }
        return false;
    }

    static int cardCount(Req req, Object babyId) {
        return req.store().findAll("rfc_cards", "baby_id", babyId).size();
    }

    static String learnTime(Req req, Object babyId, LocalDate date) {
        JsonObject l = learnRecord(req, babyId, date);
        int seconds = l == null ? 0 : Json.integer(l, "learn_seconds", 0);
        return (seconds + 59) / 60 + "分钟";
    }

    static JsonObject pageOf(Req req, List<? extends JsonElement> rows) {
        return Json.page(rows, req.queryInt("page", 1), req.queryInt("per_page", 10));
    }

    // ---- course home ----------------------------------------------------------------------------

    /** GET course/user/courses: the trial home of the current baby and every course on the shelf. */
    static Object userCourses(Req req) {
        JsonObject baby = currentBabyRequired(req);
        JsonArray courses = new JsonArray();
        for (JsonObject c : sorted(req.store().all("rfc_courses"), "sort")) {
            int pid = Json.integer(c, "periodical_id", 0);
            int buyStatus;
            if (bought(req, req.userId(), pid) || enrolledAnyBaby(req, pid)) {
                buyStatus = 2;
            } else {
                buyStatus = onShelf(c) ? 1 : 0;
            }
            courses.add(Json.obj("id", pid, "course_cover", LibrayRoutes.abs(req, Json.str(c, "course_image")),
                    "course_title", Json.str(c, "course_name"), "start_time_info", startInfo(c),
                    "valid_time", Json.str(c, "valid_time"), "buy_status", buyStatus,
                    "order_buy_url", req.url("web/college/buy/" + pid), "is_official", isOfficial(c) ? 1 : 0));
        }
        return Json.obj("introduce_video_url", LibrayRoutes.abs(req, settings(req, "introduce_video_url")),
                "user_info", Json.obj("name", Json.str(baby, "name"), "age", age(Json.str(baby, "birthday")),
                        "avatar", Json.str(baby, "avatar")),
                "cases", absArray(req, req.store().table("rfc_cases")),
                "courses", courses);
    }

    static boolean enrolledAnyBaby(Req req, int periodicalId) {
        for (JsonObject b : req.store().findAll("babies", "user_id", req.userId())) {
            for (JsonObject e : req.store().findAll("rfc_enrolments", "baby_id", Json.str(b, "baby_id"))) {
                if (Json.integer(e, "periodical_id", 0) == periodicalId) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean onShelf(JsonObject course) {
        return Json.integer(course, "on_shelf_days_ago", 0) >= 0 && Json.integer(course, "off_shelf_in_days", 0) > 0;
    }

    /** 0 not on the shelf yet, 1 recruiting, 2 off the shelf. */
    static int shelfStatus(JsonObject course) {
        if (Json.integer(course, "on_shelf_days_ago", 0) < 0) {
            return 0;
        }
        return Json.integer(course, "off_shelf_in_days", 0) > 0 ? 1 : 2;
    }

    static String startInfo(JsonObject course) {
        LocalDate on = today().minusDays(Json.integer(course, "on_shelf_days_ago", 0));
        return on.format(DAY) + "开课";
    }

    /** GET courses/user/themes: the current baby's official course, theme by theme. */
    static Object officialCourse(Req req) {
        JsonObject baby = currentBabyRequired(req);
        Object babyId = Json.str(baby, "baby_id");
        JsonObject enrol = enrolment(req, babyId, true);
        if (enrol == null) {
            throw ApiError.notFound("No official course");
        }
        JsonObject course = course(req, Json.str(enrol, "periodical_id"));
        List<Hour> hours = hours(req, Json.str(enrol, "periodical_id"));
        LocalDate today = today();
        // the current theme: the one holding today, else the last one already started
        String currentTheme = "";
        for (Hour h : hours) {
            if (!h.date(enrol).isAfter(today)) {
                currentTheme = Json.str(h.theme, "theme_id");
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject t : themes(req, Json.str(enrol, "periodical_id"))) {
            String id = Json.str(t, "theme_id");
            int total = 0;
            int learnt = 0;
            for (Hour h : hours) {
                if (Json.str(h.theme, "theme_id").equals(id)) {
                    total++;
                    if (learned(req, babyId, h.date(enrol))) {
                        learnt++;
                    }
                }
            }
            items.add(Json.obj("id", id, "is_current", id.equals(currentTheme) ? 1 : 0,
                    "theme_sn", Json.str(t, "theme_sn"), "theme_title", Json.str(t, "theme_title"),
                    "theme_cover", LibrayRoutes.abs(req, Json.str(t, "theme_cover")),
                    "course_number", total, "learn_number", learnt));
        }
        JsonObject cls = req.store().find("rfc_classes", "class_id", Json.str(enrol, "class_id"));
        int pid = Json.integer(enrol, "periodical_id", 0);
        return Json.obj("course_status", Json.integer(enrol, "paid", 0) == 1 ? 0 : 1,
                "buy_url", req.url("web/college/buy/" + pid),
                "course_tips", Json.str(course, "course_tips"),
                "class_info", Json.obj("class_name", cls == null ? Json.str(course, "course_name") : Json.str(cls, "class_name"),
                        "course_intro_url", req.url("web/college/intro/" + pid)),
                "record_status", carded(req, babyId, today) ? 1 : 0,
                "bottom_banner", LibrayRoutes.abs(req, Json.str(course, "bottom_banner")),
                "items", items);
    }

    /** GET theme/week/course?theme_id: the weeks of a theme with their days, and the default day. */
    static Object monthDetail(Req req) {
        JsonObject baby = currentBabyRequired(req);
        Object babyId = Json.str(baby, "baby_id");
        String themeId = String.valueOf(req.queryInt("theme_id", 0));
        JsonObject theme = req.store().find("rfc_themes", "theme_id", themeId);
        if (theme == null) {
            throw ApiError.notFound("No theme " + themeId);
        }
        JsonObject enrol = enrolment(req, babyId, true);
        if (enrol == null) {
            throw ApiError.notFound("No official course");
        }
        List<Hour> hours = new ArrayList<Hour>();
        for (Hour h : hours(req, Json.str(theme, "periodical_id"))) {
            if (Json.str(h.theme, "theme_id").equals(themeId)) {
                hours.add(h);
            }
        }
        if (hours.isEmpty()) {
            throw ApiError.notFound("Theme " + themeId + " has no course");
        }
        Hour def = hourOn(hours, enrol, today());
        boolean isToday = def != null;
        if (def == null) {
            def = hours.get(0);
        }
        JsonArray weekList = new JsonArray();
        int currentWeek = 0;
        List<JsonObject> weeks = weeks(req, themeId);
        for (int w = 0; w < weeks.size(); w++) {
            JsonObject week = weeks.get(w);
            JsonArray dayList = new JsonArray();
            for (Hour h : hours) {
                if (h.week == week) {
                    dayList.add(Json.obj("hour_id", h.hourId, "day", h.day,
                            "learn_progress", progress(req, babyId, h.date(enrol))));
                }
            }
            if (def.week == week) {
                currentWeek = w;
            }
            weekList.add(Json.obj("week_id", Json.integer(week, "week_id", 0), "week_sn", Json.str(week, "week_sn"),
                    "week_title", Json.str(week, "week_title"), "day_list", dayList));
        }
        return Json.obj("default_is_today", isToday ? 1 : 0, "current_week_index", currentWeek,
                "default_hour_id", def.hourId, "default_week_id", Json.integer(def.week, "week_id", 0),
                "default_day", dayDetail(req, def, baby), "week_list", weekList);
    }

    /** One hour for a baby (CollegeMonthDetailRes.DefaultDayBean). */
    static JsonObject dayDetail(Req req, Hour h, JsonObject baby) {
        Object babyId = Json.str(baby, "baby_id");
        JsonObject enrol = null;
        for (JsonObject e : req.store().findAll("rfc_enrolments", "baby_id", babyId)) {
            if (Json.str(e, "periodical_id").equals(Json.str(h.theme, "periodical_id"))) {
                enrol = e;
            }
        }
        if (enrol == null) {
            throw ApiError.notFound("The baby does not take this course");
        }
        LocalDate date = h.date(enrol);
        int progress = progress(req, babyId, date);
        return Json.obj("hour_id", h.hourId, "day", h.day, "title", Json.str(h.rec, "title"),
                "course_date", date.format(DAY), "tips", Json.str(h.rec, "tips"),
                "lock_status", date.isAfter(today()) ? 0 : 1,
                "learn_status", progress > 0 ? 1 : 0,
                "after_work", Json.str(h.rec, "after_work"),
                "learn_datas", Json.obj("learn_time", learnTime(req, babyId, date), "learn_progress", progress,
                        "is_record", carded(req, babyId, date) ? 1 : 0),
                "prepare_tools", absArray(req, h.rec.get("prepare_tools")));
    }

    /** A date of the official course for the current baby (CourseV3Detail); lock_status 2 = no course. */
    static JsonObject v3Detail(Req req, JsonObject enrol, LocalDate date) {
        Object babyId = Json.str(enrol, "baby_id");
        int pid = Json.integer(enrol, "periodical_id", 0);
        Hour h = hourOn(hours(req, pid), enrol, date);
        JsonObject o = Json.obj("course_date", date.format(DAY), "day", date.getDayOfMonth(),
                "buy_url", req.url("web/college/buy/" + pid), "start_time", startOf(enrol).format(DAY));
        if (h == null) {
            o.addProperty("lock_status", 2);
            o.addProperty("learn_status", 2);
            o.addProperty("title", "");
            o.addProperty("intro", "");
            o.add("learn_datas", Json.obj("paternity_game", "0", "time", "", "after_work", "", "record_status", 0));
            return o;
        }
        int progress = progress(req, babyId, date);
        int learnStatus = date.isAfter(today()) ? 2 : progress > 0 ? 1 : 0;
        o.addProperty("title", Json.str(h.rec, "title"));
        o.addProperty("intro", Json.str(h.rec, "tips"));
        o.addProperty("lock_status", Json.integer(enrol, "paid", 0) == 1 ? 1 : 0);
        o.addProperty("learn_status", learnStatus);
        o.addProperty("course_logo", LibrayRoutes.abs(req, Json.str(h.theme, "theme_cover")));
        o.addProperty("after_work", Json.str(h.rec, "after_work"));
        o.add("prepare_tools", absArray(req, h.rec.get("prepare_tools")));
        o.add("learn_datas", Json.obj("paternity_game", String.valueOf(progress), "time", learnTime(req, babyId, date),
                "after_work", Json.str(h.rec, "after_work"), "record_status", carded(req, babyId, date) ? 1 : 0));
        return o;
    }

    /** GET course/learn/progress (the older official home): today's course and this month's days. */
    static Object learnProgress(Req req) {
        JsonObject baby = currentBabyRequired(req);
        JsonObject enrol = requireEnrolment(req);
        JsonObject course = course(req, Json.str(enrol, "periodical_id"));
        LocalDate today = today();
        Hour todayHour = hourOn(hours(req, Json.str(enrol, "periodical_id")), enrol, today);
        JsonArray courses = new JsonArray();
        LocalDate first = today.withDayOfMonth(1);
        for (int i = 0; i < 35; i++) {
            JsonObject d = v3Detail(req, enrol, first.plusDays(i));
            courses.add(Json.obj("course_logo", Json.str(d, "course_logo"), "start_time", Json.str(d, "start_time"),
                    "day", Json.integer(d, "day", 0), "lock_status", Json.integer(d, "lock_status", 0),
                    "learn_status", Json.integer(d, "learn_status", 0), "course_date", Json.str(d, "course_date"),
                    "progress", Json.str(d.getAsJsonObject("learn_datas"), "paternity_game"), "buy_url", Json.str(d, "buy_url")));
        }
        int pid = Json.integer(enrol, "periodical_id", 0);
        return Json.obj("user_info", Json.obj("avatar", Json.str(baby, "avatar"), "name", Json.str(baby, "name"),
                        "age", age(Json.str(baby, "birthday"))),
                "today_course", v3Detail(req, enrol, today),
                "date", today.getYear() + "年" + String.format("%02d", today.getMonthValue()) + "月",
                "course_status", Json.integer(enrol, "paid", 0) == 1 ? 0 : 1,
                "record_status", carded(req, Json.str(baby, "baby_id"), today) ? 1 : 0,
                "bottom_banner", LibrayRoutes.abs(req, Json.str(course, "bottom_banner")),
                "buy_url", req.url("web/college/buy/" + pid), "course_tips", Json.str(course, "course_tips"),
                "current_theme_name", todayHour == null ? "" : Json.str(todayHour.theme, "theme_title"),
                "courses", courses);
    }

    /** GET course/courses/filter?from&to: every date of the range (at most 62 days). */
    static Object monthCourse(Req req) {
        JsonObject enrol = requireEnrolment(req);
        LocalDate from = parseDay(req.query("from"));
        LocalDate to = parseDay(req.query("to"));
        if (to.isBefore(from) || from.plusDays(62).isBefore(to)) {
            throw ApiError.validation("Bad range");
        }
        JsonArray out = new JsonArray();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            out.add(v3Detail(req, enrol, d));
        }
        return out;
    }

    /** POST course/time (StudyTimeParam date, time in seconds): adds study time to the day's record. */
    static Object submitStudyTime(Req req) {
        JsonObject baby = currentBabyRequired(req);
        String date = req.str("date").isEmpty() ? today().format(DAY) : parseDay(req.str("date")).format(DAY);
        int seconds = req.integer("time", 0);
        if (seconds < 0) {
            throw ApiError.validation("Bad time");
        }
        JsonObject rec = learnRecord(req, Json.str(baby, "baby_id"), LocalDate.parse(date, DAY));
        if (rec == null) {
            rec = Json.obj("baby_id", Json.integer(baby, "baby_id", 0), "date", date, "learn_progress", 0, "learn_seconds", 0);
            req.store().insert("rfc_learn_records", null, rec);
        }
        rec.addProperty("learn_seconds", Json.integer(rec, "learn_seconds", 0) + seconds);
        return Json.obj();
    }

    // ---- check-in -------------------------------------------------------------------------------

    /** The check-in calendar of a baby for a month (the current month without year / month). */
    static Object cardList(Req req, JsonObject baby, String year, String month) {
        Object babyId = Json.str(baby, "baby_id");
        LocalDate today = today();
        YearMonth ym;
        try {
            ym = year == null || year.isEmpty() || month == null || month.isEmpty()
                    ? YearMonth.from(today) : YearMonth.of(Integer.parseInt(year), Integer.parseInt(month));
        } catch (RuntimeException e) {
            throw ApiError.validation("Bad month");
        }
        JsonObject enrol = enrolment(req, babyId, true);
        List<Hour> hours = enrol == null ? new ArrayList<Hour>() : hours(req, Json.str(enrol, "periodical_id"));
        JsonArray items = new JsonArray();
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            LocalDate date = ym.atDay(d);
            Hour h = enrol == null ? null : hourOn(hours, enrol, date);
            boolean learnt = learned(req, babyId, date);
            boolean card = carded(req, babyId, date);
            int cardStatus = card ? 1 : (h != null && date.isBefore(today) ? 2 : 0);
            JsonObject item = Json.obj("day", String.valueOf(d), "card_date", date.format(DAY),
                    "card_status", String.valueOf(cardStatus), "having_course", h == null ? "0" : "1",
                    "learn_status", h == null ? 2 : (learnt ? 1 : 0));
            if (h != null) {
                int books = Json.integer(h.rec, "books", 0);
                int songs = Json.integer(h.rec, "songs", 0);
                int dialogs = Json.integer(h.rec, "dialogs", 0);
                int games = Json.integer(h.rec, "games", 0);
                item.add("course_data", Json.obj("course_title", Json.str(h.rec, "title"),
                        "theme_name", Json.str(h.theme, "theme_title"), "day_title", Json.str(h.week, "week_sn") + " 第" + h.day + "天",
                        "is_clock", card ? "1" : "0", "learn_progress", String.valueOf(progress(req, babyId, date)),
                        "read_num", books, "audio_num", songs + dialogs, "video_num", games));
            }
            items.add(item);
        }
        int courseDays = 0;
        int learntDays = 0;
        for (Hour h : hours) {
            LocalDate d = h.date(enrol);
            if (!d.isAfter(today)) {
                courseDays++;
                if (learned(req, babyId, d)) {
                    learntDays++;
                }
            }
        }
        int cards = cardCount(req, babyId);
        JsonObject total = Json.obj("user_name", Json.str(baby, "name"), "days", String.valueOf(cards),
                "clock_rate", percent(cards, courseDays) + "%", "completed_rate", percent(learntDays, courseDays) + "%",
                "card_rate", percent(cards, courseDays) + "%", "year", ym.getYear(), "month", ym.getMonthValue(),
                "current_date", ym.atDay(1).format(DAY), "today_date", today.format(DAY));
        return Json.obj("items", items, "total", total);
    }

    /**
     * POST course/add/card: checks the current baby in for today. Refused (status 0 with the reason)
     * without a course today, before today's course is learned, or when already checked in.
     */
    static Object addCard(Req req) {
        JsonObject baby = currentBabyRequired(req);
        Object babyId = Json.str(baby, "baby_id");
        LocalDate today = today();
        JsonObject enrol = enrolment(req, babyId, true);
        if (enrol == null || hourOn(hours(req, Json.str(enrol, "periodical_id")), enrol, today) == null) {
            return Json.obj("status", 0, "message", "今天没有课程，无需打卡");
        }
        if (carded(req, babyId, today)) {
            return Json.obj("status", 0, "message", "今天已经打过卡了");
        }
        if (!learned(req, babyId, today)) {
            return Json.obj("status", 0, "message", "完成今天的课程后才能打卡");
        }
        req.store().insert("rfc_cards", null, Json.obj("baby_id", Json.integer(baby, "baby_id", 0), "date", today.format(DAY)));
        return Json.obj("status", 1, "message", "打卡成功");
    }

    // ---- themes and weeks -----------------------------------------------------------------------

    /** GET course/topics: the themes of the current baby's official course (else of the first official course). */
    static Object topics(Req req) {
        JsonObject baby = currentBabyRequired(req);
        Object babyId = Json.str(baby, "baby_id");
        JsonObject enrol = enrolment(req, babyId, true);
        JsonObject course = null;
        if (enrol != null) {
            course = course(req, Json.str(enrol, "periodical_id"));
        } else {
            for (JsonObject c : sorted(req.store().all("rfc_courses"), "sort")) {
                if (course == null && isOfficial(c)) {
                    course = c;
                }
            }
        }
        if (course == null) {
            throw ApiError.notFound("No official course");
        }
        int pid = Json.integer(course, "periodical_id", 0);
        boolean paid = enrol != null && Json.integer(enrol, "paid", 0) == 1;
        List<Hour> hours = hours(req, pid);
        JsonArray items = new JsonArray();
        List<JsonObject> themes = themes(req, pid);
        for (JsonObject t : themes) {
            String id = Json.str(t, "theme_id");
            int total = 0;
            int learnt = 0;
            for (Hour h : hours) {
                if (Json.str(h.theme, "theme_id").equals(id)) {
                    total++;
                    if (enrol != null && learned(req, babyId, h.date(enrol))) {
                        learnt++;
                    }
                }
            }
            items.add(Json.obj("id", id, "title", Json.str(t, "theme_title"), "course_number", String.valueOf(total),
                    "theme_cover", LibrayRoutes.abs(req, Json.str(t, "theme_cover")),
                    "learn_status", learnt == 0 ? 0 : learnt < total ? 1 : 2, "intro", Json.str(t, "intro"),
                    "buy_status", paid ? 1 : 0, "buy_url", req.url("web/college/buy/" + pid)));
        }
        JsonObject share = Json.obj("title", Json.str(course, "course_name"), "content", Json.str(course, "course_desc"),
                "image", LibrayRoutes.abs(req, Json.str(course, "course_image")), "url", req.url("web/college/intro/" + pid));
        JsonObject good = Json.obj("title", Json.str(course, "course_name"),
                "video_cover", LibrayRoutes.abs(req, Json.str(course, "video_cover")),
                "video_intro", Json.str(course, "course_desc"), "video_url", LibrayRoutes.abs(req, Json.str(course, "video_url")),
                "theme_num", String.valueOf(themes.size()), "good_name", Json.str(course, "course_name"), "share", share);
        return Json.obj("good", good, "items", items);
    }

    static Object themeDetail(Req req) {
        req.userId();
        JsonObject t = req.store().find("rfc_themes", "theme_id", req.queryInt("theme_id", 0));
        if (t == null) {
            throw ApiError.notFound("No theme");
        }
        return Json.obj("video_cover", LibrayRoutes.abs(req, Json.str(t, "video_cover")),
                "video_introduction_url", LibrayRoutes.abs(req, Json.str(t, "video_url")),
                "lesson_plan", Json.str(t, "lesson_plan"), "course_target", Json.str(t, "course_target"),
                "materials", Json.str(t, "materials"));
    }

    static Object weekDetail(Req req) {
        req.userId();
        JsonObject w = req.store().find("rfc_weeks", "week_id", req.queryInt("week_id", 0));
        if (w == null) {
            throw ApiError.notFound("No week");
        }
        return Json.obj("week_id", Json.integer(w, "week_id", 0), "course_object", Json.str(w, "course_object"),
                "course_arrangement", Json.str(w, "course_arrangement"), "course_materials", Json.str(w, "course_materials"));
    }

    // ---- games and picture books ----------------------------------------------------------------

    /**
     * GET course/games and course/paint/books: the groups (one a course week, with its games or
     * books) of the weeks the current baby's official course has opened, a page of them. Each
     * group also carries the cover and video of its first entry, which is what the older
     * CollegeBooksResponse (a flat list) reads from the same answer.
     */
    static Object resources(Req req, String table) {
        JsonObject baby = currentBabyRequired(req);
        JsonObject enrol = enrolment(req, Json.str(baby, "baby_id"), true);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if (enrol != null) {
            LocalDate today = today();
            List<Hour> hours = hours(req, Json.str(enrol, "periodical_id"));
            for (JsonObject g : sorted(req.store().all(table), "sort")) {
                boolean open = false;
                for (Hour h : hours) {
                    if (Json.str(h.week, "week_id").equals(Json.str(g, "week_id")) && !h.date(enrol).isAfter(today)) {
                        open = true;
                    }
                }
                if (open) {
                    JsonArray items = absArray(req, g.get("items"));
                    JsonObject first = items.size() > 0 ? items.get(0).getAsJsonObject() : new JsonObject();
                    rows.add(Json.obj("title", Json.str(g, "title"), "items", items,
                            "cover", Json.str(first, "cover"), "video_url", Json.str(first, "video_url")));
                }
            }
        }
        return pageOf(req, rows);
    }

    // ---- class ---------------------------------------------------------------------------------

    /** A member of a class: the parent user and the baby (seed users + babies, or rfc_families). */
    static class Member {
        String userId;
        String userName;
        String avatar;
        String wechat;
        String weNick;
        String babyId;
        String babyName;
        String babyAvatar;
        String birthday;
    }

    static Member member(Req req, String babyId) {
        Member m = new Member();
        JsonObject b = req.store().find("babies", "baby_id", babyId);
        JsonObject u = null;
        if (b != null) {
            u = req.store().find("users", "user_id", Json.str(b, "user_id"));
            m.babyName = Json.str(b, "name");
            m.babyAvatar = Json.str(b, "avatar");
            m.birthday = Json.str(b, "birthday");
        } else {
            JsonObject f = req.store().find("rfc_families", "baby_id", babyId);
            if (f == null) {
                return null;
            }
            u = f;
            m.babyName = Json.str(f, "baby_name");
            m.babyAvatar = LibrayRoutes.abs(req, Json.str(f, "baby_avatar"));
            m.birthday = Json.str(f, "baby_birthday");
        }
        m.babyId = babyId;
        m.userId = u == null ? "" : Json.str(u, "user_id");
        m.userName = u == null ? "" : Json.str(u, "user_name");
        m.avatar = u == null ? "" : LibrayRoutes.abs(req, Json.str(u, "avatar"));
        m.wechat = u == null ? "" : Json.str(u, "wechat");
        m.weNick = u == null ? "" : Json.str(u, "we_nick_name");
        return m;
    }

    /** GET course/classinfo: status 0 no official course, 1 bought but no class yet (assistant QR code), 2 the class. */
    static Object classInfo(Req req) {
        JsonObject baby = currentBabyRequired(req);
        JsonObject enrol = enrolment(req, Json.str(baby, "baby_id"), true);
        if (enrol == null) {
            return Json.obj("class_id", 0, "status", 0, "qrcode_url", "", "datas", new JsonArray());
        }
        String classId = Json.str(enrol, "class_id");
        if (classId.isEmpty() || req.store().find("rfc_classes", "class_id", classId) == null) {
            return Json.obj("class_id", 0, "status", 1, "qrcode_url", LibrayRoutes.abs(req, settings(req, "assistant_qrcode")),
                    "datas", new JsonArray());
        }
        LocalDate today = today();
        JsonArray datas = new JsonArray();
        for (JsonObject e : req.store().findAll("rfc_enrolments", "class_id", classId)) {
            Member m = member(req, Json.str(e, "baby_id"));
            if (m == null) {
                continue;
            }
            List<Hour> hours = hours(req, Json.str(e, "periodical_id"));
            int learnt = 0;
            for (Hour h : hours) {
                if (learned(req, m.babyId, h.date(e))) {
                    learnt++;
                }
            }
            int status = hourOn(hours, e, today) == null ? 2 : learned(req, m.babyId, today) ? 1 : 0;
            datas.add(Json.obj("name", m.userName, "status", status, "baby_name", m.babyName,
                    "avatar", m.babyAvatar.isEmpty() ? m.avatar : m.babyAvatar,
                    "card_day", String.valueOf(cardCount(req, m.babyId)),
                    "learned_course_count", learnt, "total_course_count", hours.size()));
        }
        return Json.obj("class_id", Json.integer(enrol, "class_id", 0), "status", 2, "qrcode_url", "", "datas", datas);
    }

    /** GET course/class/{class_id}: the class's headmaster, to contact. */
    static Object classContact(Req req) {
        req.userId();
        JsonObject cls = req.store().find("rfc_classes", "class_id", req.param("class_id"));
        if (cls == null) {
            throw ApiError.notFound("No class");
        }
        JsonObject u = req.store().find("users", "user_id", Json.str(cls, "headmaster_id"));
        if (u == null) {
            throw ApiError.notFound("No headmaster");
        }
        return Json.obj("avatar", LibrayRoutes.abs(req, Json.str(u, "avatar")), "name", Json.str(u, "user_name"),
                "personal_introduction", Json.str(u, "personal_introduction"), "wechat", Json.str(u, "wechat"),
                "wechat_qr_code", LibrayRoutes.abs(req, Json.str(u, "wechat_qr_code").isEmpty()
                        ? Json.str(cls, "headmaster_qrcode") : Json.str(u, "wechat_qr_code")));
    }

    // ---- reading report, shared courses -----------------------------------------------------------

    /** GET course/paternity/info: the current baby's reading report, summed over the learned days. */
    static Object paternityInfo(Req req) {
        JsonObject baby = currentBabyRequired(req);
        Object babyId = Json.str(baby, "baby_id");
        JsonObject enrol = enrolment(req, babyId, true);
        int days = 0;
        int seconds = 0;
        int allSeconds = 0;
        int books = 0;
        int songs = 0;
        int dialogs = 0;
        int games = 0;
        if (enrol != null) {
            int hourSeconds = Json.integer(course(req, Json.str(enrol, "periodical_id")), "hour_seconds", 900);
            for (Hour h : hours(req, Json.str(enrol, "periodical_id"))) {
                allSeconds += hourSeconds;
                LocalDate d = h.date(enrol);
                if (learned(req, babyId, d)) {
                    days++;
                    JsonObject l = learnRecord(req, babyId, d);
                    seconds += Json.integer(l, "learn_seconds", 0);
                    books += Json.integer(h.rec, "books", 0);
                    songs += Json.integer(h.rec, "songs", 0);
                    dialogs += Json.integer(h.rec, "dialogs", 0);
                    games += Json.integer(h.rec, "games", 0);
                }
            }
        }
        int minutes = (seconds + 59) / 60;
        JsonObject perKind = Json.obj("paint_book_num", String.valueOf(books), "dialog_num", String.valueOf(dialogs),
                "song_num", String.valueOf(songs));
        return Json.obj("total", Json.obj("day_learn", String.valueOf(days), "learned_course_time", String.valueOf(minutes),
                        "all_course_time", String.valueOf(allSeconds / 60),
                        "time_avg", String.valueOf(days == 0 ? 0 : minutes / days)),
                "video", Json.obj("paint_book_num", String.valueOf(books), "paternity_game_num", String.valueOf(games)),
                "audio", perKind, "read", perKind.deepCopy());
    }

    /** GET course/obtain?category: the courses the user has bought (category 0 = all), to share. */
    static Object shareCourses(Req req) {
        String userId = req.userId();
        int category = req.queryInt("category", 0);
        JsonArray out = new JsonArray();
        for (JsonObject c : sorted(req.store().all("rfc_courses"), "sort")) {
            int pid = Json.integer(c, "periodical_id", 0);
            if (!bought(req, userId, pid) && !enrolledAnyBaby(req, pid)) {
                continue;
            }
            if (category != 0 && Json.integer(c, "course_category", 0) != category) {
                continue;
            }
            int families = 0;
            for (JsonObject o : req.store().findAll("rfc_orders", "promoter_id", userId)) {
                if (Json.integer(o, "periodical_id", 0) == pid && paid(o)) {
                    families++;
                }
            }
            out.add(Json.obj("course_name", Json.str(c, "course_name"), "course_desc", Json.str(c, "course_desc"),
                    "course_image", LibrayRoutes.abs(req, Json.str(c, "course_image")),
                    "course_label", Json.str(c, "course_label"), "course_category", Json.integer(c, "course_category", 1),
                    "promoter_family_num", families,
                    "share", Json.obj("title", Json.str(c, "course_name"), "content", Json.str(c, "course_desc"),
                            "image", LibrayRoutes.abs(req, Json.str(c, "course_image")),
                            "url", req.url("web/college/buy/" + pid + "?promoter=" + userId))));
        }
        return out;
    }

    // ---- orders --------------------------------------------------------------------------------

    /** 1 unpaid, 2 paid, 5 closed; an unpaid order past its pay window is closed. */
    static int orderStatus(JsonObject o) {
        int s = Json.integer(o, "order_status", 1);
        if (s == 1 && leftTime(o) <= 0) {
            o.addProperty("order_status", 5);
            return 5;
        }
        return s;
    }

    static boolean paid(JsonObject o) {
        int s = orderStatus(o);
        return s != 1 && s != 5;
    }

    static long leftTime(JsonObject o) {
        long created = timeOf(o, "created");
        return Math.max(0, created + PAY_WINDOW_SECONDS - System.currentTimeMillis() / 1000);
    }

    static boolean bought(Req req, String userId, int periodicalId) {
        for (JsonObject o : req.store().findAll("rfc_orders", "user_id", userId)) {
            if (Json.integer(o, "periodical_id", 0) == periodicalId && paid(o)) {
                return true;
            }
        }
        return false;
    }

    /** The promoter roles of the order (2 consultant, 3 parent who shared, 4 headmaster) and the promoter's share. */
    static double commissionOf(Req req, JsonObject order, String userId, int role) {
        double sum = 0;
        for (JsonObject c : req.store().findAll("rfc_commissions", "order_id", Json.str(order, "order_id"))) {
            if (Json.matches(c, "user_id", userId) && Json.integer(c, "role", 0) == role) {
                sum += num(c, "money");
            }
        }
        return sum;
    }

    /** The order in the shape CollegeOrder reads; commission for the promoter asking (role 2..4). */
    static JsonObject orderAnswer(Req req, JsonObject o) {
        int status = orderStatus(o);
        JsonObject c = course(req, Json.str(o, "periodical_id"));
        JsonObject buyer = req.store().find("users", "user_id", Json.str(o, "user_id"));
        JsonObject family = buyer == null ? req.store().find("rfc_families", "user_id", Json.str(o, "user_id")) : null;
        JsonObject who = buyer != null ? buyer : family;
        JsonArray goods = absArray(req, o.get("goods"));
        int goodsCount = 0;
        double goodsAmount = 0;
        for (JsonElement g : goods) {
            JsonObject go = g.getAsJsonObject();
            goodsCount += Json.integer(go, "goods_number", 1);
            goodsAmount += num(go, "goods_price") * Json.integer(go, "goods_number", 1);
            go.addProperty("goods_price_formated", "¥" + Json.str(go, "goods_price"));
        }
        double courseAmount = num(c, "course_price");
        double shipping = num(o, "shipping_fee");
        double amount = courseAmount + goodsAmount + shipping;
        JsonArray themes = new JsonArray();
        for (JsonObject t : themes(req, Json.str(o, "periodical_id"))) {
            themes.add(Json.obj("theme_name", Json.str(t, "theme_title"), "theme_en_name", Json.str(t, "theme_en_name"),
                    "sn", Json.str(t, "theme_sn"), "age_group", Json.str(c, "age_group"), "theme_id", Json.integer(t, "theme_id", 0)));
        }
        JsonObject course = Json.obj("has_books", goods.size() > 0 ? 1 : 0,
                "course_image", LibrayRoutes.abs(req, Json.str(c, "course_image")),
                "course_id", Json.integer(c, "course_id", 0), "course_price", money(courseAmount),
                "periodical_id", Json.integer(c, "periodical_id", 0), "course_price_formated", "¥" + money(courseAmount),
                "course_category", Json.integer(c, "course_category", 1), "themes", themes,
                "course_name", Json.str(c, "course_name"));
        int role = req.queryInt("role", 1);
        double commission = role == 1 ? 0 : commissionOf(req, o, req.userId(), role);
        JsonObject answer = Json.obj("goods_order_id", Json.integer(o, "goods_order_id", 0),
                "avatar", who == null ? "" : LibrayRoutes.abs(req, Json.str(who, "avatar")),
                "commission", money(commission), "commission_formated", "¥" + money(commission),
                "course", course, "course_amount", money(courseAmount), "course_amount_formated", "¥" + money(courseAmount),
                "left_time", status == 1 ? leftTime(o) : 0, "created_at", timeOf(o, "created"),
                "goods", goods, "goods_amount", money(goodsAmount), "goods_amount_formated", "¥" + money(goodsAmount),
                "goods_counts", goodsCount, "mobile_phone", who == null ? "" : Json.str(who, "mobile_phone"),
                "shipping_fee", money(shipping), "shipping_fee_formated", "¥" + money(shipping),
                "money_paid", money(paid(o) ? amount : 0), "money_paid_formated", "¥" + money(paid(o) ? amount : 0),
                "order_amount", money(amount), "order_amount_formated", "¥" + money(amount),
                "order_from", Json.str(o, "order_from"), "order_id", Json.str(o, "order_id"),
                "order_sn", Json.str(o, "order_sn"), "order_status", status,
                "pay_method", Json.integer(o, "pay_method", 0), "pay_status", paid(o) ? 2 : 0,
                "pay_time", String.valueOf(paid(o) ? timeOf(o, "pay") : 0),
                "timestamp", System.currentTimeMillis() / 1000,
                "user_id", Json.integer(o, "user_id", 0), "user_name", who == null ? "" : Json.str(who, "user_name"),
                "address", o.has("address") ? o.get("address").deepCopy() : new JsonObject());
        JsonObject latest = latestShipped(o);
        if (latest != null) {
            JsonObject t = req.store().find("rfc_themes", "theme_id", Json.str(latest, "theme_id"));
            JsonArray cg = latest.getAsJsonArray("goods");
            answer.add("latest_shipping", Json.obj("shipping_status", Json.integer(latest, "shipping_status", 0),
                    "invoice_no", Json.str(latest, "invoice_no"), "theme_id", Json.str(latest, "theme_id"),
                    "theme_en_name", t == null ? "" : Json.str(t, "theme_en_name"),
                    "goods_name", cg == null || cg.size() == 0 ? "" : Json.str(cg.get(0).getAsJsonObject(), "goods_name"),
                    "child_order_id", Json.integer(latest, "child_order_id", 0), "shipping_name", Json.str(latest, "shipping_name"),
                    "theme_name", t == null ? "" : Json.str(t, "theme_title"), "sn", t == null ? "" : Json.str(t, "theme_sn"),
                    "age_group", Json.str(c, "age_group")));
        }
        return answer;
    }

    /** The child shipment shipped last (the highest shipping_status, then the latest), or null. */
    static JsonObject latestShipped(JsonObject o) {
        JsonObject best = null;
        JsonArray children = o.getAsJsonArray("children");
        for (int i = 0; children != null && i < children.size(); i++) {
            JsonObject ch = children.get(i).getAsJsonObject();
            if (Json.integer(ch, "shipping_status", 0) > 0) {
                best = ch;
            }
        }
        return best;
    }

    /** The order (path order_id) as its buyer or one of its promoters sees it; 404 for others. */
    static JsonObject ownOrder(Req req) {
        String userId = req.userId();
        JsonObject o = req.store().find("rfc_orders", "order_id", req.param("order_id"));
        if (o == null || !(Json.matches(o, "user_id", userId) || Json.matches(o, "promoter_id", userId)
                || Json.matches(o, "consultant_id", userId) || Json.matches(o, "headmaster_id", userId))) {
            throw ApiError.notFound("No order " + req.param("order_id"));
        }
        return o;
    }

    /**
     * GET orders?role&type&query: role 1 = the user's own orders; 2 consultant, 3 parent who shared,
     * 4 headmaster = the paid orders the user earned a commission on. type 0 all, 1 unpaid, 2 paid,
     * 3 closed. query matches the order sn, the buyer's name or the course name.
     */
    static Object orders(Req req) {
        String userId = req.userId();
        int role = req.queryInt("role", 1);
        int type = req.queryInt("type", 0);
        String q = req.query("query");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        List<JsonObject> all = req.store().all("rfc_orders");
        all.sort(Comparator.comparingLong((JsonObject o) -> timeOf(o, "created")).reversed());
        for (JsonObject o : all) {
            boolean mine;
            if (role == 1) {
                mine = Json.matches(o, "user_id", userId);
            } else {
                mine = paid(o) && commissionOf(req, o, userId, role) > 0;
            }
            if (!mine) {
                continue;
            }
            int s = orderStatus(o);
            if ((type == 1 && s != 1) || (type == 2 && (s == 1 || s == 5)) || (type == 3 && s != 5)) {
                continue;
            }
            JsonObject answer = orderAnswer(req, o);
            if (q != null && !q.isEmpty() && !Json.str(answer, "order_sn").contains(q)
                    && !Json.str(answer, "user_name").contains(q)
                    && !Json.str(answer.getAsJsonObject("course"), "course_name").contains(q)) {
                continue;
            }
            rows.add(answer);
        }
        JsonObject page = pageOf(req, rows);
        page.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return page;
    }

    /** PUT orders/{order_id}/status/closed: the buyer closes an unpaid order (400 OrderCannotClose otherwise). */
    static Object closeOrder(Req req) {
        JsonObject o = ownOrder(req);
        if (!Json.matches(o, "user_id", req.userId())) {
            throw ApiError.notFound("No order " + req.param("order_id"));
        }
        if (orderStatus(o) != 1) {
            throw ApiError.bad("OrderCannotClose", "只有待付款的订单可以关闭");
        }
        o.addProperty("order_status", 5);
        return Router.NO_CONTENT;
    }

    /**
     * GET orders/{order_id}/wxpay/app and alipay/app: the pay request of an unpaid order for the pay
     * SDK (WeChat: the JSON of a PayReq; Alipay: the signed order string). The payment itself
     * happens in the SDK; the order stays unpaid here.
     */
    static Object payInfo(Req req, String channel) {
        JsonObject o = ownOrder(req);
        if (orderStatus(o) != 1) {
            throw ApiError.bad("OrderNotPayable", "订单不是待付款状态");
        }
        String amount = Json.str(orderAnswer(req, o), "order_amount");
        long ts = System.currentTimeMillis() / 1000;
        String nonce = md5(Json.str(o, "order_sn") + ts).substring(0, 16);
        if ("wechat".equals(channel)) {
            // The prepayid is built here from the order sn and the current seconds. WeChat Pay
            // does not work this way: its prepay id comes from the unified order call to WeChat's
            // server.
            String prepay = "wx" + Json.str(o, "order_sn") + ts;
            JsonObject info = Json.obj("partnerid", settings(req, "wechat_partner_id"),
                    "prepayid", prepay, "noncestr", nonce, "timestamp", String.valueOf(ts), "package", "Sign=WXPay");
            // The sign is the MD5 of this object's JSON text, uppercased, with no merchant key.
            // WeChat Pay instead hashes the parameters as key=value pairs, sorted by name, joined
            // with "&" and followed by the merchant key. Its PayReq also carries an appid, which
            // this object has no field for.
            info.addProperty("sign", md5(info.toString()).toUpperCase());
            return Json.obj("pay_info", info.toString());
        }
        // Alipay's app pay order string puts out_trade_no and total_amount inside a biz_content
        // JSON parameter and sends a sign_type, a version and a date-time timestamp. It has no
        // nonce field. This string instead puts those values as top-level parameters, with Unix
        // seconds as the timestamp and an extra nonce.
        String body = "app_id=" + settings(req, "alipay_app_id") + "&method=alipay.trade.app.pay&charset=utf-8"
                + "&out_trade_no=" + Json.str(o, "order_sn") + "&total_amount=" + amount + "&timestamp=" + ts
                + "&nonce=" + nonce;
        // Alipay signs the order string with the merchant's RSA private key. This code appends a
        // plain MD5 of the body.
        return Json.obj("pay_info", body + "&sign=" + md5(body));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET orders/{order_id}/children?type: the order's shipments of books (1) or reading pens (2). */
    static Object orderChildren(Req req) {
        JsonObject o = ownOrder(req);
        int type = req.queryInt("type", 1);
        JsonArray items = new JsonArray();
        JsonArray children = o.getAsJsonArray("children");
        long latest = 0;
        for (int i = 0; children != null && i < children.size(); i++) {
            JsonObject ch = children.get(i).getAsJsonObject();
            if (Json.integer(ch, "type", 1) != type) {
                continue;
            }
            JsonObject t = req.store().find("rfc_themes", "theme_id", Json.str(ch, "theme_id"));
            JsonObject c = course(req, Json.str(o, "periodical_id"));
            JsonArray goods = absArray(req, ch.get("goods"));
            for (JsonElement g : goods) {
                JsonObject go = g.getAsJsonObject();
                go.addProperty("goods_price_formated", "¥" + Json.str(go, "goods_price"));
            }
            int shipping = Json.integer(ch, "shipping_status", 0);
            if (shipping > 0) {
                latest = Json.integer(ch, "child_order_id", 0);
            }
            items.add(Json.obj("shipping_status", shipping,
                    "delivery_time", shipping > 0 ? dateTime(timeOf(ch, "delivery")) : "",
                    "child_order_id", Json.integer(ch, "child_order_id", 0), "goods", goods,
                    "theme", t == null ? new JsonObject() : Json.obj("theme_name", Json.str(t, "theme_title"),
                            "theme_en_name", Json.str(t, "theme_en_name"), "sn", Json.str(t, "theme_sn"),
                            "age_group", Json.str(c, "age_group"), "theme_id", Json.integer(t, "theme_id", 0)),
                    "order_sn", Json.str(o, "order_sn") + "-" + Json.str(ch, "child_order_id"),
                    "order_status", orderStatus(o)));
        }
        return Json.obj("latest_shipped_order", latest, "items", items);
    }

    /** The child shipment with the id, for the order service (TaskOrderRoutes), or null. */
    static JsonObject[] findChild(Req req, String childOrderId) {
        for (JsonObject o : req.store().all("rfc_orders")) {
            JsonArray children = o.getAsJsonArray("children");
            for (int i = 0; children != null && i < children.size(); i++) {
                JsonObject ch = children.get(i).getAsJsonObject();
                if (Json.matches(ch, "child_order_id", childOrderId)) {
                    return new JsonObject[]{o, ch};
                }
            }
        }
        return null;
    }

    /** The college order whose goods order (the books) has the id, or null. */
    static JsonObject findByGoodsOrder(Req req, String goodsOrderId) {
        return req.store().find("rfc_orders", "goods_order_id", goodsOrderId);
    }

    // ---- consultant and headmaster ----------------------------------------------------------------

    /** The role's courses: 2 consultant (every course it sells), 4 headmaster (the courses of its classes). */
    static boolean promotes(Req req, String userId, int role, JsonObject course) {
        int pid = Json.integer(course, "periodical_id", 0);
        if (role == 4) {
            for (JsonObject cls : req.store().findAll("rfc_classes", "headmaster_id", userId)) {
                if (Json.integer(cls, "periodical_id", 0) == pid) {
                    return true;
                }
            }
            return false;
        }
        JsonElement sellers = course.get("consultant_ids");
        if (sellers != null && sellers.isJsonArray()) {
            for (JsonElement e : sellers.getAsJsonArray()) {
                if (e.getAsString().equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The babies of a course the user is responsible for (consultant: sold; headmaster: in its classes). */
    static List<JsonObject> studentsOf(Req req, String userId, int role, int periodicalId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject e : req.store().findAll("rfc_enrolments", "periodical_id", periodicalId)) {
            boolean mine;
            if (role == 4) {
                JsonObject cls = req.store().find("rfc_classes", "class_id", Json.str(e, "class_id"));
                mine = cls != null && Json.matches(cls, "headmaster_id", userId);
            } else {
                mine = Json.matches(e, "consultant_id", userId);
            }
            if (mine) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonObject statistic(Req req, String userId, int role, JsonObject c) {
        int pid = Json.integer(c, "periodical_id", 0);
        double commission = 0;
        double sales = 0;
        int orders = 0;
        for (JsonObject o : req.store().findAll("rfc_orders", "periodical_id", pid)) {
            double mine = paid(o) ? commissionOf(req, o, userId, role) : 0;
            if (mine > 0) {
                commission += mine;
                sales += num(orderAnswer(req, o), "money_paid");
                orders++;
            }
        }
        LocalDate on = today().minusDays(Json.integer(c, "on_shelf_days_ago", 0));
        LocalDate off = today().plusDays(Json.integer(c, "off_shelf_in_days", 0));
        return Json.obj("course_name", Json.str(c, "course_name"), "course_image", LibrayRoutes.abs(req, Json.str(c, "course_image")),
                "commission", money(commission), "on_shelf_time", on.format(DAY), "off_shelf_time", off.format(DAY),
                "sales", money(sales), "orders", String.valueOf(orders), "periodical", Json.str(c, "periodical"),
                "course_id", Json.str(c, "course_id"), "periodical_id", String.valueOf(pid),
                "students", String.valueOf(studentsOf(req, userId, role, pid).size()),
                "course_status", shelfStatus(c), "course_type", String.valueOf(Json.integer(c, "course_type", 1)));
    }

    /** GET courses?course_type&is_validate&role: the promoter's courses of a type (is_validate 1: on the shelf only). */
    static Object promoterCourses(Req req) {
        String userId = req.userId();
        int type = req.queryInt("course_type", 1);
        int validate = req.queryInt("is_validate", 0);
        int role = req.queryInt("role", 2);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : sorted(req.store().all("rfc_courses"), "sort")) {
            if (Json.integer(c, "course_type", 1) != type || !promotes(req, userId, role, c)) {
                continue;
            }
            if (validate == 1 && shelfStatus(c) != 1) {
                continue;
            }
            rows.add(statistic(req, userId, role, c));
        }
        return pageOf(req, rows);
    }

    /** The study progress of one baby in one course. The rates are bare percent numbers: the lists add the "%". */
    static JsonObject studentAnswer(Req req, JsonObject enrol, JsonObject course) {
        Member m = member(req, Json.str(enrol, "baby_id"));
        List<Hour> hours = hours(req, Json.str(enrol, "periodical_id"));
        LocalDate today = today();
        int due = 0;
        int learnt = 0;
        int cards = 0;
        for (Hour h : hours) {
            LocalDate d = h.date(enrol);
            if (!d.isAfter(today)) {
                due++;
                if (learned(req, m.babyId, d)) {
                    learnt++;
                }
                if (carded(req, m.babyId, d)) {
                    cards++;
                }
            }
        }
        JsonObject cls = req.store().find("rfc_classes", "class_id", Json.str(enrol, "class_id"));
        JsonObject head = cls == null ? null : req.store().find("users", "user_id", Json.str(cls, "headmaster_id"));
        JsonObject order = null;
        for (JsonObject o : req.store().findAll("rfc_orders", "user_id", m.userId)) {
            if (Json.str(o, "periodical_id").equals(Json.str(enrol, "periodical_id"))) {
                order = o;
            }
        }
        String orderTime = order == null ? startOf(enrol).format(DAY) : dateTime(timeOf(order, "created"));
        return Json.obj("user_id", m.userId, "user_name", m.userName, "avatar", m.avatar, "wechat", m.wechat,
                "baby_id", m.babyId, "baby_name", m.babyName, "baby_age", age(m.birthday), "order_time", orderTime,
                "completed_rate", String.valueOf(percent(learnt, hours.size())), "progress", String.valueOf(percent(learnt, hours.size())),
                "learn_progress", String.valueOf(percent(learnt, due)), "clock_rate", String.valueOf(percent(cards, due)),
                "clock_days", String.valueOf(cards), "is_continue", Json.integer(enrol, "is_continue", 0) + "",
                "we_nick_name", m.weNick, "is_clock", carded(req, m.babyId, today) ? "1" : "0",
                "headmaster_id", head == null ? "" : Json.str(head, "user_id"),
                "headmaster_name", head == null ? "" : Json.str(head, "user_name"));
    }

    static JsonObject progressOf(Req req, JsonObject enrol) {
        JsonObject c = course(req, Json.str(enrol, "periodical_id"));
        JsonObject s = studentAnswer(req, enrol, c);
        return Json.obj("course_id", Json.str(c, "course_id"), "course_name", Json.str(c, "course_name"),
                "order_time", Json.str(s, "order_time"), "progress", Json.str(s, "completed_rate"),
                "periodical", Json.str(c, "periodical"), "periodical_id", Json.str(c, "periodical_id"),
                "age_group", Json.str(c, "age_group"));
    }

    /** GET courses/{periodical_id}/normal|trial/detail?course_id: a course's students and rates. */
    static Object courseDetail(Req req, int type) {
        String userId = req.userId();
        JsonObject c = courseRequired(req, req.paramInt("periodical_id"));
        if (Json.integer(c, "course_type", 1) != type) {
            throw ApiError.notFound("No such course");
        }
        int role = Json.integer(req.user(), "is_headmaster", 0) == 1 && !(Json.integer(req.user(), "is_consultant", 0) == 1) ? 4 : 2;
        List<JsonObject> enrols = studentsOf(req, userId, role, Json.integer(c, "periodical_id", 0));
        JsonArray students = new JsonArray();
        int rateLearn = 0;
        int rateCard = 0;
        int rateDone = 0;
        for (JsonObject e : enrols) {
            JsonObject s = studentAnswer(req, e, c);
            JsonArray normal = new JsonArray();
            JsonArray trial = new JsonArray();
            for (JsonObject other : req.store().findAll("rfc_enrolments", "baby_id", Json.str(e, "baby_id"))) {
                JsonObject oc = course(req, Json.str(other, "periodical_id"));
                (isOfficial(oc) ? normal : trial).add(progressOf(req, other));
            }
            s.add("course_normal", normal);
            s.add("courses_normal", normal.deepCopy());
            s.add("courses_trial", trial);
            students.add(s);
            rateLearn += Integer.parseInt(Json.str(s, "learn_progress").replace("%", ""));
            rateCard += Integer.parseInt(Json.str(s, "clock_rate").replace("%", ""));
            rateDone += Integer.parseInt(Json.str(s, "completed_rate").replace("%", ""));
        }
        int n = Math.max(1, enrols.size());
        return Json.obj("clock_rate", rateCard / n + "%", "course_rate", rateLearn / n + "%",
                "course_name", Json.str(c, "course_name"), "students", students,
                "student_counts", String.valueOf(enrols.size()), "completed_rate", rateDone / n + "%",
                "course_id", Json.str(c, "course_id"), "periodical_id", Json.str(c, "periodical_id"),
                "periodical", Json.str(c, "periodical"));
    }

    /** One statistics block of the consultant for a course type (1 official, 2 trial); rates as bare percent numbers. */
    static JsonObject statisticBlock(Req req, String userId, int type) {
        double commission = 0;
        double sales = 0;
        int orders = 0;
        int students = 0;
        int learnSum = 0;
        int cardSum = 0;
        int doneSum = 0;
        int continued = 0;
        for (JsonObject c : req.store().all("rfc_courses")) {
            if (Json.integer(c, "course_type", 1) != type || !promotes(req, userId, 2, c)) {
                continue;
            }
            JsonObject s = statistic(req, userId, 2, c);
            commission += num(s, "commission");
            sales += num(s, "sales");
            orders += Json.integer(s, "orders", 0);
            for (JsonObject e : studentsOf(req, userId, 2, Json.integer(c, "periodical_id", 0))) {
                JsonObject st = studentAnswer(req, e, c);
                students++;
                learnSum += Integer.parseInt(Json.str(st, "learn_progress").replace("%", ""));
                cardSum += Integer.parseInt(Json.str(st, "clock_rate").replace("%", ""));
                doneSum += Integer.parseInt(Json.str(st, "completed_rate").replace("%", ""));
                continued += Json.integer(e, "is_continue", 0);
            }
        }
        int n = Math.max(1, students);
        return Json.obj("type", type == 1 ? 1 : 2, "clock_rate", String.valueOf(cardSum / n), "completed_rate", String.valueOf(doneSum / n),
                "renewal_rate", String.valueOf(percent(continued, students)), "commission", money(commission),
                "orders", String.valueOf(orders), "sales", money(sales), "course_rate", String.valueOf(learnSum / n),
                "students", String.valueOf(students));
    }

    static Object statisticsProfile(Req req) {
        String userId = req.userId();
        return Json.obj("course_normal", statisticBlock(req, userId, 1), "course_trial", statisticBlock(req, userId, 2));
    }

    /** GET statistics/courses?course_category: the consultant's courses of a category (1 official, 2 trial). */
    static Object statisticsCourses(Req req) {
        String userId = req.userId();
        int category = req.queryInt("course_category", 1);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : sorted(req.store().all("rfc_courses"), "sort")) {
            if (Json.integer(c, "course_category", 1) == category && promotes(req, userId, 2, c)) {
                rows.add(statistic(req, userId, 2, c));
            }
        }
        return pageOf(req, rows);
    }

    /** GET students?type&query: the consultant's students (type 0 all, 1 trial, 2 official), one row a family. */
    static Object students(Req req) {
        String userId = req.userId();
        int type = req.queryInt("type", 0);
        String q = req.query("query");
        Map<String, JsonObject> byBaby = new LinkedHashMap<String, JsonObject>();
        for (JsonObject e : req.store().findAll("rfc_enrolments", "consultant_id", userId)) {
            JsonObject c = course(req, Json.str(e, "periodical_id"));
            boolean official = isOfficial(c);
            if ((type == 1 && official) || (type == 2 && !official)) {
                continue;
            }
            String babyId = Json.str(e, "baby_id");
            JsonObject s = byBaby.get(babyId);
            if (s == null) {
                s = studentAnswer(req, e, c);
                s.add("course_normal", new JsonArray());
                s.add("courses_normal", new JsonArray());
                s.add("courses_trial", new JsonArray());
                byBaby.put(babyId, s);
            }
            JsonObject p = progressOf(req, e);
            if (official) {
                s.getAsJsonArray("course_normal").add(p);
                s.getAsJsonArray("courses_normal").add(p.deepCopy());
            } else {
                s.getAsJsonArray("courses_trial").add(p);
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject s : byBaby.values()) {
            if (q == null || q.isEmpty() || Json.str(s, "user_name").contains(q) || Json.str(s, "baby_name").contains(q)
                    || Json.str(s, "wechat").contains(q)) {
                rows.add(s);
            }
        }
        return pageOf(req, rows);
    }

    static JsonObject classAnswer(Req req, JsonObject cls, boolean withStudents) {
        JsonObject c = course(req, Json.str(cls, "periodical_id"));
        List<JsonObject> enrols = req.store().findAll("rfc_enrolments", "class_id", Json.str(cls, "class_id"));
        JsonArray completed = new JsonArray();
        JsonArray students = new JsonArray();
        int learnSum = 0;
        int cardSum = 0;
        int doneSum = 0;
        LocalDate today = today();
        int dayIndex = 0;
        int total = hours(req, Json.str(cls, "periodical_id")).size();
        for (JsonObject e : enrols) {
            JsonObject s = studentAnswer(req, e, c);
            s.add("course_normal", new JsonArray());
            s.add("courses_normal", new JsonArray());
            s.add("courses_trial", new JsonArray());
            students.add(s);
            if (learned(req, Json.str(e, "baby_id"), today)) {
                completed.add(s);
            }
            learnSum += Integer.parseInt(Json.str(s, "learn_progress").replace("%", ""));
            cardSum += Integer.parseInt(Json.str(s, "clock_rate").replace("%", ""));
            doneSum += Integer.parseInt(Json.str(s, "completed_rate").replace("%", ""));
            int done = 0;
            for (Hour h : hours(req, Json.str(e, "periodical_id"))) {
                if (!h.date(e).isAfter(today)) {
                    done++;
                }
            }
            dayIndex = Math.max(dayIndex, done);
        }
        int n = Math.max(1, enrols.size());
        JsonObject o = Json.obj("course_id", Json.str(c, "course_id"), "periodical", Json.str(c, "periodical"),
                "age_group", Json.str(c, "age_group"), "class_id", Json.str(cls, "class_id"),
                "periodical_id", Json.str(cls, "periodical_id"));
        if (withStudents) {
            o.add("students", students);
            o.addProperty("clock_rate", cardSum / n + "%");
            o.addProperty("course_rate", learnSum / n + "%");
            o.addProperty("completed_rate", doneSum / n + "%");
        } else {
            o.addProperty("students", String.valueOf(enrols.size()));
            o.addProperty("completed_num", String.valueOf(completed.size()));
            o.addProperty("status", dayIndex >= total ? "2" : "1");
            o.addProperty("progress", "第" + Math.min(dayIndex, total) + "/" + total + "课");
            o.add("completed", completed);
        }
        return o;
    }

    static Object headmasterClasses(Req req) {
        String userId = req.userId();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject cls : sorted(req.store().findAll("rfc_classes", "headmaster_id", userId), "class_id")) {
            rows.add(classAnswer(req, cls, false));
        }
        return pageOf(req, rows);
    }

    static JsonObject ownClass(Req req, String classId) {
        JsonObject cls = req.store().find("rfc_classes", "class_id", classId);
        if (cls == null || !Json.matches(cls, "headmaster_id", req.userId())) {
            throw ApiError.notFound("No class " + classId);
        }
        return cls;
    }

    static Object headmasterClass(Req req) {
        return classAnswer(req, ownClass(req, req.param("class_id")), true);
    }

    /** GET student/{baby_id}?periodical_id&query=yyyy-M: a student's check-in calendar, for its headmaster. */
    static Object studentCard(Req req) {
        String babyId = req.param("baby_id");
        JsonObject enrol = null;
        for (JsonObject e : req.store().findAll("rfc_enrolments", "baby_id", babyId)) {
            JsonObject cls = req.store().find("rfc_classes", "class_id", Json.str(e, "class_id"));
            if (cls != null && Json.matches(cls, "headmaster_id", req.userId())) {
                enrol = e;
            }
        }
        Member m = enrol == null ? null : member(req, babyId);
        if (m == null) {
            throw ApiError.notFound("No student " + babyId);
        }
        String year = null;
        String month = null;
        String q = req.query("query");
        if (q != null && q.contains("-")) {
            year = q.split("-")[0];
            month = q.split("-")[1];
        }
        JsonObject baby = Json.obj("baby_id", babyId, "name", m.babyName);
        return cardList(req, baby, year, month);
    }

    /** GET headmaster/course/users?periodical_id: the families of the headmaster's classes who renewed (a paid later order). */
    static Object recruitUsers(Req req) {
        String userId = req.userId();
        String pidFilter = req.query("periodical_id");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject cls : req.store().findAll("rfc_classes", "headmaster_id", userId)) {
            if (pidFilter != null && !pidFilter.isEmpty() && !pidFilter.equals("0") && !Json.matches(cls, "periodical_id", pidFilter)) {
                continue;
            }
            for (JsonObject e : req.store().findAll("rfc_enrolments", "class_id", Json.str(cls, "class_id"))) {
                Member m = member(req, Json.str(e, "baby_id"));
                if (m == null) {
                    continue;
                }
                for (JsonObject o : req.store().findAll("rfc_orders", "user_id", m.userId)) {
                    if (!paid(o) || Json.str(o, "periodical_id").equals(Json.str(cls, "periodical_id"))) {
                        continue;
                    }
                    JsonObject c = course(req, Json.str(o, "periodical_id"));
                    JsonObject answer = orderAnswer(req, o);
                    rows.add(Json.obj("user_id", Integer.parseInt(m.userId), "wechat", m.wechat,
                            "order_amount", Json.str(answer, "order_amount"), "periodical", Json.str(c, "periodical"),
                            "avatar", m.avatar, "nick_name", m.userName, "renewals_time", dateTime(timeOf(o, "pay")),
                            "course_name", Json.str(c, "course_name"), "periodical_id", Json.str(c, "periodical_id"),
                            "course_id", Json.str(c, "course_id"), "renewals_commission", money(commissionOf(req, o, userId, 4))));
                }
            }
        }
        return pageOf(req, rows);
    }

    /** GET courses/{periodical_id}/posters?course_id&role: the course's posters and the buy link carrying the promoter. */
    static Object posters(Req req) {
        String userId = req.userId();
        JsonObject c = courseRequired(req, req.paramInt("periodical_id"));
        String buy = req.url("web/college/buy/" + Json.str(c, "periodical_id") + "?promoter=" + userId
                + "&role=" + req.queryInt("role", 2));
        return Json.obj("images", absArray(req, c.get("posters")), "buy_url", buy,
                "buy_qr_code", req.url("img/college_qrcode_" + Json.str(c, "periodical_id") + "_" + userId + ".png"));
    }

    // ---- commission and withdrawal ------------------------------------------------------------------

    static List<JsonObject> commissions(Req req, String userId, int role) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : req.store().findAll("rfc_commissions", "user_id", userId)) {
            if (Json.integer(c, "role", 0) == role) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject c) -> timeOf(c, "created")).reversed());
        return out;
    }

    static List<JsonObject> withdraws(Req req, String userId, int role) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject w : req.store().findAll("rfc_withdraws", "user_id", userId)) {
            if (Json.integer(w, "role", 0) == role) {
                out.add(w);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject w) -> timeOf(w, "apply")).reversed());
        return out;
    }

    /** Withdrawals (status 0 in progress, 1 paid; 2 refused ones give the money back). */
    static JsonObject commissionProfile(Req req, String userId, int role) {
        double total = 0;
        double coming = 0;
        double arrived = 0;
        for (JsonObject c : commissions(req, userId, role)) {
            total += num(c, "money");
            if (Json.integer(c, "status", 0) == 1) {
                arrived += num(c, "money");
            } else {
                coming += num(c, "money");
            }
        }
        double withdrew = 0;
        int thisMonth = 0;
        YearMonth ym = YearMonth.now();
        for (JsonObject w : withdraws(req, userId, role)) {
            if (Json.integer(w, "status", 0) != 2) {
                withdrew += num(w, "money");
                LocalDate d = java.time.Instant.ofEpochSecond(timeOf(w, "apply")).atZone(StoreSideData.ZONE).toLocalDate();
                if (YearMonth.from(d).equals(ym)) {
                    thisMonth++;
                }
            }
        }
        JsonObject s = req.store().object("rfc_settings");
        int from = Json.integer(s, "withdraw_day_from", 1);
        int to = Json.integer(s, "withdraw_day_to", 31);
        int day = today().getDayOfMonth();
        int perMonth = Json.integer(s, "withdraw_times_per_month", 3);
        return Json.obj("commission_total", money(total), "commission_coming", money(coming),
                "commission_arrival", money(Math.max(0, arrived - withdrew)), "commission_withdrew", money(withdrew),
                "in_withdraw_time", day >= from && day <= to ? 1 : 0,
                "withdraw_time", "每月" + from + "日至" + to + "日",
                "withdraw_counts_left", Math.max(0, perMonth - thisMonth),
                "min_withdraw_amount", Json.str(s, "min_withdraw_amount"));
    }

    /** GET commission?start_time&end_time (yyyy-MM-dd, either may be empty): the commission records of the user's role. */
    static Object commissionList(Req req) {
        String userId = req.userId();
        int role = roleOf(req);
        String start = req.query("start_time");
        String end = req.query("end_time");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : commissions(req, userId, role)) {
            long t = timeOf(c, "created");
            LocalDate d = java.time.Instant.ofEpochSecond(t).atZone(StoreSideData.ZONE).toLocalDate();
            if (start != null && !start.isEmpty() && d.isBefore(parseLoose(start))) {
                continue;
            }
            if (end != null && !end.isEmpty() && d.isAfter(parseLoose(end))) {
                continue;
            }
            JsonObject o = req.store().find("rfc_orders", "order_id", Json.str(c, "order_id"));
            rows.add(Json.obj("time", dateTime(t), "type", Json.integer(c, "type", 1), "money", Json.str(c, "money"),
                    "status", Json.integer(c, "status", 0), "order_sn", o == null ? "" : Json.str(o, "order_sn")));
        }
        return pageOf(req, rows);
    }

    /** yyyy-MM-dd, yyyy-M-d or yyyy.MM.dd. */
    static LocalDate parseLoose(String s) {
        String[] p = s.trim().split("[-./ ]");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length > 2 ? Integer.parseInt(p[2]) : 1);
        } catch (RuntimeException e) {
            throw ApiError.validation("Bad date " + s);
        }
    }

    /** The commission role of the user when a request names none: 4 headmaster, 2 consultant, else 3 (parent). */
    static int roleOf(Req req) {
        int role = req.queryInt("role", 0);
        if (role != 0) {
            return role;
        }
        JsonObject u = req.user();
        String stored = Json.str(u, "role");
        if ("2".equals(stored) && Json.integer(u, "is_headmaster", 0) == 1) {
            return 4;
        }
        if ("3".equals(stored) && Json.integer(u, "is_consultant", 0) == 1) {
            return 2;
        }
        return 3;
    }

    static JsonObject withdrawAnswer(JsonObject w) {
        return Json.obj("type", Json.integer(w, "type", 1), "account", Json.str(w, "account"),
                "account_name", Json.str(w, "account_name"), "apply_time", dateTime(timeOf(w, "apply")),
                "pay_time", Json.integer(w, "status", 0) == 1 ? dateTime(timeOf(w, "pay")) : "",
                "money", Json.str(w, "money"), "pay_no", Json.str(w, "pay_no"), "status", Json.integer(w, "status", 0));
    }

    static Object withdrawList(Req req) {
        String userId = req.userId();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject w : withdraws(req, userId, roleOf(req))) {
            rows.add(withdrawAnswer(w));
        }
        return pageOf(req, rows);
    }

    /**
     * POST commission/withdraw (money, verify_code, role): checks the SMS code sent to the user's
     * mobile, the bound account, the withdrawal window, the times left this month (400
     * TimesExceeded), the minimum and the balance (400 InsufficientBalance).
     */
    static Object withdraw(Req req) {
        JsonObject user = req.user();
        String userId = Json.str(user, "user_id");
        int role = req.integer("role", roleOf(req));
        double amount;
        try {
            amount = Double.parseDouble(req.required("money"));
        } catch (NumberFormatException e) {
            throw ApiError.validation("提现金额有误");
        }
        JsonObject account = req.store().find("rfc_accounts", "user_id", userId);
        if (account == null) {
            throw ApiError.bad("NoAccount", "请先绑定提现账户");
        }
        JsonObject profile = commissionProfile(req, userId, role);
        if (Json.integer(profile, "in_withdraw_time", 0) != 1) {
            throw ApiError.bad("NotInWithdrawTime", "可提现日期为" + Json.str(profile, "withdraw_time"));
        }
        if (Json.integer(profile, "withdraw_counts_left", 0) <= 0) {
            throw ApiError.bad("TimesExceeded", "本月提现次数已用完");
        }
        if (amount < num(profile, "min_withdraw_amount")) {
            throw ApiError.bad("BelowMinimum", "提现金额不能少于" + Json.str(profile, "min_withdraw_amount") + "元");
        }
        if (amount > num(profile, "commission_arrival") + 1e-9) {
            throw ApiError.bad("InsufficientBalance", "可提现余额不足");
        }
        SmsRoutes.useCode(req, Json.str(user, "mobile_phone"), req.str("verify_code"));
        JsonObject w = Json.obj("user_id", Integer.parseInt(userId), "role", role, "money", money(amount),
                "status", 0, "type", Json.integer(account, "type", 1), "account", Json.str(account, "account"),
                "account_name", Json.str(account, "account_name"), "apply_time", System.currentTimeMillis() / 1000, "pay_no", "");
        req.store().insert("rfc_withdraws", "withdraw_id", w);
        return withdrawAnswer(w);
    }

    static JsonObject accountAnswer(Req req, JsonObject a) {
        JsonObject u = req.user();
        return Json.obj("type", Json.integer(a, "type", 1), "account_name", Json.str(a, "account_name"),
                "account", Json.str(a, "account"), "mobile_phone", Json.str(u, "mobile_phone"));
    }

    /** POST (bind) / PUT (change) commission/account (account, account_name, type 1 Alipay). */
    static Object saveAccount(Req req, boolean create) {
        String userId = req.userId();
        String account = req.required("account");
        String name = req.required("account_name");
        JsonObject a = req.store().find("rfc_accounts", "user_id", userId);
        if (create && a != null) {
            throw ApiError.bad("AccountHasBound", "已绑定提现账户");
        }
        if (!create && a == null) {
            throw ApiError.notFound("No withdrawal account");
        }
        if (a == null) {
            a = req.store().insert("rfc_accounts", null, Json.obj("user_id", Integer.parseInt(userId)));
        }
        a.addProperty("account", account);
        a.addProperty("account_name", name);
        a.addProperty("type", req.integer("type", 1));
        return accountAnswer(req, a);
    }

    // ---- web pages ------------------------------------------------------------------------------------

    /** /web/college/{buy|intro|rules}/{id}: a plain page naming the course (or the rules of a role). */
    static Object webPage(Req req) {
        String kind = req.param("kind");
        String title;
        String body;
        if ("rules".equals(kind)) {
            title = "佣金规则";
            body = settings(req, "commission_rules");
        } else {
            JsonObject c = course(req, req.param("id"));
            if (c == null) {
                throw ApiError.notFound("No course " + req.param("id"));
            }
            title = Json.str(c, "course_name");
            body = ("buy".equals(kind) ? "¥" + Json.str(c, "course_price") + " " : "") + Json.str(c, "course_desc");
        }
        return Router.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + stubs.server.StubServer.esc(title)
                + "</title></head><body><h1>" + stubs.server.StubServer.esc(title) + "</h1><p>"
                + stubs.server.StubServer.esc(body) + "</p></body></html>");
    }
}
