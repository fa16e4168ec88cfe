/*
 * Wraps one HttpExchange for the routes: the constructor reads the method, the query and the whole
 * body at once, and rewrites the path of a request whose Host, port stripped, is Modules.OSS_HOST
 * so that it lies under Modules.OSS. json() and parts() parse the body on first call and cache the
 * result; json() turns form and multipart text fields into a flat object, and a JSON body that is
 * not an object gives {}. mPathParams stays empty until code in the package sets it. token(),
 * userId() and user() resolve "Authorization: HBAPI <token>" through the server's Store and throw
 * a 401 ApiError when that fails, while a non-numeric id in paramInt gives a 404.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as the routes see it: method, path, path parameters, query, body (JSON, form or
 * multipart), the Authorization token, and the server and store it came to.
 */
public class Req {
    /** Authorization: "HBAPI " + token (CommonUrl.HEADER_HB_API). */
    public static final String AUTH_SCHEME = "HBAPI ";

    private final StubServer mServer;
    private final HttpExchange mExchange;
    private final String mMethod;
    private final String mPath;
    private final Map<String, List<String>> mQuery;
    private final byte[] mBody;
    Map<String, String> mPathParams = Collections.emptyMap();
    private JsonObject mJson;
    private List<Part> mParts;

    /** One part of a multipart body. */
    public static class Part {
        public final String name;
        /** null for a plain field. */
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    Req(StubServer server, HttpExchange exchange) throws IOException {
        mServer = server;
        mExchange = exchange;
        mMethod = exchange.getRequestMethod().toUpperCase();
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getRawPath();
        // a request to the OSS stand-in's domain (see Modules.OSS_HOST) names only the object key
        mPath = host != null && host.replaceFirst(":\\d+$", "").equals(Modules.OSS_HOST)
                ? Modules.OSS + path.substring(1) : path;
        mQuery = parseQuery(exchange.getRequestURI().getRawQuery());
        mBody = readAll(exchange.getRequestBody());
    }

    public StubServer server() {
        return mServer;
    }

    public Store store() {
        return mServer.store();
    }

    public String method() {
        return mMethod;
    }

    /** The raw path, e.g. "/account/v1/user". */
    public String path() {
        return mPath;
    }

    /** An absolute URL on this server for a path ("files/x.png" or "/files/x.png"). */
    public String url(String path) {
        return mServer.getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public String header(String name) {
        return mExchange.getRequestHeaders().getFirst(name);
    }

    /** Every request header (names as the JDK keeps them: first letter upper case, the rest lower). */
    public Map<String, List<String>> headers() {
        return mExchange.getRequestHeaders();
    }

    // ---- path and query -----------------------------------------------------------------------

    /** A {name} segment of the route's path, decoded. */
    public String param(String name) {
        return mPathParams.get(name);
    }

    public int paramInt(String name) {
        try {
            return Integer.parseInt(param(name));
        } catch (RuntimeException e) {
            throw ApiError.notFound("Bad id " + param(name));
        }
    }

    /** The first value of a query parameter, or null. */
    public String query(String name) {
        List<String> v = mQuery.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public int queryInt(String name, int def) {
        String v = query(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Map<String, List<String>> queryMap() {
        return mQuery;
    }

    // ---- body ---------------------------------------------------------------------------------

    public byte[] body() {
        return mBody;
    }

    public String contentType() {
        String ct = header("Content-Type");
        return ct == null ? "" : ct;
    }

    /**
     * The body as a JSON object: a JSON body as sent (Retrofit @Body with Gson), a form body as
     * its fields, multipart text fields as theirs; {} when there is no body.
     */
    public JsonObject json() {
        if (mJson == null) {
            mJson = new JsonObject();
            String ct = contentType().toLowerCase();
            if (ct.startsWith("multipart/")) {
                for (Part p : parts()) {
                    if (p.fileName == null) {
                        mJson.addProperty(p.name, p.text());
                    }
                }
            } else if (ct.startsWith("application/x-www-form-urlencoded")) {
                for (Map.Entry<String, List<String>> e : parseQuery(new String(mBody, StandardCharsets.UTF_8)).entrySet()) {
                    mJson.addProperty(e.getKey(), e.getValue().get(0));
                }
            } else if (mBody.length > 0) {
                try {
                    JsonElement e = new JsonParser().parse(new String(mBody, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) {
                        mJson = e.getAsJsonObject();
                    }
                } catch (RuntimeException e) {
                    throw ApiError.validation("Body is not JSON");
                }
            }
        }
        return mJson;
    }

    /** A body field as text ("" when missing). */
    public String str(String field) {
        return Json.str(json(), field);
    }

    /** A body field that must be present and non-empty, else 422 ValidationError. */
    public String required(String field) {
        String v = str(field);
        if (v.isEmpty()) {
            throw ApiError.validation("Missing field " + field);
        }
        return v;
    }

    public int integer(String field, int def) {
        return Json.integer(json(), field, def);
    }

    /** The parts of a multipart body (empty for any other body). */
    public List<Part> parts() {
        if (mParts == null) {
            mParts = parseMultipart(contentType(), mBody);
        }
        return mParts;
    }

    /** The first part that carries a file, or null. */
    public Part filePart() {
        for (Part p : parts()) {
            if (p.fileName != null || (p.contentType != null && !p.contentType.startsWith("text/"))) {
                return p;
            }
        }
        return null;
    }

    // ---- authorization ------------------------------------------------------------------------

    /** The token of "Authorization: HBAPI <token>", or null. */
    public String token() {
        String h = header("Authorization");
        if (h == null || !h.startsWith(AUTH_SCHEME)) {
            return null;
        }
        String t = h.substring(AUTH_SCHEME.length()).trim();
        return t.isEmpty() ? null : t;
    }

    /** The user id of the request's token; 401 InvalidToken without one or with a bad one. */
    public String userId() {
        String id = store().userIdForToken(token());
        if (id == null) {
            throw ApiError.invalidToken();
        }
        return id;
    }

    /** The stored user record of the request's token (401 InvalidToken as userId()). */
    public JsonObject user() {
        JsonObject u = store().find("users", "user_id", userId());
        if (u == null) {
            throw ApiError.invalidToken();
        }
        return u;
    }

    // ---- parsing ------------------------------------------------------------------------------

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> m = new LinkedHashMap<String, List<String>>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            List<String> l = m.get(k);
            if (l == null) {
                l = new ArrayList<String>();
                m.put(k, l);
            }
            l.add(v);
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static List<Part> parseMultipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<Part>();
        int b = contentType.toLowerCase().indexOf("boundary=");
        if (!contentType.toLowerCase().startsWith("multipart/") || b < 0) {
            return parts;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipCrlf(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next;
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                dataEnd -= 2;
            }
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = null;
            String fileName = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    fileName = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            parts.add(new Part(name, fileName, type, data));
            pos = next;
        }
        return parts;
    }

    private static String attr(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') {
            return i + 2;
        }
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
