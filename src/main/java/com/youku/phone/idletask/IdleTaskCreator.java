package com.youku.phone.idletask;

/**
 * Creates the tasks that run when the app is idle after its start. The Youku app's idle tasks
 * (preloading, cache cleanup) belong to modules this app lacks, so there are none.
 */
public class IdleTaskCreator {
    public static void initIdle() {
    }
}
