/*
 * Gets a CommitOrderResult on success, or an error code and message through onFail.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.CommitOrderResult;

public interface CommitOrderListener {
    void onSuccess(CommitOrderResult commitOrderResult);
    void onFail(int code,String err);
}
