// Stand-in for com.taobao.phenix.builder.SchedulerBuilder (Phenix image loader): the scheduler Phenix loads with
package com.taobao.phenix.builder;

import com.taobao.rxm.schedule.Scheduler;

public class SchedulerBuilder {
    private Scheduler central;
    private int maxRunning;
    private int maxDecodeRunning;
    private int maxNetworkRunningAtFast;
    private int maxNetworkRunningAtSlow;
    private int networkRunningExpired;

    public SchedulerBuilder maxRunning(int max) {
        maxRunning = max;
        return this;
    }

    public SchedulerBuilder maxDecodeRunning(int max) {
        maxDecodeRunning = max;
        return this;
    }

    public SchedulerBuilder maxNetworkRunningAtFast(int max) {
        maxNetworkRunningAtFast = max;
        return this;
    }

    public SchedulerBuilder maxNetworkRunningAtSlow(int max) {
        maxNetworkRunningAtSlow = max;
        return this;
    }

    public SchedulerBuilder networkRunningExpired(int ms) {
        networkRunningExpired = ms;
        return this;
    }

    public SchedulerBuilder central(Scheduler scheduler) {
        central = scheduler;
        return this;
    }

    public Scheduler getCentral() {
        return central;
    }
}
