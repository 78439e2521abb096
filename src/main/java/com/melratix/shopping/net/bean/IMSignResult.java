package com.melratix.shopping.net.bean;

/**
 * Signature for logging in to Tencent IM.
 */
public class IMSignResult {

    private String sign;

    public String getSign() {
        return sign;
    }
}
