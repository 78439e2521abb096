/*
 * Delivers a SureWaybil on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.SureWaybil;

public interface SureWaybilListener {
    void onSuccess(SureWaybil sureWaybil);

    void onFail(int code, String msg);
}
