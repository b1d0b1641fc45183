// Stand-in for com.alibaba.sdk.android.oss.callback.OSSProgressCallback (outside SDK)
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback {
}
