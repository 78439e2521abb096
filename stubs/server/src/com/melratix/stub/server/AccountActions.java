// Stand-in for the shop's backend server (stubs/server): the account actions (password, phone, third-party binding).
package com.melratix.stub.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Account: password reset (SMS code, then a voucher) and change, phone change, third-party (QQ,
 * WeChat) login by unionid and binding a phone to it, and QQ's own unionid look-up.
 */
public class AccountActions {
    /** How long a password-reset voucher stays valid, in seconds. */
    private static final long VOUCHER_TTL = 600;

    /**
     * Binds each account route of the server to a handler that reads and writes the request's
     * Store. A handler refuses by throwing ApiError; otherwise it returns the value sent back, or
     * null when there is none.
     */
    static void register(ShopServer s) {
        s.on("user/send_getPass_sms", r -> StartActions.sendSms(r.store, registered(r), "getpass"));
        // The reset SMS code is checked first. Only then is a 32-hex voucher issued, saved with
        // the phone and the time, and returned for edit_pass.
        s.on("user/check_getpass", r -> {
            String phone = registered(r);
            StartActions.checkSms(r.store, phone, "getpass", r.p("code", ""));
            String voucher = UUID.randomUUID().toString().replace("-", "");
            r.store.list("pass_vouchers").add(Store.obj("user_phone", phone, "voucher", voucher, "time", Store.now()));
            return voucher;
        });
        s.on("user/edit_pass", r -> {
            String phone = registered(r);
            // A voucher counts only for the same phone and the same string, and only while time +
            // 600 is not past now. A voucher issued at t=1000 works up to and including t=1600.
            List<JsonObject> vouchers = r.store.all("pass_vouchers", v -> phone.equals(Store.s(v, "user_phone"))
                    && Store.s(v, "voucher").equals(r.p("edit_voucher")) && Store.n(v, "time") + VOUCHER_TTL >= Store.now());
            if (vouchers.isEmpty()) {
                throw new ApiError("验证已失效，请重新获取验证码");
            }
            // The password is set before the voucher is removed. A refused password, empty or
            // unmatched, therefore leaves the voucher usable for another try.
            setPass(r.store.find("users", "user_phone", phone), r.p("pass", ""), r.p("repeat_pass", ""));
            // Only the first match is removed. Repeated checks can leave several vouchers for one
            // phone, and the rest stay valid until they expire.
            r.store.remove("pass_vouchers", vouchers.get(0));
            return null;
        });
        s.on("user/editPass", r -> {
            JsonObject user = checkPass(r.requireUser(), r.p("pass", ""));
            // new_pass is passed as both value and repeat, so only the empty check can refuse it.
            setPass(user, r.p("new_pass", ""), r.p("new_pass", ""));
            return null;
        });
        s.on("user/send_editPhone_sms", r -> {
            r.requireUser();
            // The user is required before the new number is checked and the code is sent.
            return StartActions.sendSms(r.store, freePhone(r, r.p("newUserPhone", "")), "editphone");
        });
        s.on("user/edit_phone", r -> {
            // The order is: the current password, then a well-formed and unused new phone, then
            // the SMS code sent to that phone. Only then does the phone change.
            JsonObject user = checkPass(r.requireUser(), r.p("pass", ""));
            String phone = freePhone(r, r.p("new_phone", ""));
            StartActions.checkSms(r.store, phone, "editphone", r.p("code", ""));
            user.addProperty("user_phone", phone);
            return null;
        });
        s.on("user/check_unionid", r -> {
            // type picks the unionid field. No matching user gives error code 2, which marks a
            // third-party account not yet bound to a phone.
            JsonObject user = r.store.find("users", unionField(r), unionid(r));
            if (user == null) {
                throw new ApiError(2, "该账号尚未绑定手机号");
            }
            return StartActions.loginResult(user);
        });
        s.on("user/bind_account", r -> {
            String field = unionField(r);
            String unionid = unionid(r);
            String phone = r.p("phone", "");
            // A mobile number is a 1 followed by ten digits, 11 in all; for example, 13800000000
            // passes.
            if (!phone.matches("1\\d{10}")) {
                throw new ApiError("手机号码不正确");
            }
            // The code must be one sent for the login purpose to this phone.
            StartActions.checkSms(r.store, phone, "login", r.p("code", ""));
            JsonObject user = r.store.find("users", "user_phone", phone);
            if (user == null) {
                // a new account takes the third-party profile
                user = StartActions.newUser(r.store, phone);
                user.addProperty("sex", r.i("sex"));
                if (!r.p("nickname", "").isEmpty()) {
                    user.addProperty("user_nickname", r.p("nickname"));
                }
                if (!r.p("headimg", "").isEmpty()) {
                    user.addProperty("user_portrait", r.p("headimg"));
                }
            } else if (Store.s(user, field) != null && !unionid.equals(Store.s(user, field))) {
                throw new ApiError("该手机号已绑定其他账号");
            }
            // Binding the same unionid again just rewrites it. The answer is the same login result
            // check_unionid gives.
            user.addProperty(field, unionid);
            return StartActions.loginResult(user);
        });
    }

    /**
     * QQ's oauth2.0/me, for the app's qq.graph.url pointing here: JSONP whose unionid follows
     * from the access token, as QQ's follows from the signed-in account.
     */
    static String qqMe(String query) {
        Map<String, String> q = new HashMap<>();
        ShopServer.parse(query, false, q);
        String token = q.getOrDefault("access_token", "");
        // An empty or missing token gives error 100016. Otherwise the unionid is UID_ plus the
        // upper-case MD5 of "qq/" and the token, so one token always maps to one unionid.
        JsonObject out = token.isEmpty() ? Store.obj("error", 100016, "error_description", "access token check failed")
                : Store.obj("unionid", "UID_" + Request.md5("qq/" + token).toUpperCase());
        // The object is wrapped as callback( ... ) followed by a newline, the JSONP form of the
        // call.
        return "callback( " + out + " );\n";
    }

    /** The user_phone param, of a registered user. */
    private static String registered(Request r) {
        String phone = StartActions.phone(r);
        // A phone with no account is refused before any SMS is sent or code is checked.
        if (r.store.find("users", "user_phone", phone) == null) {
            throw new ApiError("该手机号未注册");
        }
        return phone;
    }

    /** A mobile number no account holds yet. */
    private static String freePhone(Request r, String phone) {
        // The format is checked before the store is searched, so a malformed number reports the
        // format error even if it is also taken.
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("手机号码不正确");
        }
        if (r.store.find("users", "user_phone", phone) != null) {
            throw new ApiError("该手机号已注册");
        }
        return phone;
    }

    private static JsonObject checkPass(JsonObject user, String pass) {
        // An empty password is refused even when the stored one is missing or empty.
        if (pass.isEmpty() || !pass.equals(Store.s(user, "user_pass"))) {
            throw new ApiError("登录密码错误");
        }
        return user;
    }

    private static void setPass(JsonObject user, String pass, String repeat) {
        // Emptiness is checked before the match, so an empty password with a non-empty repeat
        // reports the empty error.
        if (pass.isEmpty()) {
            throw new ApiError("密码不能为空");
        }
        if (!pass.equals(repeat)) {
            throw new ApiError("两次输入的密码不一致");
        }
        user.addProperty("user_pass", pass);
    }

    /** The users field holding the unionid of the type param: 1 QQ, 2 WeChat. */
    private static String unionField(Request r) {
        // Any type other than 1 or 2 is refused, so callers never get a null field name.
        switch (r.i("type")) {
            case 1:
                return "qq_unionid";
            case 2:
                return "wx_unionid";
            default:
                throw new ApiError("参数错误: type");
        }
    }

    private static String unionid(Request r) {
        String unionid = r.p("unionid", "");
        // A missing unionid is read as "" and refused, so an empty value can never be stored or
        // looked up.
        if (unionid.isEmpty()) {
            throw new ApiError("参数错误: unionid");
        }
        return unionid;
    }
}
