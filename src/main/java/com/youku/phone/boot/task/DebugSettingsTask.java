/*
 * Boot task that calls DebugSettings.setup with the boot context. Nothing is caught here, so any
 * exception propagates out of run.
 */
package com.youku.phone.boot.task;

import com.youku.arch.helpers.DebugSettings;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;

public final class DebugSettingsTask extends BootTask {
    public DebugSettingsTask() {
        super("DebugSettingsTask");
    }

    @Override
    public void run() {
        DebugSettings.setup(YkBootConstants.context);
    }
}
