/*
 * Delivers a list of Ification items on success; onFail carries a code and a message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.Ification;

import java.util.List;

public interface ClassificationCategoryListener {
    void onSuccess(List<Ification> bean);
    void onFail(int code,String err);
}
