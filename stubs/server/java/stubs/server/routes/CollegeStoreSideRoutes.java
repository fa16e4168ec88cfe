package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;

/**
 * The store statistics of CollegeApiService (module "college", /college/v1/), registered from
 * CollegeRoutes.register, for StatisticalDayActivity. Computed from the dashboard's
 * "store_daily_stats" day totals of the user's own store (LibrayStoreSideRoutes.dailyStats), so
 * they agree with the dashboard cells that open the charts.
 * <ul>
 * <li>GET college/{type} (auth), type income | sales | visitors -> TodayStatisticalResponse:
 * today's total (income, sale, or day_visitor with order_count and turning_rate) and 24 hourly
 * values in items; the day total is spread over the hours gone so far after the shop's day curve
 * (HOUR_WEIGHTS; all in the current hour before the curve starts), the later hours are 0.</li>
 * <li>GET college/total/sales?year (auth) -> TodayStatisticalResponse: the year's sales
 * (total_sales, year) and 12 monthly values in items; no year: this year.</li>
 * </ul>
 */
public final class CollegeStoreSideRoutes {
    /** How a day's business spreads over its hours (0 to 23). */
    static final int[] HOUR_WEIGHTS = {0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 5, 5, 6, 5, 4, 4, 5, 6, 7, 8, 8, 6, 3, 1};

    private CollegeStoreSideRoutes() {
    }

    public static void register(Router r) {
        r.get(Modules.COLLEGE + "college/total/sales", CollegeStoreSideRoutes::totalSalesByYear);
        r.get(Modules.COLLEGE + "college/{type}", CollegeStoreSideRoutes::today);
    }

    static Object today(Req req) {
        String type = req.param("type");
        if (!"income".equals(type) && !"sales".equals(type) && !"visitors".equals(type)) {
            throw ApiError.notFound("No statistics " + type);
        }
        String storeId = StoreSideData.storeId(req);
        LocalDate today = LocalDate.now();
        double sales = 0;
        double incomes = 0;
        int orders = 0;
        int visitors = 0;
        for (JsonObject d : LibrayStoreSideRoutes.dailyStats(req, storeId)) {
            if (today.equals(LibrayRoutes.dayOf(d))) {
                sales += StoreSideData.num(d, "sales");
                incomes += StoreSideData.num(d, "incomes");
                orders += Json.integer(d, "orders", 0);
                visitors += Json.integer(d, "visitors", 0);
            }
        }
        int hour = LocalTime.now().getHour();
        JsonObject o = new JsonObject();
        o.addProperty("income", StoreSideData.money(incomes));
        o.addProperty("sale", StoreSideData.money(sales));
        o.addProperty("day_visitor", String.valueOf(visitors));
        o.addProperty("order_count", String.valueOf(orders));
        o.addProperty("turning_rate", visitors == 0 ? "0.00%" : StoreSideData.money(orders * 100.0 / visitors) + "%");
        double total = "income".equals(type) ? incomes : "sales".equals(type) ? sales : visitors;
        o.add("items", spread(total, hour, "visitors".equals(type)));
        return o;
    }

    /**
     * The day total over hours 0..hour after HOUR_WEIGHTS, as text (whole numbers for counts); the
     * rounding rest goes to the last weighted hour, so the values add up to the total.
     */
    static JsonArray spread(double total, int hour, boolean whole) {
        double[] v = new double[24];
        int weights = 0;
        int last = -1;
        for (int h = 0; h <= hour; h++) {
            weights += HOUR_WEIGHTS[h];
            if (HOUR_WEIGHTS[h] > 0) {
                last = h;
            }
        }
        double given = 0;
        for (int h = 0; h <= hour && weights > 0; h++) {
            double x = total * HOUR_WEIGHTS[h] / weights;
            v[h] = whole ? Math.floor(x) : Math.round(x * 100) / 100.0;
            given += v[h];
        }
        if (last < 0) {
            // Before the first business hour of the day: all of it in the current hour.
            last = hour;
        }
        v[last] += whole ? total - given : Math.round((total - given) * 100) / 100.0;
        JsonArray items = new JsonArray();
        for (double x : v) {
            items.add(whole ? String.valueOf(Math.round(x)) : StoreSideData.money(x));
        }
        return items;
    }

    static Object totalSalesByYear(Req req) {
        String storeId = StoreSideData.storeId(req);
        int year = LocalDate.now().getYear();
        String y = req.query("year");
        if (y != null && !y.isEmpty()) {
            try {
                year = Integer.parseInt(y.trim());
            } catch (NumberFormatException e) {
                throw ApiError.validation("year must be a number");
            }
        }
        double[] months = new double[12];
        double total = 0;
        List<JsonObject> days = LibrayStoreSideRoutes.dailyStats(req, storeId);
        for (JsonObject d : days) {
            LocalDate day = LibrayRoutes.dayOf(d);
            if (day.getYear() == year) {
                double s = StoreSideData.num(d, "sales");
                months[day.getMonthValue() - 1] += s;
                total += s;
            }
        }
        JsonArray items = new JsonArray();
        for (double m : months) {
            items.add(StoreSideData.money(m));
        }
        JsonObject o = Json.obj("total_sales", StoreSideData.yuan(total), "year", String.valueOf(year));
        o.add("items", items);
        return o;
    }
}
