// Stand-in for com.alibaba.sdk.android.oss.ClientException (outside SDK)
package com.alibaba.sdk.android.oss;

public class ClientException {
}
