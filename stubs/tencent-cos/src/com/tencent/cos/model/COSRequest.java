// Stand-in for the Tencent COS SDK v4 class COSRequest (not the vendor's code).
package com.tencent.cos.model;

import com.tencent.cos.task.listener.IUploadTaskListener;

public class COSRequest {
    private String bucket;
    private String cosPath;
    private String sign;
    private IUploadTaskListener listener;

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCosPath(String cosPath) {
        this.cosPath = cosPath;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setListener(IUploadTaskListener listener) {
        this.listener = listener;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public IUploadTaskListener getListener() {
        return listener;
    }
}
