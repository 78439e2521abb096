/*
 * Delivers a List of ReturnInfo on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.ReturnInfo;

import java.util.List;

public interface ReturnInfoBeanListener {
	void onSuccess(List<ReturnInfo> returnInfo);

	void onFail(int code, String msg);
}
