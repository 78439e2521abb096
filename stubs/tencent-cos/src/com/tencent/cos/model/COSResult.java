// Stand-in for the Tencent COS SDK v4 class COSResult (not the vendor's code).
package com.tencent.cos.model;

public class COSResult {
    public int code;
    public String msg;
}
