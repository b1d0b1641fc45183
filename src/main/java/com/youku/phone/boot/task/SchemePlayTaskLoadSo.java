/*
 * Boot task, run on the ExecuteThread passed to its constructor, whose only step is
 * NativeSoLoadManager.loadSo with the boot context.
 */
package com.youku.phone.boot.task;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;
import com.youku.player.init.NativeSoLoadManager;

public final class SchemePlayTaskLoadSo extends BootTask {
    public SchemePlayTaskLoadSo(ExecuteThread executeThread) {
        super("SchemePlayTaskLoadSo", executeThread);
    }

    @Override
    public void run() {
        NativeSoLoadManager.getInstance().loadSo(YkBootConstants.context);
    }
}
