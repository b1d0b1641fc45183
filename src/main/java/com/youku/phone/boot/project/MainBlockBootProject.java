/*
 * Builds the main-page blocking startup graph from BootTaskList's list for the activity plus a
 * large fixed set. Dependencies form short chains: MMKV comes before UT and the static constants.
 * The static constants come before MTop, MainPageNav, MotuCrashReporter, Passport, OneServiceImpl
 * and UmengPreInit, and MTop comes before Nobel. Tasks added without after() have no predecessors.
 * Two tasks are added only on old API levels or when the debug module flag is set.
 */
package com.youku.phone.boot.project;

import android.os.Build;

import com.alibaba.android.alpha.ExecuteThread;
import com.alibaba.android.alpha.Project;
import com.youku.phone.boot.BootProject;
import com.youku.phone.boot.BootTaskList;
import com.youku.phone.boot.OnFinishListener;
import com.youku.phone.boot.YkBootConstants;
import com.youku.phone.boot.task.APMTask;
import com.youku.phone.boot.task.AsyncTaskTask;
import com.youku.phone.boot.task.BootMonitorTask;
import com.youku.phone.boot.task.DarkModeTask;
import com.youku.phone.boot.task.DebugModuleTask;
import com.youku.phone.boot.task.DebugSettingsTask;
import com.youku.phone.boot.task.DelayProjectTask;
import com.youku.phone.boot.task.HoundTask;
import com.youku.phone.boot.task.IdleTaskCreatorTask;
import com.youku.phone.boot.task.InitStaticConstantsTask;
import com.youku.phone.boot.task.LifeCycleManagerTask;
import com.youku.phone.boot.task.LotusTask;
import com.youku.phone.boot.task.MMKVInitTask;
import com.youku.phone.boot.task.MTopTask;
import com.youku.phone.boot.task.MainPageNavTask;
import com.youku.phone.boot.task.MotuCrashReporterTask;
import com.youku.phone.boot.task.NavPreprocessorTask;
import com.youku.phone.boot.task.NobelTask;
import com.youku.phone.boot.task.OneServiceImplTask;
import com.youku.phone.boot.task.PRNGFixesTask;
import com.youku.phone.boot.task.PassportTask;
import com.youku.phone.boot.task.RegisterListenerTask;
import com.youku.phone.boot.task.ServicesSystemClassloaderTask;
import com.youku.phone.boot.task.StartH5Task;
import com.youku.phone.boot.task.UmengPreInitTask;
import com.youku.phone.boot.task.UtTask;
import com.youku.phone.boot.task.YKTrackerTask;

/**
 * 主页面阻塞启动项目
 */
public final class MainBlockBootProject extends BootProject {
    public MainBlockBootProject(String activity, OnFinishListener finishListener) {
        super(true, "MainBlockBootProject",
                activity, BootTaskList.getMainBlockBootTaskList(activity), finishListener);
    }

    @Override
    protected void addHardCodeTasks(Project.Builder builder) {
        //添加硬编码任务
        MMKVInitTask mmkvInitTask = new MMKVInitTask();
        builder.add(mmkvInitTask.getBootTask());
        // APM, AsyncTask and UT are given the UI thread explicitly. The other hard-coded tasks are
        // built without a thread argument.
        builder.add(new APMTask(ExecuteThread.UI).getBootTask());
        builder.add(new AsyncTaskTask(ExecuteThread.UI).getBootTask());
        UtTask utTask = new UtTask(ExecuteThread.UI);
        builder.add(utTask.getBootTask()).after(mmkvInitTask.getBootTask());
        //进行静态变量初始化操作
        InitStaticConstantsTask initStaticConstantsTask = new InitStaticConstantsTask();
        builder.add(initStaticConstantsTask.getBootTask()).after(mmkvInitTask.getBootTask());
        // NavPreprocessor, ServicesSystemClassloader, YKTracker, RegisterListener,
        // LifeCycleManager, DebugSettings, StartH5, Hound, Lotus, IdleTaskCreator, DelayProject
        // and BootMonitor get no after() here. None of them waits on MMKV or the static constants.
        builder.add(new NavPreprocessorTask().getBootTask());
        MTopTask mTopTask = new MTopTask();
        builder.add(mTopTask.getBootTask()).after(initStaticConstantsTask.getBootTask());
        // Unlike in the channel and download projects, the classloader task here is not ordered
        // after the static constants.
        builder.add(new ServicesSystemClassloaderTask().getBootTask());
        builder.add(new YKTrackerTask().getBootTask());
        builder.add(new NobelTask().getBootTask()).after(mTopTask.getBootTask());
        builder.add(new RegisterListenerTask().getBootTask());
        builder.add(new LifeCycleManagerTask().getBootTask());
        builder.add(new DebugSettingsTask().getBootTask());
        builder.add(new StartH5Task().getBootTask());
        builder.add(new HoundTask().getBootTask());
        builder.add(new LotusTask().getBootTask());
        builder.add(new IdleTaskCreatorTask().getBootTask());
        builder.add(new DelayProjectTask().getBootTask());
        builder.add(new BootMonitorTask().getBootTask());
        builder.add(new MainPageNavTask().getBootTask()).after(initStaticConstantsTask.getBootTask());
        builder.add(new MotuCrashReporterTask().getBootTask()).after(initStaticConstantsTask.getBootTask());
        builder.add(new PassportTask().getBootTask()).after(initStaticConstantsTask.getBootTask());
        OneServiceImplTask oneServiceImplTask = new OneServiceImplTask();
        // Kept in a variable because DarkMode below waits on it and on UT. Through those two,
        // DarkMode also follows MMKV and the static constants.
        builder.add(oneServiceImplTask.getBootTask()).after(initStaticConstantsTask.getBootTask());
        //夜间模式设置，需要在UT统计和OneServiceImpl之后
        builder.add(new DarkModeTask().getBootTask()).after(oneServiceImplTask.getBootTask()).after(utTask.getBootTask());
        builder.add(new UmengPreInitTask().getBootTask()).after(initStaticConstantsTask.getBootTask());
        // PRNGFixes is added here only at API level 18 and below, with no ordering. The channel
        // and download projects place it after the static constants.
        if (Build.VERSION.SDK_INT <= 18) {
            builder.add(new PRNGFixesTask().getBootTask());
        }
        // DebugModule joins the graph only when YkBootConstants.enableDebugModule is set.
        if (YkBootConstants.enableDebugModule) {
            builder.add(new DebugModuleTask().getBootTask());
        }
    }
}
