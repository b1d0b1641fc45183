// Stand-in for com.alibaba.android.alpha.Project (Alpha startup scheduler): a set of startup tasks run in the order of their dependencies
package com.alibaba.android.alpha;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Project extends Task {
    private final Task mStart;
    private final Task mEnd;
    private final List<Task> mTasks = new ArrayList<>();
    private OnProjectExecuteListener mExecuteListener;
    private OnGetMonitorRecordCallback mMonitorCallback;
    private long mStartTime;

    Project(String name) {
        super(name);
        mStart = new Task(name + "_start") {
            @Override
            public void run() {
                mStartTime = SystemClock.uptimeMillis();
                if (mExecuteListener != null) {
                    mExecuteListener.onProjectStart();
                }
            }
        };
        mEnd = new Task(name + "_end") {
            @Override
            public void run() {
                if (mMonitorCallback != null) {
                    Map<String, Long> record = new HashMap<>();
                    for (Task t : mTasks) {
                        record.put(t.getName(), t.mExecuteTime);
                    }
                    mMonitorCallback.onGetTaskExecuteRecord(record);
                    mMonitorCallback.onGetProjectExecuteTime(SystemClock.uptimeMillis() - mStartTime);
                }
                if (mExecuteListener != null) {
                    mExecuteListener.onProjectFinish();
                }
            }
        };
        mStart.setExecuteThread(ExecuteThread.SIMPLE_WORK);
        mEnd.setExecuteThread(ExecuteThread.SIMPLE_WORK);
        mEnd.addOnTaskFinishListener(new OnTaskFinishListener() {
            @Override
            public void onTaskFinish(String taskName) {
                Project.this.finish();
            }
        });
    }

    @Override
    public void run() {
    }

    /** Starts the tasks that come after none; each next one starts when all before it are done. */
    @Override
    public void start() {
        mStart.start();
    }

    public static class Builder {
        private final boolean mJoinUI;
        private String mName = "AlphaProject";
        private final List<Task> mTasks = new ArrayList<>();
        private final Map<Task, List<Task>> mAfter = new HashMap<>();
        private Task mLast;
        private OnProjectExecuteListener mExecuteListener;
        private OnGetMonitorRecordCallback mMonitorCallback;

        public Builder() {
            this(false);
        }

        public Builder(boolean joinUI) {
            mJoinUI = joinUI;
        }

        public Builder add(Task task) {
            mTasks.add(task);
            mAfter.put(task, new ArrayList<Task>());
            mLast = task;
            return this;
        }

        /** The task added last runs after this one. */
        public Builder after(Task task) {
            if (mLast != null && task != null) {
                mAfter.get(mLast).add(task);
            }
            return this;
        }

        public Builder setProjectName(String name) {
            mName = name;
            return this;
        }

        public Builder setOnProjectExecuteListener(OnProjectExecuteListener listener) {
            mExecuteListener = listener;
            return this;
        }

        public Builder setOnGetMonitorRecordCallback(OnGetMonitorRecordCallback callback) {
            mMonitorCallback = callback;
            return this;
        }

        public Project create() {
            final Project project = new Project(mName);
            project.mExecuteListener = mExecuteListener;
            project.mMonitorCallback = mMonitorCallback;
            for (final Task t : mTasks) {
                project.mTasks.add(t);
                List<Task> before = mAfter.get(t);
                if (before.isEmpty()) {
                    t.addPredecessor(project.mStart);
                }
                for (Task b : before) {
                    t.addPredecessor(b);
                }
                t.addOnTaskFinishListener(new OnTaskFinishListener() {
                    @Override
                    public void onTaskFinish(String taskName) {
                        if (project.mExecuteListener != null) {
                            project.mExecuteListener.onTaskFinish(taskName);
                        }
                    }
                });
                project.mEnd.addPredecessor(t);
            }
            if (mTasks.isEmpty()) {
                project.mEnd.addPredecessor(project.mStart);
            }
            return project;
        }
    }
}
