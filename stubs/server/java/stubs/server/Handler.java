package stubs.server;

/**
 * Answers one route. The returned object is written as JSON with Gson (a JsonElement as it is, any
 * other object through Gson's reflection); return Router.NO_CONTENT for an empty 204 answer or a
 * Router.Raw for a non-JSON body. Throw ApiError for an error answer.
 */
public interface Handler {
    Object handle(Req req) throws Exception;
}
