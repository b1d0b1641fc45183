// Stand-in for com.alibaba.android.alpha.Task (outside SDK)
package com.alibaba.android.alpha;

public class Task {
}
