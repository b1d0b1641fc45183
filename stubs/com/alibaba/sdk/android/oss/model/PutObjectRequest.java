// Stand-in for com.alibaba.sdk.android.oss.model.PutObjectRequest (outside SDK)
package com.alibaba.sdk.android.oss.model;

public class PutObjectRequest {
}
