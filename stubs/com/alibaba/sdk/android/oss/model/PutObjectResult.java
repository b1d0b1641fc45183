// Stand-in for com.alibaba.sdk.android.oss.model.PutObjectResult (outside SDK)
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
