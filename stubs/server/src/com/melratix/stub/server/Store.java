// Stand-in for the shop's backend server (stubs/server): the in-memory data seeded from data/seed.json.
package com.melratix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The in-memory data: seed.json's top-level object. Arrays are collections of records (JsonObjects
 * keyed by "id", fields named as on the wire); "config" holds single settings. Records are live:
 * change them in place. Seed strings may hold "{base}", which replies turn into the base URL.
 */
public class Store {
    public final JsonObject root;
    private final Map<String, Integer> lastIds = new HashMap<>();

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store load() {
        byte[] seed = resource("seed.json");
        if (seed == null) {
            throw new IllegalStateException("seed.json not found");
        }
        return new Store(new JsonParser().parse(new String(seed, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** A file of data/: from the test class path, else from stubs/server/data; null if absent. */
    static byte[] resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/" + name)) {
            if (in != null) {
                return ShopServer.readAll(in);
            }
            Path path = Paths.get("stubs/server/data", name);
            return Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public JsonObject config() {
        return root.getAsJsonObject("config");
    }

    /** The collection, created empty when the seed has none. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    public List<JsonObject> all(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Records whose field equals the value, compared as text (so 3 matches "3"). */
    public List<JsonObject> where(String name, String field, Object value) {
        String v = String.valueOf(value);
        return all(name, o -> v.equals(s(o, field)));
    }

    public JsonObject find(String name, String field, Object value) {
        List<JsonObject> l = where(name, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public JsonObject get(String name, Object id) {
        return find(name, "id", id);
    }

    /** Adds the record, giving it the next id when it has none. */
    public JsonObject add(String name, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", nextId(name));
        }
        list(name).add(record);
        return record;
    }

    /** One more than any id the collection has held. */
    public int nextId(String name) {
        int max = lastIds.getOrDefault(name, 0);
        for (JsonObject o : all(name, o -> true)) {
            max = Math.max(max, (int) Math.min(Integer.MAX_VALUE, n(o, "id")));
        }
        lastIds.put(name, max + 1);
        return max + 1;
    }

    public boolean remove(String name, JsonObject record) {
        JsonArray list = list(name);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == record) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Seconds since the epoch, the app's usual time unit. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The field as text; null when absent or null. */
    public static String s(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The field as a number; 0 when absent, null or not numeric. */
    public static double n(JsonObject o, String field) {
        try {
            String v = s(o, field);
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy of the named fields the record has. */
    public static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (o.has(f)) {
                out.add(f, o.get(f).deepCopy());
            }
        }
        return out;
    }

    /** A new object of name/value pairs: obj("id", 1, "name", "x"). */
    public static JsonObject obj(Object... kv) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            out.add((String) kv[i], ShopServer.GSON.toJsonTree(kv[i + 1]));
        }
        return out;
    }
}
