package stubs.server;

/**
 * One implementation per service interface of com.base.basesdk.data.http.service; StubServer
 * registers every one of them at start (see StubServer.ROUTES).
 */
public interface Routes {
    void register(Router router);
}
