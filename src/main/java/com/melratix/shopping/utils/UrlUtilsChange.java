/*
 * Rewrites a URL before it is loaded, adding a hashed token and the user ID when the URL points at
 * the shop's own host. The host test parses the URL, and the member-welfare page gets a different
 * parameter set.
 */
package com.melratix.shopping.utils;

import android.net.Uri;

import com.melratix.base.constant.UrlConstant;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.util.LogUtil;
import com.melratix.util.SignUtil;

import java.util.Locale;

public class UrlUtilsChange {

    public static String urlChangge(String url) {
        String temUrl = url;
        LoginResult userInfo = BSZXApplication.getUserInfo();

        // Only shop hosts get login parameters appended, when someone is logged in. Other URLs come back unchanged.
        if(isShopHost(url) && userInfo != null){
            // The sign is the MD5 of the current token, and it is computed before the token is
            // checked for null.
            String sign = SignUtil.md5(BSZXApplication.getToken());

            if (BSZXApplication.getToken() != null) {
                if(url.contains("?")){
                    temUrl = url + "&app_token=" + sign + "&app_uid=" + userInfo.getId();
                }else {
                    temUrl = url + "?app_token=" + sign + "&app_uid=" + userInfo.getId();
                }

            }else {
                temUrl = url;
            }

            // For the welfare URL, the result is rebuilt from the original url and replaces any
            // earlier result. It always joins with '&' and uses a "sign" parameter instead of
            // app_token.
            if(url.contains(UrlConstant.MEMBER_WELFARE_URL)){
                temUrl = url  + "&app_uid=" + userInfo.getId() + "&sign=" + sign;
            }

        }

        LogUtil.d("UrlUtilsChange", "temUrl===" + temUrl.toString());
        return temUrl;
    }

    /**
     * Hosts are compared in lower case, and either the exact host or any subdomain of it matches.
     * A URL with no parsable host, such as a relative path, returns false.
     */
    private static boolean isShopHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("www.shop.example") || host.endsWith(".www.shop.example");
    }





}
