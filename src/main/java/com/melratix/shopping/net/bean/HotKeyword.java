package com.melratix.shopping.net.bean;

/**
 * One hot search word.
 */
public class HotKeyword {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
