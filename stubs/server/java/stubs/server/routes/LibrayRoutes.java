package stubs.server.routes;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubs.server.ApiError;

import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * LibrayService (base URL: the open API module "u", /u/v1/, shared with GroupBuyService,
 * OrderService, RewardService and StoreSetService).
 * <p>
 * Stores live in the seed's "stores" table in the shape of StoreInfoBean (store_id, name, logo,
 * notice, status "0" = open, has_agreement / has_information "1" = signed, has_group, share) plus
 * the owner's "user_id" and "active_date". A promoter (is_promoter 1) owns the store whose user_id
 * is theirs; a parent is bound to the store named by their own "store_id".
 * <ul>
 * <li>GET basic_data (auth) -> LibraryBaseInfo: store_info of the user's own store (store_id "0"
 * when they own none, as for a parent, whose urls then point at their bound store), user_info,
 * date.active_date, urls, contact.phone and rules (from the seed's "app").</li>
 * </ul>
 * Store main, notices and ads (see registerStoreMain):
 * <ul>
 * <li>GET notices/unread/number (auth) -> NoticeMessageUnread: the user's notices with state 0 in
 * the "notices" table (id, user_id, type, state 0 unread / 1 read, title, content, add_time).</li>
 * <li>GET notices?page&amp;per_page[&amp;state] (auth) -> NoticesResponse: the user's notices, newest
 * first, of that state (0 or 1; any other or none: all).</li>
 * <li>PUT notices/{id} (auth) -> NoticeMessage: marks the user's notice read (404 for another's).
 * PUT notices (auth) -> ReadAllResponse: marks all the user's notices read.</li>
 * <li>GET ad_pics / u/banners -> List&lt;AdPicBean&gt;: the "banners" records whose place is
 * "splash" (splash ad) / "u" (marketing tab), in position order; img_path and link made absolute.</li>
 * <li>GET statistics/today (auth) -> TodayStatics of the user's own store, summed from the
 * "store_daily_stats" rows (store_id, days_ago or time, sales, orders, incomes, commission_incomes,
 * visitors, members): day_* from today's rows, total_* over all rows; zeros without a store.</li>
 * <li>GET promotion/abnormal (auth) -> PromotionAbnormalBean: the "promotion_abnormal" record of
 * the own store (store_id, content HTML), else content "" (no dialog).</li>
 * <li>GET activity/user/status (auth) -> ActivityUserStatusResponse: the user's
 * "activity_user_status" record, else activity_status "0" (no promoter activity).</li>
 * <li>GET user/url (auth) -> StoreUrl: store_url of the own (else the bound) store, as in
 * basic_data.</li>
 * <li>GET /img/{name}: a generated PNG for the pictures the seed records name ("img/x.png"; a
 * "WxH" in the name sets the size, e.g. banner_750x280.png).</li>
 * </ul>
 * <p>
 * Store side (goods, readers, partners, book lists, sales / flow statistics): see
 * LibrayStoreSideRoutes, registered from here. Payout account, its SMS codes and push settings:
 * see LibrayAccountRoutes, registered from here.
 */
public class LibrayRoutes implements Routes {
    /** Fields of a store record that are not part of StoreInfoBean. */
    static final String[] PRIVATE_STORE_FIELDS = {"user_id", "active_date"};

    @Override
    public void register(Router r) {
        LibrayStoreSideRoutes.register(r);
        LibrayAccountRoutes.register(r);
        r.get(Modules.U + "basic_data", LibrayRoutes::getLibraryBaseInfo);
        registerStoreMain(r);
    }

    /** The store the user owns, or null. */
    public static JsonObject ownStore(Req req, JsonObject user) {
        return req.store().find("stores", "user_id", Json.str(user, "user_id"));
    }

    static Object getLibraryBaseInfo(Req req) {
        JsonObject user = req.user();
        JsonObject app = req.store().object("app");
        JsonObject own = ownStore(req, user);
        JsonObject storeInfo;
        String urlStoreId;
        String activeDate = "";
        if (own != null) {
            storeInfo = Json.without(own, PRIVATE_STORE_FIELDS);
            storeInfo.addProperty("store_id", Json.str(own, "store_id"));
            urlStoreId = Json.str(own, "store_id");
            activeDate = Json.str(own, "active_date");
        } else {
            storeInfo = Json.obj("store_id", "0", "status", "0", "has_agreement", "0", "has_information", "0",
                    "has_group", false);
            urlStoreId = Json.str(user, "store_id").isEmpty() ? "0" : Json.str(user, "store_id");
        }
        String storeUrl = req.url("web/store/" + urlStoreId);
        JsonObject info = new JsonObject();
        info.add("store_info", storeInfo);
        info.add("user_info", Json.obj("user_id", user.get("user_id"), "user_name", Json.str(user, "user_name"),
                "avatar", Json.str(user, "avatar"), "mobile_phone", Json.str(user, "mobile_phone")));
        info.add("date", Json.obj("active_date", activeDate));
        info.add("urls", Json.obj("store_url", storeUrl, "web_url", storeUrl, "plus_url", storeUrl + "/plus",
                "active_url", storeUrl + "/active", "register_url", storeUrl + "/register",
                "store_qrcode", StoreSideViews.qrcode(req, storeUrl)));
        info.add("contact", Json.obj("phone", Json.str(app, "contact_phone")));
        info.add("rules", app.has("rules") ? app.get("rules") : new JsonObject());
        return info;
    }

    // ---- store main: notices, ads, dashboard ---------------------------------------------------

    static void registerStoreMain(Router r) {
        String U = Modules.U;
        r.get(U + "notices/unread/number", req -> {
            int n = 0;
            for (JsonObject o : req.store().findAll("notices", "user_id", req.userId())) {
                if (Json.integer(o, "state", 0) == 0) {
                    n++;
                }
            }
            return Json.obj("unread_count", n);
        });
        r.get(U + "notices", LibrayRoutes::getNotices);
        r.put(U + "notices", req -> {
            int n = 0;
            synchronized (req.store()) {
                for (JsonObject o : req.store().findAll("notices", "user_id", req.userId())) {
                    if (Json.integer(o, "state", 0) == 0) {
                        o.addProperty("state", 1);
                        n++;
                    }
                }
            }
            return Json.obj("read_count", n);
        });
        r.put(U + "notices/{id}", req -> {
            JsonObject n = req.store().find("notices", "id", req.param("id"));
            if (n == null || !Json.matches(n, "user_id", req.userId())) {
                throw ApiError.notFound("No notice " + req.param("id"));
            }
            n.addProperty("state", 1);
            return Json.without(n, "user_id");
        });
        r.get(U + "ad_pics", req -> Json.array(banners(req, "splash")));
        r.get(U + "u/banners", req -> Json.array(banners(req, "u")));
        r.get(U + "statistics/today", LibrayRoutes::getTodayStatics);
        r.get(U + "promotion/abnormal", req -> {
            JsonObject own = ownStore(req, req.user());
            JsonObject a = own == null ? null : req.store().find("promotion_abnormal", "store_id", Json.str(own, "store_id"));
            return Json.obj("content", a == null ? "" : Json.str(a, "content"));
        });
        r.get(U + "activity/user/status", req -> {
            JsonObject s = req.store().find("activity_user_status", "user_id", req.userId());
            if (s == null) {
                return Json.obj("activity_status", "0", "task_status", "0", "order_id", "", "promoter_url", "", "level_name", "");
            }
            JsonObject o = Json.without(s, "user_id");
            o.addProperty("promoter_url", abs(req, Json.str(s, "promoter_url")));
            return o;
        });
        r.get(U + "user/url", req -> {
            JsonObject user = req.user();
            JsonObject own = ownStore(req, user);
            String id = own != null ? Json.str(own, "store_id")
                    : (Json.str(user, "store_id").isEmpty() ? "0" : Json.str(user, "store_id"));
            return Json.obj("store_url", req.url("web/store/" + id));
        });
        r.get("/img/{name}", LibrayRoutes::picture);
        r.get("/qr", LibrayRoutes::qrPicture);
    }

    static Object getNotices(Req req) {
        String state = req.query("state");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : req.store().findAll("notices", "user_id", req.userId())) {
            if (state == null || !("0".equals(state) || "1".equals(state)) || Json.matches(o, "state", state)) {
                rows.add(Json.without(o, "user_id"));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "add_time")).reversed());
        return Json.page(rows, req.queryInt("page", 1), req.queryInt("per_page", 10));
    }

    /** The "banners" records of a place, in position order, as AdPicBean. */
    static List<JsonObject> banners(Req req, String place) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject b : req.store().findAll("banners", "place", place)) {
            JsonObject o = Json.without(b, "place", "location");
            o.addProperty("img_path", abs(req, Json.str(b, "img_path")));
            o.addProperty("link", abs(req, Json.str(b, "link")));
            rows.add(o);
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> Json.integer(o, "position", 0)));
        return rows;
    }

    static Object getTodayStatics(Req req) {
        JsonObject own = ownStore(req, req.user());
        LocalDate today = LocalDate.now();
        double sales = 0, incomes = 0, commission = 0, totalSales = 0, totalIncome = 0;
        int orders = 0, visitors = 0, members = 0, totalMembers = 0;
        if (own != null) {
            for (JsonObject d : req.store().findAll("store_daily_stats", "store_id", Json.str(own, "store_id"))) {
                double s = num(d, "sales");
                double i = num(d, "incomes");
                totalSales += s;
                totalIncome += i;
                totalMembers += Json.integer(d, "members", 0);
                if (dayOf(d).equals(today)) {
                    sales += s;
                    incomes += i;
                    commission += num(d, "commission_incomes");
                    orders += Json.integer(d, "orders", 0);
                    visitors += Json.integer(d, "visitors", 0);
                    members += Json.integer(d, "members", 0);
                }
            }
        }
        return Json.obj("total_sales", money(totalSales), "day_orders", orders, "day_incomes", money(incomes),
                "total_members", totalMembers, "day_members", members, "day_visitors", visitors,
                "day_sales", money(sales), "total_income", money(totalIncome),
                "day_commission_incomes", money(commission));
    }

    /** A generated picture: a colour from the name with lighter stripes, PNG. */
    static Object picture(Req req) throws Exception {
        String name = req.param("name");
        int w = 400, h = 300;
        Matcher m = Pattern.compile("(\\d{2,4})x(\\d{2,4})").matcher(name);
        if (m.find()) {
            w = Integer.parseInt(m.group(1));
            h = Integer.parseInt(m.group(2));
        }
        int hash = name.hashCode();
        Color base = Color.getHSBColor(((hash >>> 8) % 360) / 360f, 0.45f, 0.85f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(base);
        g.fillRect(0, 0, w, h);
        g.setColor(base.brighter());
        for (int x = -h; x < w; x += 40) {
            g.fillPolygon(new int[]{x, x + 20, x + 20 + h, x + h}, new int[]{0, 0, h, h}, 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Router.Raw(200, "image/png", out.toByteArray());
    }

    /** A QR code of the query's "text" (a share link), PNG. */
    static Object qrPicture(Req req) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(req.query("text"), BarcodeFormat.QR_CODE, 430, 430);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Router.Raw(200, "image/png", out.toByteArray());
    }

    /** An absolute URL for a seed path ("img/x.png", "web/..."); absolute URLs and "" as they are. */
    public static String abs(Req req, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return req.url(path);
    }

    /**
     * The day a record belongs to: its "time" (Unix seconds) when it has one, else today minus its
     * "days_ago" (0 or missing = today), so seed rows stay "today" whenever the server starts.
     */
    public static LocalDate dayOf(JsonObject rec) {
        String t = Json.str(rec, "time");
        if (!t.isEmpty()) {
            return Instant.ofEpochSecond(Long.parseLong(t)).atZone(StoreSideData.ZONE).toLocalDate();
        }
        return LocalDate.now().minusDays(Json.integer(rec, "days_ago", 0));
    }

    static double num(JsonObject o, String field) {
        String s = Json.str(o, field);
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }
}
