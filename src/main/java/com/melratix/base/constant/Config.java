package com.melratix.base.constant;

/**
 * These ids are plain ints read as compile-time constants by every caller.
 */
public interface Config {
    int TENCENT_IM_ACCOUNT_TYPE = 0; //腾讯IM 的 acountType
    int TENCENT_IM_APP_ID = 0;  //腾讯IM 的 appid
    int TENCENT_APP_ID = 0; //腾讯应用id，需要到对应应用处申请
}
