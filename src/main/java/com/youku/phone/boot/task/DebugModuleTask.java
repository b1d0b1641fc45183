/*
 * Boot task that initializes DebugModule with the shared boot context. It catches any Throwable,
 * errors included, so a failure only prints a stack trace and never escapes run.
 */
package com.youku.phone.boot.task;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;

public final class DebugModuleTask extends BootTask {
    public DebugModuleTask() {
        super("DebugModuleTask");
    }

    @Override
    public void run() {
        try {
            DebugModule.initDefault(YkBootConstants.context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
