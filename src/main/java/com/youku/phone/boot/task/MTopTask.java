/*
 * Boot task whose only step fetches the Mtop instance from MTopManager and discards the returned
 * value.
 */
package com.youku.phone.boot.task;

import com.youku.mtop.MTopManager;
import com.youku.phone.boot.BootTask;

public final class MTopTask extends BootTask {
    public MTopTask() {
        super("MTopTask");
    }

    @Override
    public void run() {
        MTopManager.getMtopInstance();
    }
}
