/*
 * Keeps a static map from group name to pool and creates pools lazily under the class lock.
 * runTask looks up or creates the group, then hands the Runnable to that pool outside the lock.
 */
package com.youku.middlewareservice.provider.task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on named task groups, each a pool of its own size (initTaskGroup); a group that was
 * never set up gets DEFAULT_GROUP_SIZE threads.
 */
public class TaskRunnerProviderProxy {
    static final int DEFAULT_GROUP_SIZE = 4;
    private static final Map<String, YKExecutorService> sGroups = new HashMap<String, YKExecutorService>();

    /**
     * The first setup of a name fixes its size, and later calls with another size are ignored.
     * Core and maximum are equal and the queue is unbounded, so a group never runs more than size
     * tasks at once and extra tasks wait in the queue. allowCoreThreadTimeOut lets every thread
     * end after 30 idle seconds.
     */
    public static synchronized void initTaskGroup(String groupName, int size) {
        if (!sGroups.containsKey(groupName)) {
            YKExecutorService executor = new YKExecutorService(groupName, size, size, 30L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
            sGroups.put(groupName, executor);
        }
    }

    /**
     * Synchronized on the class like initTaskGroup, so the nested call re-enters the same lock and
     * two threads cannot create the same group twice.
     */
    private static synchronized YKExecutorService group(String groupName) {
        if (!sGroups.containsKey(groupName)) {
            initTaskGroup(groupName, DEFAULT_GROUP_SIZE);
        }
        return sGroups.get(groupName);
    }

    public static void runTask(String groupName, String taskName, TaskType type, Priority priority, Runnable task) {
        group(groupName).execute(task);
    }
}
