package com.melratix.shopping.net.bean;

/**
 * WeChat user info reply. No caller reads its fields.
 */
public class WxUserInfo {
}
