/*
 * Loads the discover scheme cold-start class through the boot context's class loader. Passing true
 * to Class.forName runs its static initializer, and a missing class is only printed.
 */
package com.youku.phone.boot.task;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;

public final class SchemeDiscoveryTask extends BootTask {
    public SchemeDiscoveryTask(ExecuteThread executeThread) {
        super("SchemeDiscoveryTask", executeThread);
    }

    @Override
    public void run() {
        try {
            Class.forName("com.youku.discover.presentation.sub.newdiscover.helper.SchemeColdStartInit", true, YkBootConstants.context.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
