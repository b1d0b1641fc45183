// Stand-in for com.alibaba.aliweex.bundle.WeexPageContract (outside SDK)
package com.alibaba.aliweex.bundle;

public interface WeexPageContract {
}
