// Stand-in for the shop's backend server (stubs/server): the profile, member, settings and address actions.
package com.melratix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;

/** The "me" tab: member code, latest shipments, profile edits, avatar sign, version, addresses and regions. */
public class PersonActions {
    /** The shop's time zone, in which a birthday date starts. */
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    static void register(ShopServer s) {
        // Sent with user_id in the body and no token: the member code of that user.
        s.on("user/getUserQrCode", r -> {
            JsonObject user = r.store.get("users", r.p("user_id"));
            if (user == null) {
                throw new ApiError("用户不存在");
            }
            return Store.s(user, "user_number");
        });
        s.on("basis/get_newest_express", PersonActions::newestExpress);
        s.on("basis/get_newest_expressinfo", PersonActions::expressInfo);
        s.on("user/editUerNickname", r -> setField(r, "user_nickname", r.p("nickname", "").trim()));
        s.on("user/editUserName", r -> setField(r, "user_name", r.p("user_name", "").trim()));
        s.on("user/editPortrait", r -> setField(r, "user_portrait", r.p("user_portrait", "")));
        s.on("user/editSex", r -> {
            JsonObject user = r.requireUser();
            if (r.i("sex") != 1 && r.i("sex") != 2) {
                throw new ApiError("性别不正确");
            }
            user.addProperty("sex", r.i("sex"));
            return "";
        });
        // birthday is "Y/M/D"; it is kept in seconds, as getUserInfo serves it.
        s.on("user/editUserBirthday", r -> {
            String[] ymd = r.p("birthday", "").split("/");
            long seconds;
            try {
                seconds = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]))
                        .atStartOfDay(ZONE).toEpochSecond();
            } catch (RuntimeException e) {
                throw new ApiError("生日格式不正确");
            }
            r.requireUser().addProperty("user_birthday", seconds);
            return "";
        });
        // The upload signature for one COS path; the COS stand-in takes any.
        s.on("Cos/get_sign", r -> {
            if (r.p("path", "").isEmpty()) {
                throw new ApiError("路径不能为空");
            }
            return Request.md5("cos-sign:" + r.p("path"));
        });
        s.on("basis/getVersionInformation", r -> r.store.config().get("version"));

        s.on("user/getProvice", r -> regions(r.store, "provinces", null, null));
        s.on("user/getCity", r -> regions(r.store, "cities", "province_id", r.p("province_id")));
        s.on("user/getCounty", r -> regions(r.store, "counties", "city_id", r.p("city_id")));
        // No addresses: no data, which the app's callers take for "none saved".
        s.on("user/get_receipt_address", r -> {
            JsonArray addresses = (JsonArray) addresses(r);
            return addresses.size() == 0 ? null : addresses;
        });
        s.on("user/addReceiptAddress", r -> saveAddress(r, new JsonObject()));
        s.on("user/editReceiptAddress", r -> saveAddress(r, address(r)));
        s.on("user/delReceiptAddress", r -> {
            r.store.remove("addresses", address(r));
            return null;
        });
        s.on("user/setDefault", r -> {
            JsonObject address = address(r);
            clearDefault(r.store, address);
            address.addProperty("is_default", 1);
            return null;
        });
    }

    /** Sets a profile field of the user to a non-empty value. */
    private static Object setField(Request r, String field, String value) {
        if (value.isEmpty()) {
            throw new ApiError("不能为空");
        }
        r.requireUser().addProperty(field, value);
        return "";
    }

    /** LogsticsBean: each waybill of the user with its newest event, newest first. */
    private static Object newestExpress(Request r) {
        JsonObject user = r.requireUser();
        List<JsonObject> bills = r.store.where("waybills", "user_id", Store.s(user, "id"));
        bills.sort((a, b) -> String.valueOf(latest(b, "time")).compareTo(String.valueOf(latest(a, "time"))));
        JsonArray out = new JsonArray();
        for (JsonObject bill : bills) {
            JsonObject o = Store.pick(bill, "express_state", "goods_img");
            o.add("express_num", bill.get("num"));
            o.addProperty("express_time", latest(bill, "time"));
            o.addProperty("express_station", latest(bill, "station"));
            out.add(o);
        }
        return out;
    }

    /** ExpressinfoBean for each of the user's waybills named in express_nums (comma-joined). */
    private static Object expressInfo(Request r) {
        JsonObject user = r.requireUser();
        JsonArray out = new JsonArray();
        for (String num : r.p("express_nums", "").split(",")) {
            JsonObject bill = r.store.find("waybills", "num", num.trim());
            if (bill != null && Store.s(user, "id").equals(Store.s(bill, "user_id"))) {
                JsonObject o = Store.pick(bill, "order_num", "express_name", "express_state");
                o.add("express_num", bill.get("num"));
                o.add("default_img", bill.get("goods_img"));
                o.add("goods_desc", bill.get("goods_desc"));
                o.add("express_data", bill.get("events"));
                out.add(o);
            }
        }
        return out;
    }

    /** A field of the waybill's newest event (events are kept newest first); null without events. */
    private static String latest(JsonObject bill, String field) {
        JsonArray events = bill.getAsJsonArray("events");
        return events == null || events.size() == 0 ? null : Store.s(events.get(0).getAsJsonObject(), field);
    }

    /** AddressBean list {id, name} of a region collection, those under the parent when given. */
    private static Object regions(Store store, String name, String parentField, String parentId) {
        List<JsonObject> found = parentField == null ? store.all(name, o -> true) : store.where(name, parentField, parentId);
        JsonArray out = new JsonArray();
        for (JsonObject o : found) {
            out.add(Store.pick(o, "id", "name"));
        }
        return out;
    }

    /** SaveGoodsAdressBean list of the user, region names added from the region ids. */
    static Object addresses(Request r) {
        JsonObject user = r.requireUser();
        JsonArray out = new JsonArray();
        List<JsonObject> list = r.store.where("addresses", "user_id", Store.s(user, "id"));
        // The default address comes first.
        list.sort(Comparator.comparingDouble(a -> -Store.n(a, "is_default")));
        for (JsonObject a : list) {
            JsonObject o = a.deepCopy();
            o.remove("user_id");
            if (a.has("provice")) {
                o.addProperty("provice_name", regionName(r.store, "provinces", Store.s(a, "provice")));
                o.addProperty("city_name", regionName(r.store, "cities", Store.s(a, "city")));
                o.addProperty("county_name", regionName(r.store, "counties", Store.s(a, "area")));
            }
            out.add(o);
        }
        return out;
    }

    private static String regionName(Store store, String name, String id) {
        JsonObject region = store.get(name, id);
        return region == null ? "" : Store.s(region, "name");
    }

    /** The user's address of the id param, else "地址不存在". */
    private static JsonObject address(Request r) {
        JsonObject user = r.requireUser();
        JsonObject address = r.store.get("addresses", r.p("id"));
        if (address == null || !Store.s(user, "id").equals(Store.s(address, "user_id"))) {
            throw new ApiError("地址不存在");
        }
        return address;
    }

    /** Fills the address from the posted fields (a new one is added); the county must lie in the city, the city in the province. */
    private static Object saveAddress(Request r, JsonObject address) {
        JsonObject user = r.requireUser();
        JsonObject city = r.store.get("cities", r.p("city"));
        JsonObject county = r.store.get("counties", r.p("area"));
        if (county == null || city == null || !r.p("city").equals(Store.s(county, "city_id"))
                || !String.valueOf(r.p("provice")).equals(Store.s(city, "province_id"))) {
            throw new ApiError("请选择所在地区");
        }
        if (!r.p("phone", "").matches("1\\d{10}")) {
            throw new ApiError("手机号码不正确");
        }
        for (String f : new String[]{"name", "phone", "provice", "city", "area", "address", "real_name", "idcardno_num"}) {
            address.addProperty(f, r.p(f, ""));
        }
        address.addProperty("is_default", r.i("is_default") == 1 ? 1 : 0);
        if (!address.has("id")) {
            address.add("user_id", user.get("id"));
            r.store.add("addresses", address);
        }
        if (r.i("is_default") == 1) {
            clearDefault(r.store, address);
        }
        return null;
    }

    /** Clears the default mark of the owner's other addresses. */
    private static void clearDefault(Store store, JsonObject keep) {
        for (JsonObject a : store.where("addresses", "user_id", Store.s(keep, "user_id"))) {
            if (a != keep) {
                a.addProperty("is_default", 0);
            }
        }
    }
}
