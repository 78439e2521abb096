// Stand-in for the shop's backend server (stubs/server): the group-buying actions.
package com.melratix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Group buying: group-buy products (group_products, by campaign group_acts and tab group_navs), the
 * groups opened on them (groups: colonel 0 = an official group the shop opened, members) and the
 * user's group orders (orders of order_type 1, which CartActions' orders/openGroup and
 * participateGroup place).
 */
public class GroupActions {
    /** Group states as MyGroupData.p_state and Group/getMyGroup's type name them. */
    static final int RUNNING = 1, SUCCEEDED = 2, FAILED = 3;
    /** The order_state of a cancelled order. */
    static final int CANCELLED = 6;

    static void register(ShopServer s) {
        s.on("Group/getIndexTabs", r -> r.store.list("group_navs"));
        s.on("Group/getGoodsListByNavId", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : r.store.all("group_products", p -> p.getAsJsonArray("nav_ids").contains(new JsonPrimitive(r.i("nav_id"))))) {
                JsonObject o = productFields(r.store, p);
                o.addProperty("absolutely_num", rob(p));
                o.addProperty("absolutely_str", "已抢" + Math.round(absolutely(p) * 100) + "%");
                out.add(o);
            }
            return r.page(out);
        });
        s.on("Group/getLikeGroup", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : r.store.all("group_products", p -> Store.n(p, "end_time") > Store.now())) {
                out.add(productFields(r.store, p));
            }
            return out;
        });
        s.on("Group/getDetails", GroupActions::details);
        s.on("Group/getGroupParticipateDetails", r -> {
            JsonObject g = group(r.store, r.p("group_id"));
            JsonObject p = product(r.store, g.get("gr_id"));
            JsonObject o = productFields(r.store, p);
            o.addProperty("id", Store.n(g, "id"));
            o.addProperty("group_id", Store.n(g, "id"));
            o.addProperty("surplus_user", Math.max(0, Store.n(p, "tuxedo_num") - members(g).size()));
            o.addProperty("close_time", Math.max(0, Store.n(g, "close_time") - Store.now()));
            int clouds = 0;
            for (JsonObject other : r.store.where("groups", "gr_id", Store.s(p, "id"))) {
                clouds += state(r.store, other) == SUCCEEDED ? members(other).size() : 0;
            }
            o.addProperty("cloudsSum", clouds);
            JsonArray users = new JsonArray();
            for (JsonObject m : members(g)) {
                users.add(Store.obj("colonel", Store.n(m, "is_colonel"), "user_portrait", portrait(r.store, m)));
            }
            o.add("user", users);
            return o;
        });
        s.on("Group/getMyGroup", r -> r.page(myGroups(r, r.i("type"))));
        s.on("marketing/my_group_list", r -> r.page(myGroups(r, 0)));
        s.on("Group/my_group_info", GroupActions::myGroupInfo);
        s.on("marketing/open_group_list", r -> r.page(r.store.all("group_acts", a -> true)));
        s.on("marketing/participate_group_list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : openGroups(r.store, null)) {
                JsonObject p = product(r.store, g.get("gr_id"));
                JsonObject o = productFields(r.store, p);
                o.addProperty("id", Store.n(g, "id"));
                o.addProperty("group_id", Store.n(g, "id"));
                o.addProperty("gr_name", Store.s(p, "gr_name"));
                o.addProperty("goods_name", Store.s(o, "goods_title"));
                o.addProperty("group_type", Store.n(g, "colonel") == 0 ? 1 : 0);
                o.addProperty("colonel", colonelName(r.store, g));
                o.addProperty("participate_num", members(g).size());
                o.add("close_time", g.get("close_time"));
                out.add(o);
            }
            return r.page(out);
        });
        // The goods of a campaign to open a group on, or (official) the groups open on them to join.
        s.on("marketing/open_group_goods", r -> campaignGoods(r, false));
        s.on("marketing/get_official_goods", r -> campaignGoods(r, true));
    }

    static JsonObject product(Store store, Object id) {
        JsonObject p = id == null ? null : store.get("group_products", id instanceof JsonElement ? ((JsonElement) id).getAsString() : id);
        if (p == null) {
            throw new ApiError("拼团商品不存在");
        }
        return p;
    }

    static JsonObject group(Store store, String id) {
        JsonObject g = id == null ? null : store.get("groups", id);
        if (g == null) {
            throw new ApiError("该团不存在");
        }
        return g;
    }

    static List<JsonObject> members(JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("members")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** RUNNING, SUCCEEDED once it holds tuxedo_num members, FAILED when it closed short of that. */
    static int state(Store store, JsonObject g) {
        if (members(g).size() >= Store.n(product(store, g.get("gr_id")), "tuxedo_num")) {
            return SUCCEEDED;
        }
        return Store.n(g, "close_time") <= Store.now() ? FAILED : RUNNING;
    }

    /** Running public groups, of one product or (null) of all. */
    static List<JsonObject> openGroups(Store store, String grId) {
        return store.all("groups", g -> (grId == null || grId.equals(Store.s(g, "gr_id")))
                && Store.n(g, "is_public") == 1 && state(store, g) == RUNNING);
    }

    /** The goods or suit a product sells, in the fields the group beans read. */
    static JsonObject item(Store store, JsonObject p) {
        boolean suit = Store.n(p, "goods_type") == 2;
        JsonObject i = store.get(suit ? "suits" : "goods", Store.s(p, "details_id"));
        JsonObject o = new JsonObject();
        o.addProperty("goods_id", Store.n(i, "id"));
        o.addProperty("goods_title", Store.s(i, suit ? "suit_name" : "goods_title"));
        o.addProperty("goods_subtitle", suit ? "" : Store.s(i, "goods_subtitle"));
        o.addProperty("default_img", Store.s(i, suit ? "suits_img" : "default_img"));
        o.addProperty("img", Store.s(i, suit ? "suits_img" : "img"));
        o.addProperty("shop_price", Store.n(i, suit ? "suit_price" : "shop_price"));
        o.add("market_price", i.get("market_price"));
        o.addProperty("goodsIsSuit", suit ? 2 : 0);
        o.addProperty("identification", suit ? "" : Store.s(i, "identification"));
        JsonObject brand = suit ? null : store.get("brands", Store.s(i, "br_id"));
        o.addProperty("br_name", brand == null ? "" : Store.s(brand, "br_name"));
        StringBuilder spec = new StringBuilder(suit ? "套装" : "");
        for (JsonElement e : suit ? new JsonArray() : i.getAsJsonArray("spec")) {
            spec.append(spec.length() > 0 ? " " : "").append(Store.s(e.getAsJsonObject(), "value"));
        }
        o.addProperty("goodsSpec", spec.toString());
        return o;
    }

    static int rob(JsonObject p) {
        return (int) (Store.n(p, "total_num") - Store.n(p, "surplus_num"));
    }

    static double absolutely(JsonObject p) {
        return Store.n(p, "total_num") == 0 ? 1 : rob(p) / Store.n(p, "total_num");
    }

    /** A product with its goods: the fields of the list beans. */
    static JsonObject productFields(Store store, JsonObject p) {
        JsonObject o = item(store, p);
        for (String f : new String[]{"id", "gr_img", "gr_price", "tuxedo_num", "total_num", "surplus_num", "is_ladder",
                "is_directly", "start_time", "end_time"}) {
            o.add(f, p.get(f));
        }
        o.addProperty("absolutely", absolutely(p));
        return o;
    }

    /** group_type 0: a product (buying opens a group); 1: a group (buying joins it). */
    static Object details(Request r) {
        boolean open = r.i("group_type") == 1;
        JsonObject g = open ? group(r.store, r.p("group_id")) : null;
        JsonObject p = product(r.store, open ? Store.s(g, "gr_id") : r.p("group_id"));
        JsonObject o = productFields(r.store, p);
        o.addProperty("rob_num", rob(p));
        o.addProperty("img_tag", "");
        o.add("gr_introduce", p.get("gr_introduce"));
        if (open) {
            o.add("id", g.get("id"));
            o.addProperty("part_num", members(g).size());
            o.addProperty("close_time", Math.max(0, Store.n(g, "close_time") - Store.now()));
        }
        JsonArray others = new JsonArray();
        for (JsonObject other : openGroups(r.store, Store.s(p, "id"))) {
            if (other != g) {
                others.add(Store.obj("id", other.get("id"), "user_name", colonelName(r.store, other),
                        "user_portrait", colonelPortrait(r.store, other),
                        "lack_num", Store.n(p, "tuxedo_num") - members(other).size(),
                        "close_time", Math.max(0, Store.n(other, "close_time") - Store.now())));
            }
        }
        o.add("otherUser", others);
        return o;
    }

    static String colonelName(Store store, JsonObject g) {
        JsonObject u = store.get("users", Store.s(g, "colonel"));
        return u == null ? "官方团" : Store.s(u, "user_nickname");
    }

    static String colonelPortrait(Store store, JsonObject g) {
        JsonObject u = store.get("users", Store.s(g, "colonel"));
        return u == null ? "{base}files/avatar.png" : Store.s(u, "user_portrait");
    }

    static String portrait(Store store, JsonObject member) {
        return Store.s(store.get("users", Store.s(member, "user_id")), "user_portrait");
    }

    /** The campaign's goods (ids of products) or, official, its running groups (ids of groups). */
    static Object campaignGoods(Request r, boolean official) {
        JsonObject act = r.store.get("group_acts", r.p("act_id"));
        if (act == null) {
            throw new ApiError("活动不存在");
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject p : r.store.where("group_products", "act_id", Store.s(act, "id"))) {
            for (JsonObject g : official ? openGroups(r.store, Store.s(p, "id")) : Collections.singletonList((JsonObject) null)) {
                JsonObject o = productFields(r.store, p);
                o.addProperty("participate_num", g == null ? 0 : members(g).size());
                if (g != null) {
                    o.add("id", g.get("id"));
                    o.add("end_time", g.get("close_time"));
                }
                goods.add(o);
            }
        }
        JsonObject out = Store.pick(act, "gr_name", "act_img");
        out.add("activity", ShopServer.GSON.toJsonTree(r.page(goods)));
        return out;
    }

    /** The user's group orders not cancelled (newest first) as MyGroupData; type 0 all, else that group state. */
    static List<JsonObject> myGroups(Request r, int type) {
        JsonObject user = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : r.store.all("orders", o -> Store.n(o, "order_type") == 1
                && Store.n(o, "order_state") != CANCELLED && Store.s(user, "id").equals(Store.s(o, "user_id")))) {
            JsonObject g = group(r.store, Store.s(order, "pr_id"));
            JsonObject p = product(r.store, g.get("gr_id"));
            int state = state(r.store, g);
            if (type != 0 && type != state) {
                continue;
            }
            JsonObject line = order.getAsJsonArray("goods_list").get(0).getAsJsonObject();
            JsonObject o = Store.obj("id", order.get("id"), "num", Store.s(order, "num"), "goods_title", Store.s(line, "goods_title"),
                    "default_img", Store.s(line, "default_img"), "gr_price", p.get("gr_price"), "shop_price", item(r.store, p).get("shop_price"),
                    "paid_price", order.get("meet_price"), "freight", order.get("freight"), "tuxedo_num", p.get("tuxedo_num"),
                    "participate_num", members(g).size(), "group_num", line.get("number"), "p_state", state,
                    "order_state", order.get("order_state"), "type_name", Store.s(p, "gr_name"), "payment_time", time(Store.n(order, "payment_time")));
            out.add(0, o);
        }
        return out;
    }

    /** "yyyy-MM-dd HH:mm:ss" of a time in seconds; "" for none. */
    static String time(double seconds) {
        return seconds == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((long) seconds * 1000));
    }

    /** MyGroupDetails of the user's group order info_id. */
    static Object myGroupInfo(Request r) {
        JsonObject user = r.requireUser();
        JsonObject order = r.store.get("orders", r.p("info_id"));
        if (order == null || Store.n(order, "order_type") != 1 || !Store.s(order, "user_id").equals(Store.s(user, "id"))) {
            throw new ApiError("订单不存在");
        }
        JsonObject g = group(r.store, Store.s(order, "pr_id"));
        JsonObject p = product(r.store, g.get("gr_id"));
        JsonObject line = order.getAsJsonArray("goods_list").get(0).getAsJsonObject();
        JsonObject o = Store.pick(order.getAsJsonObject("user_address"), "provice_name", "city_name", "county_name", "address");
        for (String f : new String[]{"name", "phone", "real_name", "idcardno_num", "goods_price", "freight", "integral_price",
                "user_discount", "total_price", "meet_price", "pr_id", "order_state"}) {
            o.add(f, order.get(f));
        }
        int state = state(r.store, g);
        o.addProperty("order_num", Store.s(order, "num"));
        o.addProperty("goods_name", Store.s(line, "goods_title"));
        o.addProperty("default_img", Store.s(line, "default_img"));
        o.addProperty("goodsSpec", Store.s(line, "norms"));
        o.addProperty("group_num", Store.n(line, "number"));
        for (String f : new String[]{"gr_price", "tuxedo_num", "is_ladder"}) {
            o.add(f, p.get(f));
        }
        o.addProperty("participate_num", members(g).size());
        o.add("close_time", g.get("close_time"));
        // pr_state: 1 running, 2 succeeded, 0 failed; payment_state: 0 unpaid, 1 paid.
        o.addProperty("pr_state", state == RUNNING ? 1 : state == SUCCEEDED ? 2 : 0);
        o.addProperty("payment_state", Store.n(order, "payment_time") == 0 ? 0 : 1);
        o.addProperty("onorder_time", time(Store.n(order, "onorder_time")));
        o.addProperty("pay_time", time(Store.n(order, "payment_time")));
        o.add("payment_num", order.get("payment_stream"));
        JsonArray users = new JsonArray();
        for (JsonObject m : members(g)) {
            JsonObject u = r.store.get("users", Store.s(m, "user_id"));
            users.add(Store.obj("id", m.get("user_id"), "user_portrait", Store.s(u, "user_portrait"), "is_colonel", m.get("is_colonel"),
                    "part_time", m.get("part_time"), "user_phone", Store.s(u, "user_phone")));
        }
        o.add("user", users);
        return o;
    }
}
