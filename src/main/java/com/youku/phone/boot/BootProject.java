/*
 * Base for a group of startup tasks, built into one alpha Project at construction time. The
 * constructor lets the subclass add fixed tasks, then adds the BootTask entries from the config
 * list with their predecessors. It then wires the monitor callbacks to BootMonitor and the finish
 * callbacks to the caller's listener and to BootProcessHandler; start() runs the project. Every
 * added task is recorded by name in allBootTasks, which resolves config predecessors and answers
 * taskCount.
 */
package com.youku.phone.boot;

import android.util.Log;

import com.alibaba.android.alpha.OnGetMonitorRecordCallback;
import com.alibaba.android.alpha.OnProjectExecuteListener;
import com.alibaba.android.alpha.Project;
import com.alibaba.android.alpha.Task;
import com.youku.core.process.YoukuProcessUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// 一个 BootProject 代表一个启动方向（一类启动任务）
public abstract class BootProject {

    protected final Project mProject;
    // 项目名称
    private final String projectName;
    // 该项目中已添加的所有启动任务
    private Map<String, Task> allBootTasks = new ConcurrentHashMap<>();
    /**
     * Raw list; only BootTask elements are used, and any other element is skipped.
     */
    protected List configTaskList;
    protected String activity;

    protected BootProject(String projectName, String activity, List configTaskList, final OnFinishListener onFinishListener) {
        this(false, projectName, activity, configTaskList, onFinishListener);
    }

    protected BootProject(String projectName) {
        this(projectName, (OnFinishListener) null);
    }

    protected BootProject(String projectName, OnFinishListener onFinishListener) {
        this(projectName, "", null, onFinishListener);
    }

    /**
     * Hard-coded tasks go in first so that config tasks can name them as predecessors.
     * addHardCodeTasks runs inside this super constructor, before subclass field initializers, so
     * implementations must not read their own fields.
     */
    protected BootProject(final boolean joinUI, String projectName, String activity, List configTaskList, final OnFinishListener onFinishListener) {
        this.projectName = projectName;
        this.activity = activity;
        this.configTaskList = configTaskList;
        final BootProjectBuilder builder = new BootProjectBuilder(joinUI, allBootTasks);
        addHardCodeTasks(builder);
        addConfigTasks(builder);
        builder.setProjectName(projectName);
        // Read once here and captured by both monitor callbacks.
        final String processName = YoukuProcessUtil.getCurrentProcessName();
        builder.setOnGetMonitorRecordCallback(new OnGetMonitorRecordCallback() {
            @Override
            public void onGetTaskExecuteRecord(Map<String, Long> map) {
                BootMonitor.record(processName, BootProject.this.projectName, map);
            }

            @Override
            public void onGetProjectExecuteTime(long time) {
                BootMonitor.record(processName, BootProject.this.projectName, time);
            }
        });
        builder.setOnProjectExecuteListener(new OnProjectExecuteListener() {
            @Override
            public void onProjectStart() {
            }

            @Override
            public void onTaskFinish(String taskName) {
            }

            @Override
            public void onProjectFinish() {
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        });
        mProject = builder.create();
        // Each finish reported to this listener counts down BootProcessHandler's per-process
        // project counter.
        mProject.addOnTaskFinishListener(new Task.OnTaskFinishListener() {
            @Override
            public void onTaskFinish(String taskName) {
                BootProcessHandler.instance.projectFinish();
            }
        });
    }

    /**
     * 向启动方向（项目）中添加启动任务
     *
     * @param builder 启动方向（项目）
     */
    protected abstract void addHardCodeTasks(Project.Builder builder);

    /**
     * 向启动方向（项目）中添加配置的启动任务
     *
     * @param builder 启动方向（项目）
     */
    private void addConfigTasks(Project.Builder builder) {
        if (configTaskList != null && configTaskList.size() != 0) {
            BootTask bootTask;
            for (Object configTask : configTaskList) {
                if (configTask instanceof BootTask) {
                    bootTask = (BootTask) configTask;
                    Log.e(YkBootConstants.TAG, "ready to add config task -> " + bootTask.name);
                    builder.add(bootTask.getBootTask());
                    // 处理前驱任务
                    final Set<String> predecessorTaskSet = bootTask.predecessorTaskSet;
                    for (String predecessorTaskName : predecessorTaskSet) {
                        // A name not added yet, or given as a simple name instead of the class
                        // name, looks up null, which BootProjectBuilder.after ignores, so that
                        // ordering is dropped without error.
                        builder.after(allBootTasks.get(predecessorTaskName));
                        Log.e(YkBootConstants.TAG, "predecessor task: " + predecessorTaskName);
                    }

                }
            }
        }else{
            Log.e(YkBootConstants.TAG, projectName + " config task list is empty");
        }
    }

    /**
     * Counts hard-coded and config tasks together; still valid after create, because this class
     * keeps its own reference to the map.
     */
    public int taskCount(){
        return allBootTasks.size();
    }

    /**
     * 开始当前启动方向（项目）
     */
    public void start() {
        if (mProject != null) {
            mProject.start();
        }
    }

}
