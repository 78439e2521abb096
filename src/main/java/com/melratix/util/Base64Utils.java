package com.melratix.util;

import android.util.Base64;

public class Base64Utils {

    /**
     * Decodes standard Base64 text; throws IllegalArgumentException on bad input.
     */
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
