// Stand-in for the shop's backend server (stubs/server): the home page, custom page and web bridge actions.
package com.melratix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The home page and custom pages: goods/suit/promotion blocks, "guess you like", popups, author codes, add to cart. */
public class HomeActions {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** How many goods one "guess you like" batch holds. */
    private static final int RAND_SIZE = 6;

    static void register(ShopServer s) {
        s.on("index/getGoodsList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : byIds(r, "goods")) {
                JsonObject c = Store.pick(g, "id", "goods_title", "default_img", "advertisement_photo", "shop_price", "market_price");
                c.addProperty("actTag", actTag(r.store, Store.s(g, "id")));
                out.add(c);
            }
            return out;
        });
        s.on("index/getSuitList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : byIds(r, "suits")) {
                out.add(Store.obj("id", g.get("id"), "goods_title", g.get("suit_name"), "default_img", g.get("suits_img"),
                        "advertisement_photo", g.get("advertisement_photo"), "shop_price", g.get("suit_price"),
                        "market_price", g.get("market_price")));
            }
            return out;
        });
        s.on("index/getActivityList", HomeActions::activity);
        s.on("index/getPopoverInfo", r -> {
            List<JsonObject> found = r.store.all("popups", p -> r.p("type", "").equals(Store.s(p, "type"))
                    && r.p("type_id", "").equals(Store.s(p, "type_id")));
            return found.isEmpty() ? null : found.get(0);
        });
        s.on("goods/getRandDataList", r -> {
            List<JsonObject> goods = r.store.all("goods", g -> Store.n(g, "ban_sales") == 0);
            Collections.shuffle(goods, RANDOM);
            JsonArray out = new JsonArray();
            for (JsonObject g : goods.subList(0, Math.min(RAND_SIZE, goods.size()))) {
                out.add(Store.pick(g, "id", "goods_title", "default_img", "advertisement_photo", "shop_price", "market_price", "inventory"));
            }
            return out;
        });
        s.on("basis/getAuthorCode", r -> {
            JsonObject user = r.requireUser();
            String code = String.format("%08d", RANDOM.nextInt(100000000));
            r.store.list("author_codes").add(Store.obj("user_id", user.get("id"), "code", code, "time", Store.now()));
            return code;
        });
    }

    /** The records of goods_id (comma-separated ids), in the order asked; unknown ids are left out. */
    private static List<JsonObject> byIds(Request r, String collection) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : r.p("goods_id", "").split(",")) {
            JsonObject g = id.trim().isEmpty() ? null : r.store.get(collection, id.trim());
            if (g != null) {
                out.add(g);
            }
        }
        return out;
    }

    /** The type name of the first promotion holding the goods, or null. */
    private static String actTag(Store store, String detailsId) {
        for (JsonObject p : store.all("promotions", o -> true)) {
            for (JsonElement e : p.getAsJsonArray("goods")) {
                if (detailsId.equals(Store.s(e.getAsJsonObject(), "details_id"))) {
                    return Store.s(p, "type_name");
                }
            }
        }
        return null;
    }

    /** CustomActGoodses of pr_id: the promotion and its goods at their promotion price. */
    static Object activity(Request r) {
        JsonObject p = r.store.get("promotions", r.p("pr_id"));
        if (p == null) {
            throw new ApiError("活动不存在");
        }
        JsonObject out = Store.pick(p, "id", "promotion_name", "pr_type", "active_endtime", "achieve_price", "reduce_price",
                "piece_num", "act_img");
        JsonArray goods = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = r.store.get("goods", Store.s(line, "details_id"));
            if (g != null) {
                JsonObject b = Store.pick(g, "goods_title", "default_img", "advertisement_photo", "shop_price", "market_price");
                b.add("details_id", line.get("details_id"));
                if (line.has("spike_price")) {
                    b.add("shop_price", line.get("spike_price"));
                }
                goods.add(b);
            }
        }
        out.add("goodsList", goods);
        return out;
    }
}
