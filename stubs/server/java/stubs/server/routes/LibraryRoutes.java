package stubs.server.routes;

import stubs.server.Modules;
import stubs.server.Router;
import stubs.server.Routes;

/**
 * LibraryService (base URL: no wrapper builds this interface in the tree; if one does, its module decides the prefix).
 * Each endpoint is registered as r.get/post/put/delete(Modules.U + "path", handler) with the path
 * of the interface's annotation; answers are the JSON the response bean reads (see StubServer).
 */
public class LibraryRoutes implements Routes {

    @Override
    public void register(Router r) {
    }
}
