/*
 * Boot task that calls ServiceProviderInitManager.initProviderImpl when run; the constructor only
 * passes the task name to BootTask.
 */
package com.youku.phone.boot.task;

import com.youku.middlewareservice_impl.ServiceProviderInitManager;
import com.youku.phone.boot.BootTask;

public final class OneServiceImplTask extends BootTask {
    public OneServiceImplTask() {
        super("OneServiceImplTask");
    }

    @Override
    public void run() {
        ServiceProviderInitManager.initProviderImpl();
    }
}
