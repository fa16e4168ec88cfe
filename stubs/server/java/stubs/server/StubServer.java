package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import stubs.server.routes.AccountRoutes;
import stubs.server.routes.ActivityRoutes;
import stubs.server.routes.AddressRoutes;
import stubs.server.routes.ArticleRoutes;
import stubs.server.routes.BabyRoutes;
import stubs.server.routes.CircleRoutes;
import stubs.server.routes.CollegeRoutes;
import stubs.server.routes.GroupBuyRoutes;
import stubs.server.routes.HBOpenApiRoutes;
import stubs.server.routes.LibrayRoutes;
import stubs.server.routes.MimeRoutes;
import stubs.server.routes.OpenApiRoutes;
import stubs.server.routes.OrderRoutes;
import stubs.server.routes.OssRoutes;
import stubs.server.routes.RewardRoutes;
import stubs.server.routes.SmsRoutes;
import stubs.server.routes.StoreSetRoutes;
import stubs.server.routes.TaskOrderRoutes;
import stubs.server.routes.UmpRoutes;

/**
 * Replaces the app's backend, which cannot be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver and Gson) on 127.0.0.1 that answers the endpoints of the service
 * interfaces in com.base.basesdk.data.http.service from an in-memory Store seeded from
 * stubs/server/seed.json. Answers are the bare JSON objects the response beans read (the app's
 * Retrofit services return Observable&lt;Bean&gt; read straight from the body); errors are an HTTP
 * error status with the body {"code": ..., "message": ...} (HttpExceptionBean). Calls that need a
 * log-in check "Authorization: HBAPI &lt;token&gt;" and answer 401 InvalidToken without a valid one.
 * <p>
 * Start: {@code StubServer s = StubServer.start(0);} (0 = a free port), point the app at
 * {@code s.getOpenUrl()} with AppPointer, and {@code s.stop()} at the end. Alone:
 * {@code java -cp <classes>:<gson.jar> stubs.server.StubServer [port]}.
 * <p>
 * Each service interface has its own routes class in stubs.server.routes, listed in ROUTES.
 */
public class StubServer {
    /** Set to "true" to stop logging each request on stdout. */
    public static final String QUIET_PROPERTY = "stubs.server.quiet";

    /** One routes class per service interface; each registers its own paths. */
    static Routes[] routes() {
        return new Routes[]{
                new OpenApiRoutes(),
                new HBOpenApiRoutes(),
                new AccountRoutes(),
                new MimeRoutes(),
                new SmsRoutes(),
                new LibrayRoutes(),
                new CollegeRoutes(),
                new ArticleRoutes(),
                new ActivityRoutes(),
                new AddressRoutes(),
                new BabyRoutes(),
                new CircleRoutes(),
                new GroupBuyRoutes(),
                new OrderRoutes(),
                new RewardRoutes(),
                new StoreSetRoutes(),
                new TaskOrderRoutes(),
                new UmpRoutes(),
                new OssRoutes(),
        };
    }

    private final Store mStore;
    private final Router mRouter = new Router();
    private final boolean mQuiet = Boolean.getBoolean(QUIET_PROPERTY);
    private HttpServer mHttp;
    private ExecutorService mExecutor;
    private String mBaseUrl;

    public StubServer(Store store) {
        mStore = store;
        registerFrameRoutes();
        for (Routes r : routes()) {
            mRouter.setOwner(r.getClass().getSimpleName());
            r.register(mRouter);
        }
        mRouter.setOwner("");
    }

    /** Loads seed.json and starts on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(Store.load()).listen(port);
    }

    /** Starts listening on 127.0.0.1:port (0 = a free port). */
    public StubServer listen(int port) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        mHttp = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        mHttp.createContext("/", this::serve);
        mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        mHttp.setExecutor(mExecutor);
        mHttp.start();
        mBaseUrl = "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/";
        return this;
    }

    /** Seeds the store afresh (tests start from the same data). */
    public void reset() {
        mStore.reset();
    }

    public void stop() {
        if (mHttp != null) {
            mHttp.stop(0);
            mHttp = null;
        }
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    /** "http://127.0.0.1:PORT/". */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    /** "http://127.0.0.1:PORT/open/": the value of the app's OpenApiBaseUrl and HBOpenApiBase preferences. */
    public String getOpenUrl() {
        return mBaseUrl + Modules.OPEN.substring(1);
    }

    /** The base URL a service of the module gets from the open API: endpoint + "/" + version + "/". */
    public String moduleUrl(String module) {
        return mBaseUrl + Modules.path(module).substring(1);
    }

    public int getPort() {
        return mHttp.getAddress().getPort();
    }

    public Store store() {
        return mStore;
    }

    public Router router() {
        return mRouter;
    }

    /** The SMS code sent last to the mobile (SmSService.sendSMS), or null. For tests. */
    public String lastCode(String mobile) {
        Store.SmsCode c = mStore.code(mobile);
        return c == null ? null : c.code;
    }

    // ---- frame routes -------------------------------------------------------------------------

    private void registerFrameRoutes() {
        mRouter.setOwner("StubServer");
        // Files uploaded through any multipart endpoint (avatars, images).
        mRouter.get("/files/{id}", req -> {
            Store.Upload f = req.store().file(req.param("id"));
            if (f == null) {
                throw ApiError.notFound("No file " + req.param("id"));
            }
            return new Router.Raw(200, f.contentType == null ? "application/octet-stream" : f.contentType, f.data);
        });
        // The web pages whose URLs the answers carry (store_url, manage_store_url ...): a plain page
        // naming the store, so a WebView has something to show.
        mRouter.get("/web/store/{id}", StubServer::storePage);
        mRouter.get("/web/store/{id}/{page}", StubServer::storePage);
    }

    private static Object storePage(Req req) {
        JsonObject store = req.store().find("stores", "store_id", req.param("id"));
        String name = store == null ? "Store " + req.param("id") : Json.str(store, "name");
        return Router.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(name)
                + "</title></head><body><h1>" + esc(name) + "</h1></body></html>");
    }

    public static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- dispatch -----------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        int status = 500;
        try {
            Req req = new Req(this, ex);
            Object result;
            Router.Route route = mRouter.find(req);
            try {
                if (route == null) {
                    System.err.println("[stub-server] no route for " + req.method() + " " + req.path());
                    throw ApiError.notFound("No route " + req.method() + " " + req.path());
                }
                // One request at a time touches the store.
                synchronized (mStore) {
                    result = route.handler.handle(req);
                }
            } catch (ApiError e) {
                status = e.status;
                send(ex, status, "application/json; charset=utf-8",
                        Json.GSON.toJson(Json.obj("code", e.code, "message", e.getMessage())).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (result == Router.NO_CONTENT) {
                status = 204;
                ex.sendResponseHeaders(204, -1);
            } else if (result instanceof Router.Raw) {
                Router.Raw raw = (Router.Raw) result;
                status = raw.status;
                for (Map.Entry<String, String> h : raw.headers.entrySet()) {
                    ex.getResponseHeaders().set(h.getKey(), h.getValue());
                }
                send(ex, status, raw.contentType, raw.body);
            } else {
                status = 200;
                String json = result instanceof com.google.gson.JsonElement
                        ? Json.GSON.toJson((com.google.gson.JsonElement) result) : Json.GSON.toJson(result);
                send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            status = 500;
            send(ex, 500, "application/json; charset=utf-8",
                    Json.GSON.toJson(Json.obj("code", "InternalError", "message", String.valueOf(t))).getBytes(StandardCharsets.UTF_8));
        } finally {
            if (!mQuiet) {
                System.out.println("[stub-server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
            }
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * Runs the server alone until killed: {@code java -cp <classes>:<gson.jar> stubs.server.StubServer
     * [port]} from the repository root (default port 8787; 0 = a free one).
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        StubServer s = start(port);
        System.out.println("[stub-server] seed " + Store.seedFile().getAbsolutePath());
        System.out.println("[stub-server] listening at " + s.getBaseUrl() + " (open API " + s.getOpenUrl() + ")");
        System.out.println("[stub-server] " + s.router().describe().size() + " routes; users:");
        for (JsonObject u : s.store().all("users")) {
            System.out.println("  " + Json.str(u, "user_name") + " / " + Json.str(u, "mobile_phone")
                    + "  password " + Json.str(u, "password") + "  (" + Json.str(u, "seed_role") + ")");
        }
        Thread.currentThread().join();
    }
}
