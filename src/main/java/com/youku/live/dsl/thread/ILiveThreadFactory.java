/*
 * Declares a single execute entry point for running a Runnable, plus a shared group name constant.
 */
package com.youku.live.dsl.thread;

public interface ILiveThreadFactory {

    public static final String GROUP = "YoukuLive";

    void excute(Runnable runnable);

}
