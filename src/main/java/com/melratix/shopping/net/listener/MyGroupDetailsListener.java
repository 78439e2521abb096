/*
 * Delivers a MyGroupDetails on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.MyGroupDetails;

public interface MyGroupDetailsListener {
    void onSuccess(MyGroupDetails myGroupDetails);

    void onFail(int code, String msg);
}
