package com.youku.alixpush.threadpool;

import java.util.Comparator;

/**
 * Orders the pool's queue so a {@link PriorityRunnable} of higher priority runs first; any other
 * runnable counts as normal priority.
 */
public class PriorityCompare implements Comparator<Runnable> {
    @Override
    public int compare(Runnable a, Runnable b) {
        return Integer.compare(priority(b), priority(a));
    }

    private static int priority(Runnable r) {
        return r instanceof PriorityRunnable ? ((PriorityRunnable) r).getPriority() : PriorityConstants.PRIORITY_NORMAL;
    }
}
