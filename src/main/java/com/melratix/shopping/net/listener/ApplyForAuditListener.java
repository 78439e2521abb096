/*
 * Callback pair in which onSuccess takes an ApplyForAuditBean and onFail takes an int code and
 * error text.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.ApplyForAuditBean;

public interface ApplyForAuditListener {
    void onSuccess(ApplyForAuditBean applyForAuditBean);
    void onFail(int code,String err);
}
