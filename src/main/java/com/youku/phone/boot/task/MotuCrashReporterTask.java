/*
 * Configures the crash reporter at boot: it sets the ttid from the boot manager, registers
 * lifecycle callbacks on the boot context and installs a listener that runs when a crash is
 * caught. The listener requests a log upload, then builds a map of extra fields that the reporter
 * gets as its return value. Each step that may fail is wrapped, so the map is still returned.
 */
package com.youku.phone.boot.task;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.draralor.utils.Profile;
import com.youku.YouKuTLogUploader.YouKuTLogUploader;
import com.youku.core.context.YoukuContext;
import com.youku.phone.YoukuTmp;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;
import com.youku.phone.boot.YkBootManager;
import com.youku.util.Debuggable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class MotuCrashReporterTask extends BootTask {
    public MotuCrashReporterTask() {
        super("MotuCrashReporterTask");
    }

    @Override
    public void run() {
        MotuCrashReporter.getInstance().setTTid(YkBootManager.instance.getTTid());
        MotuCrashReporter.getInstance().registerLifeCallbacks(YkBootConstants.context);
        MotuCrashReporter.getInstance().setCrashCaughtListener(new IUTCrashCaughtListener() {
            @Override
            public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
                YouKuTLogUploader.applyForUploadTLog("crash", "tlog", null, null);
                Map<String, Object> crashExtras = new HashMap<>();
                // If any put throws, the remaining puts are skipped, but the entries already added
                // are still returned.
                try {
                    crashExtras.put("Debuggable_isDebug", Debuggable.isDebug());
                    crashExtras.put("API_isDebug", Profile.DEBUG);
                    crashExtras.put("LOG_isOpen", Profile.LOG);
                    crashExtras.put("PID", com.youku.config.Profile.Wireless_pid);
                    crashExtras.put("User_Agent", YoukuTmp.User_Agent);
                    crashExtras.put("UID", YoukuTmp.getPreference("uid"));
                } catch(Exception e) {
                    e.printStackTrace();
                }

                // Only when the crash message contains "Receivers" does it use reflection to read
                // the private mReceivers map of the application's LoadedApk. That map is attached
                // under the same key, so the report carries the receivers registered for each
                // context.
                try {
                    if(throwable.getMessage() != null && throwable.getMessage().contains("Receivers")) {
                        Class<?> LoadedApk = Class.forName("android.app.LoadedApk");
                        Field mReceivers = LoadedApk.getDeclaredField("mReceivers");
                        Field mLoadedApk = Application.class.getDeclaredField("mLoadedApk");
                        mReceivers.setAccessible(true);
                        mLoadedApk.setAccessible(true);

                        Object loadedApk = mLoadedApk.get(YoukuContext.getApplication());
                        Map<Context, Map<BroadcastReceiver, Object>> arrayMapReceivers = (Map<Context, Map<BroadcastReceiver, Object>>)mReceivers.get(loadedApk);
                        crashExtras.put("Receivers", arrayMapReceivers);
                    }
                } catch(Throwable t) {
                    t.printStackTrace();
                }
                return crashExtras;
            }
        });
    }
}
