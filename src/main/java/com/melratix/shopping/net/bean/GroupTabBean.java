package com.melratix.shopping.net.bean;

/**
 * One group-buy tab: the nav id its goods are listed by, and its label.
 */
public class GroupTabBean {

    private int id;

    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
