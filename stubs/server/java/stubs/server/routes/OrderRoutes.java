package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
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
 * OrderService (base URL: the open API module "u", /u/v1/, shared with LibrayService, GroupBuyService, RewardService and StoreSetService).
 * Each endpoint is registered as r.get/post/put/delete(Modules.U + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 * <p>
 * The orders of a promoter's store live in the seed table store_orders (see StoreSideData); the
 * answers are built by StoreSideViews. All need a log-in and answer for the user's own store.
 * <ul>
 * <li>GET orders: q (order number, buyer, receiver, goods name), begin_time / end_time (order
 * day, "yyyy-M-d" or "yyyy-MM-dd"), order_status (0 all, 1 to pay, 2 to ship, 3 shipped,
 * 4 completed, 5 closed), user_id, goods_id, page, per_page -> OrderListResponse, newest first.</li>
 * <li>GET orders/{id} -> OrderInfo.</li>
 * <li>PUT orders/{id} with EditReceiverParam, EditInvoiceParam or EditSpreadParam -> the updated
 * OrderInfo. Orders that are shipped, completed or closed (or synced to the warehouse) can no
 * longer be edited: 400 OrderNotEditable.</li>
 * <li>GET user/orders/{id}/shippings -> ShipInfoResponse.</li>
 * <li>GET orders/{id}/goods?page&amp;per_page -> MoreGoodsResponse (all goods of the order).</li>
 * <li>GET goods/{date}?page&amp;per_page -> MessageGoods: the "new_goods" records (goods_id,
 * goods_name, goods_thumb, shop_price, goods_url, on_sale_date yyyy-MM-dd) that went on sale that
 * day (the goods of a message-centre "new goods" notice).</li>
 * </ul>
 */
public class OrderRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.get(Modules.U + "orders", OrderRoutes::getOrders);
        r.get(Modules.U + "orders/{id}", OrderRoutes::getOrderInfo);
        r.put(Modules.U + "orders/{id}", OrderRoutes::putOrderInfo);
        r.get(Modules.U + "user/orders/{id}/shippings", OrderRoutes::getShipInfo);
        r.get(Modules.U + "orders/{id}/goods", OrderRoutes::getMoreGoods);
        r.get(Modules.U + "goods/{date}", OrderRoutes::getMessageGoods);
    }

    /** The order of the user's store, 404 NotFound for any other. */
    static JsonObject orderOf(Req req, String storeId, String orderId) {
        for (JsonObject o : StoreSideData.ofStore(req, "store_orders", storeId)) {
            if (Json.str(o, "order_id").equals(orderId)) {
                return o;
            }
        }
        throw ApiError.notFound("No order " + orderId);
    }

    static Object getOrders(Req req) {
        String storeId = StoreSideData.storeId(req);
        String q = req.query("q");
        LocalDate begin = StoreSideData.parseDate(req.query("begin_time"));
        LocalDate end = StoreSideData.parseDate(req.query("end_time"));
        int status = req.queryInt("order_status", 0);
        String userId = req.query("user_id");
        String goodsId = req.query("goods_id");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : StoreSideData.ofStore(req, "store_orders", storeId)) {
            if (status != 0 && Json.integer(o, "order_status", 0) != status) {
                continue;
            }
            LocalDate day = StoreSideData.dateOf(o, "add_time");
            if (begin != null && day != null && day.isBefore(begin) || end != null && day != null && day.isAfter(end)) {
                continue;
            }
            if (userId != null && !userId.isEmpty() && !Json.str(o, "user_id").equals(userId)) {
                continue;
            }
            if (goodsId != null && !goodsId.isEmpty() && !hasGoods(o, goodsId)) {
                continue;
            }
            if (!StoreSideData.matches(q, Json.str(o, "order_sn"), Json.str(o, "user_name"), Json.str(o, "consignee"), goodsNames(req, o))) {
                continue;
            }
            rows.add(o);
        }
        Collections.sort(rows, Comparator.comparing((JsonObject o) -> Json.str(o, "add_time")).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : rows) {
            out.add(StoreSideViews.order(req, o));
        }
        return StoreSideData.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
    }

    private static boolean hasGoods(JsonObject order, String goodsId) {
        for (JsonElement e : StoreSideViews.lines(order)) {
            if (Json.str(e.getAsJsonObject(), "goods_id").equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    private static String goodsNames(Req req, JsonObject order) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : StoreSideViews.lines(order)) {
            JsonObject g = StoreSideViews.goodsRecord(req, Json.str(e.getAsJsonObject(), "goods_id"));
            if (g != null) {
                sb.append(Json.str(g, "goods_name")).append('\n');
            }
        }
        return sb.toString();
    }

    static Object getOrderInfo(Req req) {
        String storeId = StoreSideData.storeId(req);
        return StoreSideViews.orderInfo(req, orderOf(req, storeId, req.param("id")));
    }

    /**
     * Applies one of the three edits, told apart by their fields: promoter_remark (the delivery
     * remark), invoice_type (the invoice), consignee (the receiver).
     */
    static Object putOrderInfo(Req req) {
        String storeId = StoreSideData.storeId(req);
        JsonObject o = orderOf(req, storeId, req.param("id"));
        int status = Json.integer(o, "order_status", 0);
        if (status >= 3 || "1".equals(Json.str(o, "erp_sync"))) {
            throw ApiError.bad("OrderNotEditable", "订单已发货或已完成，不能再修改");
        }
        JsonObject body = req.json();
        if (body.has("promoter_remark")) {
            String remark = req.str("promoter_remark");
            if (remark.length() > 500) {
                throw ApiError.validation("备注不能超过500字");
            }
            o.addProperty("remark", remark);
        } else if (body.has("invoice_type")) {
            editInvoice(req, o);
        } else if (body.has("consignee")) {
            editReceiver(req, o);
        } else {
            throw ApiError.validation("Nothing to change");
        }
        return StoreSideViews.orderInfo(req, o);
    }

    private static void editInvoice(Req req, JsonObject o) {
        int type = req.integer("invoice_type", 0);
        int group = req.integer("invoice_group_type", 0);
        if (type != 1 && type != 2 || group != 1 && group != 2) {
            throw ApiError.validation("invoice_type and invoice_group_type must be 1 or 2");
        }
        String payee = req.str("inv_payee").trim();
        String email = req.str("email").trim();
        String wechat = req.str("wechat").trim();
        if (group == 2 && payee.isEmpty()) {
            throw ApiError.validation("单位发票需要填写发票抬头");
        }
        if (type == 1 && email.isEmpty() && wechat.isEmpty()) {
            throw ApiError.validation("电子发票需要收票人的邮箱或微信");
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw ApiError.validation("邮箱格式不正确");
        }
        JsonObject inv = o.has("invoice") && o.get("invoice").isJsonObject() ? o.getAsJsonObject("invoice") : new JsonObject();
        inv.addProperty("use_invoice", "1");
        inv.addProperty("type", type);
        inv.addProperty("group_type", group);
        inv.addProperty("payee", group == 2 ? payee : "");
        inv.addProperty("taxpayer_identity_number", group == 2 ? req.str("taxpayer_identity_number").trim() : "");
        inv.addProperty("email", type == 1 ? email : "");
        inv.addProperty("wechat", type == 1 ? wechat : "");
        o.add("invoice", inv);
    }

    private static void editReceiver(Req req, JsonObject o) {
        String consignee = req.str("consignee").trim();
        String mobile = req.str("mobile").trim();
        String code = req.str("mobile_country_code").trim();
        String address = req.str("address").trim();
        if (consignee.isEmpty() || mobile.isEmpty() || address.isEmpty()) {
            throw ApiError.validation("收货人、手机号和地址都不能为空");
        }
        if (!mobile.matches("\\d{5,15}") || !code.isEmpty() && !code.matches("\\d{1,4}")) {
            throw ApiError.validation("手机号格式不正确");
        }
        o.addProperty("consignee", consignee);
        o.addProperty("consignee_mobile", mobile);
        if (!code.isEmpty()) {
            o.addProperty("mobile_country_code", code);
        }
        for (String f : new String[]{"province", "city", "district"}) {
            String v = req.str(f).trim();
            if (!v.isEmpty()) {
                o.addProperty(f, v);
            }
        }
        o.addProperty("address", address);
    }

    static Object getShipInfo(Req req) {
        String storeId = StoreSideData.storeId(req);
        return StoreSideViews.shipInfo(req, orderOf(req, storeId, req.param("id")));
    }

    static Object getMoreGoods(Req req) {
        String storeId = StoreSideData.storeId(req);
        JsonObject o = orderOf(req, storeId, req.param("id"));
        List<JsonObject> goods = new ArrayList<JsonObject>();
        for (JsonElement e : StoreSideViews.lines(o)) {
            goods.add(StoreSideViews.orderGoods(req, e.getAsJsonObject()));
        }
        JsonObject page = StoreSideData.page(goods, req.queryInt("page", 1), req.queryInt("per_page", 10));
        JsonArray items = page.getAsJsonArray("items");
        page.add("goods", items.deepCopy());
        page.addProperty("current_page", page.get("page").getAsInt());
        return page;
    }

    /** The new goods of one day (message centre). */
    static Object getMessageGoods(Req req) {
        req.userId();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject g : req.store().findAll("new_goods", "on_sale_date", req.param("date"))) {
            JsonObject o = Json.without(g, "on_sale_date");
            o.addProperty("goods_thumb", LibrayRoutes.abs(req, Json.str(g, "goods_thumb")));
            o.addProperty("goods_url", LibrayRoutes.abs(req, Json.str(g, "goods_url")));
            rows.add(o);
        }
        return Json.page(rows, req.queryInt("page", 1), req.queryInt("per_page", 10));
    }
}
