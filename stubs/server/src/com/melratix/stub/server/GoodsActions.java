// Stand-in for the shop's backend server (stubs/server): the goods and suit details and add-to-cart actions.
package com.melratix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/** Goods and suit details, their price tiers, promotions, reviews, group entry, delivery estimate, addresses read, add to cart. */
public class GoodsActions {

    static void register(ShopServer s) {
        s.on("goods/goods_details", GoodsActions::details);
        s.on("goods/get_goods_parameter", r -> {
            JsonObject g = goods(r.store, r.p("details_id"));
            JsonObject brand = r.store.get("brands", Store.s(g, "br_id"));
            JsonObject out = Store.pick(g, "only_attribute", "identification");
            out.addProperty("goods_name", Store.s(g, "goods_title"));
            out.addProperty("br_name", brand == null ? "" : Store.s(brand, "br_name"));
            out.addProperty("goodsSpec", spec(g));
            return out;
        });
        s.on("goods/get_goods_attribute", GoodsActions::attribute);
        s.on("goods/getGoodsLadderList", r -> {
            JsonObject g = goods(r.store, r.p("detailsId"));
            List<String> lines = new ArrayList<>();
            for (JsonElement e : g.getAsJsonArray("ladder_price")) {
                double price = Store.n(e.getAsJsonObject(), "goods_price");
                lines.add(">=" + Store.s(e.getAsJsonObject(), "goods_nums") + "件,每件省" + money(Store.n(g, "shop_price") - price)
                        + "元,￥" + money(price));
            }
            return lines;
        });
        s.on("goods/getGoodsSuitList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject suit : suitsOf(r.store, r.i("detailsId"))) {
                JsonObject info = Store.pick(suit, "id", "suit_name");
                info.addProperty("suit_price", money(Store.n(suit, "suit_price")));
                JsonArray list = new JsonArray();
                for (JsonElement e : suit.getAsJsonArray("goods")) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject item = Store.pick(goods(r.store, Store.s(line, "details_id")), "default_img");
                    item.add("goods_num", line.get("goods_num"));
                    list.add(item);
                }
                info.add("goodsList", list);
                out.add(info);
            }
            return out;
        });
        s.on("goods/getGoodsPreferential", r -> {
            JsonObject g = goods(r.store, r.p("detailsId"));
            JsonArray ladder = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("ladder_price")) {
                ladder.add(Store.s(e.getAsJsonObject(), "goods_nums") + "件起每件" + money(Store.n(e.getAsJsonObject(), "goods_price")) + "元");
            }
            List<String> names = new ArrayList<>();
            suitsOf(r.store, r.i("detailsId")).forEach(x -> names.add(Store.s(x, "suit_name")));
            JsonObject out = Store.obj("Ladder", ladder, "suit", String.join("、", names));
            JsonObject promo = promotion(r.store, r.i("detailsId"));
            if (promo != null) {
                out.add("activityS", Store.pick(promo, "promotion_name", "type_name"));
            }
            return out;
        });
        s.on("goods/get_group_info", r -> {
            JsonObject product = null;
            for (JsonObject p : r.store.where("group_products", "details_id", r.i("goods_id"))) {
                if (Store.n(p, "goods_type") == r.i("goods_type") && Store.n(p, "surplus_num") > 0 && live(p, "start_time", "end_time")) {
                    product = p;
                }
            }
            if (product == null) {
                throw new ApiError("该商品暂无拼团");
            }
            JsonObject out = Store.pick(product, "id", "is_directly", "tuxedo_num", "gr_price");
            JsonObject open = r.store.find("groups", "gr_id", Store.s(product, "id"));
            out.addProperty("participate_num", open == null ? 0 : open.getAsJsonArray("members").size());
            return out;
        });
        s.on("goods/get_goods_evaluate", GoodsActions::evaluate);
        s.on("goods/suits_details", r -> {
            JsonObject suit = suit(r.store, r.p("suit_id"));
            JsonObject out = Store.pick(suit, "id", "suit_name", "suits_img", "suit_price", "market_price", "sales_volume",
                    "freight_price", "tag", "suit_introduce", "give_integral", "give_achievement", "give_condition", "give_mode");
            int number = 0;
            double total = 0;
            for (JsonElement e : suit.getAsJsonArray("goods")) {
                number += (int) Store.n(e.getAsJsonObject(), "goods_num");
                total += Store.n(e.getAsJsonObject(), "goods_num") * Store.n(goods(r.store, Store.s(e.getAsJsonObject(), "details_id")), "shop_price");
            }
            out.addProperty("suit_goods_number", number);
            out.addProperty("totalPrice", total);
            out.add("gift", gifts(r.store, suit));
            return out;
        });
        s.on("goods/suits_goods_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : suit(r.store, r.p("suit_id")).getAsJsonArray("goods")) {
                JsonObject g = goods(r.store, Store.s(e.getAsJsonObject(), "details_id"));
                JsonObject line = Store.pick(g, "default_img", "goods_title");
                line.addProperty("specAttribute", (spec(g) + " x" + Store.s(e.getAsJsonObject(), "goods_num")).trim());
                out.add(line);
            }
            return out;
        });
        s.on("orders/getPredictArriveTime", r -> {
            // Delivery takes config.arrive_days from the time of ordering (seconds), shown as a date in China.
            long time = (long) r.d("time") + (long) Store.n(r.store.config(), "arrive_days") * 86400;
            SimpleDateFormat format = new SimpleDateFormat("M月d日", Locale.CHINA);
            format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            return format.format(new Date(time * 1000));
        });
        s.on("ShoppingCart/addShoppingCart", GoodsActions::addToCart);
    }

    /** GoodsDetail: price is the usual price, shop_price what it sells at now (a spike price in a spike). */
    static Object details(Request r) {
        JsonObject g = goods(r.store, r.p("details_id"));
        JsonObject out = Store.pick(g, "id", "goods_id", "goods_title", "goods_subtitle", "default_img", "img", "advertisement_photo",
                "tag", "market_price", "inventory", "sales_volume", "praise_rate", "freight_price", "ban_sales", "ladder_price",
                "give_integral", "give_achievement", "give_mode", "give_condition", "goods_introduce");
        out.add("price", g.get("shop_price"));
        out.addProperty("shop_price", price(r.store, g, 1));
        out.addProperty("is_use", Store.n(g, "inventory") > 0 ? 1 : 2);
        out.add("gift", gifts(r.store, g));
        JsonObject promo = promotion(r.store, (int) Store.n(g, "id"));
        if (promo != null) {
            JsonObject activity = Store.pick(promo, "id", "pr_type", "type_name", "achieve_price", "reduce_price", "piece_num",
                    "active_starttime", "active_endtime", "promotionLadder");
            activity.add("pr_id", promo.get("id"));
            JsonObject line = line(promo, (int) Store.n(g, "id"));
            activity.add("goods_num", line.get("goods_num"));
            activity.add("surplus_num", line.get("surplus_num"));
            if (line.has("spike_price")) {
                activity.add("spike_price", line.get("spike_price"));
            }
            out.add("activity", activity);
        }
        return out;
    }

    /** GoodsAttribute: the unit price at the asked quantity, and each spec with the values the goods' siblings offer. */
    static Object attribute(Request r) {
        JsonObject g = goods(r.store, r.p("goods_id"));
        int number = Math.max(1, r.i("number"));
        JsonObject out = Store.pick(g, "default_img", "goods_title");
        out.addProperty("number", number);
        out.addProperty("shop_price", price(r.store, g, number));
        JsonArray specs = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("spec")) {
            String name = Store.s(e.getAsJsonObject(), "name");
            Set<String> values = new LinkedHashSet<>();
            for (JsonObject sibling : r.store.where("goods", "goods_id", Store.s(g, "goods_id"))) {
                for (JsonElement v : sibling.getAsJsonArray("spec")) {
                    if (name.equals(Store.s(v.getAsJsonObject(), "name"))) {
                        values.add(Store.s(v.getAsJsonObject(), "value"));
                    }
                }
            }
            specs.add(Store.obj("name", name, "value", String.join(",", values)));
        }
        out.add("spec_attribute", specs);
        return out;
    }

    /** GoodsComment: com_type 2 keeps reviews with pictures; newest first, a page at a time. */
    static Object evaluate(Request r) {
        List<JsonObject> all = r.store.where("comments", "details_id", r.i("details_id"));
        List<JsonObject> pictured = new ArrayList<>();
        all.forEach(c -> {
            if (Store.s(c, "comment_imgs") != null && !Store.s(c, "comment_imgs").isEmpty()) {
                pictured.add(c);
            }
        });
        List<JsonObject> shown = new ArrayList<>(r.i("com_type") == 2 ? pictured : all);
        shown.sort(Comparator.comparingDouble(c -> -Store.n(c, "comment_time")));
        JsonArray data = new JsonArray();
        for (JsonObject c : r.page(shown)) {
            JsonObject item = Store.pick(c, "content_text", "comment_time", "comment_imgs", "reply_comment", "previous");
            JsonObject user = r.store.get("users", Store.s(c, "user_id"));
            String phone = Store.s(user, "user_phone");
            item.add("user_portrait", user.get("user_portrait"));
            item.addProperty("user_phone", phone.substring(0, 3) + "****" + phone.substring(7));
            data.add(item);
        }
        return Store.obj("allNum", all.size(), "figureNum", pictured.size(), "data", data);
    }

    /** Adds goods_number to the user's cart line of the goods (type 0) or suit (type 2). */
    static Object addToCart(Request r) {
        JsonObject user = r.requireUser();
        int type = r.i("goods_type");
        int number = r.i("goods_number");
        JsonObject item = type == 2 ? suit(r.store, r.p("details_id")) : goods(r.store, r.p("details_id"));
        if (number < 1) {
            throw new ApiError("购买数量不正确");
        }
        if (Store.n(item, "ban_sales") == 1) {
            throw new ApiError("该商品暂不能购买");
        }
        JsonObject line = null;
        for (JsonObject l : r.store.where("cart", "user_id", Store.s(user, "id"))) {
            if (Store.n(l, "id") == Store.n(item, "id") && Store.n(l, "type") == type) {
                line = l;
            }
        }
        int total = number + (line == null ? 0 : (int) Store.n(line, "goods_number"));
        if (type != 2 && total > Store.n(item, "inventory")) {
            throw new ApiError("库存不足");
        }
        if (line == null) {
            line = r.store.add("cart", Store.obj("id", item.get("id"), "user_id", user.get("id"), "type", type));
        }
        line.addProperty("goods_number", total);
        return null;
    }

    static JsonObject goods(Store store, Object id) {
        JsonObject g = store.get("goods", id);
        if (g == null) {
            throw new ApiError("商品不存在");
        }
        return g;
    }

    static JsonObject suit(Store store, Object id) {
        JsonObject s = store.get("suits", id);
        if (s == null) {
            throw new ApiError("套装不存在");
        }
        return s;
    }

    /** The spec as text, e.g. "段位:1段"; "" when it has none. */
    static String spec(JsonObject g) {
        List<String> parts = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("spec")) {
            parts.add(Store.s(e.getAsJsonObject(), "name") + ":" + Store.s(e.getAsJsonObject(), "value"));
        }
        return String.join(" ", parts);
    }

    /** The gift goods of a goods or suit record: id (= details_id), image, title, spec. */
    static JsonArray gifts(Store store, JsonObject record) {
        JsonArray out = new JsonArray();
        for (JsonElement id : record.getAsJsonArray("gift")) {
            JsonObject g = goods(store, id.getAsString());
            JsonObject gift = Store.pick(g, "id", "default_img", "goods_title");
            gift.add("details_id", g.get("id"));
            gift.addProperty("specAttribute", spec(g));
            out.add(gift);
        }
        return out;
    }

    /** The unit price at a quantity: the spike price in a spike, else the highest ladder tier reached, else shop_price. */
    static double price(Store store, JsonObject g, int number) {
        JsonObject promo = promotion(store, (int) Store.n(g, "id"));
        if (promo != null && line(promo, (int) Store.n(g, "id")).has("spike_price")) {
            return Store.n(line(promo, (int) Store.n(g, "id")), "spike_price");
        }
        double price = Store.n(g, "shop_price");
        for (JsonElement e : g.getAsJsonArray("ladder_price")) {
            if (Store.n(e.getAsJsonObject(), "goods_nums") <= number) {
                price = Store.n(e.getAsJsonObject(), "goods_price");
            }
        }
        return price;
    }

    /** The first running promotion that lists the goods; null when none. */
    static JsonObject promotion(Store store, int detailsId) {
        for (JsonObject p : store.all("promotions", p -> live(p, "active_starttime", "active_endtime"))) {
            if (line(p, detailsId) != null) {
                return p;
            }
        }
        return null;
    }

    static JsonObject line(JsonObject promo, int detailsId) {
        for (JsonElement e : promo.getAsJsonArray("goods")) {
            if (Store.n(e.getAsJsonObject(), "details_id") == detailsId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static List<JsonObject> suitsOf(Store store, int detailsId) {
        return store.all("suits", s -> {
            for (JsonElement e : s.getAsJsonArray("goods")) {
                if (Store.n(e.getAsJsonObject(), "details_id") == detailsId) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Whether now lies between the record's start and end times (seconds). */
    static boolean live(JsonObject o, String start, String end) {
        long now = Store.now();
        return Store.n(o, start) <= now && now <= Store.n(o, end);
    }

    /** 95.0 as "95", 29.9 as "29.9". */
    static String money(double v) {
        return new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }
}
