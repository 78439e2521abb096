package com.melratix.shopping.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StringUtils {

    /**
     * Price with two decimals, e.g. 19.9 becomes "19.90" and 5 becomes "5.00".
     */
    public static String formatPrice(double price) {
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(price);
    }

    /**
     * URL-encodes str as UTF-8 for a query string.
     */
    public static String urlEnodeUTF8(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * Re-reads str's bytes in charset from as charset to, e.g. UTF-8 text that was decoded as
     * ISO-8859-1.
     */
    public static String encodeStr(String str, String from, String to) {
        try {
            return new String(str.getBytes(from), to);
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
