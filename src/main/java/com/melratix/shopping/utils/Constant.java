/*
 * Holds shared string constants: keys named SP_KEY_* with their string values, and four page URLs
 * that each append a mobile/user path to BASE_URL.
 */
package com.melratix.shopping.utils;

public interface Constant
{
    String SP_KEY_FIST_USE = "fist_use";

    String SP_KEY_USER = "token";

    String THREE_INFO = "info";

    /**
     * All four page URLs below are built from this prefix with String.format, so changing it moves
     * every one of them.
     */
    String BASE_URL = "http://192.168.1.128/";

    String SP_KEY_SEARCH_HOSTRY = "search_keyword";

    String SP_KEY_CHECK_APP_VERSION_LASTTIME = "check_app_version_lasttime";

    String SP_KEY_LAST_LOCATION = "last_location";

    //销售协议URL
    String SALE_NOTICE_URL = String.format("%s%s", BASE_URL, "mobile/user/notice.html?isApp=1");
    
    //积分规则URL
    String INTEGRAL_RULE_URL = String.format("%s%s", BASE_URL, "mobile/user/integral_rule.html?isApp=1");
    
    //会员福利URL
    String MEMBER_WELFARE_URL = String.format("%s%s", BASE_URL, "mobile/user/welfare.html?isApp=1");

    //关于我们URL
    String ABOUT_URL = String.format("%s%s", BASE_URL,"mobile/user/about.html?isApp=1");

}
