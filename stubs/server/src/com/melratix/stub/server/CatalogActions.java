// Stand-in for the shop's backend server (stubs/server): the category, brand, goods list, search and promotion actions.
package com.melratix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Predicate;

/** Catalog: categories, brands, the goods list and search, hot keywords, promotions. */
public class CatalogActions {

    static void register(ShopServer s) {
        s.on("goods/category", r -> {
            JsonArray out = new JsonArray();
            r.store.where("categories", "pid", r.i("pid")).forEach(c -> out.add(Store.pick(c, "id", "if_name", "if_img")));
            return out;
        });
        s.on("goods/second_category", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : r.store.where("categories", "pid", r.i("pid"))) {
                JsonArray third = new JsonArray();
                r.store.where("categories", "pid", Store.s(c, "id")).forEach(t -> third.add(Store.pick(t, "id", "if_name", "if_img")));
                JsonObject second = Store.pick(c, "id", "if_name");
                second.add("third_data", third);
                out.add(second);
            }
            return out;
        });
        s.on("goods/brand", r -> {
            JsonArray out = new JsonArray();
            r.store.all("brands", b -> true).forEach(b -> out.add(Store.pick(b, "id", "br_name")));
            return out;
        });
        s.on("goods/goods_list", CatalogActions::goodsList);
        s.on("goods/search_goods", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : r.store.all("goods", matches("goods_title", r.p("goods_name", "")))) {
                JsonObject o = Store.pick(g, "id", "goods_title", "goods_subtitle", "default_img", "comment_num", "sales_volume", "praise_rate");
                // SearchGoods holds shop_price as an int
                o.addProperty("shop_price", (int) Store.n(g, "shop_price"));
                out.add(o);
            }
            return out;
        });
        s.on("basis/get_hot_keyword", r -> {
            JsonArray out = new JsonArray();
            r.store.config().getAsJsonArray("hot_keywords").forEach(k -> out.add(Store.obj("keyword", k.getAsString())));
            return out;
        });
        s.on("goods/get_activity", r -> {
            List<JsonObject> running = r.store.all("promotions", p -> Store.n(p, "active_endtime") > Store.now());
            JsonArray out = new JsonArray();
            for (JsonObject p : r.page(running)) {
                JsonObject o = Store.pick(p, "id", "promotion_name", "type_name", "act_img", "pr_type");
                addTimes(p, o);
                out.add(o);
            }
            // an empty page is sent as no data: the list then says there is no more
            return out.size() == 0 ? null : out;
        });
        s.on("goods/get_activity_list", CatalogActions::activityDetails);
    }

    /** GoodsList of one page: goods (and, for a plain search, suits) matching every filter sent. */
    static Object goodsList(Request r) {
        // the app form-encodes search (URLEncoder), so a '+' left in it was a space
        String search = r.p("search", "").replace('+', ' ');
        Predicate<JsonObject> goodsTest = matches("goods_title", search);
        Predicate<JsonObject> suitTest = matches("suit_name", search);
        boolean suits = true;
        if (r.p("br_id") != null) {
            goodsTest = goodsTest.and(g -> r.p("br_id").equals(Store.s(g, "br_id")));
            suits = false;
        }
        if (r.p("cid") != null) {
            goodsTest = goodsTest.and(g -> r.p("cid").equals(Store.s(g, "cid")));
            suits = false;
        }
        if (r.p("co_id") != null) {
            JsonObject coupon = r.store.get("coupon_templates", r.p("co_id"));
            if (coupon == null) {
                throw new ApiError("优惠券不存在");
            }
            // a coupon naming no goods applies to all of them
            JsonArray ids = coupon.getAsJsonArray("goods");
            goodsTest = goodsTest.and(g -> ids.size() == 0 || ids.contains(g.get("id")));
            suits = false;
        }
        if (r.d("price_start") != 0 && r.d("price_end") != 0) {
            double low = r.d("price_start");
            double high = r.d("price_end");
            goodsTest = goodsTest.and(g -> Store.n(g, "shop_price") >= low && Store.n(g, "shop_price") <= high);
            suitTest = suitTest.and(g -> Store.n(g, "suit_price") >= low && Store.n(g, "suit_price") <= high);
        }
        String order = r.p("order", "none");
        String field = order.replaceFirst("-(asc|desc)$", "");
        List<JsonObject> goods = sorted(r.store.all("goods", goodsTest), field, order.endsWith("-desc"));
        List<JsonObject> suitList = suits ? sorted(r.store.all("suits", suitTest), field.equals("shop_price") ? "suit_price" : field, order.endsWith("-desc")) : new ArrayList<>();

        JsonArray goodsOut = new JsonArray();
        for (JsonObject g : r.page(goods)) {
            goodsOut.add(Store.pick(g, "id", "goods_title", "goods_subtitle", "default_img", "advertisement_photo", "shop_price",
                    "market_price", "praise_rate", "comment_num", "sales_volume", "br_id", "tag"));
        }
        JsonArray suitsOut = new JsonArray();
        for (JsonObject g : r.page(suitList)) {
            suitsOut.add(Store.pick(g, "id", "suit_name", "suits_img", "advertisement_photo", "suit_price", "market_price", "sales_volume", "tag"));
        }
        // a page with nothing on it is sent as no data, which the list reads as "no (more) goods"
        if (goodsOut.size() == 0 && suitsOut.size() == 0) {
            return null;
        }
        return Store.obj("goods", goodsOut, "suits", suitsOut);
    }

    /** ActivityDetails: one promotion and a page of its goods. */
    static Object activityDetails(Request r) {
        JsonObject p = r.store.get("promotions", r.p("pr_id"));
        // type_id is not checked: links (relation 11) send 0
        if (p == null) {
            throw new ApiError("活动不存在");
        }
        JsonObject out = Store.pick(p, "promotion_name", "act_img", "pr_type", "achieve_price", "reduce_price", "piece_num");
        addTimes(p, out);
        out.addProperty("day_time_state", 0);
        List<JsonObject> lines = new ArrayList<>();
        p.getAsJsonArray("goods").forEach(e -> lines.add(e.getAsJsonObject()));
        JsonArray goods = new JsonArray();
        for (JsonObject line : r.page(lines)) {
            JsonObject g = r.store.get("goods", Store.s(line, "details_id"));
            JsonObject o = Store.pick(g, "goods_title", "default_img", "advertisement_photo", "shop_price", "market_price");
            o.add("details_id", line.get("details_id"));
            o.add("goods_num", line.get("goods_num"));
            o.add("surplus_num", line.get("surplus_num"));
            if (line.has("spike_price")) {
                o.add("shop_price", line.get("spike_price"));
            }
            o.add("type_name", p.get("type_name"));
            // 1 on sale, 2 taken off sale
            o.addProperty("is_use", Store.n(g, "ban_sales") == 1 ? 2 : 1);
            goods.add(o);
        }
        out.add("goods", goods);
        return out;
    }

    /** Records whose field contains the text, ignoring case; any record when the text is empty. */
    private static Predicate<JsonObject> matches(String field, String text) {
        String t = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        return o -> t.isEmpty() || String.valueOf(Store.s(o, field)).toLowerCase(Locale.ROOT).contains(t);
    }

    /** Sorted by the numeric field when the records have it, else kept in store order. */
    private static List<JsonObject> sorted(List<JsonObject> list, String field, boolean desc) {
        if (!list.isEmpty() && list.get(0).has(field)) {
            Comparator<JsonObject> c = Comparator.comparingDouble(o -> Store.n(o, field));
            list.sort(desc ? c.reversed() : c);
        }
        return list;
    }

    /** The promotion's times (seconds in the store) as the date text the app shows. */
    private static void addTimes(JsonObject p, JsonObject out) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        for (String k : new String[]{"active_starttime", "active_endtime"}) {
            out.addProperty(k, f.format(new Date((long) Store.n(p, k) * 1000)));
        }
    }
}
