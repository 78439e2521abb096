// Stand-in for the Tencent COS SDK v4 enum COSEndPoint (not the vendor's code).
package com.tencent.cos.common;

public enum COSEndPoint {
    COS_GZ
}
