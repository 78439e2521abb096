/*
 * Delivers a List of NearbyShop through onSuccess; onFail gets a code and an error message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.NearbyShop;

import java.util.List;

public interface GetNearbyShopListListener {
    void onSuccess(List<NearbyShop> nearbyShopList);
    void onFail(int code,String err);
}
