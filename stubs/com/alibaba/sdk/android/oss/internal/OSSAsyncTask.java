// Stand-in for com.alibaba.sdk.android.oss.internal.OSSAsyncTask (outside SDK)
package com.alibaba.sdk.android.oss.internal;

public class OSSAsyncTask {
}
