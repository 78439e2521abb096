// Stand-in for the shop's backend server (stubs/server): the order, logistics, review and after-sale actions.
package com.melratix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Orders after checkout: my orders and their moves (cancel 0→6, confirm receipt 9→4), their
 * waybills' tracking, reviews of finished orders (into "comments", which goods/get_goods_evaluate
 * reads) and after-sale requests ("services": ser_state 1 on applying; the shop audits and ships).
 */
public class OrderActions {

    static void register(ShopServer s) {
        s.on("user/getMyOrderInfo", OrderActions::myOrders);
        s.on("user/myOrderInfoDetails", OrderActions::details);
        s.on("user/cancelOrders", OrderActions::cancel);
        s.on("user/sureTheGoods", r -> move(order(r), 9, 4, "订单不在待收货状态"));
        s.on("user/getOrderWaybillNum", r -> {
            List<JsonObject> ways = r.store.where("waybills", "order_num", order(r).get("num").getAsString());
            return ways.isEmpty() ? null : String.join(",", ways.stream().map(w -> Store.s(w, "num")).toArray(String[]::new));
        });
        s.on("user/waybillLookLogistics", r -> {
            JsonObject w = r.store.find("waybills", "num", r.p("waybill_num"));
            if (w == null || !Store.s(r.requireUser(), "id").equals(Store.s(w, "user_id"))) {
                throw new ApiError("运单不存在");
            }
            return Store.obj("logistics_state", w.get("express_state"), "tra_name", w.get("express_name"), "logistics_data", w.get("events"));
        });
        s.on("orders/orderGetPredictArriveTime", r -> {
            JsonObject o = r.store.find("orders", "num", r.p("order_num"));
            if (o == null) {
                throw new ApiError("订单不存在");
            }
            long from = Store.n(o, "payment_time") > 0 ? (long) Store.n(o, "payment_time") : Store.now();
            return day(from + (long) Store.n(r.store.config(), "arrive_days") * 86400);
        });
        s.on("user/getOrderEvaluateGoods", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject line : r.page(lines(finished(order(r))))) {
                out.add(Store.pick(line, "details_id", "goods_title", "default_img", "norms", "number", "price", "is_evaluation", "is_additional"));
            }
            return out;
        });
        s.on("user/commentsGetInfo", r -> {
            JsonObject o = finished(order(r));
            JsonObject out = Store.pick(line(o, "details_id", r.p("details_id")), "default_img", "details_id", "goods_title", "number", "price");
            out.add("order_num", o.get("num"));
            return out;
        });
        s.on("user/addGoodsComment", OrderActions::addComment);
        s.on("Services/get_goods_list", r -> {
            JsonObject o = afterSaleOrder(r);
            JsonArray out = new JsonArray();
            for (JsonObject line : lines(o)) {
                out.add(Store.obj("id", line.get("id"), "goods_name", line.get("goods_title"), "number", line.get("number"),
                        "refunds_sum", refunded(r.store, o, line), "space", line.get("norms")));
            }
            return out;
        });
        s.on("Services/add", OrderActions::addService);
        s.on("Services/get_list", r -> {
            JsonObject u = r.requireUser();
            List<JsonObject> all = r.store.where("services", "user_id", Store.s(u, "id"));
            all.sort(Comparator.comparingDouble(o -> -Store.n(o, "id")));
            JsonArray out = new JsonArray();
            for (JsonObject sv : r.page(all)) {
                JsonObject b = Store.pick(sv, "id", "num", "create_time", "type", "ser_state", "audit_state");
                b.add("goodsList", serviceGoods(r.store, sv));
                out.add(b);
            }
            return out;
        });
        s.on("Services/get_info", r -> {
            JsonObject sv = service(r);
            JsonObject out = sv.deepCopy();
            out.add("goodsList", serviceGoods(r.store, sv));
            return out;
        });
        s.on("Services/waybill", r -> {
            JsonObject sv = service(r);
            if (Store.n(sv, "type") == 1 || Store.n(sv, "ser_state") != 1 || Store.n(sv, "audit_state") != 1) {
                throw new ApiError("当前状态不能填写运单号");
            }
            if (r.p("waybill", "").trim().isEmpty()) {
                throw new ApiError("请填写运单号");
            }
            sv.addProperty("waybill_user", r.p("waybill").trim());
            sv.addProperty("ser_state", 2);
            return null;
        });
        s.on("Services/confirm_receipt", r -> {
            JsonObject sv = service(r);
            if (Store.n(sv, "type") != 3 || Store.n(sv, "ser_state") != 3) {
                throw new ApiError("当前状态不能确认收货");
            }
            sv.addProperty("ser_state", 4);
            return null;
        });
        s.on("user/getReturnInfo", OrderActions::returnInfo);
    }

    /** The user's order named by order_num. */
    static JsonObject order(Request r) {
        JsonObject u = r.requireUser();
        for (JsonObject o : r.store.where("orders", "num", r.p("order_num"))) {
            if (Store.s(u, "id").equals(Store.s(o, "user_id"))) {
                return o;
            }
        }
        throw new ApiError("订单不存在");
    }

    static List<JsonObject> lines(JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("goods_list")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject line(JsonObject order, String field, Object value) {
        for (JsonObject line : lines(order)) {
            if (String.valueOf(value).equals(Store.s(line, field))) {
                return line;
            }
        }
        throw new ApiError("订单中没有该商品");
    }

    static int state(JsonObject order) {
        return (int) Store.n(order, "order_state");
    }

    /** The tabs: 1 unpaid, 2 to ship (or to assign), 3 to receive, 4 finished with lines to review. */
    static boolean inTab(JsonObject o, int tab) {
        switch (tab) {
            case 1:
                return state(o) == 0;
            case 2:
                return state(o) == 1 || state(o) == 2;
            case 3:
                return state(o) == 9;
            case 4:
                return state(o) == 4 && lines(o).stream().anyMatch(l -> Store.n(l, "is_evaluation") == 0);
            default:
                return true;
        }
    }

    /** orderType is the tab, source 1 online or 2 in-store; newest first. */
    static Object myOrders(Request r) {
        JsonObject u = r.requireUser();
        List<JsonObject> found = r.store.all("orders", o -> Store.s(u, "id").equals(Store.s(o, "user_id"))
                && Store.n(o, "source") == r.i("source") && inTab(o, r.i("orderType")));
        found.sort(Comparator.comparingDouble(o -> -Store.n(o, "onorder_time")));
        JsonArray out = new JsonArray();
        for (JsonObject o : r.page(found)) {
            JsonObject b = Store.pick(o, "num", "order_state", "onorder_time", "meet_price", "freight", "goods_list", "gift_list");
            b.addProperty("goods_num", lines(o).stream().mapToDouble(l -> Store.n(l, "number")).sum());
            out.add(b);
        }
        return out;
    }

    /** The order as stored, with its waybills. */
    static Object details(Request r) {
        JsonObject out = order(r).deepCopy();
        JsonArray nums = new JsonArray();
        r.store.where("waybills", "order_num", Store.s(out, "num")).forEach(w -> nums.add(w.get("num")));
        out.add("waybillNumList", nums);
        out.addProperty("wayNum", nums.size());
        return out;
    }

    static Object move(JsonObject o, int from, int to, String refused) {
        if (state(o) != from) {
            throw new ApiError(refused);
        }
        o.addProperty("order_state", to);
        return null;
    }

    /**
     * Cancels an unpaid order: its goods go back to stock, its coupon and points back to the user;
     * a group order gives back its place in the group product and the user's membership.
     */
    static Object cancel(Request r) {
        JsonObject o = order(r);
        move(o, 0, 6, "只有待付款的订单可以取消");
        for (JsonObject l : lines(o)) {
            JsonObject item = r.store.get(Store.n(l, "type") == 2 ? "suits" : "goods", Store.s(l, "details_id"));
            if (item != null && item.has("inventory")) {
                item.addProperty("inventory", Store.n(item, "inventory") + Store.n(l, "number"));
            }
        }
        JsonObject coupon = Store.s(o, "coupon_code") == null ? null : r.store.find("user_coupons", "coupon_code", Store.s(o, "coupon_code"));
        if (coupon != null) {
            coupon.addProperty("use_state", 0);
        }
        JsonObject u = r.store.get("users", Store.s(o, "user_id"));
        u.addProperty("user_integral", Store.n(u, "user_integral") + Store.n(o, "integral"));
        if (Store.n(o, "order_type") == 1) {
            JsonObject p = r.store.get("group_products", Store.s(o, "gr_id"));
            p.addProperty("surplus_num", Store.n(p, "surplus_num") + Store.n(lines(o).get(0), "number"));
            Iterator<JsonElement> members = r.store.get("groups", Store.s(o, "pr_id")).getAsJsonArray("members").iterator();
            while (members.hasNext()) {
                if (Store.s(o, "num").equals(Store.s(members.next().getAsJsonObject(), "order_num"))) {
                    members.remove();
                }
            }
        }
        return null;
    }

    static JsonObject finished(JsonObject o) {
        if (state(o) != 4) {
            throw new ApiError("订单完成后才能评价");
        }
        return o;
    }

    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** comment_type 0 reviews a line (is_evaluation 0→1), 1 adds the follow-up (1→2). */
    static Object addComment(Request r) {
        JsonObject u = r.requireUser();
        JsonObject o = finished(order(r));
        JsonObject line = line(o, "details_id", r.p("details_id"));
        int type = r.i("comment_type");
        if (type != Store.n(line, "is_evaluation") || type > 1) {
            throw new ApiError(type == 0 ? "该商品已评价" : "该商品不能追评");
        }
        String text = r.p("content_text", "").trim();
        if (text.isEmpty()) {
            throw new ApiError("请填写评价内容");
        }
        if (type == 0) {
            r.store.add("comments", Store.obj("details_id", line.get("details_id"), "user_id", u.get("id"), "order_num", o.get("num"),
                    "comment_level", r.i("comment_level"), "content_text", text, "comment_imgs", r.p("comment_img", ""),
                    "comment_time", Store.now(), "reply_comment", new JsonArray(), "previous", new JsonArray()));
        } else {
            for (JsonObject rv : r.store.where("comments", "order_num", o.get("num").getAsString())) {
                if (Store.s(rv, "details_id").equals(Store.s(line, "details_id"))) {
                    rv.getAsJsonArray("previous").add(Store.obj("content_text", text, "comment_time", Store.now(), "reply_comment", new JsonArray()));
                }
            }
        }
        line.addProperty("is_evaluation", type + 1);
        return null;
    }

    /** The user's order open for after-sale: to ship (refund only) or finished. */
    static JsonObject afterSaleOrder(Request r) {
        JsonObject o = order(r);
        if (state(o) != 1 && state(o) != 2 && state(o) != 4) {
            throw new ApiError("该订单不能申请售后");
        }
        return o;
    }

    /** How many of the line are under after-sale requests not rejected (audit_state 2); a refund of money covers all. */
    static int refunded(Store store, JsonObject order, JsonObject line) {
        int sum = 0;
        for (JsonObject sv : store.where("services", "order_num", Store.s(order, "num"))) {
            if (Store.n(sv, "audit_state") == 2) {
                continue;
            }
            if (Store.n(sv, "type") == 1) {
                return (int) Store.n(line, "number");
            }
            for (JsonElement g : sv.getAsJsonArray("goods")) {
                if (Store.s(g.getAsJsonObject(), "id").equals(Store.s(line, "id"))) {
                    sum += (int) Store.n(g.getAsJsonObject(), "sum");
                }
            }
        }
        return sum;
    }

    /** type 1 refund (the whole order), 2 return, 3 exchange (with the address to send to). */
    static Object addService(Request r) {
        JsonObject u = r.requireUser();
        JsonObject o = afterSaleOrder(r);
        int type = r.i("type");
        if (type < 1 || type > 3) {
            throw new ApiError("售后类型不正确");
        }
        if (type != 1 && state(o) != 4) {
            throw new ApiError("未收货的订单只能申请退款");
        }
        String reason = r.p("refund_reason", "").trim();
        if (reason.isEmpty()) {
            throw new ApiError("请填写理由");
        }
        JsonArray goods = type == 1 ? new JsonArray() : r.json("goods");
        if (type != 1 && goods.size() == 0) {
            throw new ApiError("请选择退换商品");
        }
        double price = type == 1 ? Store.n(o, "meet_price") : 0;
        for (JsonElement g : goods) {
            JsonObject line = line(o, "id", Store.s(g.getAsJsonObject(), "id"));
            double sum = Store.n(g.getAsJsonObject(), "sum");
            if (sum < 1 || sum > Store.n(line, "number") - refunded(r.store, o, line)) {
                throw new ApiError("退换数量超出可申请的数量");
            }
            price += type == 2 ? sum * Store.n(line, "price") : 0;
        }
        if (type == 1 && lines(o).stream().anyMatch(l -> refunded(r.store, o, l) > 0)) {
            throw new ApiError("该订单已申请售后");
        }
        JsonObject sv = Store.obj("user_id", u.get("id"), "order_num", o.get("num"), "type", type, "goods", goods,
                "refund_reason", reason, "refund_img", r.p("refund_img", ""), "ser_state", 1, "audit_state", 0,
                "refund_method", 1, "refund_price", price, "reason", "", "waybill", "", "waybill_user", "",
                "create_time", time(Store.now()));
        if (type == 3) {
            sv.addProperty("name", r.p("name"));
            sv.addProperty("phone", r.p("phone"));
            sv.addProperty("province_id", region(r.store, "provinces", r.p("province_id")));
            sv.addProperty("city_id", region(r.store, "cities", r.p("city_id")));
            sv.addProperty("county_id", region(r.store, "counties", r.p("county_id")));
            sv.addProperty("address", r.p("address"));
        }
        r.store.add("services", sv);
        sv.addProperty("num", "S" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + sv.get("id").getAsInt());
        return null;
    }

    /** The region's name (the detail screen shows the ids as text). */
    static String region(Store store, String list, String id) {
        JsonObject found = store.get(list, id);
        return found == null ? id : Store.s(found, "name");
    }

    /** The user's after-sale request named by id. */
    static JsonObject service(Request r) {
        JsonObject sv = r.store.get("services", r.p("id"));
        if (sv == null || !Store.s(r.requireUser(), "id").equals(Store.s(sv, "user_id"))) {
            throw new ApiError("售后单不存在");
        }
        return sv;
    }

    /** The goods of a request: its lines, or the whole order for a refund of money. */
    static JsonArray serviceGoods(Store store, JsonObject sv) {
        JsonObject o = store.find("orders", "num", Store.s(sv, "order_num"));
        JsonArray out = new JsonArray();
        for (JsonObject line : lines(o)) {
            if (covers(sv, line)) {
                out.add(Store.obj("default_img", line.get("default_img"), "goods_name", line.get("goods_title")));
            }
        }
        return out;
    }

    static boolean covers(JsonObject sv, JsonObject line) {
        boolean in = Store.n(sv, "type") == 1;
        for (JsonElement g : sv.getAsJsonArray("goods")) {
            in |= Store.s(g.getAsJsonObject(), "id").equals(Store.s(line, "id"));
        }
        return in;
    }

    /**
     * The order's lines, each with its latest after-sale request (id, type, states) or type 0 and
     * the line's id when it has none. The app pages until a page brings no data.
     */
    static Object returnInfo(Request r) {
        JsonObject o = order(r);
        JsonArray out = new JsonArray();
        for (JsonObject line : r.page(lines(o))) {
            JsonObject b = Store.pick(line, "id", "default_img", "goods_title", "number", "norms");
            b.addProperty("type", 0);
            for (JsonObject sv : r.store.where("services", "order_num", Store.s(o, "num"))) {
                if (covers(sv, line)) {
                    b.add("id", sv.get("id"));
                    b.add("type", sv.get("type"));
                    b.add("ser_state", sv.get("ser_state"));
                    b.add("audit_state", sv.get("audit_state"));
                }
            }
            out.add(b);
        }
        return out.size() == 0 ? null : out;
    }
}
