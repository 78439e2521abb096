/*
 * Delivers a ScannerBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.ScannerBean;

public interface ScannerListener {
    void onSuccess(ScannerBean scannerBean);

    void onFail(int code, String msg);
}
