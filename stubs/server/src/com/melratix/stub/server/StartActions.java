// Stand-in for the shop's backend server (stubs/server): the start path's actions (logo, guide, login, user info, IM sign, page layouts).
package com.melratix.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

/** The start path: launcher icon, guide image, page layouts, SMS codes, register, login, profile, IM sign. */
public class StartActions {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** How long an SMS code stays valid, in seconds. */
    private static final long SMS_TTL = 600;

    static void register(ShopServer s) {
        s.on("basis/get_logo", r -> Store.s(r.store.config(), "logo"));
        s.on("basis/get_guide_data", r -> r.store.config().get("guide"));
        s.on("Index/getIndexJsonInfo", r -> r.store.config().get("home_layout").toString());
        s.on("index/getViewJson", r -> {
            JsonObject page = r.store.get("custom_pages", r.p("mo_id"));
            if (page == null) {
                throw new ApiError("页面不存在");
            }
            return page.get("layout").toString();
        });
        s.on("user/send_login_sms", r -> sendSms(r.store, phone(r), "login"));
        s.on("user/send_register_sms", r -> {
            if (r.store.find("users", "user_phone", phone(r)) != null) {
                throw new ApiError("该手机号已注册");
            }
            return sendSms(r.store, phone(r), "register");
        });
        s.on("user/register", r -> {
            String phone = phone(r);
            if (r.store.find("users", "user_phone", phone) != null) {
                throw new ApiError("该手机号已注册");
            }
            checkSms(r.store, phone, "register", r.p("code"));
            newUser(r.store, phone);
            return null;
        });
        s.on("user/login", StartActions::login);
        s.on("user/getUserInfo", StartActions::userInfo);
        s.on("im/getSign", r -> {
            if (r.store.find("users", "user_number", r.p("id")) == null) {
                throw new ApiError("用户不存在");
            }
            return Store.obj("sign", imSign(r.p("id")));
        });
    }

    /** type 0: phone + password; type 1: phone + SMS code (a new phone gets an account). */
    static Object login(Request r) {
        String phone = phone(r);
        String pass = r.p("user_pass", "");
        JsonObject user = r.store.find("users", "user_phone", phone);
        if (r.i("type") == 1) {
            checkSms(r.store, phone, "login", pass);
            if (user == null) {
                user = newUser(r.store, phone);
            }
        } else if (user == null) {
            throw new ApiError("账号不存在");
        } else if (pass.isEmpty() || !pass.equals(Store.s(user, "user_pass"))) {
            throw new ApiError("密码错误");
        }
        return loginResult(user);
    }

    /** Issues a new login token to the user and answers LoginResult. */
    public static JsonObject loginResult(JsonObject user) {
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject out = Store.pick(user, "id", "token", "user_number", "user_guide", "service");
        out.addProperty("phone", Store.s(user, "user_phone"));
        return out;
    }

    /** UserInfoBean, with the user's grade. */
    static Object userInfo(Request r) {
        JsonObject user = r.requireUser();
        JsonObject out = Store.pick(user, "user_nickname", "user_portrait", "user_name", "sex", "user_birthday",
                "user_achievement", "user_integral");
        JsonObject grade = grade(r.store, user);
        out.add("user_grade", grade.get("user_grade"));
        out.add("grade_name", grade.get("grade_name"));
        return out;
    }

    /**
     * The user's grade (its user_discount is the share members pay, in percent): the last of
     * config.grades (by lowest growth) the growth value reaches.
     */
    static JsonObject grade(Store store, JsonObject user) {
        JsonObject grade = null;
        for (JsonElement g : store.config().getAsJsonArray("grades")) {
            if (Store.n(user, "user_achievement") >= Store.n(g.getAsJsonObject(), "min")) {
                grade = g.getAsJsonObject();
            }
        }
        return grade;
    }

    /** A new account for the phone, from config.new_user. */
    public static JsonObject newUser(Store store, String phone) {
        JsonObject user = store.config().getAsJsonObject("new_user").deepCopy();
        user.addProperty("user_phone", phone);
        user.addProperty("user_nickname", phone.substring(0, 3) + "****" + phone.substring(7));
        user.addProperty("create_time", Store.now());
        store.add("users", user);
        user.addProperty("user_number", String.valueOf(100000 + user.get("id").getAsInt()));
        return user;
    }

    /** The user_phone param, which must be a mobile number. */
    public static String phone(Request r) {
        String phone = r.p("user_phone", "");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("手机号码不正确");
        }
        return phone;
    }

    /** Stores a new 6-digit code of the kind (login, register…) and logs it, as the SMS gateway would send it. */
    public static Object sendSms(Store store, String phone, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.list("sms").add(Store.obj("user_phone", phone, "type", type, "code", code, "time", Store.now()));
        System.out.println("[sms] " + phone + " " + type + " code " + code);
        return null;
    }

    /** Uses up the phone's codes of the kind when one sent within SMS_TTL matches; else "验证码错误". */
    public static void checkSms(Store store, String phone, String type, String code) {
        List<JsonObject> sent = store.all("sms", o -> phone.equals(Store.s(o, "user_phone")) && type.equals(Store.s(o, "type")));
        for (JsonObject o : sent) {
            if (Store.s(o, "code").equals(code) && Store.n(o, "time") + SMS_TTL >= Store.now()) {
                sent.forEach(x -> store.remove("sms", x));
                return;
            }
        }
        throw new ApiError("验证码错误");
    }

    /** The IM user signature of an identifier, which the IM stand-in can check the same way. */
    public static String imSign(String identifier) {
        return Request.md5("usersig:" + identifier);
    }
}
