// Stand-in for com.taobao.rxm.schedule.Scheduler (rxm scheduling of Phenix): runs Phenix's loading work
package com.taobao.rxm.schedule;

public interface Scheduler {
    void schedule(ScheduledAction action);

    boolean isScheduleMainThread();

    int getQueueSize();

    String getStatus();
}
