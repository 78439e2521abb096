/*
 * Delivers a List of ReturnApplyForBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.ReturnApplyForBean;

import java.util.List;

public interface ReturnApplyForListener {
	void onSuccess(List<ReturnApplyForBean> applyForBeans);

	void onFail(int code, String msg);
}
