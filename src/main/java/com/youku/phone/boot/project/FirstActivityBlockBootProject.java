/*
 * Per-activity block project whose tasks come from the list BootTaskList keeps for the given
 * activity. A home-cache preload on the WORK thread is added when that activity is the welcome
 * screen.
 */
package com.youku.phone.boot.project;

import com.alibaba.android.alpha.ExecuteThread;
import com.alibaba.android.alpha.Project;
import com.youku.phone.ActivityWelcome;
import com.youku.phone.boot.BootProject;
import com.youku.phone.boot.BootTaskList;
import com.youku.phone.boot.OnFinishListener;
import com.youku.phone.boot.task.PreloadHomeCacheDataTask;

/**
 * 每个界面阻塞型启动项目
 */
public final class FirstActivityBlockBootProject extends BootProject {
    private int taskCount = 0;

    public FirstActivityBlockBootProject(String activity, OnFinishListener finishListener) {
        super(true, "FirstActivityBlockBootProject", activity, BootTaskList.getFirstActivityBootTaskList(activity), finishListener);
    }

    @Override
    protected void addHardCodeTasks(Project.Builder builder) {
        // This is a case-insensitive exact match, unlike the prefix match in launchFromWelcome. A
        // null activity throws here.
        if (activity.equalsIgnoreCase(ActivityWelcome.class.getName())) {
            builder.add(new PreloadHomeCacheDataTask(ExecuteThread.WORK).getBootTask());
        }
    }
}
