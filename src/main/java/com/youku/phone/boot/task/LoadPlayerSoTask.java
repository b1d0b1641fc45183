/*
 * Boot task that asks the NativeSoLoadManager singleton to run loadSo with the boot context;
 * nothing is caught here.
 */
package com.youku.phone.boot.task;

import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;
import com.youku.player.init.NativeSoLoadManager;

public class LoadPlayerSoTask extends BootTask {
    public LoadPlayerSoTask() {
        super("LoadPlayerSoTask");
    }

    @Override
    public void run() {
        NativeSoLoadManager.getInstance().loadSo(YkBootConstants.context);
    }
}
