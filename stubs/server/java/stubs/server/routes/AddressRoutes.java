package stubs.server.routes;

import stubs.server.Modules;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * AddressApiService (base URL: the open API module "user" (ApiBaseUrlBean.user), /user/v1/).
 * Each endpoint is registered as r.get/post/put/delete(Modules.USER + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 */
public class AddressRoutes implements Routes {

    @Override
    public void register(Router r) {
    }
}
