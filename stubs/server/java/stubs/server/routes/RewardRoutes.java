package stubs.server.routes;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.Routes;
import stubs.server.Store;

/**
 * RewardService (base URL: the open API module "u", /u/v1/, shared with LibrayService, GroupBuyService, OrderService and StoreSetService).
 * Each endpoint is registered as r.get/post/put/delete(Modules.U + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 * <p>
 * A promoter's money, all computed from the store (amounts "0.00" strings, times of the server's
 * time zone):
 * <ul>
 * <li>rewards ("reward"): one entry per goods line of the orders of the user's own store
 * ("store_orders") that are paid: order_status 2 or 3 = coming, 4 (done) = arrived; reward =
 * line reward x goods_number, sales = price x goods_number, settlement = sales - reward.</li>
 * <li>commissions ("commission", 分成 from partner stores): the user's "reward_commissions" rows
 * (order_sn, goods_id, goods_number, price, reward per item, arrived, days_ago, at).</li>
 * <li>plus rewards (会员奖励): the user's "plus_rewards" rows (order_title, order_sn, money, days_ago,
 * at), all arrived.</li>
 * <li>withdrawals: the user's "withdrawals" rows (withdrawal_id, money, status_code 1 applied /
 * 2 paid / 3 refused, refuse_reason, pay_account, pay_account_name, pay_no, days_ago / at, or
 * apply_time "yyyy-MM-dd HH:mm" for new ones, paid_days_ago).</li>
 * <li>consumptions (spent from the balance): the user's "reward_consumptions" rows (order_id,
 * remark, money, is_refund "0"/"1", days_ago, at).</li>
 * </ul>
 * balance = arrived rewards + arrived commissions + plus rewards - withdrawals applied or paid -
 * consumptions not refunded.
 * <ul>
 * <li>GET rewards/total, commissions/total -> TotalReward / TotalCommissions (total_income,
 * arrived_income, coming_income); plus/rewards/total -> PlusTotalReward (total_income);
 * withdrawals/total -> TotalWithDraw (balance, apply_money, paid_money, consumed_money).</li>
 * <li>GET rewards, commissions ?sort (total_number | total_sales) &amp;orderby (ASC | DESC)
 * &amp;begin_time&amp;end_time (yyyy-MM-dd) | latest_day &amp;q (goods name or order number)
 * &amp;page&amp;per_page -> RewardInfo / RewardDevide: per goods (total_number, total_sales,
 * settlement_price, total_reward; newest first without sort) and count (total_sales_num = orders,
 * total_sales, total_settlement_price, total_reward) over the filtered entries.</li>
 * <li>GET plus/rewards/list?page&amp;per_page -> MemberReward (order_num, total_money, items newest
 * first).</li>
 * <li>GET withdrawals?status&amp;begin_time&amp;end_time&amp;page&amp;per_page -> WithDrawInfo,
 * newest first. GET consumptions?page -> ConsumpsInfo, newest first.</li>
 * <li>POST withdrawals (ApplyWithdrawParams: money, verify_code, account, account_name) -> ApplyInfo
 * {money}: money must be a positive amount (422 ValidationError) not above the balance (400
 * BalanceNotEnough); the payout account is the one sent, else the stored one (400
 * NoPaymentAccount without any); verify_code must be the SMS code sent last to the user's mobile
 * (LibrayService user/smscode, type cash_apply), which it uses up (400 InvalidSMSCode). The new
 * withdrawal is applied (status_code 1).</li>
 * <li>POST user/verify_smscode (VertifySmsCodeParams: code, type) -> VertifySmsCodeResponse:
 * result "pass" when the code is the one sent last to the user's mobile for that type (it stays
 * valid for the action that follows), else "fail".</li>
 * </ul>
 */
public class RewardRoutes implements Routes {
    static final String REWARD = "reward";
    static final String COMMISSION = "commission";

    @Override
    public void register(Router r) {
        String U = Modules.U;
        r.post(U + "user/verify_smscode", RewardRoutes::verifySmsCode);
        r.get(U + "rewards/total", req -> totals(req, REWARD));
        r.get(U + "commissions/total", req -> totals(req, COMMISSION));
        r.get(U + "plus/rewards/total", req -> Json.obj("total_income", money(plusTotal(req, req.userId()))));
        r.get(U + "withdrawals/total", RewardRoutes::withdrawTotal);
        r.get(U + "rewards", req -> goodsList(req, REWARD));
        r.get(U + "commissions", req -> goodsList(req, COMMISSION));
        r.get(U + "plus/rewards/list", RewardRoutes::plusList);
        r.get(U + "withdrawals", RewardRoutes::withdrawList);
        r.post(U + "withdrawals", RewardRoutes::applyWithdraw);
        r.get(U + "consumptions", RewardRoutes::consumptions);
    }

    // ---- entries ------------------------------------------------------------------------------

    /**
     * The user's reward or commission entries: order_sn, goods_id, goods_name, goods_number,
     * sales, settlement, reward (numbers), arrived (boolean) and time ("yyyy-MM-dd HH:mm:ss").
     */
    static List<JsonObject> entries(Req req, String userId, String kind) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (REWARD.equals(kind)) {
            JsonObject own = req.store().find("stores", "user_id", userId);
            if (own == null) {
                return out;
            }
            StoreSideData.normalize(req.store());
            for (JsonObject o : StoreSideData.ofStore(req, "store_orders", Json.str(own, "store_id"))) {
                int status = Json.integer(o, "order_status", 0);
                if (status < 2 || status > 4 || !o.has("lines")) {
                    continue;
                }
                for (com.google.gson.JsonElement e : o.getAsJsonArray("lines")) {
                    JsonObject l = e.getAsJsonObject();
                    out.add(entry(req, Json.str(o, "order_sn"), l, status == 4, Json.str(o, "add_time")));
                }
            }
        } else {
            for (JsonObject c : req.store().findAll("reward_commissions", "user_id", userId)) {
                out.add(entry(req, Json.str(c, "order_sn"), c, "true".equals(Json.str(c, "arrived")),
                        StoreSideData.DATE_TIME.format(timeOf(c))));
            }
        }
        return out;
    }

    private static JsonObject entry(Req req, String orderSn, JsonObject line, boolean arrived, String time) {
        String goodsId = Json.str(line, "goods_id");
        JsonObject g = StoreSideViews.goodsRecord(req, goodsId);
        int n = Math.max(1, Json.integer(line, "goods_number", 1));
        double sales = StoreSideData.num(line, "price") * n;
        double reward = StoreSideData.num(line, "reward") * n;
        JsonObject o = new JsonObject();
        o.addProperty("order_sn", orderSn);
        o.addProperty("goods_id", goodsId);
        o.addProperty("goods_name", g == null ? Json.str(line, "goods_name") : Json.str(g, "goods_name"));
        o.addProperty("goods_number", n);
        o.addProperty("sales", sales);
        o.addProperty("settlement", sales - reward);
        o.addProperty("reward", reward);
        o.addProperty("arrived", arrived);
        o.addProperty("time", time);
        return o;
    }

    /** A seed row's time: its "apply_time" / "time" text when set, else today minus days_ago at "at". */
    static LocalDateTime timeOf(JsonObject row) {
        for (String f : new String[]{"apply_time", "time"}) {
            String t = Json.str(row, f);
            if (t.length() >= 16) {
                return LocalDateTime.parse(t.substring(0, 16).replace(' ', 'T'));
            }
        }
        LocalTime at = LocalTime.of(10, 0);
        String hhmm = Json.str(row, "at");
        if (hhmm.matches("\\d{1,2}:\\d{2}")) {
            String[] p = hhmm.split(":");
            at = LocalTime.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        }
        return LocalDateTime.of(StoreSideData.today().minusDays(Json.integer(row, "days_ago", 0)), at);
    }

    static LocalDateTime entryTime(JsonObject entry) {
        return LocalDateTime.parse(Json.str(entry, "time").replace(' ', 'T'));
    }

    static double sum(List<JsonObject> rows, String field) {
        double s = 0;
        for (JsonObject o : rows) {
            s += StoreSideData.num(o, field);
        }
        return s;
    }

    static String money(double v) {
        return StoreSideData.money(v);
    }

    // ---- totals and balance -------------------------------------------------------------------

    static Object totals(Req req, String kind) {
        double total = 0, arrived = 0;
        for (JsonObject e : entries(req, req.userId(), kind)) {
            double v = StoreSideData.num(e, "reward");
            total += v;
            if (e.get("arrived").getAsBoolean()) {
                arrived += v;
            }
        }
        return Json.obj("total_income", money(total), "arrived_income", money(arrived), "coming_income", money(total - arrived));
    }

    static double plusTotal(Req req, String userId) {
        return sum(req.store().findAll("plus_rewards", "user_id", userId), "money");
    }

    /** Withdrawals that hold money: applied (1) or paid (2); refused ones (3) gave it back. */
    static double withdrawn(Req req, String userId, String status) {
        double s = 0;
        for (JsonObject w : req.store().findAll("withdrawals", "user_id", userId)) {
            String st = Json.str(w, "status_code");
            if (status == null ? ("1".equals(st) || "2".equals(st)) : status.equals(st)) {
                s += StoreSideData.num(w, "money");
            }
        }
        return s;
    }

    static double consumed(Req req, String userId) {
        double s = 0;
        for (JsonObject c : req.store().findAll("reward_consumptions", "user_id", userId)) {
            if (!"1".equals(Json.str(c, "is_refund"))) {
                s += Math.abs(StoreSideData.num(c, "money"));
            }
        }
        return s;
    }

    static double arrived(Req req, String userId) {
        double s = plusTotal(req, userId);
        for (String kind : new String[]{REWARD, COMMISSION}) {
            for (JsonObject e : entries(req, userId, kind)) {
                if (e.get("arrived").getAsBoolean()) {
                    s += StoreSideData.num(e, "reward");
                }
            }
        }
        return s;
    }

    static double balance(Req req, String userId) {
        return Math.round((arrived(req, userId) - withdrawn(req, userId, null) - consumed(req, userId)) * 100) / 100.0;
    }

    static Object withdrawTotal(Req req) {
        String userId = req.userId();
        return Json.obj("balance", money(balance(req, userId)), "apply_money", money(withdrawn(req, userId, "1")),
                "paid_money", money(withdrawn(req, userId, "2")), "consumed_money", money(consumed(req, userId)));
    }

    /**
     * The user's balance changes, newest first, as BalanceDetailResponse.RecordsBean (date
     * "yyyy-MM-dd HH:mm", content, value "+x.xx" / "-x.xx"): arrived rewards and commissions, plus
     * rewards, withdrawals applied or paid, and consumptions not refunded.
     */
    static List<JsonObject> balanceRecords(Req req, String userId) {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (String kind : new String[]{REWARD, COMMISSION}) {
            for (JsonObject e : entries(req, userId, kind)) {
                if (e.get("arrived").getAsBoolean()) {
                    rows.add(new Object[]{entryTime(e), (REWARD.equals(kind) ? "订单奖励 " : "分成 ") + Json.str(e, "goods_name")
                            + "（" + Json.str(e, "order_sn") + "）", StoreSideData.num(e, "reward")});
                }
            }
        }
        for (JsonObject p : req.store().findAll("plus_rewards", "user_id", userId)) {
            rows.add(new Object[]{timeOf(p), "会员奖励 " + Json.str(p, "order_title"), StoreSideData.num(p, "money")});
        }
        for (JsonObject w : req.store().findAll("withdrawals", "user_id", userId)) {
            String st = Json.str(w, "status_code");
            if ("1".equals(st) || "2".equals(st)) {
                rows.add(new Object[]{timeOf(w), "提现到支付宝", -StoreSideData.num(w, "money")});
            }
        }
        for (JsonObject c : req.store().findAll("reward_consumptions", "user_id", userId)) {
            if (!"1".equals(Json.str(c, "is_refund"))) {
                rows.add(new Object[]{timeOf(c), Json.str(c, "remark"), -Math.abs(StoreSideData.num(c, "money"))});
            }
        }
        rows.sort(Comparator.comparing((Object[] a) -> (LocalDateTime) a[0]).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Object[] a : rows) {
            double v = (Double) a[2];
            out.add(Json.obj("date", StoreSideData.DATE_MINUTE.format((LocalDateTime) a[0]), "content", a[1],
                    "value", (v >= 0 ? "+" : "-") + money(Math.abs(v))));
        }
        return out;
    }

    // ---- lists --------------------------------------------------------------------------------

    /** The entries of the kind that pass the request's date, range and search filters. */
    static List<JsonObject> filtered(Req req, String kind) {
        LocalDate begin = StoreSideData.parseDate(req.query("begin_time"));
        LocalDate end = StoreSideData.parseDate(req.query("end_time"));
        int latest = req.queryInt("latest_day", 0);
        String q = req.query("q");
        LocalDate today = StoreSideData.today();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject e : entries(req, req.userId(), kind)) {
            LocalDate d = entryTime(e).toLocalDate();
            if ((begin != null && d.isBefore(begin)) || (end != null && d.isAfter(end))
                    || (latest > 0 && !d.isAfter(today.minusDays(latest)))
                    || !StoreSideData.matches(q, Json.str(e, "goods_name"), Json.str(e, "order_sn"))) {
                continue;
            }
            out.add(e);
        }
        return out;
    }

    static Object goodsList(Req req, String kind) {
        List<JsonObject> entries = filtered(req, kind);
        Map<String, JsonObject> byGoods = new LinkedHashMap<String, JsonObject>();
        Map<String, LocalDateTime> latest = new LinkedHashMap<String, LocalDateTime>();
        Set<String> orders = new HashSet<String>();
        double sales = 0, settlement = 0, reward = 0;
        for (JsonObject e : entries) {
            String id = Json.str(e, "goods_id");
            JsonObject g = byGoods.get(id);
            if (g == null) {
                g = Json.obj("goods_id", id, "goods_name", Json.str(e, "goods_name"),
                        "goods_thumb", StoreSideViews.image(req, "goods-" + id), "goods_url", StoreSideViews.goodsUrl(req, id),
                        "n", 0, "s", 0.0, "p", 0.0, "r", 0.0);
                byGoods.put(id, g);
            }
            g.addProperty("n", Json.integer(g, "n", 0) + Json.integer(e, "goods_number", 1));
            g.addProperty("s", StoreSideData.num(g, "s") + StoreSideData.num(e, "sales"));
            g.addProperty("p", StoreSideData.num(g, "p") + StoreSideData.num(e, "settlement"));
            g.addProperty("r", StoreSideData.num(g, "r") + StoreSideData.num(e, "reward"));
            LocalDateTime t = entryTime(e);
            if (!latest.containsKey(id) || t.isAfter(latest.get(id))) {
                latest.put(id, t);
            }
            orders.add(Json.str(e, "order_sn"));
            sales += StoreSideData.num(e, "sales");
            settlement += StoreSideData.num(e, "settlement");
            reward += StoreSideData.num(e, "reward");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>(byGoods.values());
        String sort = req.query("sort");
        boolean asc = "ASC".equalsIgnoreCase(req.query("orderby"));
        Comparator<JsonObject> c;
        if ("total_number".equals(sort)) {
            c = Comparator.comparingInt((JsonObject g) -> Json.integer(g, "n", 0));
        } else if ("total_sales".equals(sort)) {
            c = Comparator.comparingDouble((JsonObject g) -> StoreSideData.num(g, "s"));
        } else {
            c = Comparator.comparing((JsonObject g) -> latest.get(Json.str(g, "goods_id")));
            asc = false;
        }
        rows.sort(asc ? c : c.reversed());
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject g : rows) {
            JsonObject o = Json.obj("goods_id", Json.str(g, "goods_id"), "goods_name", Json.str(g, "goods_name"),
                    "goods_thumb", Json.str(g, "goods_thumb"), "goods_url", Json.str(g, "goods_url"),
                    "total_number", String.valueOf(Json.integer(g, "n", 0)), "total_sales", money(StoreSideData.num(g, "s")),
                    "settlement_price", money(StoreSideData.num(g, "p")), "total_reward", money(StoreSideData.num(g, "r")));
            if (COMMISSION.equals(kind)) {
                o.addProperty("created_at", StoreSideData.DATE_MINUTE.format(latest.get(Json.str(g, "goods_id"))));
            }
            items.add(o);
        }
        JsonObject page = StoreSideData.page(items, req.queryInt("page", 1), req.queryInt("per_page", 10));
        page.add("count", Json.obj("total_sales_num", String.valueOf(orders.size()), "total_sales", money(sales),
                "total_settlement_price", money(settlement), "total_reward", money(reward)));
        if (REWARD.equals(kind)) {
            page.addProperty("has_partner", req.store().findAll("reward_commissions", "user_id", req.userId()).isEmpty() ? 0 : 1);
        }
        return page;
    }

    static Object plusList(Req req) {
        List<JsonObject> rows = req.store().findAll("plus_rewards", "user_id", req.userId());
        rows.sort(Comparator.comparing(RewardRoutes::timeOf).reversed());
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject p : rows) {
            items.add(Json.obj("order_title", Json.str(p, "order_title"), "order_sn", Json.str(p, "order_sn"),
                    "created_at", StoreSideData.DATE_MINUTE.format(timeOf(p)), "money", money(StoreSideData.num(p, "money"))));
        }
        JsonObject page = StoreSideData.page(items, req.queryInt("page", 1), req.queryInt("per_page", 10));
        page.addProperty("order_num", String.valueOf(rows.size()));
        page.addProperty("total_money", money(sum(rows, "money")));
        return page;
    }

    static Object withdrawList(Req req) {
        LocalDate begin = StoreSideData.parseDate(req.query("begin_time"));
        LocalDate end = StoreSideData.parseDate(req.query("end_time"));
        String status = req.query("status");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject w : req.store().findAll("withdrawals", "user_id", req.userId())) {
            LocalDate d = timeOf(w).toLocalDate();
            if ((begin != null && d.isBefore(begin)) || (end != null && d.isAfter(end))
                    || (status != null && !status.isEmpty() && !"0".equals(status) && !Json.matches(w, "status_code", status))) {
                continue;
            }
            rows.add(w);
        }
        rows.sort(Comparator.comparing(RewardRoutes::timeOf).reversed());
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject w : rows) {
            LocalDateTime applied = timeOf(w);
            boolean paid = "2".equals(Json.str(w, "status_code"));
            items.add(Json.obj("money", money(StoreSideData.num(w, "money")), "status_code", Json.str(w, "status_code"),
                    "refuse_reason", Json.str(w, "refuse_reason"), "pay_account", Json.str(w, "pay_account"),
                    "pay_account_name", Json.str(w, "pay_account_name"),
                    "apply_date", StoreSideData.DATE_MINUTE.format(applied),
                    "pay_time", paid ? StoreSideData.DATE_MINUTE.format(applied.plusDays(Json.integer(w, "paid_after_days", 1)).plusHours(2)) : "",
                    "pay_no", paid ? Json.str(w, "pay_no") : ""));
        }
        return StoreSideData.page(items, req.queryInt("page", 1), req.queryInt("per_page", 10));
    }

    static Object consumptions(Req req) {
        List<JsonObject> rows = req.store().findAll("reward_consumptions", "user_id", req.userId());
        rows.sort(Comparator.comparing(RewardRoutes::timeOf).reversed());
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject c : rows) {
            items.add(Json.obj("order_id", Json.str(c, "order_id"), "date", StoreSideData.DATE_TIME.format(timeOf(c)),
                    "remark", Json.str(c, "remark"), "money", "-" + money(Math.abs(StoreSideData.num(c, "money"))),
                    "is_refund", "1".equals(Json.str(c, "is_refund")) ? "1" : "0"));
        }
        return StoreSideData.page(items, req.queryInt("page", 1), req.queryInt("per_page", 10));
    }

    // ---- withdrawing --------------------------------------------------------------------------

    static Object applyWithdraw(Req req) {
        JsonObject user = req.user();
        String userId = Json.str(user, "user_id");
        double money;
        try {
            money = Double.parseDouble(req.required("money"));
        } catch (NumberFormatException e) {
            throw ApiError.validation("Bad money " + req.str("money"));
        }
        if (money <= 0) {
            throw ApiError.validation("提现金额必须大于0");
        }
        if (money > balance(req, userId)) {
            throw ApiError.bad("BalanceNotEnough", "提现金额超过可提现余额");
        }
        String account = req.str("account");
        String accountName = req.str("account_name");
        JsonObject stored = req.store().find("payment_accounts", "user_id", userId);
        if (account.isEmpty() && stored != null) {
            account = Json.str(stored, "account");
            accountName = Json.str(stored, "account_name");
        }
        if (account.isEmpty()) {
            throw ApiError.bad("NoPaymentAccount", "请先绑定支付宝账号");
        }
        Store.SmsCode c = req.store().code(Json.str(user, "mobile_phone"));
        if (c == null || !"cash_apply".equals(c.type)) {
            throw SmsRoutes.invalidCode();
        }
        SmsRoutes.useCode(req, Json.str(user, "mobile_phone"), req.str("verify_code"));
        JsonObject row = Json.obj("user_id", Integer.parseInt(userId), "money", money(money), "status_code", "1",
                "refuse_reason", "", "pay_account", account, "pay_account_name", accountName, "pay_no", "",
                "apply_time", StoreSideData.DATE_MINUTE.format(LocalDateTime.now(StoreSideData.ZONE)));
        req.store().insert("withdrawals", "withdrawal_id", row);
        return Json.obj("money", money(money));
    }

    static Object verifySmsCode(Req req) {
        JsonObject user = req.user();
        Store.SmsCode c = req.store().code(Json.str(user, "mobile_phone"));
        String type = req.str("type");
        boolean pass = c != null && c.code.equals(req.str("code")) && (type.isEmpty() || type.equals(c.type));
        if (pass) {
            c.verified = true;
        }
        return Json.obj("result", pass ? "pass" : "fail");
    }
}
