// Stand-in for the Tencent COS SDK v4 class PutObjectRequest (not the vendor's code).
package com.tencent.cos.model;

public class PutObjectRequest extends COSRequest {
    private String srcPath;

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getSrcPath() {
        return srcPath;
    }
}
