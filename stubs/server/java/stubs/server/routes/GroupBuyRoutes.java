package stubs.server.routes;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * GroupBuyService (base URL: the open API module "u", /u/v1/, shared with LibrayService, OrderService, RewardService and StoreSetService).
 * Each endpoint is registered as r.get/post/put/delete(Modules.U + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 * <p>
 * A store's group-buys live in the seed table store_group_buys: group_id, store_id, goods_id,
 * state (pending, rejected, approved, ended), start_time (unix seconds), group_days,
 * group_number, sold_number, reason, review_at, applied_at. The status the app shows is computed
 * from the state and the clock (StoreSideViews.groupStatus). Goods open to group-buys are the
 * store_goods with is_group "1" (their group_price, group_stock and reward tiers). All endpoints
 * need a log-in and answer for the user's own store.
 * <ul>
 * <li>GET groups/applied[?q] -> the store's group-buys that are not over (a JSON array).</li>
 * <li>GET groups/finished[?q]&amp;page&amp;per_page -> GroupFinishedResponse.</li>
 * <li>GET groups/for_application[?q]&amp;page&amp;per_page -> GroupForApplicationResponse: goods
 * open to group-buys that the store has no running group-buy of, with its monthly limits.</li>
 * <li>GET groups/applications/{goods_id}, .../applicable_number -> GroupInfoResponse,
 * GroupApplicationNumResponse.</li>
 * <li>POST groups {goods_id, start_time "yyyy-MM-dd HH:mm", group_number, group_days} -> a
 * group-buy under review (GroupBuyResponse). Refused (400) when the month's applications are
 * used up, the goods has a group-buy already, the count is outside MIN_GROUP_NUMBER .. the stock
 * left, the days are outside 1..5 or the start is outside the allowed window.</li>
 * <li>GET groups/{id}/modifiable_data, PUT groups/{id} -> GroupModifableResponse,
 * GroupModifyInfoResponse: edit a group-buy under review (count, days, start) or add copies and
 * days to a running one; either waits for a new review.</li>
 * <li>DELETE groups/{id}: cancel one that has not started (under review, rejected, expired,
 * about to start). PUT groups/{id}/end: end a running one early.</li>
 * <li>GET groups/{id}, groups/{id}/orders, groups/{id}/orders/count.</li>
 * </ul>
 */
public class GroupBuyRoutes implements Routes {
    static final int MAX_DAYS = 5;

    @Override
    public void register(Router r) {
        r.get(Modules.U + "groups/applied", GroupBuyRoutes::applied);
        r.get(Modules.U + "groups/finished", GroupBuyRoutes::finished);
        r.get(Modules.U + "groups/for_application", GroupBuyRoutes::forApplication);
        r.get(Modules.U + "groups/applications/{goods_id}", GroupBuyRoutes::groupInfo);
        r.get(Modules.U + "groups/applications/{goods_id}/applicable_number", GroupBuyRoutes::applicableNumber);
        r.post(Modules.U + "groups", GroupBuyRoutes::apply);
        r.get(Modules.U + "groups/{group_id}/modifiable_data", GroupBuyRoutes::modifiable);
        r.put(Modules.U + "groups/{group_id}", GroupBuyRoutes::modify);
        r.delete(Modules.U + "groups/{group_id}", GroupBuyRoutes::delete);
        r.put(Modules.U + "groups/{group_id}/end", GroupBuyRoutes::end);
        r.get(Modules.U + "groups/{group_id}", GroupBuyRoutes::group);
        r.get(Modules.U + "groups/{id}/orders", GroupBuyRoutes::orders);
        r.get(Modules.U + "groups/{id}/orders/count", GroupBuyRoutes::orderCount);
    }

    static JsonObject groupOf(Req req, String storeId, String groupId) {
        for (JsonObject g : StoreSideData.ofStore(req, "store_group_buys", storeId)) {
            if (Json.str(g, "group_id").equals(groupId)) {
                return g;
            }
        }
        throw ApiError.notFound("No group-buy " + groupId);
    }

    private static boolean named(Req req, JsonObject gb, String q) {
        JsonObject g = StoreSideViews.goodsRecord(req, Json.str(gb, "goods_id"));
        return StoreSideData.matches(q, g == null ? "" : Json.str(g, "goods_name"));
    }

    private static List<JsonObject> groups(Req req, String storeId, boolean over, String q) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject gb : StoreSideData.ofStore(req, "store_group_buys", storeId)) {
            if ("3".equals(StoreSideViews.groupStatus(gb)) == over && named(req, gb, q)) {
                rows.add(gb);
            }
        }
        Collections.sort(rows, Comparator.comparingLong((JsonObject gb) -> Json.integer(gb, "start_time", 0)).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject gb : rows) {
            out.add(StoreSideViews.groupGoods(req, storeId, gb));
        }
        return out;
    }

    static Object applied(Req req) {
        String storeId = StoreSideData.storeId(req);
        return Json.array(groups(req, storeId, false, req.query("q")));
    }

    static Object finished(Req req) {
        String storeId = StoreSideData.storeId(req);
        return StoreSideData.page(groups(req, storeId, true, req.query("q")), req.queryInt("page", 1), req.queryInt("per_page", 10));
    }

    static Object forApplication(Req req) {
        String storeId = StoreSideData.storeId(req);
        String q = req.query("q");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject g : req.store().all("store_goods")) {
            if ("1".equals(Json.str(g, "is_group")) && StoreSideViews.activeGroup(req, storeId, Json.str(g, "goods_id")) == null
                    && StoreSideData.matches(q, Json.str(g, "goods_name"))) {
                out.add(StoreSideViews.goods(req, storeId, g));
            }
        }
        JsonObject page = StoreSideData.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
        JsonObject limits = StoreSideViews.applyLimits(req, storeId);
        page.addProperty("allow_apply_numbers", Json.integer(limits, "allow_apply_numbers", 0));
        page.addProperty("max_apply_numbers", Json.integer(limits, "max_apply_numbers", 0));
        return page;
    }

    private static JsonObject groupGoodsRecord(Req req, String goodsId) {
        JsonObject g = StoreSideViews.goodsRecord(req, goodsId);
        if (g == null || !"1".equals(Json.str(g, "is_group"))) {
            throw ApiError.notFound("Goods " + goodsId + " is not open to group-buys");
        }
        return g;
    }

    static Object groupInfo(Req req) {
        String storeId = StoreSideData.storeId(req);
        JsonObject g = groupGoodsRecord(req, req.param("goods_id"));
        JsonObject goods = StoreSideViews.goods(req, storeId, g);
        JsonObject limits = StoreSideViews.applyLimits(req, storeId);
        JsonObject o = Json.obj("goods_name", Json.str(goods, "goods_name"), "goods_thumb", Json.str(goods, "goods_thumb"),
                "group_price", Json.str(goods, "group_price"), "reward_price", Json.str(goods, "reward_price"),
                "reward_price_notice", Json.str(goods, "reward_price_notice"),
                "apply_number", StoreSideViews.groupStockLeft(req, g));
        o.add("all_reward_price", goods.get("all_reward_price"));
        for (String f : new String[]{"allow_apply_numbers", "max_apply_numbers", "max_time", "min_time"}) {
            o.add(f, limits.get(f));
        }
        return o;
    }

    static Object applicableNumber(Req req) {
        StoreSideData.storeId(req);
        JsonObject g = groupGoodsRecord(req, req.param("goods_id"));
        return Json.obj("apply_number", StoreSideViews.groupStockLeft(req, g));
    }

    /** "yyyy-MM-dd HH:mm" China time, as GroupApplyActivity sends it, to unix seconds. */
    private static long startSeconds(Req req) {
        String s = req.required("start_time").trim();
        try {
            return StoreSideData.chinaSeconds(LocalDateTime.parse(s, StoreSideData.DATE_MINUTE));
        } catch (DateTimeParseException e) {
            throw ApiError.validation("start_time must be yyyy-MM-dd HH:mm");
        }
    }

    private static void checkWindow(JsonObject limits, long start) {
        if (start < Json.integer(limits, "min_time", 0) || start > Json.integer(limits, "max_time", 0)) {
            throw ApiError.bad("StartTimeOutOfRange", "开团时间须在明天到30天内");
        }
    }

    private static void checkDays(int days) {
        if (days < 1 || days > MAX_DAYS) {
            throw ApiError.validation("团购天数须为1到" + MAX_DAYS + "天");
        }
    }

    /** Tomorrow 18:00 China time, a text the app shows as it is. */
    static String reviewAt() {
        return StoreSideData.DATE_MINUTE.format(java.time.LocalDate.now(StoreSideData.CHINA).plusDays(1).atTime(18, 0));
    }

    static Object apply(Req req) {
        String storeId = StoreSideData.storeId(req);
        String goodsId = String.valueOf(req.integer("goods_id", 0));
        JsonObject g = groupGoodsRecord(req, goodsId);
        JsonObject limits = StoreSideViews.applyLimits(req, storeId);
        if (Json.integer(limits, "allow_apply_numbers", 0) <= 0) {
            throw ApiError.bad("ApplyLimitReached", "您本月的团购达到最大次数");
        }
        if (StoreSideViews.activeGroup(req, storeId, goodsId) != null) {
            throw ApiError.bad("GroupExists", "该商品已有团购");
        }
        int number = req.integer("group_number", 0);
        int days = req.integer("group_days", 0);
        int left = StoreSideViews.groupStockLeft(req, g);
        if (number < StoreSideViews.MIN_GROUP_NUMBER || number > left) {
            throw ApiError.bad("GroupNumberOutOfRange", "数量须在" + StoreSideViews.MIN_GROUP_NUMBER + "到" + left + "之间");
        }
        checkDays(days);
        long start = startSeconds(req);
        checkWindow(limits, start);
        JsonObject gb = Json.obj("store_id", Integer.parseInt(storeId), "goods_id", Integer.parseInt(goodsId), "state", "pending",
                "start_time", String.valueOf(start), "group_days", days, "group_number", number, "sold_number", 0,
                "reason", "", "review_at", reviewAt(), "applied_at", String.valueOf(StoreSideData.nowSeconds()));
        req.store().insert("store_group_buys", "group_id", gb);
        return Json.obj("group_number", String.valueOf(number), "start_time", String.valueOf(start), "review_at", reviewAt());
    }

    static Object modifiable(Req req) {
        String storeId = StoreSideData.storeId(req);
        JsonObject gb = groupOf(req, storeId, req.param("group_id"));
        JsonObject g = StoreSideViews.goodsRecord(req, Json.str(gb, "goods_id"));
        JsonObject limits = StoreSideViews.applyLimits(req, storeId);
        String status = StoreSideViews.groupStatus(gb);
        int stock = g == null ? 0 : StoreSideViews.groupStockLeft(req, g);
        boolean pending = "0".equals(status);
        return Json.obj("group_id", Json.str(gb, "group_id"),
                "apply_number", pending ? stock + Json.integer(gb, "group_number", 0) : stock,
                "more_days", pending ? MAX_DAYS : Math.max(0, MAX_DAYS - Json.integer(gb, "group_days", 0)),
                "min_time", limits.get("min_time"), "max_time", limits.get("max_time"));
    }

    /**
     * Under review (status 0): start_time, group_number and group_days replace the application.
     * Running (4, 6): group_number copies and group_days days are added. Others: 400
     * GroupNotModifiable.
     */
    static Object modify(Req req) {
        String storeId = StoreSideData.storeId(req);
        JsonObject gb = groupOf(req, storeId, req.param("group_id"));
        JsonObject g = StoreSideViews.goodsRecord(req, Json.str(gb, "goods_id"));
        String status = StoreSideViews.groupStatus(gb);
        int number = req.integer("group_number", 0);
        int days = req.integer("group_days", 0);
        int stock = g == null ? 0 : StoreSideViews.groupStockLeft(req, g);
        if ("0".equals(status)) {
            int left = stock + Json.integer(gb, "group_number", 0);
            if (number < StoreSideViews.MIN_GROUP_NUMBER || number > left) {
                throw ApiError.bad("GroupNumberOutOfRange", "数量须在" + StoreSideViews.MIN_GROUP_NUMBER + "到" + left + "之间");
            }
            checkDays(days);
            if (!req.str("start_time").isEmpty()) {
                long start = startSeconds(req);
                checkWindow(StoreSideViews.applyLimits(req, storeId), start);
                gb.addProperty("start_time", String.valueOf(start));
            }
            gb.addProperty("group_number", number);
            gb.addProperty("group_days", days);
        } else if ("4".equals(status) || "6".equals(status)) {
            if (number < 0 || number > stock) {
                throw ApiError.bad("GroupNumberOutOfRange", "最多还可以申请" + stock + "本");
            }
            if (days < 0 || Json.integer(gb, "group_days", 0) + days > MAX_DAYS) {
                throw ApiError.bad("GroupDaysOutOfRange", "团购最长" + MAX_DAYS + "天");
            }
            if (number == 0 && days == 0) {
                throw ApiError.validation("Nothing to change");
            }
            gb.addProperty("group_number", Json.integer(gb, "group_number", 0) + number);
            gb.addProperty("group_days", Json.integer(gb, "group_days", 0) + days);
        } else {
            throw ApiError.bad("GroupNotModifiable", "该团购不能修改");
        }
        gb.addProperty("review_at", reviewAt());
        return Json.obj("group_number", String.valueOf(Json.integer(gb, "group_number", 0)),
                "group_days", String.valueOf(Json.integer(gb, "group_days", 0)),
                "start_time", Json.str(gb, "start_time"), "review_at", reviewAt());
    }

    static Object delete(Req req) {
        String storeId = StoreSideData.storeId(req);
        JsonObject gb = groupOf(req, storeId, req.param("group_id"));
        String status = StoreSideViews.groupStatus(gb);
        if (!"0".equals(status) && !"2".equals(status) && !"5".equals(status) && !"7".equals(status)) {
            throw ApiError.bad("GroupNotCancelable", "进行中的团购只能结束，不能取消");
        }
        req.store().table("store_group_buys").remove(gb);
        return Router.NO_CONTENT;
    }

    static Object end(Req req) {
        String storeId = StoreSideData.storeId(req);
        JsonObject gb = groupOf(req, storeId, req.param("group_id"));
        String status = StoreSideViews.groupStatus(gb);
        if (!"4".equals(status) && !"6".equals(status)) {
            throw ApiError.bad("GroupNotRunning", "该团购没有在进行中");
        }
        gb.addProperty("state", "ended");
        return Router.NO_CONTENT;
    }

    static Object group(Req req) {
        String storeId = StoreSideData.storeId(req);
        return StoreSideViews.groupGoods(req, storeId, groupOf(req, storeId, req.param("group_id")));
    }

    static Object orders(Req req) {
        String storeId = StoreSideData.storeId(req);
        JsonObject gb = groupOf(req, storeId, req.param("id"));
        List<JsonObject> rows = StoreSideViews.groupOrders(req, gb);
        Collections.sort(rows, Comparator.comparing((JsonObject o) -> Json.str(o, "add_time")).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : rows) {
            out.add(StoreSideViews.order(req, o));
        }
        return StoreSideData.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
    }

    static Object orderCount(Req req) {
        String storeId = StoreSideData.storeId(req);
        JsonObject gb = groupOf(req, storeId, req.param("id"));
        JsonObject goods = StoreSideViews.groupGoods(req, storeId, gb);
        return Json.obj("total_order", StoreSideViews.groupOrders(req, gb).size(),
                "sold_number", Integer.parseInt(Json.str(goods, "sold_number")),
                "goods_amount", Json.str(goods, "goods_amount"), "income", Json.str(goods, "income"));
    }
}
