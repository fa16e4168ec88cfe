package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.StubServer;

/**
 * The store-side endpoints of LibrayService (module "u", /u/v1/), registered from
 * LibrayRoutes.register: the store's goods (all / new, sorted and filtered, searched), goods
 * categories, promotion material of a goods item, the share of the new goods, readers and bound
 * users, partners, book lists (list, recommend, delete) and the sales / flow statistics (summed
 * by day, week or month from the dashboard's "store_daily_stats" rows). Also the
 * goods pages ("/web/goods/{id}") the answers link to (pictures: LibrayRoutes "/img/{name}").
 * All of them need a log-in and answer for the store the user owns (403 NoStore otherwise).
 */
public final class LibrayStoreSideRoutes {
    /** Page size of the goods, readers and promotion lists (their requests send no per_page). */
    static final int PAGE_SIZE = 10;
    /** Most book lists a store may recommend to its home page. */
    static final int MAX_SHOWN_BOOKLISTS = 10;

    private LibrayStoreSideRoutes() {
    }

    public static void register(Router r) {
        r.get(Modules.U + "goods", req -> goods(req, false));
        r.get(Modules.U + "goods/new", req -> goods(req, true));
        r.get(Modules.U + "goods/cats", LibrayStoreSideRoutes::cats);
        r.get(Modules.U + "goods/{goods_id}/contents", LibrayStoreSideRoutes::contents);
        r.get(Modules.U + "sharing/goods/new", LibrayStoreSideRoutes::shareNew);
        r.get(Modules.U + "members", req -> readers(req, false));
        r.get(Modules.U + "getbingingusers", req -> readers(req, true));
        r.get(Modules.U + "user/partners", LibrayStoreSideRoutes::partners);
        r.get(Modules.U + "booklists", LibrayStoreSideRoutes::booklists);
        r.put(Modules.U + "booklists/{id}", LibrayStoreSideRoutes::modifyBooklist);
        r.delete(Modules.U + "booklists/{id}", LibrayStoreSideRoutes::deleteBooklist);
        r.get(Modules.U + "statistics/sales", LibrayStoreSideRoutes::sales);
        r.get(Modules.U + "statistics/flow", LibrayStoreSideRoutes::flow);
        r.get("/web/goods/{id}", LibrayStoreSideRoutes::goodsPage);
    }

    // ---- goods --------------------------------------------------------------------------------

    /**
     * GET goods and goods/new: q (name, author, brief), is_audio=1 (audio books), is_content=1
     * (with promotion material), age (category ids, comma separated), sort shop_price|sale_number
     * with orderby asc|desc (default: newest first), page. "New" goods are those marked is_new.
     */
    static Object goods(Req req, boolean onlyNew) {
        String storeId = StoreSideData.storeId(req);
        String q = req.query("q");
        boolean audio = req.queryInt("is_audio", 0) == 1;
        boolean content = req.queryInt("is_content", 0) == 1;
        Set<String> ages = new HashSet<String>();
        String age = req.query("age");
        if (age != null && !age.trim().isEmpty()) {
            ages.addAll(Arrays.asList(age.trim().split("\\s*,\\s*")));
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject g : req.store().all("store_goods")) {
            if (onlyNew && Json.integer(g, "is_new", 0) != 1) {
                continue;
            }
            if (audio && Json.integer(g, "is_audio", 0) != 1) {
                continue;
            }
            if (content && StoreSideViews.contentsCount(req, Json.str(g, "goods_id")) == 0) {
                continue;
            }
            if (!ages.isEmpty() && !inCats(g, ages)) {
                continue;
            }
            if (!StoreSideData.matches(q, Json.str(g, "goods_name"), Json.str(g, "author_name"), Json.str(g, "goods_brief"))) {
                continue;
            }
            rows.add(g);
        }
        final String sort = req.query("sort");
        final boolean asc = "asc".equalsIgnoreCase(req.query("orderby"));
        Comparator<JsonObject> cmp;
        if ("shop_price".equals(sort)) {
            cmp = Comparator.comparingDouble(g -> StoreSideData.num(g, "shop_price"));
        } else if ("sale_number".equals(sort)) {
            cmp = Comparator.comparingInt(g -> Json.integer(g, "sold", 0));
        } else {
            cmp = Comparator.comparingInt(g -> -Json.integer(g, "added_days_ago", 0));
        }
        if (!asc) {
            cmp = cmp.reversed();
        }
        Collections.sort(rows, cmp);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject g : rows) {
            out.add(StoreSideViews.goods(req, storeId, g));
        }
        return StoreSideData.page(out, req.queryInt("page", 1), PAGE_SIZE);
    }

    private static boolean inCats(JsonObject g, Set<String> ids) {
        if (!g.has("cat_ids")) {
            return false;
        }
        for (JsonElement e : g.getAsJsonArray("cat_ids")) {
            if (ids.contains(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** GET goods/cats: the category strip (ages, then the audio-book and material filters). */
    static Object cats(Req req) {
        StoreSideData.storeId(req);
        JsonArray cats = new JsonArray();
        for (JsonObject c : req.store().all("store_goods_cats")) {
            cats.add(Json.obj("cat_id", Json.str(c, "cat_id"), "cat_name", Json.str(c, "cat_name")));
        }
        JsonObject o = new JsonObject();
        o.add("cats", cats);
        return o;
    }

    /** GET goods/{goods_id}/contents?page: the goods item's promotion material. */
    static Object contents(Req req) {
        StoreSideData.storeId(req);
        String goodsId = req.param("goods_id");
        if (StoreSideViews.goodsRecord(req, goodsId) == null) {
            throw ApiError.notFound("No goods " + goodsId);
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : req.store().findAll("store_goods_contents", "goods_id", goodsId)) {
            String id = Json.str(c, "content_id");
            String url = req.url("web/goods/" + goodsId + "?content=" + id);
            out.add(Json.obj("content_id", id, "title", Json.str(c, "title"), "content_type", Json.str(c, "content_type"),
                    "cover_thumb", StoreSideViews.image(req, "content-" + id), "content_url", url,
                    "share", Json.obj("title", Json.str(c, "title"), "content", Json.str(c, "brief"), "url", url,
                            "image", StoreSideViews.image(req, "content-" + id))));
        }
        return StoreSideData.page(out, req.queryInt("page", 1), PAGE_SIZE);
    }

    /** GET sharing/goods/new: the share of the store's new-goods page. */
    static Object shareNew(Req req) {
        String storeId = StoreSideData.storeId(req);
        JsonObject store = req.store().find("stores", "store_id", storeId);
        String name = store == null ? "" : Json.str(store, "name");
        String url = req.url("web/store/" + storeId);
        return Json.obj("title", name + "新品推荐", "content", Json.str(StoreSideData.settings(req), "new_goods_share_text"),
                "url", url, "image", StoreSideViews.image(req, "store-" + storeId));
    }

    // ---- readers ------------------------------------------------------------------------------

    /**
     * GET members (readers) and getbingingusers (users bound to the store): q (name or phone),
     * begin_time / end_time (join date), sort add_time|order_count|amount|expire_time|is_joined,
     * orderby asc|desc (default desc), page.
     */
    static Object readers(Req req, boolean bound) {
        String storeId = StoreSideData.storeId(req);
        String q = req.query("q");
        LocalDate begin = StoreSideData.parseDate(req.query("begin_time"));
        LocalDate end = StoreSideData.parseDate(req.query("end_time"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject u : StoreSideData.ofStore(req, "store_readers", storeId)) {
            if (bound != "bound".equals(Json.str(u, "kind"))) {
                continue;
            }
            LocalDate added = StoreSideData.dateOf(u, "add_time");
            if (begin != null && added != null && added.isBefore(begin) || end != null && added != null && added.isAfter(end)) {
                continue;
            }
            if (!StoreSideData.matches(q, Json.str(u, "user_name"), Json.str(u, "user_phone"))) {
                continue;
            }
            rows.add(reader(req, storeId, u));
        }
        String sort = req.query("sort");
        final String key = sort == null || sort.isEmpty() ? "add_time" : sort;
        Comparator<JsonObject> cmp;
        switch (key) {
            case "order_count":
                cmp = Comparator.comparingInt(o -> Json.integer(o, "order_count", 0));
                break;
            case "amount":
                cmp = Comparator.comparingDouble(o -> StoreSideData.num(o, "amount"));
                break;
            case "expire_time":
                cmp = Comparator.comparing(o -> Json.str(o, "_expire"));
                break;
            default:
                cmp = Comparator.comparing(o -> Json.str(o, "add_time"));
                break;
        }
        if (!"asc".equalsIgnoreCase(req.query("orderby"))) {
            cmp = cmp.reversed();
        }
        Collections.sort(rows, cmp);
        for (JsonObject o : rows) {
            o.remove("_expire");
        }
        return StoreSideData.page(rows, req.queryInt("page", 1), PAGE_SIZE);
    }

    private static JsonObject reader(Req req, String storeId, JsonObject u) {
        int count = 0;
        double amount = 0;
        for (JsonObject o : StoreSideData.ofStore(req, "store_orders", storeId)) {
            if (Json.str(o, "user_id").equals(Json.str(u, "user_id")) && StoreSideViews.isSale(o)) {
                count++;
                amount += StoreSideViews.moneyPaid(o);
            }
        }
        String expire = Json.str(u, "expire_time");
        JsonObject o = Json.obj("user_id", Json.str(u, "user_id"), "user_name", Json.str(u, "user_name"),
                "avatar", StoreSideViews.image(req, "avatar-" + Json.str(u, "user_id")),
                "user_phone", Json.str(u, "user_phone"), "mobile_country_code", Json.str(u, "mobile_country_code"),
                "add_time", Json.str(u, "add_time"), "order_count", String.valueOf(count),
                "amount", StoreSideData.yuan(amount), "is_plus", Json.integer(u, "is_plus", 0),
                "expire_time_tips", expire.isEmpty() ? "" : "绑定至" + expire);
        o.addProperty("_expire", expire);
        return o;
    }

    /** GET user/partners?q&page&per_page: the store's partners (promoters it brought in). */
    static Object partners(Req req) {
        String storeId = StoreSideData.storeId(req);
        String q = req.query("q");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : StoreSideData.ofStore(req, "store_partners", storeId)) {
            if (StoreSideData.matches(q, Json.str(p, "user_name"), Json.str(p, "store_name"))) {
                rows.add(p);
            }
        }
        Collections.sort(rows, Comparator.comparing((JsonObject p) -> Json.str(p, "add_time")).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : rows) {
            out.add(Json.obj("user_name", Json.str(p, "user_name"), "avatar", StoreSideViews.image(req, "avatar-p" + Json.str(p, "partner_id")),
                    "store_name", Json.str(p, "store_name"), "store_url", req.url("web/store/" + Json.str(p, "partner_store_id")),
                    "add_time", Json.str(p, "add_time")));
        }
        return StoreSideData.page(out, req.queryInt("page", 1), req.queryInt("per_page", PAGE_SIZE));
    }

    // ---- book lists ---------------------------------------------------------------------------

    private static boolean shown(Req req, String storeId, JsonObject b) {
        if ("1".equals(Json.str(b, "is_sys"))) {
            for (JsonObject s : req.store().findAll("store_booklist_shows", "store_id", storeId)) {
                if (Json.str(s, "booklist_id").equals(Json.str(b, "id"))) {
                    return true;
                }
            }
            return false;
        }
        return Json.integer(b, "is_show", 0) == 1;
    }

    /** The official book lists and the store's own. */
    private static List<JsonObject> booklistsOf(Req req, String storeId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject b : req.store().all("store_booklists")) {
            if ("1".equals(Json.str(b, "is_sys")) || Json.str(b, "store_id").equals(storeId)) {
                out.add(b);
            }
        }
        return out;
    }

    /** GET booklists: {"data": [Booklist ...]}, is_show as this store set it. */
    static Object booklists(Req req) {
        String storeId = StoreSideData.storeId(req);
        JsonArray data = new JsonArray();
        for (JsonObject b : booklistsOf(req, storeId)) {
            String id = Json.str(b, "id");
            String url = req.url("web/store/" + storeId + "?booklist=" + id);
            data.add(Json.obj("id", id, "name", Json.str(b, "name"), "brief", Json.str(b, "brief"),
                    "pic", StoreSideViews.image(req, "booklist-" + id), "is_show", shown(req, storeId, b) ? 1 : 0,
                    "is_sys", Json.integer(b, "is_sys", 0),
                    "share", Json.obj("title", Json.str(b, "name"), "content", Json.str(b, "brief"), "url", url,
                            "image", StoreSideViews.image(req, "booklist-" + id)),
                    "share_qrcode", StoreSideViews.qrcode(req, url)));
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static JsonObject booklistOf(Req req, String storeId, String id) {
        for (JsonObject b : booklistsOf(req, storeId)) {
            if (Json.str(b, "id").equals(id)) {
                return b;
            }
        }
        throw ApiError.notFound("No book list " + id);
    }

    /**
     * PUT booklists/{id} {is_show, is_sys}: recommends the list on the store's home page or takes
     * it off. At most MAX_SHOWN_BOOKLISTS lists may be recommended (400 TooManyRecommended).
     */
    static Object modifyBooklist(Req req) {
        String storeId = StoreSideData.storeId(req);
        JsonObject b = booklistOf(req, storeId, req.param("id"));
        String isShow = req.str("is_show");
        if (!"0".equals(isShow) && !"1".equals(isShow)) {
            throw ApiError.validation("is_show must be 0 or 1");
        }
        boolean show = "1".equals(isShow);
        if (show && !shown(req, storeId, b)) {
            int n = 0;
            for (JsonObject x : booklistsOf(req, storeId)) {
                if (shown(req, storeId, x)) {
                    n++;
                }
            }
            if (n >= MAX_SHOWN_BOOKLISTS) {
                throw ApiError.bad("TooManyRecommended", "最多可推荐" + MAX_SHOWN_BOOKLISTS + "个书单到童书馆首页");
            }
        }
        if ("1".equals(Json.str(b, "is_sys"))) {
            List<JsonObject> shows = req.store().findAll("store_booklist_shows", "store_id", storeId);
            boolean has = false;
            for (JsonObject s : shows) {
                if (Json.str(s, "booklist_id").equals(Json.str(b, "id"))) {
                    has = true;
                    if (!show) {
                        req.store().table("store_booklist_shows").remove(s);
                    }
                }
            }
            if (show && !has) {
                req.store().insert("store_booklist_shows", null, Json.obj("store_id", Integer.parseInt(storeId), "booklist_id", b.get("id")));
            }
        } else {
            b.addProperty("is_show", show ? 1 : 0);
        }
        return Router.NO_CONTENT;
    }

    /** DELETE booklists/{id}: only the store's own lists can be deleted (403 NotOwnBooklist). */
    static Object deleteBooklist(Req req) {
        String storeId = StoreSideData.storeId(req);
        JsonObject b = booklistOf(req, storeId, req.param("id"));
        if ("1".equals(Json.str(b, "is_sys"))) {
            throw new ApiError(403, "NotOwnBooklist", "官方书单不能删除");
        }
        req.store().table("store_booklists").remove(b);
        return Router.NO_CONTENT;
    }

    // ---- statistics ---------------------------------------------------------------------------

    /** One bucket of a statistics query: its first and last day and its name. */
    static final class Bucket {
        final LocalDate from;
        final LocalDate to;
        final String name;

        Bucket(LocalDate from, LocalDate to, String name) {
            this.from = from;
            this.to = to;
            this.name = name;
        }

        boolean has(LocalDate d) {
            return d != null && !d.isBefore(from) && !d.isAfter(to);
        }
    }

    /**
     * The buckets of [begin_time, end_time] for type 1 (days, "yyyy-MM-dd"), 2 (weeks from the
     * first day, "yyyy-MM-dd~yyyy-MM-dd") or 3 (months, named by their first day in the range).
     * Both dates are required and the end may not come before the begin (422 ValidationError).
     */
    static List<Bucket> buckets(Req req) {
        LocalDate begin = StoreSideData.parseDate(req.query("begin_time"));
        LocalDate end = StoreSideData.parseDate(req.query("end_time"));
        int type = req.queryInt("type", 1);
        if (begin == null || end == null) {
            throw ApiError.validation("begin_time and end_time are required (yyyy-MM-dd)");
        }
        if (end.isBefore(begin)) {
            throw ApiError.validation("end_time is before begin_time");
        }
        if (type < 1 || type > 3) {
            throw ApiError.validation("type must be 1, 2 or 3");
        }
        if (ChronoUnit.DAYS.between(begin, end) > 3660) {
            throw ApiError.validation("The range is longer than ten years");
        }
        List<Bucket> out = new ArrayList<Bucket>();
        LocalDate d = begin;
        while (!d.isAfter(end)) {
            LocalDate to;
            String name;
            if (type == 1) {
                to = d;
                name = StoreSideData.DATE.format(d);
            } else if (type == 2) {
                to = d.plusDays(6).isAfter(end) ? end : d.plusDays(6);
                name = StoreSideData.DATE.format(d) + "~" + StoreSideData.DATE.format(to);
            } else {
                LocalDate last = d.withDayOfMonth(d.lengthOfMonth());
                to = last.isAfter(end) ? end : last;
                name = StoreSideData.DATE.format(d);
            }
            out.add(new Bucket(d, to, name));
            d = to.plusDays(1);
        }
        return out;
    }

    /**
     * The store's "store_daily_stats" rows (the day totals the dashboard's statistics/today reads,
     * see LibrayRoutes): store_id, days_ago or time, sales, orders, incomes, commission_incomes,
     * visitors, members.
     */
    static List<JsonObject> dailyStats(Req req, String storeId) {
        return req.store().findAll("store_daily_stats", "store_id", storeId);
    }

    /** GET statistics/sales?begin_time&end_time&type: sales, rewards and voucher bonus a bucket. */
    static Object sales(Req req) {
        String storeId = StoreSideData.storeId(req);
        List<Bucket> buckets = buckets(req);
        List<JsonObject> days = dailyStats(req, storeId);
        JsonArray items = new JsonArray();
        double sales = 0;
        double incomes = 0;
        double commissions = 0;
        for (Bucket b : buckets) {
            double s = 0;
            double i = 0;
            double c = 0;
            for (JsonObject d : days) {
                if (b.has(LibrayRoutes.dayOf(d))) {
                    s += StoreSideData.num(d, "sales");
                    i += StoreSideData.num(d, "incomes");
                    c += StoreSideData.num(d, "commission_incomes");
                }
            }
            sales += s;
            incomes += i;
            commissions += c;
            items.add(Json.obj("name", b.name, "sales", round(s), "incomes", round(i), "commissions", round(c)));
        }
        JsonObject o = Json.obj("sales", round(sales), "incomes", round(incomes), "commissions", round(commissions));
        o.add("items", items);
        return o;
    }

    /** GET statistics/flow?begin_time&end_time&type: orders, visitors and new readers a bucket. */
    static Object flow(Req req) {
        String storeId = StoreSideData.storeId(req);
        List<Bucket> buckets = buckets(req);
        List<JsonObject> days = dailyStats(req, storeId);
        JsonArray items = new JsonArray();
        int orderSum = 0;
        int visitorSum = 0;
        int memberSum = 0;
        for (Bucket b : buckets) {
            int n = 0;
            int v = 0;
            int m = 0;
            for (JsonObject d : days) {
                if (b.has(LibrayRoutes.dayOf(d))) {
                    n += Json.integer(d, "orders", 0);
                    v += Json.integer(d, "visitors", 0);
                    m += Json.integer(d, "members", 0);
                }
            }
            orderSum += n;
            visitorSum += v;
            memberSum += m;
            items.add(Json.obj("name", b.name, "orders", n, "visitors", v, "members", m));
        }
        JsonObject o = Json.obj("orders", orderSum, "visitors", visitorSum, "members", memberSum);
        o.add("items", items);
        return o;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- pictures and pages -------------------------------------------------------------------

    /** GET /web/goods/{id}: a plain page naming the goods item. */
    static Object goodsPage(Req req) {
        JsonObject g = StoreSideViews.goodsRecord(req, req.param("id"));
        if (g == null) {
            throw ApiError.notFound("No goods " + req.param("id"));
        }
        String name = StubServer.esc(Json.str(g, "goods_name"));
        return Router.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                + name + "</h1><p>" + StubServer.esc(Json.str(g, "goods_brief")) + "</p></body></html>");
    }
}
