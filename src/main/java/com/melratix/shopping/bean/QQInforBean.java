/*
 * Plain holder for a third-party login profile. type, uionId, nickname, headimgurl, sex and phone
 * have getters and setters. figureurl_qq_2 and gender have getters only, so nothing in this class
 * assigns them and they stay null unless something fills the fields directly. toString prints
 * every field.
 */
package com.melratix.shopping.bean;

/**
 * Third-party (QQ or WeChat) profile kept for binding a phone. nickname, figureurl_qq_2 and gender
 * are the names QQ's user info uses; the rest is filled by the app.
 */
public class QQInforBean {

    /** 1 QQ, 2 WeChat */
    private int type;
    /**
     * The spelling uionId carries through to getUionId and setUionId, so callers and any
     * name-based mapping must use it exactly as written.
     */
    private String uionId;
    private String nickname;
    private String headimgurl;
    private String sex;
    private String phone;
    /**
     * This field and gender have no setter, so setting the other fields never changes them.
     */
    private String figureurl_qq_2;
    private String gender;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUionId() {
        return uionId;
    }

    public void setUionId(String uionId) {
        this.uionId = uionId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Prints all eight fields in declaration order. Unset ones show as null, and type shows as 0.
     */
    @Override
    public String toString() {
        return "QQInforBean{type=" + type + ", uionId='" + uionId + "', nickname='" + nickname
                + "', headimgurl='" + headimgurl + "', sex='" + sex + "', phone='" + phone
                + "', figureurl_qq_2='" + figureurl_qq_2 + "', gender='" + gender + "'}";
    }
}
