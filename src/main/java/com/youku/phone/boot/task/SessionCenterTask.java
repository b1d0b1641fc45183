/*
 * Boot task that maps the configured environment number to a network SessionCenter environment and
 * then initializes SessionCenter on a Coordinator worker, not on the thread running the task.
 */
package com.youku.phone.boot.task;

import anet.channel.SessionCenter;
import anet.channel.entity.ENV;

import com.taobao.android.task.Coordinator;
import com.youku.config.YoukuConfig;
import com.youku.core.context.YoukuContext;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootUtils;

public final class SessionCenterTask extends BootTask {
    public SessionCenterTask() {
        super("SessionCenterTask");
    }

    @Override
    public void run() {
        int envType = YoukuConfig.envType;
        String appkey = YkBootUtils.getAppkey(envType);
        ENV sessionEnv;
        // 0 is online, 1 prepare and 2 test; any other value, e.g. 5, falls back to ONLINE, the
        // same as 0.
        if (envType == 0) {
            sessionEnv = ENV.ONLINE;
        } else if (envType == 1) {
            sessionEnv = ENV.PREPARE;
        } else if (envType == 2) {
            sessionEnv = ENV.TEST;
        } else {
            sessionEnv = ENV.ONLINE;
        }
        // The anonymous Runnable needs a final copy to capture; appkey is resolved here, on the
        // calling thread, before the hand-off.
        final ENV finalEnv = sessionEnv;
        Coordinator.execute(new Runnable() {
            @Override
            public void run() {
                // A Throwable from init is printed and dropped, so a failed session setup does not
                // crash the worker; run() has already returned by then.
                try {
                    SessionCenter.init(YoukuContext.getApplicationContext(), appkey, finalEnv);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }
}
