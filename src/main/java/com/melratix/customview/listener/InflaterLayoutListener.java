/*
 * Callback reporting inflation success with an update flag, or failure with a code.
 */
package com.melratix.customview.listener;

public interface InflaterLayoutListener {

    int CODE_DATA_EMPTY = 1;
    int CODE_FAIL = 2;

    void onInflaterSuccess(boolean isUpdated);

    void onInflaterFail(int code, String desc);

}
