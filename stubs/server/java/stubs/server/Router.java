package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The routes of the server: method + path pattern -> Handler. A pattern is an absolute path whose
 * segments may be {name} placeholders (read with Req.param), e.g. Modules.U + "notices/{id}".
 * A literal segment wins over a placeholder, so "goods/new" and "goods/{id}" can live side by
 * side. Registering the same method and pattern twice is an error, so two routes classes cannot
 * silently shadow each other.
 */
public class Router {
    /** Return this from a Handler for an empty 204 answer. */
    public static final Object NO_CONTENT = new Object();

    /** A non-JSON answer (HTML page, uploaded file, plain text). */
    public static class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;
        /** Further answer headers (e.g. the ETag of an OSS object). */
        public final Map<String, String> headers = new LinkedHashMap<String, String>();

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public static Raw html(String html) {
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    static class Route {
        final String method;
        final String pattern;
        final String[] segments;
        final Handler handler;
        final String owner;

        Route(String method, String pattern, Handler handler, String owner) {
            this.method = method;
            this.pattern = pattern;
            this.segments = split(pattern);
            this.handler = handler;
            this.owner = owner;
        }

        /** Path params when the path matches, else null. */
        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<String, String>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), Req.decode(path[i]));
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }

        /** Literal segments count; the most literal route wins. */
        int literals() {
            int n = 0;
            for (String s : segments) {
                if (!s.startsWith("{")) {
                    n++;
                }
            }
            return n;
        }
    }

    private final List<Route> mRoutes = new ArrayList<Route>();
    private String mOwner = "";

    void setOwner(String owner) {
        mOwner = owner;
    }

    public void get(String pattern, Handler h) {
        add("GET", pattern, h);
    }

    public void post(String pattern, Handler h) {
        add("POST", pattern, h);
    }

    public void put(String pattern, Handler h) {
        add("PUT", pattern, h);
    }

    public void delete(String pattern, Handler h) {
        add("DELETE", pattern, h);
    }

    public void patch(String pattern, Handler h) {
        add("PATCH", pattern, h);
    }

    public synchronized void add(String method, String pattern, Handler h) {
        String m = method.toUpperCase();
        String p = normalize(pattern);
        for (Route r : mRoutes) {
            if (r.method.equals(m) && r.pattern.equals(p)) {
                throw new IllegalStateException(m + " " + p + " registered by both " + r.owner + " and " + mOwner);
            }
        }
        mRoutes.add(new Route(m, p, h, mOwner));
    }

    /** The best route for the request, with its path params set on req; null when none. */
    synchronized Route find(Req req) {
        String[] path = split(req.path());
        Route best = null;
        Map<String, String> bestParams = null;
        for (Route r : mRoutes) {
            if (!r.method.equals(req.method())) {
                continue;
            }
            Map<String, String> params = r.match(path);
            if (params != null && (best == null || r.literals() > best.literals())) {
                best = r;
                bestParams = params;
            }
        }
        if (best != null) {
            req.mPathParams = bestParams;
        }
        return best;
    }

    /** Every registered route as "METHOD /path  (Owner)", for the log and the README. */
    public synchronized List<String> describe() {
        List<String> out = new ArrayList<String>();
        for (Route r : mRoutes) {
            out.add(r.method + " " + r.pattern + "  (" + r.owner + ")");
        }
        return out;
    }

    private static String normalize(String pattern) {
        String p = pattern.startsWith("/") ? pattern : "/" + pattern;
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static String[] split(String path) {
        String p = normalize(path);
        if (p.equals("/")) {
            return new String[0];
        }
        return p.substring(1).split("/", -1);
    }
}
