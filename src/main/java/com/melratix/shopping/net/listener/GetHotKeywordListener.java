/*
 * Delivers a List of HotKeyword on success; onFail carries a code and a message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.HotKeyword;

import java.util.List;

public interface GetHotKeywordListener {
    void onSuccess(List<HotKeyword> list);
    void onFail(int code,String err);
}
