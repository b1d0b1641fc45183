/*
 * Boot task that initializes Phenix through PhenixUtil with the boot context, optionally on a
 * given thread. Any Throwable is logged under ykBoot, so a failure there does not stop boot.
 */
package com.youku.phone.boot.task;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.util.Logger;

public final class PhenixTask extends BootTask {
    public PhenixTask() {
        super("PhenixTask");
    }

    public PhenixTask(ExecuteThread executeThread) {
        super("PhenixTask", executeThread);
    }

    @Override
    public void run() {
        try {
            PhenixUtil.initPhenix(YkBootConstants.context);
        } catch (Throwable throwable) {
            Logger.e("ykBoot", "PhenixTask error", throwable);
        }
    }
}
