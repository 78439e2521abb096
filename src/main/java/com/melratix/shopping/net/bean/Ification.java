/*
 * Read-only category entry with an id and a name. It has no setters, and toString shows both
 * values.
 */
package com.melratix.shopping.net.bean;

/**
 * A top-level category.
 */
public class Ification {

    private int id;
    private String if_name;

    public int getId() {
        return id;
    }

    public String getIf_name() {
        return if_name;
    }

    @Override
    public String toString() {
        return "Ification{id=" + id + ", if_name='" + if_name + "'}";
    }
}
