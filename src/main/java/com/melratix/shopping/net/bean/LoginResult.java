package com.melratix.shopping.net.bean;

import java.io.Serializable;

/**
 * The logged-in user, kept in preferences under "token". user_number is the IM and push id;
 * user_guide and service are the IM ids of the user's shopping guide (0 or less: none) and of
 * customer service.
 */
public class LoginResult implements Serializable {

    private int id;
    private String token;
    private String user_number;
    private String phone;
    private int user_guide;
    private int service;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getUser_number() {
        return user_number;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getUser_guide() {
        return user_guide;
    }

    public int getService() {
        return service;
    }

    @Override
    public String toString() {
        return "LoginResult{id=" + id + ", token='" + token + "', user_number='" + user_number
                + "', phone='" + phone + "', user_guide=" + user_guide + ", service=" + service + "}";
    }
}
