/*
 * Passes an ActivityDetails object, named productWrapper here, on success; onFail gets a code and
 * text.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.ActivityDetails;

public interface GetActivityDetailsListener {
    void onSuccess(ActivityDetails productWrapper);
    void onFail(int code,String err);
}
