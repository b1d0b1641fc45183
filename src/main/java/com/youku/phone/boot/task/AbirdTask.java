/*
 * Enables AppMonitor debug mode and logging only on the "abirdTest" channel.
 */
package com.youku.phone.boot.task;

import android.util.Log;

import com.alibaba.appmonitor.delegate.AppMonitorDelegate;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.youku.config.Profile;
import com.youku.phone.boot.BootTask;

public final class AbirdTask extends BootTask {

    public AbirdTask() {
        super("AbirdTask");
    }

    @Override
    public void run() {
        // equals is called on the literal, so a null channel id simply fails the check.
        if ("abirdTest".equals(Profile.Wireless_channel_id)){
            AppMonitorDelegate.IS_DEBUG = true;
            AppMonitor.enableLog(true);
            Log.e("ykBoot", "abirdTest 设置100%采样率");
        }
    }
}
