// Stand-in for com.alibaba.sdk.android.oss.OSS (outside SDK)
package com.alibaba.sdk.android.oss;

public interface OSS {
}
