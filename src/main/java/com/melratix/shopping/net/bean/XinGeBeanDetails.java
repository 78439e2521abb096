package com.melratix.shopping.net.bean;

/**
 * One pushed message in the message list.
 */
public class XinGeBeanDetails {

    private String send_content;

    public String getSend_content() {
        return send_content;
    }
}
