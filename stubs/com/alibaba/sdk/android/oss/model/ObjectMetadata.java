// Stand-in for com.alibaba.sdk.android.oss.model.ObjectMetadata (outside SDK)
package com.alibaba.sdk.android.oss.model;

public class ObjectMetadata {
}
