/*
 * Builds the startup task graph for the download page from BootTaskList's download list plus fixed
 * tasks. MMKV initialisation is the root, and UT and static-constant setup depend on it.
 * OneServiceImpl, PRNGFixes, AccsTLog, classloader, SessionCenter, Network and Passport tasks
 * depend on the static constants. AsyncTask, common bundle, Hound and idle-task creator have no
 * predecessors.
 */
package com.youku.phone.boot.project;

import android.os.Build;

import com.alibaba.android.alpha.ExecuteThread;
import com.alibaba.android.alpha.Project;
import com.youku.phone.boot.BootProject;
import com.youku.phone.boot.BootTaskList;
import com.youku.phone.boot.OnFinishListener;
import com.youku.phone.boot.task.AccsTLogTask;
import com.youku.phone.boot.task.AsyncTaskTask;
import com.youku.phone.boot.task.HoundTask;
import com.youku.phone.boot.task.IdleTaskCreatorTask;
import com.youku.phone.boot.task.InitStaticConstantsTask;
import com.youku.phone.boot.task.MMKVInitTask;
import com.youku.phone.boot.task.NetworkTask;
import com.youku.phone.boot.task.OneServiceImplTask;
import com.youku.phone.boot.task.PRNGFixesTask;
import com.youku.phone.boot.task.PassportTask;
import com.youku.phone.boot.task.ServicesSystemClassloaderTask;
import com.youku.phone.boot.task.SessionCenterTask;
import com.youku.phone.boot.task.StartCommonBundleTask;
import com.youku.phone.boot.task.UtTask;

/**
 * 缓存页启动项目
 */
public final class DownloadBlockBootProject extends BootProject {
    public DownloadBlockBootProject(OnFinishListener finishListener) {
        // Passes an empty activity name to both the project and the task-list lookup.
        super(true, "DownloadBlockBootProject",
                "", BootTaskList.getDownloadBootTaskList(""), finishListener);
    }

    @Override
    protected void addHardCodeTasks(Project.Builder builder) {
        //添加硬编码任务
        MMKVInitTask mmkvInitTask = new MMKVInitTask();
        builder.add(mmkvInitTask.getBootTask());
        // UT runs on the UI thread and only after MMKV is ready.
        builder.add(new UtTask(ExecuteThread.UI).getBootTask()).after(mmkvInitTask.getBootTask());
        builder.add(new AsyncTaskTask(ExecuteThread.UI).getBootTask());
        StartCommonBundleTask startCommonBundleTask = new StartCommonBundleTask();
        // StartCommonBundle, Hound and IdleTaskCreator are not chained to anything here, so they
        // can begin as soon as the project starts.
        builder.add(startCommonBundleTask.getBootTask());
        HoundTask houndTask = new HoundTask();
        builder.add(houndTask.getBootTask());
        InitStaticConstantsTask initStaticConstantsTask = new InitStaticConstantsTask();
        builder.add(initStaticConstantsTask.getBootTask()).after(mmkvInitTask.getBootTask());
        builder.add(new OneServiceImplTask().getBootTask()).after(initStaticConstantsTask.getBootTask());
        // Added only at API level 18 and below. Newer devices skip this task entirely.
        if (Build.VERSION.SDK_INT <= 18) {
            PRNGFixesTask prngFixesTask = new PRNGFixesTask();
            builder.add(prngFixesTask.getBootTask()).after(initStaticConstantsTask.getBootTask());
        }
        AccsTLogTask accsTLogTask = new AccsTLogTask();
        builder.add(accsTLogTask.getBootTask()).after(initStaticConstantsTask.getBootTask());
        ServicesSystemClassloaderTask servicesSystemClassloaderTask = new ServicesSystemClassloaderTask();
        builder.add(servicesSystemClassloaderTask.getBootTask()).after(initStaticConstantsTask.getBootTask());
        // SessionCenter and Network wait only on the static constants, not on each other.
        builder.add(new SessionCenterTask().getBootTask()).after(initStaticConstantsTask.getBootTask());
        builder.add(new NetworkTask().getBootTask()).after(initStaticConstantsTask.getBootTask());
        builder.add(new IdleTaskCreatorTask().getBootTask());
        PassportTask passportTask = new PassportTask();
        builder.add(passportTask.getBootTask()).after(initStaticConstantsTask.getBootTask());
    }
}
