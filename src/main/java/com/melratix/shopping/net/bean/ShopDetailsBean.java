package com.melratix.shopping.net.bean;

/**
 * Story of a store. No caller reads its fields.
 */
public class ShopDetailsBean {
}
