/*
 * Holds the user's profile as read from the server: nickname, portrait, login name, sex, birthday,
 * grade and points. Values are read through getters, and only the portrait has a setter, so it can
 * be replaced in place after an upload.
 */
package com.melratix.shopping.net.bean;

/**
 * The user's profile. sex 1 male, 2 female; user_grade 1 to 4.
 */
public class UserInfoBean {

    private String user_nickname;
    private String user_portrait;
    private String user_name;
    private int sex;
    /** seconds */
    private long user_birthday;
    private String grade_name;
    private int user_grade;
    private int user_achievement;
    private int user_integral;

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_portrait() {
        return user_portrait;
    }

    public void setUser_portrait(String user_portrait) {
        this.user_portrait = user_portrait;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getSex() {
        return sex;
    }

    /** In milliseconds. */
    public long getUser_birthday() {
        // The field is a long, so the multiplication is done in long and cannot overflow int. A
        // stored 1500 becomes 1500000 milliseconds, the unit that java.util.Date and Calendar
        // take.
        return user_birthday * 1000;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public int getUser_achievement() {
        return user_achievement;
    }

    public int getUser_integral() {
        return user_integral;
    }

    /**
     * Prints the raw stored seconds for the birthday, not the milliseconds that getUser_birthday
     * returns.
     */
    @Override
    public String toString() {
        return "UserInfoBean{user_nickname='" + user_nickname + "', user_portrait='" + user_portrait
                + "', user_name='" + user_name + "', sex=" + sex + ", user_birthday=" + user_birthday
                + ", grade_name='" + grade_name + "', user_grade=" + user_grade + ", user_achievement="
                + user_achievement + ", user_integral=" + user_integral + "}";
    }
}
