/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.melratix.shopping.net.bean;

public class ReturnApplyForBean {
}
