/*
 * Delivers a List of ParticipateListBean on success, or an int code with error text on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.ParticipateListBean;

import java.util.List;

public interface GetParticipateListener {
    void onSuccess(List<ParticipateListBean> participateListBeans);
    void onFail(int code,String err);
}
