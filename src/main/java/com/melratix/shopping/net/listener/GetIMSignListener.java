/*
 * Receives an IMSignResult on success, or an int code and error message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.IMSignResult;

public interface GetIMSignListener {
    void onSuccess(IMSignResult imSignResult);
    void onFail(int code,String err);
}
