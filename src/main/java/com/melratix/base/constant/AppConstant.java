/*
 * Holds the API version string shared across the app.
 */
package com.melratix.base.constant;

public interface AppConstant {
    // 版本号
    String API_VERSION = "1.4";
}
