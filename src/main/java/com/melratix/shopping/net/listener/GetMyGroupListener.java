/*
 * Receives a List of MyGroupData on success, or else an int code with error text.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.MyGroupData;

import java.util.List;

public interface GetMyGroupListener {
    void onSuccess(List<MyGroupData> data);
    void onFail(int code,String err);
}
