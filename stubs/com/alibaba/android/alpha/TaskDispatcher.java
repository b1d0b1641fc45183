// Stand-in for com.alibaba.android.alpha.TaskDispatcher (outside SDK)
package com.alibaba.android.alpha;

public class TaskDispatcher {
}
