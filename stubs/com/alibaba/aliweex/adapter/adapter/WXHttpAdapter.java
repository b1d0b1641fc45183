// Stand-in for com.alibaba.aliweex.adapter.adapter.WXHttpAdapter (outside SDK)
package com.alibaba.aliweex.adapter.adapter;

public class WXHttpAdapter {
}
