// Stand-in for com.alibaba.sdk.android.oss.model.PutObjectResult (Aliyun OSS SDK)
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    public final int statusCode;
    public final String eTag;

    public PutObjectResult(int statusCode, String eTag) {
        this.statusCode = statusCode;
        this.eTag = eTag;
    }
}
