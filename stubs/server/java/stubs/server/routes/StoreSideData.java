package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Req;
import stubs.server.Store;

/**
 * Shared data of the store side of the replacement server (goods, orders, readers, partners,
 * visits, book lists, group-buys and vouchers of a promoter's store), used by the routes of
 * LibrayService, OrderService, GroupBuyService, UmpService and CollegeApiService.
 * <p>
 * Seed tables (seed.json): store_goods, store_goods_cats, store_goods_contents, store_orders,
 * store_readers, store_partners, store_booklists, store_booklist_shows, store_group_buys, and the
 * settings object store_side; the statistics read the dashboard's store_daily_stats and the
 * vouchers its user_commissions (see LibrayRoutes and UmpRoutes). Their times are given
 * relative to the day the server starts ("days_ago", "start_days", ...), so the lists and charts
 * always show recent data; normalize() turns them into the absolute times the app reads, once per
 * Store. Days are those of the server's time zone (ZONE, the device's on a test machine), as in
 * LibrayRoutes.dayOf (the dashboard's statistics), since the app compares them with the device's
 * dates; times the app formats, parses or picks in China time (TimeUtil's GMT+8: group-buy start
 * times and their window, course times) are written and read in CHINA.
 */
public final class StoreSideData {
    public static final ZoneId ZONE = ZoneId.systemDefault();
    /** The zone of the times the app formats and parses itself (TimeUtil.getGMT8TimeFormat / getGMT8TimeParse: GMT+8). */
    public static final ZoneId CHINA = ZoneOffset.ofHours(8);
    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static final DateTimeFormatter DATE_MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.US);

    /** Order status names by order_status (1 to 5), as the order tabs of the app name them. */
    static final String[] ORDER_STATUS_NAMES = {"", "待付款", "待发货", "已发货", "已完成", "已关闭"};

    private StoreSideData() {
    }

    // ---- time ---------------------------------------------------------------------------------

    public static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    static long epochSeconds(LocalDateTime t) {
        return t.atZone(ZONE).toEpochSecond();
    }

    /** Unix seconds of a China-time wall-clock time (as GroupApplyActivity sends start_time). */
    static long chinaSeconds(LocalDateTime t) {
        return t.atZone(CHINA).toEpochSecond();
    }

    /** The China-time wall-clock time of unix seconds. */
    static LocalDateTime inChina(long seconds) {
        return ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(seconds), CHINA).toLocalDateTime();
    }

    /**
     * A date as the app sends it: "yyyy-MM-dd", or without zero padding ("2018-3-5", as the order
     * list sends today's date), or with a time after it. Null for empty or unreadable text.
     */
    public static LocalDate parseDate(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        String d = s.trim().split("[ T]")[0];
        String[] p = d.split("-");
        if (p.length != 3) {
            return null;
        }
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The date part of a stored "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" time. */
    static LocalDate dateOf(JsonObject o, String field) {
        return parseDate(Json.str(o, field));
    }

    // ---- money --------------------------------------------------------------------------------

    public static double num(JsonObject o, String field) {
        String s = Json.str(o, field).replace("￥", "").replace(",", "").trim();
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    public static String yuan(double v) {
        return "￥" + money(v);
    }

    // ---- the user's store ---------------------------------------------------------------------

    /** The id of the store the request's user owns; 403 NoStore when they own none. */
    public static String storeId(Req req) {
        JsonObject own = LibrayRoutes.ownStore(req, req.user());
        if (own == null) {
            throw new ApiError(403, "NoStore", "This account owns no store");
        }
        normalize(req.store());
        return Json.str(own, "store_id");
    }

    /** Records of a table that belong to the store. */
    public static List<JsonObject> ofStore(Req req, String table, String storeId) {
        return req.store().findAll(table, "store_id", storeId);
    }

    /** The store_side settings object of the seed. */
    public static JsonObject settings(Req req) {
        return req.store().object("store_side");
    }

    // ---- paging -------------------------------------------------------------------------------

    /**
     * A page in the shape BasePageResponse reads. As the app's lists expect (BasePtrStyleActivity
     * loads more while next_page differs from page), next_page equals page on the last page; an
     * empty list is one empty page.
     */
    public static JsonObject page(List<? extends JsonElement> rows, int page, int perPage) {
        int per = perPage > 0 ? perPage : 10;
        int pages = Math.max(1, (rows.size() + per - 1) / per);
        int p = Math.min(Math.max(page, 1), pages);
        JsonObject o = new JsonObject();
        o.add("items", Json.array(Json.slice(new ArrayList<JsonElement>(rows), p, per)));
        o.addProperty("page", p);
        o.addProperty("per_page", per);
        o.addProperty("next_page", p < pages ? p + 1 : p);
        o.addProperty("total_pages", pages);
        o.addProperty("total_count", rows.size());
        return o;
    }

    /** A query parameter as an int (page, per_page ...), def when absent or not a number. */
    public static int intParam(Req req, String name, int def) {
        return req.queryInt(name, def);
    }

    /** True when the text contains the query, ignoring case (a null or empty query matches all). */
    public static boolean matches(String q, String... texts) {
        if (q == null || q.trim().isEmpty()) {
            return true;
        }
        String needle = q.trim().toLowerCase(Locale.ROOT);
        for (String t : texts) {
            if (t != null && t.toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    // ---- regions (src/main/assets/area2.json) -------------------------------------------------

    private static Map<String, String> sRegionLabels;

    /** The label of a province / city / district code of the app's area2.json, or the code. */
    public static synchronized String regionLabel(String code) {
        if (sRegionLabels == null) {
            sRegionLabels = new HashMap<String, String>();
            File f = new File(Store.seedFile().getAbsoluteFile().getParentFile(), "../../src/main/assets/area2.json");
            if (f.isFile()) {
                try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
                    collectLabels(new JsonParser().parse(r).getAsJsonArray(), sRegionLabels);
                } catch (Exception e) {
                    // Without the file the codes stand for themselves.
                }
            }
        }
        String l = sRegionLabels.get(code);
        return l == null ? (code == null ? "" : code) : l;
    }

    private static void collectLabels(JsonArray a, Map<String, String> out) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            out.put(Json.str(o, "value"), Json.str(o, "label"));
            if (o.has("children") && o.get("children").isJsonArray()) {
                collectLabels(o.getAsJsonArray("children"), out);
            }
        }
    }

    // ---- normalization of the relative seed times ---------------------------------------------

    /** Turns the relative times of the store-side seed tables into absolute ones, once a Store. */
    public static void normalize(Store store) {
        synchronized (store) {
            // The mark lives in the store's data, so a reset (new data from the seed) normalizes again.
            JsonObject marks = store.object("normalized");
            if (marks.has("store_side")) {
                return;
            }
            marks.addProperty("store_side", true);
            LocalDate today = today();
            for (JsonObject o : store.all("store_orders")) {
                if (o.has("days_ago")) {
                    LocalDateTime added = at(today.minusDays(Json.integer(o, "days_ago", 0)), Json.str(o, "at"));
                    o.addProperty("add_time", DATE_TIME.format(added));
                    if (o.has("shipped_after_days")) {
                        o.addProperty("shipping_time", DATE_TIME.format(added.plusDays(Json.integer(o, "shipped_after_days", 0)).plusHours(3)));
                    }
                    if (o.has("received_after_days")) {
                        o.addProperty("received_time", DATE_TIME.format(added.plusDays(Json.integer(o, "received_after_days", 0)).plusHours(5)));
                    }
                    o.remove("days_ago");
                }
            }
            for (JsonObject o : store.all("store_readers")) {
                if (o.has("days_ago")) {
                    o.addProperty("add_time", DATE.format(today.minusDays(Json.integer(o, "days_ago", 0))));
                    o.remove("days_ago");
                }
                if (o.has("bind_expire_days")) {
                    o.addProperty("expire_time", DATE.format(today.plusDays(Json.integer(o, "bind_expire_days", 0))));
                    o.remove("bind_expire_days");
                }
            }
            for (JsonObject o : store.all("store_partners")) {
                if (o.has("days_ago")) {
                    o.addProperty("add_time", DATE_TIME.format(at(today.minusDays(Json.integer(o, "days_ago", 0)), "10:00")));
                    o.remove("days_ago");
                }
            }
            for (JsonObject o : store.all("store_group_buys")) {
                if (o.has("start_days")) {
                    // the app shows start times in China time (GroupApplyActivity, getGMT8TimeFormat)
                    long start = chinaSeconds(at(LocalDate.now(CHINA).plusDays(Json.integer(o, "start_days", 0)), Json.str(o, "start_at")));
                    o.addProperty("start_time", String.valueOf(start));
                    o.remove("start_days");
                }
                if (o.has("applied_days_ago")) {
                    o.addProperty("applied_at", String.valueOf(epochSeconds(at(today.minusDays(Json.integer(o, "applied_days_ago", 0)), "09:00"))));
                    o.remove("applied_days_ago");
                }
            }
        }
    }

    private static LocalDateTime at(LocalDate day, String hhmm) {
        LocalTime t = LocalTime.of(10, 0);
        if (hhmm != null && hhmm.matches("\\d{1,2}:\\d{2}")) {
            String[] p = hhmm.split(":");
            t = LocalTime.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        }
        return LocalDateTime.of(day, t);
    }
}
