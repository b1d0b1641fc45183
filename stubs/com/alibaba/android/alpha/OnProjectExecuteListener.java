// Stand-in for com.alibaba.android.alpha.OnProjectExecuteListener (Alpha startup scheduler)
package com.alibaba.android.alpha;

public interface OnProjectExecuteListener {
    void onProjectStart();

    void onTaskFinish(String taskName);

    void onProjectFinish();
}
