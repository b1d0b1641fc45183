// Stand-in for com.alibaba.sdk.android.oss.OSSClient (outside SDK)
package com.alibaba.sdk.android.oss;

public class OSSClient {
}
