package stubs.server.routes;

import stubs.server.Modules;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * RewardService (base URL: the open API module "u", /u/v1/, shared with LibrayService, GroupBuyService, OrderService and StoreSetService).
 * Each endpoint is registered as r.get/post/put/delete(Modules.U + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 */
public class RewardRoutes implements Routes {

    @Override
    public void register(Router r) {
    }
}
