/*
 * Boot task that first initializes Lotus with lifecycle handling using the boot context, and then
 * calls LotusExt.init with the value 21.
 */
package com.youku.phone.boot.task;

import com.youku.arch.lotus.Lotus;
import com.youku.arch.lotusext.LotusExt;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;

public final class LotusTask extends BootTask {
    public LotusTask() {
        super("LotusTask");
    }

    @Override
    public void run() {
        Lotus.initWithLifecycle(YkBootConstants.context);
        LotusExt.init(21);
    }

}
