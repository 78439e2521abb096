// Stand-in for the Tencent COS SDK v4 class PutObjectResult (not the vendor's code).
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {
    public String access_url;
    public String resource_path;
    public String url;
}
