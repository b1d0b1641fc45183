// Stand-in for com.alibaba.android.alpha.ExecuteThread (outside SDK)
package com.alibaba.android.alpha;

public enum ExecuteThread {
}
