package stubs.server.routes;

import stubs.server.Modules;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * TaskOrderService (base URL: the open API module "order", /order/v1/).
 * Each endpoint is registered as r.get/post/put/delete(Modules.ORDER + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 */
public class TaskOrderRoutes implements Routes {

    @Override
    public void register(Router r) {
    }
}
