/*
 * Receives a List of ActivityResult on success, or a numeric code with a message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.ActivityResult;

import java.util.List;

public interface GetActivitysListener {
    void onSuccess(List<ActivityResult> list);
    void onFail(int code,String err);
}
