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
import stubs.server.StubServer;

/**
 * ArticleService (base URL: the open API module "article", /article/v1/).
 * Each endpoint is registered as r.get/post/put/delete(Modules.ARTICLE + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 * <p>
 * Articles live in the "articles" table (article_id, cat_id, cat_ename, cat_name, title, thumb,
 * view_amount, zan_amount, add_time, content; link defaults to this server's article page).
 * <ul>
 * <li>GET categories/articles?cat_ename[&amp;query]&amp;page&amp;per_page -> GetArticleResponse: the
 * category's articles, newest first, whose title holds the query when one is given.</li>
 * <li>GET /web/articles/{id}: the article as a small HTML page (what the article links open).</li>
 * </ul>
 */
public class ArticleRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.get(Modules.ARTICLE + "categories/articles", req -> {
            String ename = req.query("cat_ename");
            String query = req.query("query");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject a : req.store().findAll("articles", "cat_ename", ename == null ? "" : ename)) {
                if (query == null || query.isEmpty() || Json.str(a, "title").contains(query)) {
                    rows.add(a);
                }
            }
            rows.sort(Comparator.comparing((JsonObject a) -> Json.str(a, "add_time")).reversed());
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject a : rows) {
                out.add(articleBean(req, a));
            }
            return Json.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
        });
        r.get("/web/articles/{id}", req -> {
            JsonObject a = req.store().find("articles", "article_id", req.param("id"));
            if (a == null) {
                throw ApiError.notFound("No article " + req.param("id"));
            }
            return Router.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + StubServer.esc(Json.str(a, "title")) + "</title></head><body><h1>" + StubServer.esc(Json.str(a, "title"))
                    + "</h1><p>" + StubServer.esc(Json.str(a, "content")) + "</p></body></html>");
        });
    }

    /** An article in the shape of UArticleCategory.ArticleBean / LikeResponse, with absolute URLs. */
    static JsonObject articleBean(Req req, JsonObject a) {
        String link = Json.str(a, "link").isEmpty() ? "web/articles/" + Json.str(a, "article_id") : Json.str(a, "link");
        return Json.obj("article_id", Json.str(a, "article_id"), "cat_id", Json.str(a, "cat_id"),
                "title", Json.str(a, "title"), "link", LibrayRoutes.abs(req, link),
                "thumb", LibrayRoutes.abs(req, Json.str(a, "thumb")),
                "view_amount", Json.str(a, "view_amount"), "zan_amount", Json.str(a, "zan_amount"));
    }
}
