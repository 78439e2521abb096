/*
 * Delivers a LabourBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.LabourBean;

public interface LabouerListener {
    void onSuccess(LabourBean labourBean);

    void onFail(int code, String msg);
}
