/*
 * Callback for page loading; onSuccess may receive null page data.
 */
package com.melratix.customview.listener;

import com.melratix.customview.view.CustomPageData;

public interface GetLayoutListener {

    void onSuccess(boolean isUpdate, CustomPageData customPageData);
    void onFail(int code, String desc);
}
