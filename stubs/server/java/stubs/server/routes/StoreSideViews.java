/*
 * Each call reads seed records from req.store() and builds fresh Gson objects, pointing picture,
 * QR and page links back at this server through req.url; group-buy statuses, the monthly
 * application allowance and the shipment trace lines are worked out from StoreSideData's clock at
 * call time, so the same record can come back differently later.
 */
package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Json;
import stubs.server.Req;

/**
 * The JSON the store-side response beans read, built from the store_* seed records: GroupGoods
 * (store goods and group-buys), Order and OrderInfo with their Goods, ShipInfoResponse.
 */
public final class StoreSideViews {
    /** Fewest copies a group-buy may be applied for (GroupApplyActivity says "至少20"). */
    public static final int MIN_GROUP_NUMBER = 20;

    private StoreSideViews() {
    }

    // ---- images and web pages -----------------------------------------------------------------

    /** A generated picture served by this server (LibrayRoutes "/img/{name}"). */
    public static String image(Req req, String name) {
        return req.url("img/" + name + ".png");
    }

    /** The QR code of a link, drawn by this server (LibrayRoutes "/qr"). */
    public static String qrcode(Req req, String text) {
        try {
            return req.url("qr?text=" + java.net.URLEncoder.encode(text, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The goods page this server serves (LibrayStoreSideRoutes "/web/goods/{id}"). */
    public static String goodsUrl(Req req, String goodsId) {
        return req.url("web/goods/" + goodsId);
    }

    // ---- goods --------------------------------------------------------------------------------

    public static JsonObject goodsRecord(Req req, String goodsId) {
        return req.store().find("store_goods", "goods_id", goodsId);
    }

    public static int contentsCount(Req req, String goodsId) {
        return req.store().findAll("store_goods_contents", "goods_id", goodsId).size();
    }

    /** The store's group-buy of the goods that is not over (status other than 3), or null. */
    public static JsonObject activeGroup(Req req, String storeId, String goodsId) {
        for (JsonObject g : req.store().findAll("store_group_buys", "store_id", storeId)) {
            if (Json.str(g, "goods_id").equals(goodsId) && !"3".equals(groupStatus(g))) {
                return g;
            }
        }
        return null;
    }

    /** GroupGoods for a goods item as the store sees it (list of goods, search, share card). */
    public static JsonObject goods(Req req, String storeId, JsonObject g) {
        String id = Json.str(g, "goods_id");
        JsonObject o = new JsonObject();
        o.addProperty("goods_id", id);
        o.addProperty("goods_name", Json.str(g, "goods_name"));
        o.addProperty("goods_thumb", image(req, "goods-" + id));
        o.addProperty("img", image(req, "goods-" + id));
        o.addProperty("goods_brief", Json.str(g, "goods_brief"));
        o.addProperty("goods_url", goodsUrl(req, id));
        o.addProperty("goods_number", String.valueOf(Json.integer(g, "stock", 0)));
        o.addProperty("shop_price", StoreSideData.yuan(StoreSideData.num(g, "shop_price")));
        o.addProperty("market_price", StoreSideData.yuan(StoreSideData.num(g, "market_price")));
        o.addProperty("recommend_age", Json.str(g, "recommend_age"));
        o.addProperty("author_name", Json.str(g, "author_name"));
        o.addProperty("drawer_name", Json.str(g, "drawer_name"));
        JsonArray gallery = new JsonArray();
        gallery.add(image(req, "goods-" + id + "-1"));
        gallery.add(image(req, "goods-" + id + "-2"));
        o.add("gallery", gallery);
        o.addProperty("share_qrcode", qrcode(req, goodsUrl(req, id)));
        o.add("share", Json.obj("title", Json.str(g, "goods_name"), "content", Json.str(g, "goods_brief"),
                "url", goodsUrl(req, id), "image", image(req, "goods-" + id)));
        o.addProperty("total_number", Json.integer(g, "sold", 0));
        o.addProperty("contents_count", contentsCount(req, id));
        o.addProperty("is_group", Json.str(g, "is_group").isEmpty() ? "0" : Json.str(g, "is_group"));
        o.addProperty("reward_price", StoreSideData.yuan(StoreSideData.num(g, "reward_price")));
        o.addProperty("reward_price_notice", Json.str(g, "reward_price_notice"));
        o.add("all_reward_price", g.has("reward_tiers") ? g.get("reward_tiers").deepCopy() : new JsonArray());
        o.addProperty("group_price", StoreSideData.money(StoreSideData.num(g, "group_price")));
        o.addProperty("group_image", image(req, "goods-" + id));
        o.addProperty("apply_number", applyNumberText(req, g));
        JsonObject limits = applyLimits(req, storeId);
        o.addProperty("allow_apply_numbers", Json.integer(limits, "allow_apply_numbers", 0));
        o.addProperty("max_apply_numbers", Json.integer(limits, "max_apply_numbers", 0));
        o.addProperty("min_time", Json.integer(limits, "min_time", 0));
        o.addProperty("max_time", Json.integer(limits, "max_time", 0));
        JsonObject group = activeGroup(req, storeId, id);
        o.addProperty("group_applied_status", group == null ? 0 : 1);
        o.addProperty("group_id", group == null ? "" : Json.str(group, "group_id"));
        o.addProperty("is_application", "1".equals(Json.str(g, "is_group")) && group == null ? 1 : 0);
        return o;
    }

    /** Copies of the goods still open to group-buy applications ("999+" above 999). */
    public static int groupStockLeft(Req req, JsonObject g) {
        int used = 0;
        for (JsonObject gb : req.store().findAll("store_group_buys", "goods_id", Json.str(g, "goods_id"))) {
            String s = groupStatus(gb);
            if (!"2".equals(s) && !"3".equals(s) && !"7".equals(s)) {
                used += Json.integer(gb, "group_number", 0);
            }
        }
        return Math.max(0, Json.integer(g, "group_stock", 0) - used);
    }

    static String applyNumberText(Req req, JsonObject g) {
        int left = groupStockLeft(req, g);
        return left > 999 ? "999+" : String.valueOf(left);
    }

    /**
     * The store's application limits: max_apply_numbers applications a month, allow_apply_numbers
     * of them left this month, and the window of start times (min_time tomorrow, max_time 30 days
     * on, unix seconds).
     */
    public static JsonObject applyLimits(Req req, String storeId) {
        int max = Json.integer(req.store().object("store_side"), "max_apply_numbers", 4);
        java.time.LocalDate first = StoreSideData.today().withDayOfMonth(1);
        long monthStart = StoreSideData.epochSeconds(first.atStartOfDay());
        int used = 0;
        for (JsonObject gb : req.store().findAll("store_group_buys", "store_id", storeId)) {
            if (Json.integer(gb, "applied_at", 0) >= monthStart) {
                used++;
            }
        }
        // the app lists the window's days and reads the picked time in China time (DatePickerDialog)
        java.time.LocalDate chinaToday = java.time.LocalDate.now(StoreSideData.CHINA);
        long min = StoreSideData.chinaSeconds(chinaToday.plusDays(1).atStartOfDay());
        long maxTime = StoreSideData.chinaSeconds(chinaToday.plusDays(30).atTime(23, 59));
        return Json.obj("max_apply_numbers", max, "allow_apply_numbers", Math.max(0, max - used),
                "min_time", min, "max_time", maxTime);
    }

    // ---- group-buys ---------------------------------------------------------------------------

    /**
     * The status the app shows (GroupGoodsAdapterAppied): 0 under review, 2 rejected, 3 over,
     * 4 running, 5 about to start, 6 running with the group filled, 7 expired before review.
     * Computed from the record's state ("pending", "rejected", "approved", "ended") and the clock.
     */
    public static String groupStatus(JsonObject gb) {
        String state = Json.str(gb, "state");
        long now = StoreSideData.nowSeconds();
        long start = Json.integer(gb, "start_time", 0);
        long end = start + Json.integer(gb, "group_days", 0) * 86400L;
        switch (state) {
            case "rejected":
                return "2";
            case "ended":
                return "3";
            case "pending":
                return now >= start ? "7" : "0";
            default:
                if (now < start) {
                    return "5";
                }
                if (now >= end) {
                    return "3";
                }
                return soldNumber(gb) >= Json.integer(gb, "group_number", 0) ? "6" : "4";
        }
    }

    /** Orders of the group-buy that count as sales (paid, not closed). */
    public static List<JsonObject> groupOrders(Req req, JsonObject gb) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : req.store().findAll("store_orders", "group_id", Json.str(gb, "group_id"))) {
            out.add(o);
        }
        return out;
    }

    static int soldNumber(JsonObject gb) {
        return Json.integer(gb, "sold_number", 0);
    }

    /** GroupGoods for a group-buy: the goods plus the group's own fields. */
    public static JsonObject groupGoods(Req req, String storeId, JsonObject gb) {
        JsonObject g = goodsRecord(req, Json.str(gb, "goods_id"));
        JsonObject o = goods(req, storeId, g == null ? Json.obj("goods_id", Json.str(gb, "goods_id")) : g);
        String status = groupStatus(gb);
        long start = Json.integer(gb, "start_time", 0);
        o.addProperty("group_id", Json.str(gb, "group_id"));
        o.addProperty("status", status);
        o.addProperty("start_time", String.valueOf(start));
        o.addProperty("end_time", String.valueOf(start + Json.integer(gb, "group_days", 0) * 86400L));
        o.addProperty("reason", Json.str(gb, "reason"));
        int sold = 0;
        double amount = 0;
        double income = 0;
        for (JsonObject order : groupOrders(req, gb)) {
            int st = Json.integer(order, "order_status", 0);
            if (st >= 2 && st <= 4) {
                sold += goodsCount(order);
                amount += goodsAmount(order);
                income += totalReward(order);
            }
        }
        sold = Math.max(sold, soldNumber(gb));
        o.addProperty("sold_number", String.valueOf(sold));
        o.addProperty("goods_amount", StoreSideData.money(amount));
        o.addProperty("income", StoreSideData.yuan(income));
        o.addProperty("group_applied_status", "3".equals(status) ? 0 : 1);
        o.addProperty("is_application", g != null && "1".equals(Json.str(g, "is_group"))
                && activeGroup(req, storeId, Json.str(gb, "goods_id")) == null ? 1 : 0);
        return o;
    }

    // ---- orders -------------------------------------------------------------------------------

    static JsonArray lines(JsonObject order) {
        JsonElement e = order.get("lines");
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public static int goodsCount(JsonObject order) {
        int n = 0;
        for (JsonElement e : lines(order)) {
            n += Json.integer(e.getAsJsonObject(), "goods_number", 0);
        }
        return n;
    }

    public static double goodsAmount(JsonObject order) {
        double v = 0;
        for (JsonElement e : lines(order)) {
            JsonObject l = e.getAsJsonObject();
            v += StoreSideData.num(l, "price") * Json.integer(l, "goods_number", 0);
        }
        return v;
    }

    public static double totalReward(JsonObject order) {
        double v = 0;
        for (JsonElement e : lines(order)) {
            JsonObject l = e.getAsJsonObject();
            v += StoreSideData.num(l, "reward") * Json.integer(l, "goods_number", 0);
        }
        return v;
    }

    /** The voucher bonus of the order: its reward raised by the rate of the voucher applied. */
    public static double totalCommission(JsonObject order) {
        return totalReward(order) * StoreSideData.num(order, "voucher_rate") / 100.0;
    }

    /** Whether the order is paid (pay_id "0" and "3" are still to be paid). */
    public static boolean isUnpaid(JsonObject order) {
        String pay = Json.str(order, "pay_id");
        return "0".equals(pay) || "3".equals(pay);
    }

    public static double totalDue(JsonObject order) {
        return goodsAmount(order) + StoreSideData.num(order, "shipping_fee") - StoreSideData.num(order, "surplus")
                - StoreSideData.num(order, "integral_money") - StoreSideData.num(order, "bonus");
    }

    public static double moneyPaid(JsonObject order) {
        return isUnpaid(order) ? 0 : totalDue(order);
    }

    /** Paid orders that are not closed: those that count as sales and in the statistics. */
    public static boolean isSale(JsonObject order) {
        int st = Json.integer(order, "order_status", 0);
        return st >= 2 && st <= 4 && !isUnpaid(order);
    }

    /** One Goods of an order line. */
    public static JsonObject orderGoods(Req req, JsonObject line) {
        String id = Json.str(line, "goods_id");
        JsonObject g = goodsRecord(req, id);
        int n = Json.integer(line, "goods_number", 0);
        double price = StoreSideData.num(line, "price");
        double reward = StoreSideData.num(line, "reward");
        JsonObject o = new JsonObject();
        o.addProperty("goods_id", id);
        o.addProperty("goods_name", g == null ? Json.str(line, "goods_name") : Json.str(g, "goods_name"));
        o.addProperty("goods_thumb", image(req, "goods-" + id));
        o.addProperty("goods_url", goodsUrl(req, id));
        o.addProperty("goods_number", String.valueOf(n));
        o.addProperty("goods_price_formated", StoreSideData.yuan(price));
        o.addProperty("shop_price", StoreSideData.yuan(price));
        o.addProperty("total_reward", StoreSideData.money(reward * n));
        o.addProperty("total_reward_formated", StoreSideData.yuan(reward * n));
        o.addProperty("reward_price_notice", g == null ? "" : Json.str(g, "reward_price_notice"));
        o.addProperty("commission_formated", StoreSideData.yuan(0));
        JsonArray rewards = new JsonArray();
        if (reward > 0) {
            rewards.add(Json.obj("reward_level_number", "1", "reward_price", StoreSideData.yuan(reward),
                    "goods_number", String.valueOf(n), "reward_money", StoreSideData.yuan(reward * n),
                    "commission_formated", StoreSideData.yuan(0)));
        }
        o.add("reward_list", rewards);
        return o;
    }

    /** Order, the row of the order lists. */
    public static JsonObject order(Req req, JsonObject r) {
        int status = Json.integer(r, "order_status", 1);
        JsonObject o = new JsonObject();
        o.addProperty("order_id", Json.str(r, "order_id"));
        o.addProperty("order_sn", Json.str(r, "order_sn"));
        o.addProperty("order_status", status);
        o.addProperty("order_status_name", status >= 1 && status <= 5 ? StoreSideData.ORDER_STATUS_NAMES[status] : "");
        o.addProperty("order_time", Json.str(r, "add_time"));
        o.addProperty("user_name", Json.str(r, "user_name"));
        o.addProperty("consignee", Json.str(r, "consignee"));
        o.addProperty("goods_amount", StoreSideData.yuan(goodsAmount(r)));
        o.addProperty("money_paid", StoreSideData.yuan(moneyPaid(r)));
        o.addProperty("goods_number", String.valueOf(goodsCount(r)));
        o.addProperty("order_goods_number", goodsCount(r));
        o.addProperty("total_reward", StoreSideData.money(totalReward(r)));
        o.addProperty("total_reward_formated", StoreSideData.yuan(totalReward(r)));
        o.addProperty("total_commission", StoreSideData.money(totalCommission(r)));
        o.addProperty("total_commission_formated", StoreSideData.yuan(totalCommission(r)));
        o.addProperty("erp_sync", Json.str(r, "erp_sync").isEmpty() ? "0" : Json.str(r, "erp_sync"));
        JsonArray goods = new JsonArray();
        for (JsonElement e : lines(r)) {
            goods.add(orderGoods(req, e.getAsJsonObject()));
        }
        o.add("goods", goods);
        return o;
    }

    /** Goods shown in the order detail; the rest is paged by OrderService.getMoreGoodsByOrderId. */
    public static final int DETAIL_GOODS = 10;

    /** OrderInfo, the order detail. */
    public static JsonObject orderInfo(Req req, JsonObject r) {
        JsonObject o = order(req, r);
        JsonArray all = o.getAsJsonArray("goods");
        JsonArray shown = new JsonArray();
        for (int i = 0; i < all.size() && i < DETAIL_GOODS; i++) {
            shown.add(all.get(i));
        }
        o.add("goods", shown);
        for (String f : new String[]{"source", "shipping_time", "received_time", "user_mobile", "user_country_code",
                "consignee_mobile", "mobile_country_code", "address_id", "province", "city", "district", "address",
                "postscript", "remark", "pay_id", "pay_name", "shipping_name", "invoice_no"}) {
            o.addProperty(f, Json.str(r, f));
        }
        o.addProperty("add_time", Json.str(r, "add_time"));
        o.addProperty("mobile", Json.str(r, "consignee_mobile"));
        o.addProperty("address_detail", StoreSideData.regionLabel(Json.str(r, "province")) + " "
                + StoreSideData.regionLabel(Json.str(r, "city")) + " " + StoreSideData.regionLabel(Json.str(r, "district"))
                + " " + Json.str(r, "address"));
        o.addProperty("shipping_fee", StoreSideData.yuan(StoreSideData.num(r, "shipping_fee")));
        o.addProperty("goods_amount", StoreSideData.yuan(goodsAmount(r)));
        o.addProperty("should_paid_amount", StoreSideData.yuan(totalDue(r)));
        o.addProperty("surplus", StoreSideData.yuan(StoreSideData.num(r, "surplus")));
        o.addProperty("integral_money", StoreSideData.yuan(StoreSideData.num(r, "integral_money")));
        o.addProperty("bonus", StoreSideData.yuan(StoreSideData.num(r, "bonus")));
        o.addProperty("user_bonus_use_money", StoreSideData.yuan(StoreSideData.num(r, "bonus")));
        o.addProperty("total_goods_count", String.valueOf(all.size()));
        o.addProperty("order_goods_number", String.valueOf(goodsCount(r)));
        JsonObject inv = r.has("invoice") && r.get("invoice").isJsonObject() ? r.getAsJsonObject("invoice") : new JsonObject();
        o.addProperty("inv_payee", Json.str(inv, "payee"));
        o.addProperty("inv_content", Json.str(inv, "content").isEmpty() ? "图书" : Json.str(inv, "content"));
        JsonObject invoice = new JsonObject();
        invoice.addProperty("use_invoice", Json.str(inv, "use_invoice").isEmpty() ? "0" : Json.str(inv, "use_invoice"));
        invoice.addProperty("type", Json.integer(inv, "type", 0));
        invoice.addProperty("group_type", Json.integer(inv, "group_type", 0));
        invoice.addProperty("payee", Json.str(inv, "payee"));
        invoice.addProperty("taxpayer_identity_number", Json.str(inv, "taxpayer_identity_number"));
        invoice.addProperty("email", Json.str(inv, "email"));
        invoice.addProperty("wechat", Json.str(inv, "wechat"));
        invoice.addProperty("show_electronic", "1");
        invoice.addProperty("show_paper_invoice", "1");
        o.add("invoice", invoice);
        return o;
    }

    /**
     * ShipInfoResponse of an order: its packages (waybill numbers), and for each the tracking lines
     * whose time has come, newest first. A trace line is {"after_hours": h, "context": "..."},
     * counted from the order's shipping time.
     */
    public static JsonObject shipInfo(Req req, JsonObject r) {
        JsonObject ship = r.has("shipping") && r.get("shipping").isJsonObject() ? r.getAsJsonObject("shipping") : new JsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("shipping_name", Json.str(r, "shipping_name"));
        o.addProperty("goods_count", goodsCount(r));
        JsonArray l = lines(r);
        o.addProperty("goods_thumb", l.size() == 0 ? "" : image(req, "goods-" + Json.str(l.get(0).getAsJsonObject(), "goods_id")));
        JsonArray invoices = new JsonArray();
        JsonArray shippings = new JsonArray();
        LocalDateTime shipped = null;
        String st = Json.str(r, "shipping_time");
        if (!st.isEmpty()) {
            shipped = LocalDateTime.parse(st, StoreSideData.DATE_TIME);
        }
        long now = StoreSideData.nowSeconds();
        String overall = "0";
        JsonArray packages = ship.has("packages") ? ship.getAsJsonArray("packages") : new JsonArray();
        for (JsonElement e : packages) {
            JsonObject p = e.getAsJsonObject();
            invoices.add(Json.obj("invoice_no", Json.str(p, "invoice_no")));
            List<JsonObject> result = new ArrayList<JsonObject>();
            if (shipped != null && p.has("trace")) {
                for (JsonElement t : p.getAsJsonArray("trace")) {
                    JsonObject line = t.getAsJsonObject();
                    LocalDateTime when = shipped.plusHours(Json.integer(line, "after_hours", 0));
                    if (StoreSideData.epochSeconds(when) <= now) {
                        result.add(0, Json.obj("time", StoreSideData.DATE_TIME.format(when), "context", Json.str(line, "context")));
                    }
                }
            }
            String state = result.isEmpty() ? "未知" : Json.str(p, "state");
            if (!result.isEmpty() && "已签收".equals(state) && Json.integer(r, "order_status", 0) < 4) {
                state = "运输中";
            }
            overall = result.isEmpty() ? overall : state;
            JsonArray res = new JsonArray();
            for (JsonObject x : result) {
                res.add(x);
            }
            shippings.add(Json.obj("error", result.isEmpty() ? 1 : 0, "state", state, "result", res));
        }
        o.addProperty("shipping_status", overall);
        o.add("invoices", invoices);
        o.add("shippings", shippings);
        return o;
    }
}
