// Stand-in for the QQ Connect SDK class UiError (not the vendor's code); the stand-in never fails.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
