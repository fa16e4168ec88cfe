package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * UmpService (base URL: the open API module "ump", /ump/v1/).
 * Each endpoint is registered as r.get/post/put/delete(Modules.UMP + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 * <p>
 * <ul>
 * <li>GET user/commission (auth) -> UserCommissionResponse: counts = the user's vouchers in
 * "user_commissions" (user_id, get_id, used_time 0 = unused, use_end_time as Unix seconds or
 * yyyy-MM-dd[ HH:mm:ss], or days_left from now) that are unused and not expired; isExpire = one
 * of them ends within 3 days.</li>
 * </ul>
 * Vouchers of a store (registerVouchers): the same "user_commissions" records, with the fields of
 * CommissionBean (commission_name, rate, number = orders it can raise, use_condition, use_object,
 * use_url, use_start_time or start_days_ago). used_time (Unix seconds, or used_days_ago) is when
 * the voucher was put to use; the orders it raised are the store_orders whose voucher_get_id is its
 * get_id.
 * <ul>
 * <li>GET my/commission?type&amp;page&amp;per_page (auth) -> MyCommissionResponse: type 1 unused and
 * not expired, 2 in use (raised fewer orders than its number and not expired), 3 used up or
 * expired.</li>
 * <li>GET commission/tops -> CommissionTopsResponse: the rules text (store_side.voucher_rules).</li>
 * <li>POST use/commission {get_id} (auth) -> 204: puts an unused voucher to use; 400
 * CommissionNotUsable for one that is used or expired, 400 CommissionInUse while another is in
 * use.</li>
 * <li>GET commission/{get_id}/order (auth) -> CommissionOrder: the orders the voucher raised.</li>
 * </ul>
 */
public class UmpRoutes implements Routes {

    @Override
    public void register(Router r) {
        registerVouchers(r);
        r.get(Modules.UMP + "user/commission", req -> {
            long now = System.currentTimeMillis() / 1000;
            int counts = 0;
            boolean soon = false;
            for (JsonObject c : req.store().findAll("user_commissions", "user_id", req.userId())) {
                if (Json.integer(c, "used_time", 0) != 0) {
                    continue;
                }
                long end = Json.str(c, "days_left").isEmpty() ? endSeconds(Json.str(c, "use_end_time"))
                        : now + Json.integer(c, "days_left", 0) * 24L * 3600;
                if (end > 0 && end < now) {
                    continue;
                }
                counts++;
                if (end > 0 && end - now <= 3 * 24 * 3600) {
                    soon = true;
                }
            }
            return Json.obj("isExpire", soon, "counts", counts);
        });
    }

    /** use_end_time as Unix seconds; 0 when there is none. */
    static long endSeconds(String s) {
        if (s.isEmpty()) {
            return 0;
        }
        if (s.matches("\\d+")) {
            return Long.parseLong(s);
        }
        LocalDateTime t = s.length() > 10 ? LocalDateTime.parse(s.replace(' ', 'T')) : LocalDate.parse(s).atTime(23, 59, 59);
        return t.atZone(StoreSideData.ZONE).toEpochSecond();
    }

    // ---- vouchers (store side) ----------------------------------------------------------------

    static void registerVouchers(Router r) {
        r.get(Modules.UMP + "my/commission", UmpRoutes::myCommission);
        r.get(Modules.UMP + "commission/tops", req -> Json.obj("content",
                Json.str(req.store().object("store_side"), "voucher_rules")));
        r.post(Modules.UMP + "use/commission", UmpRoutes::useCommission);
        r.get(Modules.UMP + "commission/{get_id}/order", UmpRoutes::commissionOrder);
    }

    /** The voucher's first and last day (yyyy-MM-dd), from the absolute or relative fields. */
    static LocalDate[] voucherDays(JsonObject c) {
        LocalDate today = StoreSideData.today();
        LocalDate end;
        if (!Json.str(c, "days_left").isEmpty()) {
            end = today.plusDays(Json.integer(c, "days_left", 0));
        } else {
            long s = endSeconds(Json.str(c, "use_end_time"));
            end = s == 0 ? today.plusYears(1) : java.time.Instant.ofEpochSecond(s).atZone(StoreSideData.ZONE).toLocalDate();
        }
        LocalDate start = StoreSideData.parseDate(Json.str(c, "use_start_time"));
        if (start == null) {
            start = today.minusDays(Json.integer(c, "start_days_ago", 0));
        }
        return new LocalDate[]{start, end};
    }

    static long usedTime(JsonObject c) {
        if (!Json.str(c, "used_days_ago").isEmpty()) {
            return StoreSideData.epochSeconds(StoreSideData.today().minusDays(Json.integer(c, "used_days_ago", 0)).atTime(12, 0));
        }
        return Json.integer(c, "used_time", 0);
    }

    static List<JsonObject> raisedOrders(Req req, JsonObject c) {
        return req.store().findAll("store_orders", "voucher_get_id", Json.str(c, "get_id"));
    }

    /** 1 unused, 2 in use, 3 used up or expired. */
    static int voucherStatus(Req req, JsonObject c) {
        boolean expired = voucherDays(c)[1].isBefore(StoreSideData.today());
        if (usedTime(c) == 0) {
            return expired ? 3 : 1;
        }
        return expired || raisedOrders(req, c).size() >= Json.integer(c, "number", 0) ? 3 : 2;
    }

    static JsonObject commissionBean(Req req, JsonObject c) {
        StoreSideData.normalize(req.store());
        LocalDate[] days = voucherDays(c);
        int status = voucherStatus(req, c);
        JsonObject o = new JsonObject();
        o.addProperty("get_id", Json.str(c, "get_id"));
        o.addProperty("commission_id", Json.str(c, "commission_id"));
        o.addProperty("commission_name", Json.str(c, "commission_name").isEmpty() ? "提佣劵" : Json.str(c, "commission_name"));
        o.addProperty("rate", Json.str(c, "rate").isEmpty() ? "0" : Json.str(c, "rate"));
        o.addProperty("number", String.valueOf(Json.integer(c, "number", 0)));
        o.addProperty("addition_num", String.valueOf(Json.integer(c, "number", 0)));
        o.addProperty("use_condition", Json.str(c, "use_condition").isEmpty() ? "0" : Json.str(c, "use_condition"));
        o.addProperty("use_object", Json.integer(c, "use_object", 1));
        o.addProperty("use_url", LibrayRoutes.abs(req, Json.str(c, "use_url")));
        o.addProperty("use_start_time", StoreSideData.DATE.format(days[0]));
        o.addProperty("use_end_time", StoreSideData.DATE.format(days[1]));
        o.addProperty("used_time", (int) usedTime(c));
        o.addProperty("used_number", String.valueOf(raisedOrders(req, c).size()));
        o.addProperty("status", status);
        o.addProperty("isExpire", status == 1 && !days[1].isAfter(StoreSideData.today().plusDays(3)) ? 1 : 0);
        return o;
    }

    static Object myCommission(Req req) {
        int type = req.queryInt("type", 1);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : req.store().findAll("user_commissions", "user_id", req.userId())) {
            if (voucherStatus(req, c) == type) {
                rows.add(commissionBean(req, c));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "use_end_time")));
        return StoreSideData.page(rows, req.queryInt("page", 1), req.queryInt("per_page", 10));
    }

    static JsonObject voucherOf(Req req, String getId) {
        for (JsonObject c : req.store().findAll("user_commissions", "user_id", req.userId())) {
            if (Json.str(c, "get_id").equals(getId)) {
                return c;
            }
        }
        throw ApiError.notFound("No voucher " + getId);
    }

    static Object useCommission(Req req) {
        JsonObject c = voucherOf(req, req.required("get_id"));
        if (voucherStatus(req, c) != 1) {
            throw ApiError.bad("CommissionNotUsable", "该提佣劵已使用或已过期");
        }
        for (JsonObject other : req.store().findAll("user_commissions", "user_id", req.userId())) {
            if (voucherStatus(req, other) == 2) {
                throw ApiError.bad("CommissionInUse", "已有正在使用的提佣劵");
            }
        }
        c.remove("used_days_ago");
        c.addProperty("used_time", StoreSideData.nowSeconds());
        return Router.NO_CONTENT;
    }

    static Object commissionOrder(Req req) {
        JsonObject c = voucherOf(req, req.param("get_id"));
        StoreSideData.normalize(req.store());
        List<JsonObject> rows = raisedOrders(req, c);
        rows.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "add_time")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject o : rows) {
            list.add(StoreSideViews.order(req, o));
        }
        JsonObject out = new JsonObject();
        out.add("order_list", list);
        out.addProperty("order_number", String.valueOf(rows.size()));
        out.addProperty("rate", Json.str(c, "rate").isEmpty() ? "0" : Json.str(c, "rate"));
        return out;
    }
}
