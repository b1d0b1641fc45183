/*
 * Builds the startup task graph for the channel page from BootTaskList's channel list plus a fixed
 * set added in addHardCodeTasks. MMKV initialisation is the root. UT and static-constant setup
 * wait on it, and most remaining setup waits on the static constants.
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
import com.youku.phone.boot.task.InitStaticConstantsTask;
import com.youku.phone.boot.task.MMKVInitTask;
import com.youku.phone.boot.task.OneServiceImplTask;
import com.youku.phone.boot.task.PRNGFixesTask;
import com.youku.phone.boot.task.PassportTask;
import com.youku.phone.boot.task.ServicesSystemClassloaderTask;
import com.youku.phone.boot.task.UtTask;

/**
 * 频道页启动项目
 */
public final class ChannelBlockBootProject extends BootProject {
    public ChannelBlockBootProject(OnFinishListener finishListener) {
        // Uses an empty activity name for both the project and the task-list lookup, so the
        // channel list is not tied to any activity.
        super(true, "ChannelBlockBootProject",
                "", BootTaskList.getChannelBootTaskList(""), finishListener);
    }

    @Override
    protected void addHardCodeTasks(Project.Builder builder) {
        //添加硬编码任务
        MMKVInitTask mmkvInitTask = new MMKVInitTask();
        builder.add(mmkvInitTask.getBootTask());
        // UT and AsyncTask are pinned to the UI thread. AsyncTask and Hound have no predecessors
        // and may start at once.
        builder.add(new UtTask(ExecuteThread.UI).getBootTask()).after(mmkvInitTask.getBootTask());
        builder.add(new AsyncTaskTask(ExecuteThread.UI).getBootTask());
        InitStaticConstantsTask initStaticConstantsTask = new InitStaticConstantsTask();
        builder.add(initStaticConstantsTask.getBootTask()).after(mmkvInitTask.getBootTask());
        builder.add(new OneServiceImplTask().getBootTask()).after(initStaticConstantsTask.getBootTask());
        builder.add(new HoundTask().getBootTask());
        // PRNGFixes is added only at API level 18 and below, ordered after the static constants
        // like its neighbours.
        if (Build.VERSION.SDK_INT <= 18) {
            PRNGFixesTask prngFixesTask = new PRNGFixesTask();
            builder.add(prngFixesTask.getBootTask()).after(initStaticConstantsTask.getBootTask());
        }
        ServicesSystemClassloaderTask servicesSystemClassloaderTask = new ServicesSystemClassloaderTask();
        builder.add(servicesSystemClassloaderTask.getBootTask()).after(initStaticConstantsTask.getBootTask());
        AccsTLogTask accsTLogTask = new AccsTLogTask();
        builder.add(accsTLogTask.getBootTask()).after(initStaticConstantsTask.getBootTask());
        PassportTask passportTask = new PassportTask();
        builder.add(passportTask.getBootTask()).after(initStaticConstantsTask.getBootTask());
    }
}
