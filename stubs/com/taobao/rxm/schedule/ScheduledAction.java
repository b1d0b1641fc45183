// Stand-in for com.taobao.rxm.schedule.ScheduledAction (rxm scheduling of Phenix): one unit of work a scheduler runs
package com.taobao.rxm.schedule;

public abstract class ScheduledAction implements Runnable {
    public abstract void run();
}
