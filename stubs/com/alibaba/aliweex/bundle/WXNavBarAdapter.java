// Stand-in for com.alibaba.aliweex.bundle.WXNavBarAdapter (outside SDK)
package com.alibaba.aliweex.bundle;

public class WXNavBarAdapter {
}
