/*
 * Serializable holder of a login token set, made of five fields, each with a getter and a setter.
 * Because it implements Serializable, the whole object can be written and read back in one piece,
 * with time kept as a long.
 */
package com.melratix.shopping.bean;

import java.io.Serializable;

/**
 * WeChat login token kept in preferences. time is when access_token expires, in milliseconds.
 */
public class WeiXinBean implements Serializable {

    private String unionid;
    private String access_token;
    private String openid;
    private String refresh_token;
    /**
     * Milliseconds, so it can be compared directly with System.currentTimeMillis(). It is 0 until
     * setTime is called.
     */
    private long time;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Prints all five fields, including both tokens, as stored.
     */
    @Override
    public String toString() {
        return "WeiXinBean{unionid='" + unionid + "', access_token='" + access_token + "', openid='"
                + openid + "', refresh_token='" + refresh_token + "', time=" + time + "}";
    }
}
