/*
 * Hands back a List of SecondCategory on success, or else an int code with an error string.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.SecondCategory;

import java.util.List;

public interface ClassificationSecondCategoryListener {
    void onSuccess(List<SecondCategory> bean);
    void onFail(int code,String err);
}
