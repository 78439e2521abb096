package com.melratix.shopping.net.bean;

/**
 * WeChat OAuth token reply. No caller reads its fields.
 */
public class WxAccessToken {
}
