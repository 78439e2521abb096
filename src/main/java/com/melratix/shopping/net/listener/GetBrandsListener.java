/*
 * Delivers a List of Brand on success; onFail receives a code and a message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.Brand;

import java.util.List;

public interface GetBrandsListener {
    void onSuccess(List<Brand> list);
    void onFail(int code,String err);
}
