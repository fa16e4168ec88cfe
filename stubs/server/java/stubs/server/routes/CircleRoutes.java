package stubs.server.routes;

import stubs.server.Modules;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * CircleService (base URL: CommonUrl.CircleService_BaseUrl = READER_CLUB = "readerclub/v1/", a relative path that BaseApiHelper never overwrites; the prefix is wherever BaseApi resolves it).
 * Each endpoint is registered as r.get/post/put/delete("/readerclub/v1/" + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 */
public class CircleRoutes implements Routes {

    @Override
    public void register(Router r) {
    }
}
