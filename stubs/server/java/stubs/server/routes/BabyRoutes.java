package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * BabyApiService (base URL: HBApiBaseUrlBean.user, /user/v1/ (the same module path as AddressApiService; their paths do not overlap)).
 * Each endpoint is registered as r.get/post/put/delete(Modules.USER + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 * <p>
 * The user's children live in the seed's "babies" table (Baby: baby_id, name, sex, birthday,
 * avatar, avatar_thumb, is_selected, has_course, plus the private owner "user_id"); all need a
 * log-in and see only the user's own babies.
 * <ul>
 * <li>GET babies -> List&lt;Baby&gt;.</li>
 * <li>POST babies (AddBabyParams name, birthday, sex, avatar) -> the new Baby; the name is required
 * (422 ValidationError); the first baby of a user becomes the selected one; has_course 0.</li>
 * <li>PUT babies/{baby_id} (ModifyBabyInfoParams; the fields sent change) -> the Baby;
 * is_selected "1" makes it the user's one selected baby; an empty name is refused (422).</li>
 * <li>POST babies/avatars (multipart) -> {"avatar": url of the stored picture}.</li>
 * </ul>
 */
public class BabyRoutes implements Routes {
    /** Fields of a baby record that are never answered. */
    static final String[] PRIVATE_BABY_FIELDS = {"user_id"};

    @Override
    public void register(Router r) {
        String U = Modules.USER;
        r.get(U + "babies", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : req.store().findAll("babies", "user_id", req.userId())) {
                out.add(answer(b));
            }
            return out;
        });
        r.post(U + "babies", BabyRoutes::addBaby);
        r.put(U + "babies/{baby_id}", BabyRoutes::modifyBaby);
        r.post(U + "babies/avatars", req -> {
            req.userId();
            Req.Part p = req.filePart();
            if (p == null) {
                throw ApiError.validation("No file");
            }
            return Json.obj("avatar", AccountRoutes.keepUpload(req, p));
        });
    }

    static JsonObject answer(JsonObject baby) {
        return Json.without(baby, PRIVATE_BABY_FIELDS);
    }

    static Object addBaby(Req req) {
        String userId = req.userId();
        String name = req.str("name").trim();
        if (name.isEmpty()) {
            throw ApiError.validation("请输入宝宝的名字");
        }
        boolean first = req.store().findAll("babies", "user_id", userId).isEmpty();
        JsonObject b = Json.obj("user_id", Integer.parseInt(userId), "name", name, "sex", req.str("sex"),
                "birthday", req.str("birthday"), "avatar", req.str("avatar"), "avatar_thumb", req.str("avatar"),
                "is_selected", first ? 1 : 0, "has_course", 0);
        req.store().insert("babies", "baby_id", b);
        return answer(b);
    }

    static Object modifyBaby(Req req) {
        String userId = req.userId();
        JsonObject b = req.store().find("babies", "baby_id", req.param("baby_id"));
        if (b == null || !Json.matches(b, "user_id", userId)) {
            throw ApiError.notFound("No baby " + req.param("baby_id"));
        }
        JsonObject body = req.json();
        if (body.has("name") && !body.get("name").isJsonNull()) {
            String name = req.str("name").trim();
            if (name.isEmpty()) {
                throw ApiError.validation("请输入宝宝的名字");
            }
            b.addProperty("name", name);
        }
        for (String f : new String[]{"birthday", "sex"}) {
            if (body.has(f) && !body.get(f).isJsonNull()) {
                b.addProperty(f, req.str(f));
            }
        }
        if (body.has("avatar") && !body.get("avatar").isJsonNull()) {
            b.addProperty("avatar", req.str("avatar"));
            b.addProperty("avatar_thumb", req.str("avatar"));
        }
        if ("1".equals(req.str("is_selected"))) {
            for (JsonObject other : req.store().findAll("babies", "user_id", userId)) {
                other.addProperty("is_selected", other == b ? 1 : 0);
            }
        }
        return answer(b);
    }
}
