// Stand-in for com.alibaba.aliweex.adapter.component.WXWVWeb (outside SDK)
package com.alibaba.aliweex.adapter.component;

public class WXWVWeb {
}
