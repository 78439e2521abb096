package com.melratix.util;

import java.util.regex.Pattern;

/**
 * Format checks for user input. Every check is false for null.
 */
public class RegexUtils {

    /** Whole-string match of regex against input. */
    public static boolean check(String regex, String input) {
        return input != null && Pattern.matches(regex, input);
    }

    /** Mainland mobile number: 11 digits starting 13-19. */
    public static boolean checkMobile(String mobile) {
        return check("1[3-9]\\d{9}", mobile);
    }

    /** A mobile number, a fixed line with optional area code (010-12345678, 085112345678) or a 400/800 hotline. */
    public static boolean checkPhone(String phone) {
        return checkMobile(phone) || check("(0\\d{2,3}-?)?[2-9]\\d{6,7}|[48]00-?\\d{3}-?\\d{4}", phone);
    }

    /** SMS verification code: 4 to 6 digits. */
    public static boolean checkVerificationCode(String code) {
        return check("\\d{4,6}", code);
    }

    /** Password: 6 to 20 letters, digits or underscores. */
    public static boolean checkPassword(String password) {
        return check("\\w{6,20}", password);
    }

    /** Mainland ID card number: 15 digits, or 17 digits and a digit or X. */
    public static boolean checkIdCardID(String idCard) {
        return check("\\d{15}|\\d{17}[\\dXx]", idCard);
    }

    /** An http(s) or ftp URL. */
    public static boolean checkUrl(String url) {
        return check("(?i)(https?|ftp)://[^\\s]+", url);
    }

    /** Goods (bar)code as scanned: 6 to 26 letters, digits or underscores. */
    public static boolean checkGoodsNumber(String goodsNumber) {
        return check("\\w{6,26}", goodsNumber);
    }
}
