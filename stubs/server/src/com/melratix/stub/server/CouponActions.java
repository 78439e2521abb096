// Stand-in for the shop's backend server (stubs/server): the coupon, sign-in, points and shake actions.
package com.melratix.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Coupons (claimable templates, claiming, my coupons), daily sign-in with the points ledger, and
 * shake for a prize. Shapes other areas read:
 * - user_coupons {id, user_id, co_id (coupon_templates id), coupon_code, use_state (0 unused,
 *   1 used), bar_time_start, bar_time_end (seconds; both 0: no time limit), create_time}; usable()
 *   tells whether one can still be spent; spending it sets use_state 1.
 * - integral_records, the points ledger {user_id, sign_time (s), integral (signed), type (1 签到,
 *   2 摇一摇, 3 购物赠送, 4 积分抵扣), type_name}; users.user_integral is the balance (addPoints).
 */
public class CouponActions {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The shop's days and dates are China's. */
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    static void register(ShopServer s) {
        s.on("basis/get_coupons_list", r -> {
            JsonObject user = r.requireUser();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : r.page(r.store.all("coupon_templates", t -> Store.n(t, "issue_start_time") <= Store.now()))) {
                JsonObject c = Store.pick(t, "id", "coupon_name", "coupon_price", "apply_price", "issue_start_time",
                        "issue_end_time", "bar_time_start", "bar_time_end", "days_time_state", "days_start_time",
                        "days_end_time", "send_number", "total_number");
                c.addProperty("can_use", claimError(r.store, user, t) == null ? 1 : 0);
                out.add(c);
            }
            return out;
        });
        s.on("user/addCoupons", r -> {
            JsonObject user = r.requireUser();
            JsonObject t = r.store.get("coupon_templates", r.p("id"));
            if (t == null) {
                throw new ApiError("优惠券不存在");
            }
            String error = claimError(r.store, user, t);
            // days_time_state 1: claims open each day at days_start_time (the centre counts down to it)
            if (error == null && Store.n(t, "days_time_state") == 1 && LocalTime.now(ZONE).isBefore(LocalTime.parse(Store.s(t, "days_start_time")))) {
                error = "还未到领取时间";
            }
            if (error != null) {
                throw new ApiError(error);
            }
            t.addProperty("send_number", (int) Store.n(t, "send_number") + 1);
            giveCoupon(r.store, user, t);
            return null;
        });
        s.on("user/my_coupons_list", r -> {
            JsonObject user = r.requireUser();
            boolean invalid = r.i("is_invalid") == 1;
            List<JsonObject> mine = r.store.all("user_coupons", c -> user.get("id").equals(c.get("user_id")) && usable(c) != invalid);
            Collections.reverse(mine);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.page(mine)) {
                JsonObject t = r.store.get("coupon_templates", Store.s(c, "co_id"));
                JsonObject o = Store.pick(t, "coupon_name", "coupon_price", "apply_price");
                o.add("id", c.get("id"));
                o.add("co_id", c.get("co_id"));
                o.addProperty("use_state", Store.n(c, "use_state") == 1 ? 1 : 2);
                boolean limited = Store.n(c, "bar_time_end") > 0;
                o.addProperty("bar_time_start", date(limited ? Store.n(c, "bar_time_start") : Store.n(c, "create_time")));
                o.addProperty("bar_time_end", limited ? date(Store.n(c, "bar_time_end")) : "不限");
                out.add(o);
            }
            return out;
        });
        s.on("user/getSignData", r -> {
            JsonObject user = r.requireUser();
            List<JsonObject> days = new ArrayList<>();
            for (JsonObject o : signs(r.store, user)) {
                days.add(Store.pick(o, "sign_time", "integral"));
            }
            return Store.obj("is_sign", signedToday(r.store, user) ? 1 : 0, "dataList", days);
        });
        s.on("user/addSignInRecord", r -> {
            JsonObject user = r.requireUser();
            if (signedToday(r.store, user)) {
                throw new ApiError("今天已经签到过了");
            }
            addPoints(r.store, user, (int) Store.n(r.store.config(), "sign_integral"), 1, "签到");
            return null;
        });
        s.on("user/getSignInRecord", r -> {
            JsonObject user = r.requireUser();
            List<JsonObject> ledger = r.store.where("integral_records", "user_id", user.get("id"));
            Collections.reverse(ledger);
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject o : r.page(ledger)) {
                records.add(Store.pick(o, "sign_time", "integral", "type", "type_name"));
            }
            return Store.obj("is_sign", signedToday(r.store, user) ? 1 : 0, "integralSum", user.get("user_integral"), "record_data", records);
        });
        s.on("Shake/use_shake", r -> {
            JsonObject user = r.requireUser();
            int perDay = (int) Store.n(r.store.config(), "shake_per_day");
            int done = r.store.all("shake_records", o -> user.get("id").equals(o.get("user_id")) && today(Store.n(o, "time"))).size();
            if (done >= perDay) {
                throw new ApiError("今天的摇一摇次数已用完，明天再来吧");
            }
            JsonObject prize = draw(r.store);
            if (prize.has("integral")) {
                addPoints(r.store, user, prize.get("integral").getAsInt(), 2, "摇一摇");
            }
            if (prize.has("coupon_id")) {
                giveCoupon(r.store, user, r.store.get("coupon_templates", prize.get("coupon_id")));
            }
            r.store.add("shake_records", Store.obj("user_id", user.get("id"), "time", Store.now(), "prize_id", prize.get("id")));
            JsonObject out = Store.pick(prize, "prizes_name", "prizes_img");
            out.addProperty("user_get_sum", done + 1);
            out.addProperty("surplus_get_num", perDay - done - 1);
            return out;
        });
    }

    /** Why the user cannot claim the template now, or null when the user can. */
    static String claimError(Store store, JsonObject user, JsonObject t) {
        if (Store.n(t, "issue_end_time") < Store.now()) {
            return "已过领取时间";
        } else if (Store.n(t, "total_number") > 0 && Store.n(t, "send_number") >= Store.n(t, "total_number")) {
            return "优惠券已领完";
        } else if (!store.all("user_coupons", c -> user.get("id").equals(c.get("user_id")) && t.get("id").equals(c.get("co_id"))).isEmpty()) {
            return "您已领取过该优惠券";
        }
        return null;
    }

    /** A new unused coupon of the template for the user, valid for the template's period. */
    static JsonObject giveCoupon(Store store, JsonObject user, JsonObject t) {
        JsonObject c = store.add("user_coupons", Store.obj("user_id", user.get("id"), "co_id", t.get("id"), "use_state", 0,
                "bar_time_start", t.get("bar_time_start"), "bar_time_end", t.get("bar_time_end"), "create_time", Store.now()));
        c.addProperty("coupon_code", "CP" + (100000 + c.get("id").getAsInt()));
        return c;
    }

    /** Unused and not past its end (an end of 0 never passes). */
    static boolean usable(JsonObject c) {
        return Store.n(c, "use_state") == 0 && (Store.n(c, "bar_time_end") == 0 || Store.n(c, "bar_time_end") >= Store.now());
    }

    /** Changes the user's points balance and writes the change to the ledger. */
    static void addPoints(Store store, JsonObject user, int integral, int type, String typeName) {
        user.addProperty("user_integral", (int) Store.n(user, "user_integral") + integral);
        store.add("integral_records", Store.obj("user_id", user.get("id"), "sign_time", Store.now(), "integral", integral,
                "type", type, "type_name", typeName));
    }

    private static List<JsonObject> signs(Store store, JsonObject user) {
        return store.all("integral_records", o -> user.get("id").equals(o.get("user_id")) && Store.n(o, "type") == 1);
    }

    private static boolean signedToday(Store store, JsonObject user) {
        return signs(store, user).stream().anyMatch(o -> today(Store.n(o, "sign_time")));
    }

    private static boolean today(double seconds) {
        return Instant.ofEpochSecond((long) seconds).atZone(ZONE).toLocalDate().equals(LocalDate.now(ZONE));
    }

    private static String date(double seconds) {
        return Instant.ofEpochSecond((long) seconds).atZone(ZONE).toLocalDate().toString();
    }

    /** A prize drawn by the prizes' weights. */
    private static JsonObject draw(Store store) {
        int total = 0;
        for (JsonElement p : store.list("shake_prizes")) {
            total += p.getAsJsonObject().get("weight").getAsInt();
        }
        int n = RANDOM.nextInt(total);
        for (JsonElement p : store.list("shake_prizes")) {
            n -= p.getAsJsonObject().get("weight").getAsInt();
            if (n < 0) {
                return p.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no shake prizes");
    }
}
