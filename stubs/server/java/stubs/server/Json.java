package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Small JSON helpers shared by the routes classes.
 */
public final class Json {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add(String.valueOf(keyValues[i]), of(keyValues[i + 1]));
        }
        return o;
    }

    public static JsonElement of(Object value) {
        if (value == null) {
            return com.google.gson.JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return GSON.toJsonTree(value);
    }

    /** The field as a string ("" for a missing or null field; numbers as their text). */
    public static String str(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int integer(JsonObject o, String field, int def) {
        String s = str(o, field);
        if (s.isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** True when the field holds the same text as value (1001 matches "1001"). */
    public static boolean matches(JsonObject o, String field, Object value) {
        return o.has(field) && !o.get(field).isJsonNull() && str(o, field).equals(String.valueOf(value));
    }

    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** A copy without the given fields (e.g. a user record without its password). */
    public static JsonObject without(JsonObject o, String... fields) {
        JsonObject c = o.deepCopy();
        for (String f : fields) {
            c.remove(f);
        }
        return c;
    }

    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    public static <T extends JsonElement> List<T> slice(List<T> rows, int page, int perPage) {
        int p = Math.max(page, 1);
        int per = perPage > 0 ? perPage : 10;
        int from = Math.min((p - 1) * per, rows.size());
        int to = Math.min(from + per, rows.size());
        return new ArrayList<T>(rows.subList(from, to));
    }

    /**
     * A page in the shape BasePageResponse reads: items, page, per_page, next_page (the page itself on
     * the last page: the list screens stop asking when next_page equals page), total_pages and total_count. page starts at 1; perPage 0 means 10.
     */
    public static JsonObject page(List<? extends JsonElement> rows, int page, int perPage) {
        int p = Math.max(page, 1);
        int per = perPage > 0 ? perPage : 10;
        int total = rows.size();
        int pages = (total + per - 1) / per;
        JsonObject o = new JsonObject();
        o.add("items", array(slice(new ArrayList<JsonElement>(rows), p, per)));
        o.addProperty("page", p);
        o.addProperty("per_page", per);
        o.addProperty("next_page", p < pages ? p + 1 : p);
        o.addProperty("total_pages", pages);
        o.addProperty("total_count", total);
        return o;
    }

    /**
     * A page in the shape BaseOffsetResponse reads: items and next (the next page number, or null
     * on the last page).
     */
    public static JsonObject offset(List<? extends JsonElement> rows, int page, int perPage) {
        int p = Math.max(page, 1);
        int per = perPage > 0 ? perPage : 10;
        JsonObject o = new JsonObject();
        o.add("items", array(slice(new ArrayList<JsonElement>(rows), p, per)));
        if (p * per < rows.size()) {
            o.addProperty("next", p + 1);
        } else {
            o.add("next", com.google.gson.JsonNull.INSTANCE);
        }
        return o;
    }
}
