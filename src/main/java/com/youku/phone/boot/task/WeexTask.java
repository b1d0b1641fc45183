/*
 * Boot task that initializes the Weex SDK unless this launch was flagged as a cold H5 start, and
 * records which path ran in the BootTaskInit preferences under the key WeexTask.
 */
package com.youku.phone.boot.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.core.context.YoukuContext;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootManager;
import com.youku.weex.YKWXSDKEngine;

public final class WeexTask extends BootTask {

    public WeexTask() {
        super("WeexTask");
    }

    public WeexTask(ExecuteThread executeThread) {
        super("WeexTask", executeThread);
    }

    @Override
    public void run() {
        SharedPreferences sharedPreferences = YoukuContext.getApplicationContext().getSharedPreferences("BootTaskInit", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The flag is set by StartH5Task's first-activity hook and is read as it stands at this
        // moment, so the outcome depends on that hook having run.
        if (!YkBootManager.instance.isColdStartH5()) {
            YKWXSDKEngine.init(YoukuContext.getApplication());
            // 1 means Weex was initialized and 2 that it was skipped; apply() writes to disk
            // asynchronously.
            editor.putInt("WeexTask", 1);
        } else {
            editor.putInt("WeexTask", 2);
        }
        editor.apply();
    }
}
