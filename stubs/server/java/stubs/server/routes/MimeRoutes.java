package stubs.server.routes;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * MimeService (base URL: the open API module "account", /account/v1/, shared with
 * AccountService).
 * <ul>
 * <li>POST logout (auth): ends the token; answers the JSON string "success".</li>
 * <li>GET provinces, provinces/{province_id}/cities: as OpenApiService's misc/ ones.</li>
 * <li>POST update_password (ModifyPasswordParams: old_password, new_password; auth) ->
 * CommonMessage {"message": "success"}; a wrong old password is 400 InvalidPassword.</li>
 * <li>POST user/feedback (FeedBackParams; auth) -> Feedback: the stored record.</li>
 * </ul>
 */
public class MimeRoutes implements Routes {

    @Override
    public void register(Router r) {
        String A = Modules.ACCOUNT;
        r.post(A + "logout", req -> {
            req.userId();
            req.store().revokeToken(req.token());
            return new JsonPrimitive("success");
        });
        r.get(A + "provinces", OpenApiRoutes::provinces);
        r.get(A + "provinces/{province_id}/cities", OpenApiRoutes::cities);
        r.post(A + "update_password", req -> {
            JsonObject u = req.user();
            String old = req.str("old_password");
            String pw = req.required("new_password");
            if (!Json.str(u, "password").equals(old)) {
                throw ApiError.bad("InvalidPassword", "原密码错误");
            }
            u.addProperty("password", pw);
            return Json.obj("message", "success");
        });
        r.post(A + "user/feedback", req -> {
            JsonObject row = req.json().deepCopy();
            row.add("user_id", req.user().get("user_id"));
            return req.store().insert("feedbacks", "feedback_id", row);
        });
    }
}
