// Stand-in for com.taobao.phenix.builder.SchedulerBuilder (Phenix image loader): the scheduler Phenix loads with
package com.taobao.phenix.builder;

import com.taobao.rxm.schedule.Scheduler;

public class SchedulerBuilder {
    private Scheduler central;

    public SchedulerBuilder central(Scheduler scheduler) {
        central = scheduler;
        return this;
    }

    public Scheduler getCentral() {
        return central;
    }
}
