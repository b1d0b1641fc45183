/*
 * Boot task that runs the pre-initialization step of the YKUmManager singleton; UmengTask runs its
 * full init separately.
 */
package com.youku.phone.boot.task;

import com.youku.phone.boot.BootTask;
import com.youku.phone.um.YKUmManager;

public final class UmengPreInitTask extends BootTask {
    public UmengPreInitTask() {
        super("UmengPreInitTask");
    }

    @Override
    public void run() {
        YKUmManager.getInstance().preInit();
    }
}
