// Stand-in for the shop's backend server (stubs/server): one API call's params.
package com.melratix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One API call: the merged query and body params, the store and the server's base URL. */
public class Request {
    public static final int PAGE_SIZE = 10;
    public final Map<String, String> params;
    public final Store store;
    public final String base;

    Request(Map<String, String> params, Store store, String base) {
        this.params = params;
        this.store = store;
        this.base = base;
    }

    /** The param, or null when absent or sent as the text "null". */
    public String p(String key) {
        String v = params.get(key);
        return v == null || v.equals("null") ? null : v;
    }

    public String p(String key, String def) {
        String v = p(key);
        return v == null ? def : v;
    }

    /** The param as a number; absent, empty or "null" give 0, "12.0" gives 12. */
    public double d(String key) {
        String v = p(key, "").trim();
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError("参数错误: " + key);
        }
    }

    public int i(String key) {
        return (int) d(key);
    }

    /** A param holding JSON text (goodsList and the like); absent gives an empty array. */
    public JsonArray json(String key) {
        String v = p(key);
        return v == null || v.isEmpty() ? new JsonArray() : new JsonParser().parse(v).getAsJsonArray();
    }

    /**
     * The user of user_id whose token matches: the app sends md5("YOUR_APP_KEY" + login token +
     * "YOUR_APP_SCOPE"). Otherwise -110, on which the app logs out.
     */
    public JsonObject requireUser() {
        JsonObject u = p("user_id") == null ? null : store.get("users", p("user_id"));
        String token = u == null ? null : Store.s(u, "token");
        if (token == null || !md5("YOUR_APP_KEY" + token + "YOUR_APP_SCOPE").equals(p("token"))) {
            throw new ApiError(-110, "请先登录");
        }
        return u;
    }

    /** The page named by the page param (from 1) of a list, PAGE_SIZE a page. */
    public <T> List<T> page(List<T> all) {
        int from = (Math.max(i("page"), 1) - 1) * PAGE_SIZE;
        // A new list: Gson cannot serialize Collections.emptyList() on Java 17.
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
