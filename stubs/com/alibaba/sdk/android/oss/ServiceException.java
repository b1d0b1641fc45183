// Stand-in for com.alibaba.sdk.android.oss.ServiceException (outside SDK)
package com.alibaba.sdk.android.oss;

public class ServiceException {
}
