/*
 * Enum singleton that drives app startup through the Alpha task framework. init must run first. It
 * records the current process and ttid, configures Alpha's logging and core thread count, and
 * registers a project count with BootProcessHandler. The block project is then queued on
 * AlphaManager, and in the main process its finish listener starts the unblock project. Callers
 * start the delay and first-activity projects separately. The block and first-activity paths call
 * projectFinish instead of starting anything when there is nothing to run.
 */
package com.youku.phone.boot;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.alpha.AlphaConfig;
import com.alibaba.android.alpha.AlphaManager;
import com.draralor.utils.Logger;
import com.youku.core.context.YoukuContext;
import com.youku.core.process.YoukuProcessUtil;
import com.youku.phone.ActivityWelcome;
import com.youku.phone.boot.utils.StartupManagerUtil;

public enum YkBootManager {
    instance;

    private static final String TAG = "ykBoot";

    /**
     * Guards startDelayProject, so a later call that sees the flag set returns without building
     * another delay project.
     */
    private volatile boolean hasStartDelayProject = false;
    private volatile boolean isColdStartH5 = false;

    private CurrentProcess currentProcess = CurrentProcess.MAIN;
    private String ttid = "";
    private String mFirstActivityName;
    private long mFirstActivityCreateTime;

    public String getTTid() {
        return ttid;
    }

    public boolean isColdStartH5() {
        return isColdStartH5;
    }

    public void setColdStartH5(boolean coldStartH5) {
        isColdStartH5 = coldStartH5;
    }

    public String getFirstActivityName() {
        return mFirstActivityName;
    }

    public long getFirstActivityCreateTime() {
        return mFirstActivityCreateTime;
    }

    public void setFirstActivityName(String activityName) {
        mFirstActivityName = activityName;
    }

    public void setFirstActivityCreateTime(long firstActivityCreateTime) {
        this.mFirstActivityCreateTime = firstActivityCreateTime;
    }

    public boolean launchFromWelcome() {
        boolean isWelcome = false;
        // This is a prefix match. A null name gives false, and the welcome class name or any
        // longer name that starts with it (for example the class name plus a suffix) gives true.
        if (mFirstActivityName != null && mFirstActivityName.startsWith(ActivityWelcome.class.getName())) {
            isWelcome = true;
        }
        return isWelcome;
    }

    public CurrentProcess currentProcess() {
        return currentProcess;
    }

    public void init(String ttid) {
        // Replaces the default MAIN with the process actually running, so currentProcess() reports
        // MAIN until init has run.
        currentProcess = CurrentProcess.currentProcess();
        this.ttid = ttid;

        //减少启动任务日志输出
        AlphaConfig.setLoggable(false);
        AlphaConfig.setSimpleCoreThreadNum(BootConfig.instance.simpleCoreNum());
        StartupManagerUtil.startupManager();

        // Registers a project count with BootProcessHandler: 4 in the main process and 1 in any
        // other.
        if (YoukuProcessUtil.isMainProcess()) {
            BootProcessHandler.instance.setProjectCountInCurrentProcess(4);
        } else {
            BootProcessHandler.instance.setProjectCountInCurrentProcess(1);
        }
    }

    /**
     * 启动阻塞启动项目
     */
    public void startBlockBootProject() {
        //主进程执行完成后，启动非阻塞启动项目
        OnFinishListener finishListener = null;
        // Only the main process chains the unblock project. Other processes pass a null listener,
        // so nothing is started after their block project.
        if (YoukuProcessUtil.isMainProcess()) {
            finishListener = new OnFinishListener() {
                @Override
                public void onFinish() {
                    YkBootManager.instance.startUnBlockBootProject(
                            "", null);
                }
            };
        }
        startBlockBootProject(null, finishListener);
    }

    /**
     * 启动阻塞启动项目
     */
    public void startBlockBootProject(String activity, OnFinishListener finishListener) {
        Context context = YoukuContext.getApplicationContext();
        BootProject project = BootProjectFactory.createBlockBootProject(activity, finishListener);
        // The factory may return null or a wrapper without an Alpha project. In either case
        // projectFinish is still reported, so BootProcessHandler hears about this project even
        // though nothing ran.
        if (project != null && project.mProject != null) {
            AlphaManager.getInstance(context).addProject(project.mProject);
            // Queues the project on the shared AlphaManager and starts it.
            // waitUntilSyncProjectFinish blocks on this same manager.
            AlphaManager.getInstance(context).start();
            Log.e(TAG, YoukuProcessUtil.getCurrentProcessName() + " -> start application block project");
        } else {
            BootProcessHandler.instance.projectFinish();
            Log.e(TAG, "application block project is null，can not start!");
        }
    }

    /**
     * 阻塞等待同步项目执行完成
     */
    public void waitUntilSyncProjectFinish() {
        Context context = YoukuContext.getApplicationContext();
        // Blocks the calling thread until the AlphaManager queue filled by startBlockBootProject
        // finishes.
        AlphaManager.getInstance(context).waitUntilFinish();
    }

    /**
     * 启动非阻塞启动项目
     */
    public void startUnBlockBootProject(String activity, OnFinishListener finishListener) {
        BootProject project = BootProjectFactory.createUnBlockBootProject(activity, finishListener);
        // Started through BootProject.start rather than added to AlphaManager as the block project
        // is.
        project.start();
        Log.e(TAG, "start application unblock project");
    }

    /**
     * 启动全局延迟项目
     */
    public void startDelayProject(String activity, OnFinishListener finishListener) {
        // Only the first call does the work. For example, if two activities both request it, one
        // DelayProject is built and the second call just logs.
        if (hasStartDelayProject) {
            Log.e(TAG, "don't need start delay project again");
            return;
        }

        hasStartDelayProject = true;
        BootProject project = BootProjectFactory.createDelayProject(activity, finishListener);
        project.start();
        Log.e(TAG, "start delay project");
        if (Logger.DEBUG) {
            Log.e(TAG, "activity: " + activity);
        }
    }

    /**
     * 每个界面阻塞型启动项目
     */
    public void startFirstActivityBlockBootProject(String activity, OnFinishListener finishListener) {
        Log.e(TAG, "start first activity project");
        if (Logger.DEBUG) {
            Log.e(TAG, "activity: " + activity);
        }

        BootProject project = BootProjectFactory.createFirstActivityBlockBootProject(activity, finishListener);
        // An empty project is not started. projectFinish is called in its place so the handler
        // still learns that this project ended.
        if (project.taskCount() <= 0) {
            Log.e(TAG, "first activity project is empty, don't need start");
            BootProcessHandler.instance.projectFinish();
        } else {
            project.start();
            Log.e(TAG, "first activity project finish");
        }
    }
}
