// Stand-in for com.alibaba.aliweex.AliWXSDKEngine (outside SDK)
package com.alibaba.aliweex;

public class AliWXSDKEngine {
}
