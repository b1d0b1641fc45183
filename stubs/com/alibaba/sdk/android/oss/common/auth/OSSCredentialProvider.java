// Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider (outside SDK)
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
