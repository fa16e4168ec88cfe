package stubs.server.routes;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;
import stubs.server.Routes;
import stubs.server.Store;

/**
 * The stand-in of Aliyun OSS, where the app uploads pictures with the Aliyun SDK (OssUtils:
 * PutObjectRequest) after asking AccountService.accessAuthentication for temporary credentials
 * (AccountRoutes, which issues them here).
 * <p>
 * One bucket, BUCKET, reached as its own domain http://localhost:PORT (Modules.OSS_HOST; Req
 * serves its requests under Modules.OSS): the STS answer gives that address as endpoint and domain.
 * <ul>
 * <li>PUT /{key}: keeps the body under the key (Store.putObject) and answers 200 with its ETag.
 * The request must be signed as the SDK signs ("Authorization: OSS &lt;AccessKeyId&gt;:&lt;signature&gt;",
 * HMAC-SHA1 of the canonical request with the AccessKeySecret) with credentials issued here that
 * have not expired, and carry their x-oss-security-token; else 403 with an OSS error XML.</li>
 * <li>GET /{key}: the object (public read, as the app shows pictures by their URL), 404 NoSuchKey
 * otherwise.</li>
 * </ul>
 * Keys have up to MAX_DEPTH segments ("college/share/&lt;name&gt;.png").
 */
public class OssRoutes implements Routes {
    public static final String BUCKET = "zalverio-college";
    /** How long issued credentials last (OssInfo.ttl). */
    public static final int TTL_SECONDS = 3600;
    static final int MAX_DEPTH = 4;

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Router r) {
        String path = Modules.OSS + "{k1}";
        for (int depth = 1; depth <= MAX_DEPTH; depth++) {
            if (depth > 1) {
                path += "/{k" + depth + "}";
            }
            r.put(path, OssRoutes::putObject);
            r.get(path, OssRoutes::getObject);
        }
    }

    /** The bucket's domain on this server: the endpoint and domain the STS answer gives. */
    public static String url(Req req) {
        return "http://" + Modules.OSS_HOST + ":" + req.server().getPort();
    }

    /**
     * New temporary credentials for the user (OssInfo.Credentials), kept in the table
     * "oss_credentials" with the user and the time they expire (expires_at, ms).
     */
    public static JsonObject issueCredentials(Req req, String userId) {
        long expires = System.currentTimeMillis() + TTL_SECONDS * 1000L;
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject c = Json.obj("AccessKeyId", "STS." + random(12), "AccessKeySecret", random(20),
                "SecurityToken", random(32), "Expiration", iso.format(new Date(expires)));
        JsonObject row = c.deepCopy();
        row.addProperty("user_id", userId);
        row.addProperty("expires_at", expires);
        req.store().insert("oss_credentials", null, row);
        return c;
    }

    /** The object key of the request: its path after Modules.OSS, decoded. */
    static String key(Req req) {
        StringBuilder key = new StringBuilder(req.param("k1"));
        for (int i = 2; req.param("k" + i) != null; i++) {
            key.append('/').append(req.param("k" + i));
        }
        return key.toString();
    }

    static Object putObject(Req req) throws Exception {
        String key = key(req);
        String h = req.header("Authorization");
        if (h == null || !h.startsWith("OSS ") || h.indexOf(':') < 0) {
            return error(403, "AccessDenied", "Anonymous access is forbidden for this operation.");
        }
        String id = h.substring(4, h.lastIndexOf(':')).trim();
        JsonObject c = req.store().find("oss_credentials", "AccessKeyId", id);
        if (c == null) {
            return error(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
        }
        if (c.get("expires_at").getAsLong() < System.currentTimeMillis()) {
            return error(403, "SecurityTokenExpired", "The security token you provided has expired.");
        }
        if (!Json.str(c, "SecurityToken").equals(req.header("x-oss-security-token"))) {
            return error(403, "InvalidSecurityToken", "The security token you provided is invalid.");
        }
        if (!signature(req, key, Json.str(c, "AccessKeySecret")).equals(h.substring(h.lastIndexOf(':') + 1).trim())) {
            return error(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        }
        String type = req.header("Content-Type");
        Store.Upload o = req.store().putObject(BUCKET, key, type == null ? "application/octet-stream" : type, req.body());
        return new Router.Raw(200, "application/xml", new byte[0]).header("ETag", etag(o.data))
                .header("x-oss-request-id", random(12));
    }

    static Object getObject(Req req) throws Exception {
        Store.Upload o = req.store().object(BUCKET, key(req));
        if (o == null) {
            return error(404, "NoSuchKey", "The specified key does not exist.");
        }
        return new Router.Raw(200, o.contentType, o.data).header("ETag", etag(o.data))
                .header("x-oss-request-id", random(12));
    }

    /**
     * OSS's signature: HMAC-SHA1 of "VERB\nContent-MD5\nContent-Type\nDate\n" + the x-oss-* headers
     * ("name:value\n", sorted) + "/bucket/key", in Base64.
     */
    static String signature(Req req, String key, String secret) throws Exception {
        TreeMap<String, String> signed = new TreeMap<String, String>();
        signed.put("content-md5", "");
        signed.put("content-type", "");
        for (Map.Entry<String, List<String>> e : req.headers().entrySet()) {
            String name = e.getKey().toLowerCase(Locale.ROOT);
            if (name.equals("content-md5") || name.equals("content-type") || name.equals("date") || name.startsWith("x-oss-")) {
                signed.put(name, e.getValue().get(0).trim());
            }
        }
        StringBuilder s = new StringBuilder(req.method()).append('\n');
        for (Map.Entry<String, String> e : signed.entrySet()) {
            s.append(e.getKey().startsWith("x-oss-") ? e.getKey() + ":" + e.getValue() : e.getValue()).append('\n');
        }
        s.append('/').append(BUCKET).append('/').append(key);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(s.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** OSS's ETag of a simply put object: its MD5 in upper-case hex, quoted. */
    static String etag(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder("\"");
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.append('"').toString();
    }

    /** An OSS error answer: the XML the SDK reads into ServiceException. */
    static Router.Raw error(int status, String code, String message) {
        String requestId = random(12);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>" + Modules.OSS_HOST
                + "</HostId>\n</Error>\n";
        return new Router.Raw(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8))
                .header("x-oss-request-id", requestId);
    }

    /** n random bytes as upper-case hex. */
    static String random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }
}
