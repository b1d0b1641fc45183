/*
 * Defines a boot task named SchemeH5Task whose constructor passes that name and an ExecuteThread
 * to BootTask.
 */
package com.youku.phone.boot.task;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.BootTask;

public final class SchemeH5Task extends BootTask {
    public SchemeH5Task(ExecuteThread executeThread) {
        super("SchemeH5Task", executeThread);
    }

    @Override
    public void run() {
    }
}
