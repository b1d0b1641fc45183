// Stand-in for com.alibaba.android.alpha.ExecuteThread (Alpha startup scheduler): where a startup task runs
package com.alibaba.android.alpha;

public enum ExecuteThread {
    UI, WORK, SIMPLE_WORK
}
