/*
 * Boot task that runs full initialization of the YKUmManager singleton, apart from the pre-init
 * done by UmengPreInitTask.
 */
package com.youku.phone.boot.task;

import com.youku.phone.boot.BootTask;
import com.youku.phone.um.YKUmManager;

public final class UmengTask extends BootTask {
    public UmengTask() {
        super("UmengTask");
    }

    @Override
    public void run() {
        YKUmManager.getInstance().init();
    }
}
