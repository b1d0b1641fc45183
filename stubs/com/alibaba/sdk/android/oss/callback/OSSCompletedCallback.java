// Stand-in for com.alibaba.sdk.android.oss.callback.OSSCompletedCallback (outside SDK)
package com.alibaba.sdk.android.oss.callback;

public interface OSSCompletedCallback {
}
