// Stand-in for the Tencent COS SDK v4 class COSClientConfig (not the vendor's code); uploads stay
// on the device, so the end point is only kept.
package com.tencent.cos;

import com.tencent.cos.common.COSEndPoint;

public class COSClientConfig {
    private COSEndPoint endPoint;

    public void setEndPoint(COSEndPoint endPoint) {
        this.endPoint = endPoint;
    }
}
