/*
 * Serves the college's task, exam, info form and order routes from JSON tables in the request's
 * store, working out a user's progress anew on each read rather than keeping it. A user's stage,
 * each day group's status and each task's status all come from the college_progress rows with
 * status 3, so stage, groupStatuses and taskStatus call one another and rescan the tables on every
 * request. Completing a task writes or updates its progress row and may add a credit_records row;
 * for the library task it also makes the user a promoter with a store. An info form is only judged
 * when it is next read, through review. Orders are created unpaid with an expiry pay_minutes after
 * now, and no route here ever marks one paid, so a pay request only builds a signed text and
 * check_status reports a paid order only if one was seeded.
 */
package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;

/**
 * The college (promoter academy) of CollegeApiService (module "college", /college/v1/), registered
 * from CollegeRoutes.register, with the gift-package order of TaskOrderService (TaskOrderRoutes) and
 * the college article of ArticleService; ui/promoter and the college screens of ui/task.
 * <p>
 * Seed: "college_settings" (texts, urls, course price, pay window), "college_groups" (the seven
 * assessment days: group_id, group_name, position [x, y] in a 375 x 1115 map), "college_tasks"
 * (task_id, template_id, task_title, group_id for the day tasks (videos, then the day test, template
 * 13), or stage "signing" (info form 15, agreement 14, open library 17) or a knowledge_classification
 * (the knowledge classes); credit / scholarship paid when done; a task in none of these, the other
 * task page templates (2 publishers, 3 stories, 4 goods, 5 book list, 6 welfare, 7 share an article,
 * 8 write an article, 10 morning report, 11 share a picture, 16 ID photo), is opened by its id and
 * is always open), "college_papers" (task_id and
 * question_list with the right answers), "college_knowledge" (the classes), "college_articles",
 * "recommand_goods", "college_users" (user_id and, to place a seed user later in the college, an
 * explicit task_stage). A user's progress is kept in "college_progress" (user_id, task_id, status 3
 * done, form data and approval), answers in "college_answers" (scored against the paper), orders
 * in "college_orders" / "task_orders".
 * <ul>
 * <li>Stages (the names CollegeTaskRepository maps to 0, 1, 2): the knowledge classes are
 * "promoter_recruitment"; a user is in "assessment_period" until every day group is done, then in
 * "signing_process", then "opened" once the library is opened. A day group is done when all its tasks are; the first not
 * done group is the current one (status 2), later ones are locked (1), done ones 3. In a group the
 * tasks run in order: 3 done, 2 the first not done, 1 the locked ones after it.</li>
 * <li>POST college/tasks/{id} and user/tasks/{id} complete a task (a locked one answers 400
 * TaskLocked, a done one "已经完成过该任务了"): the info form (15) is stored for review (approval 0,
 * then on the next read 1 when the name, an 18-character ID number and the mobile are valid, else 2
 * with the reason); the agreement (14) needs an approved form; opening the library (17) makes the
 * user a promoter with a store. The answer carries the user's new credit / scholarship totals and
 * the number of days done.</li>
 * <li>POST answer records each answer with whether it matches the paper's answer (the latest one
 * a question counts); an exam (13) with a recorded wrong answer is not passed (400
 * TestNotPassed). GET user/tasks/{id} reports the stored form (approval 3 = nothing sent) and
 * finish_status.</li>
 * <li>Orders (the college course, POST college/orders/open, and the gift package, POST
 * /order/v1/orders/open) are created unpaid with a pay window (college_settings.pay_minutes);
 * GET orders/{id}/wxpay | alipay give the pay request of an unpaid order in its window; the pay
 * stand-ins never pay, so GET orders/pay/check_status answers respCode "0001" (unpaid) for the
 * user's latest order, and orders/pay/expire_time the window of the pending college order.</li>
 * </ul>
 */
public final class CollegeAcademyRoutes {
    static final String C = Modules.COLLEGE;
    static final String STAGE_ASSESS = "assessment_period";
    static final String STAGE_RECRUIT = "promoter_recruitment";
    static final String STAGE_SIGN = "signing_process";
    static final String STAGE_OPENED = "opened";

    private CollegeAcademyRoutes() {
    }

    public static void register(Router r) {
        r.get(C + "user", CollegeAcademyRoutes::getUser);
        r.get(C + "assess/task", CollegeAcademyRoutes::assessTasks);
        r.get(C + "tasks/group/{group_id}", CollegeAcademyRoutes::groupTasks);
        r.get(C + "college/paper/{task_id}", CollegeAcademyRoutes::paper);
        r.post(C + "college/tasks/{task_id}", req -> completeTask(req, req.param("task_id")));
        r.post(C + "user/tasks/{task_id}", req -> completeTask(req, req.param("task_id")));
        r.get(C + "user/tasks/{task_id}", CollegeAcademyRoutes::userTask);
        r.get(C + "signing/task", CollegeAcademyRoutes::signingTasks);
        r.get(C + "tasks/{id}", req -> taskView(req, req.userId(), task(req, req.param("id"))));
        r.post(C + "answer", CollegeAcademyRoutes::answers);
        r.get(C + "recommand/goods/{goods_id}", req -> {
            JsonObject g = req.store().find("recommand_goods", "goods_id", req.param("goods_id"));
            if (g == null) {
                throw ApiError.notFound("No goods " + req.param("goods_id"));
            }
            return g;
        });
        r.get(C + "knowledge_classifications/tasks", CollegeAcademyRoutes::knowledgeClasses);
        r.get(C + "tasks", req -> knowledgeClass(req, req.userId(), knowledge(req, req.query("knowledge_classification"))));
        r.get(C + "tasks/finished", CollegeAcademyRoutes::finished);
        r.get(C + "configs", CollegeAcademyRoutes::configs);
        r.put(C + "application/actions/quit", req -> {
            JsonObject u = req.user();
            u.addProperty("college_apply_status", 0);
            return Router.NO_CONTENT;
        });
        r.get(Modules.ARTICLE + "college/articles/{id}", req -> {
            JsonObject a = req.store().find("college_articles", "id", req.param("id"));
            if (a == null) {
                throw ApiError.notFound("No article " + req.param("id"));
            }
            return Json.obj("title", Json.str(a, "title"), "content", Json.str(a, "content"));
        });

        r.post(C + "college/orders/open", CollegeAcademyRoutes::openCollegeOrder);
        r.get(C + "orders/{order_id}/wxpay", req -> payRequest(req, "wxpay"));
        r.get(C + "orders/{order_id}/alipay", req -> payRequest(req, "alipay"));
        r.get(C + "orders/pay/expire_time", CollegeAcademyRoutes::expireTime);
        r.get(C + "orders/pay/check_status", CollegeAcademyRoutes::checkStatus);
        r.post(C + "gift", req -> Json.obj("order_id", Json.str(openOrder(req, "task_orders", giftGoodsLines(req), null), "order_id")));
    }

    // ---- tasks and progress ---------------------------------------------------------------------

    static JsonObject task(Req req, String taskId) {
        JsonObject t = req.store().find("college_tasks", "task_id", taskId);
        if (t == null) {
            throw ApiError.notFound("No task " + taskId);
        }
        return t;
    }

    static JsonObject progress(Req req, String userId, String taskId) {
        for (JsonObject p : req.store().findAll("college_progress", "user_id", userId)) {
            if (Json.matches(p, "task_id", taskId)) {
                return p;
            }
        }
        return null;
    }

    static boolean done(Req req, String userId, JsonObject task) {
        JsonObject p = progress(req, userId, Json.str(task, "task_id"));
        return p != null && Json.integer(p, "status", 0) == 3;
    }

    static List<JsonObject> groups(Req req) {
        List<JsonObject> g = req.store().all("college_groups");
        g.sort(Comparator.comparingInt((JsonObject o) -> Json.integer(o, "group_id", 0)));
        return g;
    }

    static List<JsonObject> groupTaskList(Req req, String groupId) {
        List<JsonObject> out = req.store().findAll("college_tasks", "group_id", groupId);
        out.sort(Comparator.comparingInt((JsonObject o) -> Json.integer(o, "order", Json.integer(o, "task_id", 0))));
        return out;
    }

    /** The seed's explicit stage of the user (college_users), or "". */
    static String seededStage(Req req, String userId) {
        JsonObject cu = req.store().find("college_users", "user_id", userId);
        return cu == null ? "" : Json.str(cu, "task_stage");
    }

    static boolean groupDone(Req req, String userId, JsonObject group) {
        if (!seededStage(req, userId).isEmpty() && !STAGE_ASSESS.equals(seededStage(req, userId))) {
            return true;
        }
        List<JsonObject> tasks = groupTaskList(req, Json.str(group, "group_id"));
        for (JsonObject t : tasks) {
            if (!done(req, userId, t)) {
                return false;
            }
        }
        return !tasks.isEmpty();
    }

    static int daysDone(Req req, String userId) {
        int n = 0;
        for (JsonObject g : groups(req)) {
            if (groupDone(req, userId, g)) {
                n++;
            }
        }
        return n;
    }

    static List<JsonObject> signingTaskList(Req req) {
        List<JsonObject> out = req.store().findAll("college_tasks", "stage", "signing");
        out.sort(Comparator.comparingInt((JsonObject o) -> Json.integer(o, "order", Json.integer(o, "task_id", 0))));
        return out;
    }

    static String stage(Req req, String userId) {
        for (JsonObject t : signingTaskList(req)) {
            if (Json.integer(t, "template_id", 0) == 17 && done(req, userId, t)) {
                return STAGE_OPENED;
            }
        }
        String seeded = seededStage(req, userId);
        if (!seeded.isEmpty()) {
            return seeded;
        }
        return daysDone(req, userId) >= groups(req).size() ? STAGE_SIGN : STAGE_ASSESS;
    }

    /** 1 locked, 2 current, 3 done for each day group, in order. */
    static Map<String, Integer> groupStatuses(Req req, String userId) {
        Map<String, Integer> out = new LinkedHashMap<String, Integer>();
        boolean currentGiven = false;
        for (JsonObject g : groups(req)) {
            String id = Json.str(g, "group_id");
            if (groupDone(req, userId, g)) {
                out.put(id, 3);
            } else if (!currentGiven) {
                out.put(id, 2);
                currentGiven = true;
            } else {
                out.put(id, 1);
            }
        }
        return out;
    }

    /** The status of a task for the user: 3 done, 2 open, 1 locked (behind an earlier task). */
    static int taskStatus(Req req, String userId, JsonObject task) {
        if (done(req, userId, task)) {
            return 3;
        }
        String groupId = Json.str(task, "group_id");
        if (!groupId.isEmpty()) {
            Integer gs = groupStatuses(req, userId).get(groupId);
            if (gs == null || gs == 1) {
                return 1;
            }
            for (JsonObject t : groupTaskList(req, groupId)) {
                if (Json.matches(t, "task_id", Json.str(task, "task_id"))) {
                    return 2;
                }
                if (!done(req, userId, t)) {
                    return 1;
                }
            }
        }
        if ("signing".equals(Json.str(task, "stage"))) {
            if (STAGE_ASSESS.equals(stage(req, userId))) {
                return 1;
            }
            for (JsonObject t : signingTaskList(req)) {
                if (Json.matches(t, "task_id", Json.str(task, "task_id"))) {
                    return 2;
                }
                if (!done(req, userId, t)) {
                    return 1;
                }
            }
        }
        return 2;
    }

    static JsonObject taskView(Req req, String userId, JsonObject t) {
        JsonObject o = Json.without(t, "group_id", "stage", "order", "credit", "scholarship");
        o.addProperty("task_status", taskStatus(req, userId, t));
        if (o.has("question_list") == false) {
            JsonObject paper = req.store().find("college_papers", "task_id", Json.str(t, "task_id"));
            if (paper != null) {
                o.add("question_list", paper.get("question_list"));
            }
        }
        CollegeRoutes.absolutize(req, o);
        return o;
    }

    static Object getUser(Req req) {
        JsonObject u = req.user();
        String userId = Json.str(u, "user_id");
        JsonObject s = CollegeTaskRoutes.settings(req);
        String stage = stage(req, userId);
        JsonObject current = null;
        for (Map.Entry<String, Integer> e : groupStatuses(req, userId).entrySet()) {
            if (e.getValue() == 2) {
                current = req.store().find("college_groups", "group_id", e.getKey());
            }
        }
        int taskId = 0;
        if (current != null) {
            for (JsonObject t : groupTaskList(req, Json.str(current, "group_id"))) {
                if (!done(req, userId, t)) {
                    taskId = Json.integer(t, "task_id", 0);
                    break;
                }
            }
        }
        JsonObject level = (JsonObject) CollegeRoutes.getUserLevel(req);
        JsonObject video = new JsonObject();
        video.addProperty("f20", LibrayRoutes.abs(req, Json.str(s, "video_url")));
        video.addProperty("title", "欢迎来到孩宝学院");
        video.addProperty("video_cover", LibrayRoutes.abs(req, Json.str(s, "video_cover")));
        return Json.obj("college_apply_status", Json.integer(u, "college_apply_status", 0),
                "task_stage", stage, "day_num", daysDone(req, userId),
                "task_group_id", current == null ? 0 : Json.integer(current, "group_id", 0),
                "name", Json.str(u, "user_name"), "tips", Json.str(s, "user_tips"), "task_id", taskId,
                "credit", Integer.parseInt(Json.str(level, "credits")), "scholarship", Json.integer(level, "scholarships", 0),
                "exchange_gift_scholarship", Json.integer(s, "exchange_gift_scholarship", 0),
                "total_credits", Json.str(level, "credits"), "level", String.valueOf(Json.integer(level, "level", 1)),
                "signing_data_url", LibrayRoutes.abs(req, Json.str(s, "signing_data_url")), "video_url", video,
                "gift_url", LibrayRoutes.abs(req, Json.str(s, "gift_url")),
                "introduce_url", LibrayRoutes.abs(req, Json.str(s, "introduce_url")));
    }

    static Object assessTasks(Req req) {
        String userId = req.userId();
        Map<String, Integer> statuses = groupStatuses(req, userId);
        JsonArray groups = new JsonArray();
        for (JsonObject g : groups(req)) {
            groups.add(Json.obj("group_id", Json.integer(g, "group_id", 0), "group_name", Json.str(g, "group_name"),
                    "group_status", statuses.get(Json.str(g, "group_id")), "position", g.get("position")));
        }
        return Json.obj("task_stage", stage(req, userId), "model_rules", Json.str(CollegeTaskRoutes.settings(req), "assess_rules"),
                "task_group", groups);
    }

    static Object groupTasks(Req req) {
        String userId = req.userId();
        String groupId = req.param("group_id");
        if (req.store().find("college_groups", "group_id", groupId) == null) {
            throw ApiError.notFound("No group " + groupId);
        }
        JsonArray tasks = new JsonArray();
        for (JsonObject t : groupTaskList(req, groupId)) {
            JsonObject o = Json.obj("task_id", Json.str(t, "task_id"), "template_id", Json.str(t, "template_id"),
                    "task_status", taskStatus(req, userId, t), "task_article", Json.str(t, "task_article"),
                    "task_video_cover", Json.str(t, "task_video_cover"), "task_video_duration", Json.str(t, "task_video_duration"),
                    "task_cover_intro", Json.str(t, "task_cover_intro").isEmpty() ? Json.str(t, "task_title") : Json.str(t, "task_cover_intro"));
            if (t.has("task_videos")) {
                o.add("task_videos", t.get("task_videos").deepCopy());
            }
            CollegeRoutes.absolutize(req, o);
            tasks.add(o);
        }
        return Json.obj("tasks", tasks);
    }

    static Object paper(Req req) {
        req.userId();
        JsonObject p = req.store().find("college_papers", "task_id", req.param("task_id"));
        if (p == null) {
            throw ApiError.notFound("No paper " + req.param("task_id"));
        }
        JsonObject t = task(req, req.param("task_id"));
        JsonObject o = Json.copy(p);
        o.addProperty("task_title", Json.str(t, "task_title"));
        o.addProperty("template_id", Json.integer(t, "template_id", 13));
        CollegeRoutes.absolutize(req, o);
        return o;
    }

    /** Validity of an info form (name, 18-character ID number, mobile): "" when valid, else why not. */
    static String reviewForm(JsonObject data) {
        if (Json.str(data, "name").trim().isEmpty()) {
            return "请填写真实姓名";
        }
        if (!Json.str(data, "id_no").matches("\\d{17}[\\dXx]")) {
            return "身份证号码格式不正确";
        }
        if (!Json.str(data, "mobile_phone").matches("\\d{6,}")) {
            return "手机号码格式不正确";
        }
        return "";
    }

    /**
     * The form's review, made when the form is next read: 0 (waiting) becomes 1 approved (the
     * form task is then done) or 2 refused with the reason.
     */
    static void review(JsonObject p) {
        if (Json.integer(p, "approval_status", 3) == 0 && p.has("data")) {
            String why = reviewForm(p.getAsJsonObject("data"));
            p.addProperty("approval_status", why.isEmpty() ? 1 : 2);
            p.addProperty("approval_msg", why);
            if (why.isEmpty()) {
                p.addProperty("status", 3);
                p.addProperty("time", String.valueOf(CollegeTaskRoutes.now()));
            }
        }
    }

    static Object completeTask(Req req, String taskId) {
        JsonObject u = req.user();
        String userId = Json.str(u, "user_id");
        JsonObject t = task(req, taskId);
        int template = Json.integer(t, "template_id", 0);
        JsonObject p = progress(req, userId, taskId);
        if (p != null && Json.integer(p, "status", 0) == 3) {
            throw ApiError.bad("TaskFinished", "已经完成过该任务了");
        }
        if (taskStatus(req, userId, t) == 1) {
            throw ApiError.bad("TaskLocked", "任务未解锁");
        }
        if (p == null) {
            p = req.store().insert("college_progress", null, Json.obj("user_id", Json.of(u.get("user_id")), "task_id", taskId,
                    "status", 2, "approval_status", 3));
        }
        JsonObject body = req.json();
        if (template == 15 || template == 16) {
            // the information / ID form: stored for review; the task is done once it is approved
            JsonObject data = p.has("data") ? p.getAsJsonObject("data") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    data.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            p.add("data", data);
            p.addProperty("approval_status", 0);
            p.addProperty("approval_msg", "");
        } else {
            if (template == 13 && !passed(req, userId, taskId)) {
                throw ApiError.bad("TestNotPassed", "测试未通过，答对全部题目才能过关");
            }
            if (template == 14) {
                JsonObject form = null;
                for (JsonObject s : signingTaskList(req)) {
                    if (Json.integer(s, "template_id", 0) == 15) {
                        form = progress(req, userId, Json.str(s, "task_id"));
                    }
                }
                if (form != null) {
                    review(form);
                }
                if (form == null || Json.integer(form, "approval_status", 3) != 1) {
                    throw ApiError.bad("FormNotApproved", "资料审核通过后才能签约");
                }
            }
            if (body.has("share_img")) {
                p.addProperty("share_img", Json.str(body, "share_img"));
            }
            p.addProperty("status", 3);
            p.addProperty("time", String.valueOf(CollegeTaskRoutes.now()));
            int credit = Json.integer(t, "credit", 0);
            int scholarship = Json.integer(t, "scholarship", 0);
            if (credit != 0 || scholarship != 0) {
                req.store().insert("credit_records", null, Json.obj("user_id", Json.of(u.get("user_id")),
                        "time", String.valueOf(CollegeTaskRoutes.now()), "title", "学院：" + Json.str(t, "task_title"),
                        "credit", credit, "scholarship", scholarship));
            }
            if (template == 17) {
                openLibrary(req, u);
            }
        }
        JsonObject level = (JsonObject) CollegeRoutes.getUserLevel(req);
        return Json.obj("credit", Integer.parseInt(Json.str(level, "credits")), "scholarship", Json.integer(level, "scholarships", 0),
                "next_scholarship", Json.integer(CollegeTaskRoutes.settings(req), "exchange_gift_scholarship", 0),
                "day_num", daysDone(req, userId));
    }

    /**
     * Whether the user's recorded answers (POST answer) to the task's paper are all right; true
     * when none were recorded (the day test checks its answers itself and sends none).
     */
    static boolean passed(Req req, String userId, String taskId) {
        for (JsonObject a : req.store().findAll("college_answers", "user_id", userId)) {
            if (Json.matches(a, "task_id", taskId) && !"true".equals(Json.str(a, "right"))) {
                return false;
            }
        }
        return true;
    }

    /** Opening the library: the user becomes a promoter with a store of their own. */
    static void openLibrary(Req req, JsonObject u) {
        u.addProperty("is_promoter", 1);
        u.addProperty("college_apply_status", 2);
        u.addProperty("role", "1");
        JsonObject store = req.store().find("stores", "user_id", Json.str(u, "user_id"));
        if (store == null) {
            store = req.store().insert("stores", "store_id", Json.obj("user_id", Json.of(u.get("user_id")),
                    "name", Json.str(u, "user_name") + "的书馆", "logo", "", "notice", "", "status", "0",
                    "has_agreement", "1", "has_information", "1", "has_group", false,
                    "active_date", StoreSideData.DATE.format(java.time.LocalDate.now()),
                    "share", Json.obj("title", Json.str(u, "user_name") + "的书馆", "content", "", "url", "", "image", "")));
        }
        u.add("store_id", store.get("store_id"));
    }

    static Object userTask(Req req) {
        String userId = req.userId();
        JsonObject t = task(req, req.param("task_id"));
        JsonObject p = progress(req, userId, Json.str(t, "task_id"));
        JsonObject o = new JsonObject();
        if (p != null && p.has("data")) {
            review(p);
            for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("data").entrySet()) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        if (!o.has("name")) {
            o.addProperty("name", Json.str(req.user(), "user_name"));
        }
        o.addProperty("approval_status", p == null ? 3 : Json.integer(p, "approval_status", 3));
        o.addProperty("approval_msg", p == null ? "" : Json.str(p, "approval_msg"));
        o.addProperty("finish_status", p != null && Json.integer(p, "status", 0) == 3 ? 1 : 0);
        if (p != null && p.has("share_img")) {
            o.addProperty("share_img", Json.str(p, "share_img"));
        }
        return o;
    }

    static Object signingTasks(Req req) {
        String userId = req.userId();
        JsonArray group = new JsonArray();
        for (JsonObject t : signingTaskList(req)) {
            group.add(Json.obj("task_id", Json.integer(t, "task_id", 0), "task_title", Json.str(t, "task_title"),
                    "template_id", Json.str(t, "template_id"), "task_status", taskStatus(req, userId, t)));
        }
        return Json.obj("task_stage", stage(req, userId), "model_rules", Json.str(CollegeTaskRoutes.settings(req), "signing_rules"),
                "task_group", group);
    }

    /** POST answer: each answer is scored against its paper question and kept (the latest counts). */
    static Object answers(Req req) {
        String userId = req.userId();
        JsonElement body = new com.google.gson.JsonParser().parse(new String(req.body(), java.nio.charset.StandardCharsets.UTF_8));
        if (!body.isJsonArray()) {
            throw ApiError.validation("Body is not a list of answers");
        }
        for (JsonElement e : body.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                continue; // a question not answered this time (a retry of the wrong ones sends null for the others)
            }
            JsonObject a = e.getAsJsonObject();
            String qid = Json.str(a, "question_id");
            String answer = Json.str(a, "answer").trim().toUpperCase();
            String right = null;
            String taskId = "";
            for (JsonObject p : req.store().all("college_papers")) {
                for (JsonElement q : p.getAsJsonArray("question_list")) {
                    if (Json.matches(q.getAsJsonObject(), "qid", qid)) {
                        right = Json.str(q.getAsJsonObject(), "answer").trim().toUpperCase();
                        taskId = Json.str(p, "task_id");
                    }
                }
            }
            if (right == null) {
                throw ApiError.notFound("No question " + qid);
            }
            req.store().delete("college_answers", "key", userId + "/" + qid);
            req.store().insert("college_answers", null, Json.obj("key", userId + "/" + qid, "user_id", userId,
                    "task_id", taskId, "question_id", qid, "answer", answer, "right", answer.equals(right)));
        }
        return Router.NO_CONTENT;
    }

    static JsonObject knowledge(Req req, String classification) {
        JsonObject k = req.store().find("college_knowledge", "knowledge_classification", classification);
        if (k == null) {
            throw ApiError.notFound("No class " + classification);
        }
        return k;
    }

    static JsonObject knowledgeClass(Req req, String userId, JsonObject k) {
        JsonArray list = new JsonArray();
        for (JsonObject t : req.store().findAll("college_tasks", "knowledge_classification", Json.str(k, "knowledge_classification"))) {
            list.add(taskView(req, userId, t));
        }
        JsonObject o = Json.obj("classification_name", Json.str(k, "classification_name"),
                "img", LibrayRoutes.abs(req, Json.str(k, "img")), "count", list.size(),
                "knowledge_classification", Json.str(k, "knowledge_classification"));
        o.add("task_list", list);
        return o;
    }

    static Object knowledgeClasses(Req req) {
        String userId = req.userId();
        JsonArray out = new JsonArray();
        for (JsonObject k : req.store().all("college_knowledge")) {
            out.add(knowledgeClass(req, userId, k));
        }
        return out;
    }

    /** GET tasks/finished: the user's done college tasks, by stage and group, in completion order. */
    static Object finished(Req req) {
        String userId = req.userId();
        Map<String, JsonObject> byGroup = new LinkedHashMap<String, JsonObject>();
        List<JsonObject> rows = req.store().findAll("college_progress", "user_id", userId);
        rows.sort(Comparator.comparing((JsonObject p) -> Json.str(p, "time")));
        for (JsonObject p : rows) {
            if (Json.integer(p, "status", 0) != 3) {
                continue;
            }
            JsonObject t = req.store().find("college_tasks", "task_id", Json.str(p, "task_id"));
            if (t == null) {
                continue;
            }
            String stage;
            String name;
            if (!Json.str(t, "group_id").isEmpty()) {
                JsonObject g = req.store().find("college_groups", "group_id", Json.str(t, "group_id"));
                stage = STAGE_ASSESS;
                name = g == null ? "" : Json.str(g, "group_name");
            } else if (!Json.str(t, "knowledge_classification").isEmpty()) {
                stage = STAGE_RECRUIT;
                name = Json.str(knowledge(req, Json.str(t, "knowledge_classification")), "classification_name");
            } else {
                stage = STAGE_SIGN;
                name = "签约";
            }
            JsonObject g = byGroup.get(stage + "/" + name);
            if (g == null) {
                g = Json.obj("task_stage", stage, "group_name", name, "task_list", new JsonArray());
                byGroup.put(stage + "/" + name, g);
            }
            g.getAsJsonArray("task_list").add(taskView(req, userId, t));
        }
        return Json.array(new ArrayList<JsonObject>(byGroup.values()));
    }

    /** GET configs: the stages (assessment days, signing, knowledge classes) with their tasks. */
    static Object configs(Req req) {
        String userId = req.userId();
        JsonObject s = CollegeTaskRoutes.settings(req);
        Map<String, Integer> statuses = groupStatuses(req, userId);
        JsonArray days = new JsonArray();
        for (JsonObject g : groups(req)) {
            JsonArray list = new JsonArray();
            for (JsonObject t : groupTaskList(req, Json.str(g, "group_id"))) {
                list.add(taskView(req, userId, t));
            }
            days.add(Json.obj("group_id", Json.integer(g, "group_id", 0), "group_name", Json.str(g, "group_name"),
                    "group_status", String.valueOf(statuses.get(Json.str(g, "group_id"))), "task_list", list));
        }
        JsonArray signing = new JsonArray();
        for (JsonObject t : signingTaskList(req)) {
            JsonArray list = new JsonArray();
            list.add(taskView(req, userId, t));
            signing.add(Json.obj("group_id", Json.integer(t, "task_id", 0), "group_name", Json.str(t, "task_title"),
                    "group_status", String.valueOf(taskStatus(req, userId, t)), "task_list", list));
        }
        // outside the days each group holds one task (CollegeTaskRepository reads task_list[0]): one
        // group per knowledge task, named after its class
        JsonArray knowledge = new JsonArray();
        for (JsonObject k : req.store().all("college_knowledge")) {
            for (JsonElement e : knowledgeClass(req, userId, k).getAsJsonArray("task_list")) {
                JsonArray list = new JsonArray();
                list.add(e);
                knowledge.add(Json.obj("group_id", Json.integer(e.getAsJsonObject(), "task_id", 0),
                        "group_name", Json.str(k, "classification_name"),
                        "group_status", String.valueOf(Json.integer(e.getAsJsonObject(), "task_status", 2)), "task_list", list));
            }
        }
        JsonArray out = new JsonArray();
        out.add(stageObj(s, STAGE_RECRUIT, knowledge));
        out.add(stageObj(s, STAGE_ASSESS, days));
        out.add(stageObj(s, STAGE_SIGN, signing));
        return out;
    }

    static JsonObject stageObj(JsonObject s, String stage, JsonArray groups) {
        return Json.obj("task_stage", stage, "model_rules", Json.str(s, STAGE_SIGN.equals(stage) ? "signing_rules" : "assess_rules"),
                "scholarship_note", Json.str(s, "scholarship_note"), "credit_note", Json.str(s, "credit_note"), "task_group", groups);
    }

    // ---- orders and the pay stand-ins -----------------------------------------------------------

    static JsonArray giftGoodsLines(Req req) {
        JsonArray lines = new JsonArray();
        JsonElement list = req.json().get("goods_list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            JsonObject g = req.store().all("gift_goods").isEmpty() ? null : req.store().all("gift_goods").get(0);
            if (g == null) {
                throw ApiError.notFound("No gift goods");
            }
            lines.add(Json.obj("goods_id", Json.str(g, "goods_id"), "goods_number", 1));
            return lines;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject l = e.getAsJsonObject();
            if (req.store().find("gift_goods", "goods_id", Json.str(l, "goods_id")) == null) {
                throw ApiError.notFound("No goods " + Json.str(l, "goods_id"));
            }
            int n = Json.integer(l, "goods_number", 0);
            if (n <= 0) {
                throw ApiError.validation("goods_number must be positive");
            }
            lines.add(Json.obj("goods_id", Json.str(l, "goods_id"), "goods_number", n));
        }
        return lines;
    }

    /** The user's address record (user_addresses), checked to be theirs. */
    static JsonObject address(Req req, String userId, String addressId) {
        JsonObject a = req.store().find("user_addresses", "address_id", addressId);
        if (a == null || !Json.matches(a, "user_id", userId)) {
            throw ApiError.validation("请选择收货地址");
        }
        return a;
    }

    /** A new unpaid order of the user in table (college_orders or task_orders). */
    static JsonObject openOrder(Req req, String table, JsonArray lines, String addressId) {
        JsonObject u = req.user();
        String userId = Json.str(u, "user_id");
        double amount = 0;
        for (JsonElement e : lines) {
            JsonObject g = req.store().find("gift_goods", "goods_id", Json.str(e.getAsJsonObject(), "goods_id"));
            amount += (g == null ? 0 : StoreSideData.num(g, "price")) * Json.integer(e.getAsJsonObject(), "goods_number", 1);
        }
        if ("college_orders".equals(table)) {
            amount = StoreSideData.num(CollegeTaskRoutes.settings(req), "course_price");
        }
        long now = CollegeTaskRoutes.now();
        String orderId = String.valueOf(880001 + req.store().all("college_orders").size() + req.store().all("task_orders").size());
        JsonObject o = Json.obj("order_id", orderId, "order_sn", "KY" + orderId, "user_id", Json.of(u.get("user_id")),
                "amount", StoreSideData.money(amount), "pay_status", "unpaid", "pay_way", "", "add_time", String.valueOf(now),
                "expire_time", String.valueOf(now + 60L * Json.integer(CollegeTaskRoutes.settings(req), "pay_minutes", 30)),
                "goods", lines);
        if (addressId != null) {
            o.add("address", AddressRoutes.answer(address(req, userId, addressId)));
        }
        return req.store().insert(table, null, o);
    }

    static Object openCollegeOrder(Req req) {
        JsonObject u = req.user();
        long now = CollegeTaskRoutes.now();
        for (JsonObject o : req.store().findAll("college_orders", "user_id", Json.str(u, "user_id"))) {
            if ("unpaid".equals(Json.str(o, "pay_status")) && Long.parseLong(Json.str(o, "expire_time")) > now) {
                return Json.obj("order_id", Json.str(o, "order_id"));
            }
        }
        return Json.obj("order_id", Json.str(openOrder(req, "college_orders", new JsonArray(), null), "order_id"));
    }

    static JsonObject orderOf(Req req, String orderId) {
        String userId = req.userId();
        for (String table : new String[]{"college_orders", "task_orders"}) {
            JsonObject o = req.store().find(table, "order_id", orderId);
            if (o != null && Json.matches(o, "user_id", userId)) {
                return o;
            }
        }
        throw ApiError.notFound("No order " + orderId);
    }

    /**
     * Gives the uppercase hex of the MD5 digest of the UTF-8 text, with no merchant key. WeChat
     * Pay's app request signs its sorted key=value parameters together with the merchant key, and
     * Alipay's app pay signs with an RSA key, so neither service would verify a signature made
     * here.
     */
    static String sign(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The pay request of an unpaid order still in its window, for the WeChat or Alipay stand-in. */
    static Object payRequest(Req req, String way) {
        JsonObject o = orderOf(req, req.param("order_id"));
        if (!"unpaid".equals(Json.str(o, "pay_status"))) {
            throw ApiError.bad("OrderPaid", "订单已支付");
        }
        long now = CollegeTaskRoutes.now();
        if (Long.parseLong(Json.str(o, "expire_time")) < now) {
            throw ApiError.bad("OrderExpired", "订单已过期");
        }
        o.addProperty("pay_way", way);
        String orderId = Json.str(o, "order_id");
        String nonce = Long.toHexString(Long.parseLong(orderId) * 31 + now);
        String payInfo;
        if ("wxpay".equals(way)) {
            // The prepay id is built here from the order id and the time, whereas WeChat Pay
            // returns it from its unified order call.
            String prepay = "wx" + orderId + now;
            JsonObject p = Json.obj("appid", "wx_stub_app", "partnerid", "1900000109", "prepayid", prepay,
                    "noncestr", nonce, "timestamp", String.valueOf(now), "package", "Sign=WXPay");
            p.addProperty("sign", sign(prepay + nonce + now));
            payInfo = p.toString();
        } else {
            String biz = "{\"out_trade_no\":\"" + Json.str(o, "order_sn") + "\",\"total_amount\":\"" + Json.str(o, "amount")
                    + "\",\"subject\":\"" + ("college_orders".equals(tableOf(req, o)) ? "孩宝学院课程" : "读书会大礼包") + "\"}";
            String base = "app_id=2016000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + now;
            payInfo = base + "&sign=" + sign(base);
        }
        return Json.obj("pay_info", payInfo);
    }

    static String tableOf(Req req, JsonObject o) {
        return req.store().find("college_orders", "order_id", Json.str(o, "order_id")) == o ? "college_orders" : "task_orders";
    }

    static JsonObject latest(Req req, String userId, String... tables) {
        JsonObject best = null;
        for (String table : tables) {
            for (JsonObject o : req.store().findAll(table, "user_id", userId)) {
                if (best == null || Long.parseLong(Json.str(o, "add_time")) >= Long.parseLong(Json.str(best, "add_time"))) {
                    best = o;
                }
            }
        }
        return best;
    }

    static Object expireTime(Req req) {
        String userId = req.userId();
        JsonObject o = latest(req, userId, "college_orders");
        long now = CollegeTaskRoutes.now();
        if (o == null || !"unpaid".equals(Json.str(o, "pay_status")) || Long.parseLong(Json.str(o, "expire_time")) <= now) {
            return Json.obj("is_expired", "1", "remain_time", "0", "order_id", o == null ? "" : Json.str(o, "order_id"),
                    "pay_way", o == null ? "" : Json.str(o, "pay_way"));
        }
        return Json.obj("is_expired", "0", "remain_time", Json.str(o, "expire_time"), "order_id", Json.str(o, "order_id"),
                "pay_way", Json.str(o, "pay_way"));
    }

    static Object checkStatus(Req req) {
        String userId = req.userId();
        JsonObject o = latest(req, userId, "college_orders", "task_orders");
        if (o == null) {
            return Json.obj("respCode", "0002", "respMsg", "没有订单", "respSubCode", "");
        }
        if ("paid".equals(Json.str(o, "pay_status"))) {
            return Json.obj("respCode", "0000", "respMsg", "支付成功", "respSubCode", Json.str(o, "order_id"));
        }
        return Json.obj("respCode", "0001", "respMsg", "未支付", "respSubCode", Json.str(o, "order_id"));
    }

    // ---- the gift package order (TaskOrderService, /order/v1/) ------------------------------------

    /** The order as OrderInfo: its goods, amounts and the delivery address. */
    static JsonObject orderInfo(Req req, JsonObject o) {
        JsonObject a = o.has("address") ? o.getAsJsonObject("address") : new JsonObject();
        JsonArray goods = new JsonArray();
        int count = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = req.store().find("gift_goods", "goods_id", Json.str(l, "goods_id"));
            int n = Json.integer(l, "goods_number", 1);
            count += n;
            goods.add(Json.obj("goods_id", Json.str(l, "goods_id"), "goods_name", g == null ? "" : Json.str(g, "goods_name"),
                    "goods_thumb", g == null ? "" : LibrayRoutes.abs(req, Json.str(g, "goods_thumb")),
                    "goods_number", n, "goods_price", g == null ? "0.00" : Json.str(g, "price")));
        }
        boolean unpaid = "unpaid".equals(Json.str(o, "pay_status"));
        return Json.obj("order_id", Json.str(o, "order_id"), "order_sn", Json.str(o, "order_sn"),
                "order_status", unpaid ? 1 : 2, "erp_sync", "0", "add_time", Json.str(o, "add_time"),
                "consignee", Json.str(a, "consignee"), "mobile", Json.str(a, "mobile"),
                "mobile_country_code", Json.str(a, "mobile_country_code"), "address_id", Json.str(a, "address_id"),
                "province", Json.str(a, "province_name"), "city", Json.str(a, "city_name"), "district", Json.str(a, "district_name"),
                "address", Json.str(a, "address_detail"),
                "address_detail", Json.str(a, "province_name") + Json.str(a, "city_name") + Json.str(a, "district_name") + Json.str(a, "address_detail"),
                "pay_id", unpaid ? "0" : "1", "pay_name", Json.str(o, "pay_way"), "goods_amount", Json.str(o, "amount"),
                "should_paid_amount", Json.str(o, "amount"), "money_paid", unpaid ? "0.00" : Json.str(o, "amount"),
                "shipping_fee", "0.00", "total_goods_count", String.valueOf(count), "order_goods_number", String.valueOf(count),
                "goods", goods);
    }

    static void registerTaskOrders(Router r) {
        String O = Modules.ORDER;
        r.post(O + "orders/open", req -> {
            String userId = req.userId();
            String addressId = req.required("address_id");
            address(req, userId, addressId);
            return Json.obj("order_id", Json.str(openOrder(req, "task_orders", giftGoodsLines(req), addressId), "order_id"));
        });
        r.get(O + "user/orders/{id}", req -> orderInfo(req, orderOf(req, req.param("id"))));
        r.put(O + "user/orders/{id}", req -> {
            JsonObject o = orderOf(req, req.param("id"));
            if (!"unpaid".equals(Json.str(o, "pay_status"))) {
                throw ApiError.bad("OrderPaid", "订单已支付，不能修改地址");
            }
            o.add("address", AddressRoutes.answer(address(req, req.userId(), req.required("address_id"))));
            return orderInfo(req, o);
        });
    }
}
