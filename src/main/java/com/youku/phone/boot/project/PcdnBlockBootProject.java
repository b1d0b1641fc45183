/*
 * Blocking boot project for the PCDN case, built on BootTaskList.getPcdnBootTaskList plus three
 * fixed tasks, with the finish listener passed straight to BootProject.
 */
package com.youku.phone.boot.project;

import com.alibaba.android.alpha.Project;
import com.youku.phone.boot.BootProject;
import com.youku.phone.boot.BootTaskList;
import com.youku.phone.boot.OnFinishListener;
import com.youku.phone.boot.task.HoundTask;
import com.youku.phone.boot.task.IdleTaskCreatorTask;
import com.youku.phone.boot.task.StartCommonBundleTask;

/**
 * PCDN相关阻塞启动的项目
 */
public final class PcdnBlockBootProject extends BootProject {

    public PcdnBlockBootProject(OnFinishListener onFinishListener) {
        super("PcdnBlockBootProject", "", BootTaskList.getPcdnBootTaskList(""), onFinishListener);
    }

    /**
     * The three tasks below are the same ones the monitor project adds, and none declares a
     * predecessor with after(), so their relative order is not fixed here.
     */
    @Override
    protected void addHardCodeTasks(Project.Builder builder) {
        StartCommonBundleTask startCommonBundleTask = new StartCommonBundleTask();
        builder.add(startCommonBundleTask.getBootTask());

        HoundTask houndTask = new HoundTask();
        builder.add(houndTask.getBootTask());

        // 创建idle任务
        IdleTaskCreatorTask idleTaskCreatorTask = new IdleTaskCreatorTask();
        builder.add(idleTaskCreatorTask.getBootTask());
    }
}
