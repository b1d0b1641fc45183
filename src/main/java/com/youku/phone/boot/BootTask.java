/*
 * Base class for one startup step: subclasses put their work in run(), and the constructor wraps
 * it in an alpha Task with a priority and execute thread. BootProject adds that Task to its
 * Project through getBootTask. The wrapper logs start and end with a process label, the thread and
 * a task label. executeTask adds tracing and catches any Throwable, so a failing step does not
 * stop the project.
 */
package com.youku.phone.boot;

import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.alpha.ExecuteThread;
import com.alibaba.android.alpha.Task;
import com.youku.core.process.YoukuProcessUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 启动任务
 */
public abstract class BootTask implements Runnable {
    /**
     * Always the fully qualified subclass name, whatever taskName was passed; BootProject uses it
     * as the key for predecessor lookup.
     */
    final String name;

    private final Task bootTask;
    private int priority;
    private ExecuteThread executeThread = ExecuteThread.WORK;
    /**
     * Names added via addPredecessorTask take effect only if they are fully qualified class names
     * of tasks already added to the same project.
     */
    Set<String> predecessorTaskSet = new HashSet<>();

    public BootTask() {
        this("" , 0);
    }

    public BootTask(String taskName) {
        this(taskName, 0);
    }

    public BootTask(String taskName, int priority) {
        this(taskName, priority, ExecuteThread.WORK);
    }

    public BootTask(String taskName, ExecuteThread executeThread) {
        this(taskName, 0, executeThread);
    }

    public BootTask(final String taskName, int priority, ExecuteThread executeThread) {
        name = getClass().getName();
        this.priority = priority;
        this.executeThread = executeThread;
        bootTask = new Task(name) {
            @Override
            public void run() {
                final String process;
                // "main" in the main process; "other" when the manager reports no process, or
                // reports MAIN outside the main process; otherwise the enum name, such as
                // DOWNLOAD.
                if(YoukuProcessUtil.isMainProcess()){
                    process = "main";
                }else if(YkBootManager.instance.currentProcess() == null || YkBootManager.instance.currentProcess() == CurrentProcess.MAIN){
                    process = "other";
                }else{
                    process = YkBootManager.instance.currentProcess().toString();
                }
                final String thread = Thread.currentThread().getName();
                final String task;
                // taskName only affects these log lines; the empty default shows the simple class
                // name.
                if(TextUtils.isEmpty(taskName)){
                    task = BootTask.this.getClass().getSimpleName();
                }else{
                    task = taskName;
                }
                Log.e(YkBootConstants.TAG, process+" "+thread+" "+task+" st");
                BootTask.this.executeTask();
                Log.e(YkBootConstants.TAG, process+" "+thread+" "+task+" ed");
            }
        };
        bootTask.setExecutePriority(this.priority);
        bootTask.setExecuteThread(this.executeThread);
    }

    public final void setPriority(int priority) {
        this.priority = priority;
        if (bootTask != null) {
            bootTask.setExecutePriority(this.priority);
        }
    }

    public final void setExecuteThread(ExecuteThread executeThread) {
        this.executeThread = executeThread;
        if (bootTask != null) {
            bootTask.setExecuteThread(this.executeThread);
        }
    }

    private void executeTask() {
        try {
            // Trace sections are used only in debuggable builds on API 18 and above, where Trace
            // exists.
            final boolean enableTrace = YkBootUtils.isDebuggable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
            if(enableTrace){
                Trace.beginSection(getClass().getSimpleName());
            }
            try {
                run();
            } finally {
                if(enableTrace){
                    Trace.endSection();
                }
            }
        } catch (Throwable e) {
            // Exceptions and Errors alike are logged here, so the wrapping Task's run returns
            // normally.
            Log.e(YkBootConstants.TAG, "启动任务 " + name + " 执行失败!", e);
        }
    }

    final void addPredecessorTask(String taskName) {
        predecessorTaskSet.add(taskName);
    }

    public final Task getBootTask() {
        return bootTask;
    }
}
