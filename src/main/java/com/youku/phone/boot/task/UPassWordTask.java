/*
 * Boot task that initializes the UPassword SDK through its manager singleton, on the ExecuteThread
 * passed to the constructor.
 */
package com.youku.phone.boot.task;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.BootTask;
import com.youku.upassword.UPasswordManager;

public final class UPassWordTask extends BootTask {
    public UPassWordTask(ExecuteThread executeThread) {
        super("UPassWordTask", executeThread);
    }

    @Override
    public void run() {
        UPasswordManager.getInstance().initUPasswordSDK();
    }
}
