package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's in-memory data, loaded afresh from seed.json at every start, so each server starts
 * from the same records. The seed is one JSON object whose keys are tables (arrays of records, e.g.
 * "users", "stores", "babies") or settings objects; any area adds its own table to seed.json and
 * reads it with table(name). Records are Gson JsonObjects in the JSON shape the app's response beans
 * read, plus private fields (e.g. a user's "password") that routes strip before answering.
 * <p>
 * The seed file is the system property {@code stubs.server.seed} when set, otherwise
 * {@code stubs/server/seed.json} found from the working directory or one of its parents (Maven and
 * the README's commands run from the repository root).
 * <p>
 * Every method locks the store, so routes (which run on the server thread) and tests (reading
 * e.g. lastCode) see consistent data.
 */
public class Store {
    public static final String SEED_PROPERTY = "stubs.server.seed";
    public static final String SEED_PATH = "stubs/server/seed.json";

    private JsonObject mData;
    /** token -> user_id, issued by log-in, register, phone log-in and bindings. */
    private final Map<String, String> mTokens = new HashMap<String, String>();
    /** mobile -> the SMS code sent last (see SmsRoutes). */
    private final Map<String, SmsCode> mCodes = new HashMap<String, SmsCode>();
    /** id -> uploaded file, served at /files/{id}. */
    private final Map<String, Upload> mFiles = new LinkedHashMap<String, Upload>();
    /** "bucket/key" -> object put through the OSS stand-in (see OssRoutes). */
    private final Map<String, Upload> mObjects = new LinkedHashMap<String, Upload>();
    private final SecureRandom mRandom = new SecureRandom();

    public static class SmsCode {
        public final String mobile;
        public final String code;
        public final String type;
        /** Set by verify_code; the action that follows (log-in, register, reset ...) consumes the code. */
        public boolean verified;

        SmsCode(String mobile, String code, String type) {
            this.mobile = mobile;
            this.code = code;
            this.type = type;
        }
    }

    public static class Upload {
        public final String contentType;
        public final byte[] data;

        Upload(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    public Store(JsonObject data) {
        mData = data;
    }

    /** Forgets every change, token, code and file: the store as seed.json gives it. */
    public synchronized void reset() {
        mData = load().mData;
        mTokens.clear();
        mCodes.clear();
        mFiles.clear();
        mObjects.clear();
    }

    /** Loads seed.json (see the class comment). */
    public static Store load() {
        File f = seedFile();
        try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(r).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read seed " + f, e);
        }
    }

    public static File seedFile() {
        String p = System.getProperty(SEED_PROPERTY);
        if (p != null && !p.isEmpty()) {
            return new File(p);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, SEED_PATH);
            if (f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException(SEED_PATH + " not found from " + new File("").getAbsolutePath()
                + "; run from the repository root or set -D" + SEED_PROPERTY + "=<path>");
    }

    // ---- tables -------------------------------------------------------------------------------

    /** The named table (created empty when the seed has none). Lock the store while iterating. */
    public synchronized JsonArray table(String name) {
        JsonElement e = mData.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            mData.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** A top-level settings object of the seed (created empty when absent). */
    public synchronized JsonObject object(String name) {
        JsonElement e = mData.get(name);
        if (e == null || !e.isJsonObject()) {
            JsonObject o = new JsonObject();
            mData.add(name, o);
            return o;
        }
        return e.getAsJsonObject();
    }

    /** The records of a table, as a new list (safe to sort or filter). */
    public synchronized List<JsonObject> all(String table) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The first record whose field holds value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : table(table)) {
            if (Json.matches(e.getAsJsonObject(), field, value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Every record whose field holds value (compared as text). */
    public synchronized List<JsonObject> findAll(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : table(table)) {
            if (value != null && Json.matches(e.getAsJsonObject(), field, value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** One more than the largest numeric idField of the table (1 for an empty table). */
    public synchronized int nextId(String table, String idField) {
        int max = 0;
        for (JsonElement e : table(table)) {
            max = Math.max(max, Json.integer(e.getAsJsonObject(), idField, 0));
        }
        return max + 1;
    }

    /** Adds a record; when it has no idField, gives it nextId. Returns the stored record. */
    public synchronized JsonObject insert(String table, String idField, JsonObject row) {
        if (idField != null && Json.str(row, idField).isEmpty()) {
            row.addProperty(idField, nextId(table, idField));
        }
        table(table).add(row);
        return row;
    }

    /** Removes the records whose field holds value; returns how many were removed. */
    public synchronized int delete(String table, String field, Object value) {
        JsonArray a = table(table);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (Json.matches(a.get(i).getAsJsonObject(), field, value)) {
                a.remove(i);
                n++;
            }
        }
        return n;
    }

    // ---- tokens -------------------------------------------------------------------------------

    /** Issues a new token for the user. */
    public synchronized String issueToken(String userId) {
        byte[] b = new byte[16];
        mRandom.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        String token = sb.toString();
        mTokens.put(token, userId);
        return token;
    }

    /** The user id the token was issued to, or null. */
    public synchronized String userIdForToken(String token) {
        return token == null ? null : mTokens.get(token);
    }

    public synchronized void revokeToken(String token) {
        mTokens.remove(token);
    }

    // ---- SMS codes ----------------------------------------------------------------------------

    /** Issues a new 6-digit code for the mobile, replacing any earlier one. */
    public synchronized SmsCode issueCode(String mobile, String type) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        SmsCode c = new SmsCode(mobile, code, type);
        mCodes.put(mobile, c);
        return c;
    }

    public synchronized SmsCode code(String mobile) {
        return mCodes.get(mobile);
    }

    public synchronized void consumeCode(String mobile) {
        mCodes.remove(mobile);
    }

    // ---- uploads ------------------------------------------------------------------------------

    /** Keeps an uploaded file and returns its id (served at /files/{id}). */
    public synchronized String putFile(String fileName, String contentType, byte[] data) {
        String ext = "";
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0 && fileName.length() - dot <= 6) {
            ext = fileName.substring(dot);
        }
        String id = (mFiles.size() + 1) + "-" + Long.toHexString(mRandom.nextLong() & 0xffffffffL) + ext;
        mFiles.put(id, new Upload(contentType, data));
        return id;
    }

    public synchronized Upload file(String id) {
        return mFiles.get(id);
    }

    /** Keeps an object put to the OSS stand-in, replacing any earlier one under that key. */
    public synchronized Upload putObject(String bucket, String key, String contentType, byte[] data) {
        Upload o = new Upload(contentType, data);
        mObjects.put(bucket + "/" + key, o);
        return o;
    }

    /** The object under the key of the bucket, or null. */
    public synchronized Upload object(String bucket, String key) {
        return mObjects.get(bucket + "/" + key);
    }
}
