/*
 * Deferred global startup project holding two independent tasks, Umeng and free-flow, with no
 * order between them. YkBootManager.startDelayProject builds it and skips later calls once its
 * flag is set.
 */
package com.youku.phone.boot.project;

import com.alibaba.android.alpha.Project;
import com.youku.phone.boot.BootProject;
import com.youku.phone.boot.OnFinishListener;
import com.youku.phone.boot.task.UmengTask;
import com.youku.phone.boot.task.YoukuFreeFlowTask;

/**
 * 全局延迟项目
 */
public final class DelayProject extends BootProject {
    public DelayProject(String activity, OnFinishListener finishListener) {
        super("DelayProject", activity, null, finishListener);
    }

    @Override
    protected void addHardCodeTasks(Project.Builder builder) {
        //添加硬编码任务
        builder.add(new UmengTask().getBootTask());
        builder.add(new YoukuFreeFlowTask().getBootTask());
    }
}
