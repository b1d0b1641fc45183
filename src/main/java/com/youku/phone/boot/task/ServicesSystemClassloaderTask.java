/*
 * Boot task that hands Atlas's delegate class loader to the Services registry as its system class
 * loader; the constructor passes only a task name, with no ExecuteThread.
 */
package com.youku.phone.boot.task;

import android.taobao.atlas.runtime.RuntimeVariables;

import com.taobao.android.service.Services;
import com.youku.phone.boot.BootTask;

public final class ServicesSystemClassloaderTask extends BootTask {
    public ServicesSystemClassloaderTask() {
        super("ServicesSystemClassloaderTask");
    }

    @Override
    public void run() {
        Services.setSystemClassloader(RuntimeVariables.delegateClassLoader);
    }
}
