// Stand-in for com.alibaba.android.alpha.OnProjectExecuteListener (outside SDK)
package com.alibaba.android.alpha;

public interface OnProjectExecuteListener {
}
