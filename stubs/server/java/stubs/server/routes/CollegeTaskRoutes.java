package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;

/**
 * The promoter task system of CollegeApiService (module "college", /college/v1/), registered from
 * CollegeRoutes.register: share tasks and their history, credit / scholarship records, level rules,
 * quick check-in, the older allocation-task centre and the scholarship store (ui/task, ui/exchange).
 * <p>
 * Share tasks are the "everyday_tasks" of the task-centre home (see CollegeRoutes) and the earlier
 * days' "share_task_history", one record per task and day (days_ago / time as in
 * LibrayRoutes.dayOf), up to the user's level. A task is open
 * until the end of its day (or its "end_time", Unix seconds, when it has one); a user's shares are
 * kept in "task_shares" (user_id, allocation_id, task_id, time, rewarded). The status the app reads:
 * 1 open and not shared, 3 shared in time (the reward is paid: a "credit_records" row with the
 * task's credit and scholarship), 4 expired without a share (no reward), 5 shared after it expired.
 * <ul>
 * <li>GET allocation/{allocation_id}/task/{id} (auth) -> AllocationShareTask with that status.</li>
 * <li>POST allocation/{allocation_id}/level/{level}/task/{task_id} (auth) -> GetRewardResponse: the
 * reward of this share (0 / 0 when the task has expired, was shared before, or is above the
 * user's level).</li>
 * <li>GET tasks/history?page&amp;per_page (auth) -> BasePageResponse of the earlier days' tasks, newest
 * day first, dotask_time the share time or the task's day.</li>
 * <li>GET tips -> TipResponse, GET level/explain -> GetLevelExplanationResponse: the texts of the
 * "college_settings" object.</li>
 * <li>GET user/credits, user/scholarships ?offset&amp;limit (auth) -> BaseOffsetResponse of
 * UserCreditScholarshipRecord from the user's credit records (exchanges spend scholarships and
 * show as negative rows); next is the next offset, -1 after the last row.</li>
 * <li>GET fast_enter (auth) -> FastEnterResponse: paid sales and distinct buyers of the user's
 * store (StoreSideData store_orders); status 1 once 500 yuan and 3 buyers are reached.</li>
 * <li>GET /u/v1/statistics/total (LibrayService, auth) -> StatisticsTotalResponse of the store.</li>
 * <li>Older allocation centre, "allocation_tasks" (allocation_id, task_id, task_type, kind
 * obligatory | elective, day_offset 0 today / 1 tomorrow / -1 yesterday..., end_hours, credit,
 * scholarship, guide) and the user's progress "allocation_progress" (user_id, allocation_id,
 * task_id, status 1 done / 2 reward taken). Status read by the app: 0 to do, 1 done (take the
 * reward), 2 reward taken, 4 expired (end_at passed without being done).
 * GET obligatory/tasks, elective/tasks?day=today|tomorrow|history, recommend, level/reward?type,
 * user/tasks?type&amp;offset&amp;limit, allocation/{a}/tasks/{id} (guide), POST allocation/{a}/tasks/{id}
 * (done), GET allocation/{a}/tasks/{id}/reward (take the reward).</li>
 * <li>Scholarship store, "exchange_goods" (exchange_id, goods_name, goods_thumb, need_scholarships,
 * goods_number) and the user's "exchange_orders": GET exchange/goods, PUT exchange/checkout,
 * POST exchange/orders (checks stock, balance and the address; takes the scholarships from the
 * user's level record and the goods from the stock), GET user/exchanged.</li>
 * </ul>
 */
public final class CollegeTaskRoutes {
    static final String C = Modules.COLLEGE;

    private CollegeTaskRoutes() {
    }

    public static void register(Router r) {
        r.get(C + "allocation/{allocation_id}/task/{id}", CollegeTaskRoutes::getShareTask);
        r.post(C + "allocation/{allocation_id}/level/{level}/task/{task_id}", CollegeTaskRoutes::postShare);
        r.get(C + "tasks/history", CollegeTaskRoutes::shareHistory);
        r.get(C + "tips", req -> Json.obj("content", Json.str(settings(req), "tips")));
        r.get(C + "level/explain", req -> Json.obj("content", Json.str(settings(req), "level_explain")));
        r.get(C + "user/credits", req -> records(req, "credit"));
        r.get(C + "user/scholarships", req -> records(req, "scholarship"));
        r.get(C + "fast_enter", CollegeTaskRoutes::fastEnter);
        r.get(Modules.U + "statistics/total", CollegeTaskRoutes::statisticsTotal);

        r.get(C + "obligatory/tasks", req -> allocationTasks(req, "obligatory", 0));
        r.get(C + "elective/tasks", CollegeTaskRoutes::electiveTasks);
        r.get(C + "recommend", req -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject o : req.store().all("task_recommends")) {
                JsonObject c = Json.copy(o);
                CollegeRoutes.absolutize(req, c);
                out.add(c);
            }
            return Json.array(out);
        });
        r.get(C + "level/reward", CollegeTaskRoutes::levelReward);
        r.get(C + "user/tasks", CollegeTaskRoutes::historyTasks);
        r.get(C + "allocation/{allocation_id}/tasks/{id}", CollegeTaskRoutes::taskGuide);
        r.post(C + "allocation/{allocation_id}/tasks/{id}", CollegeTaskRoutes::doTask);
        r.get(C + "allocation/{allocation_id}/tasks/{id}/reward", CollegeTaskRoutes::takeReward);

        r.get(C + "exchange/goods", req -> offset(req, exchangeGoods(req)));
        r.put(C + "exchange/checkout", CollegeTaskRoutes::checkout);
        r.post(C + "exchange/orders", CollegeTaskRoutes::exchange);
        r.get(C + "user/exchanged", CollegeTaskRoutes::exchanged);
    }

    /** The "college_settings" object of the seed (texts, prices, rewards). */
    static JsonObject settings(Req req) {
        return req.store().object("college_settings");
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long dayStart(LocalDate day) {
        return day.atStartOfDay(StoreSideData.ZONE).toEpochSecond();
    }

    /** A page of rows for BaseOffsetResponse as the app reads it: next is the next offset or -1. */
    static JsonObject offset(Req req, List<? extends JsonElement> rows) {
        int from = Math.max(0, req.queryInt("offset", 0));
        int limit = req.queryInt("limit", 10);
        if (limit <= 0) {
            limit = 10;
        }
        int to = Math.min(rows.size(), from + limit);
        JsonArray items = new JsonArray();
        for (int i = Math.min(from, rows.size()); i < to; i++) {
            items.add(rows.get(i));
        }
        return Json.obj("items", items, "next", to < rows.size() ? to : -1);
    }

    // ---- share tasks --------------------------------------------------------------------------

    /** The end of a share task (Unix seconds): its end_time, else the end of its day. */
    static long endOf(JsonObject task) {
        String end = Json.str(task, "end_time");
        if (!end.isEmpty()) {
            return Long.parseLong(end);
        }
        return dayStart(LibrayRoutes.dayOf(task).plusDays(1)) - 1;
    }

    /** Every share task: today's (everyday_tasks) and the earlier days' (share_task_history). */
    static List<JsonObject> shareTasks(Req req) {
        List<JsonObject> all = req.store().all("everyday_tasks");
        all.addAll(req.store().all("share_task_history"));
        return all;
    }

    static JsonObject shareTask(Req req, String allocationId, String taskId) {
        for (JsonObject t : shareTasks(req)) {
            if (!Json.matches(t, "allocation_id", allocationId)) {
                continue;
            }
            if (Json.matches(t, "task_id", taskId)) {
                return t;
            }
        }
        throw ApiError.notFound("No task " + allocationId + "/" + taskId);
    }

    static JsonObject shareOf(Req req, String userId, JsonObject task) {
        for (JsonObject s : req.store().findAll("task_shares", "user_id", userId)) {
            if (Json.matches(s, "allocation_id", Json.str(task, "allocation_id"))
                    && Json.matches(s, "task_id", Json.str(task, "task_id"))) {
                return s;
            }
        }
        return null;
    }

    /** 1 open, 3 shared in time, 4 expired unshared, 5 shared after expiry (see the class comment). */
    static int shareStatus(Req req, String userId, JsonObject task) {
        JsonObject share = shareOf(req, userId, task);
        boolean expired = now() > endOf(task);
        if (share == null) {
            return expired ? 4 : 1;
        }
        return "true".equals(Json.str(share, "rewarded")) ? 3 : 5;
    }

    static JsonObject shareTaskView(Req req, String userId, JsonObject task) {
        JsonObject o = Json.without(task, "days_ago", "time", "end_time");
        int status = shareStatus(req, userId, task);
        o.addProperty("status", status);
        JsonObject share = shareOf(req, userId, task);
        o.addProperty("dotask_time", String.valueOf(share != null ? Long.parseLong(Json.str(share, "time"))
                : dayStart(LibrayRoutes.dayOf(task))));
        CollegeRoutes.absolutize(req, o);
        return o;
    }

    static Object getShareTask(Req req) {
        String userId = req.userId();
        return shareTaskView(req, userId, shareTask(req, req.param("allocation_id"), req.param("id")));
    }

    static Object postShare(Req req) {
        String userId = req.userId();
        JsonObject task = shareTask(req, req.param("allocation_id"), req.param("task_id"));
        int status = shareStatus(req, userId, task);
        if (status == 3 || status == 5) {
            return Json.obj("credit", 0, "scholarship", 0);
        }
        boolean reward = status == 1 && Json.integer(task, "level", 1) <= CollegeRoutes.level(req);
        int credit = reward ? Json.integer(task, "credit", 0) : 0;
        int scholarship = reward ? Json.integer(task, "scholarship", 0) : 0;
        long time = now();
        req.store().insert("task_shares", null, Json.obj("user_id", Json.of(req.user().get("user_id")),
                "allocation_id", Json.str(task, "allocation_id"), "task_id", Json.str(task, "task_id"),
                "time", String.valueOf(time), "rewarded", reward ? "true" : "false"));
        if (reward) {
            req.store().insert("credit_records", null, Json.obj("user_id", Json.of(req.user().get("user_id")),
                    "time", String.valueOf(time), "title", "分享：" + Json.str(task, "title"),
                    "credit", credit, "scholarship", scholarship));
        }
        return Json.obj("credit", credit, "scholarship", scholarship);
    }

    static Object shareHistory(Req req) {
        String userId = req.userId();
        int level = CollegeRoutes.level(req);
        LocalDate today = LocalDate.now();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject t : shareTasks(req)) {
            if (LibrayRoutes.dayOf(t).isBefore(today) && Json.integer(t, "level", 1) <= level) {
                rows.add(t);
            }
        }
        rows.sort(Comparator.comparing((JsonObject t) -> LibrayRoutes.dayOf(t)).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : rows) {
            out.add(shareTaskView(req, userId, t));
        }
        return Json.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
    }

    // ---- credit and scholarship records ---------------------------------------------------------

    static Object records(Req req, String field) {
        String userId = req.userId();
        List<JsonObject> rows = new ArrayList<JsonObject>(req.store().findAll("credit_records", "user_id", userId));
        if ("scholarship".equals(field)) {
            for (JsonObject e : req.store().findAll("exchange_orders", "user_id", userId)) {
                rows.add(Json.obj("time", Json.str(e, "time"), "title", "兑换：" + Json.str(e, "goods_name"),
                        "scholarship", -Json.integer(e, "used_scholarships", 0)));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> LibrayRoutes.dayOf(o)).thenComparing(o -> Json.str(o, "time")).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        String unit = "credit".equals(field) ? "学分" : "奖学金";
        for (JsonObject o : rows) {
            int n = Json.integer(o, field, 0);
            if (n == 0) {
                continue;
            }
            out.add(Json.obj("day", StoreSideData.DATE.format(LibrayRoutes.dayOf(o)),
                    "title", !Json.str(o, "title").isEmpty() ? Json.str(o, "title")
                            : !Json.str(o, "note").isEmpty() ? Json.str(o, "note") : "任务奖励",
                    "number_format", (n > 0 ? "+" : "") + n + unit));
        }
        return offset(req, out);
    }

    // ---- quick check-in and store totals --------------------------------------------------------

    static List<JsonObject> sales(Req req, String storeId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : StoreSideData.ofStore(req, "store_orders", storeId)) {
            if (StoreSideViews.isSale(o)) {
                out.add(o);
            }
        }
        return out;
    }

    static Object fastEnter(Req req) {
        String storeId = StoreSideData.storeId(req);
        double total = 0;
        Set<String> buyers = new LinkedHashSet<String>();
        for (JsonObject o : sales(req, storeId)) {
            total += StoreSideViews.moneyPaid(o);
            buyers.add(Json.str(o, "user_name"));
        }
        JsonObject s = settings(req);
        boolean done = total >= Json.integer(s, "fast_enter_sales", 500) && buyers.size() >= Json.integer(s, "fast_enter_members", 3);
        return Json.obj("status", done ? 1 : 0, "total_sales", StoreSideData.money(total),
                "total_members", String.valueOf(buyers.size()));
    }

    static Object statisticsTotal(Req req) {
        String storeId = StoreSideData.storeId(req);
        double sales = 0;
        double incomes = 0;
        double commissions = 0;
        List<JsonObject> orders = sales(req, storeId);
        for (JsonObject o : orders) {
            sales += StoreSideViews.moneyPaid(o);
            incomes += StoreSideViews.totalReward(o);
            commissions += StoreSideViews.totalCommission(o);
        }
        int visitors = 0;
        for (JsonObject d : StoreSideData.ofStore(req, "store_daily_stats", storeId)) {
            visitors += Json.integer(d, "visitors", 0);
        }
        return Json.obj("total_orders", String.valueOf(orders.size()),
                "total_members", String.valueOf(StoreSideData.ofStore(req, "store_readers", storeId).size()),
                "total_visitors", String.valueOf(visitors), "total_sales", StoreSideData.money(sales),
                "total_incomes", StoreSideData.money(incomes), "total_commissions", StoreSideData.money(commissions));
    }

    // ---- older allocation-task centre -----------------------------------------------------------

    static JsonObject progressOf(Req req, String userId, JsonObject task) {
        for (JsonObject p : req.store().findAll("allocation_progress", "user_id", userId)) {
            if (Json.matches(p, "allocation_id", Json.str(task, "allocation_id"))
                    && Json.matches(p, "task_id", Json.str(task, "task_id"))) {
                return p;
            }
        }
        return null;
    }

    static JsonObject allocationTask(Req req, String allocationId, String taskId) {
        for (JsonObject t : req.store().findAll("allocation_tasks", "allocation_id", allocationId)) {
            if (Json.matches(t, "task_id", taskId)) {
                return t;
            }
        }
        throw ApiError.notFound("No task " + allocationId + "/" + taskId);
    }

    /** The task as AllocationTask: day, start_at / end_at (Unix seconds) and the user's status. */
    static JsonObject allocationView(Req req, String userId, JsonObject t) {
        LocalDate day = LocalDate.now().plusDays(Json.integer(t, "day_offset", 0));
        long start = dayStart(day);
        long end = start + Json.integer(t, "end_hours", 24) * 3600L - 1;
        JsonObject p = progressOf(req, userId, t);
        int status = p == null ? 0 : Json.integer(p, "status", 0);
        if (status == 0 && now() > end) {
            status = 4;
        }
        return Json.obj("allocation_id", Json.integer(t, "allocation_id", 0), "task_id", Json.integer(t, "task_id", 0),
                "task_type", Json.integer(t, "task_type", 0), "title", Json.str(t, "title"),
                "store_url", LibrayRoutes.abs(req, Json.str(t, "store_url")), "guide_id", Json.integer(t, "guide_id", 0),
                "status", status, "day", StoreSideData.DATE.format(day), "start_at", start, "end_at", end);
    }

    static List<JsonObject> allocationTasks(Req req, String kind, int dayOffset) {
        String userId = req.userId();
        int level = CollegeRoutes.level(req);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : req.store().findAll("allocation_tasks", "kind", kind)) {
            if (Json.integer(t, "day_offset", 0) == dayOffset && Json.integer(t, "level", 1) <= level) {
                out.add(allocationView(req, userId, t));
            }
        }
        return out;
    }

    static Object electiveTasks(Req req) {
        String day = req.query("day");
        String userId = req.userId();
        List<JsonObject> items;
        LocalDate date;
        if ("history".equals(day)) {
            items = new ArrayList<JsonObject>();
            for (JsonObject t : req.store().findAll("allocation_tasks", "kind", "elective")) {
                if (Json.integer(t, "day_offset", 0) < 0) {
                    items.add(allocationView(req, userId, t));
                }
            }
            items.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "day")).reversed());
            date = LocalDate.now().minusDays(1);
        } else {
            int offset = "tomorrow".equals(day) ? 1 : 0;
            items = allocationTasks(req, "elective", offset);
            date = LocalDate.now().plusDays(offset);
        }
        int done = 0;
        for (JsonObject o : items) {
            int st = Json.integer(o, "status", 0);
            if (st == 1 || st == 2 || st == 3) {
                done++;
            }
        }
        JsonObject rewards = settings(req).has("level_reward") ? settings(req).getAsJsonObject("level_reward") : new JsonObject();
        JsonObject levelReward = Json.copy(rewards);
        levelReward.addProperty("received_all", claimed(req, userId, "all", date) ? 1 : 0);
        levelReward.addProperty("received_half", claimed(req, userId, "half", date) ? 1 : 0);
        return Json.obj("level_reward", levelReward, "items", Json.array(items), "day", StoreSideData.DATE.format(date));
    }

    static boolean claimed(Req req, String userId, String type, LocalDate day) {
        for (JsonObject c : req.store().findAll("level_reward_claims", "user_id", userId)) {
            if (Json.matches(c, "type", type) && Json.matches(c, "day", StoreSideData.DATE.format(day))) {
                return true;
            }
        }
        return false;
    }

    /** GET level/reward?type=all|half: today's reward for doing all or half of the elective tasks. */
    static Object levelReward(Req req) {
        String userId = req.userId();
        String type = "all".equals(req.query("type")) ? "all" : "half";
        List<JsonObject> today = allocationTasks(req, "elective", 0);
        int done = 0;
        for (JsonObject o : today) {
            int st = Json.integer(o, "status", 0);
            if (st == 1 || st == 2 || st == 3) {
                done++;
            }
        }
        int needed = "all".equals(type) ? today.size() : (today.size() + 1) / 2;
        if (today.isEmpty() || done < needed) {
            throw ApiError.bad("TaskNotFinished", "完成" + ("all".equals(type) ? "全部" : "半数") + "任务后才能领取");
        }
        if (claimed(req, userId, type, LocalDate.now())) {
            throw ApiError.bad("RewardReceived", "奖励已领取");
        }
        JsonObject rewards = settings(req).has("level_reward") ? settings(req).getAsJsonObject("level_reward") : new JsonObject();
        int credit = Json.integer(rewards, type + "_credit", 0);
        int scholarship = Json.integer(rewards, type + "_scholarship", 0);
        req.store().insert("level_reward_claims", null, Json.obj("user_id", Json.of(req.user().get("user_id")),
                "type", type, "day", StoreSideData.DATE.format(LocalDate.now())));
        req.store().insert("credit_records", null, Json.obj("user_id", Json.of(req.user().get("user_id")),
                "time", String.valueOf(now()), "title", "all".equals(type) ? "完成全部任务" : "完成半数任务",
                "credit", credit, "scholarship", scholarship));
        return Json.obj("credit", credit, "scholarship", scholarship);
    }

    /** GET user/tasks?type: 0 the tasks not done in time (expired), 1 the done ones; newest first. */
    static Object historyTasks(Req req) {
        String userId = req.userId();
        int type = req.queryInt("type", 0);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : req.store().all("allocation_tasks")) {
            if (Json.integer(t, "day_offset", 0) > 0) {
                continue;
            }
            JsonObject v = allocationView(req, userId, t);
            int st = Json.integer(v, "status", 0);
            boolean done = st == 1 || st == 2 || st == 3;
            boolean past = Json.integer(t, "day_offset", 0) < 0 || st == 4;
            if (type == 1 ? done : (!done && past)) {
                out.add(v);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "day")).reversed());
        return offset(req, out);
    }

    static Object taskGuide(Req req) {
        JsonObject t = allocationTask(req, req.param("allocation_id"), req.param("id"));
        JsonObject g = t.has("guide") ? Json.copy(t.getAsJsonObject("guide")) : new JsonObject();
        g.addProperty("allocation_id", Json.integer(t, "allocation_id", 0));
        g.addProperty("task_id", Json.integer(t, "task_id", 0));
        if (!g.has("title")) {
            g.addProperty("title", Json.str(t, "title"));
        }
        g.addProperty("store_url", LibrayRoutes.abs(req, Json.str(t, "store_url")));
        CollegeRoutes.absolutize(req, g);
        return g;
    }

    /** POST allocation/{a}/tasks/{id}: the task is done (only while it is open). */
    static Object doTask(Req req) {
        String userId = req.userId();
        JsonObject t = allocationTask(req, req.param("allocation_id"), req.param("id"));
        JsonObject v = allocationView(req, userId, t);
        int st = Json.integer(v, "status", 0);
        if (st == 4) {
            throw ApiError.bad("TaskExpired", "任务已过期");
        }
        if (Json.integer(t, "day_offset", 0) > 0) {
            throw ApiError.bad("TaskNotStarted", "任务未开启");
        }
        if (progressOf(req, userId, t) == null) {
            req.store().insert("allocation_progress", null, Json.obj("user_id", Json.of(req.user().get("user_id")),
                    "allocation_id", Json.str(t, "allocation_id"), "task_id", Json.str(t, "task_id"), "status", 1));
        }
        return Router.NO_CONTENT;
    }

    /** GET allocation/{a}/tasks/{id}/reward: takes the reward of a done task (once). */
    static Object takeReward(Req req) {
        String userId = req.userId();
        JsonObject t = allocationTask(req, req.param("allocation_id"), req.param("id"));
        JsonObject p = progressOf(req, userId, t);
        if (p == null || Json.integer(p, "status", 0) < 1) {
            throw ApiError.bad("TaskNotFinished", "任务未完成");
        }
        if (Json.integer(p, "status", 0) >= 2) {
            throw ApiError.bad("RewardReceived", "奖励已领取");
        }
        p.addProperty("status", 2);
        int credit = Json.integer(t, "credit", 0);
        int scholarship = Json.integer(t, "scholarship", 0);
        req.store().insert("credit_records", null, Json.obj("user_id", Json.of(req.user().get("user_id")),
                "time", String.valueOf(now()), "title", Json.str(t, "title"), "credit", credit, "scholarship", scholarship));
        return Json.obj("credit", credit, "scholarship", scholarship);
    }

    // ---- scholarship store ----------------------------------------------------------------------

    static List<JsonObject> exchangeGoods(Req req) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject g : req.store().all("exchange_goods")) {
            JsonObject o = Json.copy(g);
            o.addProperty("goods_thumb", LibrayRoutes.abs(req, Json.str(g, "goods_thumb")));
            out.add(o);
        }
        return out;
    }

    static JsonObject goodsOf(Req req, int exchangeId) {
        JsonObject g = req.store().find("exchange_goods", "exchange_id", exchangeId);
        if (g == null) {
            throw ApiError.notFound("No exchange goods " + exchangeId);
        }
        return g;
    }

    /** The user's scholarship balance, as GetUserLevel computes it. */
    static int balance(Req req) {
        return Json.integer((JsonObject) CollegeRoutes.getUserLevel(req), "scholarships", 0);
    }

    static Object checkout(Req req) {
        req.userId();
        int number = req.integer("number", 0);
        JsonObject g = goodsOf(req, req.integer("exchange_id", 0));
        if (number <= 0) {
            throw ApiError.validation("Missing field number");
        }
        return Json.obj("exchange_id", Json.integer(g, "exchange_id", 0),
                "need_scholarships", Json.integer(g, "need_scholarships", 0) * number, "number", number);
    }

    static Object exchange(Req req) {
        String userId = req.userId();
        int number = req.integer("number", 0);
        JsonObject g = goodsOf(req, req.integer("exchange_id", 0));
        String addressId = req.required("address_id");
        JsonObject address = req.store().find("user_addresses", "address_id", addressId);
        if (address == null || !Json.matches(address, "user_id", userId)) {
            throw ApiError.validation("请选择收货地址");
        }
        if (number <= 0) {
            throw ApiError.validation("Missing field number");
        }
        if (Json.integer(g, "goods_number", 0) < number) {
            throw ApiError.bad("OutOfStock", "库存不足");
        }
        int cost = Json.integer(g, "need_scholarships", 0) * number;
        if (balance(req) < cost) {
            throw ApiError.bad("ScholarshipNotEnough", "奖学金不足");
        }
        JsonObject level = req.store().find("promoter_levels", "user_id", userId);
        if (level == null) {
            level = req.store().insert("promoter_levels", null, Json.obj("user_id", Json.of(req.user().get("user_id")), "level", 1));
        }
        level.addProperty("base_scholarships", Json.integer(level, "base_scholarships", 0) - cost);
        g.addProperty("goods_number", Json.integer(g, "goods_number", 0) - number);
        req.store().insert("exchange_orders", "ky_order_id", Json.obj("user_id", Json.of(req.user().get("user_id")),
                "exchange_id", Json.integer(g, "exchange_id", 0), "goods_name", Json.str(g, "goods_name"),
                "goods_thumb", Json.str(g, "goods_thumb"), "number", number, "used_scholarships", cost,
                "address_id", addressId, "time", String.valueOf(now())));
        return Router.NO_CONTENT;
    }

    static Object exchanged(Req req) {
        String userId = req.userId();
        List<JsonObject> rows = req.store().findAll("exchange_orders", "user_id", userId);
        rows.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "time")).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject e : rows) {
            out.add(Json.obj("goods_thumb", LibrayRoutes.abs(req, Json.str(e, "goods_thumb")),
                    "goods_name", Json.str(e, "goods_name"), "number", Json.integer(e, "number", 0),
                    "used_scholarships", Json.integer(e, "used_scholarships", 0),
                    "ky_order_id", Json.integer(e, "ky_order_id", 0),
                    "day", StoreSideData.DATE.format(LibrayRoutes.dayOf(e))));
        }
        return offset(req, out);
    }
}
