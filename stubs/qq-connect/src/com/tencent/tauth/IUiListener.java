// Stand-in for the QQ Connect SDK listener IUiListener (not the vendor's code).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
