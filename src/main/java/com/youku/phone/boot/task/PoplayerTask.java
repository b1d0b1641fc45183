/*
 * Boot task, run on the thread given to its only constructor, that creates a YoukuPopLayer and
 * calls setup with the application.
 */
package com.youku.phone.boot.task;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.core.context.YoukuContext;
import com.youku.phone.boot.BootTask;
import com.youku.poplayer.YoukuPopLayer;

public final class PoplayerTask extends BootTask {
    public PoplayerTask(ExecuteThread executeThread) {
        super("PoplayerTask", executeThread);
    }

    @Override
    public void run() {
        new YoukuPopLayer().setup(YoukuContext.getApplication());
    }
}
