// Stand-in for the shop's backend server (stubs/server): the cart, checkout, order creation, payment and self-checkout actions.
package com.melratix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart, checkout, payment, scanning and self-checkout.
 * cart: lines {user_id, id (details_id or suit_id), type (0 goods, 1 exchange, 2 suit), goods_number}.
 * orders: {num, user_id, order_state (0 unpaid), order_type (0 goods, 1 group), pr_id, source (1 online,
 * 2 in store), onorder_time, payment_time, receipt_type, name, phone, real_name, idcardno_num,
 * source_type ("a" app, "s" in store), user_address, store_address, goods_list [{id, details_id, type,
 * goods_title, default_img, norms, number, price, goods_type, is_evaluation}], gift_list, goods_num,
 * goods_price, freight, total_price (goods and freight), discount_price (promotions), use_coupons,
 * integral, integral_price, user_discount (member discount, money), meet_price (to pay), ...} as
 * MyOrderInfo / MyOrderInfoDetails read them. Payment is billing: nothing here marks an order paid.
 */
public class CartActions {
    static void register(ShopServer s) {
        s.on("ShoppingCart/myShoppingCartInfo", CartActions::cart);
        s.on("ShoppingCart/clear", r -> {
            lines(r).forEach(l -> r.store.remove("cart", l));
            return null;
        });
        s.on("ShoppingCart/delCartInfo", r -> {
            List<JsonObject> lines = lines(r);
            for (JsonElement e : r.json("goodsList")) {
                JsonObject d = e.getAsJsonObject();
                String id = Store.s(d, d.has("goodsId") ? "goodsId" : "id");
                lines.stream().filter(l -> id.equals(Store.s(l, "id")) && Store.n(l, "type") == Store.n(d, "type"))
                        .forEach(l -> r.store.remove("cart", l));
            }
            return null;
        });
        s.on("goods/getSingleShoppingInfo", CartActions::setQuantity);
        s.on("goods/getFareChangeGoods", r -> {
            JsonObject p = r.store.get("promotions", r.p("pr_id"));
            JsonArray out = new JsonArray();
            for (JsonElement e : p == null || !p.has("exchange") ? new JsonArray() : p.getAsJsonArray("exchange")) {
                JsonObject x = e.getAsJsonObject();
                JsonObject g = Store.pick(r.store.get("goods", Store.s(x, "details_id")), "goods_title", "default_img", "market_price");
                g.addProperty("id", (int) Store.n(x, "details_id"));
                g.addProperty("goods_name", Store.s(g, "goods_title"));
                for (String f : new String[]{"details_id", "exchange_price", "goods_num", "surplus_num"}) {
                    g.add(f, x.get(f));
                }
                out.add(g);
            }
            return out;
        });
        s.on("goods/getFreightPrice", r -> {
            JsonObject item = item(r.store, r.p("goods_id"));
            if (item == null) {
                throw new ApiError("商品不存在");
            }
            double amount = Store.n(item, item.has("suit_price") ? "suit_price" : "shop_price") * r.i("sum");
            return money(freight(r.store, amount, Store.n(item, "freight_price") > 0));
        });
        s.on("goods/scan_code_goods", r -> {
            JsonObject g = r.store.find("goods", "barcode", r.p("unit_num"));
            JsonObject suit = r.store.find("suits", "barcode", r.p("unit_num"));
            if (g == null && suit == null) {
                throw new ApiError("未找到该商品");
            }
            return Store.obj("detagoods_id", g != null ? g.get("id") : suit.get("id"), "goods_type", g != null ? 0 : 2);
        });

        s.on("orders/writeOrderInfo", CartActions::preview);
        s.on("orders/purchaseOrderInfo", CartActions::preview);
        s.on("orders/addOrdinaryOrder", CartActions::addOrder);
        s.on("orders/purchaseAdd", CartActions::addOrder);
        s.on("orders/writeOpenGroupInfo", r -> groupInfo(r, r.store.get("group_products", r.p("gr_id")), null));
        s.on("orders/writeParticipateGroupInfo", r -> {
            JsonObject group = openGroup(r, r.p("pr_id"));
            return groupInfo(r, r.store.get("group_products", Store.s(group, "gr_id")), group);
        });
        s.on("orders/openGroup", r -> addGroupOrder(r, r.store.get("group_products", r.p("gr_id")), null));
        s.on("orders/participateGroup", r -> {
            JsonObject group = openGroup(r, r.p("pr_id"));
            return addGroupOrder(r, r.store.get("group_products", Store.s(group, "gr_id")), group);
        });
        s.on("orders/getAvailableCouponList", CartActions::coupons);
        s.on("orders/getPaidPrice", r -> {
            JsonObject user = r.requireUser();
            JsonObject order = order(r, "order_num");
            if (!Store.s(order, "user_id").equals(Store.s(user, "id"))) {
                throw new ApiError("订单不存在");
            }
            return String.format("%.2f", Store.n(order, "meet_price"));
        });
        // Paid only when the store holds a payment (payment_time); unpaid and cancelled ones are not.
        s.on("Orders/check_order_payment", r -> {
            if (Store.n(order(r, "orderNo"), "payment_time") == 0) {
                throw new ApiError("订单未支付");
            }
            return null;
        });
        // The pay requests of an unpaid order, unsigned: no payment goes through them here.
        s.on("Wxpay/app", r -> Store.obj("appid", "YOUR_WX_APP_ID", "package", "Sign=WXPay",
                "noncestr", Request.md5(unpaid(r).toString()).substring(0, 16), "timestamp", String.valueOf(Store.now())));
        s.on("Alipay/app", r -> {
            JsonObject order = unpaid(r);
            return "out_trade_no=" + Store.s(order, "num") + "&total_amount=" + String.format("%.2f", Store.n(order, "meet_price"))
                    + "&subject=" + Store.s(order.getAsJsonArray("goods_list").get(0).getAsJsonObject(), "goods_title");
        });
        s.on("SelfHelpOrder/code_goods", r -> cashieGoods(r.store.get("goods", r.p("goods_id"))));
        s.on("SelfHelpOrder/scan_code_goods", r -> cashieGoods(r.store.find("goods", "barcode", r.p("barcode"))));
        s.on("SelfHelpOrder/getCountPrice", r -> {
            if (r.p("user_id") != null) {
                r.requireUser();
            }
            double total = 0;
            for (JsonElement e : r.json("goods_list")) {
                JsonObject g = r.store.get("goods", Store.s(e.getAsJsonObject(), "id"));
                int sum = (int) Store.n(e.getAsJsonObject(), "sum");
                total += g == null ? 0 : GoodsActions.price(r.store, g, sum) * sum;
            }
            return String.format("%.2f", total);
        });
        s.on("SelfHelpOrder/getGuideInfoByQr", r -> {
            JsonObject guide = r.store.find("staff", "qr", r.p("guide_qr"));
            if (guide == null || !"guide".equals(Store.s(guide, "role"))) {
                throw new ApiError("导购不存在");
            }
            return Store.pick(guide, "id", "name", "number").toString();
        });
    }

    /** The user's cart lines. */
    static List<JsonObject> lines(Request r) {
        String user = Store.s(r.requireUser(), "id");
        return r.store.all("cart", l -> user.equals(Store.s(l, "user_id")));
    }

    static JsonObject line(List<JsonObject> lines, String id, int type) {
        for (JsonObject l : lines) {
            if (Store.s(l, "id").equals(id) && Store.n(l, "type") == type) {
                return l;
            }
        }
        return null;
    }

    /** Goods by details id, else the suit of that id (their ids do not overlap). */
    static JsonObject item(Store st, String id) {
        JsonObject g = st.get("goods", id);
        return g != null ? g : st.get("suits", id);
    }

    /** MyShoppingCartInfo: goods of a running promotion grouped under it, the others and the suits apart. */
    static Object cart(Request r) {
        List<JsonObject> lines = lines(r);
        if (lines.isEmpty()) {
            return null;
        }
        JsonArray goods = new JsonArray();
        JsonArray suits = new JsonArray();
        Map<String, JsonObject> active = new LinkedHashMap<>();
        for (JsonObject l : lines) {
            int n = (int) Store.n(l, "goods_number");
            if (Store.n(l, "type") == 2) {
                suits.add(suitLine(r.store, r.store.get("suits", Store.s(l, "id")), n));
                continue;
            }
            JsonObject g = r.store.get("goods", Store.s(l, "id"));
            JsonObject p = GoodsActions.promotion(r.store, (int) Store.n(g, "id"));
            if (p == null) {
                goods.add(goodsLine(r.store, g, n));
            } else {
                active.computeIfAbsent(Store.s(p, "id"), k -> {
                    JsonObject a = Store.pick(p, "id", "promotion_name", "pr_type", "act_img", "achieve_price", "reduce_price", "piece_num");
                    a.add("goodsList", new JsonArray());
                    return a;
                }).getAsJsonArray("goodsList").add(goodsLine(r.store, g, n));
            }
        }
        return Store.obj("goods", goods, "active", active.values(), "suits_goods", suits);
    }

    /** Sets a cart line's quantity; answers its unit price at that quantity and its gifts. */
    static Object setQuantity(Request r) {
        int type = r.i("goods_type");
        JsonObject l = line(lines(r), r.p("goods_id"), type);
        JsonObject item = r.store.get(type == 2 ? "suits" : "goods", r.p("goods_id"));
        int n = r.i("number");
        if (l == null || item == null) {
            throw new ApiError("购物车中没有该商品");
        }
        if (n < 1 || item.has("inventory") && n > Store.n(item, "inventory")) {
            throw new ApiError("库存不足");
        }
        l.addProperty("goods_number", n);
        return type == 2 ? Store.obj("suit_price", item.get("suit_price"), "gift", GoodsActions.gifts(r.store, item))
                : Store.obj("shop_price", GoodsActions.price(r.store, item, n), "gift", GoodsActions.gifts(r.store, item));
    }

    static JsonObject goodsLine(Store st, JsonObject g, int n) {
        JsonObject o = Store.pick(g, "id", "goods_title", "default_img", "goods_type");
        o.addProperty("specAttribute", GoodsActions.spec(g));
        o.addProperty("goods_number", n);
        o.addProperty("shop_price", GoodsActions.price(st, g, n));
        o.add("gift", GoodsActions.gifts(st, g));
        return o;
    }

    /** A suit line; goods_type 1 (no ID card needed) only when all its goods are so. */
    static JsonObject suitLine(Store st, JsonObject suit, int n) {
        JsonObject o = Store.pick(suit, "id", "suit_name", "suits_img", "suit_price");
        JsonArray members = suit.getAsJsonArray("goods");
        o.addProperty("goods_number", n);
        o.addProperty("sum", n);
        o.addProperty("suit_goods_number", members.size());
        int type = 1;
        for (JsonElement e : members) {
            type = Math.min(type, (int) Store.n(st.get("goods", Store.s(e.getAsJsonObject(), "details_id")), "goods_type"));
        }
        o.addProperty("goods_type", type);
        o.add("gift", GoodsActions.gifts(st, suit));
        return o;
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Express freight: free from config.freight.free_over, or when no goods charge freight. */
    static double freight(Store st, double amount, boolean charged) {
        JsonObject f = st.config().getAsJsonObject("freight");
        return charged && amount < Store.n(f, "free_over") ? Store.n(f, "price") : 0;
    }

    /**
     * OrderInfoBean of the posted lines [{id, sum, type}], priced from the store: goods_list,
     * suit_goods and change (exchange goods, one each, at their exchange price once their
     * promotion's goods reach its threshold), goodsPrice, active_price (full reductions, pr_type 1,
     * from the threshold on) and express freight_price; "lines" holds the order lines.
     */
    static JsonObject priced(Store st, JsonArray posted) {
        JsonArray goods = new JsonArray(), suits = new JsonArray(), change = new JsonArray(), lines = new JsonArray();
        Map<String, Double> promoSums = new LinkedHashMap<>();
        List<JsonObject> exchanges = new ArrayList<>();
        double total = 0;
        boolean charged = false;
        for (JsonElement e : posted) {
            JsonObject p = e.getAsJsonObject();
            int type = (int) Store.n(p, "type");
            int n = type == 1 ? 1 : (int) Store.n(p, "sum");
            JsonObject item = st.get(type == 2 ? "suits" : "goods", Store.s(p, "id"));
            if (item == null || n < 1 || Store.n(item, "ban_sales") == 1) {
                throw new ApiError("商品不存在或不可购买");
            }
            if (item.has("inventory") && n > Store.n(item, "inventory")) {
                throw new ApiError(Store.s(item, "goods_title") + " 库存不足");
            }
            charged |= Store.n(item, "freight_price") > 0;
            JsonObject o;
            double price;
            if (type == 2) {
                o = suitLine(st, item, n);
                price = Store.n(item, "suit_price");
                suits.add(o);
            } else if (type == 1) {
                o = goodsLine(st, item, 1);
                price = -1;
                for (JsonObject pr : st.all("promotions", pr -> pr.has("exchange"))) {
                    for (JsonElement x : pr.getAsJsonArray("exchange")) {
                        if (price < 0 && Store.s(item, "id").equals(Store.s(x.getAsJsonObject(), "details_id"))) {
                            price = Store.n(x.getAsJsonObject(), "exchange_price");
                            o.add("pr_id", pr.get("id"));
                        }
                    }
                }
                if (price < 0) {
                    throw new ApiError(Store.s(item, "goods_title") + " 不是换购商品");
                }
                o.addProperty("exchange_price", price);
                o.add("details_id", item.get("id"));
                exchanges.add(o);
                change.add(o);
            } else {
                o = goodsLine(st, item, n);
                price = Store.n(o, "shop_price");
                JsonObject pr = GoodsActions.promotion(st, (int) Store.n(item, "id"));
                if (pr != null) {
                    promoSums.merge(Store.s(pr, "id"), price * n, Double::sum);
                }
                goods.add(o);
            }
            total += price * n;
            JsonObject line = Store.obj("id", lines.size() + 1, "details_id", item.get("id"), "type", type, "number", n,
                    "price", price, "goods_title", o.has("suit_name") ? o.get("suit_name") : o.get("goods_title"),
                    "default_img", o.has("suits_img") ? o.get("suits_img") : o.get("default_img"),
                    "norms", type == 2 ? o.get("suit_goods_number") + "件套" : GoodsActions.spec(item), "goods_type", o.get("goods_type"),
                    "is_evaluation", 0);
            line.add("gift", o.get("gift"));
            lines.add(line);
        }
        double active = 0;
        for (Map.Entry<String, Double> e : promoSums.entrySet()) {
            JsonObject pr = st.get("promotions", e.getKey());
            if (Store.n(pr, "pr_type") == 1 && e.getValue() >= Store.n(pr, "achieve_price")) {
                active += Store.n(pr, "reduce_price");
            }
        }
        for (JsonObject x : exchanges) {
            JsonObject pr = st.get("promotions", Store.s(x, "pr_id"));
            if (promoSums.getOrDefault(Store.s(pr, "id"), 0.0) < Store.n(pr, "achieve_price")) {
                throw new ApiError("没有达到换购条件");
            }
        }
        return Store.obj("goods_list", goods, "suit_goods", suits, "change", change, "lines", lines, "goodsPrice", money(total),
                "active_price", active, "freight_price", freight(st, total, charged), "coupon_price", 0, "integralPrice", 0);
    }

    /** The user's points, member discount (the grade's share, in percent) and default address (is_address 1), on a checkout preview. */
    static JsonObject withUser(Request r, JsonObject user, JsonObject o) {
        o.add("user_integral", user.get("user_integral"));
        o.add("user_discount", StartActions.grade(r.store, user).get("user_discount"));
        JsonArray addresses = (JsonArray) PersonActions.addresses(r);
        o.addProperty("is_address", addresses.size() == 0 ? 0 : 1);
        if (addresses.size() > 0) {
            for (Map.Entry<String, JsonElement> e : addresses.get(0).getAsJsonObject().entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    static Object preview(Request r) {
        JsonObject o = priced(r.store, r.json("goodsList"));
        o.remove("lines");
        return withUser(r, r.requireUser(), o);
    }

    /** An order of the posted goods; the bought lines leave the cart. */
    static Object addOrder(Request r) {
        JsonObject user = r.requireUser();
        JsonObject o = priced(r.store, r.json("goodsList"));
        JsonObject order = place(r, user, o, r.i("receipt_type") != 0);
        order.addProperty("order_type", 0);
        order.addProperty("activity_id", r.i("activity_id"));
        order.addProperty("source", r.i("self_order") == 1 ? 2 : 1);
        order.addProperty("guide_id", r.p("guide_id"));
        List<JsonObject> lines = lines(r);
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject l = line(lines, Store.s(e.getAsJsonObject(), "details_id"), (int) Store.n(e.getAsJsonObject(), "type"));
            if (l != null) {
                r.store.remove("cart", l);
            }
        }
        return Store.obj("data", order.get("num"), "pr_id", 0);
    }

    /**
     * Places an order of the priced lines for the express address or pickup store sent, with the
     * coupon (couponCode) and points (integral) it uses: the goods' stock, the coupon and the
     * points are taken.
     */
    static JsonObject place(Request r, JsonObject user, JsonObject o, boolean pickup) {
        Store st = r.store;
        JsonArray lines = o.getAsJsonArray("lines");
        boolean needsId = false;
        for (JsonElement e : lines) {
            needsId |= Store.n(e.getAsJsonObject(), "goods_type") != 1;
        }
        if (needsId && (r.p("idcardno_num", "").isEmpty() || r.p("real_name", "").isEmpty())) {
            throw new ApiError("请填写收货人身份证信息");
        }
        JsonObject order = Store.obj("id", st.nextId("orders"), "user_id", user.get("id"), "order_state", 0, "onorder_time", Store.now(),
                "payment_time", 0, "payment_stream", "", "source_type", r.i("self_order") == 1 ? "s" : "a", "receipt_type", pickup ? 1 : 0,
                "real_name", r.p("real_name"), "idcardno_num", r.p("idcardno_num"), "remarks", r.p("remarks"),
                "wayNum", 0, "waybillNumList", new JsonArray());
        double freight = Store.n(o, "freight_price");
        if (pickup) {
            JsonObject shop = st.get("stores", r.p("receiptStore"));
            if (shop == null) {
                throw new ApiError("请选择提货门店");
            }
            order.add("store_address", Store.pick(shop, "id", "st_name", "provice_name", "city_name", "county_name", "address"));
            freight = 0;
        } else {
            JsonObject province = st.get("provinces", r.p("province_id"));
            JsonObject city = st.get("cities", r.p("city_id"));
            JsonObject county = st.get("counties", r.p("area"));
            if (r.p("address") == null || province == null || city == null || county == null) {
                throw new ApiError("请选择收货地址");
            }
            order.add("user_address", Store.obj("provice_name", province.get("name"), "city_name", city.get("name"),
                    "county_name", county.get("name"), "address", r.p("address")));
            order.addProperty("name", r.p("receiptName"));
            order.addProperty("phone", r.p("phone"));
        }
        double goods = Store.n(o, "goodsPrice");
        double active = Store.n(o, "active_price");
        JsonObject coupon = null;
        double couponPrice = 0;
        if (r.p("couponCode") != null) {
            coupon = st.find("user_coupons", "coupon_code", r.p("couponCode"));
            JsonObject t = coupon == null ? null : st.get("coupon_templates", Store.s(coupon, "co_id"));
            if (t == null || !Store.s(coupon, "user_id").equals(Store.s(user, "id")) || !CouponActions.usable(coupon)
                    || applicable(t, lines) < Store.n(t, "apply_price")) {
                throw new ApiError("优惠券不可用");
            }
            couponPrice = Store.n(t, "coupon_price");
        }
        int integral = r.i("integral");
        double integralPrice = money(integral / Store.n(st.config(), "integral_per_yuan"));
        if (integral < 0 || integral > Store.n(user, "user_integral")) {
            throw new ApiError("积分不足");
        }
        double pay = goods - active - couponPrice - integralPrice + freight;
        // The member discount off the grade's share, as the checkout screen figures it: on the
        // amount with the quoted freight, which a pickup then leaves out.
        double userDiscount = money((pay - freight + Store.n(o, "freight_price"))
                * (100 - Store.n(StartActions.grade(st, user), "user_discount")) / 100);
        pay -= userDiscount;
        if (integral > 0 && pay < 0.01) {
            throw new ApiError("最低需要支付1分钱");
        }
        JsonArray giftList = new JsonArray();
        int count = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            count += Store.n(l, "number");
            JsonObject item = st.get(Store.n(l, "type") == 2 ? "suits" : "goods", Store.s(l, "details_id"));
            if (item.has("inventory")) {
                item.addProperty("inventory", Store.n(item, "inventory") - Store.n(l, "number"));
            }
            for (JsonElement g : l.remove("gift").getAsJsonArray()) {
                giftList.add(Store.obj("goods_title", g.getAsJsonObject().get("goods_title"), "norms", g.getAsJsonObject().get("specAttribute")));
            }
        }
        if (coupon != null) {
            coupon.addProperty("use_state", 1);
        }
        if (integral > 0) {
            CouponActions.addPoints(st, user, -integral, 4, "积分抵扣");
        }
        double total = money(Math.max(0.01, pay));
        order.addProperty("num", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", order.get("id").getAsInt()));
        order.add("goods_list", lines);
        order.add("gift_list", giftList);
        order.addProperty("goods_num", count);
        order.addProperty("goods_price", goods);
        order.addProperty("discount_price", active);
        order.addProperty("use_coupons", couponPrice);
        order.addProperty("coupon_code", r.p("couponCode"));
        order.addProperty("integral", integral);
        order.addProperty("integral_price", integralPrice);
        order.addProperty("freight", freight);
        order.addProperty("user_discount", userDiscount);
        order.addProperty("total_price", money(goods + freight));
        order.addProperty("meet_price", total);
        order.addProperty("paid_price", 0);
        return st.add("orders", order);
    }

    /** The amount of the lines the coupon template covers (its goods, or all when it names none). */
    static double applicable(JsonObject t, JsonArray lines) {
        JsonArray only = t.getAsJsonArray("goods");
        double sum = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            if (only == null || only.size() == 0 || Store.n(l, "type") != 2 && only.contains(l.get("details_id"))) {
                sum += Store.n(l, "price") * Store.n(l, "number");
            }
        }
        return sum;
    }

    /** AvailableCouponList: the user's unused coupons, Usable for these goods or Disabled. */
    static Object coupons(Request r) {
        JsonObject user = r.requireUser();
        JsonArray lines = priced(r.store, r.json("goodsList")).getAsJsonArray("lines");
        JsonArray usable = new JsonArray(), disabled = new JsonArray();
        for (JsonObject c : r.store.where("user_coupons", "user_id", Store.s(user, "id"))) {
            JsonObject t = r.store.get("coupon_templates", Store.s(c, "co_id"));
            if (Store.n(c, "use_state") != 0 || t == null) {
                continue;
            }
            boolean ok = CouponActions.usable(c) && applicable(t, lines) >= Store.n(t, "apply_price");
            JsonObject o = Store.obj("id", c.get("id"), "coupon_id", t.get("id"), "coupon_code", c.get("coupon_code"),
                    "coupon_name", t.get("coupon_name"), "coupon_price", t.get("coupon_price"), "apply_price", t.get("apply_price"),
                    "remarks", t.getAsJsonArray("goods").size() == 0 ? "全场通用" : "限指定商品", "canUes", ok,
                    "bar_time_start", c.get("bar_time_start"), "bar_time_end", c.get("bar_time_end"));
            (ok ? usable : disabled).add(o);
        }
        return Store.obj("Usable", usable, "Disabled", disabled);
    }

    /** A group still open to join. */
    static JsonObject openGroup(Request r, String prId) {
        JsonObject group = r.store.get("groups", prId);
        if (group == null || Store.n(group, "state") != 0 || Store.n(group, "close_time") < Store.now()) {
            throw new ApiError("该团已结束");
        }
        return group;
    }

    /** The goods of a group product (goods or suit) for n pieces, checked against its limit. */
    static JsonObject groupGoods(Request r, JsonObject product, int n) {
        if (product == null) {
            throw new ApiError("拼团商品不存在");
        }
        if (n < 1 || n > Store.n(product, "restrict_num") || n > Store.n(product, "surplus_num")) {
            throw new ApiError("超出限购数量");
        }
        JsonObject item = item(r.store, Store.s(product, "details_id"));
        JsonObject l = Store.n(product, "goods_type") == 2 ? suitLine(r.store, item, n) : goodsLine(r.store, item, n);
        return Store.obj("goods_id", item.get("id"), "goods_title", l.has("suit_name") ? l.get("suit_name") : l.get("goods_title"),
                "default_img", product.get("gr_img"), "goods_spec", l.has("suit_name") ? l.get("suit_goods_number") + "件套" : l.get("specAttribute"),
                "gr_price", product.get("gr_price"), "number", n, "restrict_num", product.get("restrict_num"),
                "goods_type", l.get("goods_type"), "gift", l.get("gift"), "type", Store.n(product, "goods_type") == 2 ? 2 : 0,
                "charged", Store.n(item, "freight_price") > 0);
    }

    /** WriteOpenGroupInfo: opening a group of the product, or joining the group given. */
    static Object groupInfo(Request r, JsonObject product, JsonObject group) {
        JsonObject goods = groupGoods(r, product, r.i("number"));
        double total = Store.n(goods, "gr_price") * r.i("number");
        boolean charged = goods.remove("charged").getAsBoolean();
        goods.remove("type");
        JsonObject o = Store.obj("goods", goods, "goodsTotal", money(total), "integralPrice", 0,
                "freight_price", freight(r.store, total, charged), "gr_id", product.get("id"),
                "pr_id", group == null ? 0 : group.get("id"), "group_id", group == null ? 0 : group.get("id"));
        return withUser(r, r.requireUser(), o);
    }

    /** Opens a group of the product (group null) or joins the group, with its order at the group price. */
    static Object addGroupOrder(Request r, JsonObject product, JsonObject group) {
        JsonObject user = r.requireUser();
        int n = r.i("goods_number");
        JsonObject goods = groupGoods(r, product, n);
        double price = Store.n(goods, "gr_price");
        if (group != null) {
            for (JsonElement m : group.getAsJsonArray("members")) {
                if (Store.s(m.getAsJsonObject(), "user_id").equals(Store.s(user, "id"))) {
                    throw new ApiError("您已参加该团");
                }
            }
            if (group.getAsJsonArray("members").size() >= Store.n(product, "tuxedo_num")) {
                throw new ApiError("该团已满员");
            }
        }
        JsonObject line = Store.obj("details_id", goods.get("goods_id"), "type", goods.get("type"), "number", n, "price", price,
                "goods_title", goods.get("goods_title"), "default_img", goods.get("default_img"), "norms", goods.get("goods_spec"),
                "goods_type", goods.get("goods_type"), "is_evaluation", 0, "id", 1);
        line.add("gift", goods.get("gift"));
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject o = Store.obj("lines", lines, "goodsPrice", money(price * n), "active_price", 0,
                "freight_price", freight(r.store, price * n, goods.get("charged").getAsBoolean()));
        JsonObject order = place(r, user, o, false);
        long now = Store.now();
        if (group == null) {
            group = r.store.add("groups", Store.obj("gr_id", product.get("id"), "colonel", user.get("id"),
                    "is_public", r.i("isPublicity") == 0 ? 1 : 0, "state", 0, "open_time", now,
                    "close_time", now + (long) Store.n(product, "cluster_time") * 3600, "members", new JsonArray()));
        }
        group.getAsJsonArray("members").add(Store.obj("user_id", user.get("id"), "is_colonel", group.getAsJsonArray("members").size() == 0 ? 1 : 0,
                "part_time", now, "order_num", order.get("num")));
        product.addProperty("surplus_num", Store.n(product, "surplus_num") - n);
        order.addProperty("order_type", 1);
        order.add("pr_id", group.get("id"));
        order.add("gr_id", product.get("id"));
        order.addProperty("source", 1);
        return Store.obj("data", order.get("num"), "pr_id", group.get("id"));
    }

    /** The order whose number the param holds. */
    static JsonObject order(Request r, String param) {
        JsonObject order = r.store.find("orders", "num", r.p(param));
        if (order == null) {
            throw new ApiError("订单不存在");
        }
        return order;
    }

    static JsonObject unpaid(Request r) {
        JsonObject order = order(r, "orderNo");
        if (Store.n(order, "order_state") != 0) {
            throw new ApiError("订单无需支付");
        }
        return order;
    }

    static Object cashieGoods(JsonObject g) {
        if (g == null) {
            throw new ApiError("找不到商品信息");
        }
        return Store.pick(g, "id", "goods_title", "shop_price");
    }
}
