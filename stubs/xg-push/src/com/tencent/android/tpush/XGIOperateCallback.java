// Stand-in for the XG push SDK callback XGIOperateCallback (not the vendor's code).
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
