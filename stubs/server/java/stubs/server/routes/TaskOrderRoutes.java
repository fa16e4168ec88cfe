package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * TaskOrderService (base URL: the open API module "order", /order/v1/).
 * Each endpoint is registered as r.get/post/put/delete(Modules.ORDER + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 * <p>
 * College orders (parent client, see CollegeClientRoutes "rfc_orders"):
 * <ul>
 * <li>GET user/orders/{id}/goods -> OrderGoodsResponse: the books of the goods order
 * (goods_order_id) of a college order of the user, as a page and as goods_list.</li>
 * <li>GET orders/{id}/shippings -> ShipInfoResponse: the shipment (child_order_id) of a college
 * order of the user: carrier, status, goods and its tracking lines (newest first).</li>
 * </ul>
 */
public class TaskOrderRoutes implements Routes {

    @Override
    public void register(Router r) {
        registerCollegeOrders(r);
        // the gift package order of the task centre (orders/open, user/orders/{id})
        CollegeAcademyRoutes.registerTaskOrders(r);
    }

    // ---- college orders (parent client) ----------------------------------------------------------

    static void registerCollegeOrders(Router r) {
        String O = Modules.ORDER;
        r.get(O + "user/orders/{id}/goods", req -> {
            JsonObject o = CollegeClientRoutes.findByGoodsOrder(req, req.param("id"));
            if (o == null || !Json.matches(o, "user_id", req.userId())) {
                throw ApiError.notFound("No order " + req.param("id"));
            }
            List<JsonObject> goods = new ArrayList<JsonObject>();
            for (JsonElement e : CollegeClientRoutes.absArray(req, o.get("goods"))) {
                JsonObject g = e.getAsJsonObject();
                goods.add(Json.obj("goods_name", Json.str(g, "goods_name"), "goods_thumb", Json.str(g, "goods_thumb"),
                        "goods_url", "", "goods_number", String.valueOf(Json.integer(g, "goods_number", 1)),
                        "goods_price_formated", "¥" + Json.str(g, "goods_price"), "shop_price", Json.str(g, "goods_price")));
            }
            JsonObject page = Json.page(goods, req.queryInt("page", 1), Math.max(1, goods.size()));
            page.add("goods_list", Json.array(goods));
            return page;
        });
        r.get(O + "orders/{id}/shippings", req -> {
            JsonObject[] found = CollegeClientRoutes.findChild(req, req.param("id"));
            if (found == null || !Json.matches(found[0], "user_id", req.userId())) {
                throw ApiError.notFound("No shipment " + req.param("id"));
            }
            JsonObject ch = found[1];
            int status = Json.integer(ch, "shipping_status", 0);
            JsonArray goods = CollegeClientRoutes.absArray(req, ch.get("goods"));
            int count = 0;
            for (JsonElement g : goods) {
                count += Json.integer(g.getAsJsonObject(), "goods_number", 1);
            }
            JsonArray result = new JsonArray();
            JsonArray trace = ch.getAsJsonArray("trace");
            long delivered = CollegeClientRoutes.timeOf(ch, "delivery");
            for (int i = trace == null ? -1 : trace.size() - 1; i >= 0; i--) {
                JsonObject t = trace.get(i).getAsJsonObject();
                long at = delivered + Json.integer(t, "hours_after", 0) * 3600L;
                result.add(Json.obj("time", CollegeClientRoutes.dateTime(at), "context", Json.str(t, "context")));
            }
            JsonArray invoices = new JsonArray();
            if (!Json.str(ch, "invoice_no").isEmpty()) {
                invoices.add(Json.obj("invoice_no", Json.str(ch, "invoice_no")));
            }
            JsonArray shippings = new JsonArray();
            shippings.add(Json.obj("error", result.size() == 0 ? 1 : 0,
                    "state", status == 2 ? "3" : status == 1 ? "0" : "", "result", result));
            return Json.obj("shipping_name", Json.str(ch, "shipping_name"),
                    "shipping_status", status == 0 ? "待发货" : status == 1 ? "已发货" : "已收货",
                    "goods_count", count,
                    "goods_thumb", goods.size() == 0 ? "" : Json.str(goods.get(0).getAsJsonObject(), "goods_thumb"),
                    "invoices", invoices, "shippings", shippings);
        });
    }
}
