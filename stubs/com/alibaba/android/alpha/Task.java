// Stand-in for com.alibaba.android.alpha.Task (Alpha startup scheduler): a startup task that runs once all tasks it comes after are done
package com.alibaba.android.alpha;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public abstract class Task {
    private final String mName;
    private int mPriority;
    private ExecuteThread mThread = ExecuteThread.WORK;
    private final List<Task> mSuccessors = new ArrayList<>();
    private final List<OnTaskFinishListener> mFinishListeners = new ArrayList<>();
    private int mPending;
    long mExecuteTime;

    public interface OnTaskFinishListener {
        void onTaskFinish(String taskName);
    }

    public Task(String name) {
        mName = name;
    }

    public abstract void run();

    public String getName() {
        return mName;
    }

    /**
     * In this stub the priority is only stored and never used, so a task runs at its pool thread's
     * default priority; Alpha's own Task applies this value to the thread that runs it.
     */
    public void setExecutePriority(int priority) {
        mPriority = priority;
    }

    public void setExecuteThread(ExecuteThread thread) {
        mThread = thread;
    }

    public synchronized void addOnTaskFinishListener(OnTaskFinishListener listener) {
        mFinishListeners.add(listener);
    }

    synchronized void addPredecessor(Task task) {
        mPending++;
        task.addSuccessor(this);
    }

    synchronized void addSuccessor(Task task) {
        mSuccessors.add(task);
    }

    /** Runs the task on its thread. */
    public void start() {
        TaskDispatcher.instance.dispatch(mThread, new Runnable() {
            @Override
            public void run() {
                long begin = SystemClock.uptimeMillis();
                Task.this.run();
                mExecuteTime = SystemClock.uptimeMillis() - begin;
                finish();
            }
        });
    }

    void finish() {
        List<OnTaskFinishListener> listeners;
        List<Task> successors;
        synchronized (this) {
            listeners = new ArrayList<>(mFinishListeners);
            successors = new ArrayList<>(mSuccessors);
        }
        for (OnTaskFinishListener l : listeners) {
            l.onTaskFinish(mName);
        }
        for (Task t : successors) {
            t.onPredecessorFinished();
        }
    }

    private void onPredecessorFinished() {
        boolean ready;
        synchronized (this) {
            ready = --mPending == 0;
        }
        if (ready) {
            start();
        }
    }
}
