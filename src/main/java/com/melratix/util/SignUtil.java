package com.melratix.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    /**
     * Joins the params as k=v pairs with '&', sorted by key. Values are not URL-encoded; a null
     * value is written as "null". An empty or null map gives "".
     */
    public static String sortParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null || params.isEmpty()) {
            return "";
        }
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * The sign of a param map: the MD5 of its sorted k=v&... string.
     */
    public static String getSign(Map<String, String> params) {
        return md5(sortParams(params));
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of str; null for null.
     */
    public static String md5(String str) {
        if (str == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
