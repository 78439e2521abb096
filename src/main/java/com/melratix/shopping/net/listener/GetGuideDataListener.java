/*
 * Receives a GuideData object on success, or a code and error text on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.GuideData;

public interface GetGuideDataListener {
    void onSuccess(GuideData guideData);
    void onFail(int code,String err);
}
