package com.youku.phone.boot.task;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.BootTask;

/**
 * The QM start task of the non-blocking project. The module it starts is not part of this app, so
 * the task has nothing to run.
 */
public final class QMTask extends BootTask {
    public QMTask() {
        super("QMTask");
    }

    public QMTask(ExecuteThread executeThread) {
        super("QMTask", executeThread);
    }

    @Override
    public void run() {
    }
}
