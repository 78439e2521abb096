package com.melratix.network.base;

/**
 * fromCache tells whether the result was read from cache.
 */
public abstract class ResponseListener {

  /**
   * 请求成功时的回调
   * @param resultInfo 返回的数据格式
   */
  public abstract void onResponse(boolean fromCache,ResultInfo resultInfo);

  /**
   * 请求错误的回调
   * @param errorCode 错误号
   * @param msg  错误描述
   */
  public abstract void onError(int errorCode, String msg);
}
