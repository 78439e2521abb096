/*
 * Adds app-specific format checks on top of RegexUtils: each method passes a fixed pattern and the
 * input to the inherited check and returns its boolean.
 */
package com.melratix.shopping.utils;

import com.melratix.util.RegexUtils;

public class DGRegexUtils extends RegexUtils {

    /**
     * 验证是否为密码 密码必须为6-26位字母或数字或下划线
     *
     * @param password
     * @return
     */
    public static boolean checkPassword(String password) {
        // \w allows letters, digits and underscore, 6 to 26 of them; checkBarCode uses the
        // identical pattern.
        String regex = "\\w{6,26}";
        return check(regex, password);
    }
    
    /**
     * 验证是否为条形码 条形码必须为6-26位字母或数字或下划线
     *
     * @param barCode
     * @return
     */
    public static boolean checkBarCode(String barCode) {
        String regex = "\\w{6,26}";
        return check(regex, barCode);
    }
    
    /**
     *  验证是否为商城域名下的商品详情链接
     * @param url
     * @return
     */
    public static boolean checkGoodsUrl(String url) {
        String regex = "www.shop.example[\\w/.]*$";
        return check(regex, url);
    }

}
