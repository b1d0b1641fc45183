/*
 * Loads the c++_shared native library through ReLinker using the boot context; the task relies on
 * BootTask's no-argument constructor.
 */
package com.youku.phone.boot.task;

import com.getkeepsafe.relinker.ReLinker;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;

public class PreLoadShareTask extends BootTask {

    @Override
    public void run() {
        ReLinker.loadLibrary(YkBootConstants.context,"c++_shared");
    }
}
