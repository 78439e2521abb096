/*
 * Delivers a List of RandDataList on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.RandDataList;

import java.util.List;

public interface RandDataListListener {
	void onSuccess(List<RandDataList> list);

	void onFail(int code, String msg);
}
