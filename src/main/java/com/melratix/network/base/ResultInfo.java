/*
 * Holds a response's code, message and raw data string, and converts the data on demand into a
 * typed object that is then cached.
 */
package com.melratix.network.base;

import com.melratix.util.LogUtil;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ResultInfo {
  private static final String TAG = "ResultInfo";
  private int code;
  private String msg;
  private String data;
  private NetResponse response;
  private Object object;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setData(String data) {
    this.data = data;
  }

  public String getData() {
    return data;
  }

  /**
   * 将字符串数据转化为指定类型
   */
  @SuppressWarnings("unchecked")
  public <T> T getObject(Type type) {
    // Returns null only when there is neither raw data nor an object set earlier.
    if (data == null && object == null) {
      return null;
    }
    // A String request gets the raw data as it is, bypassing both parsing and the cache.
    if (type == String.class) {
      return (T) data;
    }
    // Parsing happens once, and later calls return the cached object whatever type they pass.
    if (object == null) {
      Gson gson = new Gson();
      LogUtil.d(TAG, "type = " + type + ",data ==" + data);
      try {
        object = gson.fromJson(data, type);
      } catch (Exception e) {
        e.printStackTrace();
        // A parse failure leaves object null and rewrites code and message, so callers see the
        // failure through getCode and getMsg.
        code = 3002;
        msg = "数据不合法";
      }
    }
    return (T) object;
  }

  public NetResponse getResponse() {
    // Created on first access, so this never returns null.
    if (response == null) {
      response = new NetResponse();
    }
    return response;
  }

  public void setResponse(NetResponse response) {
    this.response = response;
  }

  public Object getObject() {
    return object;
  }

  public void setObject(Object object) {
    this.object = object;
  }

  @Override
  public String toString() {
    return "ResultInfo{" +
        "code=" + code +
        ", msg='" + msg + '\'' +
        ", data='" + data + '\'' +
        ", object=" + object +
        '}';
  }
}
