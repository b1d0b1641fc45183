/*
 * Chooses and starts the per-process initialiser. instance fills several static context holders,
 * reads the current process name and builds a MainProcess, ChannelProcess or BaseProcess from it.
 * It then stores that object as the current process and calls its onCreate. Subclasses share the
 * application and name fields.
 */
package com.youku.youkulive.lifecycle.process;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.youku.phone.YoukuTmp;
import com.youku.service.YoukuService;
import com.youku.youkulive.utils.AppContextUtils;
import com.youku.youkulive.utils.DebugHelp;
import com.youku.youkulive.utils.ProcessUtils;

/**
 * 根据进程名创建对应的进程对象，由其统一处理各细分进程的初始化相关事宜
 */
public abstract class YKLiveProcess {

    /**
     * Holds the object created by instance; it stays null if instance never ran or the process
     * name was empty.
     */
    @SuppressLint("StaticFieldLeak")
    private static YKLiveProcess sInstance;

    final Application mApp;
    final String mName;

    public String getName() {
        return mName;
    }

    public Application getApplication() {
        return mApp;
    }

    public int getPid() {
        return android.os.Process.myPid();
    }

    public static YKLiveProcess currentProcess() {
        return sInstance;
    }

    YKLiveProcess(Application app, String name) {
        mApp = app;
        mName = name;
    }

    /**
     * The context holders are set outside the try, so a failure there does not reach onException.
     */
    public static void instance(Application app) {
        AppContextUtils.init(app);
        com.youku.live.ailpbaselib.utils.AppContextUtils.init(app);
        com.youku.live.dago.widgetlib.ailpbaselib.utils.AppContextUtils.init(app);
        YoukuService.context = app.getApplicationContext();
        YoukuTmp.context = app.getApplicationContext();
        try {
            int pid = android.os.Process.myPid();
            String processName = ProcessUtils.getCurrentProcessName(app, pid);
            String packageName = app.getPackageName();
            if (!TextUtils.isEmpty(processName)) {
                YKLiveProcess process;
                // Example: for package com.example.app, process com.example.app gets MainProcess,
                // com.example.app:channel gets ChannelProcess, and com.example.app:push gets
                // BaseProcess.
                if (packageName.equals(processName)) {
                    process = new MainProcess(app, processName);
                } else if (processName.endsWith("channel")) {
                    process = new ChannelProcess(app, processName);
                } else {
                    process = new BaseProcess(app, processName);
                }
                // Assigned before onCreate, so currentProcess() already returns this object during
                // initialisation.
                sInstance = process;
                process.onCreate();
            }
        } catch (Throwable t) {
            onException(app, t);
        }
    }

    public static void onException(Application app, Throwable t) {
        // Debug builds crash by rethrowing the error wrapped in a RuntimeException; other builds
        // only log it and continue with setup unfinished.
        if (DebugHelp.isDebugBuild()) {
            throw new RuntimeException(t);
        } else {
            Log.e("YKLiveProcess", "onException", t);
        }
    }

    protected abstract void onCreate();
}
