/*
 * Base for tasks given to LiveControllThreadPool: subclasses supply run(), and the no-argument
 * constructor sets the priority to PRIORITY_NORMAL (2).
 */
package com.youku.alixpush.threadpool;

/**
 * ClassName: PriorityRunnable
 * Function: 带优先级的任务
 */
public abstract class PriorityRunnable implements Runnable {
    public int priority;

    public PriorityRunnable() {
        this.priority = PriorityConstants.PRIORITY_NORMAL;
    }

    public PriorityRunnable(int priority) {
        this.priority = priority;
    }


    public int getPriority() {
        return priority;
    }

}
