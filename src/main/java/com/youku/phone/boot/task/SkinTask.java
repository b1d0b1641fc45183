/*
 * Boot task that initializes the skin manager singleton with the shared boot context, on the
 * ExecuteThread passed to the constructor.
 */
package com.youku.phone.boot.task;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;
import com.youku.skinmanager.SkinManager;

public final class SkinTask extends BootTask {
    public SkinTask(ExecuteThread executeThread) {
        super("SkinTask", executeThread);
    }

    @Override
    public void run() {
        SkinManager.getInstance().init(YkBootConstants.context);
    }
}
