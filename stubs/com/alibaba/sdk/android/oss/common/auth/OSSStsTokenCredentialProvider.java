// Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider (outside SDK)
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider {
}
