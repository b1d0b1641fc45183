// Stand-in for com.alibaba.sdk.android.oss.ClientConfiguration (outside SDK)
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
}
