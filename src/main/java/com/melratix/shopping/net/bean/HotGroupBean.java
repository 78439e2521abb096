package com.melratix.shopping.net.bean;

/**
 * Hot group-buy goods. No caller reads its fields.
 */
public class HotGroupBean {
}
