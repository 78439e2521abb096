/*
 * Delivers a List of XinGeBeanDetails on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.XinGeBeanDetails;

import java.util.List;

public interface GetXinGeListener {
	void onSuccess(List<XinGeBeanDetails> detailsList);

	void onFail(int code, String msg);
}
