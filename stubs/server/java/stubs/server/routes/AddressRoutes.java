package stubs.server.routes;

import com.google.gson.JsonObject;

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
 * AddressApiService (base URL: the open API module "user" (ApiBaseUrlBean.user), /user/v1/).
 * Each endpoint is registered as r.get/post/put/delete(Modules.USER + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 * <p>
 * Shipping addresses live in the seed's "user_addresses" table: address_id, user_id, consignee, tel,
 * mobile, mobile_country_code, is_default_address (1/0), province / city / district (codes of the
 * app's area2.json), address_detail, zipcode. Answers add province_name / city_name / district_name
 * (StoreSideData.regionLabel) and leave out user_id.
 * <ul>
 * <li>GET user/addresses (auth) -> List&lt;GetUserAddressesResponse&gt;: the user's addresses, the
 * default first, then by id.</li>
 * <li>POST user/addresses (UserAddressesRequestParam; auth) -> the stored address. consignee,
 * mobile, province, city, district and address_detail are required (422 ValidationError). It is the
 * default when is_default_address is "1" or when it is the user's first address; a new default
 * clears the others.</li>
 * <li>PUT user/addresses/{id} (auth) -> the changed address: the fields sent replace the stored ones
 * (same checks as POST); is_default_address "1" makes it the default, other values leave the flag
 * as it is. 404 for another user's or an unknown id.</li>
 * <li>DELETE user/addresses/{id} (auth) -> 204; the default address cannot be deleted (400
 * DefaultAddressUndeletable), as the app's list hides its delete button.</li>
 * <li>GET user/money/list?page&amp;per_page (auth) -> BalanceDetailResponse: the user's balance
 * changes (RewardRoutes.balanceRecords: arrived rewards +, withdrawals and consumptions -), newest
 * first, paged as BasePageResponse with the rows also under "records" and the page as
 * "current_page".</li>
 * </ul>
 */
public class AddressRoutes implements Routes {
    static final String TABLE = "user_addresses";

    @Override
    public void register(Router r) {
        String U = Modules.USER;
        r.get(U + "user/addresses", AddressRoutes::list);
        r.post(U + "user/addresses", AddressRoutes::create);
        r.put(U + "user/addresses/{id}", AddressRoutes::modify);
        r.delete(U + "user/addresses/{id}", AddressRoutes::delete);
        r.get(U + "user/money/list", AddressRoutes::balanceDetail);
    }

    static Object list(Req req) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject a : sorted(req, req.userId())) {
            rows.add(answer(a));
        }
        return Json.array(rows);
    }

    /** The user's addresses, the default first, then by id. */
    static List<JsonObject> sorted(Req req, String userId) {
        List<JsonObject> rows = req.store().findAll(TABLE, "user_id", userId);
        rows.sort(Comparator.comparingInt((JsonObject a) -> Json.integer(a, "is_default_address", 0) == 1 ? 0 : 1)
                .thenComparingInt(a -> Json.integer(a, "address_id", 0)));
        return rows;
    }

    static Object create(Req req) {
        String userId = req.userId();
        JsonObject row = new JsonObject();
        row.addProperty("user_id", Integer.parseInt(userId));
        fill(req, row);
        boolean first = req.store().findAll(TABLE, "user_id", userId).isEmpty();
        row.addProperty("is_default_address", first || "1".equals(req.str("is_default_address")) ? 1 : 0);
        row.addProperty("tel", "");
        row.addProperty("zipcode", "");
        req.store().insert(TABLE, "address_id", row);
        if (Json.integer(row, "is_default_address", 0) == 1) {
            makeDefault(req, userId, row);
        }
        return answer(row);
    }

    static Object modify(Req req) {
        String userId = req.userId();
        JsonObject row = own(req, userId);
        fill(req, row);
        if ("1".equals(req.str("is_default_address"))) {
            makeDefault(req, userId, row);
        }
        return answer(row);
    }

    static Object delete(Req req) {
        String userId = req.userId();
        JsonObject row = own(req, userId);
        if (Json.integer(row, "is_default_address", 0) == 1) {
            throw ApiError.bad("DefaultAddressUndeletable", "默认地址不能删除，请先将其他地址设为默认");
        }
        req.store().delete(TABLE, "address_id", Json.str(row, "address_id"));
        return Router.NO_CONTENT;
    }

    /** The user's address of the path's id; 404 otherwise. */
    static JsonObject own(Req req, String userId) {
        JsonObject row = req.store().find(TABLE, "address_id", req.paramInt("id"));
        if (row == null || !Json.matches(row, "user_id", userId)) {
            throw ApiError.notFound("No address " + req.param("id"));
        }
        return row;
    }

    /** Copies the request's address fields into the row; 422 when one the address needs is empty. */
    static void fill(Req req, JsonObject row) {
        row.addProperty("consignee", req.required("consignee"));
        row.addProperty("mobile", req.required("mobile"));
        String code = req.str("mobile_country_code");
        row.addProperty("mobile_country_code", code.isEmpty() ? "86" : code);
        for (String f : new String[]{"province", "city", "district"}) {
            String v = req.required(f);
            try {
                row.addProperty(f, (int) Double.parseDouble(v));
            } catch (NumberFormatException e) {
                throw ApiError.validation("Bad " + f + " " + v);
            }
        }
        row.addProperty("address_detail", req.required("address_detail"));
    }

    static void makeDefault(Req req, String userId, JsonObject row) {
        for (JsonObject a : req.store().findAll(TABLE, "user_id", userId)) {
            a.addProperty("is_default_address", a == row ? 1 : 0);
        }
    }

    static JsonObject answer(JsonObject row) {
        JsonObject o = Json.without(row, "user_id");
        o.addProperty("province_name", StoreSideData.regionLabel(Json.str(row, "province")));
        o.addProperty("city_name", StoreSideData.regionLabel(Json.str(row, "city")));
        o.addProperty("district_name", StoreSideData.regionLabel(Json.str(row, "district")));
        return o;
    }

    static Object balanceDetail(Req req) {
        List<JsonObject> rows = RewardRoutes.balanceRecords(req, req.userId());
        int page = req.queryInt("page", 1);
        JsonObject o = StoreSideData.page(rows, page, req.queryInt("per_page", 10));
        o.add("records", o.get("items").deepCopy());
        o.addProperty("current_page", Json.integer(o, "page", 1));
        return o;
    }
}
