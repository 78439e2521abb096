package com.melratix.network.base;

/**
 * isUpdated is false only when the data equals the copy already in the cache.
 */
public abstract class ResponseListener {

  /**
   * 请求成功时的回调
   * @param resultInfo 返回的数据格式
   */
  public abstract void onResponse(boolean isUpdated,ResultInfo resultInfo);

  /**
   * 请求错误的回调
   * @param errorCode 错误号
   * @param msg  错误描述
   */
  public abstract void onError(int errorCode, String msg);
}
