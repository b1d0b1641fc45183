/*
 * Runs a runnable on the live library's thread pool.
 */
package com.youku.live.dsl.threadpool;

public interface IThreadPool {

    void excute(Runnable runnable);
}

