/*
 * Delivers a WriteOpenGroupInfo on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.WriteOpenGroupInfo;

public interface WriteOpenGroupInfoListener {
    void onSuccess(WriteOpenGroupInfo writeOpenGroupInfo);

    void onFail(int code, String msg);
}
