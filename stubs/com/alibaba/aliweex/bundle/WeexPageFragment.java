// Stand-in for com.alibaba.aliweex.bundle.WeexPageFragment (outside SDK)
package com.alibaba.aliweex.bundle;

public class WeexPageFragment {
}
