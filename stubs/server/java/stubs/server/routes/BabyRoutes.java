package stubs.server.routes;

import stubs.server.Modules;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * BabyApiService (base URL: HBApiBaseUrlBean.user, /user/v1/ (the same module path as AddressApiService; their paths do not overlap)).
 * Each endpoint is registered as r.get/post/put/delete(Modules.USER + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 */
public class BabyRoutes implements Routes {

    @Override
    public void register(Router r) {
    }
}
